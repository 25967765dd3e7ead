/*
 * Builds the master side of an Eclipse Forms master/details page: a tree of the concerns in the
 * editor's RDL intermediate model, plus toolbar actions that edit them. createMasterPart lays out
 * a section with a multi-select tree. createDetailsSectionPart then wraps it in a TreeViewer whose
 * selection goes to the managed form, which picks the detail page, and to the editor as an
 * EditorEvent. populateViewer rebuilds the tree from the model's concern map and keeps only
 * concerns whose type bit is set in the model's filter value. Each toolbar action opens a dialog
 * or edits the model, refreshes the tree or the detail page, and then marks the shared
 * RDLModelStateTracker as changed.
 */
package zalleVik.gui.editors.rdlAORE.concernPage;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.editors.rdlAORE.RDLModelStateTracker;
import zalleVik.gui.editors.rdlAORE.concernPage.dialogs.AddConcernDialog;
import zalleVik.gui.editors.rdlAORE.concernPage.dialogs.AddRequirementInConcernDialog;
import zalleVik.gui.editors.rdlAORE.concernPage.dialogs.FilterConcernsDialog;
import zalleVik.gui.editors.rdlAORE.concernPage.dialogs.MergeConcernDialog;
import zalleVik.gui.editors.rdlAORE.concernPage.dialogs.MoveRequirementsToConcernDialog;
import zalleVik.gui.editors.rdlAORE.concernPage.sorters.ConcernSorterByAbsoluteFrequency;
import zalleVik.gui.editors.rdlAORE.concernPage.sorters.ConcernSorterByName;
import zalleVik.gui.generalElements.rdl.RDLTreeBasedLabelProvider;
import zalleVik.gui.views.aoreView.EditorEvent;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.DetailsPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.MasterDetailsBlock;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class ConcernMasterBlock extends MasterDetailsBlock {

	/**
	 * Hosting form page; its editor is cast to ZalleVikMultiPageEditor each time the model facade
	 * is needed, so the page must belong to that editor type.
	 */
	private FormPage page;

	/**
	 * Created in createDetailsSectionPart, so it stays null until createMasterPart has run;
	 * populateViewer, showMessage and confirmAction all depend on that order.
	 */
	private TreeViewer viewer;

	/**
	 * Direction handed to the next frequency sorter; it starts at -1 and flips sign after each
	 * use, so successive clicks pass -1, 1, -1.
	 */
	private int sortingOrderAbsoluteFrequency = -1;

	/**
	 * Separate direction toggle for name sorting, so flipping one sort leaves the other's next
	 * direction untouched.
	 */
	private int sortingOrderByName = -1;

	/**
	 * Singleton shared with the rest of the editor; every toolbar action sets it to changed after
	 * running, even when the user cancelled or only saw a message.
	 */
	private RDLModelStateTracker stateTracker = RDLModelStateTracker.getInstance();

	public ConcernMasterBlock(FormPage page) {
		this.page = page;
	}

	/**
	 * Called by MasterDetailsBlock while the form is being built; the detail part does not exist
	 * yet, so this method only prepares the list side.
	 */
	protected void createMasterPart(final IManagedForm managedForm, Composite parent) {
		FormToolkit toolkit = managedForm.getToolkit();

		Section section = toolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);

		section.setText("List of Concerns");
		section.setDescription("Select a concern to see its details");
		section.marginWidth = 10;
		section.marginHeight = 5;

		Composite client = toolkit.createComposite(section, Section.CLIENT_INDENT);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		client.setLayout(layout);

		// SWT.MULTI lets several concerns be selected; delete and merge loop over all selected
		// items, while the other actions read only index 0.
		Tree t = toolkit.createTree(client, SWT.MULTI);

		// FILL_VERTICAL grabs extra height, so the list stretches vertically; the width hint keeps
		// it at about 135 pixels wide.
		GridData gd = new GridData(GridData.FILL_VERTICAL);
		gd.heightHint = 20;
		gd.widthHint = 135;

		gd.horizontalAlignment = SWT.LEFT;

		t.setLayoutData(gd);

		// Asks the toolkit to paint borders for the client's children, including the tree.
		toolkit.paintBordersFor(client);

		section.setClient(client);

		// The tree widget must exist before a viewer can wrap it; this call also fills the tree
		// for the first time.
		createDetailsSectionPart(managedForm, section, t);

	}

	private void createDetailsSectionPart(final IManagedForm managedForm, Section section, Tree t) {

		// The section is registered as a form part so that fireSelectionChanged has a source part;
		// the details part reacts to that event by showing the page registered for the selected
		// object's class.
		final SectionPart spart = new SectionPart(section);

		managedForm.addPart(spart);

		viewer = new TreeViewer(t);

		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event)
			{
				// The form is notified first, so the detail page is already updated before the
				// editor switches its internal page and fires its own event.
				managedForm.fireSelectionChanged(spart, event.getSelection());

				ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) page.getEditor();

				// Marks the concern page as the editor's active internal page on every selection,
				// so listeners receiving the EditorEvent see this page as current.
				editor.setActiveInternalPage(Constants.MULTIPAGE_RDL_MODEL_PAGE_CONCERN);

				EditorEvent auxEvent = new EditorEvent(editor, event.getSelection());
				editor.fireEditorPageChanged(auxEvent);
			}
		});

		// The content and label providers must be set before populateViewer calls setInput, or the
		// viewer cannot render the root.
		viewer.setContentProvider(new ZalleVikAORETreeViewContentProvider());

		viewer.setLabelProvider(new RDLTreeBasedLabelProvider());

		populateViewer();
	}

	/**
	 * Rebuilds the whole tree from the model: an unlabeled root TreeParent holds one node per
	 * concern that passes checkFilteringRules. A concern with no sub-concerns becomes a leaf
	 * TreeObject, and any other concern becomes a TreeParent holding its sub-concerns.
	 * Sub-concerns are not filtered themselves, but they disappear when their parent is filtered
	 * out. When the model is null the viewer keeps its previous input.
	 */
	private void populateViewer()
	{
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		TreeParent root = new TreeParent("");

		if (modelRDL != null) {

			// get all normal concerns
			Iterator iter = modelRDL.getConcerns().values().iterator();
			while (iter.hasNext()) {
				Concern c = (Concern) iter.next();

				Collection subConcerns = c.getSubConcerns().values();

				// For example, with filter value 5 (bits 1 and 4), a noun-based concern is skipped
				// in either branch, together with all of its sub-concerns.
				if (subConcerns.isEmpty()) {

					boolean appliedFilteringRule = checkFilteringRules(c, modelRDL);

					if (appliedFilteringRule) {
						TreeObject obj = new TreeObject(c);
						root.addChild(obj);
					}
				} else {

					boolean appliedFilteringRule = checkFilteringRules(c, modelRDL);

					if (appliedFilteringRule) {
						TreeParent concWithSub = new TreeParent(c);

						root.addChild(concWithSub);

						// add the sub concerns under their parent concern

						Iterator iterSubs = subConcerns.iterator();

						while (iterSubs.hasNext()) {
							Concern sub = (Concern) iterSubs.next();
							TreeObject subObj = new TreeObject(sub);
							concWithSub.addChild(subObj);
						}
					}

				}
			}

			// Replacing the input re-renders the tree from the new root, so selection and
			// expansion are not carried over.
			viewer.setInput(root);

		}
	}

	/**
	 * Maps each concern type to one bit of the model's filter value: 1 for non-functional EA, 2
	 * for noun-based, 4 for functional EA. Only concerns of these three types whose bit is set
	 * return true; a concern of any other type is never shown. Example: value 6 gives 6&1=0, which
	 * hides non-functional EA, and 6&2=2 and 6&4=4, which show the other two.
	 */
	private boolean checkFilteringRules(Concern c, Req2IntModelParserRDL modelRDL) {

		boolean returnValue = false;

		// each concern type is shown only if its bit is set in the filter value
		if (c.getTypeOfConcern() == Concern.CONCERN_TYPE_IS_NORMAL_NON_FUNC_EA) {
			if ((modelRDL.getFilterConcernsValue() & 1) == 1) {
				returnValue = true;
			}
		} else if (c.getTypeOfConcern() == Concern.CONCERN_TYPE_IS_NORMAL_NOUN_BASED) {
			if ((modelRDL.getFilterConcernsValue() & 2) == 2) {
				returnValue = true;
			}
		} else if (c.getTypeOfConcern() == Concern.CONCERN_TYPE_IS_NORMAL_FUNC_EA) {
			if ((modelRDL.getFilterConcernsValue() & 4) == 4) {
				returnValue = true;
			}
		}

		return returnValue;
	}

	/**
	 * Creates ten actions. Each one runs a private execute method and then flags the state
	 * tracker. Icons come from the plugin's image registry by key, and a key the registry does not
	 * hold yields a null descriptor.
	 */
	protected void createToolBarActions(IManagedForm managedForm) {

		final ScrolledForm form = managedForm.getForm();

		Action addActionConcern = new Action("Add Concern", Action.AS_PUSH_BUTTON) {

			public void run()
			{
				executeAddActionConcern();

				stateTracker.setStateChanged(true);
			}
		};

		addActionConcern.setToolTipText("Add Concern");

		ImageDescriptor addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("concern_add");

		addActionConcern.setImageDescriptor(addImage2);

		Action addActionConcernRequirement = new Action("Add Requirements to Concern", Action.AS_PUSH_BUTTON) {

			public void run()
			{
				executeAddActionConcernRequirement();

				stateTracker.setStateChanged(true);
			}
		};

		addActionConcernRequirement.setToolTipText("Add Requirements to Concern");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("requirement_add");

		addActionConcernRequirement.setImageDescriptor(addImage2);

		Action deleteAction = new Action("Delete", Action.AS_PUSH_BUTTON) {

			public void run()
			{
				executeDeleteAction();

				stateTracker.setStateChanged(true);
			}
		};

		deleteAction.setToolTipText("Delete Concern or Requirement");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("delete");

		deleteAction.setImageDescriptor(addImage2);

		Action assignReqToConcernAction = new Action("Assign Requirement", Action.AS_PUSH_BUTTON) {

			public void run()
			{
				executeAssignReqToConcernAction();

				stateTracker.setStateChanged(true);
			}
		};

		assignReqToConcernAction.setToolTipText("Assign Requirement to Concern");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("relationship");

		assignReqToConcernAction.setImageDescriptor(addImage2);

		Action filterConcernsAction = new Action("Filter Concerns", Action.AS_PUSH_BUTTON) {

			public void run()
			{
				executeFilterConcernsAction();

				stateTracker.setStateChanged(true);
			}
		};

		filterConcernsAction.setToolTipText("Filter Concerns");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("filter");

		filterConcernsAction.setImageDescriptor(addImage2);

		// The check-box style only affects how the button looks; executeSortByFrequencyAction
		// takes its direction from its own field, not from the checked state.
		Action sortByFrequencyAction = new Action("SortByFrequency", Action.AS_CHECK_BOX) {

			public void run()
			{
				executeSortByFrequencyAction();

				stateTracker.setStateChanged(true);
			}
		};

		sortByFrequencyAction.setToolTipText("Sort by Concern Frequency");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("sort_by_frequency");

		sortByFrequencyAction.setImageDescriptor(addImage2);

		Action sortByConcernNameAction = new Action("SortByConcernName", Action.AS_CHECK_BOX) {

			public void run()
			{
				executeSortByConcernNameAction();

				stateTracker.setStateChanged(true);
			}
		};

		sortByConcernNameAction.setToolTipText("Sort by Concern Name");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("sort_by_name");

		sortByConcernNameAction.setImageDescriptor(addImage2);

		Action mergeConcernsAction = new Action("MergeConcerns", Action.AS_PUSH_BUTTON) {

			public void run()
			{
				executeMergeConcernsAction();

				stateTracker.setStateChanged(true);
			}
		};

		mergeConcernsAction.setToolTipText("Merge Selected Concerns");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("merge");

		mergeConcernsAction.setImageDescriptor(addImage2);

		Action moveRequirementsOfConcernAction = new Action("MoveConcerns", Action.AS_PUSH_BUTTON) {

			public void run()
			{
				executeMoveRequirementsOfConcernAction();

				stateTracker.setStateChanged(true);
			}
		};

		moveRequirementsOfConcernAction.setToolTipText("Move Requirements");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("move_req");

		moveRequirementsOfConcernAction.setImageDescriptor(addImage2);

		Action deleteAllEmptyAction = new Action("Delete All Empty", Action.AS_PUSH_BUTTON) {

			public void run()
			{
				executeDeleteAllEmptyAction();

				stateTracker.setStateChanged(true);
			}
		};

		deleteAllEmptyAction.setToolTipText("Delete All Empty Concerns");

		addImage2 = ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("delete_all");

		deleteAllEmptyAction.setImageDescriptor(addImage2);

		// Groups the toolbar as sorting, assigning and filtering, then single-item add and delete,
		// then the bulk merge, move and delete-empty actions.
		form.getToolBarManager().add(sortByFrequencyAction);
		form.getToolBarManager().add(sortByConcernNameAction);
		form.getToolBarManager().add(assignReqToConcernAction);
		form.getToolBarManager().add(filterConcernsAction);

		form.getToolBarManager().add(new Separator());

		form.getToolBarManager().add(addActionConcern);
		form.getToolBarManager().add(addActionConcernRequirement);
		form.getToolBarManager().add(deleteAction);

		form.getToolBarManager().add(new Separator());

		form.getToolBarManager().add(mergeConcernsAction);
		form.getToolBarManager().add(moveRequirementsOfConcernAction);
		form.getToolBarManager().add(deleteAllEmptyAction);

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.forms.MasterDetailsBlock#registerPages(org.eclipse.ui.forms.DetailsPart)
	 */
	protected void registerPages(DetailsPart detailsPart) {

		// This is the reference to the detail page.
		ConcernDetail detail = new ConcernDetail();
		// The details part chooses a page by the class of the selected object; this registers
		// ConcernDetail for TreeObject.
		detailsPart.registerPage(TreeObject.class, detail);

		/*
		 * Set the relative widths of the master and detail parts.
		 */
		int[] b = { 150, 525 };
		// sashForm is inherited from MasterDetailsBlock; weights 150:525 give the master part
		// 150/675, about 22% of the width.
		sashForm.setWeights(b);

	}

	/**
	 * The dialog is modal, so populateViewer runs only after it closes, whether the user confirmed
	 * or cancelled.
	 */
	private void executeAddActionConcern() {

		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		AddConcernDialog dialog = new AddConcernDialog(page.getEditor().getSite().getShell(), modelRDL);

		dialog.open();

		populateViewer();
	}

	private void executeAddActionConcernRequirement() {

		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		// getCurrentPage stays null until a selection has shown a detail page, so it serves as the
		// check that a concern was selected.
		ConcernDetail detail = (ConcernDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Concern!");
			return;
		}

		// get selected concerns
		TreeItem[] treeConcerns = viewer.getTree().getSelection();
		// Only the first selected concern gets the new requirements, even when several concerns
		// are selected.
		TreeObject objConc = (TreeObject) treeConcerns[0].getData();
		Concern concernSelected = (Concern) objConc.getContent();

		AddRequirementInConcernDialog dialog = new AddRequirementInConcernDialog(page.getEditor().getSite().getShell(), modelRDL, concernSelected);

		dialog.open();

		// Refreshes only the detail page's requirement list; the concern tree is not rebuilt.
		detail.update();

	}

	/**
	 * Works in two modes. If any requirement is selected in the detail page's list, only those
	 * requirements are removed from the first selected concern. Otherwise every selected concern
	 * is deleted from the model. Either mode stops if the user declines the confirmation.
	 */
	private void executeDeleteAction() {

		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		ConcernDetail detail = (ConcernDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Concern!");
			return;
		}

		ISelection selDetail = detail.getListRequirementsViewer().getSelection();

		if (!selDetail.isEmpty()) {
			// delete all selected requirements in concern

			System.out.println("requirements will be deleted 1 ");

			if (!confirmAction("Do you want to delete the selected requirements?")) {
				return;
			}

			TreeItem[] treeConcerns = viewer.getTree().getSelection();
			TreeObject objConc = (TreeObject) treeConcerns[0].getData();
			Concern concernSelected = (Concern) objConc.getContent();

			TreeItem[] t = detail.getListRequirementsViewer().getTree().getSelection();

			for (int i = 0; i < t.length; i++) {

				TreeObject obj = (TreeObject) t[i].getData();
				ConcernRequirement r = (ConcernRequirement) obj.getContent();

				if (r != null) {
					// delete the requirement from concern
					modelRDL.deleteRequirementFromConcern(concernSelected, r);
				}
			}

			detail.update();

			// The count is the number of selected requirement rows.
			showMessage(t.length + " Requirements deleted with success");
		} else {
			TreeItem[] treeConcerns = viewer.getTree().getSelection();

			if (!confirmAction("Do you want to delete the selected concerns?")) {
				return;
			}

			for (int i = 0; i < treeConcerns.length; i++) {
				TreeObject objConc = (TreeObject) treeConcerns[i].getData();
				Concern c = (Concern) objConc.getContent();

				// delete the concern
				if (c != null) {
					modelRDL.deleteConcern(c);
				}
			}

			// Deleting concerns changes the tree itself, so it is rebuilt instead of refreshing
			// only the detail page.
			populateViewer();

			showMessage(treeConcerns.length + " Concerns deleted with success");
		}

	}

	/**
	 * Passes each selected requirement, together with the first selected concern, to the model's
	 * assignRequirementToUniqueConcern and then refreshes the detail list. With no requirement
	 * selected it only shows a message and changes nothing.
	 */
	private void executeAssignReqToConcernAction() {

		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		ConcernDetail detail = (ConcernDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Concern!");
			return;
		}

		ISelection selDetail = detail.getListRequirementsViewer().getSelection();

		if (!selDetail.isEmpty()) {
			// assign all selected requirements in concern

			if (!confirmAction("Do you want to Assign the selected requirements to the concern?")) {
				return;
			}

			TreeItem[] treeConcerns = viewer.getTree().getSelection();
			TreeObject objConc = (TreeObject) treeConcerns[0].getData();
			Concern concernSelected = (Concern) objConc.getContent();

			TreeItem[] t = detail.getListRequirementsViewer().getTree().getSelection();

			for (int i = 0; i < t.length; i++) {

				TreeObject obj = (TreeObject) t[i].getData();
				ConcernRequirement r = (ConcernRequirement) obj.getContent();

				if (r != null) {
					// assign the requirement to the concern
					modelRDL.assignRequirementToUniqueConcern(r, concernSelected);
				}
			}

			detail.update();

			showMessage(t.length + " Requirements assigned with success");
		} else {
			showMessage("You need to select a Requirement!");
		}

	}

	/**
	 * The dialog edits the model's filter value; rebuilding afterwards applies the new bits
	 * through checkFilteringRules.
	 */
	private void executeFilterConcernsAction() {

		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		FilterConcernsDialog dialog = new FilterConcernsDialog(page.getEditor().getSite().getShell(), modelRDL);

		dialog.open();

		populateViewer();

	}

	/**
	 * Builds the sorter with the current direction and then flips it for the next click: the first
	 * click sorts with -1, the second with 1. setSorter replaces any earlier sorter, so frequency
	 * and name sorting never combine.
	 */
	private void executeSortByFrequencyAction() {
		int order = sortingOrderAbsoluteFrequency;

		ConcernSorterByAbsoluteFrequency sorter = new ConcernSorterByAbsoluteFrequency(order);
		viewer.setSorter(sorter);

		sortingOrderAbsoluteFrequency = sortingOrderAbsoluteFrequency * -1;
	}

	/**
	 * Same toggle scheme as frequency sorting, using the name direction field.
	 */
	private void executeSortByConcernNameAction() {
		int order = sortingOrderByName;

		ConcernSorterByName sorter = new ConcernSorterByName(order);
		viewer.setSorter(sorter);

		sortingOrderByName = sortingOrderByName * -1;
	}

	/**
	 * Collects the selected concerns into a Hashtable keyed by name and hands them to the merge
	 * dialog. Two selected concerns with the same name end up as one entry, and the later one
	 * wins. Hashtable rejects null keys, so a concern without a name makes put throw
	 * NullPointerException.
	 */
	private void executeMergeConcernsAction() {

		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		ConcernDetail detail = (ConcernDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Concern!");
			return;
		}
		// get selected concerns
		TreeItem[] treeConcerns = viewer.getTree().getSelection();

		Hashtable concerns = new Hashtable();

		for (int i = 0; i < treeConcerns.length; i++) {
			TreeObject objConc = (TreeObject) treeConcerns[i].getData();
			Concern concernSelected = (Concern) objConc.getContent();

			concerns.put(concernSelected.getName(), concernSelected);
		}

		MergeConcernDialog dialog = new MergeConcernDialog(page.getEditor().getSite().getShell(), modelRDL, concerns);

		dialog.open();

		// Merging can change both the set of concerns and their requirements, so both the tree and
		// the detail page are refreshed.
		populateViewer();

		detail.update();
	}

	/**
	 * Gathers the content of every selected requirement row into a list and passes it to the move
	 * dialog, with the first selected concern as the source. Both views are then refreshed. With
	 * no requirement selected only a message appears.
	 */
	private void executeMoveRequirementsOfConcernAction() {

		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		ConcernDetail detail = (ConcernDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Concern!");
			return;
		}

		ISelection selDetail = detail.getListRequirementsViewer().getSelection();

		if (!selDetail.isEmpty()) {

			// get selected concerns
			TreeItem[] treeConcerns = viewer.getTree().getSelection();
			TreeObject objConc = (TreeObject) treeConcerns[0].getData();
			Concern concernSelected = (Concern) objConc.getContent();

			TreeItem[] t = detail.getListRequirementsViewer().getTree().getSelection();
			ArrayList reqsSelected = new ArrayList();

			for (int i = 0; i < t.length; i++) {
				TreeObject obj = (TreeObject) t[i].getData();
				ConcernRequirement r = (ConcernRequirement) obj.getContent();
				reqsSelected.add(r);
			}

			MoveRequirementsToConcernDialog dialog = new MoveRequirementsToConcernDialog(page.getEditor().getSite().getShell(), modelRDL, reqsSelected, concernSelected);

			dialog.open();

			populateViewer();

			detail.update();
		} else {
			showMessage("You need to select a Requirement!");
		}

	}

	/**
	 * Deletes every concern in the model whose requirement collection is empty and then rebuilds
	 * the tree. Sub-concerns are only checked if they appear in the model's concern map.
	 */
	private void executeDeleteAllEmptyAction() {

		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		if (!confirmAction("Do you want to delete all the empty concerns?")) {
			return;
		}

		// restart the iteration after each deletion, since the map has changed
		Iterator iter = modelRDL.getConcerns().values().iterator();
		while (iter.hasNext()) {
			Concern c = (Concern) iter.next();

			if (c.getRequirements().isEmpty()) {
				modelRDL.deleteConcern(c);
				// After a deletion the scan starts over from the beginning, so concerns already
				// checked are checked again. Example: with concerns A, B (empty) and C, the scan
				// visits A, deletes B, then visits A again and then C.
				iter = modelRDL.getConcerns().values().iterator();
			}
		}

		populateViewer();

		showMessage(" All Empty Concerns deleted with success");

	}

	/**
	 * Opens a modal information dialog parented to the viewer's shell, so it needs the viewer to
	 * have been created.
	 */
	private void showMessage(String message) {
		MessageDialog.openInformation(viewer.getControl().getShell(), "ZalleVik Concerns Editor Page", message);
	}

	/**
	 * Returns true only when the user presses OK; closing the dialog counts as cancelling, and
	 * each caller then returns without changing the model.
	 */
	private boolean confirmAction(String message) {

		return MessageDialog.openConfirm(viewer.getControl().getShell(), "ZalleVik Concerns Editor Page", message);

	}

}
