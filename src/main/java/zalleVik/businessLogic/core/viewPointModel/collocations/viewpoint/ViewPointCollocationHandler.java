/*
 * Gathers the multi-word collocations of one viewpoint across all of its requirements.
 * buildCollocations walks the viewpoint's requirement map and passes each requirement to
 * findCollocations. findCollocations asks ViewpointCollocationHandlerAssistant for candidate
 * phrases and records each one in two places: in the viewpoint itself through addCollocation, and
 * in this handler's key-sorted map. The viewpoint given to the constructor is shared state, both
 * read and changed here.
 */
package zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint;

import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** <p> Represents a collection of viewpoint collocations. 
   
   <p><hr/>
   
**/
public class ViewPointCollocationHandler {


    private ViewPoint viewpoint;
    /**
     * Keyed by collocation key, so a phrase found in several requirements keeps a single entry,
     * and the TreeMap keeps the keys in sorted order.
     */
    private Map<String, ViewPointCollocation> collocations = new TreeMap<String, ViewPointCollocation>();
	private int windowSize = 3;
	
    /**
     * Creates a new instance of ViewPointCollocationHandler
     */
    public ViewPointCollocationHandler(ViewPoint argViewpoint) {
        viewpoint = argViewpoint;
    }
    
    public void buildCollocations(){
    	Map requirements = viewpoint.getRequirements();
    	Iterator iterReqs = requirements.values().iterator();
    	while(iterReqs.hasNext()){
    		Requirement req = (Requirement) iterReqs.next();
    		findCollocations(req);
    	}
    }

    private void findCollocations(Requirement requirement){
    	Collection<ViewPointCollocation> auxCol = ViewpointCollocationHandlerAssistant.addCollocationsInViewpointRequirement(viewpoint, requirement);
    	Iterator<ViewPointCollocation> iterAuxCols = auxCol.iterator();
    	while(iterAuxCols.hasNext()){
    		ViewPointCollocation viewpointCol = iterAuxCols.next();
    		// A new phrase gets a copy of the requirement and joins the viewpoint. A phrase the
    		// viewpoint already holds is replaced by the viewpoint's stored instance, so the
    		// requirement copy builds up there and not on a throwaway candidate.
    		if(!viewpoint.contains(viewpointCol)){
    			try {
					Requirement clonedRequirement = (Requirement) requirement.clone();
					viewpointCol.addRequirement(clonedRequirement);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				viewpoint.addCollocation(viewpointCol);
    		}else{
    			try {
					Requirement clonedRequirement = (Requirement) requirement.clone();
					viewpointCol = viewpoint.search(viewpointCol);
					viewpointCol.addRequirement(clonedRequirement);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
    		}
    		collocations.put(viewpointCol.getKey(), viewpointCol);
    	}
    }
    
    /* Getters and setters */
    
    public Map getCollocations(){
    	return collocations;
    }
    
    public ViewPoint getViewPoint(){
    	return viewpoint;
    }
    
    public int getWindowSize() {
		return windowSize;
	}
	
	public void setWindowSize(int windowSize) {
		this.windowSize = windowSize;
	}
    
}
