package zalleVik.gui.views.aoreView.persistentModel;

import zalleVik.businessLogic.core.Req2IntModelParser;

public class PersistentXMLFactory {

	private static PersistentXMLFactory instance;

	/**
	 * Private Constructor of Factory
	 */
	private PersistentXMLFactory(){}

	public static PersistentXMLFactory getInstance(){

		if (instance == null){
			instance = new PersistentXMLFactory();
		}

		return instance;
	}


	public PersistentXMLHandler createAOREModelViewer(
			int model, String outputXMLfilePath, 
			int typeOfOutputFile, Req2IntModelParser modelParser){

		PersistentXMLHandler returnValue = null;

		switch (model) {

		// viewpoint model
		case 1:

			if(typeOfOutputFile == 1){
				returnValue = new PersistentXMLHandlerViewpoint(
						model, outputXMLfilePath, 
						modelParser);

			}else if(typeOfOutputFile == 2){

				returnValue = new PersistentXMLHandlerViewpointInWordDocument(
						model, outputXMLfilePath,
						modelParser);

			}
			break;

		// RDL model
		case 2:

			if(typeOfOutputFile == 1){
				returnValue = new PersistentXMLHandlerRDL(
						model, outputXMLfilePath, 
						modelParser);

			}else if(typeOfOutputFile == 3){
				returnValue = new PersistentXMLHandlerRDLInMRATFormat(
						model,outputXMLfilePath, 
						modelParser);
			}

			break;

		// Theme/Doc model
		case 3:

			if(typeOfOutputFile == 1){
				returnValue = new PersistentXMLHandlerThemeDoc(
						model, outputXMLfilePath, 
						modelParser);

			}
			break;

		default:
			break;
		}

		return returnValue;
	}

}
