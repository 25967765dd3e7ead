/*
 * Shows the concerns related to the concern selected in the master tree, each as a node whose
 * children are the requirements listed in its projection. The managed form calls initialize, which
 * stores the form, and createContents then uses that form's toolkit to build the section, tree and
 * viewer, so initialize must come first. Each master selection goes to selectionChanged, which
 * stores the concern as input and has update rebuild the whole tree from the concern's projection.
 * The page never edits the model: commit and dispose do nothing, and isDirty and isStale always
 * return false.
 */
package zalleVik.gui.editors.rdlAORE.relationshipsPage;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.projections.ConcernProjectionElement;
import zalleVik.gui.generalElements.rdl.RDLTreeBasedLabelProviderRelationshipsPage;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Details page showing the relationships of the selected concern: each related
 * concern with the requirements both share; conflicting requirements are painted red.
 */
public class ConcernRelationshipsDetail implements IDetailsPage
{
	private IManagedForm mform;

	/**
	 * Created in createContents, so setFocus works only after createContents has run.
	 */
	private Tree t;

	/**
	 * Replaced by a fresh node on every update; the old tree is dropped, not patched.
	 */
	private TreeParent root;

	private TreeViewer listRelationshipsViewer;

	/**
	 * Null when the master selection is empty or holds more than one node; update then shows an
	 * empty tree.
	 */
	private Concern input;

	public void commit(boolean onSave)
	{
	}

	public void dispose()
	{
	}

	public void initialize(IManagedForm form)
	{
		this.mform = form;
	}

	public boolean isDirty()
	{
		return false;
	}

	public boolean isStale()
	{
		return false;
	}

	public void refresh()
	{
		update();
	}

	public void setFocus()
	{
		t.setFocus();
	}

	public boolean setFormInput(Object input)
	{
		// Form input is ignored; the content comes only through selectionChanged.
		return false;
	}

	public void createContents(Composite parent)
	{
		TableWrapLayout layout = new TableWrapLayout();
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.rightMargin = 2;
		layout.bottomMargin = 2;
		parent.setLayout(layout);
		FormToolkit toolkit = mform.getToolkit();
		Section s1 = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
		s1.marginWidth = 5;
		s1.setText("Relationships of the concern");
		s1.setDescription("Related concerns and the requirements shared with them; conflicting requirements in red");
		TableWrapData td = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		td.grabHorizontal = true;
		s1.setLayoutData(td);
		Composite client = toolkit.createComposite(s1);
		GridLayout glayout = new GridLayout();
		glayout.marginHeight = 5;
		glayout.marginWidth = 5;
		client.setLayout(glayout);
		t = toolkit.createTree(client, SWT.MULTI);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 450;
		gd.widthHint = 50;
		t.setLayoutData(gd);
		listRelationshipsViewer = new TreeViewer(t);
		listRelationshipsViewer.setContentProvider(new ZalleVikAORETreeViewContentProvider());
		listRelationshipsViewer.setLabelProvider(new RDLTreeBasedLabelProviderRelationshipsPage());
		s1.setClient(client);
		toolkit.paintBordersFor(client);
	}

	public void selectionChanged(IFormPart part, ISelection selection)
	{
		IStructuredSelection ssel = (IStructuredSelection) selection;
		// Only a single selection shows relationships; selecting two concerns clears the input and
		// empties the tree.
		if (ssel.size() == 1)
		{
			TreeObject o = (TreeObject) ssel.getFirstElement();
			// Every node of the master tree holds a Concern, so the cast holds for any single
			// selection.
			this.input = (Concern) o.getContent();
			update();
		}
		else
		{
			this.input = null;
			update();
		}
	}

	// input -> Concern; one node per related concern, holding the shared requirements
	public void update()
	{
		root = new TreeParent("");
		if (this.input != null)
		{
			// A concern without a projection gets an empty tree, the same as no selection.
			if (input.getProjection() != null)
			{
				Iterator iter = input.getProjection().getProjectionElements().iterator();
				while (iter.hasNext())
				{
					ConcernProjectionElement element = (ConcernProjectionElement) iter.next();
					// The related concern becomes a parent node; its children follow the iteration
					// order of the projected requirements map.
					TreeParent related = new TreeParent(element.getProjectedConcern());
					root.addChild(related);
					Iterator iterReqs = element.getProjectedRequirements().values().iterator();
					while (iterReqs.hasNext())
					{
						related.addChild(new TreeObject(iterReqs.next()));
					}
				}
			}
		}
		// Expanding everything shows the shared requirements without extra clicks on each related
		// concern.
		this.listRelationshipsViewer.setInput(root);
		this.listRelationshipsViewer.expandAll();
	}
}
