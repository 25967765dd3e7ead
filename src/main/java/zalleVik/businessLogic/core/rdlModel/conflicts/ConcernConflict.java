/*
 * Collects the requirements marked as conflicting for one concern, keyed by requirement id.
 */
package zalleVik.businessLogic.core.rdlModel.conflicts;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;

import java.util.Map;
import java.util.TreeMap;

public class ConcernConflict {

	private Concern concern;
	private Map conflictingRequirements;
	
	/**
	 * Links both ways by setting itself as the concern's conflict, which replaces any earlier one.
	 */
	public ConcernConflict(Concern concern) {
		this.concern = concern;
		concern.setConflict(this);
		// A plain TreeMap orders the keys as strings, so "10" sorts before "9", unlike the
		// requirement maps in Concern.
		conflictingRequirements = new TreeMap();
	}
	
	public void addConflictingRequirement(ConcernRequirement requirement) {
		
		conflictingRequirements.put(requirement.getId() + "", requirement);
	}
	
	public boolean containsRequirement(ConcernRequirement requirement) {
	
		boolean returnValue = false;
		
		if (conflictingRequirements.containsKey(requirement.getId() + "")) {
			returnValue = true;
		}
		
		return returnValue;
	}

	public Concern getConcern() {
		return concern;
	}

	public Map getConflictingRequirements() {
		return conflictingRequirements;
	}
}
