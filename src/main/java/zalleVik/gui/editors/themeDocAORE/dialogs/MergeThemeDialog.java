/*
 * Merges several themes into one target theme that the user chooses. createDialogArea shows a
 * multi-select list and a read-only combo, and populateLists fills both with the names of the
 * themes in the map given to the constructor, in the same order. okPressed checks that a target is
 * chosen, that at least one source is selected and that the target is not among the sources. It
 * then looks the themes up in that map by name and asks the model to merge them.
 */
package zalleVik.gui.editors.themeDocAORE.dialogs;

import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class MergeThemeDialog extends Dialog {

	private Shell parentShell;
	private Req2IntModelParserThemeDoc model;
	private List listLeftThemes;
	private Combo cbRightThemes;
	/**
	 * Holds the themes offered in both widgets; okPressed looks entries up by their displayed
	 * name, so the keys must be the theme names for those lookups to succeed.
	 */
	private Map themesSelected;
	
	public MergeThemeDialog(Shell parentShell, Req2IntModelParserThemeDoc model, Map themesSelected) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.themesSelected = themesSelected;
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
		label.setText("Select the themes to be merged");
        GridData gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
		
		listLeftThemes = new List(area, SWT.BORDER | SWT.V_SCROLL
				| SWT.MULTI);
		GridData data = new GridData(GridData.FILL_BOTH);
		listLeftThemes.setLayoutData(data);
		
		label = new Label(area, SWT.LEFT);
		label.setText("Select the target theme. This must not be in the previous list.");
        gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
        cbRightThemes = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
        
        populateLists();
		
		return area;
	}
	
	private void populateLists(){
		// Iterates the map's values, so the widget order follows the map's iteration order; the
		// shared counter i keeps each name at the same position in the list and in the combo.
		Iterator iter2 = themesSelected.values().iterator();
		int i = 0;
		while (iter2.hasNext()) {
			Theme t = (Theme) iter2.next();							
			listLeftThemes.add(t.getName(), i);
			cbRightThemes.add(t.getName(), i);
			i++;		
		}	
	}
	
	protected void okPressed() {
		String message = "";
		String targetTheme = cbRightThemes.getText();
		String[] selected = null;
		
		// The checks run in stages and stop at the first stage that fails, so at most one of the
		// first two messages is produced.
		if(targetTheme == null || targetTheme.equals("")){
			message += "You need to select the target theme!";			
		}else{
			selected =  listLeftThemes.getSelection();
			if(selected.length == 0){
				message += "You need to select the themes to be merged!";
			}else{
				// Each selected source equal to the target appends the message again.
				for (int i = 0; i < selected.length; i++) {
					if(targetTheme.equals(selected[i])){
						message += "the Same theme cannot be in both lists!";
					}
				}
			}
		}
		
		// An empty message means every check passed, which also guarantees that selected is not
		// null here.
		if (message.equals("")) {			
			ArrayList themesToMerge = new ArrayList();
			for (int i = 0; i < selected.length; i++) {
				themesToMerge.add(themesSelected.get(selected[i]));
			}
			Theme target = (Theme)themesSelected.get(targetTheme);
			
			model.mergeThemes(themesToMerge, target);
			
			// The success message is shown before the dialog closes.
			message += "Themes merged with success!";
			showMessage(message);
			close();
		} else {
			showMessage(message);
		}
	}
	
	private void showMessage(String message){
		MessageDialog.openInformation(parentShell, "ZalleVik Themes Editor Page", message);
	}

}
