/*
 * Lets the user change the text of an existing requirement of a given viewpoint. createDialogArea
 * shows a heading naming the viewpoint and a text field prefilled with the requirement's current
 * content. okPressed writes the trimmed text straight into the Requirement object passed to the
 * constructor, so every holder of that object sees the new content, and then closes the dialog. An
 * empty entry is refused and the dialog stays open.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs;

import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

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

public class EditRequirementInViewpointDialog extends Dialog {
	private Shell parentShell;
	private Text requirementContent;
	private Req2IntModelParserViewPoint model;
	private ViewPoint vpSelected; 
	/**
	 * The requirement being edited; the dialog changes this object directly through setContent.
	 */
	private Requirement requirement;
	
	public EditRequirementInViewpointDialog(Shell parentShell, Req2IntModelParserViewPoint model, ViewPoint vpSelected, Requirement requirement) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.vpSelected = vpSelected;
		this.requirement = requirement;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		
		//set the bounds
		area.setBounds(20, 20, 400, 400);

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
		label.setText("EDIT REQUIREMENT OF THE " + vpSelected.getId() + " VIEWPOINT AND PRESS OK BUTTON TO CONFIRM.");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);

		// set layout for line 2
		Label label2 = new Label(area, SWT.LEFT);
		label2.setText("Enter the viewpoints information below and press ok to add.  ");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label2.setLayoutData(gd);
		// Invisible labels keep their GridLayout cells, so this one and the last label serve as
		// vertical spacing.
		label2.setVisible(false);

		// set the layout for line 3
		label = new Label(area, SWT.LEFT);
		label.setText("Requirement: ");
		
		requirementContent = new Text(area, SWT.WRAP | SWT.BORDER);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		requirementContent.setLayoutData(gd);
		// Prefilled so the user edits rather than retypes; getContent must return a non-null
		// string, since SWT's Text.setText rejects null.
		requirementContent.setText(requirement.getContent());


		// set layout for line 4
		label = new Label(area, SWT.LEFT);
		label
				.setText("Enter the viewpoints information below and press ok to add.");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setVisible(false);

		return area;
	}

	protected void okPressed() {
		// get the requirement information
		if (!requirementContent.getText().trim().equals("")) {
			// updating the requirement content
			requirement.setContent(requirementContent.getText().trim());
			this.showMessage("Requirement was changed");
			// Unlike the add dialogs, a successful edit closes the dialog after the notice is
			// dismissed.
			this.close();
		} else {
			// All-space input trims to "" and lands here, leaving the requirement's content
			// unchanged.
			this.showMessage("Requirement cannot be empty");
			requirementContent.setFocus();
		}
	}
	
	/**
	 * Notices are modal information boxes parented on the shell given to the constructor.
	 */
	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell, "ZalleVik Viewpoints Editor Page",
				message);
	}
}
