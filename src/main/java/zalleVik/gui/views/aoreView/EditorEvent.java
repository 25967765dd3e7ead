package zalleVik.gui.views.aoreView;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * It contains all the information related to the view state transitions, 
 * as well as the selection of objects to build the viewers.
 *
 */
public class EditorEvent {

  //represents ZalleVikMultiPageEditor in the State.s
  private IWorkbenchPart part;
  private ISelection selection;
  
  /**
   * Either argument may be null; the view checks the selection for null and emptiness before
   * reading it.
   */
  public EditorEvent(IWorkbenchPart argPart, ISelection argSelection){
    part = argPart;
    selection = argSelection;
  }
  
  public IWorkbenchPart getPart(){
    return part;
  }
  
  public ISelection getSelection(){
    return selection;
  }
}
