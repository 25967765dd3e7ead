/*
 * Parses the same tagged online-shop document into the viewpoint, RDL, theme and product-line
 * models through the SystemFacade singleton, then checks the abstractions each model found. Many
 * assertions compare keys(...) with a fixed list, so they check both which keys a map holds and
 * the order in which it iterates them. Two tests bypass the facade: they build a small Requirement
 * whose tagged XML is written by hand with w(...) and call the collocation helpers directly. The
 * last test reads a frequency file written to a temporary folder.
 */
package zalleVik.businessLogic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zalleVik.businessLogic.core.productLineModel.ProdLineCommonality;
import zalleVik.businessLogic.core.productLineModel.ProdLineVariability;
import zalleVik.businessLogic.core.productLineModel.Req2IntModelParserProductLine;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.core.rdlModel.requirement.Subject;
import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementObject;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementRelationship;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementSubject;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA.FunctionalEarlyAspectCollocationHandlerAssistant;
import zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint.ViewpointCollocationHandlerAssistant;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
import zalleVik.businessLogic.util.Constants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tagged requirements of onlineShop.txt (onlineShopWMTagged.xml: six sentences and one
 * parsing unit, requirement 4) parsed into each model with the shipped lexicon and rdlTags.
 */
public class ParseReq2IntModelTest {

	/**
	 * Both paths are relative to the working directory, so the tests must run from the project
	 * root.
	 */
	private static final String TAGGED_FILE = "src/test/resources/onlineShopWMTagged.xml";
	private static final String LEXICON = "src/main/resources/lexicon/NFRLexicon.xml";

	/**
	 * JUnit creates this folder before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The last two facade arguments are passed as null. Because the facade is a singleton,
	 * getIntermediateModel returns the model of the most recent parse call, so the call and the
	 * read must stay together.
	 */
	private Req2IntModelParser parse(int model) {
		SystemFacade facade = SystemFacade.getInstance();
		facade.ParseReq2IntModel(model, TAGGED_FILE, LEXICON, null, null);
		return facade.getIntermediateModel();
	}

	@Test
	public void viewpointModel() {
		Req2IntModelParserViewPoint model = (Req2IntModelParserViewPoint) parse(Constants.MODEL_VIEW_POINT);

		// Model maps are keyed by the lower-case word, as with "customer" here.
		ViewPoint customer = (ViewPoint) model.getViewPoints().get("customer");
		assertTrue(customer.getSynonyms().containsKey("client"));
		// a collocation found again keeps the requirements of both finds
		assertEquals(Arrays.asList("5", "6"), keys(customer.getCollocations().get("customer account").getRequirements()));

		// early aspects from the lexicon, with lexical variations and collocations
		EarlyAspect security = (EarlyAspect) model.getEarlyAspects().get("security");
		assertEquals("Security", security.getNfrType());
		assertTrue(security.getLexicalVariations().containsKey("securely"));
		// "security log" is expected in requirements 2 and 5, in that order.
		assertEquals(Arrays.asList("2", "5"), keys(security.getCollocations().get("security log").getRequirements()));
		assertEquals("Performance", ((EarlyAspect) model.getEarlyAspects().get("quickly")).getNfrType());

		// third person verbs (VVZ) make functional early aspects and their collocations
		FunctionalEarlyAspect pays = (FunctionalEarlyAspect) model.getFunctionalEarlyAspects().get("pays");
		// "client pays" is found both in the parsing unit (requirement 4) and in requirement 7.
		assertEquals(Arrays.asList("4", "7"), keys(pays.getCollocations().get("client pays").getRequirements()));

		// the abstractions of the parsing unit reach the model-wide requirements
		Requirement parsingUnit = (Requirement) model.getRequirements().get("4");
		assertTrue(parsingUnit.getViewpoints().containsKey("system"));
		assertTrue(parsingUnit.getEarlyAspects().containsKey("quickly"));
		assertTrue(parsingUnit.getFunctionalAspects().containsKey("pays"));
		// and each requirement holds its abstractions as the whole document made them
		ViewPoint customerOfFirst = ((Requirement) model.getRequirements().get("1")).getViewpoints().get("customer");
		// The viewpoint held inside requirement 1 must list the same requirement ids, in the same
		// order, as the model-wide viewpoint.
		assertEquals(keys(customer.getRequirements()), keys(customerOfFirst.getRequirements()));
		assertTrue(customerOfFirst.getSynonyms().containsKey("client"));
	}

	@Test
	public void viewpointCollocationsHoldTheViewpointUpToTheSentenceEnd() {
		// Contains three sentences, each with "shop". The expected list has one collocation from
		// each of the first two, where "shop" is tagged NN1, and none from the third, where "shop"
		// is tagged VV0 and ends the sentence.
		Requirement req = new Requirement(1, "Online shop. Visit the local shop. Happy customers shop.");
		// The hand-written markup mirrors the tagged file: a pu element wraps s sentence elements,
		// which wrap w word elements.
		req.setTaggedContent("<pu><s>" + w("JJ", "Online") + w("NN1", "shop") + "</s>"
				+ "<s>" + w("VV0", "Visit") + w("AT", "the") + w("JJ", "local") + w("NN1", "shop") + "</s>"
				+ "<s>" + w("JJ", "Happy") + w("NN2", "customers") + w("VV0", "shop") + w(".", ".") + "</s></pu>");

		assertEquals(Arrays.asList("online shop", "local shop"),
				collocationKeys(ViewpointCollocationHandlerAssistant.addCollocationsInViewpointRequirement(new ViewPoint("shop"), req)));
	}

	@Test
	public void functionalCollocationsHoldTheFunctionalEarlyAspect() {
		Requirement req = new Requirement(1, "Registered client pays.");
		// In "Registered client pays", the VVZ verb "pays" preceded by the NN1 "client" gives only
		// "client pays"; the VVN word "Registered" is not part of the expected key.
		req.setTaggedContent("<s>" + w("VVN", "Registered") + w("NN1", "client") + w("VVZ", "pays") + w(".", ".") + "</s>");

		assertEquals(Arrays.asList("client pays"), collocationKeys(FunctionalEarlyAspectCollocationHandlerAssistant
				.addCollocationsInFunctionalEarlyaspectRequirement(new FunctionalEarlyAspect("pays", "pays"), req)));
	}

	/**
	 * Builds one tagged word element with the given pos value, a fixed sem value and an empty svo
	 * attribute.
	 */
	private static String w(String pos, String word) {
		return "<w pos=\"" + pos + "\" sem=\"Z99\" svo=\"\">" + word + "</w>";
	}

	/**
	 * Keeps the collection's iteration order, so the assertions also check the order in which the
	 * collocations were found.
	 */
	private static List<String> collocationKeys(Collection<? extends ViewPoint> collocations) {
		List<String> result = new ArrayList<String>();
		for (ViewPoint collocation : collocations)
			result.add(collocation.getKey());
		return result;
	}

	@Test
	public void rdlModel() {
		Req2IntModelParserRDL model = (Req2IntModelParserRDL) parse(Constants.MODEL_RDL);

		Concern customer = (Concern) model.getConcerns().get("customer");
		ConcernRequirement first = (ConcernRequirement) customer.getRequirements().get("1");
		// Compared as an exact string, so attribute order and spacing in the RDL markup matter.
		assertEquals("<Requirement>The <Subject>customer</Subject> "
				+ "<Degree type=\"modal\" semantics=\"Degree: modal\" level=\"modal\">shall</Degree> "
				+ "<Relationship type=\"Mental Action\" semantics=\"Decide\">choose</Relationship> "
				+ "a <Object>password</Object>.</Requirement>", first.getTaggedContentRDLFormat());
		// Only the first optional property is checked; it must be the Subject.
		assertTrue(first.getOptionalProperties().iterator().next() instanceof Subject);

		// a synonym seen twice keeps its earlier requirements
		Concern client = (Concern) customer.getSynonyms().get("client");
		assertEquals(Arrays.asList("4", "7"), keys(client.getRequirements()));
		// "password" is expected as a non-functional early-aspect concern and "stores" as a
		// functional one.
		assertEquals(Concern.CONCERN_TYPE_IS_NORMAL_NON_FUNC_EA, ((Concern) model.getConcerns().get("password")).getTypeOfConcern());
		assertEquals(Concern.CONCERN_TYPE_IS_NORMAL_FUNC_EA, ((Concern) model.getConcerns().get("stores")).getTypeOfConcern());
	}

	@Test
	public void themeModel() {
		Req2IntModelParserThemeDoc model = (Req2IntModelParserThemeDoc) parse(Constants.MODEL_THEME_DOC);

		Theme customer = (Theme) model.getThemes().get("customer");
		// Takes the first relationship in the map's iteration order as the theme's first
		// requirement.
		ThemeRequirement first = ((RelationshipThemeRequirement) customer.getRelationshipsThemeRequirements()
				.values().iterator().next()).getThemeRequirement();
		List<String> svo = new ArrayList<String>();
		// Only subject, relationship and object properties are kept, each labelled with its simple
		// class name and its toString. The expected order follows getOptionalProperties.
		for (Object property : first.getOptionalProperties()) {
			if (property instanceof ThemeRequirementSubject || property instanceof ThemeRequirementObject
					|| property instanceof ThemeRequirementRelationship)
				svo.add(property.getClass().getSimpleName() + " " + property);
		}
		assertEquals(Arrays.asList("ThemeRequirementSubject customer", "ThemeRequirementRelationship choose",
				"ThemeRequirementObject password"), svo);
		assertTrue(customer.getCollocations().containsKey("customer account"));
	}

	@Test
	public void productLineModel() {
		Req2IntModelParserProductLine model = (Req2IntModelParserProductLine) parse(Constants.MODEL_PRODUCT_LINE);

		// "every" is expected as a commonality of requirements 2 and 3.
		assertEquals(Arrays.asList("2", "3"),
				keys(((ProdLineCommonality) model.getCommonalities().get("every")).getCommonalityRequirements()));
		// found after the parsing unit
		assertEquals(Arrays.asList("6"),
				keys(((ProdLineVariability) model.getVariabilities().get("various")).getVariabilityRequirements()));

		// a parser made empty and then given the file finds the same
		Req2IntModelParserProductLine empty = new Req2IntModelParserProductLine();
		empty.parse(TAGGED_FILE);
		assertEquals(model.getCommonalities().keySet(), empty.getCommonalities().keySet());
		assertEquals(model.getVariabilities().keySet(), empty.getVariabilities().keySet());
	}

	@Test
	public void frequencyOfAWordCountedWithAnEarlierSynonymOrStem() throws Exception {
		File file = tmp.newFile("shopFreqFile.txt");
		// The file has a TOTAL line followed by one word and count per line.
		Files.writeString(file.toPath(), "TOTAL 9\ncustomer 2\nclient 3\ncustomers 4\n");
		FrequencyFileHandler handler = new FrequencyFileHandler(file.getPath());
		// Each lookup, whichever form it uses and including the capitalised "Customers", is
		// expected to return 9.
		assertEquals(9, handler.getFrequencyOfWord("customer"));
		assertEquals(9, handler.getFrequencyOfWord("Customers"));
		assertEquals(9, handler.getFrequencyOfWord("client"));
	}

	/**
	 * Copies the key set in the map's iteration order, so equality with Arrays.asList checks order
	 * as well.
	 */
	private static List<Object> keys(Map<?, ?> map) {
		return new ArrayList<Object>(map.keySet());
	}
}
