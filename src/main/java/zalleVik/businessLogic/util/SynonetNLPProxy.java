package zalleVik.businessLogic.util;

import java.util.Iterator;
import java.util.Vector;

import spiaojavalib.lemmatiser.Lemmatiser;
import spiaojavalib.lextools.Stemmer;
import spiaojavalib.lextools.Synonet2;

/**
 * SynonetNLPProxy improves performance by keeping only one reference to NLP-related
 * classes so that initialisation is only performed once.
 * 
 */
public class SynonetNLPProxy {
	private static Stemmer stemmer;

	private static Synonet2 synonet;

	private static Lemmatiser lemmatiser;

	static {
		// All three tools are built once when the class loads; if one constructor throws, the
		// class cannot be used for the rest of the run.
		stemmer = new Stemmer();
		synonet = new Synonet2();
		lemmatiser = new Lemmatiser();
	}

	/**
	 * Checks whether or the input String parameters share the same stem.
	 * 
	 * @param word1 - the first word to stem.
	 * @param word2 - the second word to stem.
	 * @return returns whether the two words map to the same stem.
	 */
	public static boolean isSameStem(String word1, String word2) {
		boolean retBool = false;

		// Changes the String word to lower case
		String stem1 = stemmer.getStem(word1.toLowerCase());
		String stem2 = stemmer.getStem(word2.toLowerCase());
		if (stem1.equalsIgnoreCase(stem2)) {
			retBool = true;
		}
		return retBool;
	}

	public static String getStem(String s1) {
		String stem = stemmer.getStem(s1.toLowerCase());
		return stem;
	}

	/**
	 * Returns whether the two input strings are synonyms of each other.
	 * 
	 * @param word1 - String 1 to compare
	 * @param word2 - String 2 to compare
	 * @return Whether the two strings are synonyms
	 */
	public static boolean isSynonym(String word1, String word2) {
		boolean returnVal = false;
		// Only word1's substitutes are looked up, so isSynonym(a, b) and isSynonym(b, a) can
		// differ; a null list counts as no synonym.
		Vector<?> v = synonet.getSubstitute(stemmer.getStem(word1.toLowerCase()));

		if (v != null) {
			Iterator<?> iter = v.iterator();
			String stem2 = stemmer.getStem(word2.toLowerCase());

			while (iter.hasNext()) {
				String stem1 = (String) iter.next();

				if (stem1.equalsIgnoreCase(stem2)) {
					returnVal = true;
					break;
				}
			}
		}
		return returnVal;
	}

	/**
	 * Sees if the input words have the same lemma.
	 * 
	 * @param word1 - String 1
	 * @param word1POS - Part of speech of string1.
	 * @param word2 - String 2
	 * @param word2POS - Part of speech of string2.
	 * @return Whether the words share the same lemma.
	 */
	public static boolean isSameLemma(String word1, String word1POS, String word2,
			String word2POS) {
		boolean returnVal = false;
		// Each word is lemmatised with its own POS tag, and the lemmas are compared
		// case-sensitively.
		String lemma1 = lemmatiser.getLemmaOf(word1.toLowerCase(), word1POS);
		String lemma2 = lemmatiser.getLemmaOf(word2.toLowerCase(), word2POS);
		if (lemma1.equals(lemma2))
			returnVal = true;
		return returnVal;
	}
}
