/*
 * Reads a non-negative whole number from a text field and keeps it as the dialog's threshold.
 * okPressed rejects, in order, any non-digit character, an empty field and a value too large for
 * an int. It closes only when parsing succeeds, and callers read the result through getThreshold
 * after the dialog ends.
 */
package zalleVik.gui.editors.themeDocAORE.dialogs;

import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;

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

/**
 * 
 * This dialog asks the user for a number N, kept as the threshold
 * for filtering themes.
 * 
 */
public class FilterThemesbyAbsoluteFrequencyDialog extends Dialog {
	private Shell parentShell;
	private Text thresholdValueTxt;

	private Req2IntModelParserThemeDoc model;
	/**
	 * Stays -1 unless OK succeeded, so a caller that reads -1 knows no number was accepted, for
	 * example after cancel.
	 */
	private int threshold = -1;
	
	public FilterThemesbyAbsoluteFrequencyDialog(Shell parentShell, Req2IntModelParserThemeDoc model) {
		super(parentShell);
		this.parentShell = parentShell;
		this.model = model;
	}
	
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

		Label label = new Label(area, SWT.LEFT);
		label.setText("Enter the Number of Items (Noun-based and Funtional-based) you want to select. Respectively: N and N/2 ");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);

		Label label2 = new Label(area, SWT.LEFT);
		label2
				.setText("Enter the Functional Aspect information below and press ok to add.  ");
		gd = new GridData();
		gd.horizontalSpan = 2;
		label2.setLayoutData(gd);
		label2.setVisible(false);

		label = new Label(area, SWT.LEFT);
		label.setText("Enter a number for N:");
		thresholdValueTxt = new Text(area, SWT.BORDER | SWT.SINGLE);
		gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		thresholdValueTxt.setLayoutData(gd);

		return area;
		
	}

	protected void okPressed() {
		// The digit check runs first, so "12a", "-5" and "1 2" are all rejected. An empty field
		// has no characters, passes this loop, and is caught by the empty check below.
		char[] c = thresholdValueTxt.getText().trim().toCharArray();
		//checking if it's a digit
	  for(int i=0; i<c.length; i++)
	  {
	      if (!Character.isDigit(c[i]))
	      {
	          showMessage("You must enter a number");
	          thresholdValueTxt.setFocus();
	          return;
	      }
	  }

		if (!thresholdValueTxt.getText().trim().isEmpty()) {
			String thresholdText = thresholdValueTxt.getText().trim();
			// Digits-only text can still overflow: "99999999999" exceeds 2147483647, so parseInt
			// throws NumberFormatException and the user sees the "too big" message.
			try {
				threshold = Integer.parseInt(thresholdText);
			} catch (NumberFormatException e) {
				showMessage("Number is too big");
				thresholdValueTxt.setFocus();
				return;
			}
			close();
			
		} else {
			showMessage("Number cannot be empty");
			thresholdValueTxt.setFocus();
		}
}

	private void showMessage(String message) {
		MessageDialog.openInformation(parentShell, "ZalleVik Themes Editor Page",
				message);
	}
	
	/**
	 * Returns the accepted number, or -1 when none was accepted.
	 */
	public int getThreshold(){
		return threshold;
	}
}
