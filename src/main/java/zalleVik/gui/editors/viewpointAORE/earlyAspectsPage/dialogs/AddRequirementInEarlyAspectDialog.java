/*
 * Dialog in which the user types requirements one at a time for a chosen early aspect and hands
 * each one to the viewpoint model. okPressed replaces Dialog's default, so OK does not close the
 * dialog. Each accepted entry is added and confirmed in a message, then the field is cleared for
 * the next one. Only the Cancel button or the window closes the dialog.
 */
package zalleVik.gui.editors.viewpointAORE.earlyAspectsPage.dialogs;

import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;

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

public class AddRequirementInEarlyAspectDialog extends Dialog {
	/**
	 * Messages are opened over this caller shell, not over the dialog's own shell.
	 */
	private Shell parentShell;
	private Text requirementContent;
	private Req2IntModelParserViewPoint model;
	private EarlyAspect eaSelected; 
	
	public AddRequirementInEarlyAspectDialog(Shell parentShell, Req2IntModelParserViewPoint model, EarlyAspect eaSelected) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.eaSelected = eaSelected;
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
		label.setText("ENTER REQUIREMENTS FOR THE " + eaSelected.getId() + " EARLY ASPECT AND PRESS OK BUTTON TO ADD.      ");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);

		// set the layout for line 2
		label = new Label(area, SWT.LEFT);
		label.setText("Requirement: ");
		
		// okPressed reads this field, so createDialogArea must have run before OK can be handled.
		requirementContent = new Text(area, SWT.SINGLE | SWT.BORDER);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		requirementContent.setLayoutData(gd);

		return area;
	}

	protected void okPressed() {
		// get the requirement information
		if (!requirementContent.getText().trim().equals("")) {
			// adding requirement to the early aspect
			int lastReq = this.model.getLastRequirementID();
			String reqText = requirementContent.getText().trim();
			// The trimmed text is stored, so " load file " becomes "load file".
			Requirement req = new Requirement(lastReq, reqText);
			this.model.addRequirementInEarlyAspect(eaSelected, req);
			// The message shows the untrimmed field text, not reqText.
			this.showMessage("Requirement " + requirementContent.getText() + " was added");
			// clear the field and focus it
			requirementContent.setText("");
			requirementContent.setFocus();
		} else {
			// Blank or whitespace-only input adds nothing and keeps the dialog open.
			this.showMessage("Requirement cannot be empty");
			requirementContent.setFocus();
		}
	}
	
	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell, "ZalleVik Early Aspects Editor Page",
				message);
	}
}
