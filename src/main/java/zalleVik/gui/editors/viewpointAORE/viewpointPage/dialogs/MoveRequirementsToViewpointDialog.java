/*
 * Moves a set of requirements from one viewpoint to another viewpoint that the user picks.
 * createDialogArea shows the requirements in a disabled list for reference and offers every other
 * viewpoint of the model in a single-select list. okPressed requires exactly one target, resolves
 * it by name through the model's searchViewpointByName, and calls moveRequirementsToViewpoint with
 * the requirements, the source and the target. The dialog closes only when the move is made; a
 * missing selection or an unknown name shows a notice and leaves it open.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs;

import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class MoveRequirementsToViewpointDialog extends Dialog {
	private Shell parentShell;
	private Req2IntModelParserViewPoint model;
	private List listRequirements;
	private List listViewpoints;
	/**
	 * The requirements to move, shown in the left list and passed unchanged to the model on OK.
	 */
	private Collection<Requirement> requirementsSelected;
	/**
	 * Source viewpoint of the move; it is left out of the target list and named in the heading.
	 */
	private ViewPoint viewpointSelected;

	public MoveRequirementsToViewpointDialog(Shell parentShell, Req2IntModelParserViewPoint model, Collection<Requirement> requirementsSelected, ViewPoint viewpointSelected) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.requirementsSelected = requirementsSelected;
		this.viewpointSelected = viewpointSelected;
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
		label.setText("All the requirements of viewpoint [ " + this.viewpointSelected.getId() + " ] below will move.");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		
		// set layout for left list
		listRequirements = new List(area, SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		listRequirements.setLayoutData(data);
		// Disabled so the list only shows which requirements will move; selecting among them has
		// no effect.
		listRequirements.setEnabled(false);
		
		// set layout for the target label and right list
		label = new Label(area, SWT.LEFT);
		label.setText("Select the target viewpoint that will receive the requirements.");
		GridData gd2 = new GridData();
		gd2.horizontalSpan = 2;
		label.setLayoutData(gd2);

		// SWT.SINGLE allows at most one target, which okPressed relies on when it reads index 0.
		listViewpoints = new List(area, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData data2 = new GridData(GridData.FILL_BOTH);
		listViewpoints.setLayoutData(data2);
		// Called after both lists exist, since populateLists writes into both.
		populateLists();

		return area;
	}


	
	/**
	 * Requirements are shown through toString and viewpoints by getId; i restarts at 0 for the
	 * second list and grows only when a viewpoint is added, so with A, B, C in the model and B as
	 * source, A goes to 0 and C to 1.
	 */
	private void populateLists(){
		Iterator<Requirement> iterReqs = this.requirementsSelected.iterator();
		int i = 0;
		while (iterReqs.hasNext()){
			Requirement r = iterReqs.next();
			listRequirements.add(r.toString(),i);
			i++;
		}
		i = 0;
		Iterator<ViewPoint> iterViewpoints = this.model.getViewPoints().values().iterator();
		while (iterViewpoints.hasNext()){
			ViewPoint vp = iterViewpoints.next();
			// The source is skipped by equals, so the requirements cannot be moved to the
			// viewpoint they already belong to.
			if(!vp.equals(this.viewpointSelected)){
				listViewpoints.add(vp.getId(), i);
				i++;
			}
		}
	}

	protected void okPressed() {
		String message = "";
		String[] auxArray = this.listViewpoints.getSelection();
		// With a single-select list the length is 0 or 1, so this catches the case where no target
		// was picked.
		if(auxArray.length != 1){
			message = message + "You need to select the target viewpoint!";
		} 
		if (message.equals("")){
			String vpName = auxArray[0];
			// The target is found again by the displayed name; a null result gives an error notice
			// and no move is made.
			ViewPoint target = this.model.searchViewpointByName(vpName);
			if (target != null){
				// The model performs the move from source to target for every requirement in the
				// collection.
				this.model.moveRequirementsToViewpoint(this.requirementsSelected,this.viewpointSelected,target);
				message = message + "Requirements moved with success!";
				this.showMessage(message);
				this.close();
			} else {
				message = message + "ERROR: viewpoint [" + vpName + "] does not exist!";
				this.showMessage(message);
			}
		} else {
			this.showMessage(message);
		}
		
		
	}

	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell,
				"ZalleVik Viewpoints Editor Page", message);
	}
}
