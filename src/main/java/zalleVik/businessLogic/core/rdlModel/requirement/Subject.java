/*
 * Holds the text of one subject word of a concern requirement and its fixed owning requirement;
 * appendWordWithTag writes it as a Subject element.
 */
package zalleVik.businessLogic.core.rdlModel.requirement;

public class Subject {

	private String content;
	private ConcernRequirement requirement;
	
	public Subject(ConcernRequirement requirement) {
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
