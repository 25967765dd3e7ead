package zalleVik.businessLogic.core.productLineModel;

/**
 * This class represents a candidate unit of commonality and variability
 *
 */
public class ProdLineReqUnit {
	
	/**
	 * The ID of this requirement unit
	 */
	private String prodLineReqUnitId;
	
	/**
	 * Each PLReqUnit has a reference to its parent Requirement
	 */
	private ProdLineRequirement prodLineRequirement;

	/**
	 * Constructor.
	 * @param id
	 * @param plRequirement
	 */
	public ProdLineReqUnit(String id, ProdLineRequirement plRequirement) {
		// The unit only points to its requirement and is not added to it here, so callers must
		// also call addRequirementUnit.
		prodLineReqUnitId = id;
		this.prodLineRequirement = plRequirement;
	}

	/**
	 * Two PLRequirement Units are equal if they have the same ID
	 */
	public boolean equals(Object o){
		boolean returnValue = false;
		if(o instanceof ProdLineReqUnit){
			ProdLineReqUnit plReqUnit = (ProdLineReqUnit)o;
			// IDs are compared ignoring case, so units for "Fee" and "fee" are equal.
			if(plReqUnit.prodLineReqUnitId.equalsIgnoreCase(prodLineReqUnitId)){
				returnValue = true;
			}
		}
		return returnValue;
	}
	
	/**
	 * @return the prodLineReqUnitId
	 */
	public String toString(){
		return prodLineReqUnitId;
	}

	/**
	 * @return the prodLineRequirement
	 */
	public ProdLineRequirement getProdLineRequirement() {
		return prodLineRequirement;
	}

	/**
	 * @return the prodLineReqUnitId
	 */
	public String getProdLineReqUnitId() {
		return prodLineReqUnitId;
	}	
}
