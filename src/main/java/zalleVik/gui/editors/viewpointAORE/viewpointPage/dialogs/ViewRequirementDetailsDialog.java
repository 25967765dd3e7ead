/*
 * Shows one requirement's details in a JFace dialog without allowing edits. The constructor keeps
 * the requirement, and createDialogArea, which JFace calls when the dialog opens, reads its
 * content, local ID, global ID and type into a two-column grid of labels and a read-only text box.
 * Pressing OK only closes the dialog.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs;

import zalleVik.businessLogic.core.viewPointModel.Requirement;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ViewRequirementDetailsDialog extends Dialog{
    
    private Shell parentShell;
    
    private Text requirementContent;
    
    /**
     * Source of every value shown; it is read only when the dialog area is built, so it must be
     * set and non-null by then.
     */
    private Requirement requirement;
       
    public ViewRequirementDetailsDialog(Shell parentShell, Requirement requirement){
        super(parentShell);
        this.parentShell = parentShell;
        this.requirement = requirement;
    }
    
    /**
     * Creates the read-only widgets showing the details of the requirement.
     * @param parent parent composite of the dialog area
     * @return the created dialog area
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        
        //Retrieve the Composite variable
        Composite area = (Composite) super.createDialogArea(parent);
        
      area.setBounds(20, 20, 400, 400);
        
        // two columns with standard margins and spacing
        GridLayout layout = new GridLayout();
        // Two columns let the "Requirement: " label sit beside its text box, while every other
        // label spans both columns with a horizontal span of 2.
        layout.numColumns = 2;
        layout.marginWidth = 10;
        layout.marginHeight = 10;
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 10;
        area.setLayout(layout);

        Label label = new Label(area, SWT.LEFT);
        label.setText("REQUIREMENT DETAILS: ");
        GridData gd = new GridData();                        // label spans both columns
            gd.horizontalSpan = 2;
            label.setLayoutData(gd);

        // invisible label used as a spacer
        Label label2 = new Label(area, SWT.LEFT);
        // Hidden labels like this one still take up their grid row, because GridLayout reserves
        // space for invisible controls unless their GridData is excluded; its text is never seen
        // and only the gap matters.
        label2.setText("Enter the viewpoints information below and press ok to add.  ");
        gd = new GridData();                        // label spans both columns
            gd.horizontalSpan = 2;
            label2.setLayoutData(gd);
        label2.setVisible(false);
               
        label = new Label(area, SWT.LEFT); 
        label.setText("Requirement: ");
        requirementContent = new Text(area, SWT.PUSH |  SWT.MULTI | SWT.BORDER);
        
        // FILL together with grabExcessHorizontalSpace stretches the box across the rest of the
        // second column as the dialog widens.
        gd = new GridData();                        // text field will occupy all available horiz space
            gd.horizontalAlignment = GridData.FILL;
            gd.grabExcessHorizontalSpace = true;
            requirementContent.setLayoutData(gd);
        // SWT's Text.setText rejects null, so a requirement without content stops the dialog area
        // from being built.
        requirementContent.setText(requirement.getContent());
        // The box is not editable, but its text can still be selected and copied.
        requirementContent.setEditable(false);
        
        label = new Label(area, SWT.LEFT);
        label.setText("Enter the viewpoints information below and press ok to add.");
        gd = new GridData();                        // label spans both columns
            gd.horizontalSpan = 2;
            label.setLayoutData(gd);
        label.setVisible(false);
        
        label = new Label(area, SWT.LEFT);
        label.setText("Local ID: "+ requirement.getLocalID());
        gd = new GridData();                        // label spans both columns
            gd.horizontalSpan = 2;
            label.setLayoutData(gd);
        
        label = new Label(area, SWT.LEFT);
        label.setText("Global ID: "+ requirement.getId());
        gd = new GridData();                        // label spans both columns
            gd.horizontalSpan = 2;
            label.setLayoutData(gd);
            
            
        label = new Label(area, SWT.LEFT);
        // Only the input-file type gives the first text; any other value is reported as user
        // input.
        if(requirement.getTypeOfRequirement() == Requirement.REQUIREMENT_TYPE_INPUT_FILE)
            label.setText("Type: Obtained from Input File");
        else
            label.setText("Type: Obtained from User Input");
        gd = new GridData();                        // label spans both columns
            gd.horizontalSpan = 2;
            label.setLayoutData(gd);
        
        label = new Label(area, SWT.LEFT);
        label.setText("Enter the viewpoints information below and press ok to add.");
        gd = new GridData();                        // label spans both columns
            gd.horizontalSpan = 2;
            label.setLayoutData(gd);
        // This last hidden label leaves a blank row below the type line.
        label.setVisible(false);
        
        return area;
    }
    
    /**
    * Closes the dialog.
    */
    protected void okPressed() {
        // Nothing in the dialog is read back, so OK needs no work beyond closing.
        close();
    }
}
