/*
 * Orders theme tree items by the frequency of the Theme each TreeObject wraps. The order given to
 * the constructor multiplies the result, so 1 sorts ascending, -1 descending and 0 leaves all
 * items equal.
 */
package zalleVik.gui.editors.themeDocAORE.sorters;

import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This class is responsible to provide sorting algorithm by frequency
 * (Theme.getFrequency()) for the themes tree.
 */
public class ThemeSorterByAbsoluteFrequency extends ViewerSorter {

	private int order;

	public ThemeSorterByAbsoluteFrequency(int order) {
		this.order = order;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		int returnValue = 0;

		int frequency1 = ((Theme) ((TreeObject) e1).getContent()).getFrequency();
		int frequency2 = ((Theme) ((TreeObject) e2).getContent()).getFrequency();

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
