/*
 * Holds an ordered list of child nodes, and adding a child also makes this node its parent, so the
 * tree can be walked up as well as down.
 */
package zalleVik.gui.views.aoreView.util.treeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the AORE trees that has children.
 */
public class TreeParent extends TreeObject {

  private List<TreeObject> children = new ArrayList<TreeObject>();

  public TreeParent(Object argContent){
    super(argContent);
  }

  public void addChild(TreeObject child){
    children.add(child);
    child.setParent(this);
  }

  public TreeObject[] getChildren(){
    // Returns a new array each call, so callers cannot change the child list through it.
    return children.toArray(new TreeObject[children.size()]);
  }

  public boolean hasChildren(){
    return !children.isEmpty();
  }
}
