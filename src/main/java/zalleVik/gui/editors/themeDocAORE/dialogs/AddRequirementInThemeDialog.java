/*
 * Collects the text of one requirement for a given theme and adds it to the model each time OK is
 * pressed. createDialogArea builds a two-column grid around a single text field. okPressed reads
 * the trimmed text, builds a ThemeRequirement tagged as a user requirement and passes it to the
 * model with the theme given to the constructor. The dialog does not close on OK, so several
 * requirements can be entered in a row.
 */
package zalleVik.gui.editors.themeDocAORE.dialogs;

import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;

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

public class AddRequirementInThemeDialog extends Dialog  {
	/**
	 * Used as the parent of every message box this dialog opens.
	 */
	private Shell parentShell;
	private Text requirementContent;
	private Req2IntModelParserThemeDoc model;
	private Theme themeSelected;
	
	public AddRequirementInThemeDialog(Shell parentShell,Req2IntModelParserThemeDoc model, Theme themeSelected){
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.themeSelected = themeSelected;
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginWidth = 10;
        layout.marginHeight = 10;
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 10;
		area.setLayout(layout);
		
		Label label = new Label(area, SWT.LEFT);
        label.setText("ENTER REQUIREMENTS FOR THE " + themeSelected.getName() + " VIEWPOINT AND PRESS OK BUTTON TO ADD.      ");
        GridData gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
        
        // Hidden labels still take up their full-width rows because GridData.exclude is left
        // unset, so they act as blank spacer rows around the input row.
        Label label2 = new Label(area, SWT.LEFT);
        label2.setText("Enter the viewpoints information below and press ok to add.  ");
        gd = new GridData();
        gd.horizontalSpan = 2;
        label2.setLayoutData(gd);
		label2.setVisible(false);
		
		// The label and the text field fill the two columns of one row, and the field takes all
		// the remaining width.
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
	
	protected void okPressed() {
		
		// Whitespace-only input counts as empty, so "   " shows the error and nothing is added.
		if (!requirementContent.getText().trim().isEmpty()){
			
			// The new requirement's ID is whatever the model reports as its last requirement ID at
			// the moment OK is pressed.
			int lastReq = this.model.getLastRequirementID();
			String reqText = requirementContent.getText().trim();
			ThemeRequirement themeReq = new ThemeRequirement(lastReq, reqText);
			themeReq.setTypeOfRequirement(ThemeRequirement.REQUIREMENT_TYPE_USER);
			
			this.model.addRequirementInTheme(themeSelected, themeReq);
			// The message quotes the raw field text, while the stored requirement holds the
			// trimmed text.
			showMessage("Requirement " + requirementContent.getText() + " was added");
			
			// Clearing the field and refocusing it readies the dialog for the next entry instead
			// of closing it.
			requirementContent.setText("");
			requirementContent.setFocus();
		} else {
			showMessage("Requirement cannot be empty");
			requirementContent.setFocus();
		}
	}
	
	private void showMessage(String message){
		MessageDialog.openInformation(parentShell, "ZalleVik Themes Editor Page", message);
	}
}
