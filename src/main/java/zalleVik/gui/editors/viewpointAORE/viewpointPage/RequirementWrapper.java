package zalleVik.gui.editors.viewpointAORE.viewpointPage;

import zalleVik.businessLogic.core.viewPointModel.Requirement;

/**
 * A copy of a Requirement for display in the list. Only id, content, local ID, tagged content and
 * type are taken from r. The father records which viewpoint the row belongs to.
 */
public class RequirementWrapper extends Requirement {
	private Object father;
	
	public RequirementWrapper(Requirement r) {
		super(r.getId(), r.getContent());
		this.setLocalID(r.getLocalID());
		this.setTaggedContent(r.getTaggedContent());
		this.setTypeOfRequirement(r.getTypeOfRequirement());
	}

	/**
	 * Return the father object in the hierarchy
	 * @return The father object
	 */
	public Object getFather() {
		return father;
	}

	/**
	 * Set the father
	 * @param father 
	 */
	public void setFather(Object father) {
		this.father = father;
	}
}
