/*
 * Writes the viewpoint model held by the parser to an XML file in WordprocessingML form, so it can
 * be opened as a word-processing document. persistXMLFile builds a fresh JDOM document with an
 * application processing instruction and a w:wordDocument root. createBody then appends three
 * numbered sections in order: viewpoints, early aspects and functional crosscutting. Each section
 * helper walks a collection from the viewpoint model and appends paragraphs straight to the shared
 * body element, so the order of calls fixes the order of text in the output. Every element comes
 * from createElement, which puts it in the same w namespace declared on the root.
 */
package zalleVik.gui.views.aoreView.persistentModel;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalCCRelationship;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.ViewpointRequirements;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.ProcessingInstruction;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class PersistentXMLHandlerViewpointInWordDocument extends
		PersistentXMLHandler {
	/**
	 * Rebuilt on each persistXMLFile call and holds the document most recently written.
	 */
	private Document doc;

	/**
	 * Same object as the parser passed to the superclass, kept under its viewpoint-specific type
	 * so the section builders can query viewpoints, early aspects and their relationships.
	 */
	Req2IntModelParserViewPoint vpModel;

	public PersistentXMLHandlerViewpointInWordDocument(int aoreModel,
			String outputXMLfilePath, Req2IntModelParser modelParser) {
		super(aoreModel, outputXMLfilePath, modelParser);
		// The cast throws ClassCastException at construction if the parser is not a
		// Req2IntModelParserViewPoint, rather than failing later while writing.
		this.vpModel = (Req2IntModelParserViewPoint) modelParser;
	}

	@Override
	public void persistXMLFile() {
		System.out
				.println("PersistentXMLHandlerViewpointInWordDocument persistXMLFile() "
						+ outputXMLfilePath);
		// A new document per call means repeated calls never append to an earlier output tree.
		doc = new Document();
		Map pmap = new HashMap();
		// Sets the pseudo-attribute progid=Word.Document. The instruction is added before the root
		// so it appears ahead of the root element in the written file.
		pmap.put("progid", "Word.Document");
		ProcessingInstruction pi = new ProcessingInstruction(
				"mso-application", pmap);
		doc.addContent(pi);

		// Create the WordDocument
		Element root = createWordDocument();

		// JDOM allows only one root element per document, so the body is attached to this root
		// rather than to doc.
		doc.addContent(root);

		// Create and add the Body to WordDocument
		root.addContent(createBody());

		// write the xml document/file
		try (FileOutputStream f = new FileOutputStream(new File(
					outputXMLfilePath))) {
			// The enclosing try-with-resources closes the stream even when output fails, and any
			// existing file at the path is overwritten.
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(doc, f);
		} catch (FileNotFoundException e) {
			// Both failures are rethrown unchecked with the path in the message, so callers need
			// not declare IOException.
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		}
	}

	/**
	 * Builds the root element w:wordDocument and declares the w prefix on it, so descendant
	 * elements created with the same prefix and URI fall under that declaration.
	 */
	private Element createWordDocument() {
		Namespace wordNameSpace = Namespace
				.getNamespace("w",
						"http://schemas.microsoft.com/office/word/2003/wordml");
		Element returnValue = new Element("wordDocument", "w", wordNameSpace
				.getURI());

		returnValue.addNamespaceDeclaration(wordNameSpace);
		return returnValue;

	}

	private Element createBody() {
		Element body = createElement("body");

		// Each section heading paragraph is appended before its content, because the helpers add
		// to body directly after it.
		Element sectionVP = createSection("1) Viewpoints");
		body.addContent(sectionVP);
		this.createContentVPSection(body);

		Element sectionEA = createSection("2) Early Aspects");
		body.addContent(sectionEA);
		this.createContentEASection(body);

		Element sectionFCC = createSection("3) Functional Crosscutting");
		body.addContent(sectionFCC);
		this.createContentFCCSection(body);
				
		return body;
	}

	/**
	 * Builds a heading paragraph: one run whose run properties mark it bold, holding the text
	 * followed by a line break, e.g. "1) Viewpoints".
	 */
	private Element createSection(String sectionName) {
		Element paragraph = createElement("p");
		Element r = createElement("r");
		paragraph.addContent(r);
		Element rPr = createElement("rPr");
		Element bold = createElement("b");
		rPr.addContent(bold);
		r.addContent(rPr);
		Element t = createElement("t");
		t.setText(sectionName);
		r.addContent(t);
		Element br = createElement("br");
		r.addContent(br);
		return paragraph;
	}

	/**
	 * For each viewpoint, writes one paragraph with an italic name run followed by one run per
	 * requirement. It then adds a separate relationships paragraph from createVPRelationships.
	 * Order follows the values iterator of getViewPoints.
	 */
	private void createContentVPSection(Element body) {
		Iterator iter = this.vpModel.getViewPoints().values().iterator();
		
		while (iter.hasNext()) {
			Element paragraphVP = createElement("p");
			ViewPoint vp = (ViewPoint) iter.next();
			Element r = createElement("r");
			paragraphVP.addContent(r);
				Element rPr = createElement("rPr");
				Element italic = createElement("i");
				rPr.addContent(italic);
				r.addContent(rPr);
			Element t = createElement("t");
			t.setText("Viewpoint Name = " + vp.getId());
			r.addContent(t);
			Element br = createElement("br");
			r.addContent(br);
			Iterator iterReqs = vp.getRequirements().values().iterator();
			int i = 1;
			while (iterReqs.hasNext()) {
				Requirement req = (Requirement)iterReqs.next();
				Element r2 = createElement("r");
				// The "1.1)" sub-heading goes into the first requirement's run only, so a
				// viewpoint with no requirements gets no sub-heading. With requirements R1 and R2,
				// the first run holds the heading, a break and "R1 ...", and the second holds only
				// "R2 ...".
				if (i==1){
					Element t3 = createElement("t");
					t3.setText("1.1) Viewpoint Requirements:");
					r2.addContent(t3);
					Element br2 = createElement("br");
					r2.addContent(br2);
				}
				Element t2 = createElement("t");
				t2.setText(req.getId() + " " + req.getContent());
				r2.addContent(t2);
				paragraphVP.addContent(r2);
				i++;
			}
			// Two breaks end the paragraph, separating this viewpoint's block from its
			// relationship listing.
			Element br3 = createElement("br");
			Element br4 = createElement("br");
			paragraphVP.addContent(br3);
			paragraphVP.addContent(br4);
			body.addContent(paragraphVP);
			createVPRelationships(body,vp);
		}
		
	}
	
	/**
	 * Writes one paragraph listing each early aspect that getViewPointEarlyAspects returns for vp,
	 * each followed by the requirements getRequirementsJPs yields for that aspect and viewpoint.
	 * The header is written even when the set is empty, leaving a paragraph with just the header
	 * and a break.
	 */
	private void createVPRelationships(Element body, ViewPoint vp){
		Element paragraphVP = createElement("p");
		Element r = createElement("r");
		paragraphVP.addContent(r);
		
		Element t = createElement("t");
		t.setText("1.2) Viewpoint is Crosscutt by:");
		r.addContent(t);
		Element br = createElement("br");
		paragraphVP.addContent(br);
		
		Set vpEAs = this.vpModel.getViewPointEarlyAspects(vp);
		Iterator iter2 = vpEAs.iterator();
		while (iter2.hasNext()){
			EarlyAspect ea = (EarlyAspect)iter2.next();
			Element r2 = createElement("r");
			Element t2 = createElement("t");
			// Uses the aspect's toString, so the wording here depends on EarlyAspect rather than
			// on this class.
			t2.setText("Early Aspect details: " + ea.toString());
			r2.addContent(t2);
			paragraphVP.addContent(r2);
			Element br2 = createElement("br");
			paragraphVP.addContent(br2);
			Collection reqs = this.vpModel.getRequirementsJPs(ea,vp);
			Iterator iterReqs = reqs.iterator();
			while (iterReqs.hasNext()){
				Requirement req = (Requirement)iterReqs.next();
				Element r3 = createElement("r");
				Element t3 = createElement("t");
				t3.setText(req.toString());
				r3.addContent(t3);
				paragraphVP.addContent(r3);
				Element br3 = createElement("br");
				paragraphVP.addContent(br3);
			}
			// Adds a blank line after each aspect's requirement list to separate consecutive
			// aspects.
			Element br4 = createElement("br");
			paragraphVP.addContent(br4);
		}
		
		
		
		body.addContent(paragraphVP);
	}
	
	
	/**
	 * Uses the same layout as the viewpoint section, applied to getEarlyAspects. The "2.1)"
	 * sub-heading goes on the first requirement run, and each aspect is followed by its
	 * createEARelationships paragraph.
	 */
	private void createContentEASection(Element body) {
		Iterator iter = this.vpModel.getEarlyAspects().values().iterator();
		while (iter.hasNext()) {
			Element paragraphEA = createElement("p");
			EarlyAspect ea = (EarlyAspect) iter.next();
			Element r = createElement("r");
			paragraphEA.addContent(r);
				Element rPr = createElement("rPr");
				Element italic = createElement("i");
				rPr.addContent(italic);
				r.addContent(rPr);
			
			Element t = createElement("t");
			t.setText("Early Aspect Name = " + ea.getId());
			r.addContent(t);
			Element br = createElement("br");
			r.addContent(br);
			
			Iterator iterReqs = ea.getRequirements().values().iterator();
			int i = 1;
			while (iterReqs.hasNext()) {
				Requirement req = (Requirement)iterReqs.next();
				Element r2 = createElement("r");
				if (i==1){
					Element t3 = createElement("t");
					t3.setText("2.1) Early Aspect Requirements:");
					r2.addContent(t3);
					Element br2 = createElement("br");
					r2.addContent(br2);
				}
				Element t2 = createElement("t");
				t2.setText(req.getId() + " " + req.getContent());
				r2.addContent(t2);
				paragraphEA.addContent(r2);
				i++;
			}
			Element br3 = createElement("br");
			Element br4 = createElement("br");
			paragraphEA.addContent(br3);
			paragraphEA.addContent(br4);
			
			body.addContent(paragraphEA);
			this.createEARelationships(body, ea);
		}

	}
	
	
	/**
	 * Mirrors createVPRelationships with the roles swapped: for one aspect, it lists the
	 * viewpoints from getEarlyAspectsViewPoints. It calls getRequirementsJPs with the same (ea,
	 * vp) argument order, so a given pair shows the same requirements in both sections.
	 */
	private void createEARelationships(Element body, EarlyAspect ea){
		Element paragraphEA = createElement("p");
		Element r = createElement("r");
		paragraphEA.addContent(r);
		
		Element t = createElement("t");
		t.setText("2.2) Early Aspect Crosscutts:");
		r.addContent(t);
		Element br = createElement("br");
		paragraphEA.addContent(br);
		
		Set eaVPs = this.vpModel.getEarlyAspectsViewPoints(ea);
		Iterator iterVPs = eaVPs.iterator();
		while (iterVPs.hasNext()){
			ViewPoint vp = (ViewPoint)iterVPs.next();
			Element r2 = createElement("r");
			Element t2 = createElement("t");
			t2.setText("Viewpoint Name: " + vp.getId() + " at the following requirements: ");
			r2.addContent(t2);
			paragraphEA.addContent(r2);
			Element br2 = createElement("br");
			paragraphEA.addContent(br2);
			Collection reqs = this.vpModel.getRequirementsJPs(ea,vp);
			Iterator iterReqs = reqs.iterator();
			while (iterReqs.hasNext()){
				Requirement req = (Requirement)iterReqs.next();
				Element r3 = createElement("r");
				Element t3 = createElement("t");
				t3.setText(req.toString());
				r3.addContent(t3);
				paragraphEA.addContent(r3);
				Element br3 = createElement("br");
				paragraphEA.addContent(br3);
			}
			Element br4 = createElement("br");
			paragraphEA.addContent(br4);
		}
		
		
		
		body.addContent(paragraphEA);
	}
	
	
	/**
	 * Writes a name-and-fan-in paragraph for each functional early aspect that passes the
	 * threshold, followed by its viewpoint and requirement paragraphs from createFCCrelationships.
	 */
	private void createContentFCCSection(Element body) {
		Iterator iter = this.vpModel.getFunctionalEarlyAspects().values()
				.iterator();
		while (iter.hasNext()) {
			FunctionalEarlyAspect fccEA = (FunctionalEarlyAspect) iter.next();
			// Fetched for every aspect, but used only when the aspect passes the fan-in check
			// below.
			FunctionalCCRelationship fccRel = fccEA
					.getFunctionalCCRelationship();
			// only functional early aspects with a fan-in of at least three are written
			if (fccEA.getFanIn() >= 3) {
				// An aspect with fan-in 2 produces no output at all, while fan-in 3 or more
				// produces this paragraph and its relationships.
				Element paragraphEA = createElement("p");
				Element r = createElement("r");
				paragraphEA.addContent(r);
				Element t = createElement("t");
				t.setText("Functional Early Aspect name = " + fccEA.getId()
						+ "  Fan in = " + fccEA.getFanIn());
				r.addContent(t);
				body.addContent(paragraphEA);
				
				this.createFCCrelationships(body, fccRel);
			}

		}
	}

	
	/**
	 * For each entry of getViewpointsThatFanIn, writes a paragraph naming the viewpoint and then
	 * that viewpoint's requirement paragraphs, so each viewpoint is immediately followed by its
	 * own requirements.
	 */
	private void createFCCrelationships(Element body, FunctionalCCRelationship fccRel ){
		Iterator iterVPReqs = fccRel.getViewpointsThatFanIn().values().iterator();
		// A single break is placed directly in body, once per relationship and before any
		// viewpoint paragraph, separating it from the aspect's name paragraph.
		Element br = createElement("br");
		body.addContent(br);
		while (iterVPReqs.hasNext()){
			ViewpointRequirements vpReqs = (ViewpointRequirements)iterVPReqs.next();
			ViewPoint vpThatFanIn = vpReqs.getViewpointThatFanIn();
			Map requirements = vpReqs.getRequirements();
			
			Element paragraphFCC = createElement("p");
			Element r = createElement("r");
			paragraphFCC.addContent(r);
			Element t = createElement("t");
			t.setText("Viewpoint that fan in: " + vpThatFanIn.getId());
			r.addContent(t);
			Element br2 = createElement("br");
			paragraphFCC.addContent(br2);
			body.addContent(paragraphFCC);
			this.createFCCRelationshipsRequirements(body, requirements);
		}
	}
	
	
	/**
	 * Writes an italic "Requirements:" header paragraph, then one paragraph per map value using
	 * Requirement.toString. An empty map yields only the header.
	 */
	private void createFCCRelationshipsRequirements(Element body, Map requirements){
		
		Element paragraphReqHeader = createElement("p");
		Element r = createElement("r");
		paragraphReqHeader.addContent(r);
			Element rPr = createElement("rPr");
			Element italic = createElement("i");
			rPr.addContent(italic);
			r.addContent(rPr);
		Element t = createElement("t");
		t.setText("Requirements: ");
		r.addContent(t);
		Element br = createElement("br");
		paragraphReqHeader.addContent(br);
		
		body.addContent(paragraphReqHeader);
		
		Iterator iterReqs = requirements.values().iterator();
		while (iterReqs.hasNext()){
			Requirement req = (Requirement)iterReqs.next();
			Element paragraphReq = createElement("p");
			Element r2 = createElement("r");
			paragraphReq.addContent(r2);
			Element t2 = createElement("t");
			t2.setText(req.toString());
			r2.addContent(t2);
			Element br2 = createElement("br");
			paragraphReq.addContent(br2);
			body.addContent(paragraphReq);
		}
	}
	
	
	
	
	/**
	 * Every element gets the w prefix and the same namespace URI as the root from
	 * createWordDocument. Changing one without the other would put elements in a different
	 * namespace from the root's declaration.
	 */
	private Element createElement(String elementName) {
		return new Element(elementName, "w",
				"http://schemas.microsoft.com/office/word/2003/wordml");
	}

}
