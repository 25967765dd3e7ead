package zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting;

import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the requirement sets that each viewpoint fans in to one functional early aspect, one
 * entry per viewpoint key.
 */
public class FunctionalCCRelationship implements Cloneable {

	/**
	 * Saves Functional Early Aspect this relation is related to
	 */
	private FunctionalEarlyAspect functionalEarlyAspect;

	/**
	 * List of viewpoint that "fan-in" to Functional Early Aspect -- <Key,
	 * Viewpoint Requirements Set>
	 */
	private Map viewpointsThatFanIn;

	public FunctionalCCRelationship(FunctionalEarlyAspect functionalEarlyAspect) {
		this.functionalEarlyAspect = functionalEarlyAspect;
		this.viewpointsThatFanIn = new TreeMap();
	}

	/**
	 * Add a viewpoint requirement link
	 * 
	 * @param argViewpointReqs
	 *            viewpointRequirements object that connects requirements of
	 *            viewpoint to Relation of Functional Early Aspect
	 */
	public void addViewPointRequirements(ViewpointRequirements argViewpointReqs) {
		// A second set for the same viewpoint key replaces the first. Adding never touches the
		// aspect's fan-in; only the delete methods below change it.
		this.viewpointsThatFanIn.put(argViewpointReqs.getViewpointThatFanIn()
				.getKey(), argViewpointReqs);
	}

	/**
	 * Return list of viewpoints that fan-in to Relation
	 * 
	 * @return Returns list of viewpoints that fan-in to Relation
	 *         (Map<String, ViewpointRequirements>)
	 */
	public Map getViewpointsThatFanIn() {
		// Returns the live map, so changes made through it bypass the fan-in count.
		return viewpointsThatFanIn;
	}

	/**
	 * Return Functional Early Aspect
	 * 
	 * @return Functional Early Aspect
	 */
	public FunctionalEarlyAspect getFunctionalEarlyAspect() {
		return this.functionalEarlyAspect;
	}

	/**
	 * Delete Viewpoint Requirements and Relation
	 * 
	 * @param viewpoint
	 */
	public void deleteViewpointRequirements(ViewPoint viewpoint) {
		// Fan-in is decremented only when an entry was present, so deleting an unknown viewpoint
		// leaves the count unchanged.
		if (viewpointsThatFanIn.containsKey(viewpoint.getKey())) {
			viewpointsThatFanIn.remove(viewpoint.getKey());
			functionalEarlyAspect.decrementFanIn();
		}
	}

	/**
	 * Delete the requirements of a Viewpoint
	 * 
	 * @param viewpoint
	 * @param requirement
	 */
	public void deleteViewpointRequirements(ViewPoint viewpoint,
			Requirement requirement) {
		if (viewpointsThatFanIn.containsKey(viewpoint.getKey())) {
			ViewpointRequirements vpReqs = (ViewpointRequirements) viewpointsThatFanIn
					.get(viewpoint.getKey());
			Map requirements = vpReqs.getRequirements();
			// Requirement keys are the id as a string, the same form
			// ViewpointRequirements.addRequirement stores.
			if ((!requirements.isEmpty())
					&& (requirements.containsKey(requirement.getId() + ""))) {
				// This removes from the shared ViewpointRequirements object, which a cloned
				// relationship also holds.
				requirements.remove(requirement.getId() + "");
				// The viewpoint is dropped and fan-in lowered only with its last requirement. With
				// two requirements, it takes two calls before fan-in falls by one.
				if (requirements.isEmpty()) {
					viewpointsThatFanIn.remove(viewpoint.getKey());
					functionalEarlyAspect.decrementFanIn();
				}
			}
		}
	}

	/**
	 * The map is copied but its ViewpointRequirements values are shared. The copy keeps the same
	 * aspect, so fan-in changes made through it reach that shared aspect.
	 */
	public Object clone() throws CloneNotSupportedException {
		FunctionalCCRelationship newObject = (FunctionalCCRelationship) super
				.clone();
		newObject.viewpointsThatFanIn = (TreeMap) ((TreeMap) this.viewpointsThatFanIn)
				.clone();

		newObject.functionalEarlyAspect = this.functionalEarlyAspect;
		return newObject;
	}
}
