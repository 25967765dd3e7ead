/*
 * Holds one degree word of a concern requirement: its text, type, semantics and level, with a
 * fixed link back to the owning requirement. appendWordWithTag in ConversionUtilities writes it as
 * a Degree element with type, semantics and level attributes.
 */
package zalleVik.businessLogic.core.rdlModel.requirement;

public class Degree {

	private String type;
	private String semantics;
	private String level;
	private String content;
	private ConcernRequirement requirement;
	
	public Degree(ConcernRequirement requirement) {
		// The fields start as "" rather than null, so tag always writes a level attribute for a
		// degree, left empty until setLevel runs.
		type = "";
		semantics = "";
		level = "";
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

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
	
	public ConcernRequirement getRequirement() {
		return requirement;
	}
}
