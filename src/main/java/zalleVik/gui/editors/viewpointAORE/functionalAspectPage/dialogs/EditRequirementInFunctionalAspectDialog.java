/*
 * Dialog that edits, in place, the text of one requirement shown under a functional early aspect.
 * The field starts with the current content. OK with non-blank text writes the trimmed text
 * straight into the Requirement object, shows a confirmation and closes the dialog. Blank text
 * leaves the requirement unchanged and keeps the dialog open.
 */
package zalleVik.gui.editors.viewpointAORE.functionalAspectPage.dialogs;

import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditRequirementInFunctionalAspectDialog extends Dialog {
	private Shell parentShell;
	private Text requirementContent;
	private Req2IntModelParserViewPoint model;
	private FunctionalEarlyAspect feaSelected; 
	/**
	 * This is the object that gets edited, so the change is seen by every holder of this reference
	 * without any call to the model.
	 */
	private Requirement requirement;
	
	public EditRequirementInFunctionalAspectDialog(Shell parentShell, Req2IntModelParserViewPoint model, FunctionalEarlyAspect feaSelected, Requirement requirement) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.feaSelected = feaSelected;
		this.requirement = requirement;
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
		// feaSelected is used only for its id in this heading.
		label.setText("EDIT REQUIREMENT OF THE " + feaSelected.getId() + " FUNCTIONAL EARLY ASPECT AND PRESS OK BUTTON TO CONFIRM.");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);

		// set the layout for line 2
		label = new Label(area, SWT.LEFT);
		label.setText("Requirement: ");
		
		requirementContent = new Text(area, SWT.WRAP | SWT.BORDER);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		requirementContent.setLayoutData(gd);
		// SWT's setText rejects null, so the requirement must already have content when the dialog
		// opens.
		requirementContent.setText(requirement.getContent());

		return area;
	}

	protected void okPressed() {
		// get the requirement information
		if (!requirementContent.getText().trim().equals("")) {
			// updating the requirement content
			requirement.setContent(requirementContent.getText().trim());
			this.showMessage("Requirement was changed");
			// Unlike the add dialog, a successful edit closes the dialog at once.
			this.close();
		} else {
			this.showMessage("Requirement cannot be empty");
			// Whitespace-only text counts as empty, for example "   ".
			requirementContent.setFocus();
		}
	}
	
	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell, "ZalleVik Functional Early Aspects Editor Page",
				message);
	}
}
