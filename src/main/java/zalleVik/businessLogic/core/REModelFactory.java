package zalleVik.businessLogic.core;

import zalleVik.businessLogic.core.productLineModel.Req2IntModelParserProductLine;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.util.Constants;

import org.eclipse.core.resources.IFile;

/**
 * This class is used to create objects performers of operations with the
 * input file according to the requirements engineering model.
 */
public class REModelFactory {
    
    //The only instance of this class
    private static REModelFactory instance;
    
    //----------------------------------------------------------------
    // CONSTRUCTORS
    //----------------------------------------------------------------
    
    private REModelFactory() {
    }
    
    //----------------------------------------------------------------
    // CLASS METHODS
    //----------------------------------------------------------------

    public static REModelFactory getInstance() {
        // Created on the first call and then reused for every later call.
        if (instance == null) {
            instance = new REModelFactory();
        }
        
        return instance;        
    }
    
    
    //----------------------------------------------------------------
    // PUBLIC METHODS
    //----------------------------------------------------------------

    /**
     * Creates a parser from the class extending of Req2IntModelParser according
     * to the AOREModel passed by parameter <code>model</code>.
     * 
	 * @param model The AOREModel selected
     * @param fileName The input file
	 * @param lexiconFilePath The path of a lexicon file
	 * @param persistedFilePath The path of a persisted file
	 * @param originalInputFile The original input file selected for the user
     * @return A parser from the class extending of Req2IntModelParser
     */
    public Req2IntModelParser createParser(int model, String fileName, String lexiconFilePath, String persistedFilePath, IFile originalInputFile) {
        // Every parser receives the same four arguments; only the concrete class differs by model.
        Req2IntModelParser returnValue = null;
        
        switch (model) {
	        case Constants.MODEL_VIEW_POINT: {
	            returnValue = new Req2IntModelParserViewPoint(fileName, lexiconFilePath, persistedFilePath, originalInputFile);
	            break;
	        }
	        case Constants.MODEL_RDL: {
	            returnValue = new Req2IntModelParserRDL(fileName, lexiconFilePath, persistedFilePath, originalInputFile);
	            break;
	        }
	        case Constants.MODEL_THEME_DOC: {
	            returnValue = new Req2IntModelParserThemeDoc(fileName, lexiconFilePath, persistedFilePath, originalInputFile);
	            break;
	        }
	        case Constants.MODEL_PRODUCT_LINE: {
	            returnValue = new Req2IntModelParserProductLine(fileName, lexiconFilePath, persistedFilePath, originalInputFile);
	            break;
	        }
	        // Returns null for the use-case model, so callers must check for null before parsing.
	        case Constants.MODEL_USE_CASE: { //No parser for this model
	            break;
	        }
            // Any unknown model number falls back to the viewpoint parser instead of failing.
            default: { //Select the viewpoint model
	            returnValue = new Req2IntModelParserViewPoint(fileName, lexiconFilePath, persistedFilePath, originalInputFile);
	            break;
            }
        }
        
        return returnValue;
        
    }
    
}
