package zalleVik.gui.views.aoreView.persistentModel;

import zalleVik.businessLogic.core.Req2IntModelParser;

/**
 * Base for writers that turn a parsed model into one output file at outputXMLfilePath; each
 * subclass picks the format.
 */
public abstract class PersistentXMLHandler {
	
	protected Req2IntModelParser modelParser;
	protected String outputXMLfilePath;
	protected int aoreModel;
	
	public PersistentXMLHandler(
			int aoreModel, String outputXMLfilePath,
			Req2IntModelParser modelParser) {
		
		this.aoreModel = aoreModel;
		this.outputXMLfilePath = outputXMLfilePath;
		this.modelParser = modelParser;
		
	}

	/**
	 * The main operation.
	 * @throws IllegalStateException if the output file cannot be written
	 */
	public abstract void persistXMLFile();

}
