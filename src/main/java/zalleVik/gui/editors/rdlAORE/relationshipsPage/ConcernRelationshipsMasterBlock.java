/*
 * Builds the master side of the Concern Relationships page: a tree of the concerns in the editor's
 * RDL intermediate model, with each concern's sub-concerns nested under it and only the concern
 * types whose filter bit is set. A selection in that tree goes to the managed form, which passes
 * it to the single ConcernRelationshipsDetail registered in registerPages. The same selection also
 * switches the editor's active internal page and is broadcast as an EditorEvent. A SectionPart
 * ties the list to the shared RDLModelStateTracker singleton: while the tracker's flag is set the
 * part is stale, and refreshing it repopulates the tree and clears the flag.
 */
package zalleVik.gui.editors.rdlAORE.relationshipsPage;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.editors.rdlAORE.RDLModelStateTracker;
import zalleVik.gui.generalElements.rdl.RDLTreeBasedLabelProvider;
import zalleVik.gui.views.aoreView.EditorEvent;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.util.Collection;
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
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IDetailsPageProvider;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.MasterDetailsBlock;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Concern Relationships page: the concerns as on the Concerns page; the details show
 * the relationships of the selected concern with the other concerns.
 */
public class ConcernRelationshipsMasterBlock extends MasterDetailsBlock {

	/**
	 * Its editor must be a ZalleVikMultiPageEditor; populateViewer and the selection listener both
	 * cast to it.
	 */
	private FormPage page;

	private TreeViewer viewer;

	private RDLModelStateTracker stateTracker = RDLModelStateTracker.getInstance();

	public ConcernRelationshipsMasterBlock(FormPage page) {
		this.page = page;
	}

	protected void createMasterPart(final IManagedForm managedForm, Composite parent) {
		FormToolkit toolkit = managedForm.getToolkit();

		Section section = toolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);

		section.setText("List of Concerns");
		section.setDescription("Select a concern to see its relationships");
		section.marginWidth = 10;
		section.marginHeight = 5;

		Composite client = toolkit.createComposite(section, Section.CLIENT_INDENT);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		client.setLayout(layout);

		// SWT.MULTI allows several concerns to be selected, but the details page then shows an
		// empty tree.
		Tree t = toolkit.createTree(client, SWT.MULTI);

		GridData gd = new GridData(GridData.FILL_VERTICAL);
		gd.heightHint = 20;
		gd.widthHint = 135;

		gd.horizontalAlignment = SWT.LEFT;

		t.setLayoutData(gd);

		toolkit.paintBordersFor(client);

		section.setClient(client);

		createDetailsSectionPart(managedForm, section, t);
	}

	private void createDetailsSectionPart(final IManagedForm managedForm, Section section, Tree t) {

		// the Concerns page marks the model as changed: the page then shows the changed model
		final SectionPart spart = new SectionPart(section) {

			public boolean isStale()
			{
				// Staleness is read from the tracker each time, so a flag raised elsewhere makes
				// the form refresh this part.
				return stateTracker.isStateChanged();
			}

			public void refresh()
			{
				// The tree is repopulated before the flag is cleared, so a refresh always leaves
				// the list matching the current model.
				populateViewer();
				stateTracker.setStateChanged(false);
				super.refresh();
			}
		};

		managedForm.addPart(spart);

		viewer = new TreeViewer(t);

		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event)
			{
				// The form is notified first, so the details page updates before the editor
				// broadcasts the selection to other listeners.
				managedForm.fireSelectionChanged(spart, event.getSelection());

				ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) page.getEditor();

				editor.setActiveInternalPage(Constants.MULTIPAGE_RDL_MODEL_PAGE_CONCERN_RELATIONSHIPS);

				EditorEvent auxEvent = new EditorEvent(editor, event.getSelection());
				editor.fireEditorPageChanged(auxEvent);
			}
		});

		// Both providers are set before populateViewer, because JFace's setInput requires a
		// content provider.
		viewer.setContentProvider(new ZalleVikAORETreeViewContentProvider());

		viewer.setLabelProvider(new RDLTreeBasedLabelProvider());

		populateViewer();
	}

	private void populateViewer()
	{
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor) page.getEditor();
		Req2IntModelParserRDL modelRDL = (Req2IntModelParserRDL) aux.getFacade().getIntermediateModel();

		TreeParent root = new TreeParent("");

		// With no model, the viewer keeps whatever input it had before instead of being emptied.
		if (modelRDL != null) {

			Iterator iter = modelRDL.getConcerns().values().iterator();
			while (iter.hasNext()) {
				Concern c = (Concern) iter.next();

				if (!checkFilteringRules(c, modelRDL)) {
					continue;
				}

				// Sub-concerns are added under their parent without passing checkFilteringRules,
				// and only one level is shown.
				Collection subConcerns = c.getSubConcerns().values();

				if (subConcerns.isEmpty()) {
					root.addChild(new TreeObject(c));
				} else {
					TreeParent concWithSub = new TreeParent(c);
					root.addChild(concWithSub);

					// add the sub concerns under their parent concern
					Iterator iterSubs = subConcerns.iterator();
					while (iterSubs.hasNext()) {
						concWithSub.addChild(new TreeObject(iterSubs.next()));
					}
				}
			}

			viewer.setInput(root);
		}
	}

	/**
	 * The filter value is read as bits; for example, 5 (binary 101) shows non-functional and
	 * functional early-aspect concerns and hides noun-based ones; a concern of any other type is
	 * never shown.
	 */
	private boolean checkFilteringRules(Concern c, Req2IntModelParserRDL modelRDL) {

		boolean returnValue = false;

		// each concern type is shown only if its bit is set in the filter value
		if (c.getTypeOfConcern() == Concern.CONCERN_TYPE_IS_NORMAL_NON_FUNC_EA) {
			returnValue = (modelRDL.getFilterConcernsValue() & 1) == 1;
		} else if (c.getTypeOfConcern() == Concern.CONCERN_TYPE_IS_NORMAL_NOUN_BASED) {
			returnValue = (modelRDL.getFilterConcernsValue() & 2) == 2;
		} else if (c.getTypeOfConcern() == Concern.CONCERN_TYPE_IS_NORMAL_FUNC_EA) {
			returnValue = (modelRDL.getFilterConcernsValue() & 4) == 4;
		}

		return returnValue;
	}

	protected void createToolBarActions(IManagedForm managedForm) {
	}

	protected void registerPages(DetailsPart detailsPart) {

		ConcernRelationshipsDetail detail = new ConcernRelationshipsDetail();
		// The detail page is created here and owned by the details part.
		detailsPart.registerPage(TreeObject.class, detail);

		// concerns with sub-concerns are TreeParents: one details page for every tree node
		detailsPart.setPageProvider(new IDetailsPageProvider() {

			public Object getPageKey(Object object)
			{
				// Every tree node maps to the same key, so TreeParent nodes reach the page
				// registered for TreeObject.class.
				return TreeObject.class;
			}

			public IDetailsPage getPage(Object key)
			{
				// DetailsPart looks up registered pages before asking the provider, so this null
				// is never used for the TreeObject.class key.
				return null;
			}
		});

		int[] b = { 150, 525 };
		// MasterDetailsBlock creates the sash form with the master and details parts before
		// calling registerPages; the weights split it 150:525 between them.
		sashForm.setWeights(b);
	}
}
