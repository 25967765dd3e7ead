package zalleVik.gui.wizards;

import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.lexicon.CandidateLexiconEntry;
import zalleVik.businessLogic.core.lexicon.LexiconUpdateHandler;
import zalleVik.businessLogic.exception.BusinessException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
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
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Wizard that imports an input file into a workspace container. Unless the
 * file was already parsed with WMATRIX, it is first sent there; otherwise the
 * selected candidate entries are added to the lexicon. The file is then
 * copied into the container, tagged with the parsed and frequency file names,
 * and opened in an editor.
 */

public class NewInputFileWizard extends Wizard implements INewWizard {
	private NewInputFileWizardPage page;
	private ISelection selection;

	private SystemFacade facade;

	private NewInputFileWizardLexiconUpdatePage lexiconPage;
	
	
	/**
	 * Constructor for NewInputFileWizard.
	 */
	public NewInputFileWizard() {
		super();
		setNeedsProgressMonitor(true);

		facade = SystemFacade.getInstance();
	}
	
	/**
	 * Adding the pages to the wizard.
	 */

	public void addPages() {
		page = new NewInputFileWizardPage(selection);
		addPage(page);
		
		lexiconPage = new NewInputFileWizardLexiconUpdatePage(selection);
		addPage(lexiconPage);
	}

	/**
	 * This method is called when 'Finish' button is pressed in
	 * the wizard. We will create an operation and run it
	 * using wizard as execution context.
	 */
	public boolean performFinish() {
		// Read the page values here, on the UI thread, before op is forked off it.
		File file = page.getInputFile();
		String containerName = page.getContainerName();
		final CandidateLexiconEntry[] entries = lexiconPage.getSelection();
		
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					doFinish(file, containerName, monitor, entries);
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			// Runs op in a separate thread, so doFinish must not touch widgets directly. The
			// second argument disables cancel.
			getContainer().run(true, false, op);
		} catch (InterruptedException e) {
			// Returning false keeps the wizard open.
			return false;
		} catch (InvocationTargetException e) {
			// Unwraps the CoreException built by throwCoreException, so its status message is what
			// the user sees.
			Throwable realException = e.getTargetException();
			MessageDialog.openError(getShell(), "Error", realException.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * The worker method. It will find the container, create the
	 * file if missing or just replace its contents, and open
	 * the editor on the newly created file.
	 */

	private void doFinish(
		File inputFile,
		String containerName,
		IProgressMonitor monitor,
		CandidateLexiconEntry[] entries)
		throws CoreException {
		
		// Exactly one of this block and the next runs. An unparsed file is sent to WMATRIX, and a
		// parsed one gets its selected entries added to the lexicon.
		if (! lexiconPage.isParsedFileWithWmatrix()) {
			monitor.beginTask("Sending file to WMATRIX...", 1);
			monitor.setTaskName("Sending file to WMATRIX...");
			try {
				facade.sendInputFileToWMATRIX(inputFile);
			}
			catch (BusinessException be) {
				throwCoreException(be.getMessage());
			}
			monitor.worked(1);
		}
		
		// create lexicon entries
		if (lexiconPage.isParsedFileWithWmatrix()) {
			LexiconUpdateHandler handler = lexiconPage.getHandler();
			// If no entries are selected or there is no handler, the lexicon is left unchanged.
			if (entries != null && handler != null) {
				monitor.beginTask("Adding entries to Lexicon File...", 1);
				monitor.setTaskName("Adding entries to Lexicon File...");
				for (int i = 0; i < entries.length; i++) {
					handler.getLexicon().addEntryToLexicon(entries[i], handler.getNFRTypeBasedOnSemTagofInterest(entries[i].getSemTag()));
				}
				monitor.worked(1);
			}
		}
		
		// There are two units of work: the copy, and scheduling the editor.
		monitor.beginTask("Creating " + inputFile.getName(), 2);
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IResource resource = root.findMember(new Path(containerName));
		// throwCoreException always throws, so the cast below only runs for an existing container.
		if (resource == null || !resource.exists() || !(resource instanceof IContainer)) {
			throwCoreException("Project \"" + containerName + "\" does not exist.");
		}
		IContainer container = (IContainer) resource;
		// The workspace file takes the input file's name, so an existing file with that name has
		// its contents replaced.
		final IFile file = container.getFile(new Path(inputFile.getName()));
		try {
			InputStream stream = new FileInputStream(inputFile);

			if (file.exists()) {
				file.setContents(stream, true, true, monitor);
			} else {
				file.create(stream, true, monitor);
			}
			// Properties can only be set on an existing resource, so they come after the create or
			// replace. Readers must use the same qualifier and key.
			file.setPersistentProperty(new QualifiedName("ZalleVik",
					"ZalleVikParsedFile"), facade.getTaggedFileName());
			String parsedFilePath = file.getPersistentProperty(new QualifiedName("ZalleVik", "ZalleVikParsedFile"));
			System.out.println("parsedFilePath = " + parsedFilePath);
			file.setPersistentProperty(new QualifiedName("ZalleVik",
					"ZalleVikAbsoluteFrequencyFile"), facade.getFrequencyFileName());
			System.out.println("ZalleVikAbsoluteFrequencyFile = " + facade.getFrequencyFileName());
			
			stream.close();
		} catch (FileNotFoundException e) {
			throwCoreException(e.getMessage());
		} catch (Exception e) {
			throwCoreException(e.getMessage());
		}
		monitor.worked(1);
		// Runs later on the UI thread, since this method runs in the forked thread. The editor may
		// open after the wizard closes.
		getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				IWorkbenchPage page =
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				try {
					IDE.openEditor(page, file, "zalleVik.gui.editors.ZalleVikMultiPageEditor", true);
				} catch (PartInitException e) {
					MessageDialog.openError(page.getWorkbenchWindow().getShell(), "Error", e.getMessage());
				}
			}
		});
		monitor.worked(1);
	}
	
	/**
	 * We will accept the selection in the workbench to see if
	 * we can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// addPages builds both pages from this selection, so it must be stored first.
		this.selection = selection;
	}

	private void throwCoreException(String message) throws CoreException {
		IStatus status =
			new Status(IStatus.ERROR, "ZalleVik", IStatus.OK, message, null);
		throw new CoreException(status);
	}

	public File getSelectedInputFile() {
		return page.getInputFile();
	}
	
	public String getProjectName() {
		return page.getContainerName();
	}
}
