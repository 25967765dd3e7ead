/*
 * Builds the tree inputs for the theme document model's pages. Both page entry points dispatch on
 * whether the selection is a Theme or a ThemeRequirement, so either selection yields the same tree
 * on either page. A theme shows its properties, synonyms, lexical variations and collocations; a
 * requirement shows its properties and its subject, verb and object elements. Property and SVO
 * nodes hold visualizer objects whose index selects what they show, and the label provider picks
 * icons from those same types. Any other selection yields null.
 */
package zalleVik.gui.views.aoreView.modelView.themeDocAORE;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementObject;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementRelationship;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementSubject;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;
import zalleVik.gui.views.aoreView.util.visualizers.SVOPropertiesVisualizer;
import zalleVik.gui.views.aoreView.util.visualizers.ThemePropertiesVisualizer;
import zalleVik.gui.views.aoreView.util.visualizers.ThemeRequirementPropertiesVisualizer;

import java.util.Iterator;

public class AOREModelViewerThemeTreeBased extends AOREModelViewerThemeDoc {

	@Override
	public Object buildView(Req2IntModelParser currentModel) {
		// The overview page holds a single hint leaf under an empty-named root and takes nothing
		// from the model.
		TreeParent root = new TreeParent("");
		TreeObject o1 = new TreeObject("View Details in Other Pages");
		root.addChild(o1);
		return root;
	}

	@Override
	public Object buildViewThemePage(Req2IntModelParser currentModel,
			Object themeOrRequirement) {
		// Stays null when the selection is neither a Theme nor a ThemeRequirement.
		Object returnValue = null;
		if (themeOrRequirement instanceof Theme) {
			Theme theme = (Theme) themeOrRequirement;
			returnValue = this.buildViewThemePageThemeSelected(currentModel, theme);
		} else if (themeOrRequirement instanceof ThemeRequirement) {
			ThemeRequirement themeRequirement = (ThemeRequirement) themeOrRequirement;
			returnValue = this.buildViewThemePageThemeRequirementSelected(currentModel, themeRequirement);
		}
		return returnValue;
	}

	/**
	 * Builds a new Properties node with three leaves, using indices 0, 1 and 2 on the same theme.
	 * A fresh node is made on each call because each collocation gets its own copy under its own
	 * branch.
	 */
	private TreeParent getThemeInPropertiesNode(Theme theme) {
		TreeParent themePropsNode = new TreeParent("Properties");
		ThemePropertiesVisualizer themeVisualizer = new ThemePropertiesVisualizer(theme, 0);
		TreeObject propName = new TreeObject(themeVisualizer);
		themeVisualizer = new ThemePropertiesVisualizer(theme, 1);
		TreeObject propFREQ = new TreeObject(themeVisualizer);
		themeVisualizer = new ThemePropertiesVisualizer(theme, 2);
		TreeObject propType = new TreeObject(themeVisualizer);
		themePropsNode.addChild(propName);
		themePropsNode.addChild(propFREQ);
		themePropsNode.addChild(propType);
		return themePropsNode;
	}
	
	private Object buildViewThemePageThemeSelected(
			Req2IntModelParser currentModel, Theme theme) {
		TreeParent invisibleRoot = new TreeParent("");
		TreeParent themePropsNode = getThemeInPropertiesNode(theme);
		TreeParent themeSynonymsNode = new TreeParent("Synonyms");
		// Synonyms and lexical variations become plain leaves holding the Theme, which the label
		// provider shows with the theme icon.
		Iterator iterSynonyms = theme.getSynonyms().values().iterator();
		while (iterSynonyms.hasNext()) {
			Theme syn = (Theme) iterSynonyms.next();
			TreeObject obj = new TreeObject(syn);
			themeSynonymsNode.addChild(obj);
		}
		TreeParent themeLexicalVariationsNode = new TreeParent("Lexical Variations");
		Iterator iterLexVar = theme.getLexicalVariations().values().iterator();
		while(iterLexVar.hasNext()) {
			Theme lexVar = (Theme) iterLexVar.next();
			TreeObject obj = new TreeObject(lexVar);
			themeLexicalVariationsNode.addChild(obj);
		}
		// Each collocation becomes an expandable parent holding its own Properties node and a
		// Requirements node. The Requirements node lists the ThemeRequirement of every
		// relationship in the collocation's map.
		TreeParent themeCollocationsNode = new TreeParent("Collocations");
		Iterator iterCollocations = theme.getCollocations().values().iterator();
		while (iterCollocations.hasNext()) {
			Theme collocation = (Theme) iterCollocations.next();
			// The parent wraps the collocation Theme itself rather than a label, so it gets the
			// theme icon and text.
			TreeParent objCol = new TreeParent(collocation);
			TreeParent themeInProps = getThemeInPropertiesNode(collocation);
			objCol.addChild(themeInProps);
			TreeParent reqsNode = new TreeParent("Requirements: ");
			Iterator iterReqs = collocation.getRelationshipsThemeRequirements().values().iterator();
			while (iterReqs.hasNext()) {
				RelationshipThemeRequirement rel = (RelationshipThemeRequirement) iterReqs.next();
				ThemeRequirement req = rel.getThemeRequirement();
				TreeObject reqObj = new TreeObject(req);
				reqsNode.addChild(reqObj);
			}
			objCol.addChild(reqsNode);
			themeCollocationsNode.addChild(objCol);
		}
		TreeParent root = new TreeParent("Theme " + theme.getName() + " details:");
		root.addChild(themePropsNode);
		// Empty groups are left out so the tree shows only sections that have entries; Properties
		// is added unconditionally.
		if (themeSynonymsNode.hasChildren()) {
			root.addChild(themeSynonymsNode);
		}
		if (themeLexicalVariationsNode.hasChildren()) {
			root.addChild(themeLexicalVariationsNode);
		}
		if (themeCollocationsNode.hasChildren()) {
			root.addChild(themeCollocationsNode);
		}
		invisibleRoot.addChild(root);
		return invisibleRoot;
	}

	/**
	 * A requirement selected on the theme page reuses the requirement page layout, so both pages
	 * render it alike.
	 */
	private Object buildViewThemePageThemeRequirementSelected(
			Req2IntModelParser currentModel, ThemeRequirement themeRequirement) {
		// Return the theme requirements page
		return buildViewThemeRequirementsPageRequirementsSelected(currentModel, themeRequirement);
	}

	@Override
	public Object buildViewThemeRequirementsPage(
			Req2IntModelParser currentModel, Object requirementOrTheme) {
		// A theme selected on the requirements page shows the theme page tree, matching what the
		// theme page builds for it.
		Object returnValue = null;
		if (requirementOrTheme instanceof Theme) {
			Theme theme = (Theme) requirementOrTheme;
			returnValue = this.buildViewThemePageThemeSelected(currentModel, theme);
		} else if (requirementOrTheme instanceof ThemeRequirement) {
			ThemeRequirement themeRequirement = (ThemeRequirement) requirementOrTheme;
			returnValue = this.buildViewThemeRequirementsPageRequirementsSelected(currentModel, themeRequirement);
		}
		return returnValue;
	}

	private Object buildViewThemeRequirementsPageRequirementsSelected(
			Req2IntModelParser currentModel, ThemeRequirement themeRequirement) {
		TreeParent invisibleRoot = new TreeParent("");
		TreeParent themeRequirementPropsNode = getThemeRequirementInPropertiesNode(themeRequirement);
		TreeParent themeReqSVONode = new TreeParent("SVO elements");
		TreeParent themeReqSubjectNode = new TreeParent("Subjects");
		TreeParent themeReqVerbNode = new TreeParent("Verbs");
		TreeParent themeReqObjectNode = new TreeParent("Objects");
		// Optional properties are sorted by type into subject, verb and object groups. A
		// relationship element goes to the verb group with index 1, subjects get 0 and objects get
		// 2, and the label provider uses that index to choose the icon. Elements of any other type
		// are ignored.
		Iterator iterOptionalElements = themeRequirement.getOptionalProperties().iterator();
		while (iterOptionalElements.hasNext()) {
			Object optionalElement = iterOptionalElements.next();
			if (optionalElement instanceof ThemeRequirementSubject) {
				String content = ((ThemeRequirementSubject) optionalElement).getContent();
				SVOPropertiesVisualizer vis = new SVOPropertiesVisualizer(content, 0);
				TreeObject obj = new TreeObject(vis);
				themeReqSubjectNode.addChild(obj);
			} else if (optionalElement instanceof ThemeRequirementObject) {
				String content = ((ThemeRequirementObject) optionalElement).getContent();
				SVOPropertiesVisualizer vis = new SVOPropertiesVisualizer(content, 2);
				TreeObject obj = new TreeObject(vis);
				themeReqObjectNode.addChild(obj);
				
			} else if (optionalElement instanceof ThemeRequirementRelationship) {
				String content = ((ThemeRequirementRelationship) optionalElement).getContent();
				SVOPropertiesVisualizer vis = new SVOPropertiesVisualizer(content, 1);
				TreeObject obj = new TreeObject(vis);
				themeReqVerbNode.addChild(obj);
			}
		}
		// Each group, and then the SVO node itself, is attached only when non-empty. For example,
		// a requirement with one subject and no other optional elements shows Properties plus an
		// SVO node containing only Subjects.
		if (themeReqSubjectNode.hasChildren()) {
			themeReqSVONode.addChild(themeReqSubjectNode);
		}
		if (themeReqVerbNode.hasChildren()) {
			themeReqSVONode.addChild(themeReqVerbNode);
		}
		if (themeReqObjectNode.hasChildren()) {
			themeReqSVONode.addChild(themeReqObjectNode);
		}
		// The title uses the requirement's id, and Properties is attached unconditionally as its
		// first child.
		TreeParent root = new TreeParent("Requirement " + themeRequirement.getId());
		root.addChild(themeRequirementPropsNode);
		if (themeReqSVONode.hasChildren()) {
			root.addChild(themeReqSVONode);
		}
		invisibleRoot.addChild(root);
		return invisibleRoot;
	}
	
	/**
	 * Adds three leaves on the same requirement, with indices 0, 1 and 2, in that order under a
	 * new Properties node.
	 */
	private TreeParent getThemeRequirementInPropertiesNode(ThemeRequirement requirement) {
		TreeParent themeReqPropsNode = new TreeParent("Properties");
		ThemeRequirementPropertiesVisualizer themeRequirementVisualizer = new ThemeRequirementPropertiesVisualizer(requirement, 0);
		TreeObject propGlobalID = new TreeObject(themeRequirementVisualizer);
		themeRequirementVisualizer = new ThemeRequirementPropertiesVisualizer(requirement, 1);
		TreeObject propWmatrixTags = new TreeObject(themeRequirementVisualizer);
		themeRequirementVisualizer = new ThemeRequirementPropertiesVisualizer(requirement, 2);
		TreeObject propThemeTags = new TreeObject(themeRequirementVisualizer);
		themeReqPropsNode.addChild(propGlobalID);
		themeReqPropsNode.addChild(propWmatrixTags);
		themeReqPropsNode.addChild(propThemeTags);
		return themeReqPropsNode;
	}

}
