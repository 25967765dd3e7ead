/*
 * Exercises the RDL model's editing operations on the tagged online-shop document: adding,
 * deleting, assigning, merging and moving concerns and requirements. @Before reruns the facade
 * parse before every test and keeps the model it returns, so each test starts from that parse. The
 * helpers look up concerns by key, requirements of a concern by id, and the names of the concerns
 * in a concern's projection, which is where its relationships live. Key lists are compared in map
 * iteration order.
 */
package zalleVik.businessLogic.core.rdlModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.rdlModel.projections.ConcernProjectionElement;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.exception.BusinessException;
import zalleVik.businessLogic.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The model operations the Concerns page's actions call (and whose relationships the
 * Concern Relationships page shows), on the RDL model of the tagged online-shop document.
 */
public class ConcernModelEditingTest {

	private Req2IntModelParserRDL model;

	@Before
	public void parse() {
		SystemFacade facade = SystemFacade.getInstance();
		facade.ParseReq2IntModel(Constants.MODEL_RDL, "src/test/resources/onlineShopWMTagged.xml", "src/main/resources/lexicon/NFRLexicon.xml", null, null);
		model = (Req2IntModelParserRDL) facade.getIntermediateModel();
	}

	/**
	 * Returns null when no concern has this key, so a wrong key shows up as a NullPointerException
	 * in the test.
	 */
	private Concern concern(String key) {
		return (Concern) model.getConcerns().get(key);
	}

	private ConcernRequirement requirement(String concern, String id) {
		return (ConcernRequirement) concern(concern).getRequirements().get(id);
	}

	private static List<Object> keys(Map<?, ?> map) {
		return new ArrayList<Object>(map.keySet());
	}

	/**
	 * Lists the projected concerns' names in projection order, the relationships the Concern
	 * Relationships page shows.
	 */
	private List<String> related(String key) {
		List<String> names = new ArrayList<String>();
		for (Object o : concern(key).getProjection().getProjectionElements())
			names.add(((ConcernProjectionElement) o).getProjectedConcern().getName());
		return names;
	}

	@Test
	public void addConcernRefusesAnExistingName() throws BusinessException {
		Concern shop = new Concern();
		shop.setName("shop");
		shop.setKey("shop");
		shop.setTypeOfConcern(Concern.CONCERN_TYPE_IS_NORMAL_NOUN_BASED);
		model.addConcern(shop);
		// The document has seven requirements, so the new requirement takes id "8", the value
		// getLastRequirementID yields here.
		model.addRequirementInConcern(shop, new ConcernRequirement(model.getLastRequirementID(), "The shop shall open at nine."));
		assertEquals(Arrays.asList("8"), keys(concern("shop").getRequirements()));

		Concern again = new Concern();
		// Only the key is set; a concern whose key already exists is rejected with "CONCERN
		// ALREADY EXISTS".
		again.setKey("shop");
		try {
			model.addConcern(again);
			fail();
		} catch (BusinessException e) {
			assertEquals("CONCERN ALREADY EXISTS", e.getMessage());
		}
	}

	@Test
	public void deletingAConcernRemovesItFromTheRelationships() {
		// Before the deletion, payment relates to log, records and security.
		assertEquals(Arrays.asList("log", "records", "security"), related("payment"));

		model.deleteConcern(concern("payment"));
		assertFalse(model.getConcerns().containsKey("payment"));
		// Deleting payment must also drop it from the projection of log, one of the concerns it
		// was related to.
		assertFalse(related("log").contains("payment"));

		// Requirement 6 was the only requirement of "offers", so removing it leaves the concern
		// empty.
		model.deleteRequirementFromConcern(concern("offers"), requirement("offers", "6"));
		assertTrue(concern("offers").getRequirements().isEmpty());
	}

	@Test
	public void assignLeavesTheNonFunctionalConcernsAlone() {
		// Requirement 4 is made unique to "receipt". It leaves the functional concerns "customer"
		// and "pays" but stays in the non-functional concern "quickly".
		model.assignRequirementToUniqueConcern(requirement("receipt", "4"), concern("receipt"));

		assertTrue(concern("receipt").getRequirements().containsKey("4"));
		assertFalse(concern("customer").getRequirements().containsKey("4"));
		assertFalse(concern("pays").getRequirements().containsKey("4"));
		// "quickly" is a non-functional early aspect concern
		assertTrue(concern("quickly").getRequirements().containsKey("4"));
	}

	@Test
	public void mergeMovesTheRequirementsAndKeepsTheMergedConcernAsSynonym() {
		// Merging "payment" into "log" gives log the requirements 2 and 5 and keeps payment only
		// as a synonym of log.
		model.mergeConcerns(Arrays.asList(concern("payment")), concern("log"));

		assertEquals(Arrays.asList("2", "5"), keys(concern("log").getRequirements()));
		assertFalse(model.getConcerns().containsKey("payment"));
		assertTrue(concern("log").getSynonyms().containsKey("payment"));
	}

	@Test
	public void moveTakesTheRequirementsOutOfTheirConcernAndUpdatesTheRelationships() {
		// The move takes requirement 7 out of "delivery" and puts it into "receipt", which is
		// looked up by name.
		model.moveRequirementsToConcern(Collections.singletonList(requirement("delivery", "7")), concern("delivery"), model.searchConcernByName("receipt"));

		assertEquals(Arrays.asList("4", "7"), keys(concern("receipt").getRequirements()));
		assertTrue(concern("delivery").getRequirements().isEmpty());
		// The relationships are recomputed: receipt now relates to pays and no longer to delivery.
		assertTrue(related("receipt").contains("pays"));
		assertFalse(related("receipt").contains("delivery"));
		// After the move, receipt holds requirements 4 and 7, and its frequency is expected to be
		// 2.
		assertEquals(2, concern("receipt").getFrequency());
	}
}
