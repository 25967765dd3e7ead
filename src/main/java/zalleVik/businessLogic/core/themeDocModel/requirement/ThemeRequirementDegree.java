/*
 * Holds a degree phrase of a requirement as four strings (content, type, semantics and level), all
 * starting empty, plus the requirement it belongs to. Cloning deep-copies the requirement through
 * ThemeRequirement.clone, so the copy's requirement is a separate object with its own theme map,
 * while the themes themselves stay shared.
 */
package zalleVik.businessLogic.core.themeDocModel.requirement;

public class ThemeRequirementDegree implements Cloneable {

    private String content = "";
    private String type = "";
    private String semantics = "";
    private String level = "";
    private ThemeRequirement requirement;

    public ThemeRequirementDegree(ThemeRequirement requirement) {
        this.requirement = requirement;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public ThemeRequirement getRequirement() {
        return requirement;
    }

    public Object clone() throws CloneNotSupportedException {
        ThemeRequirementDegree newObject = (ThemeRequirementDegree)super.clone();
        newObject.requirement = (ThemeRequirement)this.requirement.clone();
        return newObject;
    }
}
