/*
 * Stand-in for the WMATRIX service: its tagger. Every non-empty line of the text is one requirement, written as
 * one <s> (one sentence) or a <pu> of <s> (several); each token is <w pos=".." sem=".." svo="..">word</w>.
 * pos: OpenNLP's POS tagger (Penn tags) mapped to CLAWS7; sem: USAS tags from the word table semtags.txt, also for
 * the -s/-es/-d/-ed/-ing forms of a listed word (unknown Z99, punctuation PUNC); svo: nouns before the sentence's
 * first lexical verb "s", lexical verbs "v", nouns after it "o". Also counts the words for the frequency list.
 */
package wmatrix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTagFormat;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.tokenize.SimpleTokenizer;

public class Tagger {
	private static final Map<String, String> PENN_TO_CLAWS = new HashMap<>();
	private static final Map<String, String> BE_FORMS = new HashMap<>();
	static {
		// Penn -> CLAWS7; for verbs only the CLAWS ending, its stem VV/VB/VH/VD is chosen by the word (claws())
		String[] penn = { "CC", "CC", "CD", "MC", "EX", "EX", "FW", "FW", "IN", "II", "JJ", "JJ", "JJR", "JJR",
				"JJS", "JJT", "LS", "MC", "MD", "VM", "NN", "NN1", "NNS", "NN2", "NNP", "NP1", "NNPS", "NP2",
				"PDT", "DB", "POS", "GE", "PRP", "PPH1", "PRP$", "APPGE", "RB", "RR", "RBR", "RRR", "RBS", "RRT",
				"RP", "RP", "SYM", "ZZ1", "TO", "TO", "UH", "UH", "WDT", "DDQ", "WP", "PNQS", "WP$", "DDQGE",
				"WRB", "RRQ", "VB", "I", "VBP", "0", "VBZ", "Z", "VBD", "D", "VBG", "G", "VBN", "N" };
		for (int i = 0; i < penn.length; i += 2)
			PENN_TO_CLAWS.put(penn[i], penn[i + 1]);
		String[] be = { "be", "VBI", "am", "VBM", "is", "VBZ", "are", "VBR", "was", "VBDZ", "were", "VBDR",
				"been", "VBN", "being", "VBG" };
		for (int i = 0; i < be.length; i += 2)
			BE_FORMS.put(be[i], be[i + 1]);
	}

	private final POSTaggerME posTagger;
	private final Map<String, String> semTags = new HashMap<>();

	public Tagger() {
		try (InputStream model = Tagger.class.getResourceAsStream("/en-pos-maxent.bin");
				BufferedReader table = new BufferedReader(new InputStreamReader(
						Tagger.class.getResourceAsStream("semtags.txt"), StandardCharsets.UTF_8))) {
			posTagger = new POSTaggerME(new POSModel(model), POSTagFormat.PENN);
			for (String line; (line = table.readLine()) != null;)
				if (!line.startsWith("#"))
					semTags.put(line.split("\t")[0], line.split("\t")[1]);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** @return {tagged body, frequency list} of the text */
	public synchronized String[] tag(String text) {
		StringBuilder xml = new StringBuilder();
		Map<String, Integer> counts = new TreeMap<>();
		int total = 0;
		for (String line : text.split("\r?\n")) {
			String[] tokens = SimpleTokenizer.INSTANCE.tokenize(line);
			List<String> sentences = new ArrayList<>();
			int start = 0;
			for (int i = 0; i < tokens.length; i++) {
				boolean end = i == tokens.length - 1 || tokens[i].matches("[.!?]")
						&& Character.isUpperCase(tokens[i + 1].charAt(0));
				if (end) {
					String[] sentence = Arrays.copyOfRange(tokens, start, i + 1);
					sentences.add(sentence(sentence));
					start = i + 1;
					for (String t : sentence)
						if (!isPunctuation(t)) {
							counts.merge(t.toLowerCase(), 1, Integer::sum);
							total++;
						}
				}
			}
			if (sentences.size() == 1)
				xml.append(sentences.get(0)).append('\n');
			else if (sentences.size() > 1)
				xml.append("<pu>").append(String.join("", sentences)).append("</pu>\n");
		}
		StringBuilder freq = new StringBuilder("TOTAL " + total);
		counts.forEach((word, n) -> freq.append('\n').append(word).append(' ').append(n));
		return new String[] { xml.toString().trim(), freq.toString() };
	}

	private String sentence(String[] tokens) {
		String[] pos = posTagger.tag(tokens);
		int verb = tokens.length;
		for (int i = 0; i < tokens.length; i++) {
			pos[i] = claws(tokens[i], pos[i]);
			if (verb == tokens.length && pos[i].startsWith("VV"))
				verb = i;
		}
		StringBuilder s = new StringBuilder("<s>");
		for (int i = 0; i < tokens.length; i++) {
			boolean noun = pos[i].startsWith("NN") || pos[i].startsWith("NP");
			String svo = pos[i].startsWith("VV") ? "v" : !noun || verb == tokens.length ? "" : i < verb ? "s" : "o";
			s.append("<w pos=\"").append(escape(pos[i])).append("\" sem=\"").append(sem(tokens[i]))
					.append("\" svo=\"").append(svo).append("\">").append(escape(tokens[i])).append("</w>");
		}
		return s.append("</s>").toString();
	}

	private static String claws(String token, String penn) {
		String word = token.toLowerCase();
		if (isPunctuation(token))
			return token;
		if (word.equals("the"))
			return "AT";
		if (word.equals("a") || word.equals("an"))
			return "AT1";
		if (penn.equals("DT"))
			return "DD";
		String claws = PENN_TO_CLAWS.getOrDefault(penn, penn);
		if (!penn.startsWith("VB"))
			return claws;
		if (BE_FORMS.containsKey(word))
			return BE_FORMS.get(word);
		if (word.matches("ha(ve|s|d|ving)"))
			return "VH" + claws;
		if (word.matches("d(o|oes|id|oing|one)"))
			return "VD" + claws;
		return "VV" + claws;
	}

	private String sem(String token) {
		String word = token.toLowerCase();
		if (isPunctuation(token))
			return "PUNC";
		for (String ending : new String[] { "", "s", "es", "d", "ed", "ing" }) {
			String stem = word.substring(0, word.length() - (word.endsWith(ending) ? ending.length() : 0));
			if (semTags.containsKey(stem))
				return semTags.get(stem);
		}
		return "Z99";
	}

	private static boolean isPunctuation(String token) {
		return !token.matches(".*[\\p{L}\\p{N}].*");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
