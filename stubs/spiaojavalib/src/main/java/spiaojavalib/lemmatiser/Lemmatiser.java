/*
 * Stand-in for the spiaojavalib library (Lancaster NLP tools, not served by any registry):
 * WordNet 3.1 morphology (extJWNL) gives the base form for the part of speech of a CLAWS7 tag.
 */
package spiaojavalib.lemmatiser;

import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.POS;
import spiaojavalib.WordNet;

public class Lemmatiser {

	/**
	 * The WordNet base form of the word for the part of speech of the CLAWS7 tag (N* noun, V* verb,
	 * J* adjective, R* adverb), or the word itself when the tag has none of these or WordNet has no base form.
	 */
	public String getLemmaOf(String word, String claws7Tag) {
		POS pos = null;
		if (claws7Tag != null && claws7Tag.length() > 0) {
			switch (Character.toUpperCase(claws7Tag.charAt(0))) {
			case 'N': pos = POS.NOUN; break;
			case 'V': pos = POS.VERB; break;
			case 'J': pos = POS.ADJECTIVE; break;
			case 'R': pos = POS.ADVERB; break;
			}
		}
		if (pos == null)
			return word;
		try {
			IndexWord indexWord = WordNet.dictionary().getMorphologicalProcessor().lookupBaseForm(pos, word);
			return indexWord == null ? word : indexWord.getLemma();
		} catch (JWNLException e) {
			throw new IllegalStateException("WordNet base form of " + word + " could not be read", e);
		}
	}
}
