/*
 * Theme-document counterpart of Sequencing: content, type and meaning start empty, and the owning
 * ThemeRequirement is set only in the constructor. appendWordWithTag writes it as a Sequencing
 * element with meaning in the semantics attribute.
 */
package zalleVik.businessLogic.core.themeDocModel.requirement;

public class ThemeRequirementSequencing implements Cloneable {

    private String content = "";
    private String type = "";
    private String meaning = "";
    private ThemeRequirement requirement;

    public ThemeRequirementSequencing(ThemeRequirement requirement) {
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

    public ThemeRequirement getRequirement() {
        return requirement;
    }

    public Object clone() throws CloneNotSupportedException {
        ThemeRequirementSequencing newObject = (ThemeRequirementSequencing)super.clone();
        // super.clone shares the String fields, which is fine because Strings are immutable, but
        // the owner is cloned too. A null requirement throws NullPointerException here, and a
        // failed owner clone propagates.
        newObject.requirement = (ThemeRequirement)this.requirement.clone();
        return newObject;
    }
}
