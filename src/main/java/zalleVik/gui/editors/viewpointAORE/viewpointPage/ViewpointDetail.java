/*
 * Shows the requirements of one selected viewpoint in a table inside an Eclipse forms details
 * page. initialize must run before createContents, because the table is built with the toolkit of
 * the stored managed form. When the master part reports a selection of exactly one viewpoint,
 * update wraps each of its requirements in a RequirementWrapper whose father is that viewpoint and
 * hands the new list adapter to the table viewer. Selecting rows in the table switches the active
 * multipage editor to its viewpoint page and fires an editor event carrying that table selection.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage;

import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.editors.util.ViewPointListContentProvider;
import zalleVik.gui.editors.util.ViewpointListLabelProvider;
import zalleVik.gui.views.aoreView.EditorEvent;

import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public class ViewpointDetail implements IDetailsPage {

	private IManagedForm mform;
	private ViewPoint input;
	private Table t;
	/**
	 * Replaced by a new adapter on every update, so it only ever holds the wrappers of the current
	 * viewpoint.
	 */
	private ViewPointListContentProvider.ViewPointListAdapter listAdapter;
	private TableViewer listRequirementsViewer;

	/**
	 * update builds its adapters from this provider, so update only works after createContents has
	 * set it.
	 */
	ViewPointListContentProvider contentProvider;

	// Contructors

	public ViewpointDetail() {
		System.out.println("ViewpointDetail() ");
	} // ViewpointDetail

	// Methods

	public void createContents(Composite parent) {
		TableWrapLayout layout = new TableWrapLayout();

		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.rightMargin = 2;
		layout.bottomMargin = 2;

		parent.setLayout(layout);

		// mform comes from initialize, which the form calls before createContents.
		FormToolkit toolkit = mform.getToolkit();

		Section s1 = toolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
		s1.marginWidth = 5;
		s1.setText("List of requirements");
		s1.setDescription("Select a requirement to edit it");

		TableWrapData td = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		td.grabHorizontal = true;
		s1.setLayoutData(td);
		Composite client = toolkit.createComposite(s1);
		GridLayout glayout = new GridLayout();
		glayout.marginHeight = 5;
		glayout.marginWidth = 5;
		client.setLayout(glayout);

		// SWT.MULTI lets several rows be selected, and the whole selection is passed on in the
		// editor event.
		t = toolkit.createTable(client, SWT.MULTI);
		GridData gd = new GridData(GridData.FILL_BOTH
				| GridData.GRAB_VERTICAL);
		gd.heightHint = 250;
		gd.widthHint = 50;
		t.setLayoutData(gd);
		toolkit.paintBordersFor(client);
		listRequirementsViewer = new TableViewer(t);
		contentProvider = new ViewPointListContentProvider();

		listRequirementsViewer.setContentProvider(contentProvider);
		listRequirementsViewer.setLabelProvider(new ViewpointListLabelProvider());
		// The adapter is an inner instance bound to contentProvider; it starts empty, so the table
		// stays blank until a viewpoint is selected.
		listAdapter = contentProvider.new ViewPointListAdapter();
		listRequirementsViewer.setInput(listAdapter);
		s1.setClient(client);

		listRequirementsViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {
					public void selectionChanged(
							SelectionChangedEvent event) {

						// Get a reference to the active editor
						IEditorPart activeEditor = PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getActivePage()
								.getActiveEditor();

						// Row selections are ignored unless the active editor is a
						// ZalleVikMultiPageEditor.
						if (activeEditor instanceof ZalleVikMultiPageEditor) {
							ZalleVikMultiPageEditor editor = 
								(ZalleVikMultiPageEditor) activeEditor;
							// Switch to requirement page
							editor.setActiveInternalPage(Constants.MULTIPAGE_VP_MODEL_PAGE_VIEWPOINT);
							// Create a resquirement page selected event
							EditorEvent auxEvent = new EditorEvent(editor,
									event.getSelection());
							// Fire event
							editor.fireEditorPageChanged(auxEvent);
						}
					}
				});
	} // createContents

	public void commit(boolean onSave) {

	} // commit

	public void dispose() {

	} // dispose

	public void initialize(IManagedForm form) {
		System.out.println("ViewpointDetail initialize ");
		mform = form;
	} // initialize

	/**
	 * Always false: this page never holds unsaved edits, and commit does nothing.
	 */
	public boolean isDirty() {
		return false;
	} // isDirty

	/**
	 * Always false, so the form never marks this page as needing a refresh.
	 */
	public boolean isStale() {
		return false;
	} // isStale

	public void refresh() {
		System.out.println("refresh");
		this.update();
	} // refresh

	public void setFocus() {
		System.out.println("setFocus");
		// t exists only after createContents has run.
		t.setFocus();
	} // setFocus

	public boolean setFormInput(Object input) {
		return false;
	} // setFormInput

	public void selectionChanged(IFormPart part, ISelection selection) {
		System.out.println("ViewpointDetail selectionChanged");
		// A single viewpoint fills the table; an empty selection or several viewpoints clears both
		// input and table.
		IStructuredSelection ssel = (IStructuredSelection) selection;
		if (ssel.size() == 1) {
			input = (ViewPoint) ssel.getFirstElement();
			this.update();
		} else {
			input = null; // several viewpoints: no requirements are shown
			listRequirementsViewer.setInput(null);
		}
	} // selectionChanged

	/**
	 * Update the viewpoint detais page
	 */
	public void update() {
		
		Requirement r;
		RequirementWrapper w;
		
		// Create a new list adapter
		listAdapter = contentProvider.new ViewPointListAdapter();

		if (input != null) {
			// Rows follow the iteration order of the viewpoint's requirements map.
			Iterator iter = input.getRequirements().values().iterator();

			// Iterate content
			while (iter.hasNext()) {
				// Get the modeling element
				r = (Requirement) iter.next();
				
				// Wrap the requirement
				w = new RequirementWrapper(r);
				
				// Set the father
				w.setFather(input);
				
				// Add the wrapper in the list adapter
				listAdapter.add(w);
			}
			// Save list adapter
			listRequirementsViewer.setInput(listAdapter);
		}

	} // update
	
	/**
	 * Return the list of requirement viewer
	 * @return the list of requiremnts viewer
	 */
	public TableViewer getListRequirementsViewer() {
		return this.listRequirementsViewer;
	} // getListRequirementsViewer

} // ViewpointDetail
