/*
 * Checks the AORE view's save actions on the models of the tagged online-shop document. parse
 * builds a model through the SystemFacade, optionally from a persisted file, and save writes it
 * through PersistentXMLFactory. Model kinds are 1 viewpoint, 2 RDL and 3 theme; output types are 1
 * XML persistence, 2 Word specification and 3 MRAT. Round-trip tests save, parse the saved file
 * back, and compare summaries built by viewpointAbstractions, concerns and themes. Other tests
 * read the written XML directly with SAXBuilder. A final test makes every writer fail on a folder
 * that does not exist.
 */
package zalleVik.gui.views.aoreView.persistentModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The view's save actions on the models of the tagged online-shop document (core tests' data):
 * XML persistence read back by the parsers, the Word specification and the MRAT file.
 */
public class PersistentXMLHandlerTest {

	/**
	 * Relative paths, so the tests expect to run from the project root.
	 */
	private static final String TAGGED_FILE = "src/test/resources/onlineShopWMTagged.xml";
	private static final String LEXICON = "src/main/resources/lexicon/NFRLexicon.xml";

	/**
	 * Gives each test its own empty folder for output, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * persistedFile is the fourth argument of ParseReq2IntModel. When it is null the model is
	 * built from the tagged document alone; otherwise the saved file is read back.
	 */
	private Req2IntModelParser parse(int model, String persistedFile) {
		SystemFacade facade = SystemFacade.getInstance();
		facade.ParseReq2IntModel(model, TAGGED_FILE, LEXICON, persistedFile, null);
		return facade.getIntermediateModel();
	}

	private File save(int model, int typeOfOutputFile, Req2IntModelParser parser) throws Exception {
		// Every save in a test writes this one file name, so a later save overwrites an earlier
		// one. In rdlModelReloaded the nested parse reads the XML save before the MRAT save
		// replaces it.
		File out = new File(folder.getRoot(), "onlineShopWMTagged_out.xml");
		PersistentXMLFactory.getInstance().createPersistentXMLHandler(model, out.getPath(), typeOfOutputFile, parser)
				.persistXMLFile();
		return out;
	}

	@Test
	public void viewpointModelReloaded() throws Exception {
		Req2IntModelParserViewPoint model = (Req2IntModelParserViewPoint) parse(1, null);
		File persisted = save(1, 1, model);
		Req2IntModelParserViewPoint reloaded = (Req2IntModelParserViewPoint) parse(1, persisted.getPath());

		// The summaries hold requirement key sets under kind-prefixed keys, so a reload passes
		// only if every abstraction comes back with the same requirements.
		assertEquals(viewpointAbstractions(model), viewpointAbstractions(reloaded));
		assertEquals(model.getRequirements().keySet(), reloaded.getRequirements().keySet());
	}

	@Test
	public void rdlModelReloaded() throws Exception {
		Req2IntModelParserRDL model = (Req2IntModelParserRDL) parse(2, null);
		// added as AddRequirementInConcernDialog does: no tagged content, no RDL markup
		ConcernRequirement added = new ConcernRequirement(model.getLastRequirementID(), "The customer & the client log in.");
		added.setTypeOfRequirement(2);
		// Added through the model's own operation, so the new requirement is also part of the
		// model's requirement list that the writers save.
		model.addRequirementInConcern((Concern) model.getConcerns().get("choose"), added);
		File persisted = save(2, 1, model);
		Req2IntModelParserRDL reloaded = (Req2IntModelParserRDL) parse(2, persisted.getPath());

		assertEquals(concerns(model), concerns(reloaded));
		Concern choose = (Concern) reloaded.getConcerns().get("choose");
		// Requirements of a concern are keyed by the id's string form.
		assertEquals(added.getContent(), ((ConcernRequirement) choose.getRequirements().get(added.getId() + "")).getContent());

		// the reloaded model saves again, by both writers; MRAT has the added requirement as plain text
		assertEquals(concerns(reloaded), concerns((Req2IntModelParserRDL) parse(2, save(2, 1, reloaded).getPath())));
		Element mratChoose = (Element) new SAXBuilder().build(save(2, 3, reloaded)).getRootElement().getChildren("Concern")
				.stream().filter(c -> "choose".equals(((Element) c).getAttributeValue("name"))).findFirst().get();
		// The document's own requirement comes first under choose, so index 1 is the added one.
		Element mratAdded = (Element) mratChoose.getChildren("Requirement").get(1);
		assertEquals(added.localIDWithNestedValues(), mratAdded.getAttributeValue("id"));
		assertEquals(added.getContent(), mratAdded.getText());
		// Unlike the document's requirement, which carries Subject, Relationship and Object
		// children, the added one is plain text only.
		assertTrue(mratAdded.getChildren().isEmpty());
	}

	@Test
	public void themeModelReloaded() throws Exception {
		Req2IntModelParserThemeDoc model = (Req2IntModelParserThemeDoc) parse(3, null);
		File persisted = save(3, 1, model);
		Req2IntModelParserThemeDoc reloaded = (Req2IntModelParserThemeDoc) parse(3, persisted.getPath());

		assertEquals(themes(model.getThemes()), themes(reloaded.getThemes()));
		assertEquals(model.getRequirements().keySet(), reloaded.getRequirements().keySet());
		// The last requirement id survives the reload, so the next added requirement gets the same
		// id as it would have before saving.
		assertEquals(model.getLastRequirementID(), reloaded.getLastRequirementID());
		// a requirement keeps its tagged content and its themes
		ThemeRequirement first = (ThemeRequirement) model.getRequirements().get("1");
		ThemeRequirement firstReloaded = (ThemeRequirement) reloaded.getRequirements().get("1");
		assertEquals(first.getTaggedContent(), firstReloaded.getTaggedContent());
		assertEquals(first.getRelationshipsThemeRequirements().keySet(),
				firstReloaded.getRelationshipsThemeRequirements().keySet());
	}

	@Test
	public void wordSpecificationHasThreeSectionsWithTheirRequirements() throws Exception {
		Req2IntModelParserViewPoint model = (Req2IntModelParserViewPoint) parse(1, null);
		List<String> texts = new ArrayList<String>();
		// Walks all descendants in document order and keeps the trimmed text of each t element,
		// giving the specification's lines in order.
		for (Iterator it = new SAXBuilder().build(save(1, 2, model)).getDescendants(); it.hasNext();) {
			Object node = it.next();
			if (node instanceof Element && ((Element) node).getName().equals("t"))
				texts.add(((Element) node).getTextTrim());
		}
		int vps = texts.indexOf("1) Viewpoints");
		int eas = texts.indexOf("2) Early Aspects");
		int fcc = texts.indexOf("3) Functional Crosscutting");
		// The three section headings must all be present and appear in this order.
		assertTrue(0 <= vps && vps < eas && eas < fcc);

		// Receipt's only requirement is 4.
		assertSection(texts.subList(vps, eas), "Viewpoint Name = receipt", "1.1) Viewpoint Requirements:",
				"4 The client pays the order. The system shall send a receipt quickly.");
		assertSection(texts.subList(eas, fcc), "Early Aspect Name = password", "2.1) Early Aspect Requirements:",
				"1 The customer shall choose a password.");
		// the join points of a fan-in viewpoint, not all its requirements (customer has 1, 3, 4, 5, 6, 7)
		List<String> functional = texts.subList(fcc, texts.size());
		// pays fans in from customer through requirements 4 and 7 only; delivery follows with its
		// own join points.
		assertSection(functional, "Functional Early Aspect name = pays  Fan in = 4",
				"Viewpoint that fan in: customer", "Requirements:",
				"4 The client pays the order. The system shall send a receipt quickly.",
				"7 The client pays the delivery.", "Viewpoint that fan in: delivery");
		// fan-in below three is left out
		assertFalse(functional.toString().contains("name = stores"));
	}

	@Test
	public void mratFileHasConcernsWithTheirRequirementMarkup() throws Exception {
		Req2IntModelParserRDL model = (Req2IntModelParserRDL) parse(2, null);
		Element root = new SAXBuilder().build(save(2, 3, model)).getRootElement();

		assertEquals("rdl_schema", root.getName());
		Map<String, List<String>> ids = new TreeMap<String, List<String>>();
		for (Object o : root.getChildren("Concern")) {
			Element concern = (Element) o;
			List<String> reqIds = new ArrayList<String>();
			// Requirement ids in the order the MRAT file lists them under each concern.
			for (Object r : concern.getChildren("Requirement"))
				reqIds.add(((Element) r).getAttributeValue("id"));
			ids.put(concern.getAttributeValue("name"), reqIds);
		}
		Map<String, List<String>> expected = new TreeMap<String, List<String>>();
		for (Object o : model.getConcerns().values()) {
			Concern concern = (Concern) o;
			List<String> reqIds = new ArrayList<String>();
			for (Object r : concern.getRequirements().values())
				reqIds.add(((ConcernRequirement) r).localIDWithNestedValues());
			expected.put(concern.getName(), reqIds);
		}
		// Comparing the whole maps checks that every concern is present with the same requirement
		// ids in the same order.
		assertEquals(expected, ids);

		Element choose = (Element) root.getChildren("Concern").stream()
				.filter(c -> "choose".equals(((Element) c).getAttributeValue("name"))).findFirst().get();
		Element requirement = choose.getChild("Requirement");
		assertEquals("customer", requirement.getChildText("Subject"));
		// The choose verb is written as a Relationship with this semantics attribute, between
		// Subject and Object elements.
		assertEquals("Decide", requirement.getChild("Relationship").getAttributeValue("semantics"));
		assertEquals("password", requirement.getChildText("Object"));
	}

	@Test
	public void everyWriterFailsOnAnOutputFolderThatDoesNotExist() throws Exception {
		String missing = new File(folder.getRoot(), "missing/onlineShopWMTagged_out.xml").getPath();
		int[][] writers = { { 1, 1 }, { 1, 2 }, { 2, 1 }, { 2, 3 }, { 3, 1 } }; // model, type of output file
		for (int[] writer : writers) {
			PersistentXMLHandler handler = PersistentXMLFactory.getInstance()
					.createPersistentXMLHandler(writer[0], missing, writer[1], parse(writer[0], null));
			try {
				handler.persistXMLFile();
				fail(handler.getClass().getSimpleName() + " reported no failure");
			} catch (IllegalStateException e) {
				assertTrue(e.getMessage().contains(missing));
			}
		}
	}

	/**
	 * indexOfSubList passes only if the lines appear consecutively and in this order within the
	 * section.
	 */
	private static void assertSection(List<String> section, String... lines) {
		assertTrue(section + " has " + Arrays.asList(lines),
				Collections.indexOfSubList(section, Arrays.asList(lines)) >= 0);
	}

	/**
	 * Keys are prefixed by kind so that a viewpoint and an early aspect with the same text do not
	 * overwrite each other. Viewpoints and early aspects use their string form, and functional
	 * early aspects use getId.
	 */
	private static Map<String, Object> viewpointAbstractions(Req2IntModelParserViewPoint model) {
		Map<String, Object> result = new TreeMap<String, Object>();
		for (Object o : model.getViewPoints().values())
			result.put("viewpoint " + o, ((ViewPoint) o).getRequirements().keySet());
		for (Object o : model.getEarlyAspects().values())
			result.put("early aspect " + o, ((EarlyAspect) o).getRequirements().keySet());
		for (Object o : model.getFunctionalEarlyAspects().values())
			result.put("functional early aspect " + ((FunctionalEarlyAspect) o).getId(),
					((FunctionalEarlyAspect) o).getRequirements().keySet());
		return result;
	}

	private static Map<String, Object> concerns(Req2IntModelParserRDL model) {
		Map<String, Object> result = new TreeMap<String, Object>();
		for (Object o : model.getConcerns().values()) {
			Concern concern = (Concern) o;
			// Each concern is compared by its requirement keys, synonyms and lexical variations,
			// keyed by name.
			result.put(concern.getName(), Arrays.asList(concern.getRequirements().keySet(),
					concern.getSynonyms().keySet(), concern.getLexicalVariations().keySet()));
		}
		return result;
	}

	/**
	 * Each theme is compared by its requirement relationships, synonyms, lexical variations and
	 * collocations, keyed by theme key.
	 */
	private static Map<String, Object> themes(Map themes) {
		Map<String, Object> result = new TreeMap<String, Object>();
		for (Object o : themes.values()) {
			Theme theme = (Theme) o;
			result.put(theme.getKey(), Arrays.asList(theme.getRelationshipsThemeRequirements().keySet(),
					theme.getSynonyms().keySet(), theme.getLexicalVariations().keySet(),
					theme.getCollocations().keySet()));
		}
		return result;
	}
}
