package zalleVik.gui.views.aoreView;

/**
 * Notified when the active page of an observed editor changes.
 */
public interface EditorObserver {
  
  /**
   * Implementations receive any part type and a possibly null or empty selection, and must handle
   * both.
   */
  public void editorPageChanged(EditorEvent event);

}
