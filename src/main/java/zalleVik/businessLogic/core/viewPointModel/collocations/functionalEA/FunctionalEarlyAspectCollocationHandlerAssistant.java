/*
 * Finds short word sequences around a functional early aspect in the part-of-speech tagged text of
 * one requirement. The tagged content becomes an XML element whose first child is either one
 * sentence (s) or a parsing unit (pu) of sentences. Each sentence is scanned with a three-word
 * window built from its word list and two shifted copies of it. A window counts when any of its
 * words equals the aspect key or the key of one of its lexical variations or synonyms. It becomes
 * a collocation when its tags fit one of five noun, verb and adjective patterns, and results are
 * returned rather than stored.
 */
package zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA;

import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.FunctionalEarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.synonyms.FunctionalEarlyAspectSynonym;
import zalleVik.businessLogic.util.ConversionUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class FunctionalEarlyAspectCollocationHandlerAssistant 
{
	/**
	 * Finds the collocations of the functional early aspect in the
	 * given requirement, according to the window size
	 * @param functionalEarlyAspect
	 * @param req
	 */
	public static Collection <FunctionalEarlyAspectCollocation> addCollocationsInFunctionalEarlyaspectRequirement(FunctionalEarlyAspect functionalEarlyAspect, Requirement req)
	{
		Collection <FunctionalEarlyAspectCollocation> returnValue = new ArrayList <FunctionalEarlyAspectCollocation>();
		
		Element reqTaggedElement = ConversionUtilities.convertRequirementToXMLElement(req.getTaggedContent());
		List <?> children = reqTaggedElement.getChildren();
		//Should have only one element, either a pu or s tag
		if (children.size() > 0)
		{
			// Only the first child is scanned; with no children the empty list created above is
			// returned.
			Element puOrSentElement = (Element)children.get(0);
			returnValue = findCollocations(puOrSentElement, functionalEarlyAspect, req);
		}
		
		return returnValue;
	}
	
	private static Collection <FunctionalEarlyAspectCollocation> findCollocations(Element puOrSentElement, FunctionalEarlyAspect functionalEarlyAspect, Requirement req)
	{
		// A first element named neither s nor pu, compared ignoring case, yields an empty result.
		Collection <FunctionalEarlyAspectCollocation> returnValue = new ArrayList <FunctionalEarlyAspectCollocation>();
		//Dealing with sentences
		if (puOrSentElement.getName().equalsIgnoreCase("s"))
		{
			returnValue = findCollocationsSentence(puOrSentElement, functionalEarlyAspect, req);
		}
		//Dealing with parsing units
		else if (puOrSentElement.getName().equalsIgnoreCase("pu"))
		{
			returnValue = findCollocationsParsingUnit(puOrSentElement, functionalEarlyAspect, req);
		}
		
		return returnValue;
		
			
	}
	
	private static Collection <FunctionalEarlyAspectCollocation> findCollocationsParsingUnit(Element puElement, FunctionalEarlyAspect functionalEarlyAspect, Requirement req)
	{
		Collection <FunctionalEarlyAspectCollocation> returnValue = new ArrayList <FunctionalEarlyAspectCollocation>();
		// Every child of the parsing unit is taken as a sentence and the results are concatenated,
		// so the same collocation found in two sentences appears twice.
		List <?> sentences = puElement.getChildren();
		Iterator <?> iterSentence = sentences.iterator();
		while (iterSentence.hasNext())
		{
			Element sentence = (Element)iterSentence.next();
			Collection <FunctionalEarlyAspectCollocation> temp = findCollocationsSentence(sentence, functionalEarlyAspect, req);
			returnValue.addAll(temp);
		}
			
		return returnValue;
	}
	
	private static Collection <FunctionalEarlyAspectCollocation>  findCollocationsSentence(Element sentenceElement, FunctionalEarlyAspect functionalEarlyAspect, Requirement req)
	{
		Collection <FunctionalEarlyAspectCollocation> returnValue = new ArrayList <FunctionalEarlyAspectCollocation>();
		
		//Assume the window size is three, so we use two shifted copies of the words
		boolean enterLoop = true;
		// The window's first word comes from the sentence itself, while the second and third come
		// from the two cloned lists, advanced one and two places ahead.
		List <?> words = sentenceElement.getChildren();
		Iterator <?> iterWords = words.iterator();
		List <?> clone = ConversionUtilities.cloneListofWordsInSentence(sentenceElement);
		Iterator <?> iterClone = clone.iterator();
		if (iterClone.hasNext())
		{
			// Skips the first word so auxClone starts on the second one.
			iterClone.next();	
		}
		else
		{
			enterLoop = false;
		}
		Element auxClone = null;
		if (iterClone.hasNext())
		{
			auxClone = (Element)iterClone.next();
			
		}
		else
		{
			// A sentence with fewer than two words never enters the loop and yields no
			// collocations.
			enterLoop = false;
		}
		
		List <?> clone2 = ConversionUtilities.cloneListofWordsInSentence(sentenceElement);
		Iterator <?> iterClone2 = clone2.iterator();
		Element auxClone2 = null;
		if (iterClone2.hasNext())
		{
			iterClone2.next();
			if (iterClone2.hasNext())
			{
				iterClone2.next();
				// a two-word sentence has only a bigram
				if (iterClone2.hasNext())
				{
					// With exactly two words auxClone2 stays null, so only the two-word patterns
					// can match.
					auxClone2 = (Element)iterClone2.next();
				}
			}
			else
			{
				enterLoop = false;
			}
			
		}
		else
		{
			enterLoop = false;
		}
		
		
		// For words users/NN2 send/VV0 messages/NN2 and aspect key send, the first window gives
		// users send messages by noun + verb + noun. The second window is send, messages with no
		// third word and gives send messages by verb + noun. Then the second-word iterator is
		// empty and the loop stops.
		while (iterWords.hasNext() && enterLoop)
		{
			Element word = (Element)iterWords.next();
			String wordContent = word.getText();
			// Keys are trimmed and lowercased while ids keep the raw text, so the aspect,
			// variation and synonym keys must be lowercase to match.
			String wordKey = word.getText().trim().toLowerCase();
			// Every word needs a pos attribute, as the tag tests call equals on it.
			String wordPOS = word.getAttributeValue("pos");
			
			
			String wordContentClone1 = auxClone.getText();
			String wordKeyClone1 = auxClone.getText().trim().toLowerCase();
			String wordPOSClone1 = auxClone.getAttributeValue("pos");
			
			// no third word at the end of the sentence
			String wordContentClone2 = auxClone2 == null ? "" : auxClone2.getText();
			// An empty string fits none of the tag tests, so the three-word patterns fail at the
			// end of the sentence.
			String wordKeyClone2 = auxClone2 == null ? "" : auxClone2.getText().trim().toLowerCase();
			String wordPOSClone2 = auxClone2 == null ? "" : auxClone2.getAttributeValue("pos");
			
			String functionalEarlyAspectKey = functionalEarlyAspect.getKey();
			//First we should know if we have functional early aspect
			
			if (isSameAsFunctionalEA(wordKey, wordKeyClone1, wordKeyClone2, functionalEarlyAspectKey,functionalEarlyAspect))
			{
				//Create collocation
				FunctionalEarlyAspectCollocation functionalEACollocated = new FunctionalEarlyAspectCollocation(functionalEarlyAspectKey);
				// The patterns are tried in order and only the first that fits is used, so
				// three-word patterns take precedence over two-word ones for the same window; if
				// none fits, nothing is added for this window.
				boolean addFuncEA = false;
				
				//Pattern: adjective + noun + verb
				if (isAdjective(wordPOS) && isNoun(wordPOSClone1) && isActionVerb(wordPOSClone2))
				{
					//Set Key values
					functionalEACollocated.setKey(wordKey+" "+wordKeyClone1+" "+wordKeyClone2);
					//Set pos
					functionalEACollocated.setPosTag(wordPOS+" "+wordPOSClone1+" "+wordPOSClone2);
					//Set id
					functionalEACollocated.setId(wordContent+" "+wordContentClone1+" "+wordContentClone2);
					addFuncEA = true;
				}
				
				//Pattern: noun + verb + noun
				else if (isNoun(wordPOS) && isActionVerb(wordPOSClone1) &&  isNoun(wordPOSClone2))
				{
					//Set Key values
					functionalEACollocated.setKey(wordKey+" "+wordKeyClone1+" "+wordKeyClone2);
					//Set pos
					functionalEACollocated.setPosTag(wordPOS+" "+wordPOSClone1+" "+wordPOSClone2);
					//Set id
					functionalEACollocated.setId(wordContent+" "+wordContentClone1+" "+wordContentClone2);
					addFuncEA = true;
				}
				
				//Pattern: verb + verb (the two-word patterns hold the aspect)
				else if (isActionVerb(wordPOS) && isActionVerb(wordPOSClone1) && isSameAsFunctionalEA(wordKey, wordKeyClone1, wordKeyClone1, functionalEarlyAspectKey, functionalEarlyAspect))
				{
					// This branch is reached only when the aspect word or a variant is among the
					// first two words, since the check above passes the second key twice and
					// leaves the third out.
					functionalEACollocated.setKey(wordKey+" "+wordKeyClone1);
					//Set pos
					functionalEACollocated.setPosTag(wordPOS+" "+wordPOSClone1);
					//Set id
					functionalEACollocated.setId(wordContent+" "+wordContentClone1);
					addFuncEA = true;
				}
				
				//Pattern: verb + noun
				else if (isActionVerb(wordPOS) && isNoun(wordPOSClone1) && isSameAsFunctionalEA(wordKey, wordKeyClone1, wordKeyClone1, functionalEarlyAspectKey, functionalEarlyAspect))
				{
					functionalEACollocated.setKey(wordKey+" "+wordKeyClone1);
					//Set pos
					functionalEACollocated.setPosTag(wordPOS+" "+wordPOSClone1);
					//Set id
					functionalEACollocated.setId(wordContent+" "+wordContentClone1);
					addFuncEA = true;
				}
				
				//Pattern: noun + verb
				else if (isNoun(wordPOS) && isActionVerb(wordPOSClone1) && isSameAsFunctionalEA(wordKey, wordKeyClone1, wordKeyClone1, functionalEarlyAspectKey, functionalEarlyAspect))
				{
					functionalEACollocated.setKey(wordKey+" "+wordKeyClone1);
					//Set pos
					functionalEACollocated.setPosTag(wordPOS+" "+wordPOSClone1);
					//Set id
					functionalEACollocated.setId(wordContent+" "+wordContentClone1);
					addFuncEA = true;
				}
				
				if (addFuncEA)
				{
					returnValue.add(functionalEACollocated);
				}
				
					
			}
			
			
			// The last word never starts a window, since the loop stops once no second word is
			// left.
			if (!iterClone.hasNext())
			{
				break;
			}
			auxClone = (Element)iterClone.next();
			// The third word runs out one step before the second, after which it is null.
			auxClone2 = iterClone2.hasNext() ? (Element)iterClone2.next() : null;
		}
		
		return returnValue;	
	}
	
	/**
	 * Noun means NN1 or NN2, adjective JJ, preposition II and action verb one of the VV tags
	 * listed below; all comparisons are exact and case sensitive.
	 */
	private static boolean isNoun(String pos)
	{
		boolean returnValue = false;
		if (pos.equals("NN1") || pos.equals("NN2"))
		{
			returnValue = true;
		}
		
		return returnValue;
	}
	
	private static  boolean isAdjective(String pos)
	{
		boolean returnValue = false;
		if (pos.equals("JJ"))
		{
			returnValue = true;
		}
		
		return returnValue;
	}
	
	private static boolean isPreposition(String pos)
	{
		boolean returnValue = false;
		if (pos.equals("II"))
		{
			returnValue = true;
		}
		
		return returnValue;
	}
	
	
	private static boolean isActionVerb(String posTag)
	{
		boolean returnValue = false;
		
		if (posTag.equals("VV0") || posTag.equals("VVD") || posTag.equals("VVG") ||
				posTag.equals("VVGK") || posTag.equals("VVI") || posTag.equals("VVN") ||
				posTag.equals("VVNK") || posTag.equals("VVZ"))
			returnValue = true;
		
		return returnValue;
		
	}
	
	/**
	 * Returns true on the first exact match of any of the three keys, checked first against the
	 * aspect key, then the lexical variation keys, then the synonym keys. Variations and synonyms
	 * are only scanned when the earlier check fails.
	 */
	private static boolean isSameAsFunctionalEA(String key1, String key2, String key3, String functionalEarlyAspectKey, FunctionalEarlyAspect functionalEarlyAspect)
	{
		boolean returnValue = false;
		
		//Verify if the keys in the tuple are the same as the functional early aspect key
		if (key1.equals(functionalEarlyAspectKey) || key2.equals(functionalEarlyAspectKey) || key3.equals(functionalEarlyAspectKey))
		{
			returnValue = true;
		}
		else
		{
			Iterator <?> iterlexicalVars = functionalEarlyAspect.getLexicalVariations().values().iterator();
			while (iterlexicalVars.hasNext())
			{
				FunctionalEarlyAspectLexicalVariation funcEALexVar = (FunctionalEarlyAspectLexicalVariation)iterlexicalVars.next();
				String keyLexVar = funcEALexVar.getKey();
				if (key1.equals(keyLexVar) || key2.equals(keyLexVar) || 
							key3.equals(keyLexVar))
				{
					returnValue = true;
					break;
				}
			}
			
			if (!returnValue)
			{
				Iterator <?> iterSynonyms = functionalEarlyAspect.getSynonyms().values().iterator();
				while (iterSynonyms.hasNext())
				{
					FunctionalEarlyAspectSynonym funcSyn = (FunctionalEarlyAspectSynonym)iterSynonyms.next();
					String keySynonym = funcSyn.getKey();
					if (key1.equals(keySynonym) || key2.equals(keySynonym) || 
								key3.equals(keySynonym))
					{
						returnValue = true;
						break;
					}
				}
				
			}
			
		}
		
		return returnValue;
		
	}
	
	
}
