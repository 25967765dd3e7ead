/*
 * Master side of the early aspect master/details editor page. A table on the left lists the
 * intermediate model's early aspects. Selecting one forwards the selection to the managed form,
 * whose details part shows the EarlyAspectDetail registered for EarlyAspect, and also notifies the
 * multi-page editor. Toolbar actions add, delete and update entries in the model reached through
 * the editor's facade. They then rebuild either the detail list or the master list. Every action
 * needs a current details page and acts on the first selected early aspect.
 */
package zalleVik.gui.editors.viewpointAORE.earlyAspectsPage;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.editors.util.ViewPointListContentProvider;
import zalleVik.gui.editors.util.ViewpointListLabelProvider;
import zalleVik.gui.editors.viewpointAORE.earlyAspectsPage.dialogs.AddRequirementInEarlyAspectDialog;
import zalleVik.gui.editors.viewpointAORE.earlyAspectsPage.dialogs.EditRequirementInEarlyAspectDialog;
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

public class EarlyAspectMasterBlock extends MasterDetailsBlock {

	/**
	 * Gives access to the owning editor, which each method casts to ZalleVikMultiPageEditor.
	 */
	private FormPage page;
	
	private TableViewer listEarlyAspectsViewer;
	
	public EarlyAspectMasterBlock(FormPage page) {
		this.page = page;
	}
	
	@Override
	protected void createMasterPart(IManagedForm managedForm, Composite parent) {
		FormToolkit toolkit = managedForm.getToolkit();
		Section section = toolkit.createSection(parent, Section.TITLE_BAR
				| Section.DESCRIPTION);
		section.setText("List of Early Aspects");
		section.setDescription("Select an early aspect to see its requirements on the right");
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
	    // The small height hint is only a minimum; VERTICAL_ALIGN_FILL with GRAB_VERTICAL
	    // stretches the table to the section's height.
	    gd.heightHint = 20;
	    gd.widthHint = 175;
	    gd.horizontalAlignment = GridData.END;
	    t.setLayoutData(gd);
		toolkit.paintBordersFor(client);		
		section.setClient(client);
		
		// The viewer on this table is created in createDetailsSectionPart, so
		// listEarlyAspectsViewer is null until this call.
		createDetailsSectionPart(managedForm, section, t);			
	}

	private void createDetailsSectionPart(final IManagedForm managedForm, Section section, final Table t) {
		// Registering a SectionPart gives fireSelectionChanged a source part; the details part
		// then picks a page by the selected element's class.
		final SectionPart spart = new SectionPart(section);
		managedForm.addPart(spart);
		listEarlyAspectsViewer = new TableViewer(t);
		listEarlyAspectsViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			   @Override			
			   public  void selectionChanged(SelectionChangedEvent event) {
				   // The form is told first, so the detail page's input is set before the editor
				   // receives its page-changed event.
				   managedForm.fireSelectionChanged(spart, event.getSelection());
				   // Unlike the detail page, this casts without checking, so the page must belong
				   // to a ZalleVikMultiPageEditor.
				   final ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) page.getEditor();
				   editor.setActiveInternalPage(Constants.MULTIPAGE_VP_MODEL_PAGE_EARLY_ASPECT);
				   EditorEvent auxEvent = new EditorEvent(editor, event.getSelection());
				   editor.fireEditorPageChanged(auxEvent);			   
			   } 
			});
		ViewPointListContentProvider contentProvider = new ViewPointListContentProvider();
		listEarlyAspectsViewer.setContentProvider(contentProvider);
		listEarlyAspectsViewer.setLabelProvider(new ViewpointListLabelProvider());
		// Called after both providers are set, since setInput hands the adapter to the content
		// provider.
		populateViewer();
	}
	
	private void populateViewer() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		// A new adapter on each call lets deleted aspects disappear; if the model is null the
		// viewer keeps its previous input.
		ViewPointListContentProvider.ViewPointListAdapter adapter = new ViewPointListContentProvider().new ViewPointListAdapter();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		if (modelVP != null) {
			Iterator iter = modelVP.getEarlyAspects().values().iterator();
			while (iter.hasNext()) {
				Object o = iter.next();
				adapter.add(o);
			}
			listEarlyAspectsViewer.setInput(adapter);
		}
	}	
	@Override
	protected void createToolBarActions(IManagedForm managedForm) {
		final ScrolledForm form = managedForm.getForm();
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
		deleteAction.setToolTipText("Delete Early Aspect or Requirement");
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
		// A null current page means no details page is showing, which is reported as no early
		// aspect being selected.
		EarlyAspectDetail detail = (EarlyAspectDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select an Early Aspect!");
			return;
		}
		TableItem[] tableEas = listEarlyAspectsViewer.getTable().getSelection();
		// Only the first selected early aspect receives the new requirement; any others selected
		// are ignored.
		EarlyAspect eaSelected = (EarlyAspect) tableEas[0].getData();
		AddRequirementInEarlyAspectDialog dialog = new AddRequirementInEarlyAspectDialog(page.getEditor().getSite().getShell(), modelVP, eaSelected);
		dialog.open();
		// The list is rebuilt from the model once open returns, so it reflects what the dialog
		// added.
		detail.update();
	}
	
	private void executeDeleteAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		EarlyAspectDetail detail = (EarlyAspectDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select an Early Aspect!");
			return;
		}
		ISelection selDetail = detail.getListRequirementsViewer().getSelection();
		// a selection in the details list deletes requirements, otherwise the selected early aspects are deleted
		if (!selDetail.isEmpty()) {
			System.out.println("requirements will be deleted 1 ");			
			// Cancelling the confirmation leaves the model untouched.
			if (!confirmAction("Do you want to delete the selected requirements?")) 
				return;			
			TableItem[] tableEas = listEarlyAspectsViewer.getTable().getSelection();
			// Requirements are removed only from the first selected early aspect, even when
			// several aspects are selected.
			EarlyAspect eaSelected = (EarlyAspect) tableEas[0].getData();
			TableItem[] t = detail.getListRequirementsViewer().getTable().getSelection();			
			for (int i = 0; i < t.length; i++) {
				Requirement r = (Requirement) t[i].getData();
				System.out.println("Requirement "+r.getId()+" of Early Aspect "+eaSelected.getId()+" will be deleted");
				modelVP.deleteRequirementFromEarlyAspect(eaSelected, r);
			}						
			detail.update();
			// The count is the number of selected rows, e.g. 3 selected requirements give "3
			// Requirements deleted with success".
			showMessage(t.length+" Requirements deleted with success");
		}
		else {			
			System.out.println("Early Aspects will be deleted 1");			
			// Every selected early aspect is deleted; with none selected the loop does nothing and
			// the message reports 0.
			TableItem[] tableEas = listEarlyAspectsViewer.getTable().getSelection();			
			if (!confirmAction("Do you want to delete the selected early aspects?")) 
				return;			
			for (int i = 0; i < tableEas.length; i++) {
				EarlyAspect ea = (EarlyAspect) tableEas[i].getData();
				System.out.println("EarlyAspect will be deleted "+ea.getId());
				modelVP.deleteEarlyAspect(ea);
			}
			// Only the master list is rebuilt here; the detail page keeps its current input until
			// the next selection.
			populateViewer();
			showMessage(tableEas.length+" Viewpoints deleted with success");

		}		
	}

	private void executeUpdateAction() {
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint) aux.getFacade().getIntermediateModel();
		EarlyAspectDetail detail = (EarlyAspectDetail) detailsPart.getCurrentPage();
		if (detail == null) {
			showMessage("You need to select an Early Aspect!");
			return;
		}
		ISelection selDetail = detail.getListRequirementsViewer().getSelection();
		// With no requirement selected, nothing happens and no message is shown; otherwise only
		// the first selected requirement is edited.
		if (!selDetail.isEmpty()) {
			TableItem[] tableEas = listEarlyAspectsViewer.getTable().getSelection();
			EarlyAspect eaSelected = (EarlyAspect) tableEas[0].getData();
			TableItem[] t = detail.getListRequirementsViewer().getTable().getSelection();
			Requirement reqSelected = (Requirement) t[0].getData();
			EditRequirementInEarlyAspectDialog dialog = new EditRequirementInEarlyAspectDialog(page.getEditor().getSite().getShell(), modelVP, eaSelected, reqSelected);
			dialog.open();
			detail.update();
		}
	}

	private void showMessage(String message) {
		// The dialog is parented to the viewer's shell, so it needs the viewer to have been
		// created.
		MessageDialog.openInformation( 
		listEarlyAspectsViewer.getControl().getShell(), 
		"ZalleVik Viewpoints Editor Page", 
		message); 
	}

	private boolean confirmAction(String message) {
		// Returns true only when the user presses OK.
		return  MessageDialog.openConfirm(
		listEarlyAspectsViewer.getControl().getShell(),
		"ZalleVik Viewpoints Editor Page",
		message);
	}

	@Override
	protected void registerPages(DetailsPart detailsPart) {
		EarlyAspectDetail detail = new EarlyAspectDetail();
		detailsPart.registerPage(EarlyAspect.class, detail);
		// sashForm already exists when pages are registered; weights 190 and 535 give the master
		// list about 26% of the width (190 of 725).
		int[] b = { 190, 535 };
		sashForm.setWeights(b);		
	}
	
}
