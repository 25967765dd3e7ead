/*
 * Builds one form page of the multi-page editor whose body is a master/details block chosen from
 * the model kind and page number. The constructor picks the block once. When Eclipse Forms later
 * calls createFormContent, the page sets its heading and hands the managed form to that block,
 * which lays out the content. Each block receives this page as its owner, and getBlock exposes the
 * chosen block to callers.
 */
package zalleVik.gui.editors;

import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.editors.rdlAORE.concernPage.ConcernMasterBlock;
import zalleVik.gui.editors.rdlAORE.relationshipsPage.ConcernRelationshipsMasterBlock;
import zalleVik.gui.editors.themeDocAORE.requirementPage.RequirementMasterBlock;
import zalleVik.gui.editors.themeDocAORE.themePage.ThemeMasterBlock;
import zalleVik.gui.editors.viewpointAORE.earlyAspectsPage.EarlyAspectMasterBlock;
import zalleVik.gui.editors.viewpointAORE.functionalAspectPage.FunctionalAspectMasterBlock;
import zalleVik.gui.editors.viewpointAORE.requirementPage.RequirementVPMasterBlock;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.ViewpointMasterBlock;

import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.MasterDetailsBlock;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class MasterDetailsPage extends FormPage {
	private MasterDetailsBlock block;
	/**
	 * Heading shown on the form body, separate from titleTab, which the superclass uses as the tab
	 * label.
	 */
	private String titlePage;

	/**
	 * Class constructor
	 */

	public MasterDetailsPage(FormEditor editor, int aoreModel, int page, String id, String titleTab, String titlePage) {
		super(editor, id, titleTab);
	    this.titlePage = titlePage;
		// 1 = viewpoint model, 2 = RDL model, 3 = theme model
		switch (aoreModel) {
		
		case Constants.MODEL_VIEW_POINT:
			if(page == Constants.MULTIPAGE_VP_MODEL_PAGE_VIEWPOINT){
				block = new ViewpointMasterBlock(this);
			} else {
				if(page == Constants.MULTIPAGE_VP_MODEL_PAGE_EARLY_ASPECT){
					block = new EarlyAspectMasterBlock(this);
				} else {
					if(page == Constants.MULTIPAGE_VP_MODEL_PAGE_FUNCTIONAL_EARLY_ASPECT)
						block = new FunctionalAspectMasterBlock(this);
					else if(page == Constants.MULTIPAGE_VP_MODEL_PAGE_REQUIREMENT_VP)
						block = new RequirementVPMasterBlock(this);
					}
			}
			break;	
			
		case Constants.MODEL_RDL:
			if(page == Constants.MULTIPAGE_RDL_MODEL_PAGE_CONCERN)
				block = new ConcernMasterBlock(this);
			else if(page == Constants.MULTIPAGE_RDL_MODEL_PAGE_CONCERN_RELATIONSHIPS)
					block = new ConcernRelationshipsMasterBlock(this);
			break;
			
		case Constants.MODEL_THEME_DOC:
			if(page == Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_THEME)
				block = new ThemeMasterBlock(this);
			else if(page == Constants.MULTIPAGE_THEME_DOC_MODEL_PAGE_REQUIREMENT)
					block = new RequirementMasterBlock(this);
		}
	}

	/**
	 * Relies on the constructor having assigned block; the heading is set before the block fills
	 * the form.
	 */
	protected void createFormContent(IManagedForm managedForm) {
		final ScrolledForm form = managedForm.getForm();
		form.setText(titlePage);
		block.createContent(managedForm);
	}

	public MasterDetailsBlock getBlock() {
		return block;
	}
}
