package zalleVik.gui.views.aoreView.util.visualizers;

import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;

/**
 * One property row of a theme requirement in the AORE view: 0 Global ID,
 * 1 WMATRIX tags, 2 Theme tags.
 */
public class ThemeRequirementPropertiesVisualizer {

	private ThemeRequirement requirement;
	private int property;

	public ThemeRequirementPropertiesVisualizer(ThemeRequirement requirement, int property) {
		this.requirement = requirement;
		this.property = property;
	}

	public String toString() {
		switch (property) {
		case 0: return "Global ID: " + requirement.getId();
		case 1: return "WMATRIX tags: " + requirement.getTaggedContent();
		default: return "Theme tags: " + requirement.getTaggedContentThemeFormat();
		}
	}
}
