/*
 * Checks the theme page's sorters by name and by absolute frequency on an array of tree nodes
 * sorted in place with a null viewer. Order 1 sorts ascending and -1 descending.
 */
package zalleVik.gui.editors.themeDocAORE.sorters;

import static org.junit.Assert.assertArrayEquals;

import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.junit.Test;

public class ThemeSortersTest {

	/**
	 * Nodes differ only in name and in the number of requirements added; the key is set equal to
	 * the name.
	 */
	private static TreeObject node(String name, int requirements) {
		Theme t = new Theme();
		t.setName(name);
		t.setKey(name);
		for (int i = 0; i < requirements; i++) {
			t.addRequirement(new ThemeRequirement(i, "requirement " + i));
		}
		return new TreeObject(t);
	}

	private static String[] names(Object[] nodes) {
		String[] names = new String[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			names[i] = ((Theme) ((TreeObject) nodes[i]).getContent()).getName();
		}
		return names;
	}

	@Test
	public void byNameSortsAscendingThenDescending() {
		Object[] nodes = { node("user", 1), node("account", 1), node("payment", 1) };

		new ThemeSorterByName(1).sort(null, nodes);
		// Ascending by name: account, payment, user.
		assertArrayEquals(new String[] { "account", "payment", "user" }, names(nodes));

		new ThemeSorterByName(-1).sort(null, nodes);
		assertArrayEquals(new String[] { "user", "payment", "account" }, names(nodes));
	}

	@Test
	public void byAbsoluteFrequencyFollowsTheThemeFrequency() {
		Object[] nodes = { node("user", 2), node("account", 3), node("payment", 1) };

		new ThemeSorterByAbsoluteFrequency(-1).sort(null, nodes);
		// With order -1 the theme with the most requirements comes first: account 3, user 2,
		// payment 1.
		assertArrayEquals(new String[] { "account", "user", "payment" }, names(nodes));

		new ThemeSorterByAbsoluteFrequency(1).sort(null, nodes);
		// Order 1 reverses that order, so the fewest requirements come first.
		assertArrayEquals(new String[] { "payment", "user", "account" }, names(nodes));
	}
}
