/*
 * Checks the concern page's sorters by name and by absolute frequency. Each sorter sorts an array
 * of tree nodes in place with a null viewer, and the test reads the concern names back. Order 1
 * sorts ascending and -1 descending.
 */
package zalleVik.gui.editors.rdlAORE.concernPage.sorters;

import static org.junit.Assert.assertArrayEquals;

import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import org.junit.Test;

public class ConcernSortersTest {

	/**
	 * Nodes differ only in name and in the number of requirements added, and the frequency
	 * sorter's results follow that number. The key is set equal to the name.
	 */
	private static TreeObject node(String name, int requirements) {
		Concern c = new Concern();
		c.setName(name);
		c.setKey(name);
		for (int i = 0; i < requirements; i++) {
			c.addRequirementOfConcern(new ConcernRequirement(i, "requirement " + i));
		}
		return new TreeObject(c);
	}

	private static String[] names(Object[] nodes) {
		String[] names = new String[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			names[i] = ((Concern) ((TreeObject) nodes[i]).getContent()).getName();
		}
		return names;
	}

	@Test
	public void byNameSortsAscendingThenDescending() {
		// a concern with sub-concerns is a TreeParent in the concerns tree
		Object[] nodes = { node("user", 1), new TreeParent(node("account", 1).getContent()), node("payment", 1) };

		// The account node is a TreeParent among plain TreeObjects, so the sorter must read the
		// content of either kind.
		new ConcernSorterByName(1).sort(null, nodes);
		assertArrayEquals(new String[] { "account", "payment", "user" }, names(nodes));

		// Applied to the already ascending array, order -1 reverses it completely.
		new ConcernSorterByName(-1).sort(null, nodes);
		assertArrayEquals(new String[] { "user", "payment", "account" }, names(nodes));
	}

	@Test
	public void byAbsoluteFrequencyFollowsTheConcernFrequency() {
		Object[] nodes = { node("user", 2), node("account", 3), node("payment", 1) };

		// the first click of the page sorts with order -1: the most frequent first
		new ConcernSorterByAbsoluteFrequency(-1).sort(null, nodes);
		// account has 3 requirements, user 2 and payment 1.
		assertArrayEquals(new String[] { "account", "user", "payment" }, names(nodes));

		new ConcernSorterByAbsoluteFrequency(1).sort(null, nodes);
		assertArrayEquals(new String[] { "payment", "user", "account" }, names(nodes));
	}
}
