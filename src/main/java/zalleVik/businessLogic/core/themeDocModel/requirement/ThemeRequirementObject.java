/*
 * Holds the text of a requirement's object part together with that requirement, and toString
 * returns the text. Cloning deep-copies the requirement through ThemeRequirement.clone, so edits
 * to the copy's requirement do not reach the original.
 */
package zalleVik.businessLogic.core.themeDocModel.requirement;

public class ThemeRequirementObject implements Cloneable {

    private String content = "";
    private ThemeRequirement requirement;

    public ThemeRequirementObject(ThemeRequirement requirement) {
        this.requirement = requirement;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ThemeRequirement getRequirement() {
        return requirement;
    }

    public String toString() {
        return content;
    }

    public Object clone() throws CloneNotSupportedException {
        ThemeRequirementObject newObject = (ThemeRequirementObject)super.clone();
        newObject.requirement = (ThemeRequirement)this.requirement.clone();
        return newObject;
    }
}
