package zalleVik.businessLogic.util;

/**
 * This is for handling semantic and POS tagging
 * 
 */
public class PosSemTagHandler {
	/**
	 * Function to truncate a text after given character in input.
	 * 
	 * @param fullSemTag full Semantic Tag
	 * @return A substring trimmed of input
	 */
	public static String semanticTagTrimmed(String fullSemTag) {
		String returnValue = "";
		// A '/' wins over '[': if a tag holds both, the cut is at the first '/', even when a '['
		// comes before it.
		int i = fullSemTag.indexOf('/');
		StringBuffer sb = new StringBuffer();
		if (i != -1) {
			sb.append(fullSemTag.substring(0, i));// trimmed semtag with meronyms
		} else {
			i = fullSemTag.indexOf('[');
			if (i != -1) {
				sb.append(fullSemTag.substring(0, i));// trimmed semtag without
				// meronyms
			} else
				// sem tag is neither a meronym nor a meaning provider
				sb.append(fullSemTag);
		}
		// do the + to space operation
		i = sb.indexOf("+");
		if (i != -1) {
			sb.setCharAt(i, ' ');
		} else {
			i = sb.indexOf("-");
			if (i != -1)
				sb.setCharAt(i, ' ');
		}
		// Trimming drops the space left when the tag started or ended with '+' or '-'.
		returnValue = sb.toString().trim();
		return returnValue;
	}

	/**
	 * Comparison of given SEMTAG (fullSemanticTag) with given string
	 * (comparisonTagValue)
	 * 
	 * @param fullSemanticTag full Semantic Tag
	 * @param comparisonTagValue string for comparison
	 * @return whether two values compares ignoring case
	 */
	public static boolean compareWithTrimmedSemanticTag(String fullSemanticTag,
			String comparisonTagValue) {
		boolean returnValue = false;
		// trim the fullSemanticTag first and then compare with comparisonTagValue
		String trimmed = semanticTagTrimmed(fullSemanticTag);
		// The whole trimmed tag must match, ignoring case; a null comparison value gives false.
		if (trimmed.equalsIgnoreCase(comparisonTagValue))
			returnValue = true;
		return returnValue;
	}

	/**
	 * This function determines whether or not to include the textual representation
	 * of a parsed punctuation symbol.
	 * 
	 * @param punc given punctuation to handled
	 * @return A String determining how to handle this punctuation
	 */
	public static String handlePunctuation(String punc) {
		String ret = "";
		// Only "(" maps to a single space; every other punctuation maps to the empty string.
		if (punc.equalsIgnoreCase("("))
			ret = " ";
		return ret;
	}

	/**
	 * Checks whether or not a word needs specific treatment.
	 * 
	 * @param word given word to handle
	 * @return Whether or not a word needs specific treatment.
	 */
	public static boolean isExceptionalWord(String word) {
		boolean ret = false;
		if (word.equals("("))
			ret = true;
		return ret;
	}

	/**
	 * Checks whether the input SEMTAGS are the same, ignoring meronyms.
	 * 
	 * @param s1 Semantic tag 1
	 * @param s2 Semantic tag 2
	 * @return Whether or not the input SEMTAGS are the same, ignoring meronyms.
	 */
	public static boolean isSameSEMtag(String s1, String s2) {
		boolean retBool = false;
		// Removing parts of the semantic tag
		s1 = truncateSEMTagMW(s1);
		s2 = truncateSEMTagMW(s2);
		s1 = truncateSEMTagMM(s1);
		s2 = truncateSEMTagMM(s2);

		if (s1.equals(s2))
			retBool = true;
		return retBool;
	}

	/**
	 * Helper method for truncating the meronym/MW part of semtag.
	 * 
	 * @param s Semantic tag 1
	 * @return Truncated semantic tag.
	 */
	private static String truncateSEMTagMW(String s) {
		String ret = s;
		int i = ret.indexOf("[");
		if (i != -1)
			ret = ret.substring(0, i);
		return ret;
	}

	/**
	 * Helper method for truncating the meronym/MM part of semtag.
	 * 
	 * @param s Semantic tag 1
	 * @return Truncated semantic tag.
	 */
	private static String truncateSEMTagMM(String s) {
		String ret = s;
		int i = ret.indexOf("/");
		if (i != -1)
			ret = ret.substring(0, i);
		return ret;
	}

	/**
	 * This function is for detecting action verbs
	 * 
	 * @param posTag - part of speech tag
	 * @return Whether or not the input POStag/word qualifies as (or possibly be or) an
	 *         Action Verb.
	 */
	public static boolean isActionVerb(String posTag) {
		boolean returnValue = false;
		// Only these eight exact tag strings count, compared case-sensitively.
		if (posTag.equals("VV0") || posTag.equals("VVD") || posTag.equals("VVG")
				|| posTag.equals("VVGK") || posTag.equals("VVI") || posTag.equals("VVN")
				|| posTag.equals("VVNK") || posTag.equals("VVZ")) // all verbs
			returnValue = true;
		return returnValue;
	}
}
