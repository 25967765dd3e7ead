/*
 * Lists the requirements of the theme selected in the master tree, one flat row per
 * theme-requirement relationship, and forwards a requirement picked in that list to the multi-page
 * editor. initialize stores the managed form whose toolkit createContents uses to build the
 * section, tree and viewer, so it must run first. selectionChanged receives the master selection,
 * keeps a single theme as input, and update rebuilds the list from that theme's relationships. A
 * selection in the list makes the active editor switch to the theme page and broadcast an
 * EditorEvent carrying that selection. The page never edits the model, so commit and dispose do
 * nothing and isDirty and isStale always return false.
 */
package zalleVik.gui.editors.themeDocAORE.themePage;

import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.generalElements.theme.ThemeTreeBasedLabelProviderRequirementPage;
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
 * Details page listing the requirements of the selected theme.
 */
public class ThemeDetail implements IDetailsPage
{
	private IManagedForm mform;

	private Tree t;

	private TreeParent root;

	private TreeViewer listRequirementsViewer;

	/**
	 * Package-visible and null until createContents assigns it.
	 */
	ZalleVikAORETreeViewContentProvider contentProvider;

	/**
	 * Null when the master selection is empty or holds more than one node; update then shows an
	 * empty list.
	 */
	private Theme input;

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
		// Works only after createContents has created the tree.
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
		s1.setText("List of requirements");
		s1.setDescription("Select a requirement to see it in the AORE view");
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
		gd.heightHint = 250;
		gd.widthHint = 50;
		t.setLayoutData(gd);
		listRequirementsViewer = new TreeViewer(t);
		this.contentProvider = new ZalleVikAORETreeViewContentProvider();
		listRequirementsViewer.setContentProvider(this.contentProvider);
		listRequirementsViewer.setLabelProvider(new ThemeTreeBasedLabelProviderRequirementPage());
		s1.setClient(client);
		listRequirementsViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event)
			{
				// The editor is looked up through the workbench rather than stored; when the
				// active editor is not a ZalleVikMultiPageEditor the selection is not forwarded.
				IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				if (activeEditor instanceof ZalleVikMultiPageEditor) {
					ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) activeEditor;
					// The editor's internal page is switched to the theme page before the event is
					// fired.
					editor.setActiveInternalPage(Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_THEME);
					EditorEvent auxEvent = new EditorEvent(editor, event.getSelection());
					editor.fireEditorPageChanged(auxEvent);
				}
			}
		});
		toolkit.paintBordersFor(client);
	}

	public void selectionChanged(IFormPart part, ISelection selection)
	{
		IStructuredSelection ssel = (IStructuredSelection) selection;
		// Only a single selection fills the list; selecting two themes clears the input.
		if (ssel.size() == 1)
		{
			TreeObject o = (TreeObject) ssel.getFirstElement();
			// Every master node holds a Theme, so the cast holds for any single selection.
			this.input = (Theme) o.getContent();
			update();
		}
		else
		{
			this.input = null;
			update();
		}
	}

	// input -> Theme; lists its requirements
	public void update()
	{
		root = new TreeParent("");
		if (this.input != null)
		{
			// Each relationship contributes its theme requirement, in the iteration order of the
			// relationships map's values.
			Iterator iter = input.getRelationshipsThemeRequirements().values().iterator();
			while (iter.hasNext())
			{
				RelationshipThemeRequirement rel = (RelationshipThemeRequirement) iter.next();
				TreeObject obj = new TreeObject(rel.getThemeRequirement());
				root.addChild(obj);
			}
		}
		// The list is flat, so unlike the relationships page there is nothing to expand.
		this.listRequirementsViewer.setInput(root);
	}

	public TreeViewer getListRequirementsViewer()
	{
		// Returns null until createContents has built the viewer.
		return listRequirementsViewer;
	}
}
