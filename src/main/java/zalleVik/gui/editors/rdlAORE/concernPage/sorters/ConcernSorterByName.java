package zalleVik.gui.editors.rdlAORE.concernPage.sorters;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This class is responsible to provide sorting algorithm by name for the concerns tree.
 */
public class ConcernSorterByName extends ViewerSorter {

	private int order;

	public ConcernSorterByName(int order) {
		this.order = order;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		Concern c1 = (Concern) ((TreeObject) e1).getContent();
		Concern c2 = (Concern) ((TreeObject) e2).getContent();

		return this.order * c1.getName().compareTo(c2.getName());
	}
}
