package zalleVik.gui.editors.themeDocAORE.sorters;

import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This class is responsible to provide sorting algorithm by name for the themes tree.
 */
public class ThemeSorterByName extends ViewerSorter {

	private int order;

	public ThemeSorterByName(int order) {
		this.order = order;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		Theme t1 = (Theme) ((TreeObject) e1).getContent();
		Theme t2 = (Theme) ((TreeObject) e2).getContent();

		return this.order * t1.getName().compareTo(t2.getName());
	}
}
