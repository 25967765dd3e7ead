/*
 * Picks the persistence handler for a model id and an output-file kind, and passes the path and
 * parser through to the chosen handler's constructor. Only a fixed set of pairs is mapped, and
 * every other pair yields null, so callers must check the result before calling persistXMLFile.
 */
package zalleVik.gui.views.aoreView.persistentModel;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.util.Constants;

public class PersistentXMLFactory {

	private static PersistentXMLFactory instance;

	/**
	 * Private Constructor of Factory
	 */
	private PersistentXMLFactory(){}

	public static PersistentXMLFactory getInstance(){

		// Created lazily on the first call and reused by later calls.
		if (instance == null){
			instance = new PersistentXMLFactory();
		}

		return instance;
	}


	public PersistentXMLHandler createPersistentXMLHandler(
			int model, String outputXMLfilePath, 
			int typeOfOutputFile, Req2IntModelParser modelParser){

		PersistentXMLHandler returnValue = null;

		// Each model case checks the output kind: MODEL_RDL with OUTPUT_FILE_IS_MRAT_TOOL yields
		// the MRAT-format handler, while MODEL_THEME_DOC with OUTPUT_FILE_IS_WORD matches no
		// branch.
		switch (model) {

		// viewpoint model
		case Constants.MODEL_VIEW_POINT:

			if(typeOfOutputFile == Constants.OUTPUT_FILE_IS_XML){
				returnValue = new PersistentXMLHandlerViewpoint(
						model, outputXMLfilePath, 
						modelParser);

			}else if(typeOfOutputFile == Constants.OUTPUT_FILE_IS_WORD){

				returnValue = new PersistentXMLHandlerViewpointInWordDocument(
						model, outputXMLfilePath,
						modelParser);

			}
			break;

		// RDL model
		case Constants.MODEL_RDL:

			if(typeOfOutputFile == Constants.OUTPUT_FILE_IS_XML){
				returnValue = new PersistentXMLHandlerRDL(
						model, outputXMLfilePath, 
						modelParser);

			}else if(typeOfOutputFile == Constants.OUTPUT_FILE_IS_MRAT_TOOL){
				returnValue = new PersistentXMLHandlerRDLInMRATFormat(
						model,outputXMLfilePath, 
						modelParser);
			}

			break;

		// Theme/Doc model
		case Constants.MODEL_THEME_DOC:

			if(typeOfOutputFile == Constants.OUTPUT_FILE_IS_XML){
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
