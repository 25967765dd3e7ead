/*
 * Holds the requirements through which one viewpoint fans in to a functional early aspect.
 * FunctionalCCRelationship files each instance under the viewpoint's key and later removes entries
 * from the map returned here, dropping the whole instance once it is empty.
 */
package zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting;

import zalleVik.businessLogic.core.viewPointModel.ReqComparator;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.util.Map;
import java.util.TreeMap;

public class ViewpointRequirements implements Cloneable {

	private FunctionalEarlyAspect functionalEarlyAspect;

	private ViewPoint viewpointThatFanIn;

	/**
	 * Requirements of viewpointThatFanIn, that "fan-in" to Functional Aspect
	 * Arguments: Requirement ID, Requirement
	 */
	private Map<String, Requirement> requirements;

	public ViewpointRequirements(FunctionalEarlyAspect argFunctionalEarlyAspect,
			ViewPoint argVPFanIn) {
		this.functionalEarlyAspect = argFunctionalEarlyAspect;
		this.viewpointThatFanIn = argVPFanIn;
		// Ordered by ReqComparator over string ids; putting an id already present replaces the
		// earlier requirement.
		this.requirements = new TreeMap(new ReqComparator());
	}

	/**
	 * Returns the live map, so removals made through it, as FunctionalCCRelationship does, change
	 * this object.
	 */
	public Map<String, Requirement> getRequirements() {
		return this.requirements;
	}

	public ViewPoint getViewpointThatFanIn() {
		return this.viewpointThatFanIn;
	}

	public FunctionalEarlyAspect getFunctionalEarlyAspect() {
		return this.functionalEarlyAspect;
	}

	/**
	 * The id plus "" gives the same string key that FunctionalCCRelationship uses to find and
	 * remove the requirement.
	 */
	public void addRequirement(Requirement argReq) {
		requirements.put(argReq.getId() + "", argReq);
	}

	/**
	 * The copy gets its own map, but that map still holds the same Requirement objects, while the
	 * aspect and viewpoint are cloned and no longer shared.
	 */
	public Object clone() throws CloneNotSupportedException {
		ViewpointRequirements newObject = (ViewpointRequirements) super.clone();
		newObject.requirements = (TreeMap) ((TreeMap) this.requirements)
				.clone();
		newObject.functionalEarlyAspect = (FunctionalEarlyAspect) this.functionalEarlyAspect
				.clone();
		newObject.viewpointThatFanIn = (ViewPoint) this.viewpointThatFanIn
				.clone();

		return newObject;
	}
}
