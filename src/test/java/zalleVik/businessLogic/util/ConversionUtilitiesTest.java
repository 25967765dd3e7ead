/*
 * Checks three ConversionUtilities helpers on a small tagged requirement. The helpers are the XML
 * round trip of tagged content, the label that brackets a viewpoint used as the subject, and the
 * path of the persisted file next to the tagged file.
 */
package zalleVik.businessLogic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.io.File;

import org.jdom.Element;
import org.junit.Test;

public class ConversionUtilitiesTest {

	/**
	 * client is the only word tagged with svo s, and customer is tagged o. The escaped &amp;
	 * checks that entities survive the round trip unchanged.
	 */
	private static final String TAGGED = "<pu><s><w pos=\"AT\" svo=\"\" sem=\"Z5\">The</w>"
			+ "<w pos=\"NN1\" svo=\"s\" sem=\"S2mf\">client</w><w pos=\"VVZ\" svo=\"v\" sem=\"RMOP\">pays</w>"
			+ "<w pos=\"NN1\" svo=\"o\" sem=\"I2.2\">customer</w><w pos=\"CC\" svo=\"\" sem=\"Z5\">&amp;</w></s></pu>";

	@Test
	public void taggedContentSurvivesSaveAndReload() {
		Element reqTagged = ConversionUtilities.convertRequirementToXMLElement(TAGGED);
		assertEquals("ReqTagged", reqTagged.getName());
		// The tagged markup is the first child of the ReqTagged wrapper, and reading it back must
		// give the original string character for character.
		assertEquals(TAGGED, ConversionUtilities.getRequirementContentWithTags((Element) reqTagged.getChildren().get(0)));
		// a requirement added by the user has no tagged content
		assertTrue(ConversionUtilities.convertRequirementToXMLElement(null).getChildren().isEmpty());
	}

	@Test
	public void labelMarksTheAbstractionAndItsSubject() {
		Requirement requirement = new Requirement(4, "The client pays customer &");
		requirement.setTaggedContent(TAGGED);
		ViewPoint client = new ViewPoint("client");
		ViewPoint customer = new ViewPoint("customer");

		// The label begins with the requirement id 4. Only client, the subject matching the
		// viewpoint, is bracketed.
		assertEquals("4 The [client] pays customer &", ConversionUtilities.decoratedContentOfRequirement(client, requirement));
		// With no viewpoint the label is empty rather than the undecorated content.
		assertEquals("", ConversionUtilities.decoratedContentOfRequirement(null, requirement));
		assertTrue(ConversionUtilities.isConceptSubjectInRequirement(client, requirement));
		// customer occurs in the text but is tagged as the object, so it does not count as the
		// subject.
		assertFalse(ConversionUtilities.isConceptSubjectInRequirement(customer, requirement));
	}

	@Test
	public void persistedFileGoesBesideTheTaggedFile() {
		// The folder name shop.v2 contains a dot, so the extension has to be cut from the file
		// name and not at the first dot in the path.
		String tagged = "work" + File.separator + "shop.v2" + File.separator + "onlineShopWMTagged.xml";
		String persisted = ConversionUtilities.folderWhereIsFile(tagged)
				+ ConversionUtilities.nameFileWithoutExtension(tagged) + "_pers.xml";
		// The expected value is absolute and joins folder and name directly, so folderWhereIsFile
		// returns an absolute folder ending in a separator.
		assertEquals(new File("work/shop.v2/onlineShopWMTagged_pers.xml").getAbsolutePath(), persisted);
	}
}
