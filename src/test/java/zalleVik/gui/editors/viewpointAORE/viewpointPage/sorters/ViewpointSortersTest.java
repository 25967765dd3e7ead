/*
 * Checks the viewpoint page's sorters on arrays of ViewPoint objects sorted in place with a null
 * viewer, reading back each viewpoint's id. The name and absolute-frequency sorters are built
 * directly, order 1 ascending and -1 descending. The word-frequency sorter in the viewpoint model
 * package is reached by reflection, with no frequency file where it looks.
 */
package zalleVik.gui.editors.viewpointAORE.viewpointPage.sorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.lang.reflect.Method;

import org.eclipse.jface.viewers.ViewerSorter;
import org.junit.Test;

public class ViewpointSortersTest {

	/**
	 * Viewpoints differ only in id and in the number of requirements added, and the
	 * absolute-frequency sorter's results follow that number.
	 */
	private static ViewPoint vp(String id, int requirements) {
		ViewPoint vp = new ViewPoint(id);
		for (int i = 0; i < requirements; i++) {
			vp.addRequirement(new Requirement(i, "requirement " + i));
		}
		return vp;
	}

	private static String[] ids(Object[] vps) {
		String[] ids = new String[vps.length];
		for (int i = 0; i < vps.length; i++) {
			ids[i] = ((ViewPoint) vps[i]).getId();
		}
		return ids;
	}

	@Test
	public void byNameSortsAscendingThenDescending() {
		Object[] vps = { vp("user", 1), vp("account", 1), vp("payment", 1) };

		new ViewpointSorterByName(1).sort(null, vps);
		assertArrayEquals(new String[] { "account", "payment", "user" }, ids(vps));

		new ViewpointSorterByName(-1).sort(null, vps);
		assertArrayEquals(new String[] { "user", "payment", "account" }, ids(vps));
	}

	@Test
	public void byAbsoluteFrequencyFollowsTheNumberOfRequirements() {
		Object[] vps = { vp("user", 2), vp("account", 3), vp("payment", 1) };

		// Built with the SystemFacade singleton. With order -1 the viewpoint with the most
		// requirements comes first: account 3, user 2, payment 1.
		new ViewpointSorterbyAbsoluteFrequency(-1, SystemFacade.getInstance()).sort(null, vps);
		assertArrayEquals(new String[] { "account", "user", "payment" }, ids(vps));

		new ViewpointSorterbyAbsoluteFrequency(1, SystemFacade.getInstance()).sort(null, vps);
		assertArrayEquals(new String[] { "payment", "user", "account" }, ids(vps));
	}

	@Test
	public void byWordFrequencyCountsAWordMissingFromTheFrequencyFileAsNone() throws Exception {
		// the sorter of the viewpoint model package reads its frequency file from a fixed place, absent here
		Method getInstance = Class.forName("zalleVik.businessLogic.core.viewPointModel.test.ViewpointSorterbyAbsoluteFrequency")
				.getMethod("getInstance", int.class);
		// Allows the reflective call to go ahead even if the sorter class is not accessible from
		// this package.
		getInstance.setAccessible(true);
		ViewerSorter sorter = (ViewerSorter) getInstance.invoke(null, 1);

		// Without the file, user and account both count as zero, so compare reports them equal
		// despite the different names.
		assertEquals(0, sorter.compare(null, vp("user", 1), vp("account", 1)));
	}
}
