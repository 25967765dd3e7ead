package zalleVik.gui.editors.rdlAORE.concernPage.dialogs;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;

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

/**
 * This class creates a box with options that concerns moving requirements to
 * concerns.
 * 
 */
public class MoveRequirementsToConcernDialog extends Dialog {
	private Shell parentShell;
	private Req2IntModelParserRDL model;
	private List listRequirements;
	private List listConcerns;
	private Collection requirementsSelected;
	private Concern concernSelected;
	
	/**
	 * The Constructor.
	 * 
	 * @param parentShell Shell
	 * @param model Req2IntModelParserRDL
	 */
	public MoveRequirementsToConcernDialog(Shell parentShell, Req2IntModelParserRDL model,
			Collection requirementsSelected, Concern concernSelected) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.requirementsSelected = requirementsSelected;
		this.concernSelected = concernSelected;
	}

	/**
	 * Method that creates the dialog box of this window.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 10;
		layout.marginHeight = 10;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;

		area.setLayout(layout);
		
		/* Label instructing the user on what to do. */
		Label label = new Label(area, SWT.LEFT);
		label.setText("All the requirements of concern [ "+ concernSelected.getName() +" ] below will move.");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		
		
		/* List containing all the selected requirements. */
		listRequirements = new List(area, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		listRequirements.setLayoutData(data);
		// Display only: every requirement in requirementsSelected moves, whatever is highlighted
		// here.
		listRequirements.setEnabled(false);
		
		
		/* Label instructing the user on what to do. */
		label = new Label(area, SWT.LEFT);
		label.setText("Select the target concern that will receive the requirements.");
		GridData targetGd = new GridData();
		targetGd.horizontalSpan = 2;
		label.setLayoutData(targetGd);
		
		/* List containing all the other concerns. */
		listConcerns = new List(area, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE);
		GridData concernGd = new GridData(GridData.FILL_BOTH);
		listConcerns.setLayoutData(concernGd);
		
		populateLists();
		return area;
	}
	
	/**
	 * This method populates all required lists.
	 */
	private void populateLists() {
		// Populate the requirements list
		Iterator iterReqs = requirementsSelected.iterator();
		int i = 0;
		while (iterReqs.hasNext()) {
			ConcernRequirement cr = (ConcernRequirement)iterReqs.next(); 
			// Shown with toString(), which is display text only and is never used to look
			// requirements back up.
			listRequirements.add(cr.toString(), i);
			i++;
		}
		
		// Populate the concerns list
		i = 0;
		Iterator iterConcerns = model.getConcerns().values().iterator();
		while (iterConcerns.hasNext()) {
			Concern c = (Concern)iterConcerns.next();
			// The source concern is left out so it can never be chosen as its own target.
			if (!c.equals(concernSelected)) {
				listConcerns.add(c.getName(), i);
				// The index counts only concerns actually added, so insert positions stay
				// contiguous even when the source is skipped.
				i++;
			}
		}
	}

	/**
	 * Method that handles what to do when user has pressed the OK button.
	 */
	protected void okPressed() {
		//check that exactly one target concern is selected.
		String message = "";
		String auxArray[] = this.listConcerns.getSelection();
		// The list allows a single selection, so length is 0 or 1, and 0 means no target was
		// chosen.
		if (auxArray.length != 1) {
			message += "You need to select the target concern!";
		}
		
		if(message.equals("")) 
		{
			//find the selected concern object
			String concernName = auxArray[0];
			// The target is resolved by its display name. If no concern has that name, an error is
			// shown and the dialog stays open with nothing moved.
			Concern target = model.searchConcernByName(concernName);
			if (target != null) {
				
				// Moves every requirement in requirementsSelected from concernSelected to the
				// target, and the dialog closes only after this call.
				model.moveRequirementsToConcern(requirementsSelected, 
						concernSelected, target);
				
				message += "Requirements moved with success!";
				showMessage(message);
				this.close();
			} else {
				message += "ERROR: concern ["+ concernName + "] does not exist!";
				showMessage(message);
			}
		} else {
			showMessage(message);
		}
	}

	/*
	 * Auxiliary method that shows an information dialog (useful to convey messages to the
	 * user).
	 */
	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell, "ZalleVik Viewpoints Editor Page", message);
	}
}
