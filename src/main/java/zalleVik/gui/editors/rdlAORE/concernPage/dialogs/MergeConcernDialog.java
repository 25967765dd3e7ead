package zalleVik.gui.editors.rdlAORE.concernPage.dialogs;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;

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

/**
 * This class creates a box with options that concerns merging concerns.
 * 
 */
public class MergeConcernDialog extends Dialog {
	private Shell parentShell;
	private Req2IntModelParserRDL model;
	private List listLeftConcerns;
	private Combo cbRightConcerns;
	/**
	 * Looked up by the names shown in the list and combo, so its keys must be the concern names.
	 */
	private Map concernsSelected;
	
	/**
	 * The Constructor.
	 * 
	 * @param parentShell Shell
	 * @param model Req2IntModelParserRDL
	 */
	public MergeConcernDialog(Shell parentShell, Req2IntModelParserRDL model, Map concernsSelected) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
		this.concernsSelected = concernsSelected;
	}

	/**
	 * Method that creates the dialog box of this window.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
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
		label.setText("Select the concerns to be merged");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		
		
		/* List containing the selected concerns. */
		listLeftConcerns = new List(area, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		GridData data = new GridData(GridData.FILL_BOTH);
		listLeftConcerns.setLayoutData(data);
		
		
		/* Label instructing the user on what to do. */
		label = new Label(area, SWT.LEFT);
		label.setText("Select the target concern. This must not be in the previous list.");
		GridData targetGd = new GridData();
		targetGd.horizontalSpan = 2;
		label.setLayoutData(targetGd);
		
		cbRightConcerns = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
		
		
	
		populateLists();
		return area;
	}
	
	/**
	 * This method populates the list and the combo with the names of the
	 * selected concerns.
	 */
	private void populateLists() {
		
		Iterator iter = concernsSelected.values().iterator();
		int i = 0;
		while (iter.hasNext()) {
			Concern c = (Concern) iter.next(); 
			
			// The list and the combo receive the same names in the map's iteration order.
			listLeftConcerns.add(c.getName(), i);
			cbRightConcerns.add(c.getName(), i);
			i++;
		}
	}

	/**
	 * Method that handles what to do when user has pressed the OK button.
	 */
	protected void okPressed() {
		
		String message = "";
		String targetConcern = this.cbRightConcerns.getText();
		String selected[] = null;
		
		// A read-only combo yields empty text when no target has been chosen.
		if(targetConcern != null && !targetConcern.equals("")){
			selected = this.listLeftConcerns.getSelection();
			if(selected.length != 0){
				// A source that is also the target is refused, so the target never appears among
				// the concerns passed to mergeConcerns.
				for(int i = 0; i < selected.length; i++){
					if(targetConcern.equals(selected[i])){
						{
							message += "the Same concern cannot be in both lists!";
						}	
					}
				}
			}else{
				message += "You need to select the concerns to be merged!";
			}
			
		}else{
			message += "You need to select the target concern!";
		}
		
		// An empty message here means both checks passed, so selected is non-null and non-empty.
		if(message.equals("")) 
		{
			ArrayList concernsToMerge = new  ArrayList();
			for(int i = 0; i < selected.length; i++){
				concernsToMerge.add(this.concernsSelected.get(selected[i]));
			}
			Concern target = (Concern)this.concernsSelected.get(targetConcern);
			// Merges only after every check has passed. Any error message keeps the dialog open
			// instead.
			model.mergeConcerns(concernsToMerge, target);
			message += "Concerns merged with success!";
			showMessage(message);
			this.close();
		} else {
			showMessage(message);
		}
	}

	/*
	 * Auxiliary method that shows an information dialog (useful to convey messages to the
	 * user).
	 */
	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell,
				"ZalleVik Viewpoints Editor Page", message);
	}
}
