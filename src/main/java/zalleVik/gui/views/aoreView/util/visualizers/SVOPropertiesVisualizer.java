package zalleVik.gui.views.aoreView.util.visualizers;

/**
 * A subject (0), verb (1) or object (2) of a theme requirement in the AORE view.
 */
public class SVOPropertiesVisualizer {

	private String content;
	private int currentProperty;

	public SVOPropertiesVisualizer(String content, int property) {
		this.content = content;
		this.currentProperty = property;
	}

	public int getCurrentProperty() {
		return currentProperty;
	}

	public String toString() {
		return content;
	}
}
