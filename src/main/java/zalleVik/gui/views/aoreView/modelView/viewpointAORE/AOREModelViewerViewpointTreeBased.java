/*
 * Builds the tree-node hierarchies that display a viewpoint-based requirements model, using
 * TreeParent for folders and TreeObject for leaves. buildView produces one tree for the whole
 * model. The other public entry points build a detail page for a single selected object: each
 * checks the object's runtime type and hands it to a private builder. A selected Requirement
 * always goes to the same requirement page, whichever entry point receives it. Each builder casts
 * the generic model to Req2IntModelParserViewPoint and reads from it directly; no state is kept
 * between calls. Every result is wrapped in an outer TreeParent with an empty label.
 */
package zalleVik.gui.views.aoreView.modelView.viewpointAORE;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA.FunctionalEarlyAspectCollocation;
import zalleVik.businessLogic.core.viewPointModel.collocations.nonfunctionalEA.EarlyAspectCollocation;
import zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint.ViewPointCollocation;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalCCRelationship;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.ViewpointRequirements;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.EarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.FunctionalEarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.ViewPointLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.synonyms.EarlyAspectSynonym;
import zalleVik.businessLogic.core.viewPointModel.synonyms.FunctionalEarlyAspectSynonym;
import zalleVik.businessLogic.core.viewPointModel.synonyms.ViewPointSynonym;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;
import zalleVik.gui.views.aoreView.util.visualizers.ViewpointPropertiesVisualizer;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Declares no fields, so each call builds a fresh tree from the model it is given, and one
 * instance can serve any number of calls.
 */
public class AOREModelViewerViewpointTreeBased extends AOREModelViewerViewpoint {

    /**
     * Builds the general tree model for Viewpoint-based AORE model
     *
     * @param currentModel currentModel
     * @return Parent node.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object buildView(Req2IntModelParser currentModel) {

        // Assigned only at the very end; the returned node has an empty label and holds the
        // labeled model root as its single child.
        TreeParent invisibleRoot = null;
        // The cast needs the viewpoint flavour of the model. Any other Req2IntModelParser subtype
        // throws ClassCastException here, before any node is built.
        Req2IntModelParserViewPoint modelReq = (Req2IntModelParserViewPoint) currentModel;

        /** ViewPoints and Requirements Root Node **/
        Map viewPoints = modelReq.getViewPoints();

        // First section: one child per viewpoint, each holding one leaf per requirement of that
        // viewpoint. Children follow the iteration order of the model's maps.
        TreeParent viewPointNode = new TreeParent("Viewpoint");
        for (Iterator iter = viewPoints.values().iterator(); iter.hasNext(); ) {
            ViewPoint vp = (ViewPoint) iter.next();
            TreeParent son = new TreeParent(vp);
            viewPointNode.addChild(son);
            for (Iterator reqs = vp.getRequirements().values().iterator(); reqs.hasNext(); ) {
                Requirement req = (Requirement) reqs.next();
                TreeObject grandson = new TreeObject(req);
                son.addChild(grandson);
            }
        }

        /** Early Aspects and their requirements Root Node **/
        Map earlyAspects = modelReq.getEarlyAspects();
        // Second section has the same shape as the first, listing each early aspect with the
        // requirements it holds.
        TreeParent earlyAspectNode = new TreeParent("Early Aspect");
        for (Iterator iterEA = earlyAspects.values().iterator(); iterEA.hasNext(); ) {
            EarlyAspect ea = (EarlyAspect) iterEA.next();
            TreeParent son = new TreeParent(ea);
            earlyAspectNode.addChild(son);
            for (Iterator reqs = ea.getRequirements().values().iterator(); reqs.hasNext(); ) {
                Requirement req = (Requirement) reqs.next();
                TreeObject grandson = new TreeObject(req);
                son.addChild(grandson);
            }
        }

        /** Early Aspects Crosscutting relationships Root Node **/

        // 1: Early Aspects
        TreeParent earlyAspectRelsNode = new TreeParent("Crosscutting: Early Aspect");
        // The same earlyAspects map is walked a second time. Each early aspect therefore appears
        // here and again in the second section, as two separate node objects.
        for (Iterator iterEARels = earlyAspects.values().iterator(); iterEARels.hasNext(); ) {
            EarlyAspect ea = (EarlyAspect) iterEARels.next();
            TreeParent son = new TreeParent(ea);
            earlyAspectRelsNode.addChild(son);

            // 2: Viewpoints that are crosscut
            Set viewpoints = modelReq.getEarlyAspectsViewPoints(ea);
            // The fixed "Viewpoints Crosscut" folder is added under every early aspect, so an
            // aspect that crosscuts nothing still shows an empty folder.
            TreeParent eaVPsNode = new TreeParent("Viewpoints Crosscut");
            son.addChild(eaVPsNode);
            for (Iterator iterVPs = viewpoints.iterator(); iterVPs.hasNext(); ) {
                ViewPoint vp = (ViewPoint) iterVPs.next();
                TreeParent grandson = new TreeParent(vp);
                eaVPsNode.addChild(grandson);

                // 3: Requirements that join
                Collection requirJPs = modelReq.getRequirementsJPs(ea, vp);
                // These results are used without null checks, unlike the per-page builders. The
                // model must return empty containers, not null, or this loop fails.
                Iterator iterJPs = requirJPs.iterator();

                // Each crosscut viewpoint gets its own "Join Points" folder. The nesting is
                // aspect, "Viewpoints Crosscut", viewpoint, "Join Points", then one requirement
                // leaf per join point.
                TreeParent jpsNode = new TreeParent("Join Points");
                grandson.addChild(jpsNode);
                // Requirements belonging to the particular Viewpoint.
                while (iterJPs.hasNext()) {
                    Requirement req = (Requirement) iterJPs.next();
                    TreeObject grandGrandson = new TreeObject(req);
                    jpsNode.addChild(grandGrandson);
                }
            }
        }

        /** Functional Crosscutting Relationships Root Node **/
        // 1: Functional Aspects
        TreeParent functionalCCRootNode = new TreeParent("Crosscutting: Functional Crosscutting");
        // Walks every functional early aspect, but only those that pass the fan-in filter below
        // get a node; filtered ones leave no trace in this tree.
        Iterator iterFunctionalCC = modelReq.getFunctionalEarlyAspects().values().iterator();
        while (iterFunctionalCC.hasNext()) {
            FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) iterFunctionalCC.next();

            // HEURISTICS: Show only those functional crosscutting concerns that occur in more than two viewpoints only.
            if (funcEA.getFanIn() < 3) {
                continue;
            }

            TreeParent funcEANode = new TreeParent(funcEA);
            functionalCCRootNode.addChild(funcEANode);

            // 2: Viewpoints that Functional Aspects crosscut
            Iterator iterVPReqs = funcEA.getFunctionalCCRelationship().getViewpointsThatFanIn().values().iterator();
            while (iterVPReqs.hasNext()) {
                ViewpointRequirements vpReqs = (ViewpointRequirements) iterVPReqs.next();
                // Each map value pairs one viewpoint with the requirements through which it fans
                // in. The viewpoint becomes a folder, and its requirements become leaves under it.
                ViewPoint vpFanIn = vpReqs.getViewpointThatFanIn();
                TreeParent vpNode = new TreeParent(vpFanIn);
                funcEANode.addChild(vpNode);

                // 3: Requirements that form the join point
                Iterator iterReqs = vpReqs.getRequirements().values().iterator();
                while (iterReqs.hasNext()) {
                    Requirement r = (Requirement) iterReqs.next();
                    TreeObject reqNode = new TreeObject(r);
                    vpNode.addChild(reqNode);
                }
            }
        }

        // The four section nodes hang under one labeled root, added in the same order the sections
        // were built above.
        TreeParent root = new TreeParent("Viewpoint-based AORE Model");
        root.addChild(viewPointNode);
        root.addChild(earlyAspectNode);
        root.addChild(earlyAspectRelsNode);
        root.addChild(functionalCCRootNode);

        // The empty-labeled outer node wraps the labeled root, so the visible root is a child
        // rather than the top node.
        invisibleRoot = new TreeParent("");
        invisibleRoot.addChild(root);
        return invisibleRoot;
    }

    /**
     * Builds a tree model from a particular viewpoint.
     *
     * @param currentModel             - currentModel
     * @param viewpointOrRequirement - the particular viewpoint or requirement.
     */
    @Override
    public Object buildViewViewpointPage(Req2IntModelParser currentModel, Object viewpointOrRequirement) {
        // Stays null when the argument is neither a ViewPoint nor a Requirement. This includes a
        // null argument, since instanceof is false for null.
        Object returnValue = null;

        if (viewpointOrRequirement instanceof ViewPoint) {
            ViewPoint viewpoint = (ViewPoint) viewpointOrRequirement;
            returnValue = this.buildViewViewpointPageVPSelected(currentModel, viewpoint);
        } else if (viewpointOrRequirement instanceof Requirement) {
            Requirement requirement = (Requirement) viewpointOrRequirement;
            // A selected requirement produces the shared requirement page, the same page the
            // early-aspect and functional-aspect entry points build.
            returnValue = this.buildViewViewpointPageReqSelected(currentModel, requirement);
        }

        return returnValue;
    }

    /**
     * Builds five sections under a root labeled with the viewpoint id: non-functional
     * crosscutting, properties, synonyms, lexical variations and collocations.
     */
    private Object buildViewViewpointPageVPSelected(Req2IntModelParser currentModel, ViewPoint viewpoint) {

        TreeParent invisibleRoot = null;
        Req2IntModelParserViewPoint modelReq = (Req2IntModelParserViewPoint) currentModel;

        // Early aspects that crosscut this viewpoint.
        Set set = modelReq.getViewPointEarlyAspects(viewpoint);

        // If the model returns null for this viewpoint's early aspects, this folder is still added
        // to the root, just with no children.
        TreeParent viewPointNonFccNode = new TreeParent("Non Functional Crosscutting");
        // -children labels: Early Aspects.
        if (set != null) {
            for (Iterator iterNonFcc = set.iterator(); iterNonFcc.hasNext(); ) {
                EarlyAspect ea = (EarlyAspect) iterNonFcc.next();
                TreeParent eaNode = new TreeParent(ea);
                viewPointNonFccNode.addChild(eaNode);

                // Requirements.
                Collection col = modelReq.getRequirementsJPs(ea, viewpoint);
                // A null join-point collection leaves the early-aspect node childless instead of
                // failing.
                if (col != null) {
                    Iterator iterReqs = col.iterator();
                    while (iterReqs.hasNext()) {
                        Requirement r = (Requirement) iterReqs.next();
                        TreeObject reqNode = new TreeObject(r);
                        eaNode.addChild(reqNode);
                    }
                }
            }
        }

        // Viewpoint Properties: Id, Pos, Sem, Svo, Freq.
        ViewpointPropertiesVisualizer vpVisualizer = new ViewpointPropertiesVisualizer(viewpoint, 0);
        // Builds five leaves, each wrapping its own visualizer created with an index from 0 to 4.
        // The variable is reassigned, so each TreeObject keeps the instance that was current when
        // it was created.
        TreeParent viewpointPropsNode = new TreeParent("Properties");
        TreeObject propId = new TreeObject(vpVisualizer);
        vpVisualizer = new ViewpointPropertiesVisualizer(viewpoint, 1);
        TreeObject propPOS = new TreeObject(vpVisualizer);
        vpVisualizer = new ViewpointPropertiesVisualizer(viewpoint, 2);
        TreeObject propSEM = new TreeObject(vpVisualizer);
        vpVisualizer = new ViewpointPropertiesVisualizer(viewpoint, 3);
        TreeObject propSVO = new TreeObject(vpVisualizer);
        vpVisualizer = new ViewpointPropertiesVisualizer(viewpoint, 4);
        // Only the index-4 visualizer receives the model parser; the other four are built from the
        // viewpoint and index alone.
        vpVisualizer.setModelParser(modelReq);
        TreeObject propFREQ = new TreeObject(vpVisualizer);

        viewpointPropsNode.addChild(propId);
        viewpointPropsNode.addChild(propPOS);
        viewpointPropsNode.addChild(propSEM);
        viewpointPropsNode.addChild(propSVO);
        viewpointPropsNode.addChild(propFREQ);

        // Viewpoint Synonyms
        TreeParent viewPointSynonyms = new TreeParent("Synonyms");
        Map mapSyn = viewpoint.getSynonyms();

        // An empty synonym map yields a single "NONE" leaf, so the folder never appears empty. The
        // lexical-variation block below follows the same rule.
        if (!mapSyn.values().isEmpty()) {
            for (Iterator iter = mapSyn.values().iterator(); iter.hasNext(); ) {
                ViewPointSynonym vpSyn = (ViewPointSynonym) iter.next();
                TreeObject son = new TreeObject(vpSyn);
                viewPointSynonyms.addChild(son);
            }
        } else {
            TreeObject son = new TreeObject("NONE");
            viewPointSynonyms.addChild(son);
        }

        // Viewpoint Lexical Variations
        TreeParent viewPointLexicalVariations = new TreeParent("Lexical Variations");
        Map mapLex = viewpoint.getLexicalVariations();

        if (!mapLex.values().isEmpty()) {
            for (Iterator iter = mapLex.values().iterator(); iter.hasNext(); ) {
                ViewPointLexicalVariation vpLex = (ViewPointLexicalVariation) iter.next();
                TreeObject son = new TreeObject(vpLex);
                viewPointLexicalVariations.addChild(son);
            }
        } else {
            TreeObject son = new TreeObject("NONE");
            viewPointLexicalVariations.addChild(son);
        }

        // Viewpoint Collocations
        TreeParent viewpointCollocationsNode = new TreeParent("Collocations");
        // Collocations get no "NONE" placeholder, so with none present this folder stays empty.
        // Each collocation becomes a folder containing a "Requirements: " node that lists its
        // requirements.
        Iterator<ViewPointCollocation> iterCollocations = viewpoint.getCollocations().values().iterator();
        while (iterCollocations.hasNext()) {
            ViewPointCollocation collocation = iterCollocations.next();
            TreeParent objCol = new TreeParent(collocation);
            TreeParent reqsNode = new TreeParent("Requirements: ");
            Iterator<?> iterReqs = collocation.getRequirements().values().iterator();
            while (iterReqs.hasNext()) {
                Requirement req = (Requirement) iterReqs.next();
                TreeObject reqObj = new TreeObject(req);
                reqsNode.addChild(reqObj);
            }
            objCol.addChild(reqsNode);
            viewpointCollocationsNode.addChild(objCol);
        }

        // The id is concatenated into the label; for example, an id of 12 gives "Viewpoint 12".
        TreeParent root = new TreeParent("Viewpoint " + viewpoint.getId());
        root.addChild(viewPointNonFccNode);
        root.addChild(viewpointPropsNode);
        root.addChild(viewPointSynonyms);
        root.addChild(viewPointLexicalVariations);
        root.addChild(viewpointCollocationsNode);

        invisibleRoot = new TreeParent("");
        invisibleRoot.addChild(root);

        return invisibleRoot;
    }

    /**
     * The unchecked warning comes from reading the raw Map returned by getRequirements.
     */
    @SuppressWarnings({"unchecked"})
    private Object buildViewViewpointPageReqSelected(Req2IntModelParser currentModel, Requirement requirement) {
        // The outer node is created up front because the labeled root is attached to it whether or
        // not the lookup below succeeds.
        TreeParent invisibleRoot = new TreeParent("");
        TreeParent root = new TreeParent("Requirement " + requirement.getId());

        Req2IntModelParserViewPoint model = (Req2IntModelParserViewPoint) currentModel;
        Map requirements = model.getRequirements();
        // The passed-in requirement is used only for its id. The id is turned into a String key
        // (for example, 7 becomes "7"), and the model's own requirements map supplies the instance
        // whose links are listed.
        Requirement realRequirement = (Requirement) requirements.get(requirement.getId() + "");
        // If no requirement matches that key, the page holds just the "Requirement <id>" root with
        // no sections under it.
        if (realRequirement != null) {
            // Three folders list every viewpoint, early aspect and functional early aspect linked
            // to the requirement, one leaf each. An empty link map gives an empty folder with no
            // "NONE" leaf.
            TreeParent vpsRoot = new TreeParent("Also allocated to Viewpoints: ");
            Iterator<ViewPoint> iterVPs = realRequirement.getViewpoints().values().iterator();
            while (iterVPs.hasNext()) {
                ViewPoint vp = iterVPs.next();
                TreeObject vpNode = new TreeObject(vp);
                vpsRoot.addChild(vpNode);
            }
            TreeParent easRoot = new TreeParent("Also allocated to Early Aspects: ");
            Iterator<EarlyAspect> iterEAs = realRequirement.getEarlyAspects().values().iterator();
            while (iterEAs.hasNext()) {
                EarlyAspect ea = iterEAs.next();
                TreeObject eaNode = new TreeObject(ea);
                easRoot.addChild(eaNode);
            }
            TreeParent funcRoot = new TreeParent("Also allocated to Functional Early Aspects: ");
            Iterator<FunctionalEarlyAspect> iterFuncs = realRequirement.getFunctionalAspects().values().iterator();
            while (iterFuncs.hasNext()) {
                FunctionalEarlyAspect func = iterFuncs.next();
                TreeObject funcNode = new TreeObject(func);
                funcRoot.addChild(funcNode);
            }
            root.addChild(vpsRoot);
            root.addChild(easRoot);
            root.addChild(funcRoot);
        }
        invisibleRoot.addChild(root);
        return invisibleRoot;
    }

    /**
     * Builds a View for one Early Aspect.
     */
    @Override
    public Object buildViewEarlyAspectPage(Req2IntModelParser currentModel, Object earlyAspectOrRequirement) {
        // As in buildViewViewpointPage, null is returned for any argument that is neither of the
        // two handled types.
        Object returnValue = null;

        if (earlyAspectOrRequirement instanceof EarlyAspect) {
            EarlyAspect earlyAspect = (EarlyAspect) earlyAspectOrRequirement;
            returnValue = this.buildViewEarlyAspectPageEA(currentModel, earlyAspect);
        } else if (earlyAspectOrRequirement instanceof Requirement) {
            Requirement requirement = (Requirement) earlyAspectOrRequirement;
            // Requirement selection reuses the requirement page built for the viewpoint view.
            returnValue = this.buildViewViewpointPageReqSelected(currentModel, requirement);
        }

        return returnValue;
    }

    /**
     * Unlike the viewpoint page, the four sections here sit directly under the empty-labeled node,
     * with no labeled root in between.
     */
    private Object buildViewEarlyAspectPageEA(Req2IntModelParser currentModel, EarlyAspect earlyAspect) {
        TreeParent invisibleRoot = null;

        // Viewpoints that Early Aspect crosscuts
        TreeParent vpsCrosscutNode = new TreeParent("Viewspoints Crosscutt by " + earlyAspect.getId());

        Req2IntModelParserViewPoint modelReq = (Req2IntModelParserViewPoint) currentModel;
        // Uses the same lookups as the crosscutting section of buildView, but here a null set or
        // null collection is tolerated and just leaves nodes empty.
        Set set = modelReq.getEarlyAspectsViewPoints(earlyAspect);
        if (set != null) {
            Iterator iterVPs = set.iterator();
            while (iterVPs.hasNext()) {
                ViewPoint vp = (ViewPoint) iterVPs.next();
                TreeParent vpNode = new TreeParent(vp);
                vpsCrosscutNode.addChild(vpNode);

                // Requirements.
                Collection col = modelReq.getRequirementsJPs(earlyAspect, vp);
                // Each viewpoint folder lists the requirements where this early aspect joins that
                // viewpoint.
                if (col != null) {
                    Iterator iterReqs = col.iterator();
                    while (iterReqs.hasNext()) {
                        Requirement r = (Requirement) iterReqs.next();
                        TreeObject reqNode = new TreeObject(r);
                        vpNode.addChild(reqNode);
                    }
                }
            }
        }

        // Early Aspect Synonyms
        TreeParent earlyAspectSynonyms = new TreeParent("Synonyms");
        Map mapSyn = earlyAspect.getSynonyms();

        // Synonyms, lexical variations and collocations each get a "NONE" leaf when empty, unlike
        // the viewpoint page, where collocations have no placeholder.
        if (!mapSyn.values().isEmpty()) {
            for (Iterator iter = mapSyn.values().iterator(); iter.hasNext(); ) {
                EarlyAspectSynonym eaSyn = (EarlyAspectSynonym) iter.next();
                TreeObject son = new TreeObject(eaSyn);
                earlyAspectSynonyms.addChild(son);
            }
        } else {
            TreeObject son = new TreeObject("NONE");
            earlyAspectSynonyms.addChild(son);
        }

        // Early Aspect Lexical Variations
        TreeParent earlyAspectLexicalVariations = new TreeParent("Lexical Variations");
        Map mapLex = earlyAspect.getLexicalVariations();

        if (!mapLex.values().isEmpty()) {
            for (Iterator iter = mapLex.values().iterator(); iter.hasNext(); ) {
                EarlyAspectLexicalVariation eaLex = (EarlyAspectLexicalVariation) iter.next();
                TreeObject son = new TreeObject(eaLex);
                earlyAspectLexicalVariations.addChild(son);
            }
        } else {
            TreeObject son = new TreeObject("NONE");
            earlyAspectLexicalVariations.addChild(son);
        }

        // Early Aspect Collocations
        TreeParent earlyAspectCollocations = new TreeParent("Collocations");
        Map<String, EarlyAspectCollocation> mapCol = earlyAspect.getCollocations();

        if (!mapCol.values().isEmpty()) {
            // Collocations appear as plain leaves here, without the nested requirements folder
            // used on the viewpoint page.
            for (Iterator<EarlyAspectCollocation> iter = mapCol.values().iterator(); iter.hasNext(); ) {
                EarlyAspectCollocation EACol = iter.next();
                TreeObject son = new TreeObject(EACol);
                earlyAspectCollocations.addChild(son);
            }
        } else {
            TreeObject son = new TreeObject("NONE");
            earlyAspectCollocations.addChild(son);
        }

        // The sections are attached in this order: crosscut viewpoints, synonyms, lexical
        // variations, collocations.
        invisibleRoot = new TreeParent("");
        invisibleRoot.addChild(vpsCrosscutNode);
        invisibleRoot.addChild(earlyAspectSynonyms);
        invisibleRoot.addChild(earlyAspectLexicalVariations);
        invisibleRoot.addChild(earlyAspectCollocations);

        return invisibleRoot;
    }

    /**
     * Builds a View for one Functional Early Aspect.
     */
    @Override
    public Object buildViewFunctionalAspectPage(Req2IntModelParser currentModel, Object funcEarlyAspectOrRequirement) {
        // As with the other entry points, any other argument type yields null.
        Object returnValue = null;

        if (funcEarlyAspectOrRequirement instanceof FunctionalEarlyAspect) {
            FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) funcEarlyAspectOrRequirement;
            returnValue = this.buildViewFunctionalAspectPageFuncEA(currentModel, funcEA);
        } else if (funcEarlyAspectOrRequirement instanceof Requirement) {
            Requirement requirement = (Requirement) funcEarlyAspectOrRequirement;
            // Requirement selection reuses the shared requirement page.
            returnValue = this.buildViewViewpointPageReqSelected(currentModel, requirement);
        }

        return returnValue;
    }

    private Object buildViewFunctionalAspectPageFuncEA(Req2IntModelParser currentModel, FunctionalEarlyAspect funcEarlyAspect) {
        // No fan-in filter applies here, so any functional aspect passed in gets a page, including
        // those buildView skips for a fan-in below 3. The heading label embeds the id and fan-in;
        // for example, fan-in 4 gives "[Fan In = 4]".
        TreeParent invisibleRoot = null;

        // Viewpoints that Functional Early Aspect fans in with
        TreeParent vpsCrosscutNode = new TreeParent(
                "Functional Aspect " + funcEarlyAspect.getId() +
                        " [Fan In = " + funcEarlyAspect.getFanIn() + "] is fanned in by Viewpoints:");

        FunctionalCCRelationship fccRel = funcEarlyAspect.getFunctionalCCRelationship();
        // A missing relationship, or one with an empty fan-in map, leaves the heading node without
        // viewpoint children.
        if (fccRel != null) {
            Map vpsFanIn = fccRel.getViewpointsThatFanIn();
            if (!vpsFanIn.values().isEmpty()) {
                for (Iterator iter = vpsFanIn.values().iterator(); iter.hasNext(); ) {
                    ViewpointRequirements vpReqs = (ViewpointRequirements) iter.next();
                    // Each ViewpointRequirements value becomes a viewpoint folder, with its
                    // requirements as leaves.
                    ViewPoint vpThatFanIn = vpReqs.getViewpointThatFanIn();
                    TreeParent vpNode = new TreeParent(vpThatFanIn);
                    vpsCrosscutNode.addChild(vpNode);

                    // Requirements belonging to particular viewpoint.
                    Iterator iterReqs = vpReqs.getRequirements().values().iterator();
                    while (iterReqs.hasNext()) {
                        Requirement r = (Requirement) iterReqs.next();
                        TreeObject reqNode = new TreeObject(r);
                        vpNode.addChild(reqNode);
                    }
                }
            }
        }

        // Functional Early Aspect Synonyms
        TreeParent funcEarlyAspectSynonyms = new TreeParent("Synonyms");
        Map mapSyn = funcEarlyAspect.getSynonyms();

        // Empty synonym, lexical-variation and collocation maps each produce a single "NONE" leaf.
        if (!mapSyn.values().isEmpty()) {
            for (Iterator iter = mapSyn.values().iterator(); iter.hasNext(); ) {
                FunctionalEarlyAspectSynonym funcEASyn = (FunctionalEarlyAspectSynonym) iter.next();
                TreeObject son = new TreeObject(funcEASyn);
                funcEarlyAspectSynonyms.addChild(son);
            }
        } else {
            TreeObject son = new TreeObject("NONE");
            funcEarlyAspectSynonyms.addChild(son);
        }

        // Functional Early Aspect Lexical Variations
        TreeParent funcEarlyAspectLexicalVariations = new TreeParent("Lexical Variations");
        Map mapLex = funcEarlyAspect.getLexicalVariations();

        if (!mapLex.values().isEmpty()) {
            for (Iterator iter = mapLex.values().iterator(); iter.hasNext(); ) {
                FunctionalEarlyAspectLexicalVariation funcEALex = (FunctionalEarlyAspectLexicalVariation) iter.next();
                TreeObject son = new TreeObject(funcEALex);
                funcEarlyAspectLexicalVariations.addChild(son);
            }
        } else {
            TreeObject son = new TreeObject("NONE");
            funcEarlyAspectLexicalVariations.addChild(son);
        }

        // Functional Aspect Collocations
        TreeParent funcEarlyAspectCollocations = new TreeParent("Collocations");
        Map<String, FunctionalEarlyAspectCollocation> mapCol = funcEarlyAspect.getCollocations();

        if (!mapCol.values().isEmpty()) {
            for (Iterator<FunctionalEarlyAspectCollocation> iter = mapCol.values().iterator(); iter.hasNext(); ) {
                FunctionalEarlyAspectCollocation funcEACol = iter.next();
                TreeObject son = new TreeObject(funcEACol);
                funcEarlyAspectCollocations.addChild(son);
            }
        } else {
            TreeObject son = new TreeObject("NONE");
            funcEarlyAspectCollocations.addChild(son);
        }

        // As on the early-aspect page, the four sections are attached directly to the
        // empty-labeled node.
        invisibleRoot = new TreeParent("");
        invisibleRoot.addChild(vpsCrosscutNode);
        invisibleRoot.addChild(funcEarlyAspectSynonyms);
        invisibleRoot.addChild(funcEarlyAspectLexicalVariations);
        invisibleRoot.addChild(funcEarlyAspectCollocations);

        return invisibleRoot;
    }

    /**
     * Builds a tree model for the given viewpoint, early aspect, functional early aspect or requirement.
     */
    @Override
    public Object buildViewRequirementsVPPage(Req2IntModelParser currentModel, Object abstractionOrRequirement) {
        // Null is returned when the argument matches none of the four handled types.
        Object returnValue = null;

        // Dispatches to the same private builders as the three type-specific entry points, so this
        // one method can build any kind of page.
        if (abstractionOrRequirement instanceof ViewPoint) {
            ViewPoint viewpoint = (ViewPoint) abstractionOrRequirement;
            returnValue = this.buildViewViewpointPageVPSelected(currentModel, viewpoint);
        } else if (abstractionOrRequirement instanceof EarlyAspect) {
            EarlyAspect earlyAspect = (EarlyAspect) abstractionOrRequirement;
            returnValue = this.buildViewEarlyAspectPageEA(currentModel, earlyAspect);
        } else if (abstractionOrRequirement instanceof FunctionalEarlyAspect) {
            FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) abstractionOrRequirement;
            returnValue = this.buildViewFunctionalAspectPageFuncEA(currentModel, funcEA);
        } else if (abstractionOrRequirement instanceof Requirement) {
            Requirement requirement = (Requirement) abstractionOrRequirement;
            returnValue = this.buildViewViewpointPageReqSelected(currentModel, requirement);
        }

        return returnValue;
    }
}
