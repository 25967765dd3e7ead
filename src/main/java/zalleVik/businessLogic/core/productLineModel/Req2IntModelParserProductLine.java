package zalleVik.businessLogic.core.productLineModel;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.util.Constants;
import zalleVik.businessLogic.util.PosSemTagHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Parser that takes a requirements (WMATRIX tagged) file and identifies words having the POS tag
 * values NN1, NN2 and the SEM tag values N5.1, N5, A6.1, A6.3 and represents them
 * in a Product Line Model format
 */
public class Req2IntModelParserProductLine extends Req2IntModelParser {
	
	/**
	 * A Map of Product Line Commonalities found in this probable product line document. An empty parser 
	 * object has no commonalities.
	 */
	private Map commonalities = null;
	
	/**
	 * A Map of Product Line Variabilities found in this probable product line document. An empty parser 
	 * object has no variabilities.
	 */
	private Map variabilities = null;

	/**
	 * An object representation of a Product Line Requirement
	 */
	private ProdLineRequirement prodLineRequirement = null;
	
	/**
	 * Constructor.
	 */
	public Req2IntModelParserProductLine() {
		super(); 
		commonalities = new TreeMap();
		variabilities = new TreeMap();
		// Sets the inherited model selector to the product line model. Both maps start empty.
		AOREModelselected = Constants.MODEL_PRODUCT_LINE;
	}
	/**
	 * Constructor. Creates a parser object for a given XML file.
	 * @param argInputFile
	 * @param lexiconFilePath
	 * @param persistedFilePath
	 * @param originalInputFile
	 */
	public Req2IntModelParserProductLine(String argInputFile,  
			String lexiconFilePath, String persistedFilePath, 
			IFile originalInputFile){
		super(argInputFile,lexiconFilePath,persistedFilePath, originalInputFile); 
		commonalities = new TreeMap();
		variabilities = new TreeMap();
		AOREModelselected = Constants.MODEL_PRODUCT_LINE;
	}
	
	/**
	 * Sets member variable inputFileName and invokes parseInputFile()
	 * @param inputFile
	 */
	public void parse(String inputFile){
		 // The maps are not cleared, so calling this again merges results with those of earlier
		 // parses. Because IDs restart at 1, an existing commonality or variability keeps its
		 // older requirement with the same ID.
		 this.inputFileName = inputFile;
		 this.parseInputFile();
	}
	
	/**
	 * Parses the input XML file and processes each word of each sentence,
	 * building one ProdLineRequirement per sentence.
	 */
	public  void parseInputFile(){
		try {
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			File f = new File(this.inputFileName);
			Document doc = builder.build(f);
			Element root = doc.getRootElement();
			List sentences = root.getChildren();
			Iterator iterSentence = sentences.iterator();
			// Every child of the root takes an ID, including empty ones and elements of any name,
			// so IDs match child positions counting from 1.
			int sentenceID = 1;		
			while(iterSentence.hasNext()){
				Element sentence = (Element)iterSentence.next();
				List words = sentence.getChildren();
				// Matched ignoring case. Any other element is treated as a sentence whose children
				// are words.
				if(sentence.getName().equalsIgnoreCase("pu")){
					//a parsing unit is one requirement made of the words of its sentences
					words = new ArrayList();
					for(Object s : sentence.getChildren()) words.addAll(((Element)s).getChildren());
				}
				// The requirement is created before its words are visited, so identify can attach
				// it to units, commonalities and variabilities. Its content is filled in after the
				// loop, and since those hold the same object they see the final text.
				prodLineRequirement = new ProdLineRequirement(sentenceID,"");
				Iterator iterWord = words.iterator();
				StringBuffer sb = new StringBuffer();
				while(iterWord.hasNext()){
					Element word = (Element)iterWord.next();
					identify(word, sentenceID);	
					// Each word is followed by one space, so "The" and "fee" give the content "The
					// fee " with a trailing space.
					sb.append(word.getText() + " ");
				}
				this.prodLineRequirement.setProdLineRequimentContent(sb.toString());
				sentenceID++;
			}
		} catch (JDOMException e) {
			throw new IllegalStateException("Cannot parse " + this.inputFileName, e);
		} catch (Exception e) {
			// Any failure, including a word without a pos attribute, is rethrown unchecked with
			// the file path.
			throw new IllegalStateException("Cannot parse " + this.inputFileName, e);
		}
	}
	
	/**
	 * Identifies requirement units, commonalities and variabilities from the POS and SEM
	 * attributes of a tagged word.
	 * @param argWord the tagged word
	 * @param argSentenceID ID of the sentence that contains the word
	 */
	private void identify(Element argWord, int argSentenceID){
		String wordPOS = argWord.getAttributeValue("pos");
		String wordSEM = argWord.getAttributeValue("sem");
		String wordContent = argWord.getText();
		String sentenceID = "" + argSentenceID; 
	
		// The three checks are independent, so one word can become a unit and also a commonality
		// or variability.
		if(wordPOS.equals("NN1") || wordPOS.equals("NN2")){
			/*
			 * creates a candidate commonality/variability
			 */
			ProdLineReqUnit plReqUnit = new ProdLineReqUnit(wordContent, this.prodLineRequirement);
			this.prodLineRequirement.addRequirementUnit(plReqUnit);
		}
		
		if(PosSemTagHandler.compareWithTrimmedSemanticTag(wordSEM,"N5.1")){
			/* add a new commonality or a new commonality requirement to an 
			* existing commonality 
			*/
			if(this.commonalities.containsKey(wordContent)){				
				ProdLineCommonality commonality = (ProdLineCommonality)this.commonalities.get(wordContent);
				Map requirements = commonality.getCommonalityRequirements();
				// A word seen again in the same sentence does not add that requirement a second
				// time.
				if(!requirements.containsKey(sentenceID))
					commonality.addRequirement(this.prodLineRequirement);		
			}
			else{
				ProdLineCommonality plCommonality = new ProdLineCommonality(wordContent);	
				plCommonality.addRequirement(this.prodLineRequirement);
				this.commonalities.put(plCommonality.getCommonalityId(), plCommonality);
			}
		}
		
		if(PosSemTagHandler.compareWithTrimmedSemanticTag(wordSEM,"N5") ||
				PosSemTagHandler.compareWithTrimmedSemanticTag(wordSEM,"A6.1") ||
				PosSemTagHandler.compareWithTrimmedSemanticTag(wordSEM,"A6.3")){
			/* add a new variability or a new variability requirement to an 
			* existing variability 
			*/
			if(this.variabilities.containsKey(wordContent)){
				ProdLineVariability variability = (ProdLineVariability)this.variabilities.get(wordContent);
				Map requirements = variability.getVariabilityRequirements();
				if(!requirements.containsKey(sentenceID))
					variability.addRequirement(this.prodLineRequirement);		
			}
			else{
				ProdLineVariability plVariability = new ProdLineVariability(wordContent);	
				plVariability.addRequirement(this.prodLineRequirement);
				this.variabilities.put(plVariability.getVariabilityId(), plVariability);
			}
		}
	}
	
	/**
	 * Filtering is not supported for the Product Line model.
	 * @param filter int that indicates which clustering algorithm is initiated. 
	 * @return always null
	 */
	public Req2IntModelParser filterIntermediateModel(int filter){
		return null;
	}
	
	/**
	 * Prints all commonalities of this file in form of: commonality ID;
	 */
	private void printCommonalities(){
		// Iterates in key order of the words, and within each commonality in numeric requirement
		// ID order.
		Iterator iterator = this.commonalities.values().iterator();
		System.out.println("-----------printCommonalities-------------" + commonalities.values().size());
		while(iterator.hasNext()){
			ProdLineCommonality plc =(ProdLineCommonality)iterator.next();
			String plcId = plc.getCommonalityId();
			
			Iterator iter = plc.getCommonalityRequirements().values().iterator();		
			System.out.println("Commonality:  "+plcId);
			while(iter.hasNext()){
				ProdLineRequirement req = (ProdLineRequirement)iter.next();
				String reqCont = req.getProdLineRequimentContent();
				System.out.println("Content:  "+reqCont);
				Iterator iter3 = req.getRequirementUnits().values().iterator();
				while(iter3.hasNext()){
					ProdLineReqUnit reqUnit = (ProdLineReqUnit)iter3.next();
					System.out.println("ReqUnit:  "+reqUnit.getProdLineReqUnitId());
				}
			}			
		}
	}
	
	/**
	 * Prints all variabilities of this file in form of: variability ID;
	 */
	private void printVariabilities(){
		Iterator iterator = this.variabilities.values().iterator();		
		System.out.println("-----------printVariabilities-------------" + variabilities.values().size());
		while(iterator.hasNext()){
			ProdLineVariability plv =(ProdLineVariability)iterator.next();
			String plvId = plv.getVariabilityId();
			Iterator iter = plv.getVariabilityRequirements().values().iterator();
		
			System.out.println("Variability:  "+plvId);
			while(iter.hasNext()){
				ProdLineRequirement req = (ProdLineRequirement)iter.next();
				String reqCont = req.getProdLineRequimentContent();
				System.out.println("Content:  "+reqCont);
				Iterator iter3 = req.getRequirementUnits().values().iterator();
				while(iter3.hasNext()){
					ProdLineReqUnit reqUnit = (ProdLineReqUnit)iter3.next();
					System.out.println("ReqUnit:  "+reqUnit.getProdLineReqUnitId());
				}
			}			
		}
	}

	/**
	 * @return the commonalities
	 */
	public Map getCommonalities() {
		return commonalities;
	}

	/**
	 * @return the variabilities
	 */
	public Map getVariabilities() {
		return variabilities;
	}
}
