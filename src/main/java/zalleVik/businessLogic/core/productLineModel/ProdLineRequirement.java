package zalleVik.businessLogic.core.productLineModel;

import java.util.Map;
import java.util.TreeMap;

/**
 * This class represents a requirement of a probable product line in the 
 * Product Line Model. The ProdLineRequirement contains its ID, its content and a Map 
 * of the requirement units found in it.
 * 
 *
 */
public class ProdLineRequirement {
	/**
	 * Unique ID associated to every requirement of a PL (based on its sentenceID)
	 */
	private int prodLineRequimentId;
	
	/**
	 * Holds content of this prodLineRequirement
	 */
	private String prodLineRequimentContent;
	
	/**
	 * Requirement Units (commonality and variability identifiable units) 
	 */
	private Map requirementUnits;	
	
	/**
	 * Constructor.
	 * @param id
	 * @param content
	 */
	public ProdLineRequirement(int id, String content) {
		prodLineRequimentId = id;
		this.prodLineRequimentContent = content;
		// Units are keyed by their ID in natural String order. A word repeated in one requirement
		// therefore keeps only its last unit, and "Fee" sorts before "fee".
		requirementUnits = new TreeMap();
	}
	
	/**
	 * Adds a PLReqUnit to the list associated to this PLRequirement
	 */
	public void addRequirementUnit(ProdLineReqUnit reqUnit){
		requirementUnits.put(reqUnit.getProdLineReqUnitId(),reqUnit);
	}

	/**
	 * @return the prodLineRequimentContent
	 */
	public String getProdLineRequimentContent() {
		return prodLineRequimentContent;
	}

	/**
	 * @return the prodLineRequimentId
	 */
	public int getProdLineRequimentId() {
		return prodLineRequimentId;
	}
	
	/**
	 * 2 ProdLineRequirements are equal if they have the same value for the attribute 
	 * prodLineRequimentId
	 */
	public boolean equals(Object o){
		boolean returnValue = false;
		if(o instanceof ProdLineRequirement){
			ProdLineRequirement plReq = (ProdLineRequirement)o;
			if(plReq.prodLineRequimentId == prodLineRequimentId)
				returnValue = true;
		}
		return returnValue;
	}
	
	/**
	 * Returns the value of the ID
	 */
	public int hashCode(){
		// Equal requirements share an ID and therefore a hash code, which keeps equals and
		// hashCode consistent for hashed collections.
		return prodLineRequimentId;
	}
	
	/**
	 * Prints content of this ProductLineRequirement
	 */
	public String toString(){
		// Example: ID 3 with content "The system " gives "3 The system ".
		return ""+this.prodLineRequimentId + " " + prodLineRequimentContent;
	}

	/**
	 * @param prodLineRequimentContent the prodLineRequimentContent to set
	 */
	public void setProdLineRequimentContent(String prodLineRequimentContent) {
		this.prodLineRequimentContent = prodLineRequimentContent;
	}

	/**
	 * @return the requirementUnits
	 */
	public Map getRequirementUnits() {
		// The field itself is returned, so callers that add to it change this requirement.
		return requirementUnits;
	}
}
