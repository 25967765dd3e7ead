/*
 * Exercises the theme model's editing operations, the ones the Themes page's actions call, on the
 * tagged online-shop document. @Before reruns the facade parse before every test and keeps the
 * model it returns. A theme reaches its requirements through a map of relationship objects keyed
 * by requirement id, and the requirement helper unwraps them. Each deletion must update both
 * sides: the theme and the ThemeRequirement that refers to it. Key lists are compared in map
 * iteration order.
 */
package zalleVik.businessLogic.core.themeDocModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.exception.BusinessException;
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
 * The model operations the Themes page's actions call, on the theme model of the tagged
 * online-shop document.
 */
public class ThemeModelEditingTest {

	private Req2IntModelParserThemeDoc model;

	@Before
	public void parse() {
		SystemFacade facade = SystemFacade.getInstance();
		facade.ParseReq2IntModel(Constants.MODEL_THEME_DOC, "src/test/resources/onlineShopWMTagged.xml", "src/main/resources/lexicon/NFRLexicon.xml", null, null);
		model = (Req2IntModelParserThemeDoc) facade.getIntermediateModel();
	}

	private Theme theme(String key) {
		return (Theme) model.getThemes().get(key);
	}

	private ThemeRequirement requirement(String theme, String id) {
		// Returns null when the theme has no relationship for this id, which shows up as a
		// NullPointerException.
		return ((RelationshipThemeRequirement) theme(theme).getRelationshipsThemeRequirements().get(id)).getThemeRequirement();
	}

	private static List<Object> keys(Map<?, ?> map) {
		return new ArrayList<Object>(map.keySet());
	}

	@Test
	public void addThemeRefusesAnExistingName() throws BusinessException {
		Theme shop = new Theme();
		shop.setName("shop");
		shop.setKey("shop");
		shop.setTypeOfTheme(Theme.THEME_TYPE_IS_NORMAL_NOUN_BASED);
		model.addTheme(shop);
		// The document has seven requirements, so the new one is expected under id "8".
		model.addRequirementInTheme(shop, new ThemeRequirement(model.getLastRequirementID(), "The shop shall open at nine."));
		assertEquals(Arrays.asList("8"), keys(theme("shop").getRelationshipsThemeRequirements()));

		// Only the key is set; a duplicate key is rejected with "THEME ALREADY EXISTS".
		Theme again = new Theme();
		again.setKey("shop");
		try {
			model.addTheme(again);
			fail();
		} catch (BusinessException e) {
			assertEquals("THEME ALREADY EXISTS", e.getMessage());
		}
	}

	@Test
	public void deletingARequirementOrAThemeUpdatesTheRequirements() {
		// Removing requirement 6 from "customer" leaves 1, 3 and 5, and requirement 6 must no
		// longer contain the theme.
		model.deleteRequirementFromTheme(theme("customer"), requirement("customer", "6"));
		assertEquals(Arrays.asList("1", "3", "5"), keys(theme("customer").getRelationshipsThemeRequirements()));
		assertFalse(((ThemeRequirement) model.getRequirements().get("6")).contains(theme("customer")));

		// The reference is kept before the deletion so the next check can ask whether requirement
		// 6 still holds it.
		Theme offers = theme("offers");
		model.deleteTheme(offers);
		assertFalse(model.getThemes().containsKey("offers"));
		assertFalse(((ThemeRequirement) model.getRequirements().get("6")).contains(offers));
	}

	@Test
	public void assignLeavesTheNonFunctionalThemesAlone() {
		// The theme model reuses the assignRequirementToUniqueConcern name. Requirement 4 leaves
		// the functional themes "client" and "pays" but stays in the non-functional theme
		// "quickly".
		model.assignRequirementToUniqueConcern(requirement("receipt", "4"), theme("receipt"));

		assertTrue(theme("receipt").contains(requirement("receipt", "4")));
		assertFalse(theme("client").getRelationshipsThemeRequirements().containsKey("4"));
		assertFalse(theme("pays").getRelationshipsThemeRequirements().containsKey("4"));
		assertTrue(theme("quickly").getRelationshipsThemeRequirements().containsKey("4"));
	}

	@Test
	public void mergeMovesTheRequirementsAndKeepsTheMergedThemeAsSynonym() {
		// Customer's ids 1, 3, 5 and 6, combined with client's 4 and 7, give the expected list 1,
		// 3, 4, 5, 6, 7. Client then remains only as a synonym of customer.
		model.mergeThemes(Arrays.asList(theme("client")), theme("customer"));

		assertEquals(Arrays.asList("1", "3", "4", "5", "6", "7"), keys(theme("customer").getRelationshipsThemeRequirements()));
		assertFalse(model.getThemes().containsKey("client"));
		assertTrue(theme("customer").getSynonyms().containsKey("client"));
	}

	@Test
	public void moveTakesTheRequirementsOutOfTheirTheme() {
		// Requirement 7 moves from "delivery" to "receipt", leaving delivery with no requirements.
		model.moveRequirementsToTheme(Collections.singletonList(requirement("delivery", "7")), theme("delivery"), model.searchThemeByName("receipt"));

		assertEquals(Arrays.asList("4", "7"), keys(theme("receipt").getRelationshipsThemeRequirements()));
		assertTrue(theme("delivery").getRelationshipsThemeRequirements().isEmpty());
	}

	@Test
	public void deleteAllOthersKeepsOnlyTheGivenThemes() {
		// Only the themes whose keys are in this map survive; here that is "order" alone.
		Map<String, Theme> keep = new TreeMap<String, Theme>();
		keep.put("order", theme("order"));
		model.deleteAllOtherThemes(keep);

		assertEquals(Arrays.asList("order"), keys(model.getThemes()));
	}
}
