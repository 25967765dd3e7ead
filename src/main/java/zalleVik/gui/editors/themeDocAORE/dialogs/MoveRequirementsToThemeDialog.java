/*
 * Moves a given set of requirements from their current theme to another theme the user picks.
 * createDialogArea shows the requirements in a disabled list for reference, next to a
 * single-selection list of target themes. populateLists fills both lists and leaves the source
 * theme out of the targets. okPressed resolves the chosen name through the model; if the theme is
 * found it asks the model to move the requirements and closes, otherwise it shows an error and
 * stays open.
 */
package zalleVik.gui.editors.themeDocAORE.dialogs;

import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class MoveRequirementsToThemeDialog extends Dialog {
	
	private Shell parentShell;
	private Req2IntModelParserThemeDoc model;
	private List listRequirements;
	private List listThemes;
	/**
	 * The requirements to move; they are shown by their toString text and passed unchanged to the
	 * model on OK.
	 */
	private Collection requirementsSelected;
	private Theme themeSelected;
	
	public MoveRequirementsToThemeDialog(Shell parentShell, Req2IntModelParserThemeDoc model, Collection requirementsSelected, Theme themeSelected) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.requirementsSelected = requirementsSelected;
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
		label.setText("All the requirements of theme [ " + themeSelected.getName() + " ] below will move.");
        GridData gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
		
		listRequirements = new List(area, SWT.BORDER | SWT.V_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		listRequirements.setLayoutData(data);
		// The list is disabled so it only displays the requirements; no selection in it changes
		// what moves.
		listRequirements.setEnabled(false);
		
		label = new Label(area, SWT.LEFT);
		label.setText("Select the target theme that will receive the requirements.");
        gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
        
        // SWT.SINGLE limits the selection to at most one theme, which okPressed relies on.
        listThemes = new List(area, SWT.BORDER | SWT.V_SCROLL
        		| SWT.SINGLE);
        data = new GridData(GridData.FILL_BOTH);
        listThemes.setLayoutData(data);
        
        populateLists();
		
        return area;
	}
	
	private void populateLists(){
		
		Iterator iterReqs = requirementsSelected.iterator();
		// Each item is inserted at index i, which counts up from 0.
		int i = 0;
		while (iterReqs.hasNext()) {
			ThemeRequirement tr = (ThemeRequirement) iterReqs.next();							
			listRequirements.add(tr.toString(), i);
			i++;		
		}	
		
		Iterator iterThemes = model.getThemes().values().iterator();
		i = 0;
		while (iterThemes.hasNext()) {
			Theme t = (Theme) iterThemes.next();
			// The source theme is skipped by equals, so it cannot be chosen as its own target. i
			// advances only when a theme is added, because List.add throws
			// IllegalArgumentException for an index beyond the current item count.
			if(!t.equals(themeSelected)){
				listThemes.add(t.getName(), i);
				i++;
			}
		}
	}
	
	protected void okPressed() {
		String message = "";
		String[] auxArray = listThemes.getSelection();
		
		// Selecting no theme triggers the error; the single-selection list never returns more than
		// one.
		if(auxArray.length != 1){
			message += "You need to select the target theme!";
		}
		
		if (message.equals("")) {
			String themeName = auxArray[0];
			// The target is looked up again by name in the model rather than kept from
			// populateLists; a null result shows the error below and leaves the dialog open.
			Theme target = model.searchThemeByName(themeName);
			
			if(target != null){
				model.moveRequirementsToTheme(requirementsSelected, themeSelected, target);
				
				message += "Requirements moved with success!";
				showMessage(message);
				close();
			}else{
				message += "ERROR: theme [" + themeName + "] does not exist!";
				showMessage(message);
			}
			
			
		} else {
			showMessage(message);
		}
	}
	
	private void showMessage(String message){
		MessageDialog.openInformation(parentShell, "ZalleVik Themes Editor Page", message);
	}
}
