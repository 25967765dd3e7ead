package zalleVik.gui.views.aoreView.modelView;

import zalleVik.gui.views.aoreView.modelView.rdlAORE.AOREModelViewerRDLTreeBased;
import zalleVik.gui.views.aoreView.modelView.themeDocAORE.AOREModelViewerThemeTreeBased;
import zalleVik.gui.views.aoreView.modelView.viewpointAORE.AOREModelViewerViewpointTreeBased;

public class AOREModelViewerFactory {

	private static AOREModelViewerFactory instance = null;
	
	private AOREModelViewerFactory() {
	}
	
	public static AOREModelViewerFactory getInstance() {
		if (instance == null) {
			instance = new AOREModelViewerFactory();
		}
		return instance;
	}
	
	public IAOREModelViewer createAOREModelViewer(int model, int type) {
		IAOREModelViewer returnValue = null;
		switch (model) {
		case 1:
			if (type == 1) {
				returnValue = new AOREModelViewerViewpointTreeBased();
			}
			break;
		case 2:
			if (type == 1) {
				returnValue = new AOREModelViewerRDLTreeBased();
			}
			break;
		case 3:
			if (type == 1) {
				returnValue = new AOREModelViewerThemeTreeBased();
			}
			break;
		}
		return returnValue;
	}
}
