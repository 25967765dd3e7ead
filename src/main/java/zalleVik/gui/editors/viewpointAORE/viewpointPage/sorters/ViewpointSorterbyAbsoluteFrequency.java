/*
 * Orders viewpoints in a JFace viewer by how many requirements each holds, with the order factor
 * choosing ascending or descending.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage.sorters;

import zalleVik.businessLogic.core.FrequencyFileHandler;
import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class ViewpointSorterbyAbsoluteFrequency extends ViewerSorter {

	private int order;
	private FrequencyFileHandler handler;
	
	public ViewpointSorterbyAbsoluteFrequency(int order, SystemFacade facade){
		this.order = order;
		this.handler = facade.getFrequencyFileHandler();
	}
	
	public int compare(Viewer viewer, Object e1, Object e2){
		int returnValue = 0;
         
		ViewPoint v1 = (ViewPoint) e1;
        // The requirement count stands in as the frequency, so getRequirements must not return
        // null.
        int frequency1 = v1.getRequirements().size();
		
        ViewPoint v2 = (ViewPoint) e2;
        int frequency2 = v2.getRequirements().size();
		
		// The counts are turned into -1, 0 or 1 before scaling: 3 against 5 gives -1, so with
		// order -1 the viewpoint holding 5 sorts first.
		if(frequency1 > frequency2){
			returnValue = 1;
		}
		else if(frequency1 < frequency2){
			returnValue = -1;
		}
         
		return  this.order * returnValue;
	}
}
