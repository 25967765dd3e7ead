/*
 * Keeps only the most frequent themes of each functional kind and hides the rest in a JFace
 * viewer. The constructor copies every theme into a map ordered by a frequency-based comparator.
 * It then walks that map once, taking up to the threshold of noun-based themes, half the threshold
 * rounded up of functional early-aspect themes, and all non-functional ones. select shows a tree
 * element only when its theme's key is among those kept.
 */
package zalleVik.gui.editors.themeDocAORE.filters;

import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.util.ThemeComparatorFrequencyBased;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * This filter allows the user to show the top N elements ( frequency based )
 */
public class ThemeFilterByAbsoluteFrequency  extends ViewerFilter  {


    private int threshold;
    /**
     * Keys are the theme key plus "[" and its frequency, ordered by the frequency-based
     * comparator, so iteration visits themes in that comparator's order.
     */
    private Map sortedThemesFull = new TreeMap(new ThemeComparatorFrequencyBased());
    private Map allThemes;

    private Map filteredThemes = new TreeMap( );


    public ThemeFilterByAbsoluteFrequency( int threshold, Map allThemes ){
        this.threshold = threshold;
        this.allThemes = allThemes;
        // The kept set is computed here, once, from the threshold passed to the constructor.
        buildFilteredThemes();
    }


    private void buildFilteredThemes(){

        copyAllValues();
        // For a threshold of 5, up to 5 noun-based themes pass, and 5 % 2 = 1 lifts 5 / 2 = 2 to 3
        // functional ones; a threshold of 4 gives 4 and 2.
        int numberNounBased = threshold;
        int remainder = threshold % 2;
        int numberFuncBased = threshold / 2;
        if( remainder != 0 ){
            numberFuncBased++;
        }

        // Because the walk follows the sorted order, the first themes of each kind to reach the
        // map are the ones kept; themes of any other type are never added, so select hides them.
        Iterator iter = sortedThemesFull.values().iterator();
        while( iter.hasNext() ){
            Theme theme = (Theme) iter.next();
            if( theme.getTypeOfTheme() == Theme.THEME_TYPE_IS_NORMAL_NOUN_BASED ){
                if( numberNounBased > 0 ){
                    filteredThemes.put( theme.getKey() , theme );
                    numberNounBased--;
                }
            }else if( theme.getTypeOfTheme() == Theme.THEME_TYPE_IS_NORMAL_FUNC_EA ){
                if( numberFuncBased > 0 ){
                    filteredThemes.put( theme.getKey() , theme );
                    numberFuncBased--;
                }
            }else if( theme.getTypeOfTheme() == Theme.THEME_TYPE_IS_NORMAL_NON_FUNC_EA){
                filteredThemes.put( theme.getKey() , theme );
            }
        }

    }


    private void copyAllValues(){

        Iterator iter = allThemes.values().iterator();
        while( iter.hasNext() ){
            Theme theme= (Theme) iter.next();
            sortedThemesFull.put( theme.getKey() + "[" + theme.getFrequency() , theme );
        }

    }


    public boolean select(Viewer viewer, Object parentElement, Object element) {

        TreeObject obj = (TreeObject) element;
        Theme theme = (Theme) obj.getContent();

        if( filteredThemes.containsKey( theme.getKey() ) ){
                return true;
        }

        return false;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
