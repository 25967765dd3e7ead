/*
 * Stand-in for the spiaojavalib library (Lancaster NLP tools, not served by any registry):
 * the English Snowball (Porter2) stemmer of Apache OpenNLP does the work.
 */
package spiaojavalib.lextools;

import opennlp.tools.stemmer.snowball.SnowballStemmer;

public class Stemmer {

	private final SnowballStemmer stemmer = new SnowballStemmer(SnowballStemmer.ALGORITHM.ENGLISH);

	/** The stem of the lower-cased word (never null). */
	public synchronized String getStem(String word) {
		return stemmer.stem(word.toLowerCase()).toString();
	}
}
