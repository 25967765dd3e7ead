/*
 * Shows every viewpoint of the editor's viewpoint model in a multi-select table, as the master
 * side of an Eclipse Forms master/details block. Selecting rows notifies the managed form, which
 * shows the registered ViewpointDetail page, then switches the editor to the viewpoint page and
 * fires an EditorEvent. Each toolbar action reads the current detail page and the table selection,
 * opens a dialog or calls the model, and then rebuilds the list with populateViewer and refreshes
 * the detail page. createMasterPart must run before any action or message box, because they all
 * use listViewpointsViewer. The two sort fields keep each sort button's direction between clicks.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.editors.util.ViewPointListContentProvider;
import zalleVik.gui.editors.util.ViewpointListLabelProvider;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs.AddRequirementInViewpointDialog;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs.AddViewpointDialog;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs.EditRequirementInViewpointDialog;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs.EditViewpointDialog;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs.MergeViewpointsDialog;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs.MoveRequirementsToViewpointDialog;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.dialogs.ViewRequirementDetailsDialog;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.sorters.ViewpointSorterByName;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.sorters.ViewpointSorterbyAbsoluteFrequency;
import zalleVik.gui.views.aoreView.EditorEvent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.DetailsPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.MasterDetailsBlock;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class ViewpointMasterBlock extends MasterDetailsBlock {

	/**
	 * Form page whose editor supplies the model, the facade and the shell for every dialog.
	 */
	private FormPage page;
	
	/**
	 * Created in createDetailsSectionPart and null before it; showMessage and confirmAction take
	 * their shell from its control.
	 */
	private TableViewer listViewpointsViewer;
	
	/**
	 * Direction passed to the next frequency sorter, multiplied by -1 after each use so that
	 * successive clicks alternate between the constant and its negation.
	 */
	private int sortingOrderAbsoluteFrequency = Constants.SORT_DESCENDING_ORDER;
	
	/**
	 * Same alternating direction as the frequency field, but kept separately for the name sorter,
	 * so the two buttons never change each other's direction.
	 */
	private int sortingOrderByName = Constants.SORT_DESCENDING_ORDER;
	
	public ViewpointMasterBlock(FormPage page) {
		this.page = page;
	}
	
	/**
	 * Builds a titled section holding a one-column grid with the table. The height hint of 20 is
	 * only a minimum, because VERTICAL_ALIGN_FILL with GRAB_VERTICAL stretches the table to the
	 * section's height, and END puts its 175-pixel width at the right of the cell.
	 */
	@Override
	protected void createMasterPart(IManagedForm managedForm, Composite parent) {
		FormToolkit toolkit = managedForm.getToolkit();
		Section section = toolkit.createSection(parent, Section.TITLE_BAR
				| Section.DESCRIPTION);
		section.setText("List of Viewpoints");
		section.setDescription("Select a viewpoint to see its requirements on the right");
		section.marginWidth = 10;
		section.marginHeight = 5;		
		
		Composite client = toolkit.createComposite(section, Section.EXPANDED);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    layout.marginWidth = 2;
	    layout.marginHeight = 2;
	    client.setLayout(layout);
		// MULTI lets several viewpoints be selected, which the delete and merge actions loop over.
		Table t = toolkit.createTable(client,  SWT.MULTI);
	    GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_VERTICAL);
	    gd.heightHint = 20;
	    gd.widthHint = 175;
	    gd.horizontalAlignment = GridData.END;
	    t.setLayoutData(gd);
		// Lets the flat form toolkit draw a border around the table inside client.
		toolkit.paintBordersFor(client);		
		section.setClient(client);
		
		createDetailsSectionPart(managedForm, section, t);			
	}

	/**
	 * Wraps the section in a SectionPart registered with the managed form, so selection events
	 * have a source part. It then creates the viewer and fills it.
	 */
	private void createDetailsSectionPart(final IManagedForm managedForm, Section section, final Table t) {
		final SectionPart spart = new SectionPart(section);
		managedForm.addPart(spart);
		listViewpointsViewer = new TableViewer(t);
		listViewpointsViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			   @Override			
			   public  void selectionChanged(SelectionChangedEvent event) {
				   // The details part hears this first and switches to the page registered for the
				   // selected object's class; only after that is the editor's internal page
				   // changed.
				   managedForm.fireSelectionChanged(spart, event.getSelection());
				   // The cast throws ClassCastException if the page belongs to any other editor
				   // type.
				   final ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) page.getEditor();
				   editor.setActiveInternalPage(Constants.MULTIPAGE_VP_MODEL_PAGE_VIEWPOINT);
				   EditorEvent auxEvent = new EditorEvent(editor, event.getSelection());
				   editor.fireEditorPageChanged(auxEvent);			   
			   } 
			});
		listViewpointsViewer.setContentProvider(new ViewPointListContentProvider());
		listViewpointsViewer.setLabelProvider(new ViewpointListLabelProvider());
		// Runs after the content and label providers are set, because setInput needs a content
		// provider.
		populateViewer();
	}
	
	/**
	 * Builds a new adapter from every viewpoint in the model's map on each call and sets it as
	 * input. The list therefore mirrors the model after any change, in map order unless a sorter
	 * is set. A null model leaves the previous input in place.
	 */
	private void populateViewer() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		// The adapter is an inner class, so a throwaway provider instance serves as its enclosing
		// object.
		ViewPointListContentProvider.ViewPointListAdapter adapter = new ViewPointListContentProvider().new ViewPointListAdapter();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		if (modelVP != null) {
			Iterator iter = modelVP.getViewPoints().values().iterator();
			while (iter.hasNext()) {
				Object o = iter.next();
				adapter.add(o);
			}
			listViewpointsViewer.setInput(adapter);
		}
	}
	
	/**
	 * Each action only delegates run() to an execute method and takes its icon from the plugin's
	 * image registry by key. The add calls fix the toolbar order, with separators splitting the
	 * sort/assign/mark group, the add/update/delete group and the merge/move/details/undo group.
	 */
	@Override
	protected void createToolBarActions(IManagedForm managedForm) {
		final ScrolledForm form = managedForm.getForm();
		Action addActionViewpoint = new Action("Add Viewpoint", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeAddActionViewpoint();
			}
		};
		addActionViewpoint.setToolTipText("Add Viewpoint");
		addActionViewpoint.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("viewpoint_add"));
		
		Action addActionReq = new Action("Add Requirement", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeAddActionRequirements();
			}
		};
		addActionReq.setToolTipText("Add Requirement");
		addActionReq.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("requirement_add"));
		
		Action deleteAction = new Action("Delete", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeDeleteAction();
			}
		};
		deleteAction.setToolTipText("Delete Viewpoint or Requirement");
		deleteAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("delete"));
	
		Action updateAction = new Action("Update", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeUpdateAction();
			}
		};
		updateAction.setToolTipText("Update Viewpoint or Requirement");
		updateAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("requirement_edit"));
		
		Action assignReqToViewpointAction = new Action("Assign Requirement", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeAssignReqToViewpointAction();
			}
		};
		assignReqToViewpointAction.setToolTipText("Assign Requirement to Viewpoint");
		assignReqToViewpointAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("relationship"));
		
		// Check-box style toggles the button's checked state, but the sort direction comes from
		// the field, not from that state.
		Action sortByFrequencyAction = new Action("SortByFrequency", Action.AS_CHECK_BOX) {
			public void run() {
				executeSortByFrequencyAction();
			}
		};
		sortByFrequencyAction.setToolTipText("Sort by Viewpoint Frequency");
		sortByFrequencyAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("sort_by_frequency"));
		
		Action sortByViewpointNameAction = new Action("SortByViewpointName", Action.AS_CHECK_BOX) {
			public void run() {
				executeSortByViewpointNameAction();
			}
		};
		sortByViewpointNameAction.setToolTipText("Sort by Viewpoint Name");
		sortByViewpointNameAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("sort_by_name"));
		
		Action mergeViewpointsAction = new Action("MergeViewpoints", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeMergeViewpointsAction();
			}
		};
		mergeViewpointsAction.setToolTipText("Merge Selected Viewpoints");
		mergeViewpointsAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("merge"));
		
		Action moveRequirementsAction = new Action("MoveRequirements", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeMoveRequirementsAction();
			}
		};
		moveRequirementsAction.setToolTipText("Move Requirements");
		moveRequirementsAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("move_req"));
		
		Action viewRequirementDetailsAction = new Action("View Requirement Details", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeViewRequirementDetailsAction();
			}
		};
		viewRequirementDetailsAction.setToolTipText("View Requirement Details");
		viewRequirementDetailsAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("requirement_detail"));
		
		Action markSVOAction = new Action("Mark SVO", Action.AS_CHECK_BOX) {
			public void run() {
				// isChecked() already holds the state after the click, so checking marks SVO
				// requirements and unchecking clears the marks.
				executeMarkSVOAction(isChecked());
			}
		};
		markSVOAction.setToolTipText("Mark the requirements whose subject is the viewpoint");
		markSVOAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("mark_svo"));
		
		Action undoAction = new Action("Undo", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeUndoAction();
			}
		};
		undoAction.setToolTipText("Undo the last change of the viewpoints");
		undoAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("undo"));
		
		form.getToolBarManager().add(sortByFrequencyAction);
		form.getToolBarManager().add(sortByViewpointNameAction);
		form.getToolBarManager().add(assignReqToViewpointAction);
		form.getToolBarManager().add(markSVOAction);
		form.getToolBarManager().add(new Separator());
		form.getToolBarManager().add(addActionViewpoint);
		form.getToolBarManager().add(addActionReq);
		form.getToolBarManager().add(updateAction);
		form.getToolBarManager().add(deleteAction);
		form.getToolBarManager().add(new Separator());
		form.getToolBarManager().add(mergeViewpointsAction);
		form.getToolBarManager().add(moveRequirementsAction);
		form.getToolBarManager().add(viewRequirementDetailsAction);
		form.getToolBarManager().add(undoAction);
	}
	
	/**
	 * The details list shows copies (RequirementWrapper) of the requirements:
	 * returns the viewpoint's own requirements selected there.
	 */
	private ArrayList<Requirement> selectedRequirements(ViewpointDetail detail, ViewPoint vpSelected) {
		// Each requirement is looked up by its id turned into a string key, for example id 7 gives
		// key "7", in the order of the table selection. An id missing from the viewpoint's map
		// adds null to the result.
		ArrayList<Requirement> reqs = new ArrayList<Requirement>();
		TableItem[] t = detail.getListRequirementsViewer().getTable().getSelection();
		for (int i = 0; i < t.length; i++) {
			Requirement w = (Requirement) t[i].getData();
			reqs.add((Requirement) vpSelected.getRequirements().get(w.getId() + ""));
		}
		return reqs;
	}
	
	/**
	 * Returns only the first selected row's viewpoint. With no row selected, index 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ViewPoint selectedViewpoint() {
		TableItem[] tableVps = listViewpointsViewer.getTable().getSelection();
		return (ViewPoint) tableVps[0].getData();
	}
	
	/**
	 * The list is rebuilt after open() returns, whatever the dialog's result.
	 */
	private void executeAddActionViewpoint() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		AddViewpointDialog dialog = new AddViewpointDialog(page.getEditor().getSite().getShell(), modelVP);
		dialog.open();
		populateViewer();
	}
	
	private void executeAddActionRequirements() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		// detailsPart is the inherited field; its current page is null until a selection has shown
		// a page. The cast holds because registerPages registers only ViewpointDetail.
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Viewpoint!");
			return;
		}
		ViewPoint vpSelected = selectedViewpoint();
		AddRequirementInViewpointDialog dialog = new AddRequirementInViewpointDialog(page.getEditor().getSite().getShell(), modelVP, vpSelected);
		dialog.open();
		// Only the detail page is refreshed here; the viewpoint list is not rebuilt.
		detail.update();
	}
	
	private void executeDeleteAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Viewpoint!");
			return;
		}
		// a selection in the details list deletes requirements, otherwise the selected viewpoints are deleted
		if (!detail.getListRequirementsViewer().getSelection().isEmpty()) {
			// Confirmation comes before any model change, so cancelling leaves everything
			// untouched.
			if (!confirmAction("Do you want to delete the selected requirements?")) 
				return;			
			// Requirements are resolved against the first selected viewpoint only, even if several
			// rows are selected.
			ViewPoint vpSelected = selectedViewpoint();
			ArrayList<Requirement> reqs = selectedRequirements(detail, vpSelected);
			for (int i = 0; i < reqs.size(); i++) {
				modelVP.deleteRequirementFromViewpoint(vpSelected, reqs.get(i));
			}
			// the model deletes a viewpoint left without requirements
			populateViewer();
			detail.update();
			showMessage(reqs.size() + " Requirements deleted with success");
		}
		else {			
			// The selection is read before the confirmation dialog opens.
			TableItem[] tableVps = listViewpointsViewer.getTable().getSelection();			
			if (!confirmAction("Do you want to delete the selected viewpoints?")) 
				return;			
			for (int i = 0; i < tableVps.length; i++) {
				ViewPoint vp = (ViewPoint) tableVps[i].getData();
				modelVP.deleteViewpoint(vp);
			}
			populateViewer();
			// The count is the number of selected rows, so three selected rows report "3
			// Viewpoints deleted with success". The detail page is not updated on this path.
			showMessage(tableVps.length + " Viewpoints deleted with success");
		}		
	}

	/**
	 * The same selection rule as delete applies. A requirement selection edits a requirement;
	 * otherwise the selected viewpoint is edited, and a label refresh is enough because the set of
	 * viewpoints is unchanged. The detail page is updated in both cases.
	 */
	private void executeUpdateAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Viewpoint!");
			return;
		}
		ViewPoint vpSelected = selectedViewpoint();
		if (!detail.getListRequirementsViewer().getSelection().isEmpty()) {
			// Only the first selected requirement is edited.
			Requirement reqSelected = selectedRequirements(detail, vpSelected).get(0);
			EditRequirementInViewpointDialog dialog = new EditRequirementInViewpointDialog(page.getEditor().getSite().getShell(), modelVP, vpSelected, reqSelected);
			dialog.open();
		} else {
			EditViewpointDialog dialog = new EditViewpointDialog(page.getEditor().getSite().getShell(), modelVP, vpSelected);
			dialog.open();
			listViewpointsViewer.refresh();
		}
		detail.update();
	}
	
	private void executeAssignReqToViewpointAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		// The && short-circuit keeps the selection check from running on a null detail page.
		if (detail != null && !detail.getListRequirementsViewer().getSelection().isEmpty()) {
			if (!confirmAction("Do you want to Assign the selected requirements to the viewpoint?")) 
				return;
			ViewPoint vpSelected = selectedViewpoint();
			ArrayList<Requirement> reqs = selectedRequirements(detail, vpSelected);
			for (int i = 0; i < reqs.size(); i++) {
				// Each selected requirement is reassigned, as its only viewpoint, to the viewpoint
				// currently shown.
				modelVP.assignRequirementToUniqueViewpoint(reqs.get(i), vpSelected);
			}
			// viewpoints left without requirements are deleted by the model
			populateViewer();
			detail.update();
			showMessage(reqs.size() + " Requirements assigned with success");
		} else {
			showMessage("You need to select a Requirement!");
		}
	}
	
	/**
	 * Builds a sorter from the current direction and the facade, then flips the direction for the
	 * next click. The first click uses SORT_DESCENDING_ORDER and the second uses its negation.
	 * Setting a sorter replaces whichever sorter was set before.
	 */
	private void executeSortByFrequencyAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		ViewpointSorterbyAbsoluteFrequency sorter = new ViewpointSorterbyAbsoluteFrequency(sortingOrderAbsoluteFrequency, aux.getFacade());
		listViewpointsViewer.setSorter(sorter);
		sortingOrderAbsoluteFrequency *= -1;
	}
	
	private void executeSortByViewpointNameAction() {
		ViewpointSorterByName sorter = new ViewpointSorterByName(sortingOrderByName);
		listViewpointsViewer.setSorter(sorter);
		sortingOrderByName *= -1;
	}
	
	/**
	 * Collects the selected viewpoints into a map and hands it to the merge dialog, then rebuilds
	 * the list and the detail page.
	 */
	private void executeMergeViewpointsAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Viewpoint!");
			return;
		}
		TableItem[] tableVps = listViewpointsViewer.getTable().getSelection();
		// the dialog shows and looks up the viewpoints by their id
		Map<String, ViewPoint> viewpoints = new Hashtable<String, ViewPoint>();
		for (int i = 0; i < tableVps.length; i++) {
			ViewPoint vp = (ViewPoint) tableVps[i].getData();
			// A repeated id keeps only the last viewpoint. A null id makes Hashtable.put throw
			// NullPointerException.
			viewpoints.put(vp.getId(), vp);
		}
		MergeViewpointsDialog dialog = new MergeViewpointsDialog(page.getEditor().getSite().getShell(), modelVP, viewpoints);
		dialog.open();
		populateViewer();
		detail.update();
	}
	
	private void executeMoveRequirementsAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		if (detail != null && !detail.getListRequirementsViewer().getSelection().isEmpty()) {
			ViewPoint vpSelected = selectedViewpoint();
			// Passes the selected requirements together with their source viewpoint; both
			// refreshes follow because the move may change which viewpoints still hold
			// requirements.
			MoveRequirementsToViewpointDialog dialog = new MoveRequirementsToViewpointDialog(page.getEditor().getSite().getShell(), modelVP, selectedRequirements(detail, vpSelected), vpSelected);
			dialog.open();
			populateViewer();
			detail.update();
		} else {
			showMessage("You need to select a Requirement!");
		}
	}
	
	/**
	 * Opens a read-only dialog for the first selected requirement; nothing is refreshed
	 * afterwards.
	 */
	private void executeViewRequirementDetailsAction() {
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		if (detail != null && !detail.getListRequirementsViewer().getSelection().isEmpty()) {
			Requirement reqSelected = selectedRequirements(detail, selectedViewpoint()).get(0);
			ViewRequirementDetailsDialog dialog = new ViewRequirementDetailsDialog(page.getEditor().getSite().getShell(), reqSelected);
			dialog.open();
		} else {
			showMessage("You need to select a Requirement!");
		}
	}
	
	private void executeMarkSVOAction(boolean markSVO) {
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Viewpoint!");
			return;
		}
		((ViewpointListLabelProvider) detail.getListRequirementsViewer().getLabelProvider()).setMarkSVO(markSVO);
		detail.getListRequirementsViewer().refresh();
	}
	
	/**
	 * Unlike the other actions, undo runs without any selection; the detail page is refreshed only
	 * if one is showing.
	 */
	private void executeUndoAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		modelVP.undo();
		populateViewer();
		ViewpointDetail detail = (ViewpointDetail) detailsPart.getCurrentPage();
		if (detail != null)
			detail.update();
	}

	/**
	 * Information box parented to the viewer's shell, so it needs the viewer to exist.
	 */
	private void showMessage(String message) {
		MessageDialog.openInformation( 
		listViewpointsViewer.getControl().getShell(), 
		"ZalleVik Viewpoints Editor Page", 
		message); 
	}

	/**
	 * Returns true only when the user presses OK.
	 */
	private boolean confirmAction(String message) {
		return  MessageDialog.openConfirm(
		listViewpointsViewer.getControl().getShell(),
		"ZalleVik Viewpoints Editor Page",
		message);
	}

	/**
	 * One ViewpointDetail instance serves every selected ViewPoint. The weights 190:535 give the
	 * list about 26% of the sash width and the details about 74%.
	 */
	@Override
	protected void registerPages(DetailsPart detailsPart) {
		ViewpointDetail detail = new ViewpointDetail();
		detailsPart.registerPage(ViewPoint.class, detail);
		int[] b = { 190, 535 };
		sashForm.setWeights(b);		
	}
	
}
