package zalleVik.businessLogic.util;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.core.rdlModel.requirement.Degree;
import zalleVik.businessLogic.core.rdlModel.requirement.Relationship;
import zalleVik.businessLogic.core.rdlModel.requirement.RequirementObject;
import zalleVik.businessLogic.core.rdlModel.requirement.Sequencing;
import zalleVik.businessLogic.core.rdlModel.requirement.Subject;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementDegree;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementObject;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementRelationship;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementSequencing;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementSubject;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Static helpers shared by the parsers, the persisters and the label providers: the
 * tagged content of a requirement (the XML text of one WMATRIX &lt;s&gt; or &lt;pu&gt;
 * element) as text and as element, its RDL and theme markup, collocations, labels and
 * file names.
 */
public class ConversionUtilities {

	// POS sequences of the collocations: adjectives (JJ), nouns (NN1, NN2) and prepositions (II)
	private static final List COLLOCATION_PATTERNS = Arrays.asList(new String[] {
			"JJ JJ NN", "JJ NN NN", "NN JJ NN", "NN NN NN", "NN II NN", "JJ NN", "NN NN" });

	// escapes the text of the words ("&", "<") in the XML text written here
	private static final XMLOutputter OUTPUTTER = new XMLOutputter();

	/**
	 * @param taggedContent the XML text of a &lt;s&gt; or &lt;pu&gt; element, or null
	 * @return a detached &lt;ReqTagged&gt; element holding it (empty for no content)
	 */
	public static Element convertRequirementToXMLElement(String taggedContent) {
		Element returnValue = new Element("ReqTagged");
		if (taggedContent != null && !taggedContent.equals("")) {
			try {
				SAXBuilder builder = new SAXBuilder();
				returnValue = builder.build(new StringReader("<ReqTagged>" + taggedContent + "</ReqTagged>"))
						.detachRootElement();
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return returnValue;
	}
	
	public static List cloneListofWordsInSentence(Element argSentence) {
		List cloned = new ArrayList();
		List auxList = argSentence.getChildren();
		Iterator iter = auxList.iterator();
		while(iter.hasNext()) {
			Element e = (Element)iter.next();
			cloned.add(e);
		}
		return cloned;
	}
	
	public static String getParsingUnitContentWithTags(Element argParsingUnit) {
		String returnValue = "";
		StringBuffer sb = new StringBuffer();
		List sentences = argParsingUnit.getChildren();
		Iterator iter = sentences.iterator();
		sb.append("<pu>");
		while(iter.hasNext()){
			Element sentence = (Element)iter.next();
			sb.append(getSentenceContentWithTags(sentence));
		}
		sb.append("</pu>");
		returnValue = sb.toString();
		return returnValue;
	}
	
	public static String getSentenceContentWithTags(Element argSentence) {
		String returnValue = "";
		StringBuffer sb = new StringBuffer();
		List words = argSentence.getChildren();
		Iterator iter = words.iterator();
		sb.append("<s>");
		while(iter.hasNext()){
			Element word =(Element)iter.next();
			String wordPOS = word.getAttributeValue("pos");
			String wordSVO = word.getAttributeValue("svo");
			String wordSEM = word.getAttributeValue("sem");
			sb.append("<w pos=\"" + wordPOS + "\" svo=\"" + wordSVO + "\" sem=\"" + wordSEM +"\">");
			sb.append(OUTPUTTER.escapeElementEntities(word.getText()));
			sb.append("</w>");
		}
		sb.append("</s>");
		returnValue = sb.toString();
		return returnValue;
	}
	
	public static String getRequirementContentWithTags(Element argSentenceOrPunit) {
		if (argSentenceOrPunit.getName().equalsIgnoreCase("pu"))
			return getParsingUnitContentWithTags(argSentenceOrPunit);
		return getSentenceContentWithTags(argSentenceOrPunit);
	}
	
	/**
	 * RDL markup of a sentence: every word goes through the RDL tag file, which adds the
	 * subject, object, relationship, degree or sequencing it stands for to the requirement.
	 * 
	 * @param insideParsingUnit true to leave out the &lt;Requirement&gt; root (added by the parsing unit)
	 */
	public static String getSentenceContentWithRDLTags(Element argSentence, ConcernRequirement requirement,
			boolean insideParsingUnit) {
		StringBuffer sb = new StringBuffer();
		Iterator iter = argSentence.getChildren().iterator();
		while (iter.hasNext()) {
			Element word = (Element) iter.next();
			appendWordWithTag(sb, word, RDLTagFileHandler.getInstance().isOptionalElement(word, requirement));
		}
		return insideParsingUnit ? sb.toString() : "<Requirement>" + sb + "</Requirement>";
	}
	
	public static String getParsingUnitContentWithRDLTags(Element argParsingUnit, ConcernRequirement requirement) {
		StringBuffer sb = new StringBuffer("<Requirement>");
		Iterator iter = argParsingUnit.getChildren().iterator();
		while (iter.hasNext()) {
			sb.append(getSentenceContentWithRDLTags((Element) iter.next(), requirement, true));
			if (iter.hasNext())
				sb.append(" ");
		}
		return sb.append("</Requirement>").toString();
	}
	
	public static String getRequirementContentWithRDLTags(Element argSentenceOrPunit, ConcernRequirement requirement) {
		if (argSentenceOrPunit.getName().equalsIgnoreCase("pu"))
			return getParsingUnitContentWithRDLTags(argSentenceOrPunit, requirement);
		return getSentenceContentWithRDLTags(argSentenceOrPunit, requirement, false);
	}
	
	/**
	 * Theme twin of getSentenceContentWithRDLTags, through the theme tag file.
	 */
	public static String getSentenceContentWithThemeTags(Element argSentence, ThemeRequirement requirement,
			boolean insideParsingUnit) {
		StringBuffer sb = new StringBuffer();
		Iterator iter = argSentence.getChildren().iterator();
		while (iter.hasNext()) {
			Element word = (Element) iter.next();
			appendWordWithTag(sb, word, ThemeTagFileHandler.getInstance().isOptionalElement(word, requirement));
		}
		return insideParsingUnit ? sb.toString() : "<Requirement>" + sb + "</Requirement>";
	}
	
	public static String getParsingUnitContentWithThemeTags(Element argParsingUnit, ThemeRequirement requirement) {
		StringBuffer sb = new StringBuffer("<Requirement>");
		Iterator iter = argParsingUnit.getChildren().iterator();
		while (iter.hasNext()) {
			sb.append(getSentenceContentWithThemeTags((Element) iter.next(), requirement, true));
			if (iter.hasNext())
				sb.append(" ");
		}
		return sb.append("</Requirement>").toString();
	}
	
	public static String getRequirementContentWithThemeTags(Element argSentenceOrPunit, ThemeRequirement requirement) {
		if (argSentenceOrPunit.getName().equalsIgnoreCase("pu"))
			return getParsingUnitContentWithThemeTags(argSentenceOrPunit, requirement);
		return getSentenceContentWithThemeTags(argSentenceOrPunit, requirement, false);
	}
	
	private static void appendWordWithTag(StringBuffer sb, Element word, Object property) {
		if (sb.length() > 0 && !"PUNC".equalsIgnoreCase(word.getAttributeValue("sem")))
			sb.append(" ");
		String text = OUTPUTTER.escapeElementEntities(word.getText());
		if (property instanceof Subject || property instanceof ThemeRequirementSubject)
			sb.append("<Subject>" + text + "</Subject>");
		else if (property instanceof RequirementObject || property instanceof ThemeRequirementObject)
			sb.append("<Object>" + text + "</Object>");
		else if (property instanceof Relationship)
			sb.append(tag("Relationship", ((Relationship) property).getType(),
					((Relationship) property).getSemantics(), null, text));
		else if (property instanceof ThemeRequirementRelationship)
			sb.append(tag("Relationship", ((ThemeRequirementRelationship) property).getType(),
					((ThemeRequirementRelationship) property).getSemantics(), null, text));
		else if (property instanceof Degree)
			sb.append(tag("Degree", ((Degree) property).getType(), ((Degree) property).getSemantics(),
					((Degree) property).getLevel(), text));
		else if (property instanceof ThemeRequirementDegree)
			sb.append(tag("Degree", ((ThemeRequirementDegree) property).getType(),
					((ThemeRequirementDegree) property).getSemantics(), ((ThemeRequirementDegree) property).getLevel(), text));
		else if (property instanceof Sequencing)
			sb.append(tag("Sequencing", ((Sequencing) property).getType(), ((Sequencing) property).getMeaning(), null, text));
		else if (property instanceof ThemeRequirementSequencing)
			sb.append(tag("Sequencing", ((ThemeRequirementSequencing) property).getType(),
					((ThemeRequirementSequencing) property).getMeaning(), null, text));
		else
			sb.append(text);
	}
	
	private static String tag(String name, String type, String semantics, String level, String text) {
		return "<" + name + " type=\"" + type + "\" semantics=\"" + semantics + "\""
				+ (level == null ? "" : " level=\"" + level + "\"") + ">" + text + "</" + name + ">";
	}
	
	/**
	 * @return the collocations of the theme in the requirement, as new themes
	 */
	public static Collection addCollocationsInThemeRequirement(Theme theme, ThemeRequirement requirement) {
		Collection returnValue = new ArrayList();
		Iterator iter = findCollocations(theme, requirement.getTaggedContent()).iterator();
		while (iter.hasNext()) {
			String[] collocation = (String[]) iter.next();
			Theme themeCol = new Theme();
			themeCol.setKey(collocation[0]);
			themeCol.setName(collocation[1]);
			themeCol.setPosTag(collocation[2]);
			themeCol.setTypeOfTheme(Theme.THEME_TYPE_IS_COLLOCATION);
			returnValue.add(themeCol);
		}
		return returnValue;
	}
	
	/**
	 * Finds in the tagged content of a requirement the word sequences of the collocation
	 * patterns that hold the key of the abstraction (a theme, viewpoint, early aspect or
	 * concern) or of one of its synonyms or lexical variations.
	 * 
	 * @return a list of String[] {key, name, POS tags} of the collocations
	 */
	public static List findCollocations(Object abstraction, String taggedContent) {
		List returnValue = new ArrayList();
		Collection keys = keysOf(abstraction);
		Iterator iterSentences = convertRequirementToXMLElement(taggedContent).getDescendants(new ElementFilter("s"));
		while (iterSentences.hasNext()) {
			List words = ((Element) iterSentences.next()).getChildren();
			for (int i = 0; i < words.size(); i++) {
				for (int n = Math.min(3, words.size() - i); n >= 2; n--) {
					String[] collocation = { "", "", "" };
					String pattern = "";
					boolean hasKey = false;
					for (int j = i; j < i + n; j++) {
						Element word = (Element) words.get(j);
						String pos = word.getAttributeValue("pos");
						String separator = j == i ? "" : " ";
						collocation[0] += separator + word.getText().trim().toLowerCase();
						collocation[1] += separator + word.getText();
						collocation[2] += separator + pos;
						pattern += separator + (pos.equals("NN1") || pos.equals("NN2") ? "NN" : pos);
						hasKey = hasKey || keys.contains(word.getText().trim().toLowerCase());
					}
					if (hasKey && COLLOCATION_PATTERNS.contains(pattern)) {
						returnValue.add(collocation);
						break;
					}
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * @return the label of a concern requirement with the words of the concern in brackets,
	 *         "" when there is no concern
	 */
	public static String decoratedContentOfConcernRequirement(Concern concern, ConcernRequirement requirement) {
		if (concern == null)
			return "";
		return requirement.localIDWithNestedValues() + " " + decorate(requirement.getContent(), keysOf(concern));
	}
	
	public static boolean isConcernSubjectInRequirement(Concern concern, ConcernRequirement requirement) {
		return isSubjectInTaggedContent(keysOf(concern), requirement.getTaggedContent());
	}
	
	/**
	 * @param father the viewpoint, early aspect or functional early aspect the requirement is shown under
	 * @return the label of the requirement with the words of father in brackets, "" for no father
	 */
	public static String decoratedContentOfRequirement(Object father, Requirement requirement) {
		Collection keys = keysOf(father);
		if (keys.isEmpty())
			return "";
		return requirement.getId() + " " + decorate(requirement.getContent(), keys);
	}
	
	public static boolean isConceptSubjectInRequirement(Object father, Requirement requirement) {
		return isSubjectInTaggedContent(keysOf(father), requirement.getTaggedContent());
	}
	
	// the key of the abstraction and of its synonyms and lexical variations
	private static Collection keysOf(Object abstraction) {
		Collection keys = new ArrayList();
		if (abstraction instanceof Concern) {
			keys.add(((Concern) abstraction).getKey());
			keys.addAll(((Concern) abstraction).getSynonyms().keySet());
			keys.addAll(((Concern) abstraction).getLexicalVariations().keySet());
		} else if (abstraction instanceof Theme) {
			keys.add(((Theme) abstraction).getKey());
			keys.addAll(((Theme) abstraction).getSynonyms().keySet());
			keys.addAll(((Theme) abstraction).getLexicalVariations().keySet());
		} else if (abstraction instanceof ViewPoint) {
			keys.add(((ViewPoint) abstraction).getKey());
			keys.addAll(((ViewPoint) abstraction).getSynonyms().keySet());
			keys.addAll(((ViewPoint) abstraction).getLexicalVariations().keySet());
		} else if (abstraction instanceof EarlyAspect) {
			keys.add(((EarlyAspect) abstraction).getKey());
			keys.addAll(((EarlyAspect) abstraction).getSynonyms().keySet());
			keys.addAll(((EarlyAspect) abstraction).getLexicalVariations().keySet());
		} else if (abstraction instanceof FunctionalEarlyAspect) {
			keys.add(((FunctionalEarlyAspect) abstraction).getKey());
			keys.addAll(((FunctionalEarlyAspect) abstraction).getSynonyms().keySet());
			keys.addAll(((FunctionalEarlyAspect) abstraction).getLexicalVariations().keySet());
		}
		return keys;
	}
	
	private static String decorate(String content, Collection keys) {
		Iterator iter = keys.iterator();
		while (iter.hasNext()) {
			Pattern pattern = Pattern.compile("\\b(" + Pattern.quote((String) iter.next()) + ")\\b",
					Pattern.CASE_INSENSITIVE);
			content = pattern.matcher(content).replaceAll("[$1]");
		}
		return content;
	}
	
	// true when a word of the tagged content is a subject (svo s...) and one of the keys
	private static boolean isSubjectInTaggedContent(Collection keys, String taggedContent) {
		Iterator iter = convertRequirementToXMLElement(taggedContent).getDescendants(new ElementFilter("w"));
		while (iter.hasNext()) {
			Element word = (Element) iter.next();
			String svo = word.getAttributeValue("svo");
			if (svo != null && svo.toLowerCase().startsWith("s") && keys.contains(word.getText().trim().toLowerCase()))
				return true;
		}
		return false;
	}
	
	/**
	 * @return the folder of the file, ending with a separator
	 */
	public static String folderWhereIsFile(String fullFilePath) {
		return new File(fullFilePath).getAbsoluteFile().getParent() + File.separator;
	}
	
	public static String nameFileWithoutExtension(String fullFilePath) {
		String nameFile = new File(fullFilePath).getName();
		int i = nameFile.lastIndexOf(".");
		return i == -1 ? nameFile : nameFile.substring(0, i);
	}
}
