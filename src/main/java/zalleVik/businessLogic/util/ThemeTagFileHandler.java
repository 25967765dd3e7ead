package zalleVik.businessLogic.util;

import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementDegree;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementObject;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementRelationship;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementSequencing;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementSubject;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Responsible for reading the information from the RDL Tag file for theme
 * requirements.
 * 
 */
public class ThemeTagFileHandler {
	// the name of the RDL Tags xml file

	static String fileName = "/lib/rdlTags.xml";//$NON-NLS-1$

	// temp reference for the stored data in the xml file

	static Document doc;

	private static ThemeTagFileHandler instance;

	/**
	 * Constructor
	 */
	private ThemeTagFileHandler() {
		// read xml file to memory
		readXMLFile();
	}

	/**
	 * Singleton instantiator
	 * 
	 * @return ThemeTagFileHandler
	 */
	public static ThemeTagFileHandler getInstance() {
		// The first call parses the XML file; if that throws, instance stays null and the next
		// call parses again.
		if (instance == null) {
			instance = new ThemeTagFileHandler();
		}
		return instance;
	}

	/**
	 * Method for initialising needed variables for parsing.
	 */
	private void readXMLFile() {
		// parse the stuff into memory
		SAXBuilder builder = new SAXBuilder();
		// the same file as RDLTagFileHandler, from the plug-in bundle or the class path
		URL url = ThemeTagFileHandler.class.getResource(fileName);
		// This class keeps its own static document, so the file RDLTagFileHandler reads is parsed
		// a second time here. Both failure kinds become an unchecked IllegalStateException naming
		// the file.
		try {
			doc = builder.build(url);
		} catch (JDOMException e) {
			throw new IllegalStateException("Cannot read " + fileName, e);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + fileName, e);
		}
	}

	/**
	 * The method does the following: This method checks whether the wordElement is an
	 * optional property entry of the requirement. If it is, an optional property entry is
	 * added to the requirement.
	 * 
	 * @param wordElement
	 * @param requirement
	 * @return the optional property found, or null if there is none
	 */
	public Object isOptionalElement(Element wordElement, ThemeRequirement requirement) {
		// At most one property is added per call. Checks run in a fixed order: subject, object,
		// tag-file lookups, then the SVO verb fallback, and the first match wins.
		Object returnValue = null;
		// get typical attributes
		String svoTag = wordElement.getAttributeValue("svo");//$NON-NLS-1$
		String semTag = wordElement.getAttributeValue("sem");//$NON-NLS-1$
		String word = wordElement.getText();

		// check if it is a subject
		returnValue = isSubject(svoTag, word, requirement);
		if (returnValue != null) {
			// add it as an optional property of the requirement
			requirement.addOptionalProperty(returnValue);
			return returnValue;
		}

		// check if it is an object
		returnValue = isObject(svoTag, word, requirement);
		if (returnValue != null) {
			// add it as an optional property of the requirement
			requirement.addOptionalProperty(returnValue);
			return returnValue;
		}

		// go through the other tags
		Element root = doc.getRootElement();
		List<?> children = root.getChildren();
		Iterator<?> iter = children.iterator();

		// Set on any tag-file match (relationship, degree or sequencing); it blocks the SVO
		// fallback.
		boolean flagRelationship = false;

		// iterate over the first level
		while (iter.hasNext()) {
			// Root children are visited in file order; a sem tag listed under several roots
			// resolves to whichever root comes first. Elements with other names are skipped.
			Element son = (Element) iter.next();

			if ("relationship_types_root".equals(son.getName())) {//$NON-NLS-1$
				returnValue = isRelationship(semTag, son, word, requirement);
				if (returnValue != null) {
					// add it as an optional property of the requirement
					requirement.addOptionalProperty(returnValue);
					flagRelationship = true;
					break;
				}

			} else if ("degree_types_root".equals(son.getName())) {//$NON-NLS-1$
				returnValue = isDegree(semTag, son, word, requirement);
				if (returnValue != null) {
					// add it as an optional property of the requirement
					requirement.addOptionalProperty(returnValue);
					flagRelationship = true;
					break;
				}
			} else if ("sequencing_types_root".equals(son.getName())) {//$NON-NLS-1$
				returnValue = isSequencing(semTag, son, word, requirement);
				if (returnValue != null) {
					// add it as an optional property of the requirement
					requirement.addOptionalProperty(returnValue);
					flagRelationship = true;
					break;
				}
			}
		}

		// A verb whose sem tag appears in the file keeps the file's type, not the "undefinedType"
		// fallback.
		if (!flagRelationship) {
			// try relationship based on svoTag
			returnValue = isRelationshipSVOBased(svoTag, word, requirement);
			if (returnValue != null) {
				// add it as an optional property of the requirement
				requirement.addOptionalProperty(returnValue);
			}
		}

		// Null when nothing matched, and the requirement is then unchanged.
		return returnValue;
	}

	/**
	 * This method checks whether the semantic tag is an entry in the relationship types
	 * part of the xml document. If it is, the ThemeRequirementRelationship object is
	 * created and is associated with the theme requirement.
	 * 
	 * @param semTag
	 * @param relationshipRoot
	 * @param word
	 * @param requirement
	 * @return the relationship, or null if the semantic tag is not found
	 */
	private Object isRelationship(String semTag, Element relationshipRoot, String word,
			ThemeRequirement requirement) {
		Object returnValue = null;
		ThemeRequirementRelationship rel = new ThemeRequirementRelationship(requirement);
		List<?> children = relationshipRoot.getChildren();

		Iterator<?> iterRelTypes = children.iterator();
		while (iterRelTypes.hasNext()) {
			Element relType = (Element) iterRelTypes.next();
			String semTagRelType = relType.getAttributeValue("sem");//$NON-NLS-1$
			// Each type element needs a "sem" attribute, or this throws. A match on the type
			// itself sets only content and type, leaving semantics unset.
			if (semTagRelType.equals(semTag)) {
				rel.setContent(word);
				rel.setType(relType.getAttributeValue("type"));//$NON-NLS-1$
				returnValue = rel;
				break;
			}
			else {
				// The search is two levels deep: a type's own tag is checked before its direct
				// sub-types, and all of them before the next type. A sub-type match takes
				// semantics from the sub-type and type from its parent.
				List<?> subTypes = relType.getChildren();
				Iterator<?> iterSubTypes = subTypes.iterator();
				while (iterSubTypes.hasNext()) {

					Element relSubType = (Element) iterSubTypes.next();
					String semTagRelSubType = relSubType.getAttributeValue("sem");//$NON-NLS-1$;

					if (semTagRelSubType.equals(semTag)) {
						rel.setContent(word);
						rel.setSemantics(relSubType.getAttributeValue("semantics"));//$NON-NLS-1$
						rel.setType(relType.getAttributeValue("type"));//$NON-NLS-1$
						returnValue = rel;
						break;
					}
				}
				if (returnValue != null) {
					// if we get something, we can quit
					// this means that the semTag has been found
					break;
				}
			}
		}

		return returnValue;
	}

	/**
	 * This method checks whether the semantic tag is an entry in the degree types part
	 * of the xml document. If it is, the ThemeRequirementDegree object is created and is
	 * associated with the theme requirement.
	 * 
	 * @param semTag
	 * @param degreeRoot
	 * @param word
	 * @param requirement
	 * @return the degree, or null if the semantic tag is not found
	 */
	private Object isDegree(String semTag, Element degreeRoot, String word,
			ThemeRequirement requirement) {
		Object returnValue = null;
		ThemeRequirementDegree degree = new ThemeRequirementDegree(requirement);
		List<?> children = degreeRoot.getChildren();

		Iterator<?> iterDegreeTypes = children.iterator();
		while (iterDegreeTypes.hasNext()) {
			Element degreeType = (Element) iterDegreeTypes.next();
			String semTagDegreeType = degreeType.getAttributeValue("sem");//$NON-NLS-1$
			// Only direct children are searched, and each needs a "sem" attribute. The level is
			// stored as the raw attribute string.
			if (semTagDegreeType.equals(semTag)) {
				degree.setContent(word);
				degree.setType(degreeType.getAttributeValue("type"));//$NON-NLS-1$
				degree.setSemantics(degreeType.getAttributeValue("semantics"));//$NON-NLS-1$
				degree.setLevel(degreeType.getAttributeValue("level"));//$NON-NLS-1$
				returnValue = degree;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * This method checks whether the semantic tag is an entry in the sequencing types
	 * part of the xml document. If it is, the ThemeRequirementSequencing object is
	 * created and is associated with the theme requirement.
	 * 
	 * @param semTag
	 * @param sequencingRoot
	 * @param word
	 * @param requirement
	 * @return the sequencing, or null if the semantic tag is not found
	 */
	private Object isSequencing(String semTag, Element sequencingRoot, String word,
			ThemeRequirement requirement) {
		Object returnValue = null;
		ThemeRequirementSequencing sequencing = new ThemeRequirementSequencing(
				requirement);
		List<?> children = sequencingRoot.getChildren();

		Iterator<?> iterSequencingTypes = children.iterator();
		while (iterSequencingTypes.hasNext()) {
			Element sequencingType = (Element) iterSequencingTypes.next();
			String semTagSequencingType = sequencingType.getAttributeValue("sem");//$NON-NLS-1$
			if (semTagSequencingType.equals(semTag)) {
				sequencing.setContent(word);
				sequencing.setType(sequencingType.getAttributeValue("type"));//$NON-NLS-1$
				// The file's "semantics" attribute is stored through setMeaning.
				sequencing.setMeaning(sequencingType.getAttributeValue("semantics"));//$NON-NLS-1$
				returnValue = sequencing;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * This method checks whether the word is a subject in the sentence. If it is, the
	 * ThemeRequirementSubject object is created and is associated with the theme
	 * requirement.
	 * 
	 * @param svoTag
	 * @param word
	 * @param requirement
	 * @return the subject, or null if the word is not a subject
	 */
	private Object isSubject(String svoTag, String word, ThemeRequirement requirement) {
		Object returnValue = null;
		// The SVO tag is classified by its first character, ignoring case: "s" subject, "o"
		// object, "v" verb. The empty check keeps substring(0, 1) from throwing on "".
		if ((!svoTag.equals("")) && (svoTag.substring(0, 1).equalsIgnoreCase("s"))) {//$NON-NLS-1$//$NON-NLS-2$
			ThemeRequirementSubject subject = new ThemeRequirementSubject(requirement);
			subject.setContent(word);
			returnValue = subject;
		}
		return returnValue;
	}

	/**
	 * This method checks whether the word is an object in the sentence. If it is, the
	 * ThemeRequirementObject object is created and is associated with the theme
	 * requirement.
	 * 
	 * @param svoTag
	 * @param word
	 * @param requirement
	 * @return the object, or null if the word is not an object
	 */
	private Object isObject(String svoTag, String word, ThemeRequirement requirement) {
		Object returnValue = null;
		if ((!svoTag.equals("")) && (svoTag.substring(0, 1).equalsIgnoreCase("o"))) {//$NON-NLS-1$//$NON-NLS-2$
			ThemeRequirementObject object = new ThemeRequirementObject(requirement);
			object.setContent(word);
			returnValue = object;
		}
		return returnValue;
	}

	/**
	 * This method checks whether the word is a verb according to its svoTag. If it is,
	 * the ThemeRequirementRelationship object is created with undefined type and
	 * semantics and is associated with the theme requirement. It is an SVO-based version
	 * of isRelationship which uses semTag to check against the Relationship types part.
	 * 
	 * @param svoTag
	 * @param word
	 * @param requirement
	 * @return the relationship, or null if the word is not a verb
	 */
	private Object isRelationshipSVOBased(String svoTag, String word,
			ThemeRequirement requirement) {
		Object returnValue = null;

		if ((!svoTag.equals("")) && (svoTag.substring(0, 1).equalsIgnoreCase("v"))) {//$NON-NLS-1$//$NON-NLS-2$
			ThemeRequirementRelationship rel = new ThemeRequirementRelationship(
					requirement);
			rel.setContent(word);
			// Fixed placeholder strings mark relationships found from the SVO tag rather than from
			// the tag file.
			rel.setType("undefinedType");//$NON-NLS-1$
			rel.setSemantics("undefinedSemantics");//$NON-NLS-1$
			returnValue = rel;
		}
		return returnValue;
	}
}
