/*
 * Contract for turning a parsed requirements model into a viewer input object.
 */
package zalleVik.gui.views.aoreView.modelView;

import zalleVik.businessLogic.core.Req2IntModelParser;

public interface IAOREModelViewer {

	public Object buildView(Req2IntModelParser currentModel);

}
