/*
 * Holds one process-wide flag recording whether the RDL model state has changed, shared through a
 * single lazily created instance.
 */
package zalleVik.gui.editors.rdlAORE;

public class RDLModelStateTracker {

	private static RDLModelStateTracker instance;
	/**
	 * Starts false and changes only through setStateChanged.
	 */
	private boolean stateChanged = false;
	
	private RDLModelStateTracker(){
		
	}
	
	public static RDLModelStateTracker getInstance(){
		
		if(instance == null){
			instance = new RDLModelStateTracker();
		}
		return instance;
	}

	public boolean isStateChanged() {
		return stateChanged;
	}

	public void setStateChanged(boolean stateChanged) {
		this.stateChanged = stateChanged;
	}
}
