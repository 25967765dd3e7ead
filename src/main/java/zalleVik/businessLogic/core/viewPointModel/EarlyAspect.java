/*
 * Holds one early aspect, identified by id plus NFR type, with the requirements linked to it and
 * its synonym, lexical variation and collocation entries. Requirements sit in two maps keyed by
 * the requirement ID as a string and ordered numerically by ReqComparator. The other three
 * collections are keyed by each entry's getKey, so adding an entry whose key already exists
 * replaces it. Each requirement added is stamped with a local ID from lastLocalRequirementID, and
 * only addRequirementOfEarlyAspect advances that counter.
 */
package zalleVik.businessLogic.core.viewPointModel;

import zalleVik.businessLogic.core.viewPointModel.collocations.nonfunctionalEA.EarlyAspectCollocation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.EarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.synonyms.EarlyAspectSynonym;

import java.util.Map;
import java.util.TreeMap;

public class EarlyAspect implements Cloneable {

	protected TreeMap requirements;
	protected TreeMap requirementsOfEarlyAspect;
	protected String id;
	protected String nfrType;
	protected String posTag = "";
	protected String semtag = "";
	protected String svoTag = "";
	protected String key = "";
	/**
	 * Next local ID to hand out, starting at 1.
	 */
	protected int lastLocalRequirementID;
	private Map synonyms;
	private Map lexicalVariations;
    private Map<String, EarlyAspectCollocation> collocations;

	
		
	public Map getLexicalVariations() {
		return lexicalVariations;
	}

	public Map getSynonyms() {
		return synonyms;
	}

	public EarlyAspect(String argId, String argNfrType) {
		this.requirements = new TreeMap(new ReqComparator());
		this.id = argId;
		this.nfrType = argNfrType;
		// The lookup key is set once from the lowercased id; setId later does not refresh it.
		this.setKey(this.id.toLowerCase());
		this.lastLocalRequirementID = 1;
		this.synonyms = new TreeMap();
		this.lexicalVariations = new TreeMap();
		this.requirementsOfEarlyAspect = new TreeMap(new ReqComparator());
		this.collocations = new TreeMap<String, EarlyAspectCollocation>();
	}

	/**
	 * Stamps the current counter without advancing it, so consecutive calls give the same local
	 * ID. With the counter at 1, adding requirements A and B gives both local ID 1. The local ID
	 * lives on the Requirement itself, so it is overwritten if another holder stamps it later.
	 */
	public void addRequirement(Requirement requirement) {
		requirement.setLocalID(this.lastLocalRequirementID);
		this.requirements.put(requirement.getId() + "", requirement);
	}

	/**
	 * Stamps, then advances. With the counter at 1, this requirement gets local ID 1 and the
	 * counter is left at 2.
	 */
	public void addRequirementOfEarlyAspect(Requirement reqOfEA) {
		reqOfEA.setLocalID(this.lastLocalRequirementID);
		this.requirementsOfEarlyAspect.put(reqOfEA.getId() + "", reqOfEA);
		this.lastLocalRequirementID++;
		
	}

	public boolean contains(Requirement requirement) {
		boolean returnValue = false;
		if (this.requirements.containsKey(requirement.getId() + ""))
			returnValue = true;
		return returnValue;
	}
	
	/**
	 * Removes the requirement from both maps by its ID string. The local IDs of the remaining
	 * requirements and the counter are left unchanged.
	 */
	public void removeRequirement(Requirement requirement){
		this.requirements.remove(requirement.getId() + "");
		this.requirementsOfEarlyAspect.remove(requirement.getId() + "");
	}

	public void addSynonym(EarlyAspectSynonym eaSynonym) {
		this.synonyms.put(eaSynonym.getKey(), eaSynonym);
	}

	public boolean contains(EarlyAspectSynonym eaSynonym) {
		boolean returnValue = false;
		if (this.synonyms.containsKey(eaSynonym.getKey()))
			returnValue = true;
		return returnValue;
	}

	/**
	 * Looks up by key only. It returns the stored entry, which may be a different object from the
	 * argument, or null if there is none.
	 */
	public EarlyAspectSynonym search(EarlyAspectSynonym synonym) {
		EarlyAspectSynonym returnValue = null;
		returnValue = (EarlyAspectSynonym) this.synonyms.get(synonym.getKey());
		return returnValue;
	}

	public void addLexicalVariation(EarlyAspectLexicalVariation eaLexicalVariation) {
		this.lexicalVariations.put(eaLexicalVariation.getKey(), eaLexicalVariation);
	}

	public boolean contains(EarlyAspectLexicalVariation eaLexicalVariation) {
		boolean returnValue = false;
		if (this.lexicalVariations.containsKey(eaLexicalVariation.getKey()))
			returnValue = true;
		return returnValue;
	}

	public EarlyAspectLexicalVariation search(EarlyAspectLexicalVariation eaLexicalVariation) {
		EarlyAspectLexicalVariation returnValue = null;
		returnValue = (EarlyAspectLexicalVariation) this.lexicalVariations
				.get(eaLexicalVariation.getKey());
		return returnValue;
	}
	
	public void addCollocation(EarlyAspectCollocation eaCollocation) {
		this.collocations.put(eaCollocation.getKey(), eaCollocation);
	}

	public boolean contains(EarlyAspectCollocation eaCollocation) {
		boolean returnValue = false;
		if (this.collocations.containsKey(eaCollocation.getKey()))
			returnValue = true;
		return returnValue;
	}

	public EarlyAspectCollocation search(EarlyAspectCollocation eaCollocation) {
		EarlyAspectCollocation returnValue = null;
		returnValue = this.collocations
				.get(eaCollocation.getKey());
		return returnValue;
	}


	public String getId() {
		return this.id;
	}
	
	public TreeMap getRequirements() {
		
		return this.requirements;
				
	}

	public String getNfrType() {
		return this.nfrType;
	}

	/**
	 * Equality needs both id and nfrType to match; the collections and the key are ignored.
	 */
	public boolean equals(Object object) {

		boolean returnValue = false;
		if (object instanceof EarlyAspect) {
			EarlyAspect ea = (EarlyAspect) object;
			if (ea.id.equals(this.id) && ea.nfrType.equals(this.nfrType))
				returnValue = true;
		}
		return returnValue;

	}

	public String toString() {
		return "ID= " + this.id + " |Type= " + this.nfrType;
	}

	public String getPosTag() {
		return posTag;
	}

	public void setPosTag(String posTag) {
		this.posTag = posTag;
	}

	public String getSemtag() {
		return semtag;
	}

	public void setSemtag(String semtag) {
		this.semtag = semtag;
	}

	public String getKey() {
		return key;
	}

	/**
	 * @param key
	 *            The key to set.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return Returns the svoTag.
	 */
	public String getSvoTag() {
		return this.svoTag;
	}

	/**
	 * @param svoTag
	 *            The svoTag to set.
	 */
	public void setSvoTag(String svoTag) {
		this.svoTag = svoTag;
	}

	public TreeMap getRequirementsOfEarlyAspect() {
		return this.requirementsOfEarlyAspect;
	}

	public int getLastLocalRequirementID() {
		return lastLocalRequirementID;
	}

	public void setLastLocalRequirementID(int lastLocalRequirementID) {
		this.lastLocalRequirementID = lastLocalRequirementID;
	}
	
	public Map<String, EarlyAspectCollocation> getCollocations() {
		return this.collocations;
	}

	/**
	 * @throws CloneNotSupportedException
	 */
	@SuppressWarnings("unchecked")
	public Object clone() throws CloneNotSupportedException {
	    EarlyAspect newObject = (EarlyAspect) super.clone();
	    newObject.collocations = (TreeMap<String, EarlyAspectCollocation>) ((TreeMap<String, EarlyAspectCollocation>) this.collocations).clone();
	    newObject.lexicalVariations = (TreeMap) ((TreeMap) this.lexicalVariations).clone();
	    newObject.synonyms = (TreeMap) ((TreeMap) this.synonyms).clone();
	    newObject.requirements = (TreeMap) this.requirements.clone();
	    newObject.requirementsOfEarlyAspect = (TreeMap) this.requirementsOfEarlyAspect.clone();

		
	    return newObject;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
