/*
 * Checks the viewpoint model's editing operations on the tagged online-shop document. The
 * operations covered are adding, deleting, moving, assigning and merging viewpoints and
 * requirements, deleting functional early aspects, filtering, and undo. Before each test the
 * document is parsed through the SystemFacade singleton and the result is stored in the model
 * field, so every test edits its own parse. Tests read results back either as requirement key
 * lists in map order or as fan-in snapshots from fanIns. Where the point is that fan-ins are
 * recounted, the test compares snapshots taken before and after an edit rather than fixed numbers.
 */
package zalleVik.businessLogic.core.viewPointModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.ViewpointRequirements;
import zalleVik.businessLogic.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;

/**
 * The model operations the Viewpoints page's actions call, on the viewpoint model of the
 * tagged online-shop document (viewpoints: account 5 6, customer 1 3 4 5 6 7, delivery 7,
 * log 2 5, offers 6, payment 2, receipt 4, system 3 4 5).
 */
public class ViewpointModelEditingTest {

	/**
	 * Reassigned in parse before every test from a new ParseReq2IntModel call, so an edit made in
	 * one test does not reach the next.
	 */
	private Req2IntModelParserViewPoint model;

	@Before
	public void parse() {
		SystemFacade facade = SystemFacade.getInstance();
		// The fourth argument is the persisted model file, as PersistentXMLHandlerTest passes it;
		// null here builds the model from the tagged document alone.
		facade.ParseReq2IntModel(Constants.MODEL_VIEW_POINT, "src/test/resources/onlineShopWMTagged.xml", "src/main/resources/lexicon/NFRLexicon.xml", null, null);
		model = (Req2IntModelParserViewPoint) facade.getIntermediateModel();
	}

	/**
	 * The cast is needed because getViewPoints returns an untyped map. A missing key gives null,
	 * so removal is checked with containsKey instead of through vp.
	 */
	private ViewPoint vp(String key) {
		return (ViewPoint) model.getViewPoints().get(key);
	}

	/**
	 * Copies the keys in the map's own iteration order, so a list comparison also checks order,
	 * for example system giving [3, 4, 5].
	 */
	private static List<Object> keys(Map<?, ?> map) {
		return new ArrayList<Object>(map.keySet());
	}

	@Test
	public void addViewpointThenARequirementWithTheNextId() {
		ViewPoint shop = new ViewPoint("Shop");
		// Set explicitly because vp("Shop") and the requirement's
		// getViewpoints().containsKey("Shop") both look the viewpoint up by key.
		shop.setKey("Shop");
		model.addViewpoint(shop);
		// The current value is used as the new requirement's id, and the test then expects it to
		// rise by one. For example, 8 after the document's requirements 1 to 7 would become 9.
		int id = model.getLastRequirementID();
		model.addRequirementInViewpoint(shop, new Requirement(id, "The shop shall open at nine."));

		// Requirement maps are keyed by the id's string form, so id + "" turns 8 into "8".
		assertEquals(Arrays.asList((Object) (id + "")), keys(vp("Shop").getRequirements()));
		assertEquals(id + 1, model.getLastRequirementID());
		// listed with the document's requirements too
		assertTrue(((Requirement) model.getRequirements().get(id + "")).getViewpoints().containsKey("Shop"));
	}

	@Test
	public void addingARequirementToAViewpointFansItInToItsFunctionalEarlyAspects() {
		// requirement 1 (choose) left in no viewpoint, and the fan-ins recounted
		model.deleteViewpoint(vp("customer"));
		model.deleteFunctionalEarlyAspect((FunctionalEarlyAspect) model.getFunctionalEarlyAspects().get("pays"));
		model.addRequirementInViewpoint(vp("system"), (Requirement) model.getRequirements().get("1"));

		// The expected value follows the format of fanIns: fan-in 1, and the one fanning-in
		// viewpoint written as its key followed by the keys of its join point requirements.
		assertEquals(Arrays.asList(1, Arrays.asList("system[1]")), fanIns().get("choose"));
	}

	@Test
	public void mergeCountsEachFanningInViewpointOnce() {
		model.mergeViewpoints(Arrays.asList(vp("payment"), vp("receipt")), vp("log"));
		// Snapshot taken right after the merge. Deleting an aspect later recounts the others from
		// the viewpoints, so equality shows that the merge counted each fanning-in viewpoint once.
		Map<String, Object> merged = fanIns();
		// recounted from the viewpoints
		merged.remove("choose");
		// The entry for choose is removed from the snapshot and the aspect from the model, so both
		// sides hold only the aspects that remain.
		model.deleteFunctionalEarlyAspect((FunctionalEarlyAspect) model.getFunctionalEarlyAspects().get("choose"));

		assertEquals(fanIns(), merged);
	}

	@Test
	public void deletingARequirementFromAFunctionalEarlyAspect() {
		FunctionalEarlyAspect pays = (FunctionalEarlyAspect) model.getFunctionalEarlyAspects().get("pays");
		model.deleteRequirementFromFunctionalAspect(pays, (Requirement) pays.getRequirementsOfFunctionalEA().get("7"));

		assertFalse(pays.contains((Requirement) model.getRequirements().get("7")));
		// Requirement 7 is delivery's only requirement. Once it is taken out of pays, delivery has
		// no join point left and must stop fanning in.
		assertFalse(pays.getFunctionalCCRelationship().getViewpointsThatFanIn().containsKey("delivery"));
	}

	@Test
	public void theFilteredModelCanBeEdited() {
		ViewPoint shop = new ViewPoint("Shop");
		model.addViewpoint(shop);
		Req2IntModelParserViewPoint filtered = (Req2IntModelParserViewPoint) model.filterIntermediateModel(Constants.FILTER_STEMMER);

		// The filtered model answers early-aspect queries for a viewpoint taken from the original
		// model, here log with security.
		assertTrue(filtered.getViewPointEarlyAspects(vp("log")).contains(model.getEarlyAspects().get("security")));
		// Deleting from the original model after filtering checks that its viewpoints can still be
		// edited.
		model.deleteViewpoint(shop);
		assertFalse(model.getViewPoints().containsValue(shop));
	}

	@Test
	public void deletingTheLastRequirementOfAViewpointDeletesTheViewpoint() {
		model.deleteRequirementFromViewpoint(vp("system"), (Requirement) vp("system").getRequirements().get("3"));
		// Removing 3 from system (3 4 5) leaves the rest in their original order.
		assertEquals(Arrays.asList("4", "5"), keys(vp("system").getRequirements()));

		model.deleteRequirementFromViewpoint(vp("delivery"), (Requirement) vp("delivery").getRequirements().get("7"));
		assertFalse(model.getViewPoints().containsKey("delivery"));
		// The requirement's own link back to delivery is dropped as well as the viewpoint entry.
		assertFalse(((Requirement) model.getRequirements().get("7")).getViewpoints().containsKey("delivery"));
	}

	@Test
	public void assignKeepsTheRequirementInOneViewpointOnly() {
		model.assignRequirementToUniqueViewpoint((Requirement) vp("system").getRequirements().get("5"), vp("system"));

		assertTrue(vp("system").getRequirements().containsKey("5"));
		// Requirement 5 was in account (5 6), customer, log (2 5) and system. Every viewpoint
		// except system loses it.
		assertEquals(Arrays.asList("1", "3", "4", "6", "7"), keys(vp("customer").getRequirements()));
		assertEquals(Arrays.asList("6"), keys(vp("account").getRequirements()));
		assertEquals(Arrays.asList("2"), keys(vp("log").getRequirements()));
	}

	@Test
	public void mergeMovesTheRequirementsAndKeepsTheMergedViewpointAsSynonym() {
		model.mergeViewpoints(Arrays.asList(vp("payment"), vp("receipt")), vp("log"));

		// log had 2 and 5, payment brings 2 and receipt brings 4. The result is 2 4 5, with the
		// shared 2 held once.
		assertEquals(Arrays.asList("2", "4", "5"), keys(vp("log").getRequirements()));
		assertFalse(model.getViewPoints().containsKey("payment"));
		assertFalse(model.getViewPoints().containsKey("receipt"));
		// payment is no longer a viewpoint but is still found under log's synonym keys.
		assertTrue(vp("log").getSynonyms().containsKey("payment"));
	}

	@Test
	public void moveTakesTheRequirementsOutOfTheirViewpoint() {
		Requirement seven = (Requirement) vp("customer").getRequirements().get("7");
		model.moveRequirementsToViewpoint(Collections.singletonList(seven), vp("customer"), model.searchViewpointByName("receipt"));

		// receipt had only 4, and the moved 7 comes after it.
		assertEquals(Arrays.asList("4", "7"), keys(vp("receipt").getRequirements()));
		assertFalse(vp("customer").getRequirements().containsKey("7"));
	}

	@Test
	public void deletingAFunctionalEarlyAspectKeepsTheFanInsOfTheOthers() {
		Map<String, Object> before = fanIns();
		// Takes whichever functional early aspect comes first in the map's iteration order.
		FunctionalEarlyAspect deleted = (FunctionalEarlyAspect) model.getFunctionalEarlyAspects().values().iterator().next();
		before.remove(deleted.getKey());
		model.deleteFunctionalEarlyAspect(deleted);

		// Prevents a pass in which both sides are empty, which would happen if the deleted aspect
		// were the only one.
		assertFalse(before.isEmpty());
		assertEquals(before, fanIns());
	}

	// each functional early aspect's fan-in and its fanning-in viewpoints with their requirements
	private Map<String, Object> fanIns() {
		// A TreeMap sorts the entries by aspect key, so equals compares the same aspects
		// regardless of the model map's order.
		Map<String, Object> result = new TreeMap<String, Object>();
		for (Object o : model.getFunctionalEarlyAspects().values()) {
			FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) o;
			List<Object> vps = new ArrayList<Object>();
			// Each viewpoint is written as its key followed by its requirement keys, for example
			// "system[1]".
			for (Object r : funcEA.getFunctionalCCRelationship().getViewpointsThatFanIn().values())
				vps.add(((ViewpointRequirements) r).getViewpointThatFanIn().getKey() + keys(((ViewpointRequirements) r).getRequirements()));
			// Each value pairs the aspect's fan-in count with its list of fanning-in viewpoints.
			result.put(funcEA.getKey(), Arrays.asList(funcEA.getFanIn(), vps));
		}
		return result;
	}

	@Test
	public void undoBringsBackADeletedViewpoint() {
		model.deleteViewpoint(vp("offers"));
		assertFalse(model.getViewPoints().containsKey("offers"));

		// A single undo right after the single edit must bring back offers with its requirement 6.
		model.undo();
		assertEquals(Arrays.asList("6"), keys(vp("offers").getRequirements()));
	}

	@Test
	public void undoBringsBackADeletedRequirement() {
		model.deleteRequirementFromViewpoint(vp("system"), (Requirement) vp("system").getRequirements().get("3"));
		model.undo();

		// 3 returns to its original place, first, instead of being added after 4 and 5.
		assertEquals(Arrays.asList("3", "4", "5"), keys(vp("system").getRequirements()));
		assertTrue(((Requirement) model.getRequirements().get("3")).getViewpoints().containsKey("system"));
	}

	@Test
	public void undoGoesBackToBeforeTheMerge() {
		// Snapshot taken before the merge, so the undo has to restore the fan-ins as well as the
		// requirement lists.
		Map<String, Object> before = fanIns();
		model.mergeViewpoints(Arrays.asList(vp("payment"), vp("receipt")), vp("log"));
		model.undo();

		assertEquals(Arrays.asList("2", "5"), keys(vp("log").getRequirements()));
		assertEquals(Arrays.asList("2"), keys(vp("payment").getRequirements()));
		assertEquals(Arrays.asList("4"), keys(vp("receipt").getRequirements()));
		assertEquals(before, fanIns());
	}
}
