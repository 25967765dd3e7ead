/*
 * Merges several viewpoints into one target chosen from the same set. The map given at
 * construction fills both a multi-select list of sources and a read-only combo for the target,
 * keyed by viewpoint id. okPressed checks that a target is chosen, that at least one source is
 * selected and that the target is not among the sources, collecting any problem into one message.
 * When no problem is found, it looks up the ViewPoint objects by id, calls the model's
 * mergeViewpoints and closes; otherwise it shows the message and stays open.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs;

import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class MergeViewpointsDialog extends Dialog {
	private Shell parentShell;
	private Req2IntModelParserViewPoint model;
	private List listLeftViewpoints;
	private Combo cbRightViewpoints;
	/**
	 * Lookups in okPressed use the displayed viewpoint ids as keys, so each map key must equal its
	 * viewpoint's getId value.
	 */
	private Map<String, ViewPoint> viewpointsSelected;

	public MergeViewpointsDialog(Shell parentShell, Req2IntModelParserViewPoint model, Map<String, ViewPoint> viewpointsSelected) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.viewpointsSelected = viewpointsSelected;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		// create layout of the main composite
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 10;
		layout.marginHeight = 10;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		area.setLayout(layout);

		// set layout for line 1
		Label label = new Label(area, SWT.LEFT);
		label.setText("Select the viewpoints to be merged");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		
		// set layout for left list
		listLeftViewpoints = new List(area, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		listLeftViewpoints.setLayoutData(data);
		
		// set layout for the target label and right combo
		label = new Label(area, SWT.LEFT);
		label.setText("Select the target viewpoint. This must not be in the previous list.");
		GridData gd2 = new GridData();
		gd2.horizontalSpan = 2;
		label.setLayoutData(gd2);

		// READ_ONLY means getText returns an empty string until an entry is picked, which
		// okPressed treats as no target chosen.
		cbRightViewpoints = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Must come after both widgets exist, as populateLists fills the list and the combo
		// together.
		populateLists();

		return area;
	}


	
	/**
	 * Fills both widgets from the same map in its iteration order; i always equals the item count
	 * so far, so each add appends, e.g. three viewpoints go to indexes 0, 1 and 2.
	 */
	private void populateLists(){
		Iterator<ViewPoint> iter = this.viewpointsSelected.values().iterator();
		int i = 0;
		while (iter.hasNext()){
			ViewPoint vp = iter.next();
			listLeftViewpoints.add(vp.getId(), i);
			cbRightViewpoints.add(vp.getId(), i);
			i++;
		}
	}

	protected void okPressed() {
		String message = "";
		String targetViewpoint = cbRightViewpoints.getText();
		String[] selected = null;
		// Without a target the source selection is never read, so selected stays null; the
		// non-empty message keeps the success branch from using it.
		if(targetViewpoint == null || targetViewpoint.equals("")){
			message = message + "You need to select the target viewpoint!";
		} else {
			selected = this.listLeftViewpoints.getSelection();
			if(selected.length!=0){
				for (int i=0; i< selected.length; i++){
					// Selecting A and B with target B appends the clash message once, for B.
					if (targetViewpoint.equals(selected[i])){
						message = message + "the Same viewpoint cannot be in both lists!";
					}
				}
			} else {
				message = message + "You need to select the viewpoints to be merged!";
			}
		}
		
		// An empty message means the target is set and selected holds at least one id that differs
		// from it.
		if (message.equals("")){
			ArrayList<ViewPoint> viewpointsToMerge = new ArrayList<ViewPoint>();
			for (int i=0; i< selected.length; i++){
				// Each selected id is mapped back to its ViewPoint through the same map that
				// filled the list.
				viewpointsToMerge.add(this.viewpointsSelected.get(selected[i]));
			}
			ViewPoint target = this.viewpointsSelected.get(targetViewpoint);
			this.model.mergeViewpoints(viewpointsToMerge,target);
			message = message + "Viewpoints merged with success!";
			this.showMessage(message);
			// The dialog closes only after a successful merge; any validation notice leaves it
			// open.
			this.close();
		} else {
			this.showMessage(message);
		}
		
		
	}

	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell,
				"ZalleVik Viewpoints Editor Page", message);
	}
}
