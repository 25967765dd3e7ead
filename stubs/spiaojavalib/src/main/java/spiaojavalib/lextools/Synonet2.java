/*
 * Stand-in for the spiaojavalib library (Lancaster NLP tools, not served by any registry):
 * a stem-keyed view of WordNet 3.1 (extJWNL) built with the Snowball stemmer of this stand-in.
 */
package spiaojavalib.lextools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.POS;
import net.sf.extjwnl.data.Synset;
import net.sf.extjwnl.data.Word;
import net.sf.extjwnl.dictionary.Dictionary;
import spiaojavalib.WordNet;

public class Synonet2 {

	/** stem -> WordNet index words (lemmas of any part of speech) that have that stem; built once */
	private static Map<String, List<IndexWord>> wordsByStem;

	private final Stemmer stemmer = new Stemmer();

	/**
	 * The stems of the synonyms (members of every sense's synset) of the WordNet words that have the given stem,
	 * or null when no WordNet word has that stem.
	 */
	public Vector<String> getSubstitute(String stem) {
		List<IndexWord> words = wordsByStem().get(stem.toLowerCase());
		if (words == null)
			return null;
		Vector<String> substitutes = new Vector<String>();
		for (IndexWord indexWord : words)
			for (Synset synset : indexWord.getSenses())
				for (Word word : synset.getWords()) {
					String wordStem = stemmer.getStem(word.getLemma());
					if (!substitutes.contains(wordStem))
						substitutes.add(wordStem);
				}
		return substitutes;
	}

	private synchronized Map<String, List<IndexWord>> wordsByStem() {
		if (wordsByStem == null) {
			Dictionary dictionary = WordNet.dictionary();
			Map<String, List<IndexWord>> index = new HashMap<String, List<IndexWord>>();
			try {
				for (POS pos : POS.getAllPOS()) {
					Iterator<IndexWord> iter = dictionary.getIndexWordIterator(pos);
					while (iter.hasNext()) {
						IndexWord indexWord = iter.next();
						index.computeIfAbsent(stemmer.getStem(indexWord.getLemma()), k -> new ArrayList<IndexWord>())
								.add(indexWord);
					}
				}
			} catch (JWNLException e) {
				throw new IllegalStateException("WordNet index could not be read", e);
			}
			wordsByStem = index;
		}
		return wordsByStem;
	}
}
