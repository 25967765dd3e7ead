package zalleVik.businessLogic.util;

import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.core.rdlModel.requirement.Degree;
import zalleVik.businessLogic.core.rdlModel.requirement.Relationship;
import zalleVik.businessLogic.core.rdlModel.requirement.RequirementObject;
import zalleVik.businessLogic.core.rdlModel.requirement.Sequencing;
import zalleVik.businessLogic.core.rdlModel.requirement.Subject;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Responsible for reading the information from the RDL Tag file.
 * 
 */
public class RDLTagFileHandler {
	// the name of the RDL Tags xml file

	static String fileName = "/lib/rdlTags.xml";//$NON-NLS-1$

	// temp reference for the stored data in the xml file

	static Document doc;

	private static RDLTagFileHandler instance;

	/**
	 * Constructor
	 */
	private RDLTagFileHandler() {
		// read xml file to memory, from the plug-in bundle or the class path
		readXMLFile(RDLTagFileHandler.class.getResource(fileName));
	}

	/**
	 * Singleton instantiator
	 * 
	 * @return RDLTagFileHandler
	 */
	public static RDLTagFileHandler getInstance() {
		// The first call parses the XML file; if that throws, instance stays null and the next
		// call parses again.
		if (instance == null) {
			instance = new RDLTagFileHandler();
		}
		return instance;
	}

	/**
	 * Method for initialising needed variables for parsing.
	 */
	private void readXMLFile(URL url) {
		// parse the stuff into memory
		SAXBuilder builder = new SAXBuilder();
		// Both parse and I/O failures become an unchecked IllegalStateException naming the file,
		// so getInstance declares no checked exceptions.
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
	 * optional property entry of the requirement. If it is, an optional property entry
	 * is added to the requirement.
	 * 
	 * @param wordElement - the word element which needs to be checked
	 * @param requirement - the concern requirement where new objects are added
	 * @return the optional property found, or null if there is none
	 */
	public Object isOptionalElement(Element wordElement, ConcernRequirement requirement) {
		// At most one property is added per call. Checks run in a fixed order: subject, object,
		// tag-file lookups, then the SVO verb fallback, and the first match wins.
		Object returnValue = null;
		// JDOM returns null for a missing attribute; a word element without "svo" makes isSubject
		// throw a NullPointerException.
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

		// Set on any tag-file match (relationship, degree or sequencing), not only relationships;
		// it blocks the SVO fallback.
		boolean flagRelationship = false;

		// iterate over the first level
		while (iter.hasNext()) {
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
	 * part of the xml document. If it is, the Relationship object is created and is
	 * associated with the concern requirement.
	 * 
	 * @param semTag
	 * @param relationshipRoot
	 * @param word
	 * @param requirement
	 * @return the Relationship, or null if the semantic tag is not found
	 */
	private Object isRelationship(String semTag, Element relationshipRoot, String word,
			ConcernRequirement requirement) {
		Object returnValue = null;
		Relationship rel = new Relationship(requirement);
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
			} else {
				// The search is two levels deep: a type's own tag is checked before its direct
				// sub-types, and all of them before the next type. A sub-type match takes
				// semantics from the sub-type and type from its parent.
				List<?> subTypes = relType.getChildren();
				Iterator<?> iterSubTypes = subTypes.iterator();
				while (iterSubTypes.hasNext()) {

					Element relSubType = (Element) iterSubTypes.next();
					String semTagRelSubType = relSubType.getAttributeValue("sem");//$NON-NLS-1$
					if (semTagRelSubType.equals(semTag)) {
						rel.setContent(word);
						rel.setSemantics(relSubType.getAttributeValue("semantics"));//$NON-NLS-1$
						rel.setType(relType.getAttributeValue("type"));//$NON-NLS-1$
						returnValue = rel;
						break;
					}
				}
				if (returnValue != null)
					break; // otherwise, it continues to go to the parent relType
				// node's next sibling
			}
		}

		return returnValue;
	}

	/**
	 * This method checks whether the semantic tag is an entry in the degree types part
	 * of the xml document. If it is, the Degree object is created and is associated with
	 * the concern requirement.
	 * 
	 * @param semTag
	 * @param degreeRoot
	 * @param word
	 * @param requirement
	 * @return the Degree, or null if the semantic tag is not found
	 */
	private Object isDegree(String semTag, Element degreeRoot, String word,
			ConcernRequirement requirement) {
		Object returnValue = null;
		Degree degree = new Degree(requirement);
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
	 * part of the xml document. If it is, the Sequencing object is created and is
	 * associated with the concern requirement.
	 * 
	 * @param semTag
	 * @param sequencingRoot
	 * @param word
	 * @param requirement
	 * @return the Sequencing, or null if the semantic tag is not found
	 */
	private Object isSequencing(String semTag, Element sequencingRoot, String word,
			ConcernRequirement requirement) {
		Object returnValue = null;
		Sequencing sequencing = new Sequencing(requirement);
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
	 * Subject object is created and is associated with the concern requirement.
	 * 
	 * @param svoTag
	 * @param word
	 * @param requirement
	 * @return the Subject, or null if the word is not a subject
	 */
	private Object isSubject(String svoTag, String word, ConcernRequirement requirement) {
		Object returnValue = null;
		// The SVO tag is classified by its first character, ignoring case: "s" subject, "o"
		// object, "v" verb. The empty check keeps substring(0, 1) from throwing on "".
		if ((!svoTag.equals("")) && (svoTag.substring(0, 1).equalsIgnoreCase("s"))) {//$NON-NLS-1$//$NON-NLS-2$
			Subject subject = new Subject(requirement);
			subject.setContent(word);
			returnValue = subject;
		}

		return returnValue;
	}

	/**
	 * This method checks whether the word is an object in the sentence. If it is, the
	 * RequirementObject object is created and is associated with the concern requirement.
	 * 
	 * @param svoTag
	 * @param word
	 * @param requirement
	 * @return the RequirementObject, or null if the word is not an object
	 */
	private Object isObject(String svoTag, String word, ConcernRequirement requirement) {
		Object returnValue = null;
		if ((!svoTag.equals("")) && (svoTag.substring(0, 1).equalsIgnoreCase("o"))) {//$NON-NLS-1$//$NON-NLS-2$
			RequirementObject object = new RequirementObject(requirement);
			object.setContent(word);
			returnValue = object;
		}
		return returnValue;
	}


	/**
	 * This method checks whether the word is a verb according to its svoTag. If it is,
	 * the Relationship object is created with undefined type and semantics and is
	 * associated with the concern requirement. It is an SVO-based version of
	 * isRelationship which uses semTag to check against the Relationship types part.
	 * 
	 * @param svoTag
	 * @param word
	 * @param requirement
	 * @return the Relationship, or null if the word is not a verb
	 */
	private Object isRelationshipSVOBased(String svoTag, String word, ConcernRequirement requirement) {
		Object returnValue = null;

		if ((!svoTag.equals("")) && (svoTag.substring(0, 1).equalsIgnoreCase("v"))) {//$NON-NLS-1$//$NON-NLS-2$
			Relationship rel = new Relationship(requirement);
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
