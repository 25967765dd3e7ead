/*
 * Groups the requirements of one theme by the collocations found in them. buildCollocations walks
 * every requirement reached through the theme's relationships and, for each one, asks
 * ConversionUtilities for the collocation themes it contains. Each collocation gets its own clone
 * of that requirement and is registered on the theme. The collocations map mirrors those entries
 * by key. The theme is shared state: results are written both to it and to this handler's map.
 */
package zalleVik.businessLogic.core.themeDocModel.util;

import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.util.ConversionUtilities;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ThemeCollocationHandler {

	private Theme theme;
	private Map collocations = new TreeMap();
	private int windowSize = 3;

	public ThemeCollocationHandler(Theme argTheme) {
		this.theme = argTheme;
	}

	public void buildCollocations() {

		Map relationships = this.theme.getRelationshipsThemeRequirements();
		Iterator iterRels = relationships.values().iterator();
		while (iterRels.hasNext()) {
			RelationshipThemeRequirement relationship = (RelationshipThemeRequirement) iterRels.next();
			ThemeRequirement req = relationship.getThemeRequirement();
			findCollocations(req);
		}
	}

	private void findCollocations(ThemeRequirement requirement) {

		Collection auxCol = ConversionUtilities.addCollocationsInThemeRequirement(this.theme, requirement);
		Iterator iterAuxCols = auxCol.iterator();
		while (iterAuxCols.hasNext()) {
			Theme themeCol = (Theme) iterAuxCols.next();
			// A new collocation is given the cloned requirement before it is added to the theme.
			// If cloning fails, the trace is printed and the collocation is still added, without
			// that requirement.
			if (!this.theme.containsCollocation(themeCol)) {
				try {
					ThemeRequirement clonedRequirement = (ThemeRequirement) requirement.clone();
					themeCol.addRequirement(clonedRequirement);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				this.theme.addCollocation(themeCol);

			} else {
				try {
					ThemeRequirement clonedRequirement = (ThemeRequirement) requirement.clone();
					// An already known collocation receives the clone on the instance the theme
					// already holds, not on the freshly returned themeCol.
					Theme themeAux = this.theme.searchCollocation(themeCol);
					themeAux.addRequirement(clonedRequirement);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
			// The value comes from the theme's searchCollocation rather than themeCol, so the map
			// follows the instance the theme keeps. The same key seen again for another
			// requirement simply overwrites the entry.
			this.collocations.put(themeCol.getKey(), this.theme.searchCollocation(themeCol));
		}
	}

	public Map getCollocations() {
		return collocations;
	}

	public Theme getTheme() {
		return this.theme;
	}

	public int getWindowSize() {
		return this.windowSize;
	}

	public void setWindowSize(int argWindowSize) {
		this.windowSize = argWindowSize;
	}

}
