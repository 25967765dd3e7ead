/*
 * Represents one requirement with a fixed numeric id, its text, tagged forms, type and a position
 * among its concern's requirements. equals and hashCode depend on the id alone. A requirement
 * becomes a sub-requirement once it is given a father, and its displayed number then spells the
 * path of local IDs from the top ancestor down to itself.
 */
package zalleVik.businessLogic.core.rdlModel.requirement;

import zalleVik.businessLogic.core.rdlModel.Concern;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class ConcernRequirement {
	
	private int id;
	private String content;
	
	private int localID;
	private int typeOfRequirement;
	public static final int REQUIREMENT_TYPE_INPUT_FILE = 1;
	public static final int REQUIREMENT_TYPE_USER = 2;

	private String taggedContent;
	
	private Collection optionalProperties;
	private String taggedContentRDLFormat;
	
	private Concern concern;
	private Map subRequirements;
	private boolean isSubRequirement;
	private ConcernRequirement father;
	
	/**
	 * New requirements default to the user type; the input-file type must be set explicitly.
	 */
	public ConcernRequirement(int argId, String argContent) {
		id = argId;
		content = argContent;
		typeOfRequirement = REQUIREMENT_TYPE_USER;
		optionalProperties = new ArrayList();
		subRequirements = new TreeMap();
		isSubRequirement = false;
		father = null;
	}
	
	public void addOptionalProperty(Object property) {
		optionalProperties.add(property);
	}

	public boolean isSubRequirement() {
		return isSubRequirement;
	}

	public Map getSubRequirements() {
		return subRequirements;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}
	
	public boolean equals(Object o) {
		boolean returnValue = false;
		if (o instanceof ConcernRequirement) {
			ConcernRequirement req = (ConcernRequirement) o;
			if (req.id == this.id) {
				returnValue = true;
			}
		}
		return returnValue;
	}
	
	public int hashCode() {
		return id;
	}
	
	/**
	 * Combines the nested number and the content, for example "1.3.2 Store the data".
	 */
	public String toString() {

		String strLocalID = localIDWithNestedValues();
		
		return strLocalID + " " + content;
	}

	public boolean hasSubRequirements() {
		return !subRequirements.isEmpty();
	}
	
	/**
	 * Walking up the father chain puts each local ID in front, so local ID 2 under a father
	 * numbered 3 under a root numbered 1 yields "1.3.2". Without a father, the plain local ID is
	 * used.
	 */
	public String localIDWithNestedValues() {
		String strLocalID = "";
		if (isSubRequirement) {
			
			ConcernRequirement req = this;
			
			while (req != null) {
				if (!strLocalID.equals("")) {
					strLocalID = req.getLocalID() + "." + strLocalID;
				}
				else {
					strLocalID = req.getLocalID() + "" + strLocalID;
				}
				
				req = req.getFather();
			}
		}
		else {
			strLocalID = localID + "";
		}
		
		return strLocalID;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLocalID() {
		return localID;
	}

	public void setLocalID(int localID) {
		this.localID = localID;
	}

	public int getTypeOfRequirement() {
		return typeOfRequirement;
	}

	public void setTypeOfRequirement(int typeOfRequirement) {
		this.typeOfRequirement = typeOfRequirement;
	}

	public String getTaggedContent() {
		return taggedContent;
	}

	public void setTaggedContent(String taggedContent) {
		this.taggedContent = taggedContent;
	}

	public Concern getConcern() {
		return concern;
	}

	public void setConcern(Concern concern) {
		this.concern = concern;
	}

	public ConcernRequirement getFather() {
		return father;
	}

	/**
	 * Keeps isSubRequirement in step with the father: a non-null father makes it true, and null
	 * makes it false.
	 */
	public void setFather(ConcernRequirement father) {
		this.father = father;
		isSubRequirement = father != null;
	}

	public String getTaggedContentRDLFormat() {
		return taggedContentRDLFormat;
	}

	public void setTaggedContentRDLFormat(String taggedContentRDLFormat) {
		this.taggedContentRDLFormat = taggedContentRDLFormat;
	}

	public Collection getOptionalProperties() {
		return optionalProperties;
	}
}
