/*
 * Holds one viewpoint, identified by its id, with the requirements assigned to it and its synonym,
 * lexical variation and collocation entries. Requirements are keyed by their ID as a string and
 * ordered numerically by ReqComparator. The other collections are keyed by each entry's getKey.
 * Each added requirement gets a local ID from a counter. Removing a requirement renumbers the rest
 * 1..n in ID order so local IDs stay consecutive.
 */
package zalleVik.businessLogic.core.viewPointModel;

import zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint.ViewPointCollocation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.ViewPointLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.synonyms.ViewPointSynonym;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ViewPoint implements Cloneable {
	protected String id;
	protected String posTag = "";
	protected String semTag = "";
	protected String svoTag = "";
	protected String key;
	/**
	 * Next local ID to hand out, starting at 1.
	 */
	protected int lastLocalRequirementID;
	protected TreeMap requirements = null;
	private Map synonyms;
	private Map lexicalVariations;
    private Map<String, ViewPointCollocation> collocations;

	
	
	public ViewPoint(String argId) {
		this.requirements = new TreeMap(new ReqComparator());
		this.id = argId;
		this.synonyms = new TreeMap();
		this.lexicalVariations = new TreeMap();
        this.collocations = new TreeMap<String, ViewPointCollocation>();
        this.lastLocalRequirementID = 1;
        this.setKey(this.id.toLowerCase());
	}

	/**
	 * Stamps, then advances: the first requirement gets local ID 1 and the second gets 2. Adding a
	 * requirement whose ID is already present replaces the entry but still uses up a new number.
	 */
	public void addRequirement(Requirement requirement) {
		requirement.setLocalID(this.lastLocalRequirementID);
		this.requirements.put(requirement.getId() + "", requirement);
		this.lastLocalRequirementID++;
	}

	public boolean contains(Requirement requirement) {
		boolean returnValue = false;
		if (this.requirements.containsKey(requirement.getId() + ""))
			returnValue = true;
		return returnValue;
	}
	
	/**
	 * Renumbering after removal keeps local IDs consecutive; without it, the gap left by the
	 * removed requirement would remain.
	 */
	public void removeRequirement(Requirement requirement) {
		this.requirements.remove(requirement.getId() + "");
		this.reCalculateLocalIDs();
	}

	/**
	 * Walks the requirements in numeric ID order, assigning 1, 2, and so on, and leaves the
	 * counter at n+1. Example: IDs 4, 7 and 9 hold local IDs 1, 2 and 3. Removing 7 gives 4 → 1
	 * and 9 → 2, with the counter at 3. With no requirements left, the counter resets to 1.
	 */
	private void reCalculateLocalIDs() {
		Iterator iterReqs = this.requirements.values().iterator();
		int count = 1;
		this.lastLocalRequirementID = 1;
		while(iterReqs.hasNext()){
			Requirement req = (Requirement)iterReqs.next();
			req.setLocalID(count);
			count++;
			this.lastLocalRequirementID++;
		}
	}

	public void addSynonym(ViewPointSynonym vpSynonym) {
		this.synonyms.put(vpSynonym.getKey(), vpSynonym);
	}

	public boolean contains(ViewPointSynonym vpSynonym) {
		boolean returnValue = false;
		if (this.synonyms.containsKey(vpSynonym.getKey()))
			returnValue = true;
		return returnValue;
	}

	/**
	 * Returns the stored entry with the same key, or null.
	 */
	public ViewPointSynonym search(ViewPointSynonym synonym) {
		ViewPointSynonym returnValue = null;
		returnValue = (ViewPointSynonym) this.synonyms.get(synonym.getKey());
		return returnValue;
	}

    public void addLexicalVariation(ViewPointLexicalVariation vpLexicalVariation) {
        this.lexicalVariations.put(vpLexicalVariation.getKey(), vpLexicalVariation);
    }

    public boolean contains(ViewPointLexicalVariation vpLexicalVariation) {
        boolean returnValue = false;
        if (this.lexicalVariations.containsKey(vpLexicalVariation.getKey()))
            returnValue = true;
        return returnValue;
    }

    public ViewPointLexicalVariation search(ViewPointLexicalVariation vpLexicalVariation) {
        ViewPointLexicalVariation returnValue = null;
        returnValue = (ViewPointLexicalVariation) this.lexicalVariations
                .get(vpLexicalVariation.getKey());
        return returnValue;
    }

    public void addCollocation(ViewPointCollocation vpCollocation) {
        this.collocations.put(vpCollocation.getKey(), vpCollocation);
    }

    public boolean contains(ViewPointCollocation vpCollocation) {
        boolean returnValue = false;
        if (this.collocations.containsKey(vpCollocation.getKey()))
            returnValue = true;
        return returnValue;
    }

    public ViewPointCollocation search(ViewPointCollocation vpCollocation) {
        ViewPointCollocation returnValue = null;
        returnValue = this.collocations
                .get(vpCollocation.getKey());
        return returnValue;
    }


	public String getId() {
		return this.id;
	}

	public TreeMap getRequirements() {
		return this.requirements;
	}

	/**
	 * Compares the id exactly, case included, while the maps use the lowercased key. So "Clerk"
	 * and "clerk" are unequal here but share a key.
	 */
	public boolean equals(Object argObject) {
		boolean returnValue = false;
		if (argObject instanceof ViewPoint) {
			ViewPoint vp = (ViewPoint) argObject;
			if (this.id.equals(vp.id))
				returnValue = true;
		}
		return returnValue;

	}

	public int hashCode() {
		return this.id.hashCode();
	}

	public String toString() {
		return this.id;
	}

	/**
	 * Changing the id does not update key, which keeps the lowercased value set at construction.
	 */
	public void setId(String string) {
		id = string;
	}

	public String getPosTag() {
		return posTag;
	}

	public void setPosTag(String string) {
		posTag = string;
	}

	public String getSemTag() {
		return semTag;
	}

	public void setSemTag(String string) {
		semTag = string;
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

	public Map getLexicalVariations() {
		return lexicalVariations;
	}

	public Map getSynonyms() {
		return synonyms;
	}

	public int getLastLocalRequirementID() {
		return lastLocalRequirementID;
	}

	public void setLastLocalRequirementID(int lastLocalRequirementID) {
		this.lastLocalRequirementID = lastLocalRequirementID;
	}

	/**
	 * @throws CloneNotSupportedException
	 */
	@SuppressWarnings("unchecked")
	public Object clone() throws CloneNotSupportedException {
	    ViewPoint newObject = (ViewPoint) super.clone();
	    newObject.collocations = (TreeMap<String, ViewPointCollocation>) ((TreeMap<String, ViewPointCollocation>) this.collocations).clone();
	    newObject.lexicalVariations = (TreeMap) ((TreeMap) this.lexicalVariations).clone();
	    newObject.synonyms = (TreeMap) ((TreeMap) this.synonyms).clone();
	    newObject.requirements = (TreeMap) this.requirements.clone();
	    return newObject;
	}

	public Map<String, ViewPointCollocation> getCollocations() {
		return this.collocations;
	}
}
