/*
 * Holds the type, semantics and content text of a relationship tied to one requirement that is
 * fixed at construction. The text fields start empty rather than null.
 */
package zalleVik.businessLogic.core.rdlModel.requirement;

public class Relationship {

	private String type;
	private String semantics;
	private String content;
	private ConcernRequirement requirement;
	
	public Relationship(ConcernRequirement requirement) {
		type = "";
		semantics = "";
		content = "";
		this.requirement = requirement;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSemantics() {
		return semantics;
	}

	public void setSemantics(String semantics) {
		this.semantics = semantics;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public ConcernRequirement getRequirement() {
		return requirement;
	}
}
