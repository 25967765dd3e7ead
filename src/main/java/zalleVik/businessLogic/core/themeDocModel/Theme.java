/*
 * Models one theme and its links. Requirements are kept in a map keyed by the requirement id as a
 * string and ordered numerically by ThemeRequirementComparator. Synonyms, lexical variations and
 * collocations are other Theme objects, keyed by their key and ordered ignoring case by
 * ThemeComparator. Adding a requirement stamps it with a local ID from a running counter, and
 * removing one renumbers the remaining requirements from 1 in id order. Equality rests on the key
 * alone, and the frequency is the number of linked requirements.
 */
package zalleVik.businessLogic.core.themeDocModel;

import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementComparator;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * <p>Title: Theme</p>
 *
 * <p>Description: Class that represents a theme (a meaningful term in requirements), together
 * with its synonyms, lexical variations and collocations.</p>
 *
 */
public class Theme implements Cloneable{
    private String name = "";
    private String key = "";
    /**
     * Holds the next local ID to hand out. It starts at 1, and after reCalculateLocalIDs it equals
     * the number of linked requirements plus one.
     */
    private int lastRequirementLocalID;
    /**
     * Keys are requirement ids as decimal strings such as "12", so the comparator can parse them,
     * and the values are RelationshipThemeRequirement objects.
     */
    private Map relationshipsThemeRequirements; //this provides theme relationships with requirements
    private Map synonyms; //this provides theme relationships with synonyms (themes)
    private Map lexicalVariations; //this provides theme relationships with lexical variations (themes)
    private Map collocations; //this provides theme relationships with collocations (themes)
    /**
     * The THEME_TYPE constants below give the values 1 to 6, but setTypeOfTheme accepts any int,
     * and the value is 0 until it is set.
     */
    private int typeOfTheme;
    public static int THEME_TYPE_IS_NORMAL_NON_FUNC_EA = 1;
    public static int THEME_TYPE_IS_NORMAL_NOUN_BASED = 2;
    public static int THEME_TYPE_IS_NORMAL_FUNC_EA = 3;
    public static int THEME_TYPE_IS_SYNONYM = 4;
    public static int THEME_TYPE_IS_LEXICAL_VARIATION = 5;
    public static int THEME_TYPE_IS_COLLOCATION = 6;
    /**
     * getFrequency overwrites this with the requirement count on every call, so a value from
     * setFrequency only lasts until the next get.
     */
    private int frequency;
    private String posTag = "";
    private String semTag = "";
    private String svoTag = "";


    /**
     * Each map gets its own comparator, so the requirement map needs keys that parse as integers
     * and the three theme maps need String keys.
     */
    public Theme() {
        relationshipsThemeRequirements = new TreeMap(new ThemeRequirementComparator());
        synonyms = new TreeMap(new ThemeComparator());
        lexicalVariations= new TreeMap(new ThemeComparator());
        collocations= new TreeMap(new ThemeComparator());
       lastRequirementLocalID = 1;
    }

    public String toString () {
        return this.name;
    }

    /**
     * Equality and hashing both use only the key, so themes with equal keys but different names
     * count as the same. The key must not change while the theme sits in a hash-based collection.
     */
    public int hashCode() {
        return key.hashCode();
    }

    public boolean equals(Object o) {
            boolean returnValue = false;
            if (o instanceof Theme) {
                Theme t = (Theme)o;
                // Objects.equals makes two null keys compare equal. This match is exact, whereas
                // the theme maps match keys ignoring case.
                if (Objects.equals(t.key, this.key)) {
                    returnValue = true;
                }
            }
            return returnValue;
        }


    public void addRequirement (ThemeRequirement requirement) {
        // Local IDs follow insertion order here, and a later reCalculateLocalIDs switches them to
        // id order. A requirement whose id is already present replaces the stored relationship,
        // yet the counter still advances.
        requirement.setLocalID(lastRequirementLocalID);
        RelationshipThemeRequirement relationship = new RelationshipThemeRequirement(this, requirement);
        relationshipsThemeRequirements.put(requirement.getId() + "", relationship);
        lastRequirementLocalID ++;
    }

    public void removeRequirement (ThemeRequirement requirement) {
        relationshipsThemeRequirements.remove(requirement.getId() + "");
        this.reCalculateLocalIDs();
    }

    /**
     * Walks the requirements in ascending numeric id order and numbers them 1, 2, 3 and so on. For
     * example, with ids 5, 9 and 12, removing 9 leaves 5 as 1 and 12 as 2, with the counter at 3.
     */
    public void reCalculateLocalIDs () {
        Iterator iterReqs = relationshipsThemeRequirements.values().iterator();
        lastRequirementLocalID = 1;
        while (iterReqs.hasNext()) {
            RelationshipThemeRequirement rel = (RelationshipThemeRequirement)iterReqs.next();
            rel.getThemeRequirement().setLocalID(lastRequirementLocalID);
            lastRequirementLocalID++;
        }
    }


    public boolean contains(ThemeRequirement requirement) {
        boolean returnValue = false;
        if (relationshipsThemeRequirements.containsKey(requirement.getId() + "")) {
            returnValue = true;
        }
        return returnValue;
    }

    public void addSynonym (Theme synonym) {
        // A later theme whose key differs only in case replaces the value stored under the first
        // key, for example adding "car" after "Car".
        synonyms.put(synonym.getKey(), synonym);
    }

    public void addLexicalVariation(Theme lexicalVariation) {
        lexicalVariations.put(lexicalVariation.getKey(), lexicalVariation);
    }

    public void addCollocation (Theme collocation) {
        collocations.put (collocation.getKey(), collocation);
    }

    /**
     * The contains and search methods look up by key ignoring case, so a theme keyed "CAR" finds
     * one stored as "Car". The search methods return null when nothing matches.
     */
    public boolean containsSynonym (Theme synonym) {
        boolean returnValue = false;
        if (synonyms.containsKey(synonym.getKey())) {
            returnValue = true;
        }
        return returnValue;
    }

    public boolean containsLexicalVariation(Theme lexicalVariation) {
        boolean returnValue = false;
        if (lexicalVariations.containsKey(lexicalVariation.getKey())) {
            returnValue = true;
        }
        return returnValue;
    }

    public boolean containsCollocation(Theme collocation) {
        boolean returnValue = false;
        if (collocations.containsKey(collocation.getKey())) {
            returnValue = true;
        }
        return returnValue;
    }

    public Theme searchSynonym (Theme synonym) {
        Theme returnValue = null;
        returnValue = (Theme)synonyms.get (synonym.getKey());
        return returnValue;
    }

    public Theme searchLexicalVariation (Theme lexicalVariation) {
        Theme returnValue=null;
        returnValue = (Theme)lexicalVariations.get(lexicalVariation.getKey());
        return returnValue;
    }

    public Theme searchCollocation (Theme collocation) {
        Theme returnValue=null;
        returnValue = (Theme)this.collocations.get(collocation.getKey());
        return returnValue;
    }

    /**
     * The getters return the live maps, so changes made through them alter this theme directly.
     */
    public Map getCollocations() {
        return collocations;
    }

    public String getKey() {
        return key;
    }

    public int getLastRequirementLocalID() {
        return lastRequirementLocalID;
    }

    public Map getLexicalVariations() {
        return lexicalVariations;
    }

    public String getName() {
        return name;
    }

    public Map getRelationshipsThemeRequirements() {
        return relationshipsThemeRequirements;
    }

    public Map getSynonyms() {
        return synonyms;
    }

    public int getTypeOfTheme() {
        return typeOfTheme;
    }

    public String  getPosTag() {
        return posTag;
    }

    public void setPosTag(String posTag) {
        this.posTag = posTag;
    }

    public String getSemTag() {
        return semTag;
    }

    public void setSemTag(String semTag) {
        this.semTag = semTag;
    }

    public String getSvoTag() {
        return svoTag;
    }

    public void setSvoTag(String svoTag) {
        this.svoTag = svoTag;
    }


    public void setKey(String key) {
        this.key = key;
    }
    public void setTypeOfTheme(int typeOfTheme) {
        this.typeOfTheme = typeOfTheme;
    }
    public void setName(String name) {
        this.name = name;
    }

    public int getFrequency() {
        frequency = relationshipsThemeRequirements.size();
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Copies the scalar fields and gives the copy four new TreeMaps with the same comparators and
     * entries. The relationship and theme objects inside are shared, and the copied relationships
     * still point at this theme.
     */
    public Object clone() throws CloneNotSupportedException {
        Theme newObject = (Theme)super.clone();
        newObject.collocations = (TreeMap)((TreeMap)this.collocations).clone();
        newObject.lexicalVariations = (TreeMap)((TreeMap)this.lexicalVariations).clone();
        newObject.relationshipsThemeRequirements = (TreeMap)((TreeMap)this.relationshipsThemeRequirements).clone();
        newObject.synonyms = (TreeMap)((TreeMap)this.synonyms).clone();
        return newObject;
    }
}
