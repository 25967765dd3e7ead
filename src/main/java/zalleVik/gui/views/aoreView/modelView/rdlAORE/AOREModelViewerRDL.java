/*
 * Abstract RDL viewer that adds two per-concern page builders to the general model view: one for a
 * concern's properties and one for its requirements.
 */
package zalleVik.gui.views.aoreView.modelView.rdlAORE;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.gui.views.aoreView.modelView.IAOREModelViewer;

public abstract class AOREModelViewerRDL implements IAOREModelViewer {

	public abstract Object buildView(Req2IntModelParser currentModel);

	public abstract Object buildViewConcernPage(Req2IntModelParser currentModel, Concern concern);
	
	public abstract Object buildViewConcernRelationshipsPage(Req2IntModelParser currentModel, Concern concern);

}
