/*
 * Holds a relationship phrase of a requirement as type, semantics and content strings, all
 * starting empty, plus the owning requirement, and toString returns the content.
 */
package zalleVik.businessLogic.core.themeDocModel.requirement;

public class ThemeRequirementRelationship implements Cloneable {


    private String type = "";
    private String semantics = "";
    private String content = "";
    private ThemeRequirement requirement;

    public ThemeRequirementRelationship(ThemeRequirement requirement) {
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

    public ThemeRequirement getRequirement() {
        return requirement;
    }

    public String toString() {
        return content;
    }

    /**
     * Unlike the other requirement parts, the copy keeps the same requirement object as the
     * original, so changes to that requirement show through both.
     */
    public Object clone() throws CloneNotSupportedException {
        ThemeRequirementRelationship newObject = (ThemeRequirementRelationship)super.clone();
        return newObject;
    }

}
