package zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint;

import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

/**
 * <p> Represents an entry of a viewpoint collocations hashtable.
 * 
 * <p><hr/>
 */

public class ViewPointCollocation extends ViewPoint implements Cloneable {


    /**
     * Creates a new instance of ViewPointCollocation.
     */

    public ViewPointCollocation(String argId) {
    	super(argId);
    }

    /**
     * The cast holds only while super.clone() returns an object of this runtime class; a copy
     * built any other way would throw ClassCastException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
    	ViewPointCollocation newObject = (ViewPointCollocation) super.clone();
    	return newObject;
    }
}
