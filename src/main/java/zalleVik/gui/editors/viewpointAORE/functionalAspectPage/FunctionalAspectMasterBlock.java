/*
 * Master side of the functional early aspect page: a table lists every functional early aspect of
 * the editor's viewpoint model with its fan-in, and the registered FunctionalAspectDetail shows
 * the requirements of the one selected. A selection in the table is first forwarded to the managed
 * form, which lets the details part pick its page, and is then reported to the multi-page editor.
 * Toolbar actions add, delete and update requirements, or delete aspects. Each fetches the model
 * from the editor's facade and reads the master and detail selections, then refreshes the detail
 * list or rebuilds the master list so the tables match the model.
 */
package zalleVik.gui.editors.viewpointAORE.functionalAspectPage;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.editors.util.ViewPointListContentProvider;
import zalleVik.gui.editors.util.ViewpointListLabelProvider;
import zalleVik.gui.editors.viewpointAORE.functionalAspectPage.dialogs.AddRequirementInFunctionalAspectDialog;
import zalleVik.gui.editors.viewpointAORE.functionalAspectPage.dialogs.EditRequirementInFunctionalAspectDialog;
import zalleVik.gui.views.aoreView.EditorEvent;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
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

public class FunctionalAspectMasterBlock extends MasterDetailsBlock {

	/**
	 * Form page owning this block; its editor supplies the model, the shell for dialogs and the
	 * page-change events.
	 */
	private FormPage page;
	
	private TableViewer listFunctionalAspectsViewer;
	
	public FunctionalAspectMasterBlock(FormPage page) {
		this.page = page;
	}
	
	@Override
	protected void createMasterPart(IManagedForm managedForm, Composite parent) {
		FormToolkit toolkit = managedForm.getToolkit();
		Section section = toolkit.createSection(parent, Section.TITLE_BAR
				| Section.DESCRIPTION);
		section.setText("List of Functional Early Aspects");
		section.setDescription("Select a functional early aspect to see its requirements on the right");
		section.marginWidth = 10;
		section.marginHeight = 5;		
		
		Composite client = toolkit.createComposite(section, Section.EXPANDED);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    layout.marginWidth = 2;
	    layout.marginHeight = 2;
	    client.setLayout(layout);
		Table t = toolkit.createTable(client,  SWT.MULTI);
	    GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_VERTICAL);
	    // With GRAB_VERTICAL the table takes the spare height; the hints only set its preferred
	    // size of 175 by 20 pixels.
	    gd.heightHint = 20;
	    gd.widthHint = 175;
	    gd.horizontalAlignment = GridData.END;
	    t.setLayoutData(gd);
		toolkit.paintBordersFor(client);		
		section.setClient(client);
		
		createDetailsSectionPart(managedForm, section, t);			
	}

	private void createDetailsSectionPart(final IManagedForm managedForm, Section section, final Table t) {
		// The section is wrapped in a SectionPart and added to the form so fireSelectionChanged
		// has a source part; the DetailsPart then chooses its page by the class of the selected
		// element.
		final SectionPart spart = new SectionPart(section);
		managedForm.addPart(spart);
		listFunctionalAspectsViewer = new TableViewer(t);
		listFunctionalAspectsViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			   @Override			
			   public  void selectionChanged(SelectionChangedEvent event) {
				   managedForm.fireSelectionChanged(spart, event.getSelection());
				   // The cast assumes the form page belongs to a ZalleVikMultiPageEditor; any
				   // other editor throws a ClassCastException here.
				   final ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) page.getEditor();
				   editor.setActiveInternalPage(Constants.MULTIPAGE_VP_MODEL_PAGE_FUNCTIONAL_EARLY_ASPECT);
				   EditorEvent auxEvent = new EditorEvent(editor, event.getSelection());
				   editor.fireEditorPageChanged(auxEvent);			   
			   } 
			});
		ViewPointListContentProvider contentProvider = new ViewPointListContentProvider();
		listFunctionalAspectsViewer.setContentProvider(contentProvider);
		listFunctionalAspectsViewer.setLabelProvider(new ViewpointListLabelProvider() {
			@Override
			public String getText(Object obj) {
				// the functional early aspect with its fan-in
				FunctionalEarlyAspect fea = (FunctionalEarlyAspect) obj;
				// For example, an aspect with id FEA1 and fan-in 3 is shown as "FEA1 [Fan In =
				// 3]".
				return fea.getId() + " [Fan In = " + fea.getFanIn() + "]";
			}
		});
		// The viewer is filled only after the content and label providers are set, because
		// setInput makes the viewer ask them for rows and text.
		populateViewer();
	}
	
	/**
	 * Rebuilds the list from scratch on each call so deletions disappear; if the model is null the
	 * viewer keeps its previous input. The provider created here serves only as the outer instance
	 * that the inner adapter class requires.
	 */
	private void populateViewer() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		ViewPointListContentProvider.ViewPointListAdapter adapter = new ViewPointListContentProvider().new ViewPointListAdapter();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		if (modelVP != null) {
			Iterator iter = modelVP.getFunctionalEarlyAspects().values().iterator();
			while (iter.hasNext()) {
				Object o = iter.next();
				adapter.add(o);
			}
			listFunctionalAspectsViewer.setInput(adapter);
		}
	}	
	@Override
	protected void createToolBarActions(IManagedForm managedForm) {
		final ScrolledForm form = managedForm.getForm();
		// Each action only delegates to a private method, and the actions are added to the form's
		// toolbar in the order add, delete, update.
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
		deleteAction.setToolTipText("Delete Functional Early Aspect or Requirement");
		deleteAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("delete"));
	
		Action updateAction = new Action("Update", Action.AS_PUSH_BUTTON) {
			public void run() {
				executeUpdateAction();
			}
		};
		updateAction.setToolTipText("Update Requirement");
		updateAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("requirement_edit"));
		
		form.getToolBarManager().add(addActionReq);
		form.getToolBarManager().add(deleteAction);
		form.getToolBarManager().add(updateAction);
	}
	
	private void executeAddActionRequirements() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		// getCurrentPage returns null when no details page is showing, such as before any aspect
		// has been selected.
		FunctionalAspectDetail detail = (FunctionalAspectDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Functional Early Aspect!");
			return;
		}
		TableItem[] tableFeas = listFunctionalAspectsViewer.getTable().getSelection();
		// When several aspects are selected, only the first one receives the new requirements.
		FunctionalEarlyAspect feaSelected = (FunctionalEarlyAspect) tableFeas[0].getData();
		AddRequirementInFunctionalAspectDialog dialog = new AddRequirementInFunctionalAspectDialog(page.getEditor().getSite().getShell(), modelVP, feaSelected);
		// open blocks until the dialog is closed, so update runs only after every requirement
		// entered in it has been added.
		dialog.open();
		detail.update();
	}
	
	private void executeDeleteAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		FunctionalAspectDetail detail = (FunctionalAspectDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Functional Early Aspect!");
			return;
		}
		ISelection selDetail = detail.getListRequirementsViewer().getSelection();
		// a selection in the details list deletes requirements, otherwise the selected functional early aspects are deleted
		if (!selDetail.isEmpty()) {
			// Cancelling either confirmation returns before anything in the model is changed.
			if (!confirmAction("Do you want to delete the selected requirements?")) 
				return;			
			TableItem[] tableFeas = listFunctionalAspectsViewer.getTable().getSelection();
			// Only the first selected aspect is used, even if several are selected in the master
			// table.
			FunctionalEarlyAspect feaSelected = (FunctionalEarlyAspect) tableFeas[0].getData();
			TableItem[] t = detail.getListRequirementsViewer().getTable().getSelection();			
			// There is one model call per selected row; with two requirements selected the message
			// reads "2 Requirements deleted with success".
			for (int i = 0; i < t.length; i++) {
				Requirement r = (Requirement) t[i].getData();
				modelVP.deleteRequirementFromFunctionalAspect(feaSelected, r);
			}						
			detail.update();
			showMessage(t.length+" Requirements deleted with success");
		}
		else {			
			// With nothing selected here, the confirmation is still shown, the loop deletes
			// nothing and the message reports 0 aspects.
			TableItem[] tableFeas = listFunctionalAspectsViewer.getTable().getSelection();			
			if (!confirmAction("Do you want to delete the selected functional early aspects?")) 
				return;			
			for (int i = 0; i < tableFeas.length; i++) {
				FunctionalEarlyAspect fea = (FunctionalEarlyAspect) tableFeas[i].getData();
				modelVP.deleteFunctionalEarlyAspect(fea);
			}
			// The master list is rebuilt rather than updated, since whole aspects were removed
			// from the model.
			populateViewer();
			showMessage(tableFeas.length+" Functional Early Aspects deleted with success");

		}		
	}

	private void executeUpdateAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		FunctionalAspectDetail detail = (FunctionalAspectDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select a Functional Early Aspect!");
			return;
		}
		ISelection selDetail = detail.getListRequirementsViewer().getSelection();
		// Nothing happens without a selected requirement; with several selected, only the first is
		// edited, in the first selected aspect.
		if (!selDetail.isEmpty()) {
			TableItem[] tableFeas = listFunctionalAspectsViewer.getTable().getSelection();
			FunctionalEarlyAspect feaSelected = (FunctionalEarlyAspect) tableFeas[0].getData();
			TableItem[] t = detail.getListRequirementsViewer().getTable().getSelection();
			Requirement reqSelected = (Requirement) t[0].getData();
			EditRequirementInFunctionalAspectDialog dialog = new EditRequirementInFunctionalAspectDialog(page.getEditor().getSite().getShell(), modelVP, feaSelected, reqSelected);
			dialog.open();
			// Refreshes the detail table after the modal edit dialog closes so the changed text is
			// shown.
			detail.update();
		}
	}

	private void showMessage(String message) {
		MessageDialog.openInformation( 
		listFunctionalAspectsViewer.getControl().getShell(), 
		"ZalleVik Functional Early Aspects Editor Page", 
		message); 
	}

	private boolean confirmAction(String message) {
		// Returns true only when the user presses OK.
		return  MessageDialog.openConfirm(
		listFunctionalAspectsViewer.getControl().getShell(),
		"ZalleVik Functional Early Aspects Editor Page",
		message);
	}

	@Override
	protected void registerPages(DetailsPart detailsPart) {
		FunctionalAspectDetail detail = new FunctionalAspectDetail();
		// One detail page instance serves every FunctionalEarlyAspect selection.
		detailsPart.registerPage(FunctionalEarlyAspect.class, detail);
		int[] b = { 190, 535 };
		// There are two weights for the two sash children, master and details; 190 of 725 gives
		// the master table about 26% of the width.
		sashForm.setWeights(b);		
	}
	
}
