package zalleVik.businessLogic.core;

import org.eclipse.core.resources.IFile;

/**
 * This class represents the parser that convert the input file into a intermediate model.
 */
public abstract class Req2IntModelParser implements Cloneable {
    
    //The name of the input file to be parsed
    protected String inputFileName;
	//The path of the lexicon file used within this parser
	protected String lexiconFilePath;
	//The path of a persisted file
	protected String persistedFilePath;
	//The AOREModel selected
	protected int AOREModelselected = 0;
	//The original input file selected by the user
	protected IFile originalInputFile;
	//The frequency file handler object
	protected FrequencyFileHandler frequencyFileHandler;
    
    //----------------------------------------------------------------
    // CONSTRUCTORS
    //----------------------------------------------------------------
    
    public Req2IntModelParser() {
    }

    /**
     * Stores the arguments only; no file is opened or parsed here.
     */
    public Req2IntModelParser(String argInputFileName, String lexiconFilePath, String persistedFilePath, IFile originalInputFile) {
        inputFileName = argInputFileName;
        this.lexiconFilePath = lexiconFilePath;
        this.persistedFilePath = persistedFilePath;
        this.originalInputFile = originalInputFile;
    }

    //----------------------------------------------------------------
    // PUBLIC METHODS
    //----------------------------------------------------------------
    
    public String getInputFileName() {
        return inputFileName;
    }
    
	public abstract void parseInputFile();
    
    //----------------------------------------------------------------
    // GETTERS AND SETTERS
    //----------------------------------------------------------------

    
	/**
	 * @return Returns the AOREModelselected.
	 */
	public int getAOREModelselected() {
		// Stays 0 unless a subclass assigns it.
		return AOREModelselected;
	}

	/**
	 * @return The persistedFilePath.
	 */
	public String getPersistedFilePath() {
		return persistedFilePath;
	}

	/**
	 * @param persistedFilePath The persistedFilePath to set.
	 */
	public void setPersistedFilePath(String persistedFilePath) {
		this.persistedFilePath = persistedFilePath;
	}
    
    /**
     * Filters the intermediate model given one of the following filters:
     * all concerns, the most scattered or the most tangled.
     * 
     * @return A copy of a Req2IntModelParser with the some parameters setted.
     */
    public abstract Req2IntModelParser filterIntermediateModel(int filter);

    /**
     * The frequency handler is null until setFrequencyFileHandler is called; nothing in this class
     * creates one.
     */
    public IFile getOriginalInputFile() {
        return originalInputFile;
    }
    
    public FrequencyFileHandler getFrequencyFileHandler() {
        return frequencyFileHandler;
    }

    public void setFrequencyFileHandler(FrequencyFileHandler frequencyFileHandler) {
        this.frequencyFileHandler = frequencyFileHandler;
    }
    
    public String getLexiconFilePath() {
		return lexiconFilePath;
	}

	/* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so a clone shares the same IFile and
        // FrequencyFileHandler objects with the original.
        return super.clone();
    }
    
}
