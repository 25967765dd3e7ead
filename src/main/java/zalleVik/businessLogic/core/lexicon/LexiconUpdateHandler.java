package zalleVik.businessLogic.core.lexicon;

import zalleVik.businessLogic.core.NFRLexicon;
import zalleVik.businessLogic.util.PosSemTagHandler;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
* Algorithm for updating an NFR lexicon with candidate entries found in a WMATRIX tagged file.
*
*/
public class LexiconUpdateHandler {
	
	/**
	 * the only instance of this class
	 */
	private static LexiconUpdateHandler instance;
	/**
	 * Path of file that contains the POS and SEM tags of words contained in a requirement document (e.g TollSys.xml)
	 */
	private String WmatrixXMLFilePath;
	/**
	 * Path of the existing NFR lexicon file (to which new entries will be added)
	 */
	private String lexiconFilePath;  
	/**
	 * Object representation of the existing NFR lexicon file
	 */
	private NFRLexicon lexicon;
	
	/**
	 * Sample run: finds candidates in a fixed tagged file and adds each one to the lexicon, with
	 * its NFR type derived from its semantic tag. Entries come out in alphabetical order of their
	 * lowercased word.
	 */
	public static void main(String[] args){
		String lexiconfileName = "c:\\tempAOSD\\test\\lexicon.xml";
		String wmatrixFile = "c:\\tempAOSD\\test\\tollSystem2WMTagged.xml";
		LexiconUpdateHandler handler = LexiconUpdateHandler.getInstance(wmatrixFile, lexiconfileName);
		Map newCandidates = handler.findNewCandidateEntries();
		Iterator iter = newCandidates.values().iterator();
		while(iter.hasNext()){
			CandidateLexiconEntry ce = (CandidateLexiconEntry)iter.next();
			System.out.println("CandidateLexiconEntry Name "+ ce.getNameOfNFR());
			System.out.println("CandidateLexiconEntry SemTag "+ ce.getSemTag());
			System.out.println("CandidateLexiconEntry Meaning "+ ce.getMeaningOfSemanticTag());
			System.out.println("CandidateLexiconEntry Freq "+ ce.getFrequency());
			handler.getLexicon().addEntryToLexicon(ce, handler.getNFRTypeBasedOnSemTagofInterest(ce.getSemTag()));
		}
	}
	
	/**
	 * Private Constructor.
	 * @param WmatrixXMLfilePath
	 * @param lexiconFilePath
	 */
	private LexiconUpdateHandler(String WmatrixXMLfilePath, String lexiconFilePath){
		this.WmatrixXMLFilePath = WmatrixXMLfilePath;
		this.lexiconFilePath =lexiconFilePath;
		lexicon = new NFRLexicon(lexiconFilePath);
	}
	
	/**
	 * Returns the only instance of this class
	 * @return
	 */
	public static LexiconUpdateHandler getInstance(String WmatrixXMLfilePath, String lexiconFilePath){
		// Every call builds a new handler for the given paths and replaces the stored instance.
		instance = new LexiconUpdateHandler(WmatrixXMLfilePath,lexiconFilePath);
		return instance;
	}
	
	/**
	 * Finds new candidate NFRs/atomic aspects within the whole document using the identifyCandidateNFRsFromWMATRIXTaggedFile method
	 * @return a Map containing new candidate lexicon entries stored into a Map
	 */
	public Map<String,CandidateLexiconEntry> findNewCandidateEntries(){
		/*
		 * key=nameOfNFR word e.g portability; value = a CandidateLexiconEntry 
		 */
		Map<String,CandidateLexiconEntry> newCandidateEntries = new TreeMap<String,CandidateLexiconEntry>();
		// Each call reparses the tagged file and fills a fresh map, so results from earlier calls
		// are never merged.
		identifyCandidateNFRsFromWMATRIXTaggedFile(newCandidateEntries);
		return newCandidateEntries;
	}
	
	/**
	 * Reads and parses the input file containing WMATRIX tagged file(TollSys.xml) and send each one to the identify method
	 * for identifying candidate atomic aspects
	 * @param newCandidateEntries keys=CandidateLexiconEntry.getNameOfNFR() value = CandidateLexiconEntry
	 */
	private void identifyCandidateNFRsFromWMATRIXTaggedFile(Map newCandidateEntries){
		try {
			SAXBuilder builder = new SAXBuilder();
			// External entities and external DTD loading are switched off, so parsing reads only
			// the given file and never fetches content it refers to.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			File f = new File(this.WmatrixXMLFilePath);
			Document doc = builder.build(f);
			Element root = doc.getRootElement();
			
			List parsingUnits = root.getChildren();
			Iterator iterParsingUnit = parsingUnits.iterator();
			// IDs start at 1 and advance only for an "s" or "pu" element that has children. Empty
			// units and elements with other names take no ID.
			int parsingUnitID = 1;			
			while(iterParsingUnit.hasNext()){
				Element pUnit = (Element)iterParsingUnit.next();
				// Names are matched ignoring case, so "S" and "PU" are handled the same way.
				if(pUnit.getName().equalsIgnoreCase("s")){
					List words = pUnit.getChildren();
					if(!words.isEmpty()){
						Iterator iterWord = words.iterator();
						while(iterWord.hasNext()){
							Element word = (Element)iterWord.next();
							identify(newCandidateEntries, word, parsingUnitID, false);
						}		
						parsingUnitID++;
					}
				}
				else if(pUnit.getName().equalsIgnoreCase("pu")){
					// Children of a parsing unit are taken as sentences and their children as
					// words. The whole unit shares one ID.
					List sentences = pUnit.getChildren();
					if(!sentences.isEmpty()){
						Iterator iterSentence = sentences.iterator();
						while(iterSentence.hasNext()){
							Element sentence = (Element)iterSentence.next();
							List words = sentence.getChildren();							
							Iterator iterWord = words.iterator();
							while(iterWord.hasNext()){
								Element word = (Element)iterWord.next();
								identify(newCandidateEntries, word, parsingUnitID, true);
							}
						}
						parsingUnitID++;
					}
				}
			}
		} catch (JDOMException e) {
			throw new IllegalStateException("Cannot read " + this.WmatrixXMLFilePath, e);
		} catch (Exception e) {
			// Any other failure, such as a missing file, is also rethrown unchecked with the path.
			throw new IllegalStateException("Cannot read " + this.WmatrixXMLFilePath, e);
		}
	}
	
	/**
	 * Determines if input word is a new candidate lexicon entry and then sends the new found lexicon entry (atomic aspect)
	 * to a Collection containing all the new candidate atomic aspects found in the whole document.
	 * @param newCandidateEntries new candidate lexicon entries
	 * @param argWord the word being considered for identifying a NFR (atomic aspect).
	 * @param argSentenceID ID of the sentence that contains the word
	 * @param isParsingUnit indicates if the word is taken from a parsing unit in the Wmatrix tagged file
	 */
	private void identify(Map newCandidateEntries, Element argWord, int argSentenceID, boolean isParsingUnit){
		// A word becomes a candidate only if its sem attribute matches a tag of interest that
		// SemTagValues also contains.
		String semTagOfInterest = isEarlyAspectOfInterest(argWord);
		if(semTagOfInterest!=null){
			SemTagValues tagValues = SemTagValues.getIntance();
			if(tagValues.containsSemTag(semTagOfInterest)){
				TagEntry tagEntry = tagValues.getValueSemanticTag(semTagOfInterest);
			
				// Lowercasing merges "Security" and "security" into one entry. The tag and meaning
				// stay those of the first occurrence, and later occurrences only raise the
				// frequency.
				String nameOfNFR = argWord.getText().toLowerCase();
				if(newCandidateEntries.containsKey(nameOfNFR)){
					CandidateLexiconEntry entry = (CandidateLexiconEntry)newCandidateEntries.get(nameOfNFR);
					if(entry!=null)
						entry.incrementFrequency();
				}
				else{
					CandidateLexiconEntry entry = new CandidateLexiconEntry(nameOfNFR, tagEntry.getSemTagValue(), tagEntry.getSemTagDescription());
					entry.incrementFrequency();
					newCandidateEntries.put(nameOfNFR, entry);
				}
			}
		}
	}
	
	/**
	 * Determines whether the input word carries one of the semantic tags of interest
	 * @param argWord a WMATRIX tagged word
	 * @return the first matching semantic tag of interest, or null if there is none
	 */
	public String isEarlyAspectOfInterest(Element argWord){
		String returnValue = null;
		// Order matters: the first tag here accepted by compareWithTrimmedSemanticTag is returned,
		// so moving a tag can change the result for a word that matches several.
		String[] tagsOfInterest = new String[]{"A1.7","A5.1","A5.3",
				"A9","A15","G2.1","S7.4","S1.2.5","T1","T1.1.1","T1.1.2",
				"A1.5.1","A1.5.2","Q1.3","Y2"};
		for(int i =0 ;i<tagsOfInterest.length;i++){
			String argSEM = argWord.getAttributeValue("sem");
			boolean tempVal = PosSemTagHandler.compareWithTrimmedSemanticTag(argSEM,tagsOfInterest[i]);
			if(tempVal){
				returnValue = tagsOfInterest[i];
				break;
			}
		}
		return returnValue;
	}
	
	/**
	 * 
	 * @param semTag a semantic tag of interest such as A1.7
	 * @return the type of NFR according the input semantic tag such as Security
	 */
	public String getNFRTypeBasedOnSemTagofInterest(String semTag){
		// Returns an empty string for a tag not listed below and throws NullPointerException for
		// null. Keep this list in step with tagsOfInterest in isEarlyAspectOfInterest.
		String nfrType = "";
		if(semTag.equals("A1.7"))
			nfrType = "Security";
		else if(semTag.equals("A5.1"))
			nfrType = "Fault Tolerance";
		else if(semTag.equals("A5.3"))
			nfrType = "Fault Tolerance";
		else if(semTag.equals("A9"))
			nfrType = "Persistence";
		else if(semTag.equals("A15"))
			nfrType = "Security";
		else if(semTag.equals("G2.1"))
			nfrType = "Security";
		else if(semTag.equals("S7.4"))
			nfrType = "Security";
		else if(semTag.equals("S1.2.5"))
			nfrType = "Security";
		else if(semTag.equals("T1"))
			nfrType = "Real Time";
		else if(semTag.equals("T1.1.1"))
			nfrType = "Real Time";
		else if(semTag.equals("T1.1.2"))
			nfrType = "Real Time";
		else if(semTag.equals("A1.5.1"))
			nfrType = "Usability";
		else if(semTag.equals("A1.5.2"))
			nfrType = "Usability";
		else if(semTag.equals("Q1.3"))
			nfrType = "Undefined";
		else if(semTag.equals("Y2"))
			nfrType = "Undefined";
		return nfrType;
	}
	
	/**
	 * @return the lexicon.
	 */
	public NFRLexicon getLexicon() {
		return lexicon;
	}
	/**
	 * @return the lexiconFilePath.
	 */
	public String getLexiconFilePath() {
		return lexiconFilePath;
	}
}
