/*
 * Turns the tagged content of one requirement into candidate collocations that contain a
 * viewpoint's term. The tagged text is converted to an XML element whose first child is either a
 * single sentence ("s") or a parsing unit ("pu") of sentences. Each sentence is scanned with a
 * sliding window of three consecutive words. A window is kept when one of its words matches the
 * viewpoint key, a lexical variation or a synonym, and its part-of-speech tags form one of the
 * accepted adjective, noun and preposition patterns. The results are new ViewPointCollocation
 * objects that the caller merges into the viewpoint.
 */
package zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint;

import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.ViewPointLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.synonyms.ViewPointSynonym;
import zalleVik.businessLogic.util.ConversionUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**<p>Assist èAMiner.ViewpointCollocationHandler class. It finds collocations in
   viewpoint node tagged content.</p>
   
   <p><hr/>
   
   <p><strong>ViewpointCollocationHandlerAssistant.java</strong></p>
   
   <p>This class contains utility methods to help ViewpointCollocationHandler
   that finds collcations in viewpoint node tagged content.</p>
   
**/
public class ViewpointCollocationHandlerAssistant {
	
	public static Collection<ViewPointCollocation> addCollocationsInViewpointRequirement(ViewPoint viewpoint, Requirement req){
		Collection<ViewPointCollocation> returnValue = new ArrayList<ViewPointCollocation>();
		Element reqTaggedElement = ConversionUtilities.convertRequirementToXMLElement(req.getTaggedContent());
		List<?> children = reqTaggedElement.getChildren();
		// Only the first child is examined, and content with no children yields an empty list.
		if(children.size() > 0){
			Element puOrSentElement =(Element) children.get(0);
			returnValue = findCollocations(puOrSentElement, viewpoint, req);
		}
		
		return returnValue;
	}


	private static Collection<ViewPointCollocation> findCollocations(Element puOrSentElement, ViewPoint viewpoint, Requirement req){
		Collection<ViewPointCollocation> returnValue = new ArrayList<ViewPointCollocation>();
		// Tag names are compared ignoring case, and a first element with any other name yields no
		// collocations.
		if(puOrSentElement.getName().equalsIgnoreCase("s")){
			returnValue = findCollocationsSentence(puOrSentElement, viewpoint, req);
		}else if(puOrSentElement.getName().equalsIgnoreCase("pu")){
			returnValue = findCollocationsParsingUnit(puOrSentElement, viewpoint, req);
		}
		return returnValue;
	}
	
	private static Collection<ViewPointCollocation> findCollocationsParsingUnit(Element puElement, ViewPoint viewpoint, Requirement req){
		Collection<ViewPointCollocation> returnValue = new ArrayList<ViewPointCollocation>();
		// Every child of a parsing unit is treated as a sentence, and the results are joined in
		// document order, so the same phrase can appear more than once.
		List<?> sentences = puElement.getChildren();
		Iterator<?> iterSentence = sentences.iterator();
		while(iterSentence.hasNext()){
			Element sentence = (Element) iterSentence.next();
			Collection<ViewPointCollocation> temp = findCollocationsSentence(sentence, viewpoint, req);
			returnValue.addAll(temp);
		}
		return returnValue;
	}
	
	private static Collection<ViewPointCollocation> findCollocationsSentence(Element sentenceElement, ViewPoint viewpoint, Requirement req){
		Collection<ViewPointCollocation> returnValue = new ArrayList<ViewPointCollocation>();
		// Two cloned word lists supply the look-ahead. iterClone runs one word ahead of iterWords
		// and iterClone2 two words ahead, so each pass sees word i, auxClone as word i+1 and
		// auxClone2 as word i+2. enterLoop turns false for a sentence with fewer than two words,
		// which has no pair to test.
		boolean enterLoop = true;
		
		List<?> words = sentenceElement.getChildren();
		Iterator<?> iterWords = words.iterator();
		
		List<?> clone = ConversionUtilities.cloneListofWordsInSentence(sentenceElement);
		Iterator<?> iterClone = clone.iterator();
		if(iterClone.hasNext()){
			iterClone.next();
		}else{
			enterLoop = false;
		}
		Element auxClone = null;
		if(iterClone.hasNext()){
			auxClone = (Element) iterClone.next();
		}else{
			enterLoop = false;
		}
		
		
		List<?> clone2 = ConversionUtilities.cloneListofWordsInSentence(sentenceElement);
		Iterator<?> iterClone2 = clone2.iterator();
		Element auxClone2 = null;
		if(iterClone2.hasNext()){
			iterClone2.next();
			if(iterClone2.hasNext()){
				iterClone2.next();
				// a two-word sentence has only a bigram
				if(iterClone2.hasNext()){
					auxClone2 = (Element) iterClone2.next();
				}
			}else{
				enterLoop = false;
			}
		}else{
			enterLoop = false;
		}
		
		while(iterWords.hasNext() && enterLoop){
			Element word = (Element) iterWords.next();
			String wordContent = word.getText();
			String wordKey = word.getText().trim().toLowerCase();
			String wordPOS = word.getAttributeValue("pos");
			
			String wordContentClone1 = auxClone.getText();
			String wordKeyClone1 = auxClone.getText().trim().toLowerCase();
			String wordPOSClone1 = auxClone.getAttributeValue("pos");
			
			// no third word at the end of the sentence
			String wordContentClone2 = auxClone2 == null ? "" : auxClone2.getText();
			String wordKeyClone2 = auxClone2 == null ? "" : auxClone2.getText().trim().toLowerCase();
			String wordPOSClone2 = auxClone2 == null ? "" : auxClone2.getAttributeValue("pos");
			
			// The whole window is tested first; if none of its words names the viewpoint, no
			// pattern is checked and nothing is added for this position.
			String viewpointKey = viewpoint.getKey();
			if(isSameAsViewpoint(wordKey, wordKeyClone1, wordKeyClone2, viewpointKey, viewpoint)){
				// The viewpoint key given to the constructor is overwritten by setKey and setId
				// when a pattern matches, and the object is dropped when none does. Keys are
				// trimmed lower-case words joined by single spaces, ids keep the raw text, and the
				// tag joins the tags the same way.
				ViewPointCollocation viewpointCollocated = new ViewPointCollocation(viewpointKey);
				boolean addViewpoint = false;
				
				//search trigrams (JJ,JJ,NN), (JJ,NN,NN), (NN,JJ,NN), (NN,NN,NN), (NN,II,NN)
				if(isAdjective(wordPOS) && isAdjective(wordPOSClone1) && isNoun(wordPOSClone2)) { 
					viewpointCollocated.setKey(new StringBuilder(wordKey).append(" ").append(wordKeyClone1).append(" ").append(wordKeyClone2).toString());
					viewpointCollocated.setPosTag(new StringBuilder(wordPOS).append(" ").append(wordPOSClone1).append(" ").append(wordPOSClone2).toString());
					viewpointCollocated.setId(new StringBuilder(wordContent).append(" ").append(wordContentClone1).append(" ").append(wordContentClone2).toString());
					addViewpoint = true;
				}else if(isAdjective(wordPOS) && isNoun(wordPOSClone1) && isNoun(wordPOSClone2)){
					viewpointCollocated.setKey(new StringBuilder(wordKey).append(" ").append(wordKeyClone1).append(" ").append(wordKeyClone2).toString());
					viewpointCollocated.setPosTag(new StringBuilder(wordPOS).append(" ").append(wordPOSClone1).append(" ").append(wordPOSClone2).toString());
					viewpointCollocated.setId(new StringBuilder(wordContent).append(" ").append(wordContentClone1).append(" ").append(wordContentClone2).toString());
					addViewpoint = true;
				}else if(isNoun(wordPOS) && isAdjective(wordPOSClone1) && isNoun(wordPOSClone2)){
					viewpointCollocated.setKey(new StringBuilder(wordKey).append(" ").append(wordKeyClone1).append(" ").append(wordKeyClone2).toString());
					viewpointCollocated.setPosTag(new StringBuilder(wordPOS).append(" ").append(wordPOSClone1).append(" ").append(wordPOSClone2).toString());
					viewpointCollocated.setId(new StringBuilder(wordContent).append(" ").append(wordContentClone1).append(" ").append(wordContentClone2).toString());
					addViewpoint = true;
				}else if(isNoun(wordPOS) && isNoun(wordPOSClone1) && isNoun(wordPOSClone2)){
					viewpointCollocated.setKey(new StringBuilder(wordKey).append(" ").append(wordKeyClone1).append(" ").append(wordKeyClone2).toString());
					viewpointCollocated.setPosTag(new StringBuilder(wordPOS).append(" ").append(wordPOSClone1).append(" ").append(wordPOSClone2).toString());
					viewpointCollocated.setId(new StringBuilder(wordContent).append(" ").append(wordContentClone1).append(" ").append(wordContentClone2).toString());
					addViewpoint = true;
				}else if (isNoun(wordPOS) && isPreposition(wordPOSClone1) && isNoun(wordPOSClone2)){
					viewpointCollocated.setKey(new StringBuilder(wordKey).append(" ").append(wordKeyClone1).append(" ").append(wordKeyClone2).toString());
					viewpointCollocated.setPosTag(new StringBuilder(wordPOS).append(" ").append(wordPOSClone1).append(" ").append(wordPOSClone2).toString());
					viewpointCollocated.setId(new StringBuilder(wordContent).append(" ").append(wordContentClone1).append(" ").append(wordContentClone2).toString());
					addViewpoint = true;
				//search bigrams (JJ,NN), (NN,NN) that hold the viewpoint
				}else if(isAdjective(wordPOS) && isNoun(wordPOSClone1) && isSameAsViewpoint(wordKey, wordKeyClone1, wordKeyClone1, viewpointKey, viewpoint)){
					viewpointCollocated.setKey(new StringBuilder(wordKey).append(" ").append(wordKeyClone1).toString());
					viewpointCollocated.setPosTag(new StringBuilder(wordPOS).append(" ").append(wordPOSClone1).toString());
					viewpointCollocated.setId(new StringBuilder(wordContent).append(" ").append(wordContentClone1).toString());
					addViewpoint = true;
				}else if(isNoun(wordPOS) && isNoun(wordPOSClone1) && isSameAsViewpoint(wordKey, wordKeyClone1, wordKeyClone1, viewpointKey, viewpoint)){
					viewpointCollocated.setKey(new StringBuilder(wordKey).append(" ").append(wordKeyClone1).toString());
					viewpointCollocated.setPosTag(new StringBuilder(wordPOS).append(" ").append(wordPOSClone1).toString());
					viewpointCollocated.setId(new StringBuilder(wordContent).append(" ").append(wordContentClone1).toString());
					addViewpoint = true;
				}
				if(addViewpoint){
					returnValue.add(viewpointCollocated);
				}
			}
			// All three iterators advance together. When iterClone runs out, the second-to-last
			// word has just been handled, so the last word never starts a window, and auxClone2
			// becomes null for the final pair.
			if(iterClone.hasNext()){
				auxClone = (Element)iterClone.next();
				auxClone2 = iterClone2.hasNext() ? (Element)iterClone2.next() : null;
			}else{
				break;
			}
		}
		return returnValue;
	}
	
	/**
	 * NN1 and NN2 are the only noun tags accepted; the empty tag used for a missing third word is
	 * never a noun.
	 */
	private static boolean isNoun(String pos){
		boolean returnValue = false;
		if(pos.equals("NN1") || pos.equals("NN2")) returnValue = true;
		return returnValue;
	}
	
	private static boolean isAdjective(String pos){
		boolean returnValue = false;
		if(pos.equals("JJ")) returnValue = true;
		return returnValue;
	}
	
	private static boolean isPreposition(String pos){
		boolean returnValue = false;
		if(pos.equals("II")) returnValue = true;
		return returnValue;
	}
	
	/**
	 * Returns true when any of the three keys equals the viewpoint key, the key of one of its
	 * lexical variations or the key of one of its synonyms. Comparisons are exact, and callers
	 * pass keys already trimmed and lower-cased. Direct matches are checked first, then
	 * variations, then synonyms, each stopping at the first hit.
	 */
	private static boolean isSameAsViewpoint(String key1, String key2, String key3, String viewpointKey, ViewPoint viewpoint){
		boolean returnValue = false;
		if(key1.equals(viewpointKey) || key2.equals(viewpointKey) || key3.equals(viewpointKey)) returnValue = true;
		else{
			//search variants
			Iterator iterlexicalVars = viewpoint.getLexicalVariations().values().iterator();
			while(iterlexicalVars.hasNext()){
				ViewPointLexicalVariation viewpointLexVar = (ViewPointLexicalVariation) iterlexicalVars.next();
				String keyVPLexVar = viewpointLexVar.getKey(); 
				if(key1.equals(keyVPLexVar) || key2.equals(keyVPLexVar) || key3.equals(keyVPLexVar)) return true;
			}
			//search synonyms
			Iterator iterSynonyms = viewpoint.getSynonyms().values().iterator();
			while(iterSynonyms.hasNext()){
				ViewPointSynonym viewpointSyn = (ViewPointSynonym) iterSynonyms.next();
				String keySynonym = viewpointSyn.getKey();
				if(key1.equals(keySynonym) || key2.equals(keySynonym) || key3.equals(keySynonym)) return true;
			}
		}
		return returnValue;
	}
}
