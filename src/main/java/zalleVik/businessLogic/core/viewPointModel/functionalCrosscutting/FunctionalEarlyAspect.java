package zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting;

import zalleVik.businessLogic.core.viewPointModel.ReqComparator;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA.FunctionalEarlyAspectCollocation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.FunctionalEarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.synonyms.FunctionalEarlyAspectSynonym;

import java.util.Map;
import java.util.TreeMap;

/**
 * Functional early aspect identified by its key. Holds its linked requirements, synonyms, lexical
 * variations and collocations, each keyed by their own key, plus a fan-in count.
 */
public class FunctionalEarlyAspect implements Cloneable {

	/**
	 * Functional Early Aspect ID
	 */
	protected String id;

	/**
	 * Functional Early Aspect Name
	 */
	protected String key;

	/**
	 * Functional Early Aspect Part of Speech Tag
	 */
	protected String posTag = "";

	/**
	 * Functional Early Aspect Semantic Tag
	 */
	protected String semTag = "";

	/**
	 * Functional Early Aspect SVO Tag
	 */
	protected String svoTag = "";

	/**
	 * Functional Early Aspect FanIn
	 */
	protected int fanIn;

	/**
	 * Functional Early Aspect FanIn Relation
	 */
	protected FunctionalCCRelationship functionalCCRelationship;

	/**
	 * The maximum Local ID of requirements
	 */
	protected int lastLocalRequirementID;

	/**
	 * List of requirements linked to this Early Aspect
	 */
	private Map requirements;

	/**
	 * List of requirements linked to this Functional Early Aspect (Map<ID,
	 * Requirement>)
	 */
	private Map requirementsOfFunctionalEA;

	/**
	 * Saves list of lexical variations of Functional Early Aspect -- <Key,
	 * FunctionalEarlyAspectLexicalVariation>
	 */
	private Map lexicalVariations;

	/**
	 * List of system list of functional early aspects synonyms -- <Key, Early
	 * Aspect Synonym>
	 */
	private Map synonyms;

	/**
	 * Identification of Functional Early Aspects collocations -- < Index
	 * Functional Early Aspect Collocation >
	 */
	private Map<String, FunctionalEarlyAspectCollocation> collocations;

	public FunctionalEarlyAspect(String id, String key) {
		this.id = id;
		this.key = key;
		this.fanIn = 0;

		// Requirement maps are keyed by id strings but ordered by ReqComparator rather than by
		// string order.
		this.requirements = new TreeMap(new ReqComparator());
		this.lexicalVariations = new TreeMap();
		this.synonyms = new TreeMap();
		this.collocations = new TreeMap<String, FunctionalEarlyAspectCollocation>();

		// Local requirement IDs start at 1.
		this.lastLocalRequirementID = 1;
		this.requirementsOfFunctionalEA = new TreeMap(new ReqComparator());
	}

	public void incrementFanIn() {
		this.fanIn++;
	}

	/**
	 * Fan-in has no lower bound and can go below zero.
	 */
	public void decrementFanIn() {
		this.fanIn--;
	}

	/**
	 * Equality compares only the key; id, tags and the maps are ignored.
	 */
	public boolean equals(Object object) {
		boolean returnValue;
		returnValue = false;

		if (object instanceof FunctionalEarlyAspect) {
			FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) object;
			if (funcEA.key.equals(this.key))
				returnValue = true;
		}

		return returnValue;
	}

	public String toString() {
		return this.id;
	}

	/**
	 * Return Functional Early Aspect FanIn Relation
	 * 
	 * @return FanIn Relation of Functional Early Aspect
	 */
	public FunctionalCCRelationship getFunctionalCCRelationship() {
		return functionalCCRelationship;
	}

	/**
	 * Set Functional Early Aspect FanIn Relation
	 * 
	 * @param functionalCCRelationship
	 *            FanIn Relation of Functional Early Aspect
	 */
	public void setFunctionalCCRelationship(
			FunctionalCCRelationship functionalCCRelationship) {
		this.functionalCCRelationship = functionalCCRelationship;
	}

	/**
	 * Adds requirement to Functional Early Aspect
	 * 
	 * @param requirement
	 *            Requirement
	 */
	public void addRequirement(Requirement requirement) {
		// Assigns the current counter value but does not advance it. Only
		// addRequirementOfFunctionalEA moves the counter, so repeated calls here give the same
		// local ID.
		requirement.setLocalID(lastLocalRequirementID);
		// A requirement with the same id replaces the one already stored.
		this.requirements.put(requirement.getId() + "", requirement);
	}

	/*
	 * The following method adds the requirement to the requirementsOfFunctionalEA list
	 */
	public void addRequirementOfFunctionalEA(Requirement reqOfFuncEA) {
		// Counter starts at 1: the first call gives local ID 1 and leaves the counter at 2, and
		// the next gives 2.
		reqOfFuncEA.setLocalID(lastLocalRequirementID);
		this.requirementsOfFunctionalEA.put(reqOfFuncEA.getId() + "", reqOfFuncEA);
		lastLocalRequirementID++;
	}
	
	/**
	 * Checks if Functional Early Aspect contains the specified requirement
	 * 
	 * @param requirement
	 *            Requirement to check
	 * @return Result of Checking
	 */
	public boolean contains(Requirement requirement) {
		boolean returnValue;
		returnValue = false;

		// Checks only the requirements map, not requirementsOfFunctionalEA.
		if (requirements.containsKey(requirement.getId() + ""))
			returnValue = true;

		return returnValue;
	}
	
	/**
	 * Remove Requirement from Functional Early Aspect
	 * 
	 * @param requirement
	 *            Requirement to remove
	 */
	public void removeRequirement(Requirement requirement) {
		// Removes from both maps. The local ID counter is not rewound, so IDs already handed out
		// are not reused.
		this.requirements.remove(requirement.getId() + "");
		this.requirementsOfFunctionalEA.remove(requirement.getId() + "");
	}

	/**
	 * Add system list of functional early aspect synonyms
	 * 
	 * @param funcEASynonym
	 */
	public void addSynonym(FunctionalEarlyAspectSynonym funcEASynonym) {
		// A synonym with an existing key replaces the stored one.
		this.synonyms.put(funcEASynonym.getKey(), funcEASynonym);
	}

	/**
	 * Checks if system list of functional early aspect synonyms contains the
	 * specified Synonym
	 * 
	 * @param funcEASynonym
	 *            Synonym to check
	 * @return Result of Checking
	 */
	public boolean contains(FunctionalEarlyAspectSynonym funcEASynonym) {
		boolean returnValue;
		returnValue = false;

		if (synonyms.containsKey(funcEASynonym.getKey()))
			returnValue = true;

		return returnValue;
	}

	/**
	 * Searches Synonym of system list of functional early aspect synonyms
	 * 
	 * @param synonym
	 *            Synonym for search
	 * @return Result of Searching
	 */
	public FunctionalEarlyAspectSynonym search(FunctionalEarlyAspectSynonym synonym) {
		FunctionalEarlyAspectSynonym returnValue;
		returnValue = null;

		// Looks up by key only and returns the stored instance, which may differ from the
		// argument, or null when absent.
		returnValue = (FunctionalEarlyAspectSynonym) synonyms.get(synonym
				.getKey());

		return returnValue;
	}

	/**
	 * Adds lexical variation
	 * 
	 * @param lexicalVariation
	 *            Lexical Variation of Functional Early Aspect
	 */
	public void addLexicalVariation(
			FunctionalEarlyAspectLexicalVariation lexicalVariation) {
		this.lexicalVariations.put(lexicalVariation.getKey(), lexicalVariation);
	}

	/**
	 * Checks if Functional Early Aspect contains the specified lexical
	 * variation
	 * 
	 * @param lexicalVariation
	 *            Lexical variation to check
	 * @return Result of Checking
	 */
	public boolean contains(
			FunctionalEarlyAspectLexicalVariation lexicalVariation) {
		boolean returnValue;
		returnValue = false;

		if (lexicalVariations.containsKey(lexicalVariation.getKey()))
			returnValue = true;

		return returnValue;
	}

	/**
	 * Searches lexical variation of Functional Early Aspect
	 * 
	 * @param lexicalVariation
	 *            Lexical variation for search
	 * @return Result of Searching
	 */
	public FunctionalEarlyAspectLexicalVariation search(
			FunctionalEarlyAspectLexicalVariation lexicalVariation) {
		FunctionalEarlyAspectLexicalVariation returnValue;
		returnValue = null;

		// Same lookup by key; null when no variation has that key.
		returnValue = (FunctionalEarlyAspectLexicalVariation) lexicalVariations
				.get(lexicalVariation.getKey());

		return returnValue;
	}

	/**
	 * Adds collocation
	 * 
	 * @param collocation
	 *            Collocation to add
	 */
	public void addCollocation(
			FunctionalEarlyAspectCollocation collocation) {
		this.collocations.put(collocation.getKey(), collocation);
	}

	/**
	 * Checks if functional early aspect contains the specified
	 * collocation
	 * 
	 * @param collocation
	 *            Collocation to check
	 * @return Result of Checking
	 */
	public boolean contains(
			FunctionalEarlyAspectCollocation collocation) {
		boolean returnValue;
		returnValue = false;

		if (this.collocations.containsKey(collocation.getKey()))
			returnValue = true;

		return returnValue;
	}

	/**
	 * Searches collocation of functional early aspect
	 * 
	 * @param collocation
	 *            Collocation for search
	 * @return Result of Searching
	 */
	public FunctionalEarlyAspectCollocation search(
			FunctionalEarlyAspectCollocation collocation) {
		FunctionalEarlyAspectCollocation returnValue;
		returnValue = null;

		// Same lookup by key; null when no collocation has that key.
		returnValue = collocations.get(collocation.getKey());

		return returnValue;
	}

	/**
	 * Return Functional Early Aspect FanIn
	 * 
	 * @return fanIn Functional Early Aspect FanIn
	 */
	public int getFanIn() {
		return fanIn;
	}

	/**
	 * Return Functional Early Aspect ID
	 * 
	 * @return ID Functional Early Aspect ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * Return Functional Early Aspect Name
	 * 
	 * @return Key Functional Early Aspect Name
	 */
	public String getKey() {
		return this.key;
	}

	/**
	 * Return Functional Early Aspect Part of Speech Tag
	 * 
	 * @return posTag
	 */
	public String getPosTag() {
		return posTag;
	}

	/**
	 * Set Functional Early Aspect Part of Speech Tag
	 * 
	 * @param posTag
	 *            Part of Speech Tag
	 */
	public void setPosTag(String posTag) {
		this.posTag = posTag;
	}

	/**
	 * Return Functional Early Aspect Semantic Tag
	 * 
	 * @return semTag
	 */
	public String getSemTag() {
		return semTag;
	}

	/**
	 * Set Functional Early Aspect Semantic Tag
	 * 
	 * @param semTag
	 */
	public void setSemTag(String semTag) {
		this.semTag = semTag;
	}

	/**
	 * Return Functional Early Aspect SVO Tag
	 * 
	 * @return svoTag
	 */
	public String getSvoTag() {
		return svoTag;
	}

	/**
	 * Set Functional Early Aspect SVO Tag
	 * 
	 * @param svoTag
	 *            SVO Tag
	 */
	public void setSvoTag(String svoTag) {
		this.svoTag = svoTag;
	}

	/**
	 * Return list of functional early aspect lexical variations
	 * 
	 * @return Functional Early Aspect Lexical Variations
	 */
	public Map getLexicalVariations() {
		// The getters return the live maps, so callers' changes alter this aspect directly.
		return lexicalVariations;
	}

	/**
	 * Return list of functional early aspect synonyms
	 * 
	 * @return Functional Early Aspect Synonyms
	 */
	public Map getSynonyms() {
		return synonyms;
	}

	/**
	 * Return list of functional early aspect requirements
	 * 
	 * @return Functional Early Aspect Requirements
	 */
	public Map getRequirements() {
		return this.requirements;
	}

	/**
	 * Returns Requirements of Functional EA
	 */
	public Map getRequirementsOfFunctionalEA() {
		return this.requirementsOfFunctionalEA;
	}

	/**
	 * Returns last local requirement ID
	 */
	public int getLastLocalRequirementID() {
		return lastLocalRequirementID;
	}

	/**
	 * Sets last local requirement ID
	 */
	public void setLastLocalRequirementID(int lastLocalRequirementID) {
		this.lastLocalRequirementID = lastLocalRequirementID;
	}

	/**
	 * Return list of functional early aspect collocations
	 * 
	 * @return Functional Early Aspect Collocations
	 */
	public Map<String, FunctionalEarlyAspectCollocation> getCollocations() {
		return collocations;
	}	

	/**
	 * The maps are copied but their values are shared with the original. The cloned relationship
	 * still refers to this original aspect, not to the new copy.
	 */
	public Object clone() throws CloneNotSupportedException {
		FunctionalEarlyAspect newObject = (FunctionalEarlyAspect) super.clone();
		newObject.collocations = (TreeMap) ((TreeMap) this.collocations)
				.clone();
		newObject.lexicalVariations = (TreeMap) ((TreeMap) this.lexicalVariations)
				.clone();
		newObject.synonyms = (TreeMap) ((TreeMap) this.synonyms).clone();
		newObject.requirements = (TreeMap) ((TreeMap) this.requirements)
				.clone();
		newObject.requirementsOfFunctionalEA = (TreeMap) ((TreeMap) this.requirementsOfFunctionalEA)
				.clone();
		if (this.functionalCCRelationship != null)
			newObject.functionalCCRelationship = (FunctionalCCRelationship) this.functionalCCRelationship
					.clone();
		else
			newObject.functionalCCRelationship = null;

		return newObject;
	}

	/**
	 * Overwrites the count without checking it against the relationship's entries.
	 */
	public void setFanIn(int fanIn) {
		this.fanIn = fanIn;
	}
}
