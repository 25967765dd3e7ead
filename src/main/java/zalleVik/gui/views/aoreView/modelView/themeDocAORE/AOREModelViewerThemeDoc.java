/*
 * Abstract theme document viewer that adds page builders for a theme page and a theme requirements
 * page. Each builder accepts either a Theme or a ThemeRequirement.
 */
package zalleVik.gui.views.aoreView.modelView.themeDocAORE;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.gui.views.aoreView.modelView.IAOREModelViewer;

public abstract class AOREModelViewerThemeDoc implements IAOREModelViewer {

	public abstract Object buildView(Req2IntModelParser currentModel);

	public abstract Object buildViewThemePage(Req2IntModelParser currentModel,
			Object themeOrRequirement);

	public abstract Object buildViewThemeRequirementsPage(Req2IntModelParser currentModel, Object requirementOrTheme);
	
}
