/*
 * Builds the detail trees that the AORE view shows for one selected element of each model kind: a
 * viewpoint, a concern, and a theme with one of its requirements. Each model is parsed from the
 * tagged online-shop document after a small frequency file has been written to a temporary folder
 * and registered with the facade. labels flattens a tree depth first through ViewLabelProvider,
 * and after selects the labels that follow a section node such as Properties. The expected values
 * therefore depend on the tree's child order as well as on its contents.
 */
package zalleVik.gui.views.aoreView;

import static org.junit.Assert.assertEquals;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.gui.views.aoreView.modelView.AOREModelViewerFactory;
import zalleVik.gui.views.aoreView.modelView.rdlAORE.AOREModelViewerRDL;
import zalleVik.gui.views.aoreView.modelView.themeDocAORE.AOREModelViewerThemeDoc;
import zalleVik.gui.views.aoreView.modelView.viewpointAORE.AOREModelViewerViewpoint;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.treeView.TreeParent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The detail trees the AORE view shows for the editor's selection, labelled as the view labels them.
 */
public class AOREModelViewerTest {

	/**
	 * Paths are relative to the working directory, so the tests expect to run from the project
	 * root.
	 */
	private static final String TAGGED_FILE = "src/test/resources/onlineShopWMTagged.xml";
	private static final String LEXICON = "src/main/resources/lexicon/NFRLexicon.xml";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The frequency file is written first and registered before parsing; this is where the
	 * Frequency: 5 for customer and Frequency: 1 for password come from.
	 */
	private Req2IntModelParser parse(int model) throws Exception {
		File frequencies = folder.newFile("onlineShopFreqFile.txt");
		Files.write(frequencies.toPath(), Arrays.asList("total 48", "customer 5", "password 1"));
		SystemFacade facade = SystemFacade.getInstance();
		facade.setFrequencyFileName(frequencies.getPath());
		facade.ParseReq2IntModel(model, TAGGED_FILE, LEXICON, null, null);
		return facade.getIntermediateModel();
	}

	@Test
	public void viewpointPropertiesWithAbsoluteFrequency() throws Exception {
		Req2IntModelParserViewPoint model = (Req2IntModelParserViewPoint) parse(1);
		// The first argument picks the model kind and matches the one passed to parse: 1
		// viewpoint, 2 RDL, 3 theme.
		AOREModelViewerViewpoint viewer = (AOREModelViewerViewpoint) AOREModelViewerFactory.getInstance()
				.createAOREModelViewer(1, 1);

		List<String> labels = labels(viewer.buildViewViewpointPage(model, model.getViewPoints().get("customer")));

		// Frequency 5 comes from the "customer 5" line of the file written by parse.
		assertEquals(Arrays.asList("Id: customer", "POS tag: NN1", "SEM tag: S2mf", "SVO tag: s", "Frequency: 5"),
				after(labels, "Properties", 5));
	}

	@Test
	public void concernProperties() throws Exception {
		Req2IntModelParserRDL model = (Req2IntModelParserRDL) parse(2);
		AOREModelViewerRDL viewer = (AOREModelViewerRDL) AOREModelViewerFactory.getInstance().createAOREModelViewer(2, 1);

		List<String> labels = labels(viewer.buildViewConcernPage(model, (Concern) model.getConcerns().get("password")));

		// Frequency 1 comes from the "password 1" line of that file.
		assertEquals(Arrays.asList("Name: password", "POS tag: NN1", "SEM tag: A15", "SVO tag: o", "Frequency: 1"),
				after(labels, "Properties", 5));
	}

	@Test
	public void themeAndRequirementProperties() throws Exception {
		Req2IntModelParserThemeDoc model = (Req2IntModelParserThemeDoc) parse(3);
		AOREModelViewerThemeDoc viewer = (AOREModelViewerThemeDoc) AOREModelViewerFactory.getInstance()
				.createAOREModelViewer(3, 1);

		List<String> themeLabels = labels(viewer.buildViewThemePage(model, model.getThemes().get("customer")));
		assertEquals(Arrays.asList("Name: customer", "Frequency: 4", "Type: Noun based"),
				after(themeLabels, "Properties", 3));

		List<String> reqLabels = labels(viewer.buildViewThemeRequirementsPage(model, model.getRequirements().get("1")));
		assertEquals("Global ID: 1", after(reqLabels, "Properties", 1).get(0));
		// Requirement 1, "The customer shall choose a password.", lists one subject, one verb and
		// one object, each under its own heading node.
		assertEquals(Arrays.asList("Subjects", "customer", "Verbs", "choose", "Objects", "password"),
				after(reqLabels, "SVO elements", 6));
	}

	/**
	 * Returns the count labels after the first label equal to node. If node is missing, indexOf
	 * returns -1 and start becomes 0, so the slice is taken from the top of the tree rather than
	 * failing.
	 */
	private static List<String> after(List<String> labels, String node, int count) {
		int start = labels.indexOf(node) + 1;
		return labels.subList(start, start + count);
	}

	/** Labels of the tree below the invisible root, depth first. */
	private static List<String> labels(Object root) {
		List<String> labels = new ArrayList<String>();
		// The root itself is not labelled, only its descendants.
		addLabels(new ViewLabelProvider(), (TreeParent) root, labels);
		return labels;
	}

	/**
	 * Pre-order: a parent's label comes before its children's, which is why a section heading
	 * directly precedes its entries.
	 */
	private static void addLabels(ViewLabelProvider provider, TreeParent parent, List<String> labels) {
		for (TreeObject child : parent.getChildren()) {
			labels.add(provider.getText(child));
			if (child instanceof TreeParent)
				addLabels(provider, (TreeParent) child, labels);
		}
	}
}
