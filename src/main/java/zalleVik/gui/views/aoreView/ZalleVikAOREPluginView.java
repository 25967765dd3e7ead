/*
 * Shows, in a tree, the model of the active ZalleVikMultiPageEditor and offers actions to save
 * that model. The view listens to workbench selection changes and also registers itself as an
 * EditorObserver on each multi-page editor it sees. A selection change rebuilds the whole model
 * view from the editor's model kind and its own parser. A page-change event rebuilds a narrower
 * view focused on the first selected element of the editor's current internal page. The
 * modelViewer field holds the viewer most recently created by the factory, which the filter
 * actions reuse. The save actions read the facade's intermediate model, write it through a
 * PersistentXMLHandler and report the result in a dialog.
 */
package zalleVik.gui.views.aoreView;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.util.Constants;
import zalleVik.businessLogic.util.ConversionUtilities;
import zalleVik.gui.editors.ZalleVikMultiPageEditor;
import zalleVik.gui.views.aoreView.modelView.AOREModelViewerFactory;
import zalleVik.gui.views.aoreView.modelView.IAOREModelViewer;
import zalleVik.gui.views.aoreView.modelView.rdlAORE.AOREModelViewerRDL;
import zalleVik.gui.views.aoreView.modelView.themeDocAORE.AOREModelViewerThemeDoc;
import zalleVik.gui.views.aoreView.modelView.viewpointAORE.AOREModelViewerViewpoint;
import zalleVik.gui.views.aoreView.persistentModel.PersistentXMLFactory;
import zalleVik.gui.views.aoreView.persistentModel.PersistentXMLHandler;
import zalleVik.gui.views.aoreView.util.treeView.ZalleVikAORETreeViewContentProvider;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;

/**
 * The view plug-in represents each of the handler than can run in the view for each "editor" state in multi page editor (each observed AORE concern model)
 * - It contains the scenarios in which the viewer of the "report"/"model view is created.
 */
public class ZalleVikAOREPluginView extends ViewPart implements ISelectionListener, EditorObserver {

  private TreeViewer viewer;
  private DrillDownAdapter drillDownAdapter;
  private Action actionFilterStemmer;
  private Action actionFilterSynonyms;
  private Action doubleClickAction;
  private Action actionSaveAOREModel;
  private Action actionSaveAOREModelAsWord;
  /**
   * Shared facade whose intermediate model feeds the filter actions, the save actions and every
   * page-based view.
   */
  private SystemFacade facade = SystemFacade.getInstance();
  /**
   * Factory that creates a fresh viewer for a model kind each time a view is built.
   */
  private AOREModelViewerFactory modelViewerFactory = AOREModelViewerFactory.getInstance();
  /**
   * Viewer most recently created by selectInput or a page-based helper; it is null until the first
   * model is shown, and the filter actions check for that.
   */
  private IAOREModelViewer modelViewer;
  private Action actionSaveRDLModelMRATFormat;
 

	/**	 * The constructor.	 */
	public ZalleVikAOREPluginView() {
	}

	/**
	 * This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
	@Override
  public void createPartControl(Composite parent) {
		// SWT.MULTI allows several tree items to be selected, but the double-click action only
		// uses the first one.
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL);
		drillDownAdapter = new DrillDownAdapter(viewer);
		viewer.setContentProvider(new ZalleVikAORETreeViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());		
		// Registration is undone in dispose; until then selectionChanged runs for every workbench
		// selection.
		getSite().getPage().addSelectionListener(this);
		// when a conffiguration is open ...
		selectionChanged(null,getSite().getPage().getSelection());
		// The call just above passes a null part, so it only sets an empty input and never reaches
		// setActiveActions, which matters because the action fields are built later by
		// makeActions.
		IEditorPart auxEditor = (getSite().getPage().getActiveEditor());
		if(auxEditor instanceof ZalleVikMultiPageEditor){
		   //when a editor page is changed...
			ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) (getSite().getPage().getActiveEditor());
			if(editor != null){
			  // Registers for page-change callbacks on the editor that is active when the view
			  // opens; selectionChanged registers again each time such an editor is selected.
			  editor.addEditorObserver(this);
			}
		}
		// makeActions must run before contributeToActionBars, because fillLocalToolBar adds the
		// action fields and disables two of them.
		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// With remove-all-when-shown, the menu is emptied and refilled by fillContextMenu each
		// time it opens.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			@Override
      public void menuAboutToShow(IMenuManager manager) {
				ZalleVikAOREPluginView.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets other plug-ins add items at the MB_ADDITIONS group added
		// in fillContextMenu.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * The view's pull-down menu is left empty.
	 */
	private void fillLocalPullDown(IMenuManager manager) {
	}

	private void fillContextMenu(IMenuManager manager) {
		// Other plug-ins can contribute there actions here
		manager.add(new Separator());
		drillDownAdapter.addNavigationActions(manager);
		// Marks the standard place where contributed actions are inserted.
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	/**
	 * The toolbar holds the three save actions followed by the drill-down navigation buttons.
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
	  manager.add(actionSaveAOREModel);
	  manager.add(actionSaveAOREModelAsWord);
	  manager.add(actionSaveRDLModelMRATFormat);
		manager.add(new Separator());
		drillDownAdapter.addNavigationActions(manager);
		// Word and MRAT saving start disabled; setActiveActions enables one of them once the model
		// kind of an editor is known.
		actionSaveAOREModelAsWord.setEnabled(false);
		actionSaveRDLModelMRATFormat.setEnabled(false);
	}

	private void makeActions() {
	  
		// Asks the facade for a stemmer-filtered model and rebuilds the tree with the viewer
		// already in use; if no viewer has been built yet, it only shows a message.
		actionFilterStemmer = new Action() {
			@Override
      public void run() {
			  if(modelViewer!=null){
			  Req2IntModelParser model = facade.filterIntermediateModel(Constants.FILTER_STEMMER);
			  Object builtModel = modelViewer.buildView(model);
			  viewer.setInput(builtModel);
			  showMessage("Model filtered by stemmer");
			  } else {
				  showMessage("You cannot filter the view. A model needs to be created in the view first.");}
			}
		};
		actionFilterStemmer.setText("Filter with stemmer");
		actionFilterStemmer.setToolTipText("Filter with stemmer");
		actionFilterStemmer.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().
				getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK));
		
		// Same flow as the stemmer filter, using the synonym filter constant.
		actionFilterSynonyms = new Action() {
			@Override
      public void run() {
			  if(modelViewer!=null){
				  Req2IntModelParser model = facade.filterIntermediateModel(Constants.FILTER_SYNONYMS);
				  Object builtModel = modelViewer.buildView(model);
				  viewer.setInput(builtModel);	
				  showMessage("Model filtered by synonyms");
			  } else {
				  showMessage("You cannot filter the view. A model needs to be created in the view first.");}
			}
		};
		actionFilterSynonyms.setText("Filter synonyms");
		actionFilterSynonyms.setToolTipText("Filter synonyms");
		actionFilterSynonyms.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().
				getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK));
		
		// Saves the facade's current model as XML; when the facade has no model, the user is told
		// and nothing is written.
		actionSaveAOREModel = new Action() {
			@Override
      public void run() {
			  Req2IntModelParser model = facade.getIntermediateModel();
			  if(model!= null){
			    saveAOREModelInXML(model);
			  } else {
			    showMessage("The model is Empty, therefore cannot be saved");
			  }
			}
		};
		actionSaveAOREModel.setText("Persist AORE model in File");
		actionSaveAOREModel.setToolTipText("Persist AORE model in File");
		actionSaveAOREModel.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("save"));
		
		// Generates the specification file; enabled only for viewpoint models by setActiveActions.
		actionSaveAOREModelAsWord = new Action() {
		  @Override
      public void run() {
        Req2IntModelParser model = facade.getIntermediateModel();
        if(model!= null){
          saveAOREModelInWord(model);
        } else {
          showMessage("The model is Empty, therefore cannot be saved");
        } 
      }
    };
    actionSaveAOREModelAsWord.setText("Generate Specification in Word File");
    actionSaveAOREModelAsWord.setToolTipText("Generate Specification in Word File");
    actionSaveAOREModelAsWord.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("word"));
    
    // Writes the model in the MRAT tool format; enabled only for RDL models by setActiveActions.
    actionSaveRDLModelMRATFormat = new Action() {
      @Override
      public void run() {
        Req2IntModelParser model = facade.getIntermediateModel();
        if(model!= null){
          saveAOREModelInMRATFormat(model);
        } else {
          showMessage("The model is Empty, therefore cannot be saved");
        } 
      }
    };
    actionSaveRDLModelMRATFormat.setText("Persist AORE model in MRAT Tool format");
    actionSaveRDLModelMRATFormat.setToolTipText("Persist AORE model as MRAT tool format");
    actionSaveRDLModelMRATFormat.setImageDescriptor(ZalleVikPlugin.getDefault().getImageRegistry().getDescriptor("rdl_file"));
    
    doubleClickAction = new Action() {
      @Override
      public void run() {
        // A TreeViewer's selection is structured, so the cast holds; on an empty selection
        // getFirstElement gives null and no dialog opens.
        Object obj = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
        if (obj != null)
          showMessage(obj.toString());
      }
    };
    
  }

	private void hookDoubleClickAction() {
		// Every double-click on the tree runs doubleClickAction directly.
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
      public void doubleClick(DoubleClickEvent event) {
				doubleClickAction.run();
			}
		});
	}

   private void showMessage(String message) {
    // The dialog is parented to the viewer's shell, so it needs the control created in
    // createPartControl.
    MessageDialog.openInformation(
      viewer.getControl().getShell(),
      "ZalleVik AORE View",
      message);
  }

	@Override
	public void dispose() {
		// Stops selection callbacks before detaching from editors.
		getSite().getPage().removeSelectionListener(this);
		// Only editors already instantiated are detached: getEditor(false) does not restore an
		// editor, so it returns null for one that is not yet restored, and the instanceof test
		// then skips it.
		for (IEditorReference reference : getSite().getPage().getEditorReferences()) {
			if (reference.getEditor(false) instanceof ZalleVikMultiPageEditor)
				((ZalleVikMultiPageEditor) reference.getEditor(false)).removeEditorObserver(this);
		}
		super.dispose();
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	@Override
  public void setFocus() {
	  System.out.println("setFocus() Viewer1");
		// Passes focus on to the tree control.
		viewer.getControl().setFocus();
    System.out.println("setFocus() Viewer 2");
 
	}
	
	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection){
		System.out.println("selectionChanged BEGIN");
		Object input = null;
		if (part == null) {
      System.out.println("selectionChanged 2");
      input =  selectInput(-1, null);
    }
    if (part instanceof ZalleVikMultiPageEditor) {
      System.out.println("selectionChanged 3");
      ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor) part;
      editor.addEditorObserver(this);
      // Builds from the editor's own parser, not from the facade's intermediate model that the
      // page-based views use.
      input =  selectInput(editor.getAoreModel(), editor.currentParser());
      System.out.println("editor BBBB " + editor.getAoreModel());
      setActiveActions(editor.getAoreModel());
    }
    viewer.setInput(input);
    System.out.println("selectionChanged END");
	}
	
	/**
	 * For viewpoint models Word is on and MRAT is off; for RDL models MRAT is on and Word is off;
	 * for theme-doc models both are off. Any other value leaves both as they were. XML saving is
	 * never disabled here.
	 */
	private void setActiveActions(int aoreModel) {
	  switch(aoreModel){
    case Constants.MODEL_VIEW_POINT : actionSaveAOREModelAsWord.setEnabled(true);
             actionSaveRDLModelMRATFormat.setEnabled(false);
             break;
    case Constants.MODEL_RDL : actionSaveRDLModelMRATFormat.setEnabled(true);
             actionSaveAOREModelAsWord.setEnabled(false);
             break;
    case Constants.MODEL_THEME_DOC : actionSaveAOREModelAsWord.setEnabled(false);
             actionSaveRDLModelMRATFormat.setEnabled(false);
             break;
     default: break;       
	  }
  }

  /**
   * A model kind of -1 means "no editor": it returns null and leaves modelViewer unchanged. Any
   * other kind replaces modelViewer with a new tree viewer for that kind and returns the view
   * built from the given parser.
   */
  private Object selectInput(int aoreModel, Req2IntModelParser editorParser){
		 Object input = null;
		 System.out.println("selectInput 1");
		if (aoreModel == -1) {
      return input;}
    
    System.out.println("selectInput 2");
		// must be the active editor
		modelViewer = modelViewerFactory.createAOREModelViewer(aoreModel,Constants.VIEWER_TYPE_IS_TREE);
		Object builtModel = modelViewer.buildView(editorParser);
		input = builtModel;
		return input;
		}
		
	@Override
	public void editorPageChanged(EditorEvent event) {
	  // Input stays null unless the model kind and page index match a case and the editor's
	  // selection is non-empty; the tree is set either way, so an unsupported page or an empty
	  // selection clears it.
	  IWorkbenchPart part = event.getPart();
	  Object input = null;
	  if(part instanceof ZalleVikMultiPageEditor){
	    System.out.println("editorPageChanged 1");
	    ZalleVikMultiPageEditor editor = (ZalleVikMultiPageEditor)part;
	    int aoreModel = editor.getAoreModel();
	    switch(aoreModel){
	    case Constants.MODEL_VIEW_POINT : int page = editor.getActiveInternalPage();
	             System.out.println("editorPageChanged 2");
	             input = buildViewViewpointPageBased(page, event);
	             break;
	    case Constants.MODEL_RDL : int pageRDL = editor.getActiveInternalPage();
	             input = buildViewRDLPageBased(pageRDL,event);
	             break;
	    case Constants.MODEL_THEME_DOC : int pageTheme = editor.getActiveInternalPage();
	             input = buildViewThemePageBased(pageTheme,event);
	             break;
	    default : break;
	    }
	    // Keeps the save actions in line with the model kind after each page change.
	    setActiveActions(aoreModel);
	  }
	  viewer.setInput(input);
    // After a page-focused view is shown, both filter actions are disabled.
    actionFilterStemmer.setEnabled(false);
    actionFilterSynonyms.setEnabled(false);
    
	}
	
  /**
   * Picks the view from the editor's active internal page. The first three pages pass the first
   * selected element as it is. The requirements page expects that element to be a TreeObject and
   * passes its content instead. For any other page index the method returns null.
   */
  private Object buildViewViewpointPageBased(int pageIndex, EditorEvent event) {
    Object returnInput = null;
    switch(pageIndex){
      case Constants.MULTIPAGE_VP_MODEL_PAGE_VIEWPOINT : // Viewpoint details
               ISelection selection = event.getSelection();
               Object obj;
               if((selection != null) && (!selection.isEmpty())){
                obj = ((IStructuredSelection) selection).getFirstElement();
                returnInput = buildViewVPpage(obj);
               }             
               break;
      case Constants.MULTIPAGE_VP_MODEL_PAGE_EARLY_ASPECT :// Early Aspects of Viewpoint
              ISelection selection2 = event.getSelection();
              if((selection2 != null) && (!selection2.isEmpty())){
                obj = ((IStructuredSelection) selection2).getFirstElement();
                returnInput = buildViewEApage(obj);
              }  
               break;
      case Constants.MULTIPAGE_VP_MODEL_PAGE_FUNCTIONAL_EARLY_ASPECT : //Functional Aspects of viewpoint
                ISelection selection3 = event.getSelection();
                if((selection3 != null) && (!selection3.isEmpty())){
                  obj = ((IStructuredSelection) selection3).getFirstElement();
                  returnInput = buildViewFunctionalEApage(obj);
                }  
               break;
      case Constants.MULTIPAGE_VP_MODEL_PAGE_REQUIREMENT_VP : //Requirements in Viewpoint (Non-Functional E.A.s)
               ISelection selection4 = event.getSelection();
               if((selection4 != null) && (!selection4.isEmpty())){
                 obj = ((IStructuredSelection) selection4).getFirstElement();
                 TreeObject objConc = (TreeObject) obj;
                 Object abstractionOrRequirement = objConc.getContent();
                 returnInput = buildViewRequirementsVPpage(abstractionOrRequirement);
               }
                break;
      
     default :
    }
    return returnInput;
  }

  /**
   * Replaces modelViewer with a new viewpoint viewer and casts it; this depends on the factory
   * returning an AOREModelViewerViewpoint for MODEL_VIEW_POINT. The view is built from the
   * facade's model.
   */
  private Object buildViewVPpage(Object viewpointOrRequirement) {
    Object returnInput = null;
    modelViewer = modelViewerFactory.createAOREModelViewer(Constants.MODEL_VIEW_POINT,Constants.VIEWER_TYPE_IS_TREE);
    AOREModelViewerViewpoint aux = (AOREModelViewerViewpoint)modelViewer;
    returnInput = aux.buildViewViewpointPage(facade.getIntermediateModel(), viewpointOrRequirement);
    return returnInput;
   }
  
  /**
   * Same pattern as buildViewVPpage, but builds the early-aspect page view.
   */
  private Object buildViewEApage(Object earlyAspectOrRequirement) {
    Object returnInput = null;
    modelViewer = modelViewerFactory.createAOREModelViewer(Constants.MODEL_VIEW_POINT,Constants.VIEWER_TYPE_IS_TREE);
    AOREModelViewerViewpoint aux = (AOREModelViewerViewpoint)modelViewer;
    returnInput = aux.buildViewEarlyAspectPage(facade.getIntermediateModel(), earlyAspectOrRequirement);
    return returnInput;
   }

  /**
   * Same pattern, but builds the functional-aspect page view.
   */
  private Object buildViewFunctionalEApage(Object funcEarlyAspectOrRequirement) {
    Object returnInput = null;
    modelViewer = modelViewerFactory.createAOREModelViewer(Constants.MODEL_VIEW_POINT,Constants.VIEWER_TYPE_IS_TREE);
    AOREModelViewerViewpoint aux = (AOREModelViewerViewpoint)modelViewer;
    returnInput = aux.buildViewFunctionalAspectPage(facade.getIntermediateModel(), funcEarlyAspectOrRequirement);
    return returnInput;
  }

  /**
   * Same pattern, but builds the view of the requirements within a viewpoint.
   */
  private Object buildViewRequirementsVPpage(Object abstractionOrRequirement) {
    Object returnInput = null;
    modelViewer = modelViewerFactory.createAOREModelViewer(Constants.MODEL_VIEW_POINT,Constants.VIEWER_TYPE_IS_TREE);
    AOREModelViewerViewpoint aux = (AOREModelViewerViewpoint)modelViewer;
    returnInput = aux.buildViewRequirementsVPPage(facade.getIntermediateModel(), abstractionOrRequirement);
    return returnInput;
  }

  /**
   * On both RDL pages, the first selected element must be a TreeObject whose content is a Concern;
   * the casts fail otherwise. Other page indexes give null.
   */
  private Object buildViewRDLPageBased(int pageIndex, EditorEvent event) {
    Object returnInput = null;
    switch(pageIndex){
    case Constants.MULTIPAGE_RDL_MODEL_PAGE_CONCERN :  //Concerns   - for the treeView is AORE Theme descriptors
              ISelection selection = event.getSelection();
              Object obj;
              if((selection != null) && (!selection.isEmpty())){
                obj = ((IStructuredSelection) selection).getFirstElement();
                TreeObject objConc = (TreeObject) obj;
                Concern concernSelected = (Concern)objConc.getContent();
                returnInput = buildViewConcernPage(concernSelected);
              }             
             break;
    case Constants.MULTIPAGE_RDL_MODEL_PAGE_CONCERN_RELATIONSHIPS : //Concern covering "AORE theme relationships" as Relationship
             ISelection selectionRel = event.getSelection();
             if((selectionRel != null) && (!selectionRel.isEmpty())){
               obj = ((IStructuredSelection) selectionRel).getFirstElement();
               TreeObject objConc = (TreeObject) obj;
               Concern concernSelected = (Concern)objConc.getContent();
               returnInput = buildViewConcernRelationshipsPage(concernSelected);
             }
             break;
    default : 
    }
    return returnInput;
  }

  /**
   * Replaces modelViewer with a new RDL viewer, which the cast expects the factory to return for
   * MODEL_RDL.
   */
  private Object buildViewConcernPage(Concern concern) {
    Object returnInput = null;
    modelViewer = modelViewerFactory.createAOREModelViewer(Constants.MODEL_RDL,Constants.VIEWER_TYPE_IS_TREE);
    AOREModelViewerRDL aux = (AOREModelViewerRDL)modelViewer;
    returnInput = aux.buildViewConcernPage(facade.getIntermediateModel(), concern);
    return returnInput;
  }
  
  /**
   * Same as buildViewConcernPage, but builds the relationships view for the chosen concern.
   */
  private Object buildViewConcernRelationshipsPage(Concern concern) {
    Object returnInput = null;
    modelViewer = modelViewerFactory.createAOREModelViewer(Constants.MODEL_RDL,Constants.VIEWER_TYPE_IS_TREE);
    AOREModelViewerRDL aux = (AOREModelViewerRDL)modelViewer;
    returnInput = aux.buildViewConcernRelationshipsPage(facade.getIntermediateModel(), concern);
    return returnInput;
  }

  /**
   * On both theme pages, the first selected element must be a TreeObject; its content is passed on
   * uncast. Other page indexes give null.
   */
  private Object buildViewThemePageBased(int pageIndex, EditorEvent event) {
    Object returnInput = null;
    switch(pageIndex){
    case Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_THEME : //Theme Model - Theme tree treeviewer
             ISelection selection = event.getSelection();
             Object obj;
             if((selection != null) && (!selection.isEmpty())){
               obj = ((IStructuredSelection) selection).getFirstElement();
               TreeObject objAux = (TreeObject) obj;
               Object objSelected = objAux.getContent();               
               returnInput = buildViewThemePage(objSelected);
             }                          
             break;
    case Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_REQUIREMENT : //Requirements in Theme and Goals
             ISelection selectionRequirement = event.getSelection();
             if((selectionRequirement != null) && (!selectionRequirement.isEmpty())){
               obj = ((IStructuredSelection) selectionRequirement).getFirstElement();
               TreeObject objAux = (TreeObject) obj;
               Object objSelected = objAux.getContent();               
               returnInput = buildViewThemeRequirementPage(objSelected);
             }                          
             break;
    default : 
    
    }
    return returnInput;
  }

  /**
   * Replaces modelViewer with a new theme-doc viewer and builds the theme page from the facade's
   * model.
   */
  private Object buildViewThemePage(Object objSelected) {
    Object returnInput = null;
    modelViewer = modelViewerFactory.createAOREModelViewer(Constants.MODEL_THEME_DOC,Constants.VIEWER_TYPE_IS_TREE);
    AOREModelViewerThemeDoc aux = (AOREModelViewerThemeDoc)modelViewer;
    returnInput = aux.buildViewThemePage(facade.getIntermediateModel(),objSelected);
    return returnInput;
  }
  
  /**
   * Same as buildViewThemePage, but builds the requirements view of the selected theme element.
   */
  private Object buildViewThemeRequirementPage(Object objSelected) {
    Object returnInput = null;
    modelViewer = modelViewerFactory.createAOREModelViewer(Constants.MODEL_THEME_DOC,Constants.VIEWER_TYPE_IS_TREE);
    AOREModelViewerThemeDoc aux = (AOREModelViewerThemeDoc)modelViewer;
    returnInput = aux.buildViewThemeRequirementsPage(facade.getIntermediateModel(),objSelected);
    return returnInput;
  }


  /**
   * Writes the handler's file; a file that cannot be written is reported to the user.
   * @return true if the file was written
   */
  private boolean persisted(PersistentXMLHandler handler) {
    try {
      handler.persistXMLFile();
      return true;
    } catch (IllegalStateException e) {
      // The dialog joins the exception's message with its cause's message; for example "Cannot
      // write" with the cause "Access denied" shows "Cannot write: Access denied".
      showMessage(e.getMessage() + ": " + e.getCause().getMessage());
      return false;
    }
  }

  /**
   * Reuses the path already recorded on the model; when none is recorded, the path is derived from
   * the input file name and stored as a persistent property on the original input file.
   */
  private void saveAOREModelInXML(Req2IntModelParser model) {
    int aoreModel = model.getAOREModelselected();
    String outputFile = model.getPersistedFilePath();
    if(outputFile == null){
      System.out.println("XML file path persistent property" + model.getInputFileName());
      IFile originalFile = model.getOriginalInputFile();
      String inputFolderPath = ConversionUtilities.folderWhereIsFile(model.getInputFileName());
      String inputFileName = ConversionUtilities.nameFileWithoutExtension(model.getInputFileName());
      // The folder and base name are joined directly: if the helpers give "proj/" and "req", the
      // output is "proj/req_pers.xml".
      outputFile = inputFolderPath+inputFileName+"_pers.xml";
      try {
        originalFile.setPersistentProperty(new QualifiedName("ZalleVik", "ZalleVikPersistedXMLFile"), outputFile);
      } catch (CoreException e) {
        // If the property cannot be stored, the stack trace is printed and the save still goes
        // ahead with the derived path.
        e.printStackTrace();
      }
    }
    PersistentXMLFactory factory = PersistentXMLFactory.getInstance();
    // The model kind selects the handler type, and the output-kind constant selects XML output.
    PersistentXMLHandler handler = factory.createPersistentXMLHandler(aoreModel,outputFile, Constants.OUTPUT_FILE_IS_XML,model);
    // On failure persisted has already shown its own message, so returning here avoids a second,
    // success message.
    if (!persisted(handler))
      return;
    showMessage("XML File Saved in " + outputFile);
  }
  
  /**
   * The path is always derived and never stored. For example, the helpers giving "proj/" and "req"
   * yield "proj/req_spec.xml", written with the Word output kind.
   */
  private void saveAOREModelInWord(Req2IntModelParser model) {
    int aoreModel = model.getAOREModelselected();
    String inputFolderPath = ConversionUtilities.folderWhereIsFile(model.getInputFileName());
    String inputFileName = ConversionUtilities.nameFileWithoutExtension(model.getInputFileName());
    String outputFile = inputFolderPath+inputFileName+"_spec.xml";
    PersistentXMLFactory factory = PersistentXMLFactory.getInstance();
    PersistentXMLHandler handler = factory.createPersistentXMLHandler(aoreModel,outputFile, Constants.OUTPUT_FILE_IS_WORD,model);
    if (!persisted(handler))
      return;
    showMessage("XML File Saved in " + outputFile);
  }
  
  /**
   * The path is always derived. For example, "proj/" and "req" yield "proj/req_mrat.rdl", written
   * with the MRAT tool output kind.
   */
  private void saveAOREModelInMRATFormat(Req2IntModelParser model) {
    int aoreModel = model.getAOREModelselected();
    String inputFolderPath = ConversionUtilities.folderWhereIsFile(model.getInputFileName());
    String inputFileName = ConversionUtilities.nameFileWithoutExtension(model.getInputFileName());
    String outputFile = inputFolderPath+inputFileName+"_mrat.rdl";
    PersistentXMLFactory factory = PersistentXMLFactory.getInstance();
    PersistentXMLHandler handler = factory.createPersistentXMLHandler(aoreModel,outputFile, Constants.OUTPUT_FILE_IS_MRAT_TOOL,model);
    // Stops here on failure so that only the error dialog from persisted is shown.
    if (!persisted(handler))
      return;
    showMessage("MRAT RDL File Saved in " + outputFile);
  }


}
