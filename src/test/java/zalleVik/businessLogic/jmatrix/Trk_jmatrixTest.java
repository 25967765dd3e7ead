/*
 * Runs Trk_jmatrix tagging end to end on a small requirements file in a temporary folder. The
 * tagger reaches a local WmatrixServer through the JVM's HTTP proxy properties. The test then
 * checks the tagged XML and the word-frequency file that are written beside the input.
 */
package zalleVik.businessLogic.jmatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

import wmatrix.WmatrixServer;

public class Trk_jmatrixTest {

	@Test
	public void tagsARequirementsFileThroughTheWmatrixStandIn() throws Exception {
		// Port 0 is passed at construction, and the port actually used is read back with getPort
		// for the proxy setting.
		WmatrixServer server = new WmatrixServer(0);
		File dir = Files.createTempDirectory("my.docs").toFile();
		File input = new File(dir, "req.txt");
		// The blank line splits the text into two parts. The first part becomes one s element, and
		// the second, holding two sentences, becomes a pu element with two s elements.
		Files.writeString(input.toPath(), "The customer shall withdraw cash from the account.\n\n"
				+ "The system must keep the data secure. The user shall see the balance after each withdrawal.\n");
		// These proxy properties apply to the whole JVM. The finally block clears them and stops
		// the server even if tagging throws.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		try {
			Trk_jmatrix mat = new Trk_jmatrix();
			mat.startTagging(input.getPath(), "", "", "USER", "PASSWORD");
			assertEquals(Trk_jmatrix.FINISHEDOK, mat.getTaggingComplete());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop();
		}

		// Output names are the input's base name plus a suffix: req.txt gives reqWMTagged.xml and
		// reqFreqFile.txt.
		List<?> reqs = new SAXBuilder().build(new File(dir, "reqWMTagged.xml")).getRootElement().getChildren();
		assertEquals(2, reqs.size());
		Element s = (Element) reqs.get(0);
		Element pu = (Element) reqs.get(1);
		assertEquals("s", s.getName());
		assertEquals("pu", pu.getName());
		assertEquals(2, pu.getChildren("s").size());
		List<?> words = s.getChildren("w");
		// Eight words plus the full stop, which is tagged as a w element of its own.
		assertEquals(9, words.size());
		String tagged = "";
		for (Object w : words)
			tagged += ((Element) w).getText() + "/" + ((Element) w).getAttributeValue("pos") + "/"
					+ ((Element) w).getAttributeValue("sem") + "/" + ((Element) w).getAttributeValue("svo") + " ";
		assertTrue(tagged, tagged.startsWith("The/AT/Z5/ customer/NN1/Z99/s shall/VM/DMOD/ withdraw/VVI/RMOP/v "
				+ "cash/NN1/Z99/o "));
		assertTrue(tagged, tagged.endsWith("././PUNC/ "));
		for (Object w : ((Element) pu.getChildren("s").get(1)).getChildren("w"))
			assertNotNull(((Element) w).getAttributeValue("svo"));

		List<String> freq = Files.readAllLines(new File(dir, "reqFreqFile.txt").toPath());
		// The total counts the 24 words of the three sentences (8 + 7 + 9), without the full
		// stops. "the" appears twice in each sentence, giving "the 6".
		assertEquals("TOTAL 24", freq.get(0));
		assertTrue(freq.contains("the 6"));
		assertTrue(freq.contains("withdrawal 1"));
	}
}
