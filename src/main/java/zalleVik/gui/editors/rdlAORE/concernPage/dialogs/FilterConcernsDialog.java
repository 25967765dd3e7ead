/*
 * Lets the user choose which kinds of concern are shown, and keeps that choice in the model as a
 * bit mask: 1 for NFR-based, 2 for noun-based and 4 for functional-based. On opening,
 * createDialogArea reads the model's current mask and pre-checks the matching boxes. okPressed
 * rebuilds the mask from the boxes and writes it back. The model's filter value is the only state
 * that outlives the dialog, and it changes only when OK is pressed with at least one box checked.
 */
package zalleVik.gui.editors.rdlAORE.concernPage.dialogs;

import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;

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

/**
 * This modal window shows options to filter concerns and their related
 * requirements.
 * 
 *
 */

public class FilterConcernsDialog extends Dialog 
{
    private Shell parentShell;

    /**
     * Each check box stands for one bit of the filter mask, and both methods below rely on the
     * same bit for each box.
     */
    private Button chBoxNFRButton;
    private Button chBoxNounButton;
    private Button chBoxFunctionalButton;
	private Req2IntModelParserRDL model;

    /**
     * The Constructor.
     * 
     * @param parentShell Shell
     * @param model Req2IntModelParserRDL
     */
    public FilterConcernsDialog(Shell parentShell, Req2IntModelParserRDL model) 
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
            // The area from the superclass gets a new two-column grid, so each caption label and
            // its check box share one row.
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
            label.setText("Select the type of concerns to be diplayed: ");
            GridData gd = new GridData();
            gd.horizontalSpan = 2;
            label.setLayoutData(gd);

            // This label spans both columns but is hidden. An invisible control still takes up
            // space in a GridLayout unless its GridData excludes it, so this label leaves a blank
            // row.
            Label hintLabel = new Label(area, SWT.LEFT);
            hintLabel.setText("Enter the Functional Aspect information below and press ok to add.  ");
            gd = new GridData();
            gd.horizontalSpan = 2;
            hintLabel.setLayoutData(gd);
            hintLabel.setVisible(false);

            /* Check box for NFR-based concerns (filter bit 1). */
            label = new Label(area, SWT.LEFT);
            label.setText("NFR-Based Concern: ");
            chBoxNFRButton = new Button(area, SWT.CHECK);
            gd = new GridData();
            gd.horizontalAlignment = GridData.FILL;
            gd.grabExcessHorizontalSpace = true;
            chBoxNFRButton.setLayoutData(gd);
            // Each bit is tested on its own. For example, a stored value of 5 (1 + 4) checks the
            // NFR and functional boxes and leaves the noun box unchecked.
            if((model.getFilterConcernsValue() & 1) == 1)
            	chBoxNFRButton.setSelection(true);
            
            
            /* Check box for noun-based concerns (filter bit 2). */
            label = new Label(area, SWT.LEFT);
            label.setText("Noun-Based Concern: ");
            chBoxNounButton = new Button(area, SWT.CHECK);
            gd = new GridData();
            gd.horizontalAlignment = GridData.FILL;
            gd.grabExcessHorizontalSpace = true;
            chBoxNounButton.setLayoutData(gd);
            if((model.getFilterConcernsValue() & 2) == 2)
            	chBoxNounButton.setSelection(true);
            

            /* Check box for functional-based concerns (filter bit 4). */
            label = new Label(area, SWT.LEFT);
            label.setText("Functional-Based Concern: ");
            chBoxFunctionalButton = new Button(area, SWT.CHECK);
            gd = new GridData();
            gd.horizontalAlignment = GridData.FILL;
            gd.grabExcessHorizontalSpace = true;
            chBoxFunctionalButton.setLayoutData(gd);
            if((model.getFilterConcernsValue() & 4) == 4)
            	chBoxFunctionalButton.setSelection(true);

       
            return area;
    }

    /**
     * Method that handles what to do when user has pressed the OK button.
     */
    protected void okPressed() 
    {
    	// Each box adds its bit at most once, so the sum matches a bitwise OR. Checking all three
    	// boxes gives 1 + 2 + 4 = 7.
    	int filter = 0;
            if (chBoxNFRButton.getSelection()){
            	filter++;
            }
            if (chBoxNounButton.getSelection()){
            	filter += 2;
            }
            if (chBoxFunctionalButton.getSelection()){
            	filter += 4;
            }
            // A mask of zero is refused: the dialog stays open, the model keeps its old value, and
            // focus moves back to the first box.
            if(filter == 0){
            	 showMessage("You have to select at least one type");
                 chBoxNFRButton.setFocus();
            }else{
            	// The model is updated before the dialog closes. This is the only place where the
            	// filter value changes.
            	model.setFilterConcernsValue(filter);
            	this.close();
            }
    }

    /*
     * Auxiliary method that shows an information dialog (useful to convey
     * messages to the user).
     */
    private void showMessage(String message) 
    {
            // The parent shell owns the message box, so the message appears over the window that
            // opened this dialog.
            MessageDialog.openInformation(parentShell, "ZalleVik Concerns Editor Page", message);
    }
    
   
}
