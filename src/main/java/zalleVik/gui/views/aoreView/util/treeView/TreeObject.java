package zalleVik.gui.views.aoreView.util.treeView;

/**
 * A node of the AORE trees. It holds an element of the model (or a label)
 * and shows it by its text.
 */
public class TreeObject {

  private Object content;
  private TreeParent parent;

  public TreeObject(Object argContent){
    content = argContent;
  }

  public Object getContent(){
    return content;
  }

  public void setParent(TreeParent argParent){
    parent = argParent;
  }

  public TreeParent getParent(){
    return parent;
  }

  public String toString(){
    return String.valueOf(content);
  }
}
