/*
 * Details page that lists the requirements of the single functional early aspect selected in the
 * master table. initialize must run before createContents, because the toolkit is read from the
 * stored managed form. selectionChanged stores the aspect and calls update, which fills a fresh
 * ViewPointListAdapter from the aspect's requirement map and hands it to the table viewer. The
 * master block reads that viewer through getListRequirementsViewer to find which requirements to
 * delete or edit. Picking a requirement switches the active editor's internal page and passes the
 * selection on to the editor.
 */
package zalleVik.gui.editors.viewpointAORE.functionalAspectPage;

import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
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

public class FunctionalAspectDetail implements IDetailsPage {
	private IManagedForm mform;
	
	private FunctionalEarlyAspect input;
	
	private Table t;
	
	/**
	 * Replaced by a new adapter on every update rather than cleared, so each viewer input holds
	 * only the current aspect's requirements.
	 */
	private ViewPointListContentProvider.ViewPointListAdapter listAdapter;
	
	private TableViewer listRequirementsViewer;

	/**
	 * Needed as the outer instance for creating ViewPointListAdapter objects, which are
	 * inner-class instances.
	 */
	ViewPointListContentProvider contentProvider;
	
	public FunctionalAspectDetail () {
	}
	
	@Override
	public void createContents(Composite parent) {
		TableWrapLayout layout = new TableWrapLayout();
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.rightMargin = 2;
		layout.bottomMargin = 2;
		parent.setLayout(layout);
		FormToolkit toolkit = mform.getToolkit();
		Section s1 = toolkit.createSection(parent, Section.TITLE_BAR
				| Section.DESCRIPTION);
		s1.marginWidth = 5;
		s1.setText("List of requirements");
		s1.setDescription("Select a requirement to edit it");
		TableWrapData td = new TableWrapData(TableWrapData.FILL,
				TableWrapData.TOP);
		td.grabHorizontal = true;
		s1.setLayoutData(td);
		Composite client = toolkit.createComposite(s1);
	    GridLayout glayout = new GridLayout();
	    glayout.marginHeight = 5;
	    glayout.marginWidth = 5;
	    client.setLayout(glayout);
		// SWT.MULTI lets several requirements be selected at once, and the master block's delete
		// action removes every selected row.
		t = toolkit.createTable(client,  SWT.MULTI);
	    GridData gd = new GridData(GridData.FILL_BOTH);
	    gd.heightHint = 250;
	    gd.widthHint = 50;
	    t.setLayoutData(gd);
		toolkit.paintBordersFor(client);
		listRequirementsViewer = new TableViewer(t);
		contentProvider = new ViewPointListContentProvider();
		listRequirementsViewer.setContentProvider(contentProvider);
		listRequirementsViewer.setLabelProvider(new ViewpointListLabelProvider());
		// The table starts with an empty adapter and shows no rows until an aspect is selected.
		listAdapter = contentProvider.new ViewPointListAdapter();
		listRequirementsViewer.setInput(listAdapter);	
		s1.setClient(client);
		listRequirementsViewer.addSelectionChangedListener(new ISelectionChangedListener() {												   
		   @Override			
		   public  void selectionChanged(SelectionChangedEvent event) {
			   // The editor is found through the workbench, and the instanceof check makes the
			   // listener do nothing when another kind of editor is active.
			   IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			   if (activeEditor instanceof ZalleVikMultiPageEditor) {
				   final ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) activeEditor;
				   editor.setActiveInternalPage(Constants.MULTIPAGE_VP_MODEL_PAGE_FUNCTIONAL_EARLY_ASPECT);
				   EditorEvent auxEvent = new EditorEvent(editor, event.getSelection());
				   editor.fireEditorPageChanged(auxEvent);
			   }
		   } 
		});		
	}

	@Override
	public void selectionChanged(IFormPart part, ISelection selection) {
		IStructuredSelection ssel = (IStructuredSelection) selection;
		// Exactly one aspect must be selected; an empty or multiple selection clears the input and
		// empties the table.
		if (ssel.size() == 1) {
			input = (FunctionalEarlyAspect) ssel.getFirstElement();
			update();
		} else {
			input = null;
			listRequirementsViewer.setInput(null);
		}
	}
	
	/**
	 * When input is null the adapter is replaced but the viewer keeps its previous input. Rows
	 * appear in the iteration order of the aspect's requirement map values.
	 */
	public void update() {
		listAdapter = contentProvider.new ViewPointListAdapter();
		if (input != null) {
			Iterator iter = input.getRequirementsOfFunctionalEA().values().iterator();
			while (iter.hasNext()) {
				Object o = iter.next();
				listAdapter.add(o);
			}
			listRequirementsViewer.setInput(listAdapter);	
		}
	}
	public TableViewer getListRequirementsViewer() {
		return listRequirementsViewer;
	}

	@Override
	public void commit(boolean onSave) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize(IManagedForm form) {
		mform = form;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isStale() {
		return false;
	}

	/**
	 * Refreshing re-reads the aspect's requirements from the model through update.
	 */
	@Override
	public void refresh() {
		update();
	}

	@Override
	public void setFocus() {
		// t exists only after createContents has run.
		t.setFocus();
	}

	@Override
	public boolean setFormInput(Object input) {
		return false;
	}

}
