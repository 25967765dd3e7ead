package zalleVik.gui.views.aoreView.util.visualizers;

import zalleVik.businessLogic.core.themeDocModel.Theme;

/**
 * One property row of a theme in the AORE view: 0 Name, 1 Frequency, 2 Type.
 */
public class ThemePropertiesVisualizer {

	// indexed by Theme.THEME_TYPE_IS_*
	private static final String[] TYPES = {"", "Non-functional early aspect", "Noun based",
		"Functional early aspect", "Synonym", "Lexical variation", "Collocation"};

	private Theme theme;
	private int property;

	public ThemePropertiesVisualizer(Theme theme, int property) {
		this.theme = theme;
		this.property = property;
	}

	public String toString() {
		switch (property) {
		case 0: return "Name: " + theme.getName();
		case 1: return "Frequency: " + theme.getFrequency();
		default: return "Type: " + TYPES[theme.getTypeOfTheme()];
		}
	}
}
