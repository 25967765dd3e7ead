/*
 * Shows, as a details page in an Eclipse Forms master-details block, the requirements of the
 * single concern picked in the master part. selectionChanged stores that concern and calls update,
 * which rebuilds a tree of its requirements and hands it to the tree viewer. Picking an item in
 * that tree copies the requirement's tagged RDL text into a read-only text box below. Nothing is
 * edited here, so commit does nothing and the page never reports dirty or stale. createContents
 * needs the form stored by initialize, and update and setFocus need the widgets built by
 * createContents.
 */
package zalleVik.gui.editors.rdlAORE.concernPage;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.gui.generalElements.rdl.RDLTreeBasedLabelProvider;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Details page listing the requirements of the selected concern and showing
 * the tagged RDL content of the selected requirement.
 */
public class ConcernDetail implements IDetailsPage
{
	private IManagedForm mform;

	private Tree t;

	/**
	 * Replaced with a new root on every update rather than changed in place.
	 */
	private TreeParent root;

	private TreeViewer listRequirementsViewer;

	ZalleVikAORETreeViewContentProvider contentProvider;

	/**
	 * Null whenever the master selection is not exactly one item.
	 */
	private Concern input;

	private StyledText styledText;

	@SuppressWarnings("unused")
    private TextViewer textViewer;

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
		// Fails if createContents has not yet built the tree.
		t.setFocus();
	}

	public boolean setFormInput(Object input)
	{
		return false;
	}

	public void createContents(Composite parent)
	{
		final TableWrapLayout layout = new TableWrapLayout();
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.rightMargin = 2;
		layout.bottomMargin = 2;
		parent.setLayout(layout);
		FormToolkit toolkit = mform.getToolkit();
		Section s1 = toolkit.createSection(parent, Section.DESCRIPTION | ExpandableComposite.TITLE_BAR);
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
		// SWT.MULTI lets several items be selected, but itemSelected reads only the first.
		t = toolkit.createTree(client, SWT.MULTI);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 150;
		gd.widthHint = 50;
		t.setLayoutData(gd);
		listRequirementsViewer = new TreeViewer(t);
		this.contentProvider = new ZalleVikAORETreeViewContentProvider();
		listRequirementsViewer.setContentProvider(this.contentProvider);
		listRequirementsViewer.setLabelProvider(new RDLTreeBasedLabelProvider());
		s1.setClient(client);
		// Routes clicks in the requirements tree to itemSelected, which fills the text box.
		listRequirementsViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(final SelectionChangedEvent event)
			{
				itemSelected(event.getSelection());
			}
		});
		// Placed in the same client composite as the tree, so the default one-column GridLayout
		// puts it underneath.
		this.styledText = new StyledText(client, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
		gd2.heightHint = 150;
		gd2.widthHint = 50;
		styledText.setLayoutData(gd2);
		styledText.setText("");
		styledText.setEditable(false);
		toolkit.paintBordersFor(client);
	}

	public void selectionChanged(IFormPart part, ISelection selection)
	{
		// Assumes the master passes a structured selection whose single element is a TreeObject
		// holding a Concern.
		IStructuredSelection ssel = (IStructuredSelection) selection;
		if (ssel.size() == 1)
		{
			final TreeObject o = (TreeObject) ssel.getFirstElement();
			this.input = (Concern) o.getContent();
			update();
		}
		else
		{
			// An empty or multiple selection clears the input, so update shows an empty tree.
			this.input = null;
			update();
		}
	}

	public void update()
	{
		// Built with an empty label, so the previous tree is dropped each time.
		root = new TreeParent("");
		if (this.input != null)
		{
			Iterator iter = input.getRequirements().values().iterator();
			while (iter.hasNext())
			{
				final ConcernRequirement req = (ConcernRequirement) iter.next();
				final Collection subReqs = req.getSubRequirements().values();
				// Only one level of nesting is built. For example, a requirement with two
				// sub-requirements becomes a TreeParent with two TreeObject children, while one
				// with none becomes a leaf. The sub-requirements' own sub-requirements are not
				// read.
				if (subReqs.isEmpty())
				{
					final TreeObject obj = new TreeObject(req);
					root.addChild(obj);
				}
				else
				{
					final TreeParent reqWithSub = new TreeParent(req);
					root.addChild(reqWithSub);
					final Iterator iterSubs = subReqs.iterator();
					while (iterSubs.hasNext())
					{
						ConcernRequirement sub = (ConcernRequirement) iterSubs.next();
						final TreeObject subObj = new TreeObject(sub);
						reqWithSub.addChild(subObj);
					}
				}
			}
		}
		// Setting the input makes the viewer ask the content provider for the children of the new
		// root.
		this.listRequirementsViewer.setInput(root);
	}

	public TreeViewer getListRequirementsViewer()
	{
		return listRequirementsViewer;
	}

	/**
	 * Shows the tagged RDL content of the selected requirement.
	 */
	private void itemSelected(final ISelection selection)
	{
		// An empty or null selection leaves the text box showing whatever it showed before.
		if (selection != null && !selection.isEmpty())
		{
			final TreeObject treeObject = (TreeObject) ((IStructuredSelection) selection).getFirstElement();
			final Object objSelected = treeObject.getContent();
			// Items whose content is not a ConcernRequirement leave the text unchanged.
			if (objSelected instanceof ConcernRequirement)
			{
				final ConcernRequirement req = (ConcernRequirement) objSelected;
				String rdlFormat = req.getTaggedContentRDLFormat();
				// A requirement with no tagged content shows an empty box instead of the previous
				// requirement's text.
				if (rdlFormat != null)
				{
					this.styledText.setText(rdlFormat);
				}
				else
				{
					this.styledText.setText("");
				}
			}
		}
	}
}
