package zalleVik.gui.views.aoreView.modelView.viewpointAORE;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.gui.views.aoreView.modelView.IAOREModelViewer;

/**
 * View builders for the viewpoint-based model. Each page method accepts either an abstraction or a
 * requirement, so a caller can pass whichever element is selected. Results are typed as Object so
 * that each implementation chooses its own node type.
 */
public abstract class AOREModelViewerViewpoint implements IAOREModelViewer {

    /**
     * Builds the overview of the whole model, rather than a page for one element.
     */
    @Override
    public abstract Object buildView(Req2IntModelParser currentModel);

    /**
     * Builds a View page to show the contents of one viewpoint:
     * - viewpoint synonyms, lexical variations and collocations
     * - viewpoint crosscutting concerns (early aspects allocated to different requirements of this viewpoint)
     *
     * @param currentModel          The analyzed model containing information on the viewpoint.
     * @param viewpointOrRequirement The viewpoint, or a requirement of this viewpoint, that must be shown in this view.
     * @return Parent node.
     */
    public abstract Object buildViewViewpointPage(Req2IntModelParser currentModel, Object viewpointOrRequirement);

    /**
     * Builds a View page to show the contents of an Early Aspect:
     * - terms synonyms, lexical variations and collocations
     * - viewpoints that are crosscutted
     *
     * @param currentModel            The analyzed model containing information on the Early Aspect.
     * @param earlyAspectOrRequirement The Early Aspect, or a requirement where this EA is allocated to, that must be shown in this view.
     * @return Parent node.
     */
    public abstract Object buildViewEarlyAspectPage(Req2IntModelParser currentModel, Object earlyAspectOrRequirement);

    /**
     * Builds a View page to show the contents of a Functional Early Aspect:
     * - terms synonyms, lexical variations and collocations
     * - viewpoints that fan-in with this functional aspect and the particular requirements.
     *
     * @param currentModel                   The analyzed model containing information on the Functional Early Aspect.
     * @param funcEarlyAspectOrRequirement The FunctionalEarlyAspect, or a requirement where this EA is allocated to, that must be shown in this view.
     * @return Parent node.
     */
    public abstract Object buildViewFunctionalAspectPage(Req2IntModelParser currentModel, Object funcEarlyAspectOrRequirement);

    /**
     * Builds a View to show the contents of a viewpoint, an early aspect, a functional early aspect or a requirement.
     *
     * @param currentModel          The analyzed model containing information on the abstraction.
     * @param abstractionOrRequirement The viewpoint, early aspect, functional early aspect or requirement that must be shown.
     * @return Parent node.
     */
    public abstract Object buildViewRequirementsVPPage(Req2IntModelParser currentModel, Object abstractionOrRequirement);
}
