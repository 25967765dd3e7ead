package zalleVik.gui.editors.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider of the viewpoint model's tables: the input is a
 * ViewPointListAdapter holding the elements to show, in the order they were added.
 */
public class ViewPointListContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		return ((ViewPointListAdapter) inputElement).elements.toArray();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/**
	 * The list of elements given to a table as its input.
	 */
	public class ViewPointListAdapter {
		private List<Object> elements = new ArrayList<Object>();

		public void add(Object o) {
			elements.add(o);
		}
	}
}
