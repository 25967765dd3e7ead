/*
 * Provides the master side of a master-details form page for themes: a multi-select tree of themes
 * taken from the editor's intermediate model, plus toolbar actions that change that model.
 * Selecting in the tree is passed to the managed form so the details part shows a ThemeDetail
 * page, and the editor is switched to its theme details page. Each action either opens a dialog on
 * the model or calls the model directly, then rebuilds the tree with populateViewer or refreshes
 * the current ThemeDetail. The shared viewer is created in createDetailsSectionPart, and every
 * action reads it. Most actions treat a non-null current details page as proof that a theme was
 * selected.
 */
package zalleVik.gui.editors.themeDocAORE.themePage;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.editors.themeDocAORE.dialogs.AddRequirementInThemeDialog;
import zalleVik.gui.editors.themeDocAORE.dialogs.AddThemeDialog;
import zalleVik.gui.editors.themeDocAORE.dialogs.FilterThemesDialog;
import zalleVik.gui.editors.themeDocAORE.dialogs.FilterThemesbyAbsoluteFrequencyDialog;
import zalleVik.gui.editors.themeDocAORE.dialogs.MergeThemeDialog;
import zalleVik.gui.editors.themeDocAORE.dialogs.MoveRequirementsToThemeDialog;
import zalleVik.gui.editors.themeDocAORE.filters.ThemeFilterByAbsoluteFrequency;
import zalleVik.gui.editors.themeDocAORE.sorters.ThemeSorterByAbsoluteFrequency;
import zalleVik.gui.editors.themeDocAORE.sorters.ThemeSorterByName;
import zalleVik.gui.views.aoreView.EditorEvent;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.Separator;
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

public class ThemeMasterBlock extends MasterDetailsBlock{
	private FormPage page; 
	private TreeViewer viewer; 	
	/**
	 * Sign passed to ThemeSorterByAbsoluteFrequency on the next click, then negated, so clicks
	 * alternate -1, 1, -1; what each sign means is up to the sorter.
	 */
	private int sortingOrderAbsoluteFrequency = -1;
	/**
	 * Same alternating sign as above, kept separately for ThemeSorterByName so each sort button
	 * has its own toggle.
	 */
	private int sortingOrderByName = -1;
	/**
	 * True exactly while the filter field below is installed on the viewer;
	 * executeFilterByFrequencyAction uses it to decide between removing and installing.
	 */
	private boolean filterByAbsoluteFrequency = false;
	/**
	 * Last frequency filter installed; it is kept so the same instance can be passed to
	 * removeFilter.
	 */
	private ThemeFilterByAbsoluteFrequency filter;
	
	
	/**
	 * The page is the only route to the editor, which this class uses for the model facade, the
	 * shell for dialogs and internal page switching.
	 */
	public ThemeMasterBlock(FormPage page) {
		super();
		this.page = page;	
	}
	
	/**
	 * Builds a titled section whose client holds a bare SWT Tree; SWT.MULTI is needed because
	 * delete, merge and delete-others act on several selected themes at once.
	 */
	protected void createMasterPart(final IManagedForm managedForm, Composite parent) {			
		FormToolkit toolkit = managedForm.getToolkit();				
		Section section = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
	    section.setText("List of Themes");
	    section.setDescription("Select a theme to see its details");		    	   
	    section.marginWidth = 10;
	    section.marginHeight = 5;	  
	     
	    Composite client = toolkit.createComposite(section, SWT.WRAP);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    layout.marginWidth = 2;
	    layout.marginHeight = 2;
	    client.setLayout(layout);
	    
	    Tree t = toolkit.createTree(client, SWT.MULTI);
	    // FILL_VERTICAL lets the tree grow with the section's height, while the hints give a small
	    // 20-pixel minimum height and a fixed 135-pixel width.
	    GridData gd = new GridData(GridData.FILL_VERTICAL);
	    gd.heightHint = 20;
	    gd.widthHint = 135;
	    gd.horizontalAlignment = SWT.LEFT;
	    t.setLayoutData(gd);		
	    	
	    // Toolkit-made controls have flat borders, so they must be painted by the parent
	    // composite.
	    toolkit.paintBordersFor(client);	    
	    section.setClient(client);
	    
	    // The viewer, its listener and its first input are all set up here, after the tree widget
	    // exists.
	    createDetailsSectionPart(managedForm, section, t );	    		
	}	
	
	/**
	 * Wrapping the section in a SectionPart registered with the form gives fireSelectionChanged a
	 * form part to name as the source of each selection.
	 */
	private void createDetailsSectionPart(final IManagedForm managedForm, Section section, Tree t ){		    
	    final SectionPart spart = new SectionPart(section);
	   	    
	    managedForm.addPart(spart);	      
	    viewer = new TreeViewer(t);
	    // ADD listener to tree elements
	    viewer.addSelectionChangedListener(new ISelectionChangedListener() {			 
			// On every selection change the form is told first, so the details part can show the
			// page registered for TreeObject, then the editor switches to its theme details page
			// and re-sends the same selection as an EditorEvent to its own listeners.
			public void selectionChanged(SelectionChangedEvent event) {				
				managedForm.fireSelectionChanged(spart, event.getSelection());
				ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor)page.getEditor();
				editor.setActiveInternalPage(Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_THEME); // Details PAGE
				EditorEvent auxEvent = new EditorEvent(editor, event.getSelection());
				editor.fireEditorPageChanged(auxEvent);				
			}
		});
	    // The content provider must be set before setInput in populateViewer, or the viewer cannot
	    // read the root.
	    viewer.setContentProvider(new ZalleVikAORETreeViewContentProvider());	    	    
	    // Populate Viewer
	    populateViewer();	   
	}
		
	/**
	 * Rebuilds the whole input on every call: a fresh nameless root with one TreeObject per theme
	 * that passes checkFilteringRules, in the order of the theme map's values. With no model it
	 * returns before setInput, so the viewer keeps whatever input it had. Sorters and filters
	 * belong to the viewer, so they survive this rebuild.
	 */
	private void populateViewer(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelThemeDoc = (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
		TreeParent root = new TreeParent("");
		if(modelThemeDoc != null){
			Iterator iter = modelThemeDoc.getThemes().values().iterator();
			while(iter.hasNext()){				
			 	Theme t = (Theme)iter.next();
			 	if(checkFilteringRules(t, modelThemeDoc)){
			 		TreeObject obj = new TreeObject(t);
					root.addChild(obj);	
			 	}			   
			}	
		}else{
			return;
		}				
	    viewer.setInput(root);
	}
	
	/**
	 * Reads a bit mask from the model: 0x01 shows non-functional EA themes, 0x02 noun-based ones
	 * and 0x04 functional EA ones. For example a value of 5 (0x01 | 0x04) shows both EA types and
	 * hides noun-based themes; 0 hides everything, and a theme of any other type is always hidden.
	 */
	private boolean checkFilteringRules(Theme t, Req2IntModelParserThemeDoc modelThemeDoc){
		boolean returnValue = false;
		if(t.getTypeOfTheme() == Theme.THEME_TYPE_IS_NORMAL_NON_FUNC_EA){
			if( (modelThemeDoc.getFilterThemesValue() & 0x01 )  == 0x01)returnValue = true;
		}else if(t.getTypeOfTheme() == Theme.THEME_TYPE_IS_NORMAL_NOUN_BASED){
			if( (modelThemeDoc.getFilterThemesValue() & 0x02 )  == 0x02)returnValue = true;
		}else if(t.getTypeOfTheme() == Theme.THEME_TYPE_IS_NORMAL_FUNC_EA){
			if( (modelThemeDoc.getFilterThemesValue() & 0x04 )  == 0x04)returnValue = true;
		}	
		return returnValue;
	}
	
	/**
	 * Every TreeObject selection gets the same ThemeDetail page. The sash weights 150 and 525 give
	 * the master about 150/675 ≈ 22% of the width and the details the rest.
	 */
	protected void registerPages(DetailsPart detailsPart) {
		ThemeDetail detail = new ThemeDetail();
		detailsPart.registerPage(TreeObject.class, detail);
		int[] weights = new int[2];
		weights[0] = 150;
		weights[1] = 525;
		sashForm.setWeights(weights);
	}
	
	/**
	 * Each Action only forwards run() to a private execute method below. The two sort actions and
	 * the frequency filter use AS_CHECK_BOX, and the rest are push buttons. Icons are looked up by
	 * key in the plugin's image registry.
	 */
	protected void createToolBarActions(IManagedForm managedForm) {				
		final ScrolledForm form = managedForm.getForm();
		//Add Action Theme
		Action addActionTheme = new Action("Add Theme", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	executeAddActionTheme();		      	 
		      }
		 };
		addActionTheme.setToolTipText("Add Theme");
		addActionTheme.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("theme_add"));
		
		//Add Action Theme Requirement
		Action addActionThemeRequirement = new Action("Add Requirements to Theme", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	executeAddActionThemeRequirement();	 	      	 
		      }
		 };
		addActionThemeRequirement.setToolTipText("Add Requirements to Theme");
		addActionThemeRequirement.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("requirement_add"));
		
		// Delete Action
		Action deleteAction = new Action("Delete", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	executeDeleteAction();        	       
		      }
		 };
		deleteAction.setToolTipText("Delete Theme or Requirement");
		deleteAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("delete"));	
		
		// AssignReqToThemeAction
		Action assignReqToThemeAction = new Action("Assign Requirement", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	executeAssignReqToThemeAction();        	       
		      }
		 };
		assignReqToThemeAction.setToolTipText("Assign Requirement to Theme");
		assignReqToThemeAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("relationship"));
		
		// FilterThemesAction
		Action filterThemesAction = new Action("Filter Themes by type", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	executeFilterThemesAction();        	       
		      }
		 };
		filterThemesAction.setToolTipText("Filter Themes based on type");
		filterThemesAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("filter"));
		
		// Sort by absolute frequency : Action SortByFrequency
		 Action sortByFrequencyAction = new Action("SortByFrequency", Action.AS_CHECK_BOX) {
		      public void run() {		        
		      	  executeSortByFrequencyAction();
		      }
		 };
		 sortByFrequencyAction.setToolTipText("Sort by Theme Frequency");
		 sortByFrequencyAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("sort_by_frequency"));
		 
		// Sort by Theme Name : Action SortByThemeName
		 Action sortByThemeNameAction = new Action("SortByThemeName", Action.AS_CHECK_BOX) {
		      public void run() {		        
		      	  executeSortByThemeNameAction();
		      }
		 };
		 sortByThemeNameAction.setToolTipText("Sort by Concern Name");
		 sortByThemeNameAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("sort_by_name"));
		 
		// Merge Themes : Action MergeThemes
		 Action mergeThemesAction = new Action("MergeThemes", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	  executeMergeThemesAction();
		      }
		 };
		 mergeThemesAction.setToolTipText("Merge Selected Themes");
		 mergeThemesAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("merge"));
		 
		// MoveRequirementsOfTheme : Action MoveRequirements
		 Action moveRequirementsOfThemeAction = new Action("MoveRequirements", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	   executeMoveRequirementsOfThemeAction();
		      }
		 };
		 moveRequirementsOfThemeAction.setToolTipText("Move Requirements");
		 moveRequirementsOfThemeAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("move_req"));
		 
		//DeleteAllEmptyAction
		Action deleteAllEmptyAction = new Action("Delete All Empty", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	executeDeleteAllEmptyAction();        	       
		      }
		 };
		deleteAllEmptyAction.setToolTipText("Delete All Empty Themes");
		deleteAllEmptyAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("delete_all"));	
		
		 // Filter by Threshold : Action FilterByFrequency
		 Action filterByFrequencyAction = new Action("FilterByFrequency", Action.AS_CHECK_BOX) {
		      public void run() {		        
		      	  executeFilterByFrequencyAction();
		      }
		 };
		 filterByFrequencyAction.setToolTipText("Filter by Theme Frequency");
		 filterByFrequencyAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("filter_by_freq"));
		 
		// DeleteAllOthersAction
		 Action deleteAllOthersAction = new Action("DeleteAllOthers", Action.AS_PUSH_BUTTON) {
		      public void run() {		        
		      	executeDeleteAllOthersAction();        	       
		      }
		 };
		 deleteAllOthersAction.setToolTipText("Keep selected themes and delete the rest");
		 deleteAllOthersAction.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("delete_others"));	
		
		// Toolbar order follows the order of these add calls, with the separators splitting view
		// actions, add/delete actions and bulk edits.
		form.getToolBarManager().add(sortByFrequencyAction);		
		form.getToolBarManager().add(sortByThemeNameAction);
		form.getToolBarManager().add(assignReqToThemeAction);
		form.getToolBarManager().add(filterThemesAction);
		form.getToolBarManager().add(new Separator());  
		form.getToolBarManager().add(addActionTheme);
		form.getToolBarManager().add(addActionThemeRequirement);
		form.getToolBarManager().add(deleteAction);
		form.getToolBarManager().add(new Separator());  
		form.getToolBarManager().add(mergeThemesAction);
		form.getToolBarManager().add(moveRequirementsOfThemeAction);
		form.getToolBarManager().add(deleteAllEmptyAction);	
		form.getToolBarManager().add(filterByFrequencyAction);	
		form.getToolBarManager().add(deleteAllOthersAction);	
	}
	
	/**
	 * The tree is rebuilt after the dialog closes, whether the user confirmed or cancelled.
	 */
	private void executeAddActionTheme(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();		
		AddThemeDialog dialog = new AddThemeDialog(page.getEditor().getSite().getShell(), modelTheme);
		dialog.open();
		populateViewer();
	}
	
	private void executeAddActionThemeRequirement(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();		
		// A null current page means no ThemeDetail is showing, which is taken to mean no theme is
		// selected.
		ThemeDetail detail = (ThemeDetail)detailsPart.getCurrentPage(); 	
		if(detail == null){
			showMessage("You need to select a Theme!");
			return;
		}
	 	TreeItem[] treeThemes = viewer.getTree().getSelection();	
	 	// Only the first selected theme receives the requirements, even when several are selected.
	 	TreeObject objTheme = (TreeObject)treeThemes[0].getData();
	 	Theme themeSelected =  (Theme)objTheme.getContent();	
		AddRequirementInThemeDialog dialog = new AddRequirementInThemeDialog(page.getEditor().getSite().getShell(), modelTheme, themeSelected);
		dialog.open();	
		// Only the detail's requirement list changes, so the theme tree is not rebuilt.
		detail.update();
	}
	
	/**
	 * Chooses its mode from the detail page: if requirements are selected there, only those are
	 * removed from the first selected theme; otherwise every selected theme is deleted. Both modes
	 * ask for confirmation before changing anything.
	 */
	private void executeDeleteAction(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
		ThemeDetail detail = (ThemeDetail)detailsPart.getCurrentPage(); 	
		if(detail == null){
			showMessage("You need to select a Theme!");
			return;
		}
	 	ISelection selDetail = detail.getListRequirementsViewer().getSelection();	 	
	 	if(!selDetail.isEmpty()){
	 		System.out.println("requirements will be deleted 1 ");
			String message = "Do you want to delete the selected requirements?";
			if(!confirmAction(message))return;	 		
	 		TreeItem[] treeThemes = viewer.getTree().getSelection();	
		 	TreeObject objTheme = (TreeObject)treeThemes[0].getData();
		 	Theme themeSelected =  (Theme)objTheme.getContent();	 		 	
		 	TreeItem[] t =  detail.getListRequirementsViewer().getTree().getSelection();	
		 	// Items whose content is null are skipped, yet the message below still counts all
		 	// selected items.
		 	for(int i =0;i< t.length;i++){
		 		TreeObject obj = (TreeObject)t[i].getData();
		 		ThemeRequirement r =  (ThemeRequirement)obj.getContent();
		 		if(r != null){		 			
		 			modelTheme.deleteRequirementFromTheme(themeSelected, r);
		 		}	 	
		 	}
		 	// Themes are untouched here, so refreshing the detail is enough.
		 	detail.update();
		 	showMessage(t.length + " Requirements deleted with success");		 	
	 	}else{
	 		TreeItem[] treeThemes = viewer.getTree().getSelection();	
	 		String message = "Do you want to delete the selected themes?";
	 		if(!confirmAction(message))return;	 		
		 	for(int i =0;i< treeThemes.length;i++){	
		 		TreeObject objTheme = (TreeObject)treeThemes[i].getData();
		 		Theme theme =  (Theme)objTheme.getContent();
		 		if(theme !=null){
		 			modelTheme.deleteTheme(theme);
		 		}		 		 		
		 	}
		 	// Themes were removed from the model, so the tree input has to be rebuilt.
		 	populateViewer();
		 	showMessage(treeThemes.length + " themes deleted with success");
	 	}			
	}
	
	/**
	 * Each selected requirement in the detail page is passed with the first selected theme to
	 * assignRequirementToUniqueConcern; nothing happens without a requirement selection and
	 * confirmation.
	 */
	private void executeAssignReqToThemeAction(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
		ThemeDetail detail = (ThemeDetail)detailsPart.getCurrentPage(); 	
		if(detail == null){
			showMessage("You need to select a Theme!");
			return;
		}
	 	ISelection selDetail = detail.getListRequirementsViewer().getSelection();	 	
	 	if(!selDetail.isEmpty()){
	 		String message = "Do you want to Assign the selected requirements to the theme?";
	 		if(!confirmAction(message))return;	
		 	TreeItem[] treeThemes = viewer.getTree().getSelection();	
		 	TreeObject objTheme = (TreeObject)treeThemes[0].getData();
		 	Theme themeSelected =  (Theme)objTheme.getContent();	 		 	
		 	TreeItem[] t =  detail.getListRequirementsViewer().getTree().getSelection();	
		 	for(int i =0;i< t.length;i++){	
		 		TreeObject obj = (TreeObject)t[i].getData();
		 		ThemeRequirement r =  (ThemeRequirement)obj.getContent();		 			
		 		if(r != null){
		 			modelTheme.assignRequirementToUniqueConcern(r, themeSelected);
		 		}		 			 	
		 	}		 			 	
		 	detail.update();
		 	showMessage(t.length + " Requirements assigned with success");
	 	}else{
	 		showMessage("You need to select a Requirement!");
	 	}	
	}
	
	/**
	 * The dialog works on the model, and populateViewer then re-reads getFilterThemesValue, so any
	 * type mask it set takes effect at once.
	 */
	private void executeFilterThemesAction(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
		FilterThemesDialog dialog = new FilterThemesDialog(page.getEditor().getSite().getShell(), modelTheme);
		dialog.open();
		populateViewer();	
	}
	
	/**
	 * Uses the current sign and then flips it. For example the first click sorts with -1 and
	 * stores 1, and the second sorts with 1 and stores -1. setSorter replaces any previous sorter,
	 * so name and frequency sorting never combine.
	 */
	private void executeSortByFrequencyAction(){
		int order =  sortingOrderAbsoluteFrequency;
		ThemeSorterByAbsoluteFrequency sorter = new ThemeSorterByAbsoluteFrequency(order);
		viewer.setSorter(sorter);
		sortingOrderAbsoluteFrequency *= -1;
	}
	
	private void executeSortByThemeNameAction(){
		int order =  sortingOrderByName;
		ThemeSorterByName sorter = new ThemeSorterByName(order);
		viewer.setSorter(sorter);
		sortingOrderByName *= -1;
	}
	
	/**
	 * Collects the selected themes into a Hashtable keyed by name, so two selected themes with the
	 * same name collapse into one entry, the later one winning. Any exception from building or
	 * opening the dialog is printed, and the tree and detail are still refreshed afterwards.
	 */
	private void executeMergeThemesAction(){
		//zalleVik:ThemeMerging
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
		ThemeDetail detail = (ThemeDetail)detailsPart.getCurrentPage(); 	
		if(detail == null){
			showMessage("You need to select a Theme!");
			return;
		}
	 	TreeItem[] treeThemes = viewer.getTree().getSelection();	
	 	Hashtable themes = new Hashtable();
	 	for(int i =0;i< treeThemes.length;i++){	
	 		TreeObject objTheme = (TreeObject)treeThemes[i].getData();
	 		Theme themeSelected =  (Theme)objTheme.getContent();	
	 		themes.put(themeSelected.getName(), themeSelected);
	 	}	
		MergeThemeDialog dialog; 
		try {
			dialog = new MergeThemeDialog(page.getEditor().getSite().getShell(), modelTheme, themes);
			dialog.open();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		populateViewer();
		detail.update();
	}
	
	/**
	 * Passes the contents of the selected requirement items, nulls included, and the first
	 * selected theme to the move dialog. Then it refreshes both the tree, since theme sizes may
	 * change, and the detail.
	 */
	private void executeMoveRequirementsOfThemeAction(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
		ThemeDetail detail = (ThemeDetail)detailsPart.getCurrentPage(); 	
		if(detail == null){
			showMessage("You need to select a Theme!");
			return;
		}
	 	ISelection selDetail = detail.getListRequirementsViewer().getSelection();	 	
	 	if(!selDetail.isEmpty()){
	 		TreeItem[] treeThemes = viewer.getTree().getSelection();	
		 	TreeObject objTheme = (TreeObject)treeThemes[0].getData();
		 	Theme themeSelected =  (Theme)objTheme.getContent();	 		 	
		 	TreeItem[] t =  detail.getListRequirementsViewer().getTree().getSelection();	
		 	ArrayList reqsSelected = new ArrayList();
		 	for(int i =0;i< t.length;i++){	
		 		TreeObject obj = (TreeObject)t[i].getData();
		 		ThemeRequirement r =  (ThemeRequirement)obj.getContent();		 			
		 		reqsSelected.add(r);	
		 	}
			MoveRequirementsToThemeDialog dialog = new MoveRequirementsToThemeDialog(page.getEditor().getSite().getShell(),modelTheme, reqsSelected, themeSelected); 
			dialog.open();		
			populateViewer();
			detail.update();
	 	}else{
	 		showMessage("You need to select a Requirement!");
	 	}
	}
		
	/**
	 * Deletes every theme whose relationship collection is empty, after one confirmation; no theme
	 * selection is needed.
	 */
	private void executeDeleteAllEmptyAction(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
		String message = "Do you want to delete all the empty themes?";
		if(!confirmAction(message))return;		 
		Iterator iter =modelTheme.getThemes().values().iterator();			
		while(iter.hasNext()){
			Theme t = (Theme)iter.next();
			if(t.getRelationshipsThemeRequirements().isEmpty()){
				// Each restart rescans from the first theme, so with n themes and k empty ones the
				// loop can make about k·n checks.
				modelTheme.deleteTheme(t);
				// restart iteration, the theme map has changed
				iter =modelTheme.getThemes().values().iterator();	
			}
		}
		// Rebuilding also drops any tree item whose theme was just deleted.
		populateViewer();
		showMessage( " All Empty Themes deleted with success");		
	}
	
	/**
	 * Toggles the frequency filter: when one is active it is removed; otherwise the dialog asks
	 * for a threshold and a new filter is installed.
	 */
	private void executeFilterByFrequencyAction(){		
		//FilterThemesbyAbsoluteFrequencyDialog
		if( filterByAbsoluteFrequency){
			viewer.removeFilter(filter);		
			filterByAbsoluteFrequency =  false;
		}else{
			ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
			Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
			FilterThemesbyAbsoluteFrequencyDialog dialog = new FilterThemesbyAbsoluteFrequencyDialog(page.getEditor().getSite().getShell(), modelTheme);
			dialog.open();
			int threshold = dialog.getThreshold();			
			// A threshold of 0 or less installs nothing and leaves the flag false, so the next
			// click opens the dialog again.
			if(threshold > 0){
				// The filter gets the model's theme map as well as the threshold.
				filter = new ThemeFilterByAbsoluteFrequency(threshold, modelTheme.getThemes());				
				viewer.addFilter(filter);
				filterByAbsoluteFrequency = true;
			}			
		}
	}
	
	/**
	 * Keeps the selected themes and asks the model to delete all others. It runs only when no
	 * requirement is selected in the detail page, so a requirement selection cannot be mistaken
	 * for a theme choice.
	 */
	private void executeDeleteAllOthersAction(){
		ZalleVikMultiPageEditor aux = (ZalleVikMultiPageEditor)page.getEditor();
		Req2IntModelParserThemeDoc modelTheme= (Req2IntModelParserThemeDoc)aux.getFacade().getIntermediateModel();
		ThemeDetail detail = (ThemeDetail)detailsPart.getCurrentPage(); 	
		if(detail == null){
			showMessage("You need to select a Theme!");
			return;
		}
	 	ISelection selDetail = detail.getListRequirementsViewer().getSelection();	
	 	if(selDetail.isEmpty()){
	 		TreeItem[] treeThemes = viewer.getTree().getSelection();	
		 	
		 	String message = "Do you want to keep the selected themes and delete all others?";
			if(!confirmAction(message))return;	
		 	
			// Keyed by each theme's getKey in a TreeMap, so keys must be comparable with one
			// another and duplicate keys collapse into one entry.
			Map selectedThemes = new TreeMap();
		 	for(int i =0;i< treeThemes.length;i++){	
		 		TreeObject objTheme = (TreeObject)treeThemes[i].getData();
		 		Theme theme =  (Theme)objTheme.getContent();
		 		if(theme !=null){
		 			selectedThemes.put(theme.getKey(), theme);
		 		}		 			 	
		 	}	
		 	// Deletes the other themes in one model call, then rebuilds the tree so only the kept
		 	// themes remain.
		 	modelTheme.deleteAllOtherThemes(selectedThemes);
		 	populateViewer();
			showMessage( "Other themes deleted with success");	
	 	}else{
	 		showMessage("This action is for themes only");
	 	}	
	 	
	}
	
	
	/**
	 * Uses the viewer's shell, so this is only callable after createDetailsSectionPart has made
	 * the viewer.
	 */
	private void showMessage(String message){		
		MessageDialog.openInformation( viewer.getControl().getShell(), "ZalleVik Themes Editor Page", message);
	}
	
	/**
	 * Returns true only when the user presses OK; every caller returns early on false.
	 */
	private boolean confirmAction(String message){
		return MessageDialog.openConfirm( viewer.getControl().getShell(), "ZalleVik Themes Editor Page", message);
	}
	

}
