/*
 * Orders String keys alphabetically ignoring case, so keys such as "Car" and "car" count as one
 * entry in the theme maps that use it.
 */
package zalleVik.businessLogic.core.themeDocModel;

import java.util.Comparator;

/**
 * <p>Title: ThemeComparator</p>
 *
 * <p>Description: Comparator class used in themes</p>
 *
 */
public class ThemeComparator implements Comparator {

    public int compare(Object arg0, Object arg1) {
        int returnValue = 0;
        String elem1 = (String)arg0;
        String elem2 = (String)arg1;
        returnValue = elem1.compareToIgnoreCase(elem2);
        return returnValue;
    }
}
