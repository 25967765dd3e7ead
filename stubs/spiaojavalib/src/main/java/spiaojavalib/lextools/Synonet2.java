/*
 * Stand-in for the spiaojavalib library (Lancaster NLP tools, not served by any registry):
 * a stem-keyed view of WordNet 3.1 (extJWNL) built with the Snowball stemmer of this stand-in.
 */
package spiaojavalib.lextools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.POS;
import net.sf.extjwnl.data.Synset;
import net.sf.extjwnl.data.Word;
import net.sf.extjwnl.dictionary.Dictionary;
import spiaojavalib.WordNet;

public class Synonet2 {

	/** stem -> the WordNet lemmas (of any part of speech) that have that stem; built once */
	private static Map<String, Set<String>> lemmasByStem;

	private final Stemmer stemmer = new Stemmer();

	/**
	 * The stems of the synonyms (members of every sense's synset) of the WordNet words that have the given stem,
	 * or null when no WordNet word has that stem.
	 */
	public Vector<String> getSubstitute(String stem) {
		Set<String> lemmas = lemmasByStem().get(stem.toLowerCase());
		if (lemmas == null)
			return null;
		Vector<String> substitutes = new Vector<String>();
		try {
			for (String lemma : lemmas)
				for (POS pos : POS.getAllPOS()) {
					IndexWord indexWord = WordNet.dictionary().getIndexWord(pos, lemma);
					if (indexWord != null)
						for (Synset synset : indexWord.getSenses())
							for (Word word : synset.getWords()) {
								String wordStem = stemmer.getStem(word.getLemma());
								if (!substitutes.contains(wordStem))
									substitutes.add(wordStem);
							}
				}
		} catch (JWNLException e) {
			throw new IllegalStateException("WordNet synonyms of " + stem + " could not be read", e);
		}
		return substitutes;
	}

	private static synchronized Map<String, Set<String>> lemmasByStem() {
		if (lemmasByStem == null) {
			Stemmer stemmer = new Stemmer();
			Dictionary dictionary = WordNet.dictionary();
			Map<String, Set<String>> index = new HashMap<String, Set<String>>();
			try {
				for (POS pos : POS.getAllPOS()) {
					Iterator<IndexWord> iter = dictionary.getIndexWordIterator(pos);
					while (iter.hasNext()) {
						String lemma = iter.next().getLemma();
						index.computeIfAbsent(stemmer.getStem(lemma), k -> new LinkedHashSet<String>()).add(lemma);
					}
				}
			} catch (JWNLException e) {
				throw new IllegalStateException("WordNet index could not be read", e);
			}
			lemmasByStem = index;
		}
		return lemmasByStem;
	}
}
