package zalleVik.gui.views.aoreView.util.visualizers;

import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

/**
 * One property row of a viewpoint in the AORE view: 0 Id, 1 POS tag, 2 SEM tag,
 * 3 SVO tag, 4 absolute frequency (needs the model parser).
 */
public class ViewpointPropertiesVisualizer {

	private ViewPoint viewpoint;
	private int property;
	private Req2IntModelParserViewPoint modelParser;

	public ViewpointPropertiesVisualizer(ViewPoint viewpoint, int property) {
		this.viewpoint = viewpoint;
		this.property = property;
	}

	public void setModelParser(Req2IntModelParserViewPoint modelParser) {
		this.modelParser = modelParser;
	}

	public String toString() {
		switch (property) {
		case 0: return "Id: " + viewpoint.getId();
		case 1: return "POS tag: " + viewpoint.getPosTag();
		case 2: return "SEM tag: " + viewpoint.getSemTag();
		case 3: return "SVO tag: " + viewpoint.getSvoTag();
		default: return "Frequency: " + modelParser.getFrequencyFileHandler().getFrequencyOfWord(viewpoint.getId());
		}
	}
}
