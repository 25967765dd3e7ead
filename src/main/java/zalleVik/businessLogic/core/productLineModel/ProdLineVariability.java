package zalleVik.businessLogic.core.productLineModel;

import java.util.Map;
import java.util.TreeMap;

/**
 * Represents a Variability in the case of a Product Line Model.
 * 
 *
 */
public class ProdLineVariability {
	
	/**
	 * Unique ID associated to a Product Line Variability
	 */
	private String variabilityId;
		
	/**
	 * Set of all requirements of a Product Line Variability
	 */
	private Map variabilityRequirements = new TreeMap(new ProdLineReqComparator());
	
	/**
	 * Constructor.
	 * @param id
	 */
	public ProdLineVariability(String id) {
		super();
		this.variabilityId = id;
	}

	/**
	 * Adds a requirement to the list of requirements of this Product Line Variability
	 * @param plReq the requirement to be added
	 * 
	 */
	public void addRequirement(ProdLineRequirement plReq){		
		// The key is the requirement ID as a string, so ProdLineReqComparator orders requirements
		// numerically, e.g. "2" before "10". A requirement with an existing ID replaces the stored
		// one.
		variabilityRequirements.put(plReq.getProdLineRequimentId()+"", plReq);
	}
	/**
	 * @return Returns the id.
	 */
	public String getVariabilityId() {
		return variabilityId;
	}

	/**
	 * @return Returns the requirements of this variability
	 */
	public Map getVariabilityRequirements() {
		// The field itself is returned, so changes made by callers alter this variability.
		return variabilityRequirements;
	}
	
	/**
	 * Two ProductLineVariability are equal if they have the same ID
	 * @param argObject
	 * @return
	 */
	public boolean equals(Object argObject){
		boolean returnValue = false;
		if(argObject instanceof ProdLineVariability){
			ProdLineVariability plVariability = (ProdLineVariability)argObject;
			// IDs are compared ignoring case, so "Option" equals "option".
			if(variabilityId.equalsIgnoreCase(plVariability.variabilityId)){
				returnValue = true;
			}
		}
		return returnValue;
	}
	
	/**
	 * @return prettyPrinting value of this ProductLineVariability
	 */
	public String toString(){
		return variabilityId;		
	}	
}
