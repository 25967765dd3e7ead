/*
 * Details page that shows, as a tree, where the requirement selected in the master tree is
 * allocated. initialize must run before createContents, since the toolkit comes from the stored
 * managed form. selectionChanged unwraps the selected TreeObject into a Requirement and calls
 * update. update builds a fresh root with three group nodes, filled from the requirement's
 * viewpoint, early aspect and functional aspect maps, and expands the whole tree. Selecting any
 * node marks the requirement page as the active internal page and passes the selection on to the
 * active editor.
 */
package zalleVik.gui.editors.viewpointAORE.requirementPage;

import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.views.aoreView.EditorEvent;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * This class is responsible to show the viewpoints, early aspects and
 * functional early aspects a requirement is allocated to, when the user
 * selects it on the master part of the master details block
 */
public class RequirementVPDetail implements IDetailsPage {

    private IManagedForm mform;

    /**
     * Replaced with a new root on every update and used as the viewer's input.
     */
    private TreeParent root;
    private TreeViewer listAbstractionsViewer;
    ZalleVikAORETreeViewContentProvider contentProvider;


    /**
     * Null whenever the master selection is not exactly one item.
     */
    private Requirement input;


    public RequirementVPDetail() {

    }


    public void createContents(Composite parent) {

        TableWrapLayout layout = new TableWrapLayout();
        layout.topMargin = 5;
        layout.leftMargin = 5;
        layout.rightMargin = 2;
        layout.bottomMargin = 2;
        parent.setLayout(layout);
        FormToolkit toolkit = mform.getToolkit();
        Section s1 = toolkit.createSection(parent, Section.DESCRIPTION
                | Section.TITLE_BAR);
        s1.marginWidth = 5;
        s1.setText("Allocation of the requirement");
        s1.setDescription("Viewpoints, early aspects and functional early aspects of the requirement");
        TableWrapData td = new TableWrapData(TableWrapData.FILL,
                TableWrapData.TOP);
        td.grabHorizontal = true;
        s1.setLayoutData(td);
        Composite client = toolkit.createComposite(s1);
        GridLayout glayout = new GridLayout();
        glayout.marginHeight = 5;
        glayout.marginWidth = 5;
        client.setLayout(glayout);
        // SWT.MULTI lets several nodes be selected, and the whole selection is passed on in the
        // editor event.
        Tree t = toolkit.createTree(client, SWT.MULTI);

        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.heightHint = 300;
        gd.widthHint = 50 ;
        t.setLayoutData(gd);

        listAbstractionsViewer = new TreeViewer(t) ;
        contentProvider = new ZalleVikAORETreeViewContentProvider();
        listAbstractionsViewer.setContentProvider( contentProvider);


        s1.setClient(client);

        listAbstractionsViewer.addSelectionChangedListener( new ISelectionChangedListener(){
            public void selectionChanged(SelectionChangedEvent event) {
                // The editor is looked up through the workbench; the instanceof check makes the
                // listener do nothing for other editors.
                IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
                if( activeEditor instanceof ZalleVikMultiPageEditor ){
                    ZalleVikMultiPageEditor editor = ( ZalleVikMultiPageEditor )activeEditor;
                    editor.setActiveInternalPage( Constants.MULTIPAGE_VP_MODEL_PAGE_REQUIREMENT_VP );
                    EditorEvent auxEvent = new EditorEvent( editor, event.getSelection() );
                    editor.fireEditorPageChanged( auxEvent );
                }
            }
        });

        toolkit.paintBordersFor(client);


    }


    public void commit(boolean onSave) {


    }


    public void dispose() {
    }


    public void initialize(IManagedForm form) {
        this.mform = form;

    }


    public boolean isDirty() {
        return false;
    }


    public boolean isStale() {
        return false;
    }


    /**
     * Refreshing rebuilds the tree from the requirement's current maps.
     */
    public void refresh() {
        update();
    }


    public void setFocus() {

    }


    public boolean setFormInput(Object input) {
        return false;
    }


    public void selectionChanged(IFormPart part, ISelection selection) {
        IStructuredSelection ssel = (IStructuredSelection) selection;
        if (ssel.size() == 1) {
            // Master elements must be TreeObject instances whose content is a Requirement;
            // anything else fails the casts.
            TreeObject o = (TreeObject) ssel.getFirstElement();

            input = (Requirement) o.getContent();
            update();
        } else {
            input = null;
            // Clearing the input empties the tree for an empty or multiple selection.
            listAbstractionsViewer.setInput(null);
        }
    }


    // input -> Requirement; lists the abstractions it is allocated to, in three groups
    public void update() {
        // A requirement with two viewpoints, no early aspects and one functional aspect yields
        // groups with 2, 0 and 1 children; empty groups are still added. With a null input the
        // root is replaced but the viewer keeps its previous input.
        root = new TreeParent("");

        if( input != null ) {
            root.addChild( group( "Viewpoints", input.getViewpoints().values().iterator() ));
            root.addChild( group( "Early Aspects", input.getEarlyAspects().values().iterator() ));
            root.addChild( group( "Functional Early Aspects", input.getFunctionalAspects().values().iterator() ));
            listAbstractionsViewer.setInput(root);
            // Expanding all nodes shows each group's members without the user opening them.
            listAbstractionsViewer.expandAll();
        }

    }

    /**
     * Drains the iterator, wrapping each map value in its own TreeObject under a new node with the
     * given label.
     */
    private TreeParent group(String name, Iterator iter) {
        TreeParent group = new TreeParent( name );
        while( iter.hasNext()) {
            group.addChild( new TreeObject( iter.next() ));
        }
        return group;
    }

}
