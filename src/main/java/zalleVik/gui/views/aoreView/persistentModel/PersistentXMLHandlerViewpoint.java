package zalleVik.gui.views.aoreView.persistentModel;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Req2IntModelParserViewPoint;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA.FunctionalEarlyAspectCollocation;
import zalleVik.businessLogic.core.viewPointModel.collocations.nonfunctionalEA.EarlyAspectCollocation;
import zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint.ViewPointCollocation;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.EarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.FunctionalEarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.ViewPointLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.synonyms.EarlyAspectSynonym;
import zalleVik.businessLogic.core.viewPointModel.synonyms.FunctionalEarlyAspectSynonym;
import zalleVik.businessLogic.core.viewPointModel.synonyms.ViewPointSynonym;
import zalleVik.businessLogic.util.ConversionUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Writes the viewpoint model held by the parser into a single XML file. An abstraction is written
 * in full at every place it is referenced, so the same viewpoint, early aspect or requirement can
 * appear many times. Each copy carries the same ID attributes.
 */
public class PersistentXMLHandlerViewpoint extends PersistentXMLHandler {

	/**
	 * The parser is kept by the superclass and is cast to Req2IntModelParserViewPoint only when
	 * persisting. A parser of another type is accepted here and fails with a ClassCastException at
	 * that later point.
	 */
	public PersistentXMLHandlerViewpoint(int aoreModel,
			String outputXMLfilePath, Req2IntModelParser modelParser) {
		super(aoreModel, outputXMLfilePath, modelParser);
	}

	/**
	 * Element order under the root follows the calls below: viewpoints, early aspects, functional
	 * early aspects, then requirements. The root attributes lastReqID and fanInMinValue are set
	 * inside persistViewPoints and persistFunctionalEarlyAspects. Removing either call also
	 * removes its attribute. With an empty model every container is still written, only empty.
	 */
	@Override
	public void persistXMLFile() {
		/*
		 * Create Root Element of XML File document
		 */
		Element root = new Element("PersistedModelRoot");

		/*
		 * Create the XML document out of this root
		 */
		Document doc = new Document(root);

		/*
		 * Get all Viewpoints
		 */
		persistViewPoints(root);

		/*
		 * Get all EarlyAspects
		 */
		persistEarlyAspects(root);

		/*
		 * Get all Functional Early Aspects
		 */
		persistFunctionalEarlyAspects(root);

		/*
		 * Get all Requirements
		 */
		persistRequirements(root);

		/*
		 * Write the XML document to a file.
		 */
		try (FileOutputStream f = new FileOutputStream(new File(
					this.outputXMLfilePath))) {
			// The pretty format indents the output and trims whitespace at both ends of text
			// content. Leading or trailing whitespace in requirement text is therefore not kept in
			// the file.
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			// The stream opened above replaces any existing file at this path rather than
			// appending to it. Try-with-resources closes the stream whether or not output
			// succeeds.
			outputter.output(doc, f);
		} catch (FileNotFoundException e) {
			// FileNotFoundException arises when the path cannot be opened for writing, for example
			// when a directory is missing or a directory sits at that path. Every failure reaches
			// callers as an unchecked IllegalStateException that carries the path and the cause.
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		}

	}

	/**
	 * Here all information of the viewpoint set will be put into the given root
	 * node
	 * 
	 * @param root
	 *            node already created by the super class
	 */
	private void persistViewPoints(Element root) {
		// Precondition: the parser given to the constructor must be a Req2IntModelParserViewPoint,
		// otherwise this cast fails.
		Req2IntModelParserViewPoint vpModel = (Req2IntModelParserViewPoint) this.modelParser;

		/*
		 * Write main attribute
		 */
		Attribute lastReqID = new Attribute("lastReqID",
				"" + vpModel.getLastRequirementID());
		// The ID is written in its string form. An int of 42 becomes "42", and a reader has to
		// parse it back into a number.
		root.setAttribute(lastReqID);

		// ViewpointsRoot is added even when the model has no viewpoints, so the file always
		// contains this container.
		Element viewpointsRoot = new Element("ViewpointsRoot");
		root.addContent(viewpointsRoot);

		/*
		 * Get the viewpoints
		 */
		Iterator<?> iterVPs = vpModel.getViewPoints().values().iterator();
		// Viewpoint elements appear in the iteration order of the parser's map, so two equal
		// models need not produce identical files unless that map is ordered. The cast throws
		// ClassCastException if the map holds anything other than ViewPoint.
		while (iterVPs.hasNext()) {
			ViewPoint vp = (ViewPoint) iterVPs.next();
			persistViewPoint(viewpointsRoot, vp);
		}

	}

	/**
	 * All viewpoints (also in embedded abstractions) are saved here.
	 * 
	 * @param node
	 * @param vp
	 */
	private void persistViewPoint(Element node, ViewPoint vp) {
		// create the element
		Element vpElement = new Element("Viewpoint");

		// create the attributes of the VP
		Attribute vpName = new Attribute("vpID", vp.getId());
		// This method serves both the top-level viewpoints and the copies nested under each
		// requirement, and it creates new elements on every call. The child containers follow in
		// this order: reqsRootElement, synRoot, lexVarRoot, collocRoot.
		vpElement.setAttribute(vpName);

		// This holds the viewpoint's last local requirement ID, which is a counter value and not a
		// requirement of its own.
		Attribute vpLocalID = new Attribute("vpLocalID", "" + vp.getLastLocalRequirementID());
		vpElement.setAttribute(vpLocalID);

		Attribute vpKey = new Attribute("vpKey", vp.getKey());
		vpElement.setAttribute(vpKey);

		Attribute vpPOS = new Attribute("vpPOS", vp.getPosTag());
		vpElement.setAttribute(vpPOS);

		Attribute vpSEM = new Attribute("vpSEM", vp.getSemTag());
		vpElement.setAttribute(vpSEM);

		Attribute vpSVO = new Attribute("vpSVO", vp.getSvoTag());
		vpElement.setAttribute(vpSVO);

		// finally add element to root node
		node.addContent(vpElement);

		/*
		 * Save requirements of current viewpoint
		 */
		persistRequirementsVP(vpElement, vp);

		/*
		 * Save synonyms of current viewpoint
		 */
		persistSynonymsVP(vpElement, vp);

		/*
		 * Save the lexical variations
		 */
		persistLexicalVariationsVP(vpElement, vp);

		/*
		 * Save the collocations
		 */
		persistCollocations(vpElement, vp);

	}

	/**
	 * All requirements of the current viewpoints will be saved.
	 * 
	 * @param vpElement
	 */
	private void persistRequirementsVP(Element vpElement, ViewPoint vp) {
		/*
		 * Requirement super node in XML file
		 */
		Element reqsRootElement = new Element("reqsRootElement");
		// The container is named reqsRootElement here, while early aspects and functional early
		// aspects use reqsRoot. A reader must match each spelling exactly as written.
		vpElement.addContent(reqsRootElement);

		/*
		 * Instantiate the iteration over the requirements hash map
		 */
		Iterator<?> iterReqs = vp.getRequirements().values().iterator();
		while (iterReqs.hasNext()) {
			Requirement r = (Requirement) iterReqs.next();
			// persistRequirementInsideAbstraction writes only the requirement itself and never its
			// viewpoints or aspects. Requirements and abstractions refer to each other, so nesting
			// those references here would recurse without end.
			persistRequirementInsideAbstraction(reqsRootElement, r);
		}
	}

	/**
	 * Save a requirements identified by a certain abstraction. r can also be a
	 * requirement of the whole requirements collection, if an abstraction is
	 * annotated.
	 * 
	 * @param abstractionElement
	 * @param r
	 */
	private void persistRequirementInsideAbstraction(Element abstractionElement,
			Requirement r) {
		// create element for current requirement added to any abstraction
		Element reqElement = new Element("Requirement");

		// put some attributes to the element
		Attribute reqID = new Attribute("reqID", r.getId() + "");
		// The same reqID is repeated at every place this requirement is listed, so copies can be
		// matched by it.
		reqElement.setAttribute(reqID);

		Attribute reqLocalID = new Attribute("localID", r.getLocalID() + "");
		reqElement.setAttribute(reqLocalID);

		Attribute reqType = new Attribute("reqType", r.getTypeOfRequirement()
				+ "");
		reqElement.setAttribute(reqType);

		// also put the plain text to the element
		reqElement.setText(r.getContent());

		// convert the annotated text to a xml element
		Element reqTagged = ConversionUtilities
				.convertRequirementToXMLElement(r.getTaggedContent());
		// This is added after setText on purpose. In JDOM setText replaces all content of the
		// element, so calling it afterwards would remove this tagged child. The element ends up
		// holding the plain text first and the tagged element after it.
		reqElement.addContent(reqTagged);

		// add element to root node
		abstractionElement.addContent(reqElement);
	}

	/**
	 * the related synonyms of the current viewpoint will be saved.
	 * 
	 * @param vpElement
	 * @param vp
	 */
	private void persistSynonymsVP(Element vpElement, ViewPoint vp) {
		// create the element that will be contain all VP synonyms
		Element synRootElement = new Element("synRoot");
		vpElement.addContent(synRootElement);

		// iterate over all synonyms of the current viewpoint
		Iterator<?> iterSynonyms = vp.getSynonyms().values().iterator();
		// Each synonym's requirements are nested directly inside the synonym element with no extra
		// container. A VPSynonym therefore has only Requirement children.
		while (iterSynonyms.hasNext()) {
			// get current synonym
			ViewPointSynonym synonym = (ViewPointSynonym) iterSynonyms.next();

			// create the synonym element
			Element synElement = new Element("VPSynonym");

			// put some attributes to the element
			Attribute synName = new Attribute("synID", synonym.getId());
			synElement.setAttribute(synName);

			// Written in decimal text form, in the same way as vpLocalID.
			Attribute synLocalID = new Attribute("synLocalID", ""
					+ synonym.getLastLocalRequirementID());
			synElement.setAttribute(synLocalID);

			Attribute synKey = new Attribute("synKey", synonym.getKey());
			synElement.setAttribute(synKey);

			Attribute synPOS = new Attribute("synPOS", synonym.getPosTag());
			synElement.setAttribute(synPOS);

			Attribute synSEM = new Attribute("synSEM", synonym.getSemTag());
			synElement.setAttribute(synSEM);

			Attribute synSVO = new Attribute("synSVO", synonym.getSvoTag());
			synElement.setAttribute(synSVO);
			
			// iterate over all connected requirements
			Iterator<?> iterReqsSyns = synonym.getRequirements().values()
					.iterator();
			while (iterReqsSyns.hasNext()) {
				Requirement r = (Requirement) iterReqsSyns.next();
				persistRequirementInsideAbstraction(synElement, r);
			}

			// add the synonym element to the root
			synRootElement.addContent(synElement);
		}

	}

	/**
	 * This method save all lexical variations of current viewpoint
	 * 
	 * @param vpElement
	 * @param vp
	 */
	private void persistLexicalVariationsVP(Element vpElement, ViewPoint vp) {
		// create the element that will be contain all VP lexical variations
		Element lexVarRootElement = new Element("lexVarRoot");
		vpElement.addContent(lexVarRootElement);

		// iterate over all lexical variations of current viewpoint
		Iterator<?> iterLexVars = vp.getLexicalVariations().values().iterator();
		// As with synonyms, requirements sit directly inside each VPLexicalVar element.
		while (iterLexVars.hasNext()) {
			// get current lexical variation
			ViewPointLexicalVariation lexicalVariation = (ViewPointLexicalVariation) iterLexVars
					.next();

			// create the lexical variation element
			Element lexVarElement = new Element("VPLexicalVar");

			// put some attributes to the element
			Attribute lexVarName = new Attribute("lexVarID", lexicalVariation
					.getId());
			lexVarElement.setAttribute(lexVarName);

			Attribute lexVarLocalID = new Attribute("lexVarLocalID", ""
					+ lexicalVariation.getLastLocalRequirementID());
			lexVarElement.setAttribute(lexVarLocalID);

			Attribute lexVarKey = new Attribute("lexVarKey", lexicalVariation
					.getKey());
			lexVarElement.setAttribute(lexVarKey);

			Attribute lexVarPOS = new Attribute("lexVarPOS", lexicalVariation
					.getPosTag());
			lexVarElement.setAttribute(lexVarPOS);

			Attribute lexVarSEM = new Attribute("lexVarSEM", lexicalVariation
					.getSemTag());
			lexVarElement.setAttribute(lexVarSEM);

			Attribute lexVarSVO = new Attribute("lexVarSVO", lexicalVariation
					.getSvoTag());
			lexVarElement.setAttribute(lexVarSVO);

			// iterate over all connected requirements
			Iterator<?> iterReqsLexVar = lexicalVariation.getRequirements()
					.values().iterator();
			while (iterReqsLexVar.hasNext()) {
				Requirement r = (Requirement) iterReqsLexVar.next();
				persistRequirementInsideAbstraction(lexVarElement, r);
			}

			// add the lex var element to the root
			lexVarRootElement.addContent(lexVarElement);
		}

	}

	/**
	 * this method save all collocations of the current viewpoint
	 * 
	 * @param vpElement
	 * @param vp
	 */
	private void persistCollocations(Element vpElement, ViewPoint vp) {
		// create the element that will be contain all VP collocations
		Element collocRootElement = new Element("collocRoot");
		vpElement.addContent(collocRootElement);

		// iterate over all collocations of current viewpoint
		Iterator<ViewPointCollocation> iterCollocations = vp.getCollocations().values().iterator();
		// As with synonyms, requirements sit directly inside each VPCollocation element.
		while (iterCollocations.hasNext()) {
			// get current collocation
			ViewPointCollocation collocation = iterCollocations.next();

			// create the collocation element
			Element collocationElement = new Element("VPCollocation");

			// put some attributes to the element
			Attribute colName = new Attribute("colID", collocation.getId());
			collocationElement.setAttribute(colName);

			// Written in decimal text form, in the same way as vpLocalID.
			Attribute colLocalID = new Attribute("colLocalID", ""
					+ collocation.getLastLocalRequirementID());
			collocationElement.setAttribute(colLocalID);

			Attribute colKey = new Attribute("colKey", collocation.getKey());
			collocationElement.setAttribute(colKey);

			Attribute colPOS = new Attribute("colPOS", collocation.getPosTag());
			collocationElement.setAttribute(colPOS);

			Attribute colSEM = new Attribute("colSEM", collocation.getSemTag());
			collocationElement.setAttribute(colSEM);

			Attribute colSVO = new Attribute("colSVO", collocation.getSvoTag());
			collocationElement.setAttribute(colSVO);

			// iterate over all connected requirements
			Iterator<?> iterReqsCol = collocation.getRequirements().values()
					.iterator();
			while (iterReqsCol.hasNext()) {
				Requirement r = (Requirement) iterReqsCol.next();
				persistRequirementInsideAbstraction(collocationElement, r);
			}

			// add the collocation element to the root
			collocRootElement.addContent(collocationElement);
		}

	}

	/**
	 * This method persist all early aspects
	 * 
	 * @param root
	 */
	private void persistEarlyAspects(Element root) {
		// Same precondition on the parser type as in persistViewPoints.
		Req2IntModelParserViewPoint vpModel = (Req2IntModelParserViewPoint) this.modelParser;

		// create the element that will be contain all early aspects
		Element earlyAspectsRoot = new Element("EarlyAspectsRoot");
		// The container is added even when there are no early aspects.
		root.addContent(earlyAspectsRoot);

		// iterate over all early aspects
		Iterator<?> iterEAs = vpModel.getEarlyAspects().values().iterator();
		// Order follows the parser's map iteration, and the cast fails with ClassCastException for
		// any other value type.
		while (iterEAs.hasNext()) {

			EarlyAspect ea = (EarlyAspect) iterEAs.next();
			persistEarlyAspect(earlyAspectsRoot, ea);
		}
	}

	/**
	 * This method does all things necessary for an early aspect
	 * 
	 * @param earlyAspectsRoot
	 * @param ea
	 */
	private void persistEarlyAspect(Element earlyAspectsRoot, EarlyAspect ea) {
		// create element
		Element eaElement = new Element("EarlyAspect");

		// set attributes
		Attribute eaID = new Attribute("eaID", ea.getId());
		// The attributes are built first and set afterwards. JDOM keeps insertion order in the
		// output, but XML readers do not depend on attribute order. The children that follow are
		// reqsRoot, reqsOfEARoot, synRoot, lexVarRoot and collocRoot. This method is also reused
		// for copies nested under each requirement.
		Attribute eaType = new Attribute("eaType", ea.getNfrType());
		Attribute eaKey = new Attribute("eaKey", ea.getKey());
		Attribute eaPOS = new Attribute("eaPOS", ea.getPosTag());
		Attribute eaSEM = new Attribute("eaSEM", ea.getSemtag());
		Attribute eaSVO = new Attribute("eaSVO", ea.getSvoTag());
		// Written in decimal text form, in the same way as vpLocalID.
		Attribute eaLastLocalRequirementID = new Attribute("eaLastLocalReqId",
				"" + ea.getLastLocalRequirementID());
		// eaType holds the value of getNfrType.
		eaElement.setAttribute(eaID);
		eaElement.setAttribute(eaType);
		eaElement.setAttribute(eaKey);
		eaElement.setAttribute(eaPOS);
		eaElement.setAttribute(eaSEM);
		eaElement.setAttribute(eaSVO);
		eaElement.setAttribute(eaLastLocalRequirementID);

		// add to root
		earlyAspectsRoot.addContent(eaElement);

		/*
		 * Save requirements of an early aspect
		 */
		persistRequirementsEA(eaElement, ea);

		/*
		 * Save requirements that have this early aspect
		 */
		persistRequirementofEarlyAspectEA(eaElement, ea);

		/*
		 * Save related synonyms
		 */
		persistSynonymsEA(eaElement, ea);

		/*
		 * Save related lexical variations
		 */
		persistLexicalVariationsEA(eaElement, ea);

		/*
		 * Save related the collocations
		 */
		persistCollocationsEA(eaElement, ea);

	}

	/**
	 * persisting the requirements of an early Aspect
	 * 
	 * @param eaElement
	 * @param ea
	 */
	private void persistRequirementsEA(Element eaElement, EarlyAspect ea) {
		/*
		 * Requirement super node in XML file
		 */
		Element reqsRootElement = new Element("reqsRoot");
		// reqsRoot holds getRequirements, while reqsOfEARoot holds getRequirementsOfEarlyAspect.
		// These are separate maps kept in separate containers, so a requirement found in both is
		// written twice.
		eaElement.addContent(reqsRootElement);

		/*
		 * Instantiate the iteration over the requirements hash map
		 */
		Iterator<?> iterReqs = ea.getRequirements().values().iterator();
		while (iterReqs.hasNext()) {
			Requirement r = (Requirement) iterReqs.next();
			persistRequirementInsideAbstraction(reqsRootElement, r);
		}
	}

	/**
	 * Persisting the requirements connected trough this early aspect (more
	 * precise, this persistes a link between a early aspect and its requirements
	 * though all its requirements)
	 * 
	 * @param eaElement
	 * @param ea
	 */
	private void persistRequirementofEarlyAspectEA(Element eaElement,
			EarlyAspect ea) {
		/*
		 * Requirement super node in XML file
		 */
		Element reqsOfEARootElement = new Element("reqsOfEARoot");
		// This container is filled from getRequirementsOfEarlyAspect, not from getRequirements.
		eaElement.addContent(reqsOfEARootElement);

		/*
		 * Instantiate the iteration over the requirements hash map
		 */
		Iterator<?> iterReqsOfEA = ea.getRequirementsOfEarlyAspect().values()
				.iterator();
		while (iterReqsOfEA.hasNext()) {
			Requirement r = (Requirement) iterReqsOfEA.next();
			persistRequirementInsideAbstraction(reqsOfEARootElement, r);
		}

	}

	/**
	 * Persisting the associated synonyms of an early aspect
	 * 
	 * @param eaElement
	 * @param ea
	 */
	private void persistSynonymsEA(Element eaElement, EarlyAspect ea) {
		// create the element that will be contain all EA synonyms
		Element synRootElement = new Element("synRoot");
		eaElement.addContent(synRootElement);

		// iterate over all synonyms of the current early aspect
		Iterator<?> iterSynonyms = ea.getSynonyms().values().iterator();
		while (iterSynonyms.hasNext()) {
			// get current synonym
			EarlyAspectSynonym synonym = (EarlyAspectSynonym) iterSynonyms
					.next();

			// create the synonym element
			Element synElement = new Element("EASynonym");

			// put some attributes to the element
			Attribute synName = new Attribute("synID", synonym.getId());
			synElement.setAttribute(synName);

			Attribute synLocalID = new Attribute("synLocalID", ""
					+ synonym.getLastLocalRequirementID());
			synElement.setAttribute(synLocalID);

			Attribute synKey = new Attribute("synKey", synonym.getKey());
			synElement.setAttribute(synKey);

			// Early aspect synonyms carry synNFRType, which viewpoint synonyms and functional
			// early aspect synonyms do not.
			Attribute synNFRType = new Attribute("synNFRType", synonym.getNfrType());
			synElement.setAttribute(synNFRType);

			Attribute synPOS = new Attribute("synPOS", synonym.getPosTag());
			synElement.setAttribute(synPOS);

			Attribute synSEM = new Attribute("synSEM", synonym.getSemtag());
			synElement.setAttribute(synSEM);

			Attribute synSVO = new Attribute("synSVO", synonym.getSvoTag());
			synElement.setAttribute(synSVO);
			
			// iterate over all connected requirements
			Iterator<?> iterReqsSyns = synonym.getRequirements().values()
					.iterator();
			while (iterReqsSyns.hasNext()) {
				Requirement r = (Requirement) iterReqsSyns.next();
				persistRequirementInsideAbstraction(synElement, r);
			}

			// add the synonym element to the root
			synRootElement.addContent(synElement);
		}

	}

	/**
	 * Persisting the associated lexical variations of an early aspect
	 * 
	 * @param eaElement
	 * @param ea
	 */
	private void persistLexicalVariationsEA(Element eaElement, EarlyAspect ea) {
		// create the element that will be contain all lexical variations
		Element lexVarRootElement = new Element("lexVarRoot");
		eaElement.addContent(lexVarRootElement);

		// iterate over all lexical variations of the current early aspect
		Iterator<?> iterLexVars = ea.getLexicalVariations().values().iterator();
		while (iterLexVars.hasNext()) {
			// get current variation
			EarlyAspectLexicalVariation lexicalVariation = (EarlyAspectLexicalVariation) iterLexVars
					.next();

			// create the lexical variation element
			Element lexVarElement = new Element("EALexicalVar");

			// put some attributes to the element
			Attribute lexVarName = new Attribute("lexVarID", lexicalVariation
					.getId());
			lexVarElement.setAttribute(lexVarName);

			Attribute lexVarLocalID = new Attribute("lexVarLocalID", ""
					+ lexicalVariation.getLastLocalRequirementID());
			lexVarElement.setAttribute(lexVarLocalID);

			Attribute lexVarKey = new Attribute("lexVarKey", lexicalVariation
					.getKey());
			lexVarElement.setAttribute(lexVarKey);

			// Only early aspect lexical variations carry lexVarNFRType.
			Attribute lexVarNFRType = new Attribute("lexVarNFRType", lexicalVariation
					.getNfrType());
			lexVarElement.setAttribute(lexVarNFRType);

			Attribute lexVarPOS = new Attribute("lexVarPOS", lexicalVariation
					.getPosTag());
			lexVarElement.setAttribute(lexVarPOS);

			Attribute lexVarSEM = new Attribute("lexVarSEM", lexicalVariation
					.getSemtag());
			lexVarElement.setAttribute(lexVarSEM);

			Attribute lexVarSVO = new Attribute("lexVarSVO", lexicalVariation
					.getSvoTag());
			lexVarElement.setAttribute(lexVarSVO);
			
			// iterate over all connected requirements
			Iterator<?> iterReqsLexVar = lexicalVariation.getRequirements()
					.values().iterator();
			while (iterReqsLexVar.hasNext()) {
				Requirement r = (Requirement) iterReqsLexVar.next();
				persistRequirementInsideAbstraction(lexVarElement, r);
			}

			// add the lexical variation element to the root
			lexVarRootElement.addContent(lexVarElement);
		}

	}

	/**
	 * Persisting the associated collocations of an early aspect
	 * 
	 * @param eaElement
	 * @param ea
	 */
	private void persistCollocationsEA(Element eaElement, EarlyAspect ea) {
		// create the element that will be contain the collocations
		Element collocRootElement = new Element("collocRoot");
		eaElement.addContent(collocRootElement);

		// iterate over all collocations of the current early aspect
		Iterator<EarlyAspectCollocation> iterCollocations = ea.getCollocations().values().iterator();
		while (iterCollocations.hasNext()) {
			// get current collocation
			EarlyAspectCollocation collocation = iterCollocations
					.next();

			// create the collocation element
			Element collocationElement = new Element("EACollocation");

			// put some attributes to the element
			Attribute colName = new Attribute("colID", collocation.getId());
			collocationElement.setAttribute(colName);

			// Only early aspect collocations carry colNFRType.
			Attribute colNFRType = new Attribute("colNFRType", collocation.getNfrType());
			collocationElement.setAttribute(colNFRType);
			
			Attribute colLocalID = new Attribute("colLocalID", ""
					+ collocation.getLastLocalRequirementID());
			collocationElement.setAttribute(colLocalID);

			Attribute colKey = new Attribute("colKey", collocation.getKey());
			collocationElement.setAttribute(colKey);

			Attribute colPOS = new Attribute("colPOS", collocation.getPosTag());
			collocationElement.setAttribute(colPOS);

			Attribute colSEM = new Attribute("colSEM", collocation.getSemtag());
			collocationElement.setAttribute(colSEM);

			Attribute colSVO = new Attribute("colSVO", collocation.getSvoTag());
			collocationElement.setAttribute(colSVO);
			
			// iterate over all connected requirements
			Iterator<?> iterReqsCol = collocation.getRequirements().values()
					.iterator();
			while (iterReqsCol.hasNext()) {
				Requirement r = (Requirement) iterReqsCol.next();
				persistRequirementInsideAbstraction(collocationElement, r);
			}

			// add the collocation element to the root
			collocRootElement.addContent(collocationElement);
		}

	}

	/**
	 * This method persists all functional early aspects
	 * 
	 * @param root
	 */
	private void persistFunctionalEarlyAspects(Element root) {
		// Same precondition on the parser type as in persistViewPoints.
		Req2IntModelParserViewPoint vpModel = (Req2IntModelParserViewPoint) this.modelParser;

		// save main attributes
		Attribute fanInMinValue = new Attribute("fanInMinValue", ""
				+ vpModel.getFanInMinValue());
		// This root attribute is set here and not in persistXMLFile, so it exists only while this
		// method is called. The value is written as decimal text.
		root.setAttribute(fanInMinValue);

		// create the element that will be contain all functional early aspects
		Element functionalAspectsRoot = new Element("FunctionalAspectsRoot");
		// The container is added even when there are no functional early aspects.
		root.addContent(functionalAspectsRoot);

		// iterate over all functional early aspects
		Iterator<?> iterFunctEAs = vpModel.getFunctionalEarlyAspects().values()
				.iterator();
		// Order follows the parser's map iteration, and the cast fails with ClassCastException for
		// any other value type.
		while (iterFunctEAs.hasNext()) {
			FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) iterFunctEAs
					.next();
			persistFunctionalEarlyAspect(functionalAspectsRoot, funcEA);
		}

	}

	/**
	 * This method saves one functional early aspect
	 * 
	 * @param functionalAspectsRoot
	 * @param funcEA
	 */
	private void persistFunctionalEarlyAspect(Element functionalAspectsRoot,
			FunctionalEarlyAspect funcEA) {
		// create functional EA element
		Element funcEAElement = new Element("FunctionalEarlyAspect");

		// set attributes
		Attribute funcEAID = new Attribute("funcEAID", funcEA.getId());
		Attribute funcEAKey = new Attribute("funcEAKey", funcEA.getKey());
		Attribute funcEAPOS = new Attribute("funcEAPOS", funcEA.getPosTag());
		Attribute funcEASEM = new Attribute("funcEASEM", funcEA.getSemTag());
		Attribute funcEASVO = new Attribute("funcEASVO", funcEA.getSvoTag());
		// Written in decimal text form, in the same way as vpLocalID.
		Attribute funcEALastLocalReqID = new Attribute("funcEALastLocalReqID",
				"" + funcEA.getLastLocalRequirementID());
		// The children that follow are reqsRoot, reqsOfFuncEARoot, synRoot, lexVarRoot and
		// colRoot. This method is reused for copies nested under each requirement.
		funcEAElement.setAttribute(funcEAID);
		funcEAElement.setAttribute(funcEAKey);
		funcEAElement.setAttribute(funcEAPOS);
		funcEAElement.setAttribute(funcEASEM);
		funcEAElement.setAttribute(funcEASVO);
		funcEAElement.setAttribute(funcEALastLocalReqID);

		// add to root element
		functionalAspectsRoot.addContent(funcEAElement);

		/*
		 * Save requirements of functional EA
		 */
		persistRequirementsFuncEA(funcEAElement, funcEA);

		/*
		 * Save requirements that have this functional EA
		 */
		persistRequirementsOfFunctionalAspectsFuncEA(funcEAElement, funcEA);

		/*
		 * save related synonyms
		 */
		persistSynonymsFuncEA(funcEAElement, funcEA);

		/*
		 * Save related lexical variations
		 */
		persistLexicalVariationsFuncEA(funcEAElement, funcEA);

		/*
		 * Save related collocations
		 */
		persistCollocationsFuncEA(funcEAElement, funcEA);

	}

	/**
	 * This method persist the requirements of functional early aspects
	 * 
	 * @param funcEAElement
	 * @param funcEA
	 */
	private void persistRequirementsFuncEA(Element funcEAElement,
			FunctionalEarlyAspect funcEA) {
		/*
		 * Requirement super node in XML file
		 */
		Element reqsRootElement = new Element("reqsRoot");
		funcEAElement.addContent(reqsRootElement);

		/*
		 * Instantiate the iteration over the requirements hash map
		 */
		Iterator<?> iterReqs = funcEA.getRequirements().values().iterator();
		while (iterReqs.hasNext()) {
			Requirement r = (Requirement) iterReqs.next();
			persistRequirementInsideAbstraction(reqsRootElement, r);
		}

	}

	/**
	 * This method persist requirement with a link to the functional early
	 * aspect
	 * 
	 * @param funcEAElement
	 * @param funcEA
	 */
	private void persistRequirementsOfFunctionalAspectsFuncEA(
			Element funcEAElement, FunctionalEarlyAspect funcEA) {
		/*
		 * Requirement super node in XML file
		 */
		Element reqsOfFuncEARootElement = new Element("reqsOfFuncEARoot");
		// This container is filled from getRequirementsOfFunctionalEA, not from getRequirements.
		funcEAElement.addContent(reqsOfFuncEARootElement);

		/*
		 * Instantiate the iteration over the requirements hash map
		 */
		Iterator<?> iterReqsOfFuncEA = funcEA.getRequirementsOfFunctionalEA()
				.values().iterator();
		while (iterReqsOfFuncEA.hasNext()) {
			Requirement r = (Requirement) iterReqsOfFuncEA.next();
			persistRequirementInsideAbstraction(reqsOfFuncEARootElement, r);
		}

	}

	/**
	 * This method persist the related synonyms
	 * 
	 * @param funcEAElement
	 * @param funcEA
	 */
	private void persistSynonymsFuncEA(Element funcEAElement,
			FunctionalEarlyAspect funcEA) {
		// create the element that will be contain all Func EA synonyms
		Element synRootElement = new Element("synRoot");
		funcEAElement.addContent(synRootElement);

		// iterate over all synonyms of the current functional early aspect
		Iterator<?> iterSynonyms = funcEA.getSynonyms().values().iterator();
		while (iterSynonyms.hasNext()) {
			// get current synonym
			FunctionalEarlyAspectSynonym synonym = (FunctionalEarlyAspectSynonym) iterSynonyms
					.next();

			// create the synonym element
			Element synElement = new Element("FuncEASynonym");

			// put some attributes to the element
			Attribute synName = new Attribute("synID", synonym.getId());
			synElement.setAttribute(synName);

			Attribute synLocalID = new Attribute("synLocalID", ""
					+ synonym.getLastLocalRequirementID());
			synElement.setAttribute(synLocalID);

			Attribute synKey = new Attribute("synKey", synonym.getKey());
			synElement.setAttribute(synKey);

			Attribute synPOS = new Attribute("synPOS", synonym.getPosTag());
			synElement.setAttribute(synPOS);

			Attribute synSEM = new Attribute("synSEM", synonym.getSemTag());
			synElement.setAttribute(synSEM);

			Attribute synSVO = new Attribute("synSVO", synonym.getSvoTag());
			synElement.setAttribute(synSVO);
			
			// iterate over all connected requirements
			Iterator<?> iterReqsSyns = synonym.getRequirements().values()
					.iterator();
			while (iterReqsSyns.hasNext()) {
				Requirement r = (Requirement) iterReqsSyns.next();
				persistRequirementInsideAbstraction(synElement, r);
			}

			// add the synonym element to the root
			synRootElement.addContent(synElement);
		}

	}

	/**
	 * This method persist the lexical variations
	 * 
	 * @param funcEAElement
	 * @param funcEA
	 */
	private void persistLexicalVariationsFuncEA(Element funcEAElement,
			FunctionalEarlyAspect funcEA) {
		// create the element that will be contain all lexical variations
		Element lexVarRootElement = new Element("lexVarRoot");
		funcEAElement.addContent(lexVarRootElement);

		// iterate over all lexical variations of the current functional early
		// aspect
		Iterator<?> iterLexVars = funcEA.getLexicalVariations().values()
				.iterator();
		while (iterLexVars.hasNext()) {
			// get current variation
			FunctionalEarlyAspectLexicalVariation lexicalVariation = (FunctionalEarlyAspectLexicalVariation) iterLexVars
					.next();

			// create the lexical variation element
			Element lexVarElement = new Element("FuncEALexicalVar");

			// put some attributes to the element
			Attribute lexVarName = new Attribute("lexVarID", lexicalVariation
					.getId());
			lexVarElement.setAttribute(lexVarName);

			Attribute lexVarLocalID = new Attribute("lexVarLocalID", ""
					+ lexicalVariation.getLastLocalRequirementID());
			lexVarElement.setAttribute(lexVarLocalID);

			Attribute lexVarKey = new Attribute("lexVarKey", lexicalVariation
					.getKey());
			lexVarElement.setAttribute(lexVarKey);

			Attribute lexVarPOS = new Attribute("lexVarPOS", lexicalVariation
					.getPosTag());
			lexVarElement.setAttribute(lexVarPOS);

			Attribute lexVarSEM = new Attribute("lexVarSEM", lexicalVariation
					.getSemTag());
			lexVarElement.setAttribute(lexVarSEM);

			Attribute lexVarSVO = new Attribute("lexVarSVO", lexicalVariation
					.getSvoTag());
			lexVarElement.setAttribute(lexVarSVO);
			
			// iterate over all connected requirements
			Iterator<?> iterReqsLexVar = lexicalVariation.getRequirements()
					.values().iterator();
			while (iterReqsLexVar.hasNext()) {
				Requirement r = (Requirement) iterReqsLexVar.next();
				persistRequirementInsideAbstraction(lexVarElement, r);
			}

			// add the lex var element to the root
			lexVarRootElement.addContent(lexVarElement);
		}

	}

	/**
	 * This method persist the collocations.
	 * 
	 * @param funcEAElement
	 * @param funcEA
	 */
	private void persistCollocationsFuncEA(Element funcEAElement,
			FunctionalEarlyAspect funcEA) {
		// create the element that will be contain the collocations
		Element colRootElement = new Element("colRoot");
		// Functional early aspects use colRoot and FuncEACol, while viewpoints and early aspects
		// use collocRoot. A reader must match each spelling.
		funcEAElement.addContent(colRootElement);

		// iterate over all collocations of the current functional early aspect
		Iterator<FunctionalEarlyAspectCollocation> iterCols = funcEA
				.getCollocations().values().iterator();
		while (iterCols.hasNext()) {
			// get current collocation
			FunctionalEarlyAspectCollocation funcEACollocation = iterCols.next();

			// create the collocation element
			Element colElement = new Element("FuncEACol");

			// put some attributes to the element
			Attribute colName = new Attribute("colID", funcEACollocation.getId());
			colElement.setAttribute(colName);

			Attribute colLocalID = new Attribute("colLocalID", ""
					+ funcEACollocation.getLastLocalRequirementID());
			colElement.setAttribute(colLocalID);

			Attribute colKey = new Attribute("colKey", funcEACollocation.getKey());
			colElement.setAttribute(colKey);

			Attribute colPOS = new Attribute("colPOS", funcEACollocation.getPosTag());
			colElement.setAttribute(colPOS);

			Attribute colSEM = new Attribute("colSEM", funcEACollocation.getSemTag());
			colElement.setAttribute(colSEM);

			Attribute colSVO = new Attribute("colSVO", funcEACollocation.getSvoTag());
			colElement.setAttribute(colSVO);
			
			// iterate over all connected requirements
			Iterator<?> iterReqsCol = funcEACollocation.getRequirements()
					.values().iterator();
			while (iterReqsCol.hasNext()) {
				Requirement r = (Requirement) iterReqsCol.next();
				persistRequirementInsideAbstraction(colElement, r);
			}

			// add the collocation element to the root
			colRootElement.addContent(colElement);
		}

	}

	/**
	 * This method persist the requirements
	 * 
	 * @param root
	 */
	private void persistRequirements(Element root) {
		/*
		 * Add a root element for requirements
		 */
		Element requirementsRoot = new Element("RequirementsRoot");
		// The container is added even when there are no requirements.
		root.addContent(requirementsRoot);

		// Same precondition on the parser type as in persistViewPoints.
		Req2IntModelParserViewPoint vpModel = (Req2IntModelParserViewPoint) this.modelParser;

		// iterate over all requirements
		Iterator<?> iterReqs = vpModel.getRequirements().values().iterator();
		// Requirements appear in the iteration order of the parser's map. The cast fails if the
		// map holds anything other than Requirement.
		while (iterReqs.hasNext()) {
			Requirement requirement = (Requirement) iterReqs.next();
			persistRequirementOfReqsCollection(requirementsRoot, requirement);
		}

	}

	/**
	 * Unlike persistRequirementInsideAbstraction, this writes the requirement together with full
	 * copies of its viewpoints, early aspects and functional early aspects. Those copies list
	 * their requirements again, but only one level deep, because nested requirements go through
	 * persistRequirementInsideAbstraction. The deepest path is therefore RequirementsRoot,
	 * Requirement, viewpointsOfRequirementRoot, Viewpoint, reqsRootElement, Requirement.
	 */
	private void persistRequirementOfReqsCollection(Element requirementsRoot,
			Requirement r) {
		// create requirement element for XML
		Element reqElement = new Element("Requirement");
		Attribute reqID = new Attribute("reqID", r.getId() + "");
		reqElement.setAttribute(reqID);

		Attribute reqLocalID = new Attribute("localID", r.getLocalID() + "");
		reqElement.setAttribute(reqLocalID);

		Attribute reqType = new Attribute("reqType", r.getTypeOfRequirement()
				+ "");
		reqElement.setAttribute(reqType);

		// add the plain requirements text into the element
		reqElement.setText(r.getContent());

		// convert the annotated text to a xml element
		Element reqTagged = ConversionUtilities
				.convertRequirementToXMLElement(r.getTaggedContent());
		// This must stay after setText for the same reason as in
		// persistRequirementInsideAbstraction, because setText clears all existing children.
		reqElement.addContent(reqTagged);

		// add to root
		requirementsRoot.addContent(reqElement);

		/*
		 * Persist the associated viewpoints
		 */
		persistViewpointsOfRequirement(reqElement, r);

		/*
		 * Persist the associated early aspects
		 */
		persistEarlyAspectsOfRequirement(reqElement, r);

		/*
		 * Persist the associated functional early aspects
		 */
		persistFunctionalEarlyAspectsOfRequirement(reqElement, r);

	}

	/**
	 * This method persist the associated viewpoints for the requirement
	 * 
	 * @param reqElement
	 * @param r
	 */
	private void persistViewpointsOfRequirement(Element reqElement, Requirement r) {
		/*
		 * Add a root element for viewpoints for a single requirement
		 */
		Element vpsRootElement = new Element("viewpointsOfRequirementRoot");
		// This container is always written, and it stays empty for a requirement that has no
		// viewpoints.
		reqElement.addContent(vpsRootElement);

		// iterate over all viewpoints
		Iterator<ViewPoint> iterVps = r.getViewpoints().values().iterator();
		while (iterVps.hasNext()) {
			ViewPoint vp = iterVps.next();
			// Each call builds fresh elements, because a JDOM element can have only one parent. A
			// viewpoint is written once under ViewpointsRoot and again under every requirement
			// that references it.
			persistViewPoint(vpsRootElement, vp);
		}

	}

	/**
	 * This method save the early aspects of a single requirements
	 * 
	 * @param reqElement
	 * @param r
	 */
	private void persistEarlyAspectsOfRequirement(Element reqElement,
			Requirement r) {
		/*
		 * Add a root element for early aspects for a single requirement
		 */
		Element easRootElement = new Element("earlyaspectsOfRequirementRoot");
		// This container is always written, and it stays empty when the requirement has no early
		// aspects.
		reqElement.addContent(easRootElement);

		// iterate over all early aspects
		Iterator<EarlyAspect> iterEas = r.getEarlyAspects().values().iterator();
		while (iterEas.hasNext()) {
			EarlyAspect ea = iterEas.next();
			// Each early aspect of the requirement is written in full again, so it also appears
			// under EarlyAspectsRoot.
			persistEarlyAspect(easRootElement, ea);
		}

	}

	/**
	 * This method save the functional early aspects of a single requirement
	 * 
	 * @param reqElement
	 * @param r
	 */
	private void persistFunctionalEarlyAspectsOfRequirement(Element reqElement,
			Requirement r) {
		/*
		 * Add a root element for functional early aspects for a single
		 * requirement
		 */
		Element funcEasRootElement = new Element(
				"funcEarlyaspectsOfRequirementRoot");
		// This container is always written, and it stays empty when the requirement has no
		// functional early aspects.
		reqElement.addContent(funcEasRootElement);

		// iterate over all functional early aspects
		Iterator<FunctionalEarlyAspect> iterFuncEas = r.getFunctionalAspects()
				.values().iterator();
		while (iterFuncEas.hasNext()) {
			FunctionalEarlyAspect funcEA = iterFuncEas
					.next();
			// Each functional early aspect of the requirement is written in full again, so it also
			// appears under FunctionalAspectsRoot.
			persistFunctionalEarlyAspect(funcEasRootElement, funcEA);
		}

	}

}
