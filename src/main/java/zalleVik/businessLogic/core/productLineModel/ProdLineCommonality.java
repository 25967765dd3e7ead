package zalleVik.businessLogic.core.productLineModel;

import java.util.Map;
import java.util.TreeMap;

/**
 * Represents a Commonality in the case of a Product Line Model.
 * 
 *
 */
public class ProdLineCommonality {
	
	/**
	 * Unique ID associated to a Product Line Commonality
	 */
	private String commonalityId;
		
	/**
	 * Set of all requirements of a Product Line Commonality
	 */
	private Map commonalityRequirements = new TreeMap(new ProdLineReqComparator());
	
	/**
	 * Constructor.
	 * @param id
	 */
	public ProdLineCommonality(String id) {
		super();
		this.commonalityId = id;
	}

	/**
	 * Adds a requirement to the list of requirements of this Product Line Commonality
	 * @param plReq the requirement to be added
	 * 
	 */
	public void addRequirement(ProdLineRequirement plReq){		
		// The key is the requirement ID as a string, so ProdLineReqComparator orders requirements
		// numerically, e.g. "2" before "10". A requirement with an existing ID replaces the stored
		// one.
		commonalityRequirements.put(plReq.getProdLineRequimentId()+"", plReq);
	}
	/**
	 * @return Returns the id.
	 */
	public String getCommonalityId() {
		return commonalityId;
	}

	/**
	 * @return Returns the requirements of this commonality
	 */
	public Map getCommonalityRequirements() {
		// The field itself is returned, so changes made by callers alter this commonality.
		return commonalityRequirements;
	}
	
	/**
	 * Two ProductLineCommonality are equal if they have the same ID
	 * @param argObject
	 * @return
	 */
	public boolean equals(Object argObject){
		boolean returnValue = false;
		if(argObject instanceof ProdLineCommonality){
			ProdLineCommonality plCommonality = (ProdLineCommonality)argObject;
			// IDs are compared ignoring case, so "Service" equals "service".
			if(commonalityId.equalsIgnoreCase(plCommonality.commonalityId)){
				returnValue = true;
			}
		}
		return returnValue;
	}
	
	/**
	 * @return prettyPrinting value of this ProductLineCommonality
	 */
	public String toString(){
		return commonalityId;		
	}	
}
