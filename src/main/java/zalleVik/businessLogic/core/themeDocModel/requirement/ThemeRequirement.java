/*
 * Models one requirement, identified by its numeric id, with its text, tagged forms, extra
 * properties and the themes it mentions. Themes are kept in a map keyed by theme key and ordered
 * ignoring case, and each value is a RelationshipThemeRequirement pointing back at this
 * requirement. Theme assigns the local ID when the requirement is attached to it. Cloning gives
 * the copy its own collections and relationships while sharing the theme objects.
 */
package zalleVik.businessLogic.core.themeDocModel.requirement;

import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.ThemeComparator;
import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>Title: ThemeRequirement</p>
 *
 * <p>Description: Class that represents a requirement of the document-model structure</p>
 *
 */
public class ThemeRequirement implements Cloneable {
    private int id;
    private String content;
    /**
     * Written by Theme.addRequirement and reCalculateLocalIDs, and 0 until then. When the
     * requirement belongs to several themes, the last theme to number it sets the value.
     */
    private int localID;
    private int typeOfRequirement;
    public static final int REQUIREMENT_TYPE_INPUT_FILE = 1;
    public static final int REQUIREMENT_TYPE_USER = 2;
    /**
     * taggedContent and taggedContentThemeFormat stay null until their setters run.
     */
    private String taggedContent;
    private Collection optionalProperties;
    private String taggedContentThemeFormat;
    private Map relationshipsThemeRequirements;

    public ThemeRequirement(int argId, String argContent) {
        id = argId;
        content = argContent;
        // New requirements default to the user type, and setTypeOfRequirement switches it, for
        // example to REQUIREMENT_TYPE_INPUT_FILE.
        typeOfRequirement = ThemeRequirement.REQUIREMENT_TYPE_USER;
        optionalProperties = new ArrayList();
        relationshipsThemeRequirements = new TreeMap(new ThemeComparator());
    }

    public void addOptionalProperty (Object property) {
        optionalProperties.add(property);
    }

    public void addTheme (Theme theme) {
        RelationshipThemeRequirement relationship = new RelationshipThemeRequirement(theme, this);
        // Adding a theme whose key matches an existing key ignoring case replaces that
        // relationship rather than adding a second one.
        relationshipsThemeRequirements.put(theme.getKey(), relationship);
    }

    public void removeTheme (Theme theme) {
        relationshipsThemeRequirements.remove(theme.getKey());
    }

    public boolean contains(Theme theme) {
        boolean returnValue = false;
        if (relationshipsThemeRequirements.containsKey(theme.getKey())) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Identity rests only on the id, matching hashCode, so two requirements with the same id but
     * different text are equal.
     */
    public boolean equals(Object o) {
        boolean returnValue = false;
        if (o instanceof ThemeRequirement) {
            ThemeRequirement req = (ThemeRequirement)o;
            if (req.id == this.id) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    public int hashCode() {
        return id;
    }

    public String toString() {
        return this.id + " " + this.content;
    }


    public String getContent() {
        return this.content;
    }

    public int getId() {
        return this.id;
    }

    public int getLocalID() {
        return localID;
    }

    public Collection getOptionalProperties() {
        return optionalProperties;
    }

    public String getTaggedContent() {
        return taggedContent;
    }

    public String getTaggedContentThemeFormat() {
        return taggedContentThemeFormat;
    }

    public int getTypeOfRequirement() {
        return typeOfRequirement;
    }

    public void setLocalID(int localID) {
        this.localID = localID;
    }

    public void setTaggedContent(String taggedContent) {
        this.taggedContent = taggedContent;
    }


    public void setTypeOfRequirement(int typeOfRequirement) {
        this.typeOfRequirement = typeOfRequirement;
    }

    public void setTaggedContentThemeFormat(String taggedContentThemeFormat) {
        this.taggedContentThemeFormat = taggedContentThemeFormat;
    }

    public Map getRelationshipsThemeRequirements() {
        return relationshipsThemeRequirements;
    }

    public Object clone() throws CloneNotSupportedException {
        ThemeRequirement newObject = (ThemeRequirement)super.clone();
        // The copied list holds the same property objects as the original.
        newObject.optionalProperties = (ArrayList)((ArrayList)this.optionalProperties).clone();
        newObject.relationshipsThemeRequirements = (TreeMap)((TreeMap)this.relationshipsThemeRequirements).clone();
        //the clone's relationships are its own, each pointing at the clone
        for (Object o : newObject.relationshipsThemeRequirements.entrySet()) {
            Map.Entry entry = (Map.Entry)o;
            entry.setValue(new RelationshipThemeRequirement(((RelationshipThemeRequirement)entry.getValue()).getTheme(), newObject));
        }
        return newObject;
    }
}
