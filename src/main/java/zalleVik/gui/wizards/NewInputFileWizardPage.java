/*
 * Collects the four inputs of a requirements import: a workspace container, a requirements file,
 * an AORE model and an NFR lexicon file. Every edit, including a change of the model choice, goes
 * through one shared ModifyListener into dialogChanged. dialogChanged checks the fields in a fixed
 * order and stops at the first failure. Once all checks pass, it writes the chosen model code and
 * the lexicon path as persistent properties of the container's project. initialize fills the
 * fields from the workbench selection and a system property before the first check, and the wizard
 * later reads the container name and the input file back through the getters.
 */
package zalleVik.gui.wizards;

import zalleVik.businessLogic.util.Constants;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

/**
 * The first page of the input file wizard. It asks for the workspace
 * container, the requirements file to import, the AORE model the file is
 * parsed into and the NFR lexicon. The AORE model and the lexicon are stored
 * as persistent properties of the container's project.
 */
public class NewInputFileWizardPage extends WizardPage {
	/**
	 * MODEL_NAMES and MODELS are parallel arrays indexed by the combo's selection index. Choosing
	 * index 1 ("RDL") stores String.valueOf(Constants.MODEL_RDL) in the project, so a new model
	 * needs an entry at the same position in both arrays.
	 */
	private static final String[] MODEL_NAMES = { "Viewpoint", "RDL", "Theme" };
	private static final int[] MODELS = { Constants.MODEL_VIEW_POINT,
			Constants.MODEL_RDL, Constants.MODEL_THEME_DOC };

	/**
	 * These widgets exist only after createControl has run, so dialogChanged, getContainerName and
	 * getInputFile must not be called before it.
	 */
	private Text containerText;
	private Text fileText;
	private Combo modelCombo;
	private Text lexiconText;
	/**
	 * The workbench selection at the time the wizard was opened; initialize is the only method
	 * that reads it.
	 */
	private ISelection selection;

	/**
	 * Constructor for NewInputFileWizardPage.
	 */
	public NewInputFileWizardPage(ISelection selection) {
		// "wizardPage" is the page's name within the wizard, not text shown to the user.
		super("wizardPage");
		setTitle("EA-Miner Input File Wizard");
		setDescription("Select the requirements file to import, the container, the AORE model and the NFR lexicon.");
		this.selection = selection;
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Each row has three columns: a label, a field and a Browse button. The model combo has no
		// button, so it spans two columns.
		layout.numColumns = 3;
		layout.verticalSpacing = 9;
		// All fields share one listener, so any edit revalidates the whole page rather than only
		// the field that changed.
		ModifyListener modifyListener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		};

		Label label = new Label(container, SWT.NULL);
		label.setText("&Container:");
		containerText = new Text(container, SWT.BORDER | SWT.SINGLE);
		containerText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		containerText.addModifyListener(modifyListener);
		Button button = new Button(container, SWT.PUSH);
		button.setText("Browse...");
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleBrowse();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText("&Input file:");
		fileText = new Text(container, SWT.BORDER | SWT.SINGLE);
		fileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fileText.addModifyListener(modifyListener);
		button = new Button(container, SWT.PUSH);
		button.setText("Browse...");
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The filter list offers *.txt first; the trailing "*" lets any file be picked.
				handleBrowseFile(fileText, new String[] { "*.txt", "*" });
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText("AORE &model:");
		modelCombo = new Combo(container, SWT.READ_ONLY);
		modelCombo.setItems(MODEL_NAMES);
		// The combo starts with index 0 ("Viewpoint") selected, so dialogChanged indexes MODELS
		// with a valid index from the first check.
		modelCombo.select(0);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		modelCombo.setLayoutData(gd);
		// Changing the model reruns dialogChanged, and that rewrites the stored model property
		// once all fields are valid.
		modelCombo.addModifyListener(modifyListener);

		label = new Label(container, SWT.NULL);
		label.setText("NFR &lexicon:");
		lexiconText = new Text(container, SWT.BORDER | SWT.SINGLE);
		lexiconText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		lexiconText.addModifyListener(modifyListener);
		button = new Button(container, SWT.PUSH);
		button.setText("Browse...");
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleBrowseFile(lexiconText, new String[] { "*.xml", "*" });
			}
		});
		// initialize must come first so the first check sees the prefilled values. The explicit
		// dialogChanged call then sets the error message and the completion state even when
		// initialize changed no text.
		initialize();
		dialogChanged();
		setControl(container);
	}

	/**
	 * Tests if the current workbench selection is a suitable container to use,
	 * and proposes the lexicon that ships with the plug-in (its path is given
	 * by the system property zallevik.lexicon).
	 */
	private void initialize() {
		// Only a single selected resource is used. A selected file contributes its parent
		// container, while a selected project or folder is used as it is.
		if (selection != null && selection.isEmpty() == false
				&& selection instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) selection;
			Object obj = ssel.getFirstElement();
			if (ssel.size() == 1 && obj instanceof IResource) {
				IContainer container;
				if (obj instanceof IContainer)
					container = (IContainer) obj;
				else
					container = ((IResource) obj).getParent();
				containerText.setText(container.getFullPath().toString());
			}
		}
		// When the system property is unset, the field stays empty and the page reports that the
		// lexicon must be specified.
		lexiconText.setText(System.getProperty("zallevik.lexicon", ""));
	}

	/**
	 * Uses the standard container selection dialog to choose the new value for
	 * the container field.
	 */
	private void handleBrowse() {
		ContainerSelectionDialog dialog = new ContainerSelectionDialog(
				getShell(), ResourcesPlugin.getWorkspace().getRoot(), false,
				"Select the container of the input file");
		// A container selection dialog created with the false argument is expected to give back
		// one path; any other result leaves the field unchanged.
		if (dialog.open() == ContainerSelectionDialog.OK) {
			Object[] result = dialog.getResult();
			if (result.length == 1) {
				containerText.setText(((Path) result[0]).toString());
			}
		}
	}

	/**
	 * Uses the standard file dialog to choose a file of the file system.
	 */
	private void handleBrowseFile(Text text, String[] extensions) {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setFilterExtensions(extensions);
		// open returns null when the user cancels, and the field then keeps its old text.
		String path = dialog.open();
		if (path != null) {
			text.setText(path);
		}
	}

	/**
	 * Ensures that the fields are set, and stores the AORE model and the
	 * lexicon in the container's project.
	 */
	private void dialogChanged() {
		// The container name is a workspace path, resolved against the workspace root; the lookup
		// result is checked only after the empty-name test.
		IResource container = ResourcesPlugin.getWorkspace().getRoot()
				.findMember(new Path(getContainerName()));
		String fileName = fileText.getText();
		String lexiconPath = lexiconText.getText();

		if (getContainerName().length() == 0) {
			updateStatus("File container must be specified");
			return;
		}
		// The type bit test accepts projects and folders only, so a file or the workspace root
		// fails as "must exist".
		if (container == null
				|| (container.getType() & (IResource.PROJECT | IResource.FOLDER)) == 0) {
			updateStatus("File container must exist");
			return;
		}
		if (!container.isAccessible()) {
			updateStatus("Project must be writable");
			return;
		}
		if (fileName.length() == 0) {
			updateStatus("Input file must be specified");
			return;
		}
		// The input and lexicon paths are file-system paths, not workspace paths; isFile also
		// rejects directories.
		if (!new File(fileName).isFile()) {
			updateStatus("Input file must exist");
			return;
		}
		if (lexiconPath.length() == 0) {
			updateStatus("NFR lexicon file must be specified");
			return;
		}
		if (!new File(lexiconPath).isFile()) {
			updateStatus("NFR lexicon file must exist");
			return;
		}
		// The properties are written only after every check passes, and again on each later edit
		// that passes. The project therefore keeps the last valid choice even if the wizard is
		// cancelled.
		try {
			container.getProject().setPersistentProperty(new QualifiedName("ZalleVik",
					"ZalleVikAOREModel"), String.valueOf(MODELS[modelCombo.getSelectionIndex()]));
			container.getProject().setPersistentProperty(new QualifiedName("ZalleVik",
					"ZalleVikLexiconPath"), lexiconPath);
		} catch (CoreException e) {
			// A failure while storing the properties is shown as the page error and leaves the
			// page incomplete.
			updateStatus(e.getMessage());
			return;
		}
		updateStatus(null);
	}

	/**
	 * A non-null message marks the page incomplete, and null clears the error and completes the
	 * page; every exit of dialogChanged ends here.
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * Returns the raw text, a workspace path that dialogChanged has validated only if the page is
	 * complete.
	 */
	public String getContainerName() {
		return containerText.getText();
	}

	/**
	 * Returns null for an empty field. Existence is not checked here because dialogChanged already
	 * requires the file before the page can complete.
	 */
	public File getInputFile() {
		if (fileText.getText().length() == 0)
			return null;
		return new File(fileText.getText());
	}
}
