/*
 * Orders viewpoints in a JFace viewer by their id strings, not their names, with the order factor
 * setting the direction.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage.sorters;

import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This class is responsible to provide sorting algorithm for the viewpoints widget.
 */
public class ViewpointSorterByName extends ViewerSorter{
    
    /**
     * Multiplier for each comparison: 1 keeps ascending order, -1 reverses it.
     */
    private int order;
    
    public ViewpointSorterByName(int order){
        this.order = order;
    }
    
    public int compare(Viewer viewer, Object e1, Object e2){
        int returnValue = 0;
        
        ViewPoint v1 = (ViewPoint) e1;
        String vpName1 = v1.getId();
        
        ViewPoint v2 = (ViewPoint) e2;
        String vpName2 = v2.getId();
        
        // For ids "VP1" and "VP2" this is negative, and it becomes positive when order is -1; a
        // null id throws here.
        returnValue = vpName1.compareTo(vpName2);
        
        return this.order *  returnValue;
    }

}
