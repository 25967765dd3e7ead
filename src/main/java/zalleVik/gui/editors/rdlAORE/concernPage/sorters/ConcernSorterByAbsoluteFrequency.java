/*
 * Orders concern tree items by the frequency of the Concern each TreeObject wraps. The order given
 * to the constructor multiplies the result, so 1 sorts ascending, -1 descending and 0 leaves all
 * items equal.
 */
package zalleVik.gui.editors.rdlAORE.concernPage.sorters;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This class is responsible to provide sorting algorithm by frequency
 * (Concern.getFrequency()) for the concerns tree.
 */
public class ConcernSorterByAbsoluteFrequency extends ViewerSorter {

	private int order;

	public ConcernSorterByAbsoluteFrequency(int order) {
		this.order = order;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		int returnValue = 0;

		int frequency1 = ((Concern) ((TreeObject) e1).getContent()).getFrequency();
		int frequency2 = ((Concern) ((TreeObject) e2).getContent()).getFrequency();

		// Comparing rather than subtracting keeps the sign right for any ints. For example,
		// frequencies 3 and 7 give -1, and with order -1 the result is 1.
		if (frequency1 > frequency2) {
			returnValue = 1;
		} else if (frequency1 < frequency2) {
			returnValue = -1;
		}

		return this.order * returnValue;
	}
}
