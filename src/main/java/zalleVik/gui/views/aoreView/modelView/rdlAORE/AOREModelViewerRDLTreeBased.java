/*
 * Builds TreeParent/TreeObject hierarchies for the RDL model's pages. The general view only holds
 * a hint pointing to the other pages. The concern pages wrap each concern's properties or
 * requirements in tree nodes that the label provider later renders. Each concern page returns an
 * unlabelled outer root holding one titled root.
 */
package zalleVik.gui.views.aoreView.modelView.rdlAORE;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;
import zalleVik.gui.views.aoreView.util.visualizers.ConcernPropertiesVisualizer;

import java.util.Iterator;

public class AOREModelViewerRDLTreeBased extends AOREModelViewerRDL {

	@Override
	public Object buildView(Req2IntModelParser currentModel) {
		TreeParent root = new TreeParent("");
		TreeObject o1 = new TreeObject("View Details in Other Pages");
		root.addChild(o1);
		return root;
	}

	@Override
	public Object buildViewConcernPage(Req2IntModelParser currentModel,
			Concern concern) {
		// The empty-named outer parent serves as the tree input, so the titled root appears as the
		// single top-level node.
		TreeParent invisibleRoot = new TreeParent("");
		// Each visualizer wraps the same concern with an index from 0 to 4 that selects which
		// property its node shows. Only the index-4 visualizer receives the model parser.
		ConcernPropertiesVisualizer concernVisualizer = new ConcernPropertiesVisualizer(concern, 0);
		TreeParent concernPropsNode = new TreeParent("Properties");
		TreeObject propId = new TreeObject(concernVisualizer);
		concernVisualizer = new ConcernPropertiesVisualizer(concern, 1);
		TreeObject propPOS = new TreeObject(concernVisualizer);
		concernVisualizer = new ConcernPropertiesVisualizer(concern, 2);
		TreeObject propSEM = new TreeObject(concernVisualizer);
		concernVisualizer = new ConcernPropertiesVisualizer(concern, 3);
		TreeObject propSVO = new TreeObject(concernVisualizer);
		concernVisualizer = new ConcernPropertiesVisualizer(concern, 4);
		concernVisualizer.setModelParser(currentModel);
		TreeObject propFREQ = new TreeObject(concernVisualizer);
		concernPropsNode.addChild(propId);
		concernPropsNode.addChild(propPOS);
		concernPropsNode.addChild(propSEM);
		concernPropsNode.addChild(propSVO);
		concernPropsNode.addChild(propFREQ);
		TreeParent root = new TreeParent("Concern " + concern.getName() + " details:");
		root.addChild(concernPropsNode);
		invisibleRoot.addChild(root);
		return invisibleRoot;
	}

	@Override
	public Object buildViewConcernRelationshipsPage(
			Req2IntModelParser currentModel, Concern concern) {
		TreeParent invisibleRoot = new TreeParent("");
		TreeParent root = new TreeParent("Concern " + concern.getName() + " requirements " + "(conflict points in red)");
		// Each requirement of the concern becomes a leaf holding the ConcernRequirement itself.
		// This lets the label provider decorate its text and colour it red when it is in the
		// concern's conflict.
		Iterator iterReqs = concern.getRequirements().values().iterator();
		while (iterReqs.hasNext()) {
			ConcernRequirement req = (ConcernRequirement) iterReqs.next();
			TreeObject obj = new TreeObject(req);
			root.addChild(obj);
		}
		invisibleRoot.addChild(root);
		return invisibleRoot;
	}

}
