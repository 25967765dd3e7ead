package zalleVik.businessLogic.core;

import zalleVik.businessLogic.core.lexicon.CandidateLexiconEntry;
import zalleVik.businessLogic.util.PosSemTagHandler;
import zalleVik.businessLogic.util.SynonetNLPProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class is used to load the lexicon file with previously typed words
 * of Early Aspects.
 */
public class NFRLexicon {
    
    //----------------------------------------------------------------
    // INSTANCE VARIABLES
    //----------------------------------------------------------------
    
    //The necessary JDOM objects to handle the lexicon
    private SAXBuilder builder;
    private File f;
    private Document doc;
	
	//The path of this lexicon
	private String lexiconFilePath;

    //----------------------------------------------------------------
    // CONSTRUCTOR
    //----------------------------------------------------------------

    /**
     * Constructs an object to handle the lexicon file been informed by parameter
     * <code>lexiconFilePath</code>.
     * 
     * @param lexiconFilePath The path and name of the lexicon to open
     */
    public NFRLexicon(String lexiconFilePath) {
        
        builder = null;
        f = null;
        doc = null;
        
        this.lexiconFilePath = lexiconFilePath;
        
        //Inits up the variables with the informed lexicon
        loadLexiconFile(lexiconFilePath);
        
    }
    
    //----------------------------------------------------------------
    // PRIVATE METHODS
    //----------------------------------------------------------------

    private void loadLexiconFile(String lexiconFilePath) {
        try { 
            builder = new SAXBuilder();
            //Do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            f = new File(lexiconFilePath);
            doc = builder.build(f);
        } 
        catch (JDOMException e) {
            // Any read or parse failure surfaces as IllegalStateException, so the constructor
            // never yields an instance without a loaded document.
            throw new IllegalStateException("Cannot read the lexicon " + lexiconFilePath, e);
        }
        catch (Exception e2) {
            throw new IllegalStateException("Cannot read the lexicon " + lexiconFilePath, e2);
        }
    }
    
    //----------------------------------------------------------------
    // PUBLIC METHODS
    //----------------------------------------------------------------

    /**
     * Verifies if the word informed by parameter <code>word</code> is already in the
     * file representing the lexicon
     * 
     * @param argWord The word to be verified
     * @return The type of Early Aspect the word <code>word</code> represents. Return
     * <i>null</i> case the word <code>word</code> is not in the lexicon file
     */
    public String isEarlyAspect(Element argWord) {
        // Entries are checked in document order and the first match wins. A match needs the stem
        // or a synonym to agree, and also the SEM tag to agree, either exactly or after trimming.
        String returnValue = null;
        
    	Element root = doc.getRootElement();
    	List words = root.getChildren();
    	
    	Iterator iter = words.iterator();
    	
    	while (iter.hasNext()) {
	    	Element word = (Element)iter.next();
	    	
	    	String content = word.getAttributeValue("content");
	    	String sem = word.getAttributeValue("sem");
	    	
	    	String argContent = argWord.getText();
	    	String argSEM = argWord.getAttributeValue("sem");
	    	
	    	if (SynonetNLPProxy.isSameStem(argContent,content) &&
	    	    (PosSemTagHandler.isSameSEMtag(argSEM,sem) || PosSemTagHandler.compareWithTrimmedSemanticTag(argSEM,sem))) {
	    	    // This is the entry's "nfr" attribute, which is null if that entry has none.
	    	    returnValue = word.getAttributeValue("nfr");
	    	    break;
	    	} else if (SynonetNLPProxy.isSynonym(argContent,content) &&
	    	    (PosSemTagHandler.isSameSEMtag(argSEM,sem) || PosSemTagHandler.compareWithTrimmedSemanticTag(argSEM,sem))) {
	    	    returnValue = word.getAttributeValue("nfr");
	    	    break;
	    	}
	    	
    	}
    	
    	// Returns null when no entry matches.
    	return returnValue;
    }
    
    /**
     * Adds a non-functional requirement entry into the lexicon file.
     * 
	 * @param lexiconEntry The name of the entry and its SEM tag
	 * @param typeOfConcern The type of the concern. Ex.: "hardwareConstraints".
     */
    public void addEntryToLexicon(CandidateLexiconEntry lexiconEntry, String typeOfConcern) {
    	Element root = doc.getRootElement();
    	
        Element word = new Element("word");
        
        Attribute wordContent = new Attribute("content", lexiconEntry.getNameOfNFR());
        Attribute wordSemTag = new Attribute("sem", lexiconEntry.getSemTag());
        Attribute wordTypeOfConcern = new Attribute("nfr", typeOfConcern);
        
        word.setAttribute(wordContent);
        word.setAttribute(wordSemTag);
        word.setAttribute(wordTypeOfConcern);

        // The in-memory document is changed before the write, so if writing fails the entry is
        // still present in memory but may be absent from the file.
        root.addContent(word);
        
        // Rewrites the whole lexicon file from the document each time, pretty-printed.
        try (FileOutputStream f = new FileOutputStream(new File(lexiconFilePath))) {
			
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(doc, f);       
        } catch (FileNotFoundException e) {
			// A write failure is reported as IllegalStateException, carrying the cause.
			throw new IllegalStateException("Cannot write the lexicon " + lexiconFilePath, e);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write the lexicon " + lexiconFilePath, e);
		}
    }
    
}
