/*
 * Holds the text of one object word of a concern requirement and its fixed owning requirement;
 * appendWordWithTag writes it as an Object element.
 */
package zalleVik.businessLogic.core.rdlModel.requirement;

public class RequirementObject {

	private String content;
	private ConcernRequirement requirement;
	
	public RequirementObject(ConcernRequirement requirement) {
		content = "";
		this.requirement = requirement;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public ConcernRequirement getRequirement() {
		return requirement;
	}
}
