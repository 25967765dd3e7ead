/*
 * Represents one requirement sentence with a numeric id, its text and an optional tagged form. It
 * records which viewpoints, early aspects and functional early aspects it has been linked to. Each
 * link map is keyed by the linked object's getKey, so linking two objects with the same key keeps
 * only the last one. Identity is the id alone. localID is written by the containers that hold the
 * requirement, not by this class.
 */
package zalleVik.businessLogic.core.viewPointModel;

import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;

import java.util.Map;
import java.util.TreeMap;

public class Requirement implements Cloneable{
	private int id;
	private String content;
	private int localID;
	private int typeOfRequirement;
	/**
	 * Origin codes for typeOfRequirement; the constructor defaults to REQUIREMENT_TYPE_USER.
	 */
	public static final int REQUIREMENT_TYPE_INPUT_FILE = 1;
	public static final int REQUIREMENT_TYPE_USER = 2;
	private String taggedContent;
	private Map<String, ViewPoint> viewpoints;
	private Map<String, EarlyAspect> earlyAspects;
	private Map<String, FunctionalEarlyAspect> functionalAspects;

	public Requirement(int argId, String argContent) {
		this.id = argId;
		this.content = argContent;
		this.typeOfRequirement = REQUIREMENT_TYPE_USER;
		this.viewpoints = new TreeMap<String, ViewPoint>();
		this.earlyAspects = new TreeMap<String, EarlyAspect>();
		this.functionalAspects = new TreeMap<String, FunctionalEarlyAspect>();
	}

    /**
     * Membership is decided by key, so a different object with the same key counts as contained.
     */
    public boolean containsViewpoint(ViewPoint viewpoint) {
		boolean returnValue = false;
		if (this.viewpoints.containsKey(viewpoint.getKey())) {
			returnValue = true;
		}
		return returnValue;
	}

	public void addViewpoint(ViewPoint viewpoint) {
		this.viewpoints.put(viewpoint.getKey(), viewpoint);
	}

	public void removeViewpoint(ViewPoint viewpoint){
		this.viewpoints.remove(viewpoint.getKey() + "");
	}

	public boolean containsEarlyAspect(EarlyAspect earlyAspect) {
		boolean returnValue = false;
		if (this.earlyAspects.containsKey(earlyAspect.getKey() + "")) {
			returnValue = true;
		}
		return returnValue;
	}

	public void addEarlyAspect(EarlyAspect earlyAspect) {
		this.earlyAspects.put(earlyAspect.getKey(), earlyAspect);
	}

	public void removeEarlyAspect(EarlyAspect earlyAspect){
		this.earlyAspects.remove(earlyAspect.getKey() + "");
	}

	public boolean containsFunctionalAspect(FunctionalEarlyAspect functionalEarlyAspect) {
		boolean returnValue = false;
		if (this.functionalAspects.containsKey(functionalEarlyAspect.getKey() + "")) {
			returnValue = true;
		}
		return returnValue;
	}

	public void addFunctionalEarlyAspect(FunctionalEarlyAspect functionalEarlyAspect) {
		this.functionalAspects.put(functionalEarlyAspect.getKey(), functionalEarlyAspect);
	}

	public void removeFunctionalEarlyAspect(FunctionalEarlyAspect functionalEarlyAspect){
		this.functionalAspects.remove(functionalEarlyAspect.getKey() + "");
	}

	public String getContent() {
		return this.content;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Only the id counts: two requirements with id 5 but different text are equal. hashCode
	 * returns the id, which keeps it consistent with equals.
	 */
	public boolean equals(Object o) {
		boolean returnValue = false;
		if (o instanceof Requirement) {
			Requirement req = (Requirement) o;
			if (req.id == (this.id))
				returnValue = true;
		}
		return returnValue;
	}

	public int hashCode() {
		return this.id;
	}
	
    public String toString() {
        return this.id + " " + this.content;
    }

	public void setContent(String string) {
		content = string;
	}

	public int getLocalID() {
		return localID;
	}

	/**
	 * Set by ViewPoint and EarlyAspect when they add this requirement; whichever does so last
	 * decides the value.
	 */
	public void setLocalID(int i) {
		localID = i;
	}

	public int getTypeOfRequirement() {
		return typeOfRequirement;
	}

	public void setTypeOfRequirement(int i) {
		typeOfRequirement = i;
	}

	public String getTaggedContent() {
		return taggedContent;
	}

	public void setTaggedContent(String string) {
		taggedContent = string;
	}

	/**
	 * @throws CloneNotSupportedException
	 */
	@SuppressWarnings("unchecked")
	public Object clone() throws CloneNotSupportedException {
	    Requirement newObject = (Requirement)super.clone();
	    newObject.viewpoints = (TreeMap<String, ViewPoint>)((TreeMap<String, ViewPoint>)this.viewpoints).clone();
	    newObject.earlyAspects = (TreeMap<String, EarlyAspect>)((TreeMap<String, EarlyAspect>)this.earlyAspects).clone();
	    newObject.functionalAspects = (TreeMap<String, FunctionalEarlyAspect>)((TreeMap<String, FunctionalEarlyAspect>)this.functionalAspects).clone();
	    return newObject;
	}

	public Map<String, ViewPoint> getViewpoints() {
		return this.viewpoints;
	}

	public Map<String, EarlyAspect> getEarlyAspects() {
		return this.earlyAspects;
	}

	public Map<String, FunctionalEarlyAspect> getFunctionalAspects() {
		return this.functionalAspects;
	}

}
