/*
 * Opens a project file in a tabbed form editor: a plain text tab over the file, followed by
 * master/details tabs for whichever requirements model the project is set to. init runs first. It
 * reads the model number and file paths from persistent resource properties and, when a parsed
 * file is recorded, asks the shared SystemFacade to build the intermediate model. addPages then
 * uses the stored model number to decide which tabs to add. The editor also keeps a list of
 * EditorObserver listeners for fireEditorPageChanged, plus an internal page index and the
 * frequency file path for callers.
 */
package zalleVik.gui.editors;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.views.aoreView.EditorEvent;
import zalleVik.gui.views.aoreView.EditorObserver;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.forms.editor.FormEditor;

public class ZalleVikMultiPageEditor extends FormEditor {
	
	private TextEditor editor;
	private SystemFacade facade;
	/**
	 * Set in init from the project property, then read by addPages and passed to each
	 * MasterDetailsPage to choose its block; stays 0 when the project does not exist.
	 */
	private int aoreModel;
	/**
	 * Registered EditorObserver objects, kept without duplicates in registration order.
	 */
	private Vector listeners;
	private IFile inputFile;
	/**
	 * Internal page index held for callers; starts at 0 and changes only through
	 * setActiveInternalPage.
	 */
	private int activeInternalPage;
	private String absoluteFrequencyFilePath;
	
	
	/**
	 * Creates a multi-page editor.
	 */
	public ZalleVikMultiPageEditor() {
		System.out.println("ZalleVikMultiPageEditor() 1");
		facade = SystemFacade.getInstance();
		listeners = new Vector();
		activeInternalPage = 0;
	}
	/**
	 * Creates the pages of the multi-page editor.
	 */
	protected void addPages() {
		System.out.println("createPages 1");
		createPage0();
		// 1 = viewpoint model, 2 = RDL model, 3 = theme model
		switch(aoreModel){
		case Constants.MODEL_VIEW_POINT: 
			createPageViewpointModel();
			break;
		case Constants.MODEL_RDL: 
			createPageRDLModel();
			break;
		case Constants.MODEL_THEME_DOC: 
			System.out.println("createPageThemeModel");
			createPageThemeDocModel();
			break;
		}
		System.out.println("createPages 2");
	}
	/**
	 * Creates text editor page.
	 */
	void createPage0() {
		System.out.println("createPage0 1");
		try {
			editor = new TextEditor();
			// The nested text editor opens the same input as this editor; addPage returns the new
			// tab's index, which is then labelled with the text editor's title.
			int index = addPage(editor, getEditorInput());
			setPageText(index, editor.getTitle());
		} catch (PartInitException e) {
			// The failure is shown in a dialog instead of being thrown, so addPages still goes on
			// to add the model tabs.
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested text editor",
				null,
				e.getStatus());
		}
		System.out.println("createPage0 2");
	}
	
	private void createPageViewpointModel(){
		System.out.println("createPageViewpointModel 1()");
		createPage1ViewpointModel();
		createPage2ViewpointModel();
		createPage3ViewpointModel();
		createPage4ViewpointModel();
	}
	
	void createPage1ViewpointModel() {
		try {
			
			addPage(new MasterDetailsPage(this, aoreModel, Constants.MULTIPAGE_VP_MODEL_PAGE_VIEWPOINT, "ViewpointModel_Page1", "Viewpoints", "Viewpoints Details Page"));
			
		} catch (PartInitException e) {
			// Each page method reports a PartInitException in a dialog and returns, so one failing
			// tab does not stop the tabs after it.
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested viewpoint editor",
				null,
				e.getStatus());
		}
	}
	
	void createPage2ViewpointModel() {
		try {
			
			addPage(new MasterDetailsPage(this, aoreModel, Constants.MULTIPAGE_VP_MODEL_PAGE_EARLY_ASPECT, "ViewpointModel_Page2", "Non-Functional Early Aspects", "Non-Functional Early Aspects Details Page"));

		} catch (PartInitException e) {
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested early aspects editor",
				null,
				e.getStatus());
		}
	}
	
	void createPage3ViewpointModel() {
		try {
			addPage(new MasterDetailsPage(this, aoreModel, Constants.MULTIPAGE_VP_MODEL_PAGE_FUNCTIONAL_EARLY_ASPECT, "ViewpointModel_Page3", "Functional Early Aspects", "Functional Early Aspects Details Page"));
		} catch (PartInitException e) {
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested functional aspects editor",
				null,
				e.getStatus());
		}
	}
	
	void createPage4ViewpointModel() {
		try {
			addPage(new MasterDetailsPage(this, aoreModel, Constants.MULTIPAGE_VP_MODEL_PAGE_REQUIREMENT_VP, "ViewpointModel_Page4", "Requirements Details", "Requirements Details Page"));
		} catch (PartInitException e) {
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested functional aspects editor",
				null,
				e.getStatus());
		}
	}
	
	private void createPageRDLModel(){
		createPage1RDLModel();
		createPage2RDLModel();
	}
	
	private void createPage1RDLModel(){
		System.out.println("xxxx");
		try {
			addPage(new MasterDetailsPage(this, aoreModel, Constants.MULTIPAGE_RDL_MODEL_PAGE_CONCERN, "RDLModel_Page1", "Concerns", "Concerns Details Page"));
		} catch (PartInitException e) {
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested concerns editor",
				null,
				e.getStatus());
		}
	}
	
	private void createPage2RDLModel(){
		try {
			addPage(new MasterDetailsPage(this, aoreModel, Constants.MULTIPAGE_RDL_MODEL_PAGE_CONCERN_RELATIONSHIPS, "RDLModel_Page2", "Concern Relationships", "Concerns Relationships Page"));
		} catch (PartInitException e) {
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested concerns editor",
				null,
				e.getStatus());
		}
	}
	
	private void createPageThemeDocModel() {
		createPage1ThemeDocModel();
		createPage2ThemeDocModel();
	}
	
	private void createPage1ThemeDocModel(){
		System.out.println("ThemeDoc page 1");
		try {
			addPage(new MasterDetailsPage(this, aoreModel, Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_THEME, "ThemeDocModel_Page1", "Themes", "Themes Details Page"));
		} catch (PartInitException e) {
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested themes editor",
				null,
				e.getStatus());
		}
	}
	
	private void createPage2ThemeDocModel(){
		System.out.println("ThemeDoc page 2");
		try {
			addPage(new MasterDetailsPage(this, aoreModel, Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_REQUIREMENT, "ThemeDocModel_Page2", "Requirements", "Requirements Details Page"));
		} catch (PartInitException e) {
			ErrorDialog.openError(
				getSite().getShell(),
				"Error creating nested requirements editor",
				null,
				e.getStatus());
		}
	}

	/**
	 * Saving is not supported; this does nothing.
	 */
	public void doSave(IProgressMonitor monitor) {
	}
	
	/**
	 * Save As is not supported; this does nothing.
	 */
	public void doSaveAs() {
	}
	
	/* (non-Javadoc)
	 * Method declared on IEditorPart
	 */
	public boolean isSaveAsAllowed() {
		// Returning false tells the workbench not to offer Save As, which fits the empty doSaveAs
		// above.
		return false;
	}
	
	/**
	 * @see IEditorPart
	 */
	public void init(IEditorSite site, IEditorInput editorInput)
	throws PartInitException {
		System.out.println("init 1 ");
		// Only file inputs are accepted because the project and the persistent properties below
		// are reached through IFile.
		if (!(editorInput instanceof IFileEditorInput))
			throw new PartInitException("Invalid Input: Must be IFileEditorInput");
		// super.init stores the input, so it has to run before getEditorInput on the next line.
		super.init(site, editorInput);
		IFileEditorInput fileInput = (IFileEditorInput) getEditorInput();
		IFile file = fileInput.getFile();
		this.inputFile = file;
		IContainer project = file.getProject();
		System.out.println("init 2 ");
		// If the project does not exist, nothing is read or parsed and aoreModel keeps its default
		// of 0.
		if(project.exists()){
			try {
				String s = project.getPersistentProperty(new QualifiedName("ZalleVik", "ZalleVikAOREModel"));
				// The property must hold a decimal integer; a null or non-numeric value makes
				// parseInt throw NumberFormatException, which the CoreException handler below does
				// not catch.
				aoreModel = Integer.parseInt(s);
				String parsedFilePath = file.getPersistentProperty(new QualifiedName("ZalleVik", "ZalleVikParsedFile"));
				// Parsing runs only when the file has a recorded parsed-file path; otherwise the
				// editor opens without building the intermediate model.
				if(parsedFilePath != null){
					String lexiconFilePath = lexiconPath(project);
					// getPersistentProperty returns null when the property is unset, and that
					// value is passed to the facade unchanged.
					String persistedFilePath = file.getPersistentProperty(new QualifiedName("ZalleVik", "ZalleVikPersistedXMLFile"));
					System.out.println("persistedFilePath = " + persistedFilePath);
					System.out.println("init XX " +lexiconFilePath);
					absoluteFrequencyFilePath = file.getPersistentProperty(new QualifiedName("ZalleVik", "ZalleVikAbsoluteFrequencyFile"));
					// The frequency file name is given to the facade before ParseReq2IntModel is
					// called, and it is also kept for getAbsoluteFrequencyFilePath.
					facade.setFrequencyFileName(absoluteFrequencyFilePath);
					facade.ParseReq2IntModel(aoreModel, parsedFilePath, lexiconFilePath, persistedFilePath, this.inputFile);
				}
				
			} catch (CoreException e) {
				// Property read failures become a PartInitException, so the workbench reports that
				// the editor failed to open.
				throw new PartInitException(e.getStatus());
			}
		}
		System.out.println("init 3 ");
		System.out.println("aoreModel = " + aoreModel);
	}
	
	/**
	 * Returns the project's lexicon path property (null if unset), or an empty string when the
	 * project does not exist. A CoreException becomes an unchecked IllegalStateException, which
	 * init's CoreException handler does not convert.
	 */
	private String lexiconPath(IContainer project){
		String returnValue = "";
		if(project.exists()){
			try {
				returnValue = project.getPersistentProperty(new QualifiedName("ZalleVik", "ZalleVikLexiconPath"));
			} catch (CoreException e) {
				throw new IllegalStateException("Cannot read the lexicon path of " + project.getName(), e);
			}
		}
		return returnValue;
	}
	
	public void addEditorObserver(EditorObserver observer){
		// Registering the same observer twice has no effect; contains compares with equals.
		if(!listeners.contains(observer))
			listeners.add(observer);
	}
	
	public void removeEditorObserver(EditorObserver observer){
		// Removing an observer that is not registered does nothing.
		if(listeners.contains(observer))
			listeners.remove(observer);
	}
	
	public int getAoreModel(){
		return aoreModel;
	}
	
	public IFile getInputFile(){
		return inputFile;
	}

	public SystemFacade getFacade() {
		return facade;
	}
	
	public void fireEditorPageChanged(EditorEvent event){
		// Observers are notified in registration order on the caller's thread. An observer must
		// not add or remove observers during the call, because the Vector iterator is fail-fast.
		Iterator iter = listeners.iterator();
		while (iter.hasNext()){
				EditorObserver observer = (EditorObserver) iter.next();
				observer.editorPageChanged(event);
			}
	}
	
	public int getActiveInternalPage() {
		return activeInternalPage;
	}
	
	public void setActiveInternalPage(int activeInternalPage) {
		this.activeInternalPage = activeInternalPage;
	}
	
	public String getAbsoluteFrequencyFilePath() {
		return absoluteFrequencyFilePath;
	}
	
	public Req2IntModelParser currentParser(){
		// Returns null only when no facade is held; otherwise it returns the facade's current
		// intermediate model.
		if(facade != null){
			return facade.getIntermediateModel();
		} else {
			return null;
		}
	}
}
