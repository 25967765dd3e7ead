/*
 * Creates new viewpoints in the shared model from a name typed into a single-line field.
 * createDialogArea lays out a two-column grid with a heading, the name field and two hidden spacer
 * labels. okPressed trims the name, builds a ViewPoint whose id and key are both that name, and
 * hands it to the model's addViewpoint. The dialog stays open after each addition, so several
 * viewpoints can be created before Cancel or closing the window ends it.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs;

import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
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

public class AddViewpointDialog extends Dialog {
	private Shell parentShell;
	private Text viewpointName;
	/**
	 * Shared model that every accepted name is added to; nothing here checks whether a viewpoint
	 * with the same name already exists.
	 */
	private Req2IntModelParserViewPoint model;
	
	public AddViewpointDialog(Shell parentShell, Req2IntModelParserViewPoint model) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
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
		label
				.setText("ENTER VIEWPOINT INFORMATION AND PRESS OK BUTTON TO ADD.      ");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);

		// set layout for line 2
		Label label2 = new Label(area, SWT.LEFT);
		label2.setText("Enter the viewpoints information below and press ok to add.  ");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label2.setLayoutData(gd);
		// Hidden labels still take up their cells under GridLayout, so they pad the rows above and
		// below the name field.
		label2.setVisible(false);

		// set the layout for line 3
		label = new Label(area, SWT.LEFT);
		label.setText("Viewpoint Name: ");
		// Only created inside createDialogArea, so okPressed must not run before the dialog area
		// exists.
		viewpointName = new Text(area, SWT.SINGLE | SWT.BORDER);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		viewpointName.setLayoutData(gd);

		// set layout for line 4
		label = new Label(area, SWT.LEFT);
		label.setText("Enter the viewpoints information below and press ok to add.");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setVisible(false);

		return area;
	}

	protected void okPressed() {
		// get the viewpoint information
		if (!viewpointName.getText().trim().equals("")) {
			// adding viewpoint to the model
			String vpId = viewpointName.getText().trim();
			ViewPoint vp = new ViewPoint(vpId);
			// Id and key both get the trimmed name, so typing " Users " stores a viewpoint with id
			// and key "Users".
			vp.setKey(vpId);
			this.model.addViewpoint(vp);
			// The notice uses the raw field text, spaces included, not the trimmed vpId.
			this.showMessage("Viewpoint " + viewpointName.getText() + " was added");
			// clear the field and focus it
			viewpointName.setText("");
			viewpointName.setFocus();
		} else {
			// An empty or all-space name adds nothing and keeps the dialog open for another try.
			this.showMessage("Viewpoint name cannot be empty");
			viewpointName.setFocus();
		}
	}
	
	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell, "ZalleVik Viewpoints Editor Page",
				message);
	}
}
