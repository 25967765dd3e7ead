package zalleVik.gui.editors.rdlAORE.concernPage.dialogs;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;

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

/**
 * This class creates the window used to add a new concern, together with its
 * type, to the model.
 * 
 */
public class AddConcernDialog extends Dialog 
{
	private Shell parentShell;
	private Text concernName;
	private Req2IntModelParserRDL model;

	private Combo cbTypeOfConcern;
	
	/**
	 * The Constructor.
	 * 
	 * @param parentShell Shell
	 * @param model Req2IntModelParserRDL
	 */
	public AddConcernDialog(Shell parentShell, Req2IntModelParserRDL model) 
	{
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
	}

	/**
	 * Method that creates the dialog box of this window.
	 */
	@Override
	protected Control createDialogArea(Composite parent) 
	{
		Composite area = (Composite) super.createDialogArea(parent);

		GridLayout layout = new GridLayout();
		// Two columns: a prompt label sits on the left and its input on the right, and full-width
		// rows use a horizontal span of 2.
		layout.numColumns = 2;
		layout.marginWidth = 10;
		layout.marginHeight = 10;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;

		area.setLayout(layout);
		
		/* Label instructing the user on what to do. */
		Label label = new Label(area, SWT.LEFT);
		label.setText("Enter the name of concern and press add.");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		
		Label hintLabel = new Label(area, SWT.LEFT);
		hintLabel.setText("Enter the viewpoints information below and press ok to add.  ");
		gd = new GridData();
		gd.horizontalSpan = 2;
		hintLabel.setLayoutData(gd);
		// Hidden but still laid out by GridLayout, so it still takes up an empty full-width row.
		hintLabel.setVisible(false);
		
		/* Label instructing the user to input the concern name. */
		label = new Label(area, SWT.LEFT);
		label.setText("Concern Name: ");
		concernName = new Text(area, SWT.BORDER | SWT.SINGLE);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		concernName.setLayoutData(gd);
		
		
		label = new Label(area, SWT.LEFT);
		label.setText("Enter the viewpoints information below and press ok to add.");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setVisible(false);
		
		 // create the drop-down list with the types of concern
        createTypeOfConcernGUI (area);
        
		return area;
	}
	
	/**
	 * Method that handles what to do when user has pressed the OK button.
	 */
	protected void okPressed() 
	{
		// The name is trimmed before the check, so a name made only of spaces counts as empty. The
		// trimmed text becomes both the name and the key.
		if (!concernName.getText().trim().isEmpty()) 
		{
			String concText = concernName.getText().trim();
			int typeOfConc = getSelectedTypeOfConcern();
			// -1 means no type was picked. The read-only combo starts with no selection, so the
			// user must choose one explicitly.
			if(typeOfConc != -1){
				Concern c = new Concern();
				c.setName(concText);
				c.setKey(concText);
				c.setTypeOfConcern(typeOfConc);
				

				try 
				{
					// The dialog closes only after the model accepts the concern. If it throws,
					// the dialog stays open with focus back on the name so the user can edit it.
					model.addConcern(c);
					showMessage("Concern "  + concernName.getText() + " was added" );
					this.close();
				} 
				catch (Exception e) 
				{
					showMessage(e.getMessage() + " " + c.getName());
					concernName.setFocus();
				}
			}else{
				showMessage("You need to select the type of concern.");
			}
		} 
		else 
		{
			showMessage("Concern name cannot be empty");
			concernName.setFocus();
		}
	}
	/*
	 * Auxiliary method that shows an information dialog (useful to convey messages to the
	 * user).
	 */
	private void showMessage(String message) 
	{
		MessageDialog.openInformation(parentShell,
				"ZalleVik Concerns Editor Page", message);
	}
	

    
    private void createTypeOfConcernGUI(Composite container){
   	 Label label = new Label(container, SWT.NONE);
		label.setText("Select Type Of Concern:");

		cbTypeOfConcern = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// These indices 0..2 are mapped to Concern type constants in getSelectedTypeOfConcern.
		// Reordering or inserting entries requires updating that switch.
		cbTypeOfConcern.add("Noun-based Concern", 0);
		cbTypeOfConcern.add("Non-Functional Based Concern", 1);
		cbTypeOfConcern.add("Functional Based Concern", 2);

		cbTypeOfConcern.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent e){
		    	validateTypeOfConcern();	
		      }
		 });
    }
   
	/*
	 * Maps the combo selection to the concern type constant; -1 when nothing
	 * is selected.
	 */
	private int getSelectedTypeOfConcern(){
		 int i = -1;
		 i = cbTypeOfConcern.getSelectionIndex();
		
			// Any other index, including -1 for no selection, is returned unchanged and later
			// treated as "no type selected".
			switch(i){
				case 0: 
					i = Concern.CONCERN_TYPE_IS_NORMAL_NOUN_BASED;
					break;
				case 1: 
					i = Concern.CONCERN_TYPE_IS_NORMAL_NON_FUNC_EA;
					break;
				case 2: 
					i = Concern.CONCERN_TYPE_IS_NORMAL_FUNC_EA;
					break;
				default: break;
			}
		return i;
	}
	
	private void validateTypeOfConcern(){
		String message = null;
		// With a read-only combo, the text is empty only when no entry is selected.
		if(this.cbTypeOfConcern.getText() == null || this.cbTypeOfConcern.getText().equals("")){
			message = "You need to select the type of concern";
			showMessage(message);
		}
	}

}
