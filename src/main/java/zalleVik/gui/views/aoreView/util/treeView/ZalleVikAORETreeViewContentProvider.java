/*
 * Connects the TreeParent and TreeObject nodes to a JFace tree viewer. The top-level elements are
 * the children of the input node, so the input node itself is never shown. Child lists and parent
 * links are read straight from the nodes.
 */
package zalleVik.gui.views.aoreView.util.treeView;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider of the AORE trees: the input is an invisible root TreeParent.
 */
public class ZalleVikAORETreeViewContentProvider implements ITreeContentProvider {

  public Object[] getElements(Object inputElement){
    return getChildren(inputElement);
  }

  public Object[] getChildren(Object parentElement){
    if (parentElement instanceof TreeParent)
      return ((TreeParent) parentElement).getChildren();
    // Leaf nodes and objects of other types get an empty array rather than null.
    return new Object[0];
  }

  public Object getParent(Object element){
    if (element instanceof TreeObject)
      return ((TreeObject) element).getParent();
    return null;
  }

  public boolean hasChildren(Object element){
    return element instanceof TreeParent && ((TreeParent) element).hasChildren();
  }

  public void dispose(){
  }

  public void inputChanged(Viewer viewer, Object oldInput, Object newInput){
  }
}
