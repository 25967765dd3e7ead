/*
 * Holds the requirements of one projected concern that belong to a projection, keyed by id in
 * numeric order.
 */
package zalleVik.businessLogic.core.rdlModel.projections;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirementComparator;

import java.util.Map;
import java.util.TreeMap;

public class ConcernProjectionElement {

	private Concern projectedConcern;
	
	private Map projectedRequirements;
	
	private ConcernProjection projection;

	/**
	 * This only records the parent projection. The element appears in that projection's list once
	 * addProjectionElement is called with it.
	 */
	public ConcernProjectionElement(Concern projectedConcern, ConcernProjection projection) {
		this.projectedConcern = projectedConcern;
		projectedRequirements = new TreeMap(new ConcernRequirementComparator());
		this.projection = projection;
	}
	
	/**
	 * A requirement whose id is already present replaces the earlier entry. Its id string is
	 * parsed by the comparator.
	 */
	public void addProjectionElementRequirement(ConcernRequirement requirement) {
		projectedRequirements.put(requirement.getId() + "", requirement);
	}
	
	public boolean containsRequirement(ConcernRequirement requirement) {
	
		boolean returnValue = false;
		
		if (projectedRequirements.containsKey(requirement.getId() + "")) {
			returnValue = true;
		}
		
		return returnValue;
	}

	public Concern getProjectedConcern() {
		return projectedConcern;
	}

	public Map getProjectedRequirements() {
		return projectedRequirements;
	}

	public ConcernProjection getProjection() {
		return projection;
	}
}
