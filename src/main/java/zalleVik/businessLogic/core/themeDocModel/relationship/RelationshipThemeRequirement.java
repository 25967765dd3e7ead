/*
 * Links one theme to one requirement. Theme.addRequirement and ThemeRequirement.addTheme each
 * build their own instance, so a link seen from both sides is held by two separate objects.
 */
package zalleVik.businessLogic.core.themeDocModel.relationship;

import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;

/**
 * <p>Title: RelationshipThemeRequirement</p>
 *
 * <p>Description: Class that represents the relationship between a theme and a requirement</p>
 *
 */
public class RelationshipThemeRequirement implements Cloneable {

    private Theme theme;
    private ThemeRequirement themeRequirement;

    public RelationshipThemeRequirement(Theme theme, ThemeRequirement themeRequirement) {
        this.theme = theme;
        this.themeRequirement = themeRequirement;
    }

    public Theme getTheme() {
        return theme;
    }

    public ThemeRequirement getThemeRequirement() {
        return themeRequirement;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * Copies both ends through their own clone methods, so the copy refers to new theme and
     * requirement objects rather than the originals.
     */
    protected Object clone() throws CloneNotSupportedException {
        RelationshipThemeRequirement newObject = (RelationshipThemeRequirement)super.clone();
        newObject.theme = (Theme)this.theme.clone();
        newObject.themeRequirement = (ThemeRequirement)this.themeRequirement.clone();
        return newObject;
    }

}
