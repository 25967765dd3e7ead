/*
 * Holds the text of a requirement's subject part together with that requirement, and toString
 * returns the text. Cloning deep-copies the requirement through ThemeRequirement.clone, giving the
 * copy a separate requirement with its own theme map.
 */
package zalleVik.businessLogic.core.themeDocModel.requirement;

public class ThemeRequirementSubject implements Cloneable {

    private String content = "";
    private ThemeRequirement requirement;

    public ThemeRequirementSubject(ThemeRequirement requirement) {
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
        ThemeRequirementSubject newObject = (ThemeRequirementSubject)super.clone();
        newObject.requirement = (ThemeRequirement)this.requirement.clone();
        return newObject;
    }

}
