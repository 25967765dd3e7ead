/*
 * Asks for a theme name and a theme type, then adds the resulting Theme to the model.
 * createDialogArea lays out a two-column grid and appends the type combo through
 * createTypeOfThemeGUI. okPressed checks the name and maps the combo index to a Theme type
 * constant through getSelectedTypeOfTheme. It closes the dialog only when the model accepts the
 * theme; an exception from the model is shown to the user and the dialog stays open for another
 * try.
 */
package zalleVik.gui.editors.themeDocAORE.dialogs;

import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddThemeDialog extends Dialog {
	private Shell parentShell;
	private Text themeName;
	private Req2IntModelParserThemeDoc model;
	/**
	 * Read-only combo whose item positions 0, 1 and 2 are turned into Theme type constants by
	 * getSelectedTypeOfTheme.
	 */
	private Combo cbTypeOfTheme;

	public AddThemeDialog(Shell parentShell, Req2IntModelParserThemeDoc model) {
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
		label
				.setText("Enter the name of the Theme and press add.");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);

		// Like the last label, this hidden label still occupies its row and serves only as
		// vertical spacing.
		Label label2 = new Label(area, SWT.LEFT);
		label2
				.setText("Enter the viewpoints information below and press ok to add.  ");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label2.setLayoutData(gd);
		label2.setVisible(false);

		label = new Label(area, SWT.LEFT);
		label.setText("Theme Name: ");
		themeName = new Text(area, SWT.BORDER | SWT.SINGLE);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		themeName.setLayoutData(gd);

		label = new Label(area, SWT.LEFT);
		label
				.setText("Enter the viewpoints information below and press ok to add.");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setVisible(false);
		
		createTypeOfThemeGUI(area);

		return area;
	}
	
	
	private void createTypeOfThemeGUI(Composite container){
		Label label = new Label(container, SWT.NONE);
		label.setText("Select Type Of Theme:");
		cbTypeOfTheme = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// The order of these three add calls must match the cases in getSelectedTypeOfTheme;
		// reordering or inserting items changes which type each entry produces.
		cbTypeOfTheme.add("Noun-based Theme", 0);
		cbTypeOfTheme.add("Non-Functional Based Theme", 1);
		cbTypeOfTheme.add("Functional Based Theme", 2);
		cbTypeOfTheme.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {		

				validateTypeOfTheme();
			}
		});
	}
	

	/**
	 * Shows a reminder when the combo has no text; it runs on every selection event from the
	 * combo.
	 */
	private void validateTypeOfTheme() {
		String message = null;
		if (cbTypeOfTheme.getText() == null || cbTypeOfTheme.getText().equals(""))
        {	
			message = "You need to select the type of Theme";
			showMessage(message);
        }
		
	}

	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell, "ZalleVik Theme Editor Page",
				message);
	}

	protected void okPressed() {

		if (!themeName.getText().trim().isEmpty()) {
			String themeText = themeName.getText().trim();
			// A value of -1 here means no combo item is selected.
			int typeOfTheme = getSelectedTypeOfTheme();
			if (typeOfTheme != -1) {
				Theme t = new Theme();
				t.setName(themeText);	
				// The trimmed name also serves as the theme's key.
				t.setKey(themeText);
				t.setTypeOfTheme(typeOfTheme);
				
				try {
					model.addTheme(t);
					showMessage("Theme " + themeName.getText() + " was added");				
					close();
				} catch (Exception e) {
					showMessage(e.getMessage() + " " + t.getName());
					themeName.setFocus();
				}
			} else {
				showMessage("You need to select the type of Theme.");
			}

		} else {
			showMessage("Theme name cannot be empty");
			themeName.setFocus();
		}
	}
	
	/**
	 * Starts from getSelectionIndex, which SWT reports as -1 when nothing is selected, and the
	 * default case leaves that -1 unchanged for the caller. For example, choosing "Functional
	 * Based Theme" gives index 2, which becomes Theme.THEME_TYPE_IS_NORMAL_FUNC_EA.
	 */
	private int getSelectedTypeOfTheme() {
		int i = -1;

		i = cbTypeOfTheme.getSelectionIndex();
		switch (i) {
		case 0:			
			i = Theme.THEME_TYPE_IS_NORMAL_NOUN_BASED;
			break;
		case 1:
			i = Theme.THEME_TYPE_IS_NORMAL_NON_FUNC_EA;
			break;
		case 2:
			i = Theme.THEME_TYPE_IS_NORMAL_FUNC_EA;
			break;
		default:
			break;
		}
		return i;
	}
}
