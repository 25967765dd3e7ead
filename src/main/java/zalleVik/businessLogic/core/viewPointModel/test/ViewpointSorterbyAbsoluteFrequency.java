/*
 * Orders viewpoints in a viewer by how often each viewpoint's id, matched by stem, occurs in the
 * frequency file, in ascending or descending order. One shared instance is created on the first
 * request and keeps the file it loaded; each later getInstance call only resets the order.
 */
package zalleVik.businessLogic.core.viewPointModel.test;

import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

class ViewpointSorterbyAbsoluteFrequency extends ViewerSorter
{
	public static final int ASCENDING_ORDER = 1;

	public static final int DESCENDING_ORDER = -1;

	private int order;

	private FrequencyFileHandler handler;
	
	private static ViewpointSorterbyAbsoluteFrequency instance = null;

	private ViewpointSorterbyAbsoluteFrequency(int order)
	{
		this.order = order;
		this.handler = new FrequencyFileHandler();
	}

	public static ViewpointSorterbyAbsoluteFrequency getInstance(int order)
	{
		if(instance==null)
		{
			instance = new ViewpointSorterbyAbsoluteFrequency(order);
		}
		// Every caller shares the one instance, so this order replaces the one any earlier caller
		// set.
		instance.order = order;
		return instance;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers.Viewer,
	 *      java.lang.Object, java.lang.Object)
	 */
	public int compare(Viewer viewer, Object e1, Object e2)
	{
		int returnValue = 0;

		ViewPoint v1 = (ViewPoint) e1;
		int frequency1 = this.handler.getFrequencyOfWord(v1.getId());

		ViewPoint v2 = (ViewPoint) e2;
		int frequency2 = this.handler.getFrequencyOfWord(v2.getId());

		if (frequency1 > frequency2)
		{
			returnValue = 1;
		}
		else if (frequency1 < frequency2)
		{
			returnValue = -1;
		}

		// With DESCENDING_ORDER the -1 flips the sign, so higher frequencies come first.
		return this.order * returnValue;
	}
}
