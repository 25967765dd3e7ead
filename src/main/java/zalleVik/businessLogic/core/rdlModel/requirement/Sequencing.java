/*
 * Holds one sequencing word of a concern requirement: text, type and meaning, each starting empty,
 * with a fixed owning requirement. appendWordWithTag writes it as a Sequencing element, putting
 * meaning in the semantics attribute and adding no level.
 */
package zalleVik.businessLogic.core.rdlModel.requirement;

public class Sequencing {

	private String type;
	private String meaning;
	private String content;
	private ConcernRequirement requirement;
	
	public Sequencing(ConcernRequirement requirement) {
		type = "";
		meaning = "";
		content = "";
		this.requirement = requirement;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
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
