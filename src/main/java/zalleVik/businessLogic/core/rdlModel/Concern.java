/*
 * Models one named concern and the requirements filed under it. Requirements added through
 * addRequirement are keyed by their id as a string, kept in numeric id order by
 * ConcernRequirementComparator, and given consecutive local IDs that removeRequirement renumbers.
 * Synonyms, lexical variations and sub-concerns are further Concern objects keyed by their key. A
 * separate map keeps copies of requirements taken from other concerns, and getFrequency reports
 * how many there are. A concern may be linked to one ConcernProjection and one ConcernConflict,
 * which set themselves here when they are constructed.
 */
package zalleVik.businessLogic.core.rdlModel;

import zalleVik.businessLogic.core.rdlModel.conflicts.ConcernConflict;
import zalleVik.businessLogic.core.rdlModel.projections.ConcernProjection;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirementComparator;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Concern {

	//Basic Properties
	private String name;
	private String key;
	
	/**
	 * Next local ID to hand out; it starts at 1 and, after renumbering, equals the number of
	 * requirements plus one.
	 */
	private int lastRequirementLocalID;
	
	private String posTag;
	private String semTag;
	private String svoTag;
	
	/**
	 * Keyed by requirement id as a decimal string, because the comparator parses every key as an
	 * int.
	 */
	private Map requirements;
	/**
	 * These three maps use natural String order on each Concern's key, so a concern with a null
	 * key cannot be stored in them.
	 */
	private Map subConcerns;
	private Map synonyms;
	private Map lexicalVariations;

	/**
	 * The constructor does not set this, so it stays 0, which matches none of the constants below,
	 * until setTypeOfConcern is called.
	 */
	private int typeOfConcern;
	public static int CONCERN_TYPE_IS_NORMAL_NON_FUNC_EA = 1;
	public static int CONCERN_TYPE_IS_NORMAL_NOUN_BASED = 2;
	public static int CONCERN_TYPE_IS_NORMAL_FUNC_EA = 3;
	public static int CONCERN_TYPE_IS_SYNONYM = 4;
	public static int CONCERN_TYPE_IS_LEXICAL_VARIATION = 5;
	public static int CONCERN_TYPE_IS_SUBCONCERN = 6;
	
	//Special Properties (e.g., Source Concern with Relationship Requirements)
	private Map relationshipRequirements;
	
	//Special Properties related to aspects
	private ConcernProjection projection;
	
	//Special Properties related to conflicts
	private ConcernConflict conflict;
	
	//Metrics
	private int frequency;

	public Concern() {
		name = "";
		key = "";
		
		lastRequirementLocalID = 1;
		
		posTag = "";
		semTag = "";
		svoTag = "";
		
		requirements = new TreeMap(new ConcernRequirementComparator());
		subConcerns = new TreeMap();
		synonyms = new TreeMap();
		lexicalVariations = new TreeMap();
		
		relationshipRequirements = new TreeMap(new ConcernRequirementComparator());
		projection = null;
		conflict = null;
	}
	
	/**
	 * Gives the requirement the next local ID and points it back at this concern before storing
	 * it. A second requirement with the same id replaces the first, yet the counter still
	 * advances.
	 */
	public void addRequirement(ConcernRequirement requirement) {
		requirement.setLocalID(lastRequirementLocalID);
		requirement.setConcern(this);
		requirements.put(requirement.getId() + "", requirement);
		lastRequirementLocalID++;
	}
	
	public void addSynonym(Concern synonym) {
		synonyms.put(synonym.getKey(), synonym);
	}
	
	public void addLexicalVariation(Concern lexicalVariation) {
		lexicalVariations.put(lexicalVariation.getKey(), lexicalVariation);
	}
	
	public void addSubConcern(Concern subConcern) {
		subConcerns.put(subConcern.getKey(), subConcern);
	}
	
	/**
	 * Stores a copy, so later changes to this entry do not touch the caller's object. The copy
	 * keeps the original's concern and local ID, and starts with no father and with empty
	 * sub-requirements and optional properties.
	 */
	public void addRequirementOfConcern(ConcernRequirement requirement) {
		ConcernRequirement copy = new ConcernRequirement(requirement.getId(), requirement.getContent());
		copy.setConcern(requirement.getConcern());
		copy.setTaggedContent(requirement.getTaggedContent());
		copy.setLocalID(requirement.getLocalID());
		copy.setTypeOfRequirement(requirement.getTypeOfRequirement());
		
		copy.setTaggedContentRDLFormat(requirement.getTaggedContentRDLFormat());
		
		relationshipRequirements.put(copy.getId() + "", copy);
	}
	
	/**
	 * Renumbering keeps local IDs consecutive: with ids 4, 7 and 9 numbered 1, 2 and 3, removing 7
	 * leaves 4 as 1 and 9 as 2, and the counter becomes 3.
	 */
	public void removeRequirement(ConcernRequirement requirement) {
		requirements.remove(requirement.getId() + "");
		
		reCalculateLocalIDs();
	}
	
	private void reCalculateLocalIDs() {
		
		// Values come in numeric id order, so local IDs follow the ids rather than the order in
		// which requirements were added.
		Iterator iterReqs = requirements.values().iterator();
		
		lastRequirementLocalID = 1;
		
		while (iterReqs.hasNext()) {
			ConcernRequirement req = (ConcernRequirement) iterReqs.next();
			req.setLocalID(lastRequirementLocalID);
			lastRequirementLocalID++;
		}
	}
	
	public void removeRequirementOfConcern(ConcernRequirement requirement) {
		relationshipRequirements.remove(requirement.getId() + "");
	}
	
	/**
	 * Membership is decided by id alone, not by content or by object identity.
	 */
	public boolean contains(ConcernRequirement requirement) {
		
		boolean returnValue = false;
		
		if (requirements.containsKey(requirement.getId() + "")) {
			returnValue = true;
		}
		
		return returnValue;
	}
	
	/**
	 * Matching is by key only, the same rule that equals uses.
	 */
	public boolean containsSynonym(Concern synonym) {
		
		boolean returnValue = false;
		
		if (synonyms.containsKey(synonym.getKey())) {
			returnValue = true;
		}
		
		return returnValue;
	}
	
	public boolean containsLexicalVariation(Concern lexicalVariation) {
		
		boolean returnValue = false;
		
		if (lexicalVariations.containsKey(lexicalVariation.getKey())) {
			returnValue = true;
		}
		
		return returnValue;
	}
	
	public boolean containsSubConcern(Concern subConcern) {
		
		boolean returnValue = false;
		
		if (subConcerns.containsKey(subConcern.getKey())) {
			returnValue = true;
		}
		
		return returnValue;
	}
	
	public boolean containsRequirementOfConcern(ConcernRequirement requirement) {
		boolean returnValue = false;
		
		if (relationshipRequirements.containsKey(requirement.getId() + "")) {
			returnValue = true;
		}
		
		return returnValue;
	}
	
	/**
	 * Returns the stored instance with the same key, which may be a different object from the
	 * argument, or null if there is none.
	 */
	public Concern searchSynonym(Concern synonym) {
		
		Concern returnValue = null;
		
		returnValue = (Concern) synonyms.get(synonym.getKey());
		
		return returnValue;
	}

	public Concern searchLexicalVariation(Concern lexicalVariation) {
		
		Concern returnValue = null;
		
		returnValue = (Concern) lexicalVariations.get(lexicalVariation.getKey());
		
		return returnValue;
	}
	
	public Concern searchSubConcern(Concern subConcern) {
		
		Concern returnValue = null;
		
		returnValue = (Concern) subConcerns.get(subConcern.getKey());
		
		return returnValue;
	}
	
	/**
	 * The id must be a decimal string such as "12". The map's comparator parses it, so any other
	 * text throws NumberFormatException.
	 */
	public ConcernRequirement searchRequirementByID(String requirementID) {
		ConcernRequirement retValue = (ConcernRequirement) requirements.get(requirementID);
		
		return retValue;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosTag() {
		return posTag;
	}

	public void setPosTag(String posTag) {
		this.posTag = posTag;
	}

	public String getSemTag() {
		return semTag;
	}

	public void setSemTag(String semTag) {
		this.semTag = semTag;
	}

	public String getSvoTag() {
		return svoTag;
	}

	public void setSvoTag(String svoTag) {
		this.svoTag = svoTag;
	}

	public int getLastRequirementLocalID() {
		return lastRequirementLocalID;
	}
	
	/**
	 * The map getters return the live fields, so callers who add or remove entries directly bypass
	 * the local ID numbering and copying that the add methods perform.
	 */
	public Map getLexicalVariations() {
		return lexicalVariations;
	}

	public Map getRequirements() {
		return requirements;
	}

	public Map getSubConcerns() {
		return subConcerns;
	}

	public Map getSynonyms() {
		return synonyms;
	}

	public int getTypeOfConcern() {
		return typeOfConcern;
	}

	public void setTypeOfConcern(int typeOfConcern) {
		this.typeOfConcern = typeOfConcern;
	}

	public String toString() {
		return name;
	}
	
	public Map getRelationshipRequirements() {
		return relationshipRequirements;
	}
	
	/**
	 * Two concerns are equal when their keys are equal, and two null keys count as equal; names
	 * and contents are ignored.
	 */
	public boolean equals(Object o) {
		boolean returnValue = false;
		
		if (o instanceof Concern) {
			Concern c = (Concern) o;
			if (key == null ? c.key == null : key.equals(c.key)) {
				returnValue = true;
			}
		}
		
		return returnValue;
	}

	public ConcernProjection getProjection() {
		return projection;
	}

	public void setProjection(ConcernProjection projection) {
		this.projection = projection;
	}

	public ConcernConflict getConflict() {
		return conflict;
	}

	public void setConflict(ConcernConflict conflict) {
		this.conflict = conflict;
	}

	/**
	 * Recomputes the value as the number of relationship requirements and stores it in the field
	 * before returning it.
	 */
	public int getFrequency() {
		
		frequency = relationshipRequirements.size();
		
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
}
