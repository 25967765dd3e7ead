package zalleVik.gui.wizards;

import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.lexicon.CandidateLexiconEntry;
import zalleVik.businessLogic.core.lexicon.LexiconUpdateHandler;
import zalleVik.businessLogic.exception.BusinessException;
import zalleVik.gui.wizards.newInputFileWizard.util.InputFileWizardContentProvider;
import zalleVik.gui.wizards.newInputFileWizard.util.InputFileWizardContentProviderAdapter;
import zalleVik.gui.wizards.newInputFileWizard.util.InputFileWizardLabelProvider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The candidate lexicon entries selection page. It will show a list of the
 * new Candidate Lexicon Entries found in the file, so the user can select
 * each entry they want to be added to the system lexicon.
 */
public class NewInputFileWizardLexiconUpdatePage extends WizardPage {
	private CheckboxTableViewer checkBoxTableViewer;
	private boolean parsedFileWithWmatrix;
	private SystemFacade facade;
	private LexiconUpdateHandler handler;
	private InputFileWizardContentProviderAdapter adapter;

	/**
	 * Constructor
	 */
	public NewInputFileWizardLexiconUpdatePage(ISelection selection) {
		super("NewInputFileWizardPage");
		setTitle("EA-Miner Input File Wizard: Lexicon Update");
		setDescription("Select which candidate lexicon entries you want to add to the NFR lexicon.");
		this.parsedFileWithWmatrix = false;
		this.facade = SystemFacade.getInstance();
	}

	/**
	 * Creates the candidate lexicon entries selection control
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		FormLayout layout = new FormLayout();
		container.setLayout(layout);
		setControl(container);
		// Create the CheckboxTableViewer
		checkBoxTableViewer = CheckboxTableViewer.newCheckList(container, SWT.BORDER);
		checkBoxTableViewer.setContentProvider(new InputFileWizardContentProvider());
		checkBoxTableViewer.setLabelProvider(new InputFileWizardLabelProvider());
		// Sets the layout
		Table table = checkBoxTableViewer.getTable();
		FormData formData = new FormData();
		// The four attachments at 0% and 100% make the table fill the whole container.
		formData.bottom = new FormAttachment(100, 0);
		formData.right = new FormAttachment(100, 0);
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 0);
		table.setLayoutData(formData);
		table.setHeaderVisible(true);
		// Sets the columns
		TableColumn tableColumn;
		tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(150);
		tableColumn.setText("NFR Keyword");
		tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setText("Semantic Tag");
		tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(350);
		tableColumn.setText("Meaning");
		tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setText("Frequency");
	}

	/**
	 * @return <code>true</code> if the parsed requirements file has been
	 *         parsed by WMATRIX. <code>false</code> otherwise.
	 */
	public boolean isParsedFileWithWmatrix() {
		return parsedFileWithWmatrix;
	}

	/**
	 * Sets the current control visibility. In this case, when the current
	 * page becomes visible the file will be sent to WMATRIX to be parsed,
	 * a new progress will be shown after the new candidate entries are
	 * found. 
	 * The page will wait untill the parsed file with WMATRIX is ready,
	 * then show the new candidates. If no file is selected
	 * then no progress is done.
	 * @see org.eclipse.jface.dialogs.IDialogPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			// Obtain the file from the main wizard
			final File inputFile = ((NewInputFileWizard) this.getWizard()).getSelectedInputFile();
			final String projectName = ((NewInputFileWizard) this.getWizard()).getProjectName();
			// If the file is null, no parsing or searching is done
			if (inputFile != null) {
				// The file is parsed only once per page. After that, showing the page again keeps
				// the current table. Calling setParsedFileWithWmatrix(false) makes the next
				// showing send the file and search again.
				if (!this.parsedFileWithWmatrix) {
					// Create an action to send requirements file to WMatrix 
					IRunnableWithProgress op = new IRunnableWithProgress() {
						@Override
						public void run(IProgressMonitor monitor) throws InvocationTargetException {
							try {
								// Send the file first, then search the lexicon entries
								sendToWmatrix(inputFile, monitor);
								 searchLexiconEntries(monitor, projectName);
							} catch (CoreException e) {
								// Wrapping the CoreException lets the container pass it back to
								// setVisible. There its message is shown in an error dialog.
								throw new InvocationTargetException(e);
							} finally {
								// The monitor is closed whether or not the send or the search
								// failed.
								monitor.done();
							}
						}
					};
					try {
						// Run the thread
						getContainer().run(true, false, op);
						// Wait until list fill.
						while (adapter == null || !this.parsedFileWithWmatrix) {
							Thread.sleep(1000);
						}
						// When the thread ends, we set the viewer input.
						this.checkBoxTableViewer.setInput(adapter);
					} catch (InterruptedException e) {
						// There is no interruption on this program flow
					} catch (InvocationTargetException e) {
						// We catch the exceptions thrown by the operation
						Throwable realException = e.getTargetException();
						MessageDialog.openError(this.getShell(), "Error", realException.getMessage());
					}
				}
			}
		}
		// This is called after any parsing, so the page appears with the table already filled. It
		// also runs when the page is hidden.
		super.setVisible(visible);
	}

	/**
	 * Sends the input file to WMATRIX.
	 */
	private void sendToWmatrix(File inputFile, IProgressMonitor monitor) throws CoreException {
		monitor.beginTask("Sending file to WMATRIX...", 1);
		monitor.setTaskName("Sending file to WMATRIX...");
		// Call facade method to send file to WMATRIX
		try {
			this.facade.sendInputFileToWMATRIX(inputFile);
		} catch (BusinessException e) {
			throwCoreException(e.getMessage());
		}
		monitor.worked(1);
	}

	/**
	 * Throws a new core exception with the given message.
	 * @param message The exception message to be thown
	 * @throws CoreException The exception to be thrown
	 */
	private void throwCoreException(String message) throws CoreException {
		// The message is taken from the failed call and is what the user finally sees in the error
		// dialog.
		IStatus status = new Status(IStatus.ERROR, "ZalleVik", Status.OK, message, null); //$NON-NLS-1$
		throw new CoreException(status);
	}

	/**
	 * Searches for the new Candidate Lexicon Entries to be shown in the table.
	 */
	private void searchLexiconEntries(IProgressMonitor monitor, String projectName) throws CoreException {
		// Call method to search for the new NFR entries	
		monitor.beginTask("Searching for New Candidate Lexcion Entries", 1);
		monitor.setTaskName("Searching for New Candidate Lexicon Entries...");
		try {
			String wmatrixTaggedFile = this.facade.getTaggedFileName();
			String lexiconfileName = lexiconPath(projectName);
			handler = 
				LexiconUpdateHandler.getInstance(wmatrixTaggedFile, lexiconfileName);

		} catch (Exception e) {
			throwCoreException(e.getMessage());
		}
		Map newCandidates = handler.findNewCandidateEntries();
		// Fill all to the entries using the content adapter
		Iterator iter = newCandidates.values().iterator();
		// A fresh adapter is built on every search, replacing the entries from an earlier run.
		// Only the map's values are added, in the map's iteration order.
		adapter = new InputFileWizardContentProviderAdapter();
		while (iter.hasNext()) {
			CandidateLexiconEntry entry = (CandidateLexiconEntry) iter.next();
			this.adapter.add(entry);
		}
		monitor.worked(1);
		// This must stay the final step. The wait loop in setVisible treats a true flag as proof
		// that the adapter is fully filled.
		this.parsedFileWithWmatrix = true;
	}

	/**
	 * @return The list of new candidates entries selected by the user.
	 */
	public CandidateLexiconEntry[] getSelection() {
		// Get the selected objects
		Object[] checked = this.checkBoxTableViewer.getCheckedElements();
		int count = checked.length;
		// Cast it to CandidateLexiconEntry
		CandidateLexiconEntry [] entries = new CandidateLexiconEntry[count];
		// The checked elements come back as Object[]. arraycopy stores each into the typed array,
		// so every checked element must be a CandidateLexiconEntry. With nothing checked, this
		// returns an empty array.
		System.arraycopy(checked, 0, entries, 0, count);
		return entries;
	}

	/**
	 * Sets if the parsed requirements file has been parsed by WMATRIX.
	 * @param parsedFileWithWmatrix <code>true</code> if the parsed requirements file has been
	 * parsed by WMATRIX. <code>false</code> otherwise.
	 */
	public void setParsedFileWithWmatrix(boolean parsedFileWithWmatrix) {
		this.parsedFileWithWmatrix = parsedFileWithWmatrix;
	}

	/**
	 * @return Returns the handler.
	 */
	public LexiconUpdateHandler getHandler() {
		return handler;
	}
	
	private String lexiconPath(String projectName) throws CoreException {
		String lexiconPath = null;
        IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
        // Only the first path segment names the project, so "Proj/docs/req.txt" resolves to
        // project "Proj".
        IProject project = workspaceRoot.getProject(new Path(projectName).segment(0));
        if (project.exists()) {
            try {
            	lexiconPath = project.getPersistentProperty(new QualifiedName("ZalleVik",
                		"ZalleVikLexiconPath"));
            } catch (CoreException e) {
            	throw e;
            }
        }
        // The result is null when the project does not exist or has no lexicon path property set.
        return lexiconPath;
	}
}
