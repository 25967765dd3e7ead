package zalleVik.gui.views.aoreView.util.visualizers;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.rdlModel.Concern;

/**
 * One property row of a concern in the AORE view: 0 Name, 1 POS tag, 2 SEM tag,
 * 3 SVO tag, 4 absolute frequency (needs the model parser).
 */
public class ConcernPropertiesVisualizer {

	private Concern concern;
	private int property;
	private Req2IntModelParser modelParser;

	public ConcernPropertiesVisualizer(Concern concern, int property) {
		this.concern = concern;
		this.property = property;
	}

	public void setModelParser(Req2IntModelParser modelParser) {
		this.modelParser = modelParser;
	}

	public String toString() {
		switch (property) {
		case 0: return "Name: " + concern.getName();
		case 1: return "POS tag: " + concern.getPosTag();
		case 2: return "SEM tag: " + concern.getSemTag();
		case 3: return "SVO tag: " + concern.getSvoTag();
		default: return "Frequency: " + modelParser.getFrequencyFileHandler().getFrequencyOfWord(concern.getName());
		}
	}
}
