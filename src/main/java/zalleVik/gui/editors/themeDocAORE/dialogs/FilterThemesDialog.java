/*
 * Lets the user choose which kinds of themes are shown and stores the choice in the model as a bit
 * set. createDialogArea builds one checkbox per kind and pre-checks it when its bit is set in the
 * model's current filter value. okPressed sums the bits of the checked boxes into a new value and
 * writes it back. The dialog closes only when at least one kind is checked.
 */
package zalleVik.gui.editors.themeDocAORE.dialogs;

import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class FilterThemesDialog extends Dialog {
	private Shell parentShell;
	private Button chBoxNFRButton;
	private Button chBoxNounButton;
	private Button chBoxFunctionalButton;

	private Req2IntModelParserThemeDoc model;

	public FilterThemesDialog(Shell parentShell, Req2IntModelParserThemeDoc model) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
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
		label.setText("Select the type of themes to be diplayed: ");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);

		// This hidden label still occupies its full-width row, so it acts only as a spacer.
		Label label2 = new Label(area, SWT.LEFT);
		label2
				.setText("Enter the Functional Aspect information below and press ok to add.  ");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label2.setLayoutData(gd);
		label2.setVisible(false);

		label = new Label(area, SWT.LEFT);
		label.setText("NFR-Based Theme: ");
		// The label and its checkbox share one grid row.
		chBoxNFRButton = new Button(area, SWT.CHECK);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		chBoxNFRButton.setLayoutData(gd);
		
		// the filter value is a bit set: 1 = NFR, 2 = noun, 4 = functional
		if ((model.getFilterThemesValue() & 1) == 1){
			chBoxNFRButton.setSelection(true);
		}

		label = new Label(area, SWT.LEFT);
		label.setText("Noun-Based Theme: ");
		
		chBoxNounButton = new Button(area, SWT.CHECK);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		chBoxNounButton.setLayoutData(gd);
		// Each checkbox reads the model value separately, so all three reflect the filter as it
		// stood when the dialog was built.
		if ((model.getFilterThemesValue() & 2) == 2){
			chBoxNounButton.setSelection(true);
		}

		label = new Label(area, SWT.LEFT);
		label.setText("Functional-Based Theme: ");
		chBoxFunctionalButton = new Button(area, SWT.CHECK);		
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		chBoxFunctionalButton.setLayoutData(gd);
		if ((model.getFilterThemesValue() & 4) == 4){
			chBoxFunctionalButton.setSelection(true);
		}

		return area;
	}

	protected void okPressed() {
		// Adds the bit of each checked box: NFR and functional give 1 + 4 = 5, noun alone gives 2,
		// and all three give 7.
		int aux = 0;
		if (chBoxNFRButton.getSelection())
			aux += 1;
		if (chBoxNounButton.getSelection())
			aux += 2;
		if (chBoxFunctionalButton.getSelection())
			aux += 4;		
		// An empty filter is refused: the dialog stays open with focus on the first checkbox, and
		// the model keeps its previous value.
		if (aux == 0){
			showMessage("You have to select at least one type");
			chBoxNFRButton.setFocus();
		} else{		
			model.setFilterThemesValue(aux);
			close();
		}
}

	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell, "ZalleVik Themes Editor Page",
				message);
	}
}
