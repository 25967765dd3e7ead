/*
 * Master-details block for the requirement page: the master tree lists every requirement from the
 * editor's intermediate model, and the details side shows a RequirementDetail for the selected
 * one. A master selection is fired through the managed form so the details page reloads its
 * themes. The same selection switches the multi-page editor to its requirement page and fires an
 * editor event. The toolbar's delete action asks the model to remove the link between the themes
 * selected in the details list and the first selected requirement, then refreshes the details
 * page.
 */
package zalleVik.gui.editors.themeDocAORE.requirementPage;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.generalElements.theme.ThemeTreeBasedLabelProviderRequirementPage;
import zalleVik.gui.views.aoreView.EditorEvent;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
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

/**
 * This class is responsible to show a page with Requirements details
 * but we also have
 * a part inside showing the themes details of the requirement elements
 * we use this master details block because when the final user change the requirement element
 * we reload automatically the themes details of the element
 */

public class RequirementMasterBlock extends MasterDetailsBlock {


    /**
     * Form page hosting this block; its editor is cast to ZalleVikMultiPageEditor to reach the
     * model and to switch internal pages.
     */
    private FormPage page;
    private TreeViewer viewer;


    public RequirementMasterBlock(FormPage page) {
        this.page = page;
    }


    protected void createMasterPart(final IManagedForm managedForm, Composite parent) {

        FormToolkit toolkit = managedForm.getToolkit();

        Section section = toolkit.createSection( parent, Section.DESCRIPTION|Section.TITLE_BAR);
        section.setText("List of Requirements");
        section.setDescription("Select a requirement to see its details");
        section.marginWidth = 10;
        section.marginHeight = 5;
        Composite client = toolkit.createComposite( section, SWT.WRAP );
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginWidth = 2;
        layout.marginHeight = 2;
        client.setLayout( layout );
        Tree t = toolkit.createTree( client, SWT.MULTI );

        GridData gd = new GridData(GridData.FILL_BOTH);
        // heightHint and widthHint only set the preferred size; FILL_BOTH lets the tree take the
        // spare space of the section.
        gd.heightHint = 20;
        gd.widthHint = 625;
        gd.horizontalAlignment = SWT.LEFT;
        t.setLayoutData(gd);
        toolkit.paintBordersFor(client);
        section.setClient(client);

        createDetailsSectionPart(managedForm, section, t);

    }

    private void createDetailsSectionPart(final IManagedForm managedForm, Section section, Tree t) {

        // The section is wrapped in a SectionPart and added to the form so it can be named as the
        // source when the selection is fired to the other form parts, including the details part.
        final SectionPart spart = new SectionPart(section);
        managedForm.addPart(spart);

        viewer = new TreeViewer(t);
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                // This reaches the details part, which picks the page registered for TreeObject
                // and passes it the selection.
                managedForm.fireSelectionChanged(spart, event.getSelection());
                ZalleVikMultiPageEditor editor = ( ZalleVikMultiPageEditor )page.getEditor();
                editor.setActiveInternalPage( Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_REQUIREMENT );
                EditorEvent auxEvent = new EditorEvent( editor, event.getSelection() );
                editor.fireEditorPageChanged( auxEvent );
            }
        });
        viewer.setContentProvider(new ZalleVikAORETreeViewContentProvider());
        viewer.setLabelProvider(new ThemeTreeBasedLabelProviderRequirementPage());


        // Runs only after the content and label providers are set, since setInput needs them to
        // build the tree items.
        populateViewer();

    }

    private void populateViewer() {

        // Parse the Master Element
        ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
        Req2IntModelParserThemeDoc modelThemeDoc = (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
        TreeParent root = new TreeParent("");
        // With no model the viewer gets no input and the master tree stays empty.
        if( modelThemeDoc != null ) {
            // Requirements - presented on the master part
            Iterator iter = modelThemeDoc.getRequirements().values().iterator();
            while( iter.hasNext()) {
                ThemeRequirement r = (ThemeRequirement) iter.next();
                TreeObject obj = new TreeObject( r );
                root.addChild( obj );
            }
            viewer.setInput(root);
        }
    }


    protected void createToolBarActions(IManagedForm managedForm) {
        final ScrolledForm form = managedForm.getForm();
        Action deleteAction = new Action("Delete", Action.AS_PUSH_BUTTON) {
                public void run() {
                    executeDeleteAction();
                }
        };
        deleteAction.setToolTipText( "Delete Theme" );
        deleteAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("delete"));
        form.getToolBarManager().add(deleteAction);
    }

    // Delete Action | Buttons
    private void executeDeleteAction(){
        ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
        Req2IntModelParserThemeDoc modelTheme = (Req2IntModelParserThemeDoc) aux.getFacade().getIntermediateModel();

        // When the details part has no current page, a message asks for a requirement and nothing
        // is deleted.
        RequirementDetail detail = (RequirementDetail) detailsPart.getCurrentPage();
        if( detail == null ){
            showMessage( "You need to select a Requirement!" );
            return;
        }
        ISelection selDetail = detail.getListThemesViewer().getSelection();

        // Only themes can be deleted here: an empty theme selection ends with a message and leaves
        // the model unchanged.
        if( ! selDetail.isEmpty() ){

            // Stops when the user answers Cancel in the confirmation dialog.
            if( !confirmAction( "Do you want to delete the selected Themes?" ) ){
                return;
            }

            TreeItem[]  treeRequirements = viewer.getTree().getSelection();
            // Only the first selected requirement is used; the details list is filled only for a
            // single selection, so when themes are selected this is the requirement they belong
            // to.
            TreeObject objRequirement = (TreeObject) treeRequirements[0].getData();
            ThemeRequirement requirementSelected = (ThemeRequirement) objRequirement.getContent();

            TreeItem[] t = detail.getListThemesViewer().getTree().getSelection();
            for( int i=0; i<t.length; i++ ){
                TreeObject obj = (TreeObject) t[i].getData();
                Theme theme = (Theme) obj.getContent();
                // Items whose content is null are skipped, though the count in the message still
                // includes them.
                if( theme != null){
                    modelTheme.deleteRequirementFromTheme( theme, requirementSelected );
                }
            }
            // update rebuilds the theme list from the requirement's relationships, so the list
            // reflects the model after deletion.
            detail.update();
            showMessage( t.length + " Themes deleted with success" );

        }else{
            showMessage( "Requirements cannot be deleted in this page" );
        }
    }

    private void showMessage(String message) {
        MessageDialog.openInformation(
                viewer.getControl().getShell(),
                "ZalleVik Themes Editor Page",
                message);
    }

    private boolean confirmAction(String message) {

        return MessageDialog.openConfirm(
                viewer.getControl().getShell(),
                "ZalleVik Themes Editor Page",
                message);
    }

    protected void registerPages( DetailsPart detailsPart )  {
        RequirementDetail detail = new RequirementDetail();
        // Registers one RequirementDetail for TreeObject, the type of every master tree element,
        // so each selection shows that page.
        detailsPart.registerPage( TreeObject.class, detail);

        // used for the weights of the requirements page
        int[] b = {525, 150};
        // sashForm is created by MasterDetailsBlock before registerPages runs; the weights 525 and
        // 150 give the master about 78% (525 of 675) and the details about 22%.
        sashForm.setWeights( b );
    }

}
