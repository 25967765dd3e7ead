/*
 * Master side of the requirements page: a tree lists each requirement of the editor's viewpoint
 * model as a flat child of a root node, and the registered RequirementVPDetail shows where the
 * selected one is allocated. A selection is first forwarded to the managed form, whose details
 * part picks its page by the element's class. It is then reported to the multi-page editor as a
 * change on the requirement page. The list is filled once, when the master part is created, and
 * the block has no toolbar actions.
 */
package zalleVik.gui.editors.viewpointAORE.requirementPage;

import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.views.aoreView.EditorEvent;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.util.Iterator;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.DetailsPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.MasterDetailsBlock;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * This class is responsible to show a page with all the requirements of the viewpoint model;
 * the details part shows the viewpoints, early aspects and functional early aspects
 * the selected requirement is allocated to
 */
public class RequirementVPMasterBlock extends MasterDetailsBlock {


    /**
     * Form page owning this block; its editor supplies the model and receives the page-change
     * events.
     */
    private FormPage page;
    private TreeViewer viewer;


    public RequirementVPMasterBlock(FormPage page) {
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
        gd.heightHint = 20;
        gd.widthHint = 625;
        // Overrides the horizontal fill set by FILL_BOTH, so the tree is left-aligned with a
        // preferred width of 625 pixels.
        gd.horizontalAlignment = SWT.LEFT;
        t.setLayoutData(gd);
        toolkit.paintBordersFor(client);
        section.setClient(client);

        createDetailsSectionPart(managedForm, section, t);

    }

    private void createDetailsSectionPart(final IManagedForm managedForm, Section section, Tree t) {

        // The SectionPart added to the form is the source part that fireSelectionChanged reports
        // to the details part.
        final SectionPart spart = new SectionPart(section);
        managedForm.addPart(spart);

        viewer = new TreeViewer(t);
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                managedForm.fireSelectionChanged(spart, event.getSelection());
                // The cast assumes the page's editor is a ZalleVikMultiPageEditor.
                ZalleVikMultiPageEditor editor = ( ZalleVikMultiPageEditor )page.getEditor();
                editor.setActiveInternalPage( Constants.MULTIPAGE_VP_MODEL_PAGE_REQUIREMENT_VP );
                EditorEvent auxEvent = new EditorEvent( editor, event.getSelection() );
                editor.fireEditorPageChanged( auxEvent );
            }
        });
        // Set before populateViewer, because setInput makes the viewer query the content provider.
        viewer.setContentProvider(new ZalleVikAORETreeViewContentProvider());

        populateViewer();

    }

    private void populateViewer() {

        ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
        Req2IntModelParserViewPoint modelVP = (Req2IntModelParserViewPoint)aux.getFacade().getIntermediateModel();
        // Each requirement becomes a TreeObject child of this root, so the tree has a single
        // level; with a null model no input is set and the tree stays empty.
        TreeParent root = new TreeParent("");
        if( modelVP != null ) {
            // Requirements - presented on the master part
            Iterator iter = modelVP.getRequirements().values().iterator();
            while( iter.hasNext()) {
                Requirement r = (Requirement) iter.next();
                TreeObject obj = new TreeObject( r );
                root.addChild( obj );
            }
            viewer.setInput(root);
        }
    }


    protected void createToolBarActions(IManagedForm managedForm) {
    }

    protected void registerPages( DetailsPart detailsPart )  {
        RequirementVPDetail detail = new RequirementVPDetail();
        // Registered for TreeObject because the master tree holds TreeObject wrappers, not
        // Requirement objects; the detail page unwraps them.
        detailsPart.registerPage( TreeObject.class, detail);

        // used for the weights of the requirements page
        int[] b = {525, 150};
        // There are two weights, for master and details; 525 of 675 gives the requirement list
        // about 78% of the width.
        sashForm.setWeights( b );
    }

}
