/*
 * Tags small requirement documents through the facade, builds candidate lexicon entries from them
 * and checks the NFR type each candidate gets from its sem tag. One candidate is added to a
 * temporary copy of the shipped lexicon, and a viewpoint parse must then read it back as an early
 * aspect. The HTTP proxy system properties point the facade's requests at a local WmatrixServer,
 * and they are cleared in finally. The second test writes an empty lexicon, adds one entry,
 * rereads the file and checks which sem tags match it.
 */
package zalleVik.businessLogic.core.lexicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wmatrix.WmatrixServer;
import zalleVik.businessLogic.core.NFRLexicon;
import zalleVik.businessLogic.core.SystemFacade;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.util.Constants;

public class LexiconUpdateHandlerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Sends a requirements document to the WMATRIX stand-in as the import wizard does; returns the tagged file. */
	private String tag(SystemFacade facade, String name, String text) throws Exception {
		// Written to the temporary folder under the given name; the tagged result comes back as a
		// separate file name from the facade.
		File input = tmp.newFile(name);
		Files.writeString(input.toPath(), text);
		facade.sendInputFileToWMATRIX(input);
		return facade.getTaggedFileName();
	}

	/**
	 * A TreeMap makes toString list the names alphabetically, so the expected strings stay stable.
	 */
	private static Map<String, String> typesOf(LexiconUpdateHandler handler, Map<String, CandidateLexiconEntry> candidates) {
		Map<String, String> types = new TreeMap<String, String>();
		for (CandidateLexiconEntry entry : candidates.values())
			types.put(entry.getNameOfNFR(), handler.getNFRTypeBasedOnSemTagofInterest(entry.getSemTag()));
		return types;
	}

	@Test
	public void candidatesOfEachDocumentUpdateTheLexiconThatTheViewpointParseReads() throws Exception {
		// Works on a copy so that adding entries leaves the shipped lexicon unchanged.
		File lexicon = new File(tmp.getRoot(), "NFRLexicon.xml");
		Files.copy(Paths.get("src/main/resources/lexicon/NFRLexicon.xml"), lexicon.toPath());
		SystemFacade facade = SystemFacade.getInstance();
		// Port 0 lets the system pick a free port, and getPort reports the port actually chosen.
		WmatrixServer server = new WmatrixServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		try {
			String library = tag(facade, "library.txt", "The librarian shall keep the loan records in the database.\n"
					+ "The catalogue must be reliable. Every failure shall be reported before the deadline.\n");
			LexiconUpdateHandler handler = LexiconUpdateHandler.getInstance(library, lexicon.getPath());
			Map<String, CandidateLexiconEntry> candidates = handler.findNewCandidateEntries();
			assertEquals("{database=Undefined, deadline=Real Time, failure=Fault Tolerance, reliable=Security}",
					typesOf(handler, candidates).toString());

			CandidateLexiconEntry database = candidates.get("database"); // the one word not yet in the lexicon
			// "database" is added with the type its sem tag yields ("Undefined"). The reparse then
			// reads the lexicon file and must report that type for it.
			handler.getLexicon().addEntryToLexicon(database, handler.getNFRTypeBasedOnSemTagofInterest(database.getSemTag()));
			facade.ParseReq2IntModel(Constants.MODEL_VIEW_POINT, library, lexicon.getPath(), null, null);
			Map<?, ?> earlyAspects = ((Req2IntModelParserViewPoint) facade.getIntermediateModel()).getEarlyAspects();
			assertEquals("Undefined", ((EarlyAspect) earlyAspects.get("database")).getNfrType());

			// Runs the online-shop document against the lexicon as updated above.
			handler = LexiconUpdateHandler.getInstance("src/test/resources/onlineShopWMTagged.xml", lexicon.getPath());
			assertEquals("{log=Undefined, password=Security, securely=Security, security=Security}",
					typesOf(handler, handler.findNewCandidateEntries()).toString());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop();
		}
	}

	@Test
	public void anEntryAddedWithTheTrimmedTagMatchesTheWordsFullTag() throws Exception {
		File lexicon = tmp.newFile("lexicon.xml");
		Files.writeString(lexicon.toPath(), "<lexicon/>");
		// The entry is stored with sem tag "A15".
		new NFRLexicon(lexicon.getPath()).addEntryToLexicon(new CandidateLexiconEntry("guard", "A15", "Safety/Danger"), "Security");

		NFRLexicon reread = new NFRLexicon(lexicon.getPath());
		// The same element is reused; each setAttribute replaces the sem value before the next
		// lookup. "A15+" matches the entry and gives "Security", while "A1.1.1" gives null.
		Element word = new Element("w").setText("guard");
		assertEquals("Security", reread.isEarlyAspect(word.setAttribute("sem", "A15+")));
		assertNull(reread.isEarlyAspect(word.setAttribute("sem", "A1.1.1")));
	}
}
