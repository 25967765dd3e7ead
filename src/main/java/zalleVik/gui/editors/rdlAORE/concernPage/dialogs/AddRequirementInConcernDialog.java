package zalleVik.gui.editors.rdlAORE.concernPage.dialogs;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;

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

/**
 * This class creates a box used to add requirements to the selected concern.
 * 
 */
public class AddRequirementInConcernDialog extends Dialog {
	private Shell parentShell;
	private Text requirementContent;
	private Req2IntModelParserRDL model;
	private Concern concernSelected;

	/**
	 * The Constructor.
	 * 
	 * @param parentShell Shell
	 * @param model Req2IntModelParserRDL
	 */
	public AddRequirementInConcernDialog(Shell parentShell,
			Req2IntModelParserRDL model,
			Concern concernSelected) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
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
		// concernSelected must be non-null, because its name is read as soon as the dialog area is
		// built.
		label.setText("ENTER REQUIREMENTS FOR THE "+concernSelected.getName()+" VIEWPOINT AND PRESS OK BUTTON TO ADD.      ");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		
		Label hintLabel = new Label(area, SWT.LEFT);
		hintLabel.setText("Enter the viewpoints information below and press ok to add.  ");
		gd = new GridData();
		gd.horizontalSpan = 2;
		hintLabel.setLayoutData(gd);
		// Hidden but still given a grid row, so it leaves a blank full-width line.
		hintLabel.setVisible(false);
		
		/* Label instructing the user to input requirement content. */
		label = new Label(area, SWT.LEFT);
		label.setText("Requirement: ");
		requirementContent = new Text(area, SWT.BORDER | SWT.SINGLE);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		requirementContent.setLayoutData(gd);
		
		
		label = new Label(area, SWT.LEFT);
		label.setText("Enter the viewpoints information below and press ok to add.");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setVisible(false);
		
		return area;
	}

	/**
	 * Method that handles what to do when user has pressed the OK button.
	 */
	protected void okPressed() {
		// Whitespace-only input counts as empty, and the model is left untouched.
		if (!requirementContent.getText().trim().isEmpty()) {
			// The new requirement receives the model's current last requirement ID as read here.
			int lastReq = model.getLastRequirementID();
			String reqText = requirementContent.getText().trim();
			ConcernRequirement cReq = new ConcernRequirement(lastReq, reqText);
			cReq.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_USER);
			model.addRequirementInConcern(concernSelected, cReq);
			showMessage("Requirement "  + requirementContent.getText() + " was added" );
			// OK never closes this dialog. The field is cleared and refocused so several
			// requirements can be added to the same concern in a row.
			requirementContent.setText("");
			requirementContent.setFocus();
		} else {
			showMessage("Requirement cannot be empty");
			requirementContent.setFocus();
		}
	}

	/*
	 * Auxiliary method that shows an information dialog (useful to convey messages to the
	 * user).
	 */
	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell,
				"ZalleVik Viewpoints Editor Page", message);
	}
}
