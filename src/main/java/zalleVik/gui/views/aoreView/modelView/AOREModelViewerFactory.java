/*
 * A lazily created single factory that maps a model constant and a viewer-type constant to a
 * concrete tree-based viewer. Only the tree viewer type is handled, for each of the viewpoint, RDL
 * and theme document models. Any other combination yields null, so callers must check the result
 * before calling buildView.
 */
package zalleVik.gui.views.aoreView.modelView;

import zalleVik.businessLogic.util.Constants;
import zalleVik.gui.views.aoreView.modelView.rdlAORE.AOREModelViewerRDLTreeBased;
import zalleVik.gui.views.aoreView.modelView.themeDocAORE.AOREModelViewerThemeTreeBased;
import zalleVik.gui.views.aoreView.modelView.viewpointAORE.AOREModelViewerViewpointTreeBased;

public class AOREModelViewerFactory {

	private static AOREModelViewerFactory instance = null;
	
	private AOREModelViewerFactory() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static AOREModelViewerFactory getInstance() {
		if (instance == null) {
			instance = new AOREModelViewerFactory();
		}
		return instance;
	}
	
	public IAOREModelViewer createAOREModelViewer(int model, int type) {
		IAOREModelViewer returnValue = null;
		switch (model) {
		case Constants.MODEL_VIEW_POINT:
			if (type == Constants.VIEWER_TYPE_IS_TREE) {
				returnValue = new AOREModelViewerViewpointTreeBased();
			}
			break;
		case Constants.MODEL_RDL:
			if (type == Constants.VIEWER_TYPE_IS_TREE) {
				returnValue = new AOREModelViewerRDLTreeBased();
			}
			break;
		case Constants.MODEL_THEME_DOC:
			if (type == Constants.VIEWER_TYPE_IS_TREE) {
				returnValue = new AOREModelViewerThemeTreeBased();
			}
			break;
		}
		return returnValue;
	}
}
