/*
 * Builds a requirements model from XML, either from a word-tagged input file or from a previously
 * persisted model, and then lets callers edit that model with undo. While reading tagged text,
 * each word becomes an early aspect (lexicon hit), a view point (noun tag) or a functional early
 * aspect (action-verb tag), keyed by the lower-cased word; stem, lemma and synonym matches are
 * folded into an existing entry. identifyRelationships then pairs early aspects with view points
 * that share requirements, and identifyFunctionalCrosccuting counts fan-in of functional aspects.
 * Editing methods snapshot through updateStack first, and undo restores a snapshot and recomputes
 * both relationship kinds.
 */
package zalleVik.businessLogic.core.viewPointModel;

import zalleVik.businessLogic.core.NFRLexicon;
import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA.FunctionalEarlyAspectCollocation;
import zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA.FunctionalEarlyAspectCollocationHandler;
import zalleVik.businessLogic.core.viewPointModel.collocations.nonfunctionalEA.EarlyAspectCollocation;
import zalleVik.businessLogic.core.viewPointModel.collocations.nonfunctionalEA.EarlyAspectCollocationHandler;
import zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint.ViewPointCollocation;
import zalleVik.businessLogic.core.viewPointModel.collocations.viewpoint.ViewPointCollocationHandler;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalCCRelationship;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.ViewpointRequirements;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.EarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.FunctionalEarlyAspectLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.lexicalVariations.ViewPointLexicalVariation;
import zalleVik.businessLogic.core.viewPointModel.nonFunctionalCrosscutting.CCRelationship;
import zalleVik.businessLogic.core.viewPointModel.nonFunctionalCrosscutting.EAViewpoints;
import zalleVik.businessLogic.core.viewPointModel.nonFunctionalCrosscutting.JoinPointRelationship;
import zalleVik.businessLogic.core.viewPointModel.nonFunctionalCrosscutting.VPEarlyAspects;
import zalleVik.businessLogic.core.viewPointModel.synonyms.EarlyAspectSynonym;
import zalleVik.businessLogic.core.viewPointModel.synonyms.FunctionalEarlyAspectSynonym;
import zalleVik.businessLogic.core.viewPointModel.synonyms.ViewPointSynonym;
import zalleVik.businessLogic.util.Constants;
import zalleVik.businessLogic.util.ConversionUtilities;
import zalleVik.businessLogic.util.PosSemTagHandler;
import zalleVik.businessLogic.util.SynonetNLPProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import spiaojavalib.lextools.Stemmer;
import spiaojavalib.lextools.Synonet2;

/**
 * This class is responsible for parsing the XML representation created from wMatrix
 * and to generate a viewPoint middle formal structure , containing View Points, 
 * Relationships between View Points and Requirements, Early Aspects, 
 * Relationships between Early Aspects and View Points, and Relationships 
 * between Early Aspects and View Points Requirements.          
 * 
 */
public class Req2IntModelParserViewPoint extends Req2IntModelParser implements Cloneable  {
	/**
	 * 
	 * Referenced Collections with ViewPoints.
	 * 
	 */ 
	private Map viewPoints = null;
	/**
	 * 
	 * Referenced Collections with EarlyAspects.
	 * 
	 */ 
	private Map earlyAspects = null;
	/**
	 * 
	 * Referenced lexicon with tags of EarlyAspects.
	 * 
	 */ 
	private NFRLexicon lexicon = null;
	/**
	 * 
	 * Referenced Collections with JoinPoints.
	 * 
	 */ 
	private List joinPointRelationships = null;
	/**
	 * 
	 * Referenced Collections with EarlyAspect - Viewpoint Relationship.
	 * 
	 */ 
	private Map earlyAspectsViewPoints = null;
	/**
	 * 
	 * Last requirements ID, updated for added requirements
	 * 
	 */
	private int lastRequirementID = 0;

	/**
	 * 
	 * Referenced Collections with ViewPoint - EarlyAspect Relationship.
	 * 
	 */ 
	private Map viewpointsEarlyAspects = null;

	/**
	 * 
	 * Referenced Collections with Functional Early Aspects.
	 * 
	 */ 
	private Map functionalEarlyAspects = null;
	
	
	/**
	 * 
	 * Minimum fan-in value for functional early aspects.
	 * 
	 */
	private int fanInMinValue = 3;

	/**
	 * 
	 * Referenced Collections with Requirements.
	 * 
	 */
	private Map requirements = new TreeMap(new ReqComparator());




	/**
	 * 
	 * Undo stack.
	 * 
	 */
	private Stack<Req2IntModelParserViewPoint> undoStack = new Stack<Req2IntModelParserViewPoint>();
	

	/**
	 * 
	 * number of undos permitted (one only)
	 * 
	 */
	private static final int numberOfUndosPermitted = 1;


	/**
	 * A model made by this constructor has null view point, early aspect and functional maps and
	 * no lexicon. Only requirements and undoStack are set, so the maps must be assigned before
	 * use, as filterIntermediateModel does.
	 */
	public Req2IntModelParserViewPoint() {
		super();	
		this.AOREModelselected = Constants.MODEL_VIEW_POINT;
	}

	/**
	 * This constructor receives three path names and the original input file.
	 * The first (inputFileName) refers to an XML file name obtained through 
	 * the W-Matrix tool , the second (lexiconFilePath) to the XML lexicon file, 
	 * while the third (persistedFilePath) to a previously persisted approach result.
     * @param argInputFile - input file name 
     * @param lexiconFilePath - lexicon file name
     * @param persistedFilePath - persisted file name
     * @param originalInputFile - original input file
	 */
	public Req2IntModelParserViewPoint(String argInputFile, 
			String lexiconFilePath, 
			String persistedFilePath,
			IFile originalInputFile) {
		// parseInputFile later reads the inherited inputFileName and persistedFilePath fields to
		// choose its source.
		super(argInputFile, lexiconFilePath, persistedFilePath,originalInputFile);
		// TreeMaps keep view points, early aspects and functional aspects in key order. That order
		// decides which existing entry a new word is matched against first in the
		// isSynonymOrLexicalVariation methods.
		this.viewPoints = new TreeMap();
		this.earlyAspects = new TreeMap();
		// The lexicon is consulted once per word by identify and identifyFromPunit. A non-null
		// type from it marks the word as an early aspect.
		this.lexicon = new NFRLexicon(lexiconFilePath);
		this.functionalEarlyAspects = new TreeMap();
		this.AOREModelselected = Constants.MODEL_VIEW_POINT;
	}

	
	//------------------------------------------------------- PARSER SECTION

	
	/**
	 * Parse the input file and generates the Requirement Intermediate Model.
	 * Reads the previously persisted file when one is given, otherwise the
	 * tagged input file.
	 */
	public void parseInputFile() {
		// A non-empty persisted path wins even when an input file name is also set. A null or
		// empty one falls through to the tagged-file parser.
		if (this.persistedFilePath != null && !this.persistedFilePath.equals("")) {
			parseFromPersistedFile();
		} else {
			parseFromWMATRIXTaggedFileWithDifferentParsingUnit();
		}

	}
	
	/**
	 * Reads root children in document order. An "s" element is one requirement whose words are its
	 * direct children; a "pu" element is one requirement spanning all words of its child
	 * sentences. Any other element is skipped without consuming an ID. IDs start at 1 and rise by
	 * one per s or pu, so children s, x, pu, s give IDs 1, 2, 3.
	 */
	private void parseFromWMATRIXTaggedFileWithDifferentParsingUnit() {
		System.out.println("parseFromWMATRIXTaggedFileWithDifferentParsingUnit");
		
		try {
			SAXBuilder builder = new SAXBuilder();
			// These two features stop the SAX parser from resolving external general and parameter
			// entities while building the document.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			File f = new File(this.inputFileName);
			Document doc = builder.build(f);
			Element root = doc.getRootElement();
			
			List parsingUnits = root.getChildren();
			Iterator iterParsingUnit = parsingUnits.iterator();
			int parsingUnitID = 1;
			while (iterParsingUnit.hasNext()) {
				Element pUnit = (Element) iterParsingUnit.next();
				
				// The name test ignores case, so "S" and "PU" are handled the same as "s" and
				// "pu".
				if (pUnit.getName().equalsIgnoreCase("s")) {
					List words = pUnit.getChildren();
					Iterator iterWord = words.iterator();
					
					StringBuffer sb = new StringBuffer();

					while (iterWord.hasNext()) {
						Element word = (Element) iterWord.next();
						
						// Every word of the sentence is passed with the same unit ID. A word
						// repeated inside one sentence is kept from adding the unit twice by the
						// contains checks in identify.
						identify(word, parsingUnitID);
						sb.append(word.getText() + " ");
					}
										
					parsingUnitID++;
				} else if (pUnit.getName().equalsIgnoreCase("pu")) {
					List sentences = pUnit.getChildren();
					Iterator iterSentence = sentences.iterator();
					
					StringBuffer sbSentence = new StringBuffer();

					while (iterSentence.hasNext()) {
						Element sentence = (Element) iterSentence.next();
						
						List words = sentence.getChildren();
						Iterator iterWord = words.iterator();		
						
						StringBuffer sb = new StringBuffer();			
						
						while (iterWord.hasNext()) {
							Element word = (Element) iterWord.next();
							
							// Words inside a pu report the parsing unit ID, not a per-sentence ID,
							// so all sentences of one unit share one requirement.
							identifyFromPunit(word, parsingUnitID);
							sb.append(word.getText() + " ");
						}
						
						sbSentence.append(" ");
					}
										
					parsingUnitID++;
				}
			}
			// After the loop parsingUnitID is one past the last ID used. With three units it is 4,
			// the next free requirement ID.
			this.lastRequirementID = parsingUnitID;
			
			// The order matters: relationships need the finished view point and early aspect maps.
			// Fan-in needs the finished functional map. replaceAbstractions runs last so the
			// requirement index gets copies that already carry all requirements and collocations.
			identifyRelationships(earlyAspects, viewPoints);
			
			identifyFunctionalCrosccuting();
			
			computeCollocations();
			
			replaceAbstractions();
		} catch (JDOMException e) {
            System.out.println( e.getCause().getMessage() );
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	/**
	 * Collocations are built for view points, then functional early aspects, then non-functional
	 * early aspects. Each pass creates a new handler around the model's own instance.
	 */
	private void computeCollocations() {
		computeCollocationsforViewpoints();
		computeCollocationsforFunctionalEarlyAspects();
		computeCollocationsforNonFunctionalEarlyAspects();
	}

	private void computeCollocationsforViewpoints() {
		Iterator iterVps = this.viewPoints.values().iterator();
		while (iterVps.hasNext()) {
			ViewPoint viewpoint = (ViewPoint) iterVps.next();
			ViewPointCollocationHandler handler = new ViewPointCollocationHandler(viewpoint);
			handler.buildCollocations();
		}		
	}
	
	private void computeCollocationsforFunctionalEarlyAspects() {
		Iterator iterFuncEAs = this.functionalEarlyAspects.values().iterator();
		while (iterFuncEAs.hasNext()) {
			FunctionalEarlyAspect functionalEarlyAspect = (FunctionalEarlyAspect) iterFuncEAs.next();
			FunctionalEarlyAspectCollocationHandler handler = new FunctionalEarlyAspectCollocationHandler(functionalEarlyAspect);
			handler.buildCollocations();
		}		
	}
	
	private void computeCollocationsforNonFunctionalEarlyAspects() {
		Iterator iterEAs = this.earlyAspects.values().iterator();
		while (iterEAs.hasNext()) {
			EarlyAspect earlyAspect = (EarlyAspect) iterEAs.next();
			EarlyAspectCollocationHandler handler = new EarlyAspectCollocationHandler(earlyAspect);
			handler.buildCollocations();
		}		
	}
	

	/**
	 * Refreshes the requirement index. identifyAdd*AllReq stored clones of each entity as it was
	 * when the requirement first met it, missing later requirements and collocations. Each stored
	 * copy is swapped for a fresh clone of the model's current entity with the same key. Copies
	 * whose key is no longer in a model map are left in place.
	 */
	private void replaceAbstractions() {
		Map requirementsColAux = new TreeMap(new ReqComparator());
		
		Iterator<?> iterReqs = this.requirements.values().iterator();
		
		while (iterReqs.hasNext()) {
			Requirement requirement = (Requirement) iterReqs.next();
			Requirement reqClone = null;
			try {
				// The loops below read from this clone while the original requirement is edited.
				// This keeps removeX/addX off the map being iterated.
				reqClone = (Requirement) requirement.clone();
			} catch (CloneNotSupportedException e1) {
				e1.printStackTrace();
			}
			
			Iterator<EarlyAspect> iterEarlyAspects = reqClone.getEarlyAspects().values().iterator();
			while (iterEarlyAspects.hasNext()) {
				EarlyAspect earlyAspectAux = iterEarlyAspects.next();
				// The lookup uses the key of the stored copy, so a renamed or deleted model entry
				// leaves the old copy untouched.
				EarlyAspect earlyAspectOriginal = (EarlyAspect) this.earlyAspects.get(earlyAspectAux.getKey());
				if (earlyAspectOriginal != null) {
					EarlyAspect earlyAspectCloned;
					try {
						earlyAspectCloned = (EarlyAspect) earlyAspectOriginal.clone();
						requirement.removeEarlyAspect(earlyAspectAux);
						requirement.addEarlyAspect(earlyAspectCloned);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
			
			Iterator<ViewPoint> iterViewPoints = reqClone.getViewpoints().values().iterator();
			while (iterViewPoints.hasNext()) {
				ViewPoint viewpointAux = iterViewPoints.next();
				ViewPoint viewpointOriginal = (ViewPoint) this.viewPoints.get(viewpointAux.getKey());
				if (viewpointOriginal != null) {
					ViewPoint viewpointCloned;
					try {
						viewpointCloned = (ViewPoint) viewpointOriginal.clone();
						requirement.removeViewpoint(viewpointAux);
						requirement.addViewpoint(viewpointCloned);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
			
			Iterator<FunctionalEarlyAspect> iterFuncEAs = reqClone.getFunctionalAspects().values().iterator();
			while (iterFuncEAs.hasNext()) {
				FunctionalEarlyAspect funcEAAux = iterFuncEAs.next();
				FunctionalEarlyAspect funcEAOriginal = (FunctionalEarlyAspect) this.functionalEarlyAspects.get(funcEAAux.getKey());
				if (funcEAOriginal != null) {
					FunctionalEarlyAspect funcEACloned;
					try {
						funcEACloned = (FunctionalEarlyAspect) funcEAOriginal.clone();
						requirement.removeFunctionalEarlyAspect(funcEAAux);
						requirement.addFunctionalEarlyAspect(funcEACloned);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Entries are re-put under the decimal ID string, the same form used by
			// identifyAdd*AllReq and readGeneralRequirements.
			requirementsColAux.put(requirement.getId() + "", requirement);
		}
		
		// The whole map is replaced, so a reference obtained earlier through getRequirements no
		// longer reflects the index.
		this.requirements = requirementsColAux;
	}
	
	/**
	 * Rebuilds the model from the persisted layout. Root attributes lastReqID and fanInMinValue,
	 * then sections ViewpointsRoot, EarlyAspectsRoot, FunctionalAspectsRoot and RequirementsRoot
	 * are read in that order. Collocations are read from the file rather than rebuilt, and
	 * replaceAbstractions is not run.
	 */
	private void parseFromPersistedFile() {
		System.out.println("parseFromPersistedFile()");
		
		try {
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			File f = new File(this.persistedFilePath);
			
			Document doc = builder.build(f);	
			Element root = doc.getRootElement();
			
			String id = root.getAttributeValue("lastReqID");
			// A missing or non-numeric attribute makes Integer.parseInt throw
			// NumberFormatException. The catch clauses below handle only JDOMException and
			// IOException, so it reaches the caller.
			this.lastRequirementID = Integer.parseInt(id);
			
			String fanInMinValue = root.getAttributeValue("fanInMinValue");
			
			this.fanInMinValue = Integer.parseInt(fanInMinValue);
			
			// JDOM's getChild returns null for an absent element, so each section element must be
			// present even when it has no children.
			Element vpRoot = root.getChild("ViewpointsRoot");
			List<?> vps = vpRoot.getChildren();
			Iterator<?> iterVPs = vps.iterator();
			while (iterVPs.hasNext()) {
				Element vpElement = (Element) iterVPs.next();
				ViewPoint vp = readViewPoint(vpElement);
				this.viewPoints.put(vp.getKey(), vp);
			}
			
			Element eaRoot = root.getChild("EarlyAspectsRoot");
			List<?> eas = eaRoot.getChildren();
			Iterator<?> iterEAs = eas.iterator();
			while (iterEAs.hasNext()) {
				Element eaElement = (Element) iterEAs.next();
				EarlyAspect ea = readEarlyAspect(eaElement);
				this.earlyAspects.put(ea.getKey(), ea);
			}
			
			Element funcEARoot = root.getChild("FunctionalAspectsRoot");
			List<?> funcEAs = funcEARoot.getChildren();
			Iterator<?> iterFuncEas = funcEAs.iterator();
			while (iterFuncEas.hasNext()) {
				Element funcEAElement = (Element) iterFuncEas.next();
				FunctionalEarlyAspect funcEA = readFunctionalEarlyAspect(funcEAElement);
				this.functionalEarlyAspects.put(funcEA.getKey(), funcEA);
			}
			
			// Relationships are recomputed from the loaded maps rather than read from the file, so
			// they always match the loaded requirement sets.
			identifyRelationships(earlyAspects, viewPoints);
			
			identifyFunctionalCrosccuting();
			
			// Each requirement element also carries its own embedded view points and aspects.
			// These are read as separate objects, not links into the maps filled above.
			Element allReqsRoot = root.getChild("RequirementsRoot");
			List<?> allReqs = allReqsRoot.getChildren();
			Iterator<?> iterAllReqs = allReqs.iterator();
			while (iterAllReqs.hasNext()) {
				Element reqElement = (Element) iterAllReqs.next();
				readGeneralRequirements(reqElement);
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ID comes from vpID and the key is set separately from vpKey, so the map key is whatever
	 * was persisted. The four nested sections reqsRootElement, synRoot, lexVarRoot and collocRoot
	 * must all exist.
	 */
	private ViewPoint readViewPoint(Element vpElement) {
		String vpID = vpElement.getAttributeValue("vpID");
		ViewPoint vp = new ViewPoint(vpID);
		String vpKey = vpElement.getAttributeValue("vpKey");
		vp.setKey(vpKey);
		
		String vpPOS = vpElement.getAttributeValue("vpPOS");
		vp.setPosTag(vpPOS);
		
		String vpSEM = vpElement.getAttributeValue("vpSEM");
		vp.setSemTag(vpSEM);
		
		String vpSVO = vpElement.getAttributeValue("vpSVO");
		vp.setSvoTag(vpSVO);
		
		readRequirementsVP(vpElement, vp);
		
		readSynonymsVP(vpElement, vp);
		
		readLexicalVariationsVP(vpElement, vp);
		
		readCollocationsVP(vpElement, vp);
		
		return vp;
	}

	private void readRequirementsVP(Element vpElement, ViewPoint vp) {
		Element reqsRootElement = vpElement.getChild("reqsRootElement"); 
		List<?> reqs = reqsRootElement.getChildren();
		Iterator<?> iterReqs = reqs.iterator();
		while (iterReqs.hasNext()) {
			Element reqElement = (Element) iterReqs.next();
			
			Requirement r = readSingleRequirement(reqElement);
			
			vp.addRequirement(r);
		}
	}
	
	/**
	 * Parses reqID, localID and reqType as integers, so each must be present and numeric. The
	 * content is the element's own trimmed text. Tagged content is rebuilt from the first child of
	 * ReqTagged, a sentence or parsing unit element. When ReqTagged has no children, the tagged
	 * content is left unset.
	 */
	private Requirement readSingleRequirement(Element reqElement) {
		String reqID = reqElement.getAttributeValue("reqID"); 
		String content = reqElement.getTextTrim(); 
		Requirement r = new Requirement(Integer.parseInt(reqID), content);
		String localID = reqElement.getAttributeValue("localID");
		r.setLocalID(Integer.parseInt(localID));
		
		String type = reqElement.getAttributeValue("reqType");
		r.setTypeOfRequirement(Integer.parseInt(type));
		
		Element reqTagged = reqElement.getChild("ReqTagged"); 
		
		if (!reqTagged.getChildren().isEmpty()) {
			Element sentenceOrPunit = (Element) reqTagged.getChildren().get(0);
			String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
			r.setTaggedContent(taggedContent);
		}
		
		return r;
	}
	
	/**
	 * Requirement elements sit directly under each synonym element, with no wrapper. Unlike
	 * lexical variations and collocations, view point synonyms read no local ID attribute.
	 */
	private void readSynonymsVP(Element vpElement, ViewPoint vp) {
		Element synRootElement = vpElement.getChild("synRoot"); 
		Iterator<?> iterSyns = synRootElement.getChildren().iterator();
		while (iterSyns.hasNext()) {
			Element synElement = (Element) iterSyns.next();
			
			String synID = synElement.getAttributeValue("synID");
			ViewPointSynonym vpSynonym = new ViewPointSynonym(synID);
			String synKey = synElement.getAttributeValue("synKey");
			vpSynonym.setKey(synKey);
			
			String synPOS = synElement.getAttributeValue("synPOS");
			vpSynonym.setPosTag(synPOS);
			
			String synSEM = synElement.getAttributeValue("synSEM");
			vpSynonym.setSemTag(synSEM);
			
			String synSVO = synElement.getAttributeValue("synSVO");
			vpSynonym.setSvoTag(synSVO);
			
			vp.addSynonym(vpSynonym);
			
			// Every child of the synonym element is parsed as a requirement, so the synonym
			// element must contain nothing else.
			Iterator<?> iterReqsSyn = synElement.getChildren().iterator();
			while (iterReqsSyn.hasNext()) {
				Element reqElement = (Element) iterReqsSyn.next();
				
				Requirement r = readSingleRequirement(reqElement);
				
				vpSynonym.addRequirement(r);
			}
		}
	}


	private void readLexicalVariationsVP(Element vpElement, ViewPoint vp) {
		Element lexVarRootElement = vpElement.getChild("lexVarRoot"); 
		Iterator<?> iterLexVars = lexVarRootElement.getChildren().iterator();
		while (iterLexVars.hasNext()) {
			Element lexVarElement = (Element) iterLexVars.next();
			
			String lexVarID = lexVarElement.getAttributeValue("lexVarID");
			ViewPointLexicalVariation vpLexVariation = new ViewPointLexicalVariation(lexVarID);
			String lexVarLocalID = lexVarElement.getAttributeValue("lexVarLocalID");
			// lexVarLocalID restores the variation's last local requirement counter and must be
			// numeric.
			vpLexVariation.setLastLocalRequirementID(Integer.parseInt(lexVarLocalID));
			String lexVarKey = lexVarElement.getAttributeValue("lexVarKey");
			vpLexVariation.setKey(lexVarKey);
			
			String lexVarPOS = lexVarElement.getAttributeValue("lexVarPOS");
			vpLexVariation.setPosTag(lexVarPOS);
			
			String lexVarSEM = lexVarElement.getAttributeValue("lexVarSEM");
			vpLexVariation.setSemTag(lexVarSEM);
			
			String lexVarSVO = lexVarElement.getAttributeValue("lexVarSVO");
			vpLexVariation.setSvoTag(lexVarSVO);
			
			vp.addLexicalVariation(vpLexVariation);
			
			Iterator<?> iterReqsLexVar = lexVarElement.getChildren().iterator();
			while (iterReqsLexVar.hasNext()) {
				Element reqElement = (Element) iterReqsLexVar.next();
				
				Requirement r = readSingleRequirement(reqElement);
				
				vpLexVariation.addRequirement(r);
			}
		}
	}
	
	/**
	 * View points and early aspects persist collocations under collocRoot. Functional early
	 * aspects use colRoot instead, see readCollocationsFuncEA.
	 */
	private void readCollocationsVP(Element vpElement, ViewPoint vp) {
		Element colRootElement = vpElement.getChild("collocRoot"); 
		Iterator<?> iterCols = colRootElement.getChildren().iterator();
		while (iterCols.hasNext()) {
			Element colElement = (Element) iterCols.next();
			
			String colID = colElement.getAttributeValue("colID");
			ViewPointCollocation collocation = new ViewPointCollocation(colID);
			String colLocalID = colElement.getAttributeValue("colLocalID");
			collocation.setLastLocalRequirementID(Integer.parseInt(colLocalID));
			String colKey = colElement.getAttributeValue("colKey");
			collocation.setKey(colKey);
			
			String colPOS = colElement.getAttributeValue("colPOS");
			collocation.setPosTag(colPOS);
			
			String colSEM = colElement.getAttributeValue("colSEM");
			collocation.setSemTag(colSEM);
			
			String colSVO = colElement.getAttributeValue("colSVO");
			collocation.setSvoTag(colSVO);
			
			vp.addCollocation(collocation);
			
			Iterator<?> iterReqsCol = colElement.getChildren().iterator();
			while (iterReqsCol.hasNext()) {
				Element reqElement = (Element) iterReqsCol.next();
				
				Requirement r = readSingleRequirement(reqElement);
				
				collocation.addRequirement(r);
			}
		}
	}
	
	/**
	 * The NFR type from eaType goes into the constructor. Two requirement lists are restored:
	 * reqsRoot feeds addRequirement and reqsOfEARoot feeds addRequirementOfEarlyAspect. identify
	 * keeps these two lists in step with separate Requirement instances.
	 */
	private EarlyAspect readEarlyAspect(Element eaElement) {
		String eaID = eaElement.getAttributeValue("eaID");
		String eaType = eaElement.getAttributeValue("eaType");
		EarlyAspect ea = new EarlyAspect(eaID, eaType);
		
		String eaKey = eaElement.getAttributeValue("eaKey");
		
		String eaPOS = eaElement.getAttributeValue("eaPOS");
		
		String eaSEM = eaElement.getAttributeValue("eaSEM");
		
		String eaSVO = eaElement.getAttributeValue("eaSVO");
		

		ea.setKey(eaKey);
		ea.setPosTag(eaPOS);
		ea.setSemtag(eaSEM);
		ea.setSvoTag(eaSVO);
		
		readRequirementsEA(eaElement, ea);

		readRequirementsOFEA(eaElement, ea);
		
		readSynonymsEA(eaElement, ea);
		
		readLexicalVariationsEA(eaElement, ea);
		
		readCollocationsEA(eaElement, ea);
		
		return ea;
	}

	private void readRequirementsEA(Element eaElement, EarlyAspect ea) {
		Element reqsRoot = eaElement.getChild("reqsRoot"); 
		List<?> reqs = reqsRoot.getChildren();
		Iterator<?> iterReqs = reqs.iterator();
		while (iterReqs.hasNext()) {
			Element reqElement = (Element) iterReqs.next();
			
			Requirement r = readSingleRequirement(reqElement);
			
			ea.addRequirement(r);
		}
	}

	private void readRequirementsOFEA(Element eaElement, EarlyAspect ea) {
		Element reqsOfEARoot = eaElement.getChild("reqsOfEARoot"); 
		List<?> reqsOfEA = reqsOfEARoot.getChildren();
		Iterator<?> iterReqsOfEA = reqsOfEA.iterator();
		while (iterReqsOfEA.hasNext()) {
			Element reqElement = (Element) iterReqsOfEA.next();
			
			Requirement r = readSingleRequirement(reqElement);
			
			ea.addRequirementOfEarlyAspect(r);
		}
	}
	
	private void readSynonymsEA(Element eaElement, EarlyAspect ea) {
		Element synRootElement = eaElement.getChild("synRoot"); 
		Iterator<?> iterSyns = synRootElement.getChildren().iterator();
		while (iterSyns.hasNext()) {
			Element synElement = (Element) iterSyns.next();
			
			String synID = synElement.getAttributeValue("synID");
			String synNFRType = synElement.getAttributeValue("synNFRType");
			// The synonym carries its own NFR type from synNFRType, which may differ from the
			// owning aspect's type.
			EarlyAspectSynonym eaSynonym = new EarlyAspectSynonym(synID, synNFRType);
			String synLocalID = synElement.getAttributeValue("synLocalID");
			eaSynonym.setLastLocalRequirementID(Integer.parseInt(synLocalID));
			String synKey = synElement.getAttributeValue("synKey");
			eaSynonym.setKey(synKey);
			
			String synPOS = synElement.getAttributeValue("synPOS");
			eaSynonym.setPosTag(synPOS);
			
			String synSEM = synElement.getAttributeValue("synSEM");
			eaSynonym.setSemtag(synSEM);
			
			String synSVO = synElement.getAttributeValue("synSVO");
			eaSynonym.setSvoTag(synSVO);
			
			ea.addSynonym(eaSynonym);
			
			Iterator<?> iterReqsSyn = synElement.getChildren().iterator();
			while (iterReqsSyn.hasNext()) {
				Element reqElement = (Element) iterReqsSyn.next();
				
				Requirement r = readSingleRequirement(reqElement);
				
				eaSynonym.addRequirement(r);
			}
		}
	}


	private void readLexicalVariationsEA(Element eaElement, EarlyAspect ea) {
		Element lexVarRootElement = eaElement.getChild("lexVarRoot"); 
		Iterator<?> iterLexVars = lexVarRootElement.getChildren().iterator();
		while (iterLexVars.hasNext()) {
			Element lexVarElement = (Element) iterLexVars.next();
			
			String lexVarID = lexVarElement.getAttributeValue("lexVarID");
			String lexVarNFRType = lexVarElement.getAttributeValue("lexVarNFRType");
			EarlyAspectLexicalVariation eaLexVariation = new EarlyAspectLexicalVariation(lexVarID, lexVarNFRType);
			String lexVarLocalID = lexVarElement.getAttributeValue("lexVarLocalID");
			eaLexVariation.setLastLocalRequirementID(Integer.parseInt(lexVarLocalID));
			String lexVarKey = lexVarElement.getAttributeValue("lexVarKey");
			eaLexVariation.setKey(lexVarKey);
			
			String lexVarPOS = lexVarElement.getAttributeValue("lexVarPOS");
			eaLexVariation.setPosTag(lexVarPOS);
			
			String lexVarSEM = lexVarElement.getAttributeValue("lexVarSEM");
			eaLexVariation.setSemtag(lexVarSEM);
			
			String lexVarSVO = lexVarElement.getAttributeValue("lexVarSVO");
			eaLexVariation.setSvoTag(lexVarSVO);
			
			ea.addLexicalVariation(eaLexVariation);
			
			Iterator<?> iterReqsLexVar = lexVarElement.getChildren().iterator();
			while (iterReqsLexVar.hasNext()) {
				Element reqElement = (Element) iterReqsLexVar.next();
				
				Requirement r = readSingleRequirement(reqElement);
				
				eaLexVariation.addRequirement(r);
			}
		}
	}
	
	private void readCollocationsEA(Element eaElement, EarlyAspect ea) {
		Element colRootElement = eaElement.getChild("collocRoot"); 
		Iterator<?> iterCols = colRootElement.getChildren().iterator();
		while (iterCols.hasNext()) {
			Element colElement = (Element) iterCols.next();
			
			String colID = colElement.getAttributeValue("colID");
			String colNFRType = colElement.getAttributeValue("colNFRType");
			EarlyAspectCollocation collocation = new EarlyAspectCollocation(colID, colNFRType);
			String colLocalID = colElement.getAttributeValue("colLocalID");
			collocation.setLastLocalRequirementID(Integer.parseInt(colLocalID));
			String colKey = colElement.getAttributeValue("colKey");
			collocation.setKey(colKey);
			
			String colPOS = colElement.getAttributeValue("colPOS");
			collocation.setPosTag(colPOS);
			
			String colSEM = colElement.getAttributeValue("colSEM");
			collocation.setSemtag(colSEM);
			
			String colSVO = colElement.getAttributeValue("colSVO");
			collocation.setSvoTag(colSVO);
			
			ea.addCollocation(collocation);
			
			Iterator<?> iterReqsCol = colElement.getChildren().iterator();
			while (iterReqsCol.hasNext()) {
				Element reqElement = (Element) iterReqsCol.next();
				
				Requirement r = readSingleRequirement(reqElement);
				
				collocation.addRequirement(r);
			}
		}
	}
	
	/**
	 * Unlike view points and early aspects, the key goes straight into the constructor together
	 * with the ID.
	 */
	private FunctionalEarlyAspect readFunctionalEarlyAspect(Element funcEAElement) {
		String funcEAID = funcEAElement.getAttributeValue("funcEAID");
		
		String funcEAKey = funcEAElement.getAttributeValue("funcEAKey");

		String funcEAPOS = funcEAElement.getAttributeValue("funcEAPOS");
		
		String funcEASEM = funcEAElement.getAttributeValue("funcEASEM");
		
		String funcEASVO = funcEAElement.getAttributeValue("funcEASVO");

		FunctionalEarlyAspect funcEA = new FunctionalEarlyAspect(funcEAID, funcEAKey);
		funcEA.setPosTag(funcEAPOS);
		funcEA.setSemTag(funcEASEM);
		funcEA.setSvoTag(funcEASVO);
		
		readRequirementsFuncEA(funcEAElement, funcEA);
		
		readRequirementOFFuncEA(funcEAElement, funcEA);
		
		readSynonymsFuncEA(funcEAElement, funcEA);
		
		readLexicalVariationsFuncEA(funcEAElement, funcEA);
		
		readCollocationsFuncEA(funcEAElement, funcEA);
		
		return funcEA;
	}
	
	
	/**
	 * Parses each requirement inline with the same attribute and ReqTagged rules as
	 * readSingleRequirement.
	 */
	private void readRequirementsFuncEA(Element funcEAElement, FunctionalEarlyAspect funcEA) {
		Element reqsRoot = funcEAElement.getChild("reqsRoot"); 
		List<?> reqs = reqsRoot.getChildren();
		Iterator<?> iterReqs = reqs.iterator();
		while (iterReqs.hasNext()) {
			Element reqElement = (Element) iterReqs.next();
			String reqID = reqElement.getAttributeValue("reqID"); 
			String content = reqElement.getTextTrim(); 
			Requirement r = new Requirement(Integer.parseInt(reqID), content);
			String localID = reqElement.getAttributeValue("localID");
			r.setLocalID(Integer.parseInt(localID));
			
			String type = reqElement.getAttributeValue("reqType");
			r.setTypeOfRequirement(Integer.parseInt(type));
			
			Element reqTagged = reqElement.getChild("ReqTagged"); 

			if (!reqTagged.getChildren().isEmpty()) {
				Element sentenceOrPunit = (Element) reqTagged.getChildren().get(0);
				String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
				r.setTaggedContent(taggedContent);
			}
			
			funcEA.addRequirement(r);
		}
	}

	/**
	 * Restores the second requirement list, kept separate from the one filled by
	 * readRequirementsFuncEA.
	 */
	private void readRequirementOFFuncEA(Element funcEAElement, FunctionalEarlyAspect funcEA) {
		Element reqsOfFuncEARoot = funcEAElement.getChild("reqsOfFuncEARoot"); 
		List<?> reqsOfFuncEA = reqsOfFuncEARoot.getChildren();
		Iterator<?> iterReqsOfFuncEA = reqsOfFuncEA.iterator();
		while (iterReqsOfFuncEA.hasNext()) {
			Element reqElement = (Element) iterReqsOfFuncEA.next();
			String reqID = reqElement.getAttributeValue("reqID"); 
			String content = reqElement.getTextTrim(); 
			Requirement r = new Requirement(Integer.parseInt(reqID), content);
			String localID = reqElement.getAttributeValue("localID");
			r.setLocalID(Integer.parseInt(localID));
			
			String type = reqElement.getAttributeValue("reqType");
			r.setTypeOfRequirement(Integer.parseInt(type));
			
			Element reqTagged = reqElement.getChild("ReqTagged"); 

			if (!reqTagged.getChildren().isEmpty()) {
				Element sentenceOrPunit = (Element) reqTagged.getChildren().get(0);
				String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
				r.setTaggedContent(taggedContent);
			}
			
			funcEA.addRequirementOfFunctionalEA(r);
		}
	}
	
	private void readSynonymsFuncEA(Element funcEAElement, FunctionalEarlyAspect funcEA) {
		Element synRootElement = funcEAElement.getChild("synRoot"); 
		Iterator<?> iterSyns = synRootElement.getChildren().iterator();
		while (iterSyns.hasNext()) {
			Element synElement = (Element) iterSyns.next();
			
			String synID = synElement.getAttributeValue("synID");
			String synKey = synElement.getAttributeValue("synKey");
			FunctionalEarlyAspectSynonym funcEASynonym = new FunctionalEarlyAspectSynonym(synID, synKey);
			
			String synPOS = synElement.getAttributeValue("synPOS");
			funcEASynonym.setPosTag(synPOS);
			
			String synSEM = synElement.getAttributeValue("synSEM");
			funcEASynonym.setSemTag(synSEM);
			
			String synSVO = synElement.getAttributeValue("synSVO");
			funcEASynonym.setSvoTag(synSVO);
			
			funcEA.addSynonym(funcEASynonym);
			
			Iterator<?> iterReqsSyn = synElement.getChildren().iterator();
			while (iterReqsSyn.hasNext()) {
				Element reqElement = (Element) iterReqsSyn.next();
				
				String reqID = reqElement.getAttributeValue("reqID"); 
				String content = reqElement.getTextTrim(); 
				Requirement r = new Requirement(Integer.parseInt(reqID), content);
				String localID = reqElement.getAttributeValue("localID");
				r.setLocalID(Integer.parseInt(localID));
				
				String type = reqElement.getAttributeValue("reqType");
				r.setTypeOfRequirement(Integer.parseInt(type));
				
				Element reqTagged = reqElement.getChild("ReqTagged"); 

				if (!reqTagged.getChildren().isEmpty()) {
					Element sentenceOrPunit = (Element) reqTagged.getChildren().get(0);
					String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
					r.setTaggedContent(taggedContent);
				}
				
				funcEASynonym.addRequirement(r);
			}
		}
	}


	private void readLexicalVariationsFuncEA(Element funcEAElement, FunctionalEarlyAspect funcEA) {
		Element lexVarRootElement = funcEAElement.getChild("lexVarRoot"); 
		Iterator<?> iterLexVars = lexVarRootElement.getChildren().iterator();
		while (iterLexVars.hasNext()) {
			Element lexVarElement = (Element) iterLexVars.next();
			
			String lexVarID = lexVarElement.getAttributeValue("lexVarID");
			String lexVarKey = lexVarElement.getAttributeValue("lexVarKey");
			FunctionalEarlyAspectLexicalVariation funcEALexVariation = new FunctionalEarlyAspectLexicalVariation(lexVarID, lexVarKey);
			
			String lexVarPOS = lexVarElement.getAttributeValue("lexVarPOS");
			funcEALexVariation.setPosTag(lexVarPOS);
			
			String lexVarSEM = lexVarElement.getAttributeValue("lexVarSEM");
			funcEALexVariation.setSemTag(lexVarSEM);
			
			String lexVarSVO = lexVarElement.getAttributeValue("lexVarSVO");
			funcEALexVariation.setSvoTag(lexVarSVO);
			
			funcEA.addLexicalVariation(funcEALexVariation);
			
			Iterator<?> iterReqsLexVar = lexVarElement.getChildren().iterator();
			while (iterReqsLexVar.hasNext()) {
				Element reqElement = (Element) iterReqsLexVar.next();
				
				String reqID = reqElement.getAttributeValue("reqID"); 
				String content = reqElement.getTextTrim(); 
				Requirement r = new Requirement(Integer.parseInt(reqID), content);
				String localID = reqElement.getAttributeValue("localID");
				r.setLocalID(Integer.parseInt(localID));
				
				String type = reqElement.getAttributeValue("reqType");
				r.setTypeOfRequirement(Integer.parseInt(type));
				
				Element reqTagged = reqElement.getChild("ReqTagged"); 

				if (!reqTagged.getChildren().isEmpty()) {
					Element sentenceOrPunit = (Element) reqTagged.getChildren().get(0);
					String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
					r.setTaggedContent(taggedContent);
				}
				
				funcEALexVariation.addRequirement(r);
			}
		}
	}
	
	private void readCollocationsFuncEA(Element funcEAElement, FunctionalEarlyAspect funcEA) {
		// The section name here is colRoot, not the collocRoot used for view points and early
		// aspects.
		Element colRootElement = funcEAElement.getChild("colRoot"); 
		Iterator<?> iterCols = colRootElement.getChildren().iterator();
		while (iterCols.hasNext()) {
			Element colElement = (Element) iterCols.next();
			
			String colID = colElement.getAttributeValue("colID");
			FunctionalEarlyAspectCollocation collocation = new FunctionalEarlyAspectCollocation(colID);
			String colLocalID = colElement.getAttributeValue("colLocalID");
			collocation.setLastLocalRequirementID(Integer.parseInt(colLocalID));
			String colKey = colElement.getAttributeValue("colKey");
			collocation.setKey(colKey);
			
			String colPOS = colElement.getAttributeValue("colPOS");
			collocation.setPosTag(colPOS);
			
			String colSEM = colElement.getAttributeValue("colSEM");
			collocation.setSemTag(colSEM);
			
			String colSVO = colElement.getAttributeValue("colSVO");
			collocation.setSvoTag(colSVO);
			
			funcEA.addCollocation(collocation);
			
			Iterator<?> iterReqsCol = colElement.getChildren().iterator();
			while (iterReqsCol.hasNext()) {
				Element reqElement = (Element) iterReqsCol.next();
				
				String reqID = reqElement.getAttributeValue("reqID"); 
				String content = reqElement.getTextTrim(); 
				Requirement r = new Requirement(Integer.parseInt(reqID), content);
				String localID = reqElement.getAttributeValue("localID");
				r.setLocalID(Integer.parseInt(localID));
				
				String type = reqElement.getAttributeValue("reqType");
				r.setTypeOfRequirement(Integer.parseInt(type));
				
				Element reqTagged = reqElement.getChild("ReqTagged"); 

				if (!reqTagged.getChildren().isEmpty()) {
					Element sentenceOrPunit = (Element) reqTagged.getChildren().get(0);
					String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
					r.setTaggedContent(taggedContent);
				}
				
				collocation.addRequirement(r);
			}
		}
	}
	
	/**
	 * Reads one entry of the requirement index: the requirement plus the view points, early
	 * aspects and functional aspects stored with it. A later element with the same reqID
	 * overwrites an earlier one in the index.
	 */
	private void readGeneralRequirements(Element reqElement) {
		Requirement r = readSingleRequirement(reqElement);
		
		readVPGeneralRequirement(reqElement, r);
		
		readEAGeneralRequirement(reqElement, r);
		
		readFuncEAGeneralRequirement(reqElement, r);		
		
		this.requirements.put(r.getId() + "", r);
	}
	
	private void readVPGeneralRequirement(Element reqElement, Requirement r) {
		Element vpRoot = reqElement.getChild("viewpointsOfRequirementRoot");
		List<?> vps = vpRoot.getChildren();
		Iterator<?> iterVPs = vps.iterator();
		while (iterVPs.hasNext()) {
			Element vpElement = (Element) iterVPs.next();
			ViewPoint vp = readViewPoint(vpElement);
			r.addViewpoint(vp);
		}
	}
	
	private void readEAGeneralRequirement(Element reqElement, Requirement r) {
		Element eaRoot = reqElement.getChild("earlyaspectsOfRequirementRoot");
		List<?> eas = eaRoot.getChildren();
		Iterator<?> iterEAs = eas.iterator();
		while (iterEAs.hasNext()) {
			Element eaElement = (Element) iterEAs.next();
			EarlyAspect ea = readEarlyAspect(eaElement);
			r.addEarlyAspect(ea);
		}
	}
	
	private void readFuncEAGeneralRequirement(Element reqElement, Requirement r) {
		Element funcEARoot = reqElement.getChild("funcEarlyaspectsOfRequirementRoot");
		List<?> funcEAs = funcEARoot.getChildren();
		Iterator<?> iterFuncEas = funcEAs.iterator();
		while (iterFuncEas.hasNext()) {
			Element funcEAElement = (Element) iterFuncEas.next();
			FunctionalEarlyAspect funcEA = readFunctionalEarlyAspect(funcEAElement);
			r.addFunctionalEarlyAspect(funcEA);
		}
	}
	

	/**
	 * Classifies one word of an "s" element. A lexicon hit makes an early aspect and blocks the
	 * other two branches. Otherwise an NN1 or NN2 tag makes a view point and a VV-family tag makes
	 * a functional aspect. These tag sets do not overlap, so each word lands in at most one
	 * category.
	 */
	private void identify(Element argWord, int argSentenceID) {
		String wordPOS = argWord.getAttributeValue("pos");
		String wordSEM = argWord.getAttributeValue("sem");
		String wordSVO = argWord.getAttributeValue("svo");
		String wordContent = argWord.getText();
		// The tagged form covers the whole parent sentence, so every requirement made for this
		// word carries the full sentence markup.
		String contentSentenceWithTags = ConversionUtilities.getSentenceContentWithTags(argWord.getParentElement());
		
		/**
		 * first condition. Does this word has an tag SEM equivalent to early aspects ? 
		 */
		boolean isEarlyAspect = false;
		
		// The requirement text is the plain text of the parent sentence, rebuilt with punctuation
		// handling by getSentenceContent.
		String sentence = getSentenceContent(argWord.getParentElement(), wordSEM);
		
		/**
		 * Adds the words with 'early aspect' content to the early aspect collection,
		 * according to the dictionary file.
		 * 
		 */
		String eaType =  this.lexicon.isEarlyAspect(argWord);
		
		if (eaType != null) {
			isEarlyAspect = true;
					
			// Lookup uses the lower-cased word, so "Security" and "security" hit the same entry.
			// New entries are stored under their own getKey().
			String key = wordContent.toLowerCase();
			if (this.earlyAspects.containsKey(key)) {
				EarlyAspect earlyAspect = (EarlyAspect) this.earlyAspects.get(key);	
				Requirement requirement = new Requirement(argSentenceID, sentence);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentSentenceWithTags);
				// Skips the unit when it is already recorded, which happens when the word occurs
				// twice in one sentence.
				if (!earlyAspect.contains(requirement)) {
					earlyAspect.addRequirement(requirement);
					identifyAddEAAllReq(earlyAspect, requirement);
					// A second Requirement instance feeds the aspect's own list, so the two lists
					// never share an object.
					Requirement req2 = new Requirement(argSentenceID, sentence);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentSentenceWithTags);
					
					earlyAspect.addRequirementOfEarlyAspect(req2);
				}
			} else if (!isSynonymOrLexicalVariationEarlyAspect(argWord, sentence, argSentenceID, contentSentenceWithTags, eaType)) {
				EarlyAspect earlyAspect = new EarlyAspect(wordContent, eaType);
				earlyAspect.setPosTag(wordPOS);
				earlyAspect.setSemtag(wordSEM);
				earlyAspect.setSvoTag(wordSVO);
				Requirement requirement = new Requirement(argSentenceID, sentence);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentSentenceWithTags);
				earlyAspect.addRequirement(requirement);
				identifyAddEAAllReq(earlyAspect, requirement);
				Requirement req2 = new Requirement(argSentenceID, sentence);
				req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req2.setTaggedContent(contentSentenceWithTags);
				
				earlyAspect.addRequirementOfEarlyAspect(req2);
				this.earlyAspects.put(earlyAspect.getKey(), earlyAspect);
			}
		}
		
		/**
		 * Case the word is not an early aspect but it is nn1 or nn2,
		 * add to viewpoint requirement set.
		 * 
		 */
		if ((wordPOS.equals("NN1") || wordPOS.equals("NN2")) && !isEarlyAspect) {
			// NN1 and NN2 are the singular and plural common-noun tags. Only such nouns become
			// view points.
			String key = wordContent.toLowerCase();
			// A repeat of a known noun only adds the unit as a requirement. The part-of-speech and
			// semantic tags stay as first seen.
			if (this.viewPoints.containsKey(key)) {
				ViewPoint viewPoint = (ViewPoint) this.viewPoints.get(key);
				Requirement requirement = new Requirement(argSentenceID, sentence);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentSentenceWithTags);
				if (!viewPoint.contains(requirement)) {
					viewPoint.addRequirement(requirement);
					identifyAddVPAllReq(viewPoint, requirement);
				}
			} else if (!isSynonymOrLexicalVariation(argWord, sentence, argSentenceID, contentSentenceWithTags)) {
				ViewPoint viewPoint = new ViewPoint(wordContent);
				viewPoint.setPosTag(wordPOS);
				viewPoint.setSemTag(wordSEM);
				viewPoint.setSvoTag(wordSVO);
				Requirement requirement = new Requirement(argSentenceID, sentence);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentSentenceWithTags);
				viewPoint.addRequirement(requirement);
				identifyAddVPAllReq(viewPoint, requirement);
				this.viewPoints.put(viewPoint.getKey(), viewPoint);
			}
		}
		
		
		// Action verbs become functional early aspects. The lower-cased word is both the lookup
		// key and the key given to a new entry, while its ID keeps the original case.
		if (isActionVerb(wordPOS) && !isEarlyAspect) {
			String key = wordContent.toLowerCase();
			if (this.functionalEarlyAspects.containsKey(key)) {
				FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) this.functionalEarlyAspects.get(key);
				Requirement requirement = new Requirement(argSentenceID, sentence);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentSentenceWithTags);
				if (!funcEA.contains(requirement)) {
					funcEA.addRequirement(requirement);
					identifyAddFuncEAAllReq(funcEA, requirement);
					Requirement req2 = new Requirement(argSentenceID, sentence);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentSentenceWithTags);
					
					funcEA.addRequirementOfFunctionalEA(req2);
				}
			} else if (!isSynonymOrLexicalVariationFunctionalAspect(argWord, key, sentence, argSentenceID, contentSentenceWithTags)) {
				FunctionalEarlyAspect functionalEA = new FunctionalEarlyAspect(wordContent, key);
				functionalEA.setPosTag(wordPOS);
				functionalEA.setSemTag(wordSEM);
				functionalEA.setSvoTag(wordSVO);
				
				Requirement requirement = new Requirement(argSentenceID, sentence);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentSentenceWithTags);
				functionalEA.addRequirement(requirement);
				identifyAddFuncEAAllReq(functionalEA, requirement);
				
				Requirement req2 = new Requirement(argSentenceID, sentence);
				req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req2.setTaggedContent(contentSentenceWithTags);
				
				functionalEA.addRequirementOfFunctionalEA(req2);
				this.functionalEarlyAspects.put(functionalEA.getKey(), functionalEA);
			}
		}
	}

	
	/**
	 * Keeps the requirement index in step. For the first entity seen in a unit, a clone of the
	 * requirement is stored holding a clone of the view point. Later hits add the view point clone
	 * only if absent. Example: "user" in units 1 and 3 stores, under "3", a copy already listing
	 * units 1 and 3.
	 */
	private void identifyAddVPAllReq(ViewPoint viewpoint, Requirement requirement) {
		try {
			ViewPoint cloneVP = (ViewPoint) viewpoint.clone();
			String reqKey = requirement.getId() + "";
			if (!this.requirements.containsKey(reqKey)) {
				Requirement cloneReq = (Requirement) requirement.clone();
				cloneReq.addViewpoint(cloneVP);
				this.requirements.put(reqKey, cloneReq);
			} else {
				Requirement reqAux = (Requirement) this.requirements.get(reqKey);
				if (!reqAux.containsViewpoint(cloneVP)) {
					reqAux.addViewpoint(cloneVP);
				}
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same index upkeep as identifyAddVPAllReq, for early aspects. The stored clone is taken at
	 * this moment and refreshed later by replaceAbstractions.
	 */
	private void identifyAddEAAllReq(EarlyAspect earlyAspect, Requirement requirement) {
		try {
			EarlyAspect cloneEA = (EarlyAspect) earlyAspect.clone();
			String reqKey = requirement.getId() + "";
			if (!this.requirements.containsKey(reqKey)) {
				Requirement cloneReq = (Requirement) requirement.clone();
				cloneReq.addEarlyAspect(cloneEA);
				this.requirements.put(reqKey, cloneReq);
			} else {
				Requirement reqAux = (Requirement) this.requirements.get(reqKey);
				if (!reqAux.containsEarlyAspect(cloneEA)) {
					reqAux.addEarlyAspect(cloneEA);
				}
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same index upkeep as identifyAddVPAllReq, for functional early aspects.
	 */
	private void identifyAddFuncEAAllReq(FunctionalEarlyAspect funcEarlyAspect, Requirement requirement) {
		try {
			FunctionalEarlyAspect cloneFuncEA = (FunctionalEarlyAspect) funcEarlyAspect.clone();
			String reqKey = requirement.getId() + "";
			if (!this.requirements.containsKey(reqKey)) {
				Requirement cloneReq = (Requirement) requirement.clone();
				cloneReq.addFunctionalEarlyAspect(cloneFuncEA);
				this.requirements.put(reqKey, cloneReq);
			} else {
				Requirement reqAux = (Requirement) this.requirements.get(reqKey);
				if (!reqAux.containsFunctionalAspect(cloneFuncEA)) {
					reqAux.addFunctionalEarlyAspect(cloneFuncEA);
				}
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Same classification as identify, but for a word inside a parsing unit. The requirement text
	 * and tagged markup cover the whole unit, which is the word's grandparent. The unit text is
	 * built only inside the branch that needs it.
	 */
	private void identifyFromPunit(Element argWord, int argParsingUnitID) {
		String wordPOS = argWord.getAttributeValue("pos");
		String wordSEM = argWord.getAttributeValue("sem");
		String wordSVO = argWord.getAttributeValue("svo");
		String wordContent = argWord.getText();
		
		// The word's parent is a sentence and its grandparent is the pu element, so the tagged
		// content spans every sentence of the unit.
		String contentPunitWithTags = ConversionUtilities.getParsingUnitContentWithTags(argWord.getParentElement().getParentElement());
		
		/**
		 * first condition. Does this word has an tag SEM equivalent to early aspects ? 
		 */
		boolean isEarlyAspect = false;
		
		/**
		 * Adds the words with 'early aspect' content to the early aspect collection,
		 * according to the dictionary file.
		 * 
		 */
		String eaType =  this.lexicon.isEarlyAspect(argWord);
		
		if (eaType != null) {
			isEarlyAspect = true;
					
			String parsingUnit = getParsingUnitContent(argWord.getParentElement().getParentElement(), wordSEM);
			String key = wordContent.toLowerCase();
			if (this.earlyAspects.containsKey(key)) {
				EarlyAspect earlyAspect = (EarlyAspect) this.earlyAspects.get(key);		
				Requirement requirement = new Requirement(argParsingUnitID, parsingUnit);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentPunitWithTags);
				if (!earlyAspect.contains(requirement)) {
					earlyAspect.addRequirement(requirement);
					identifyAddEAAllReq(earlyAspect, requirement);
					Requirement req2 = new Requirement(argParsingUnitID, parsingUnit);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentPunitWithTags);
					
					earlyAspect.addRequirementOfEarlyAspect(req2);
				}
			} else if (!isSynonymOrLexicalVariationEarlyAspect(argWord, parsingUnit, argParsingUnitID, contentPunitWithTags, eaType)) {
				EarlyAspect earlyAspect = new EarlyAspect(wordContent, eaType);
				earlyAspect.setPosTag(wordPOS);
				earlyAspect.setSemtag(wordSEM);
				earlyAspect.setSvoTag(wordSVO);
				Requirement requirement = new Requirement(argParsingUnitID, parsingUnit);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentPunitWithTags);
				earlyAspect.addRequirement(requirement);
				identifyAddEAAllReq(earlyAspect, requirement);
				Requirement req2 = new Requirement(argParsingUnitID, parsingUnit);
				req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req2.setTaggedContent(contentPunitWithTags);
				
				earlyAspect.addRequirementOfEarlyAspect(req2);
				this.earlyAspects.put(earlyAspect.getKey(), earlyAspect);
			}
		}
		
		/**
		 * Case the word is not an early aspect but it is nn1 or nn2,
		 * add to viewpoint requirement set.
		 * 
		 */
		if ((wordPOS.equals("NN1") || wordPOS.equals("NN2")) && !isEarlyAspect) {
			String parsingUnit = getParsingUnitContent(argWord.getParentElement().getParentElement(), wordSEM);
			String key = wordContent.toLowerCase();
			if (this.viewPoints.containsKey(key)) {
				ViewPoint viewPoint = (ViewPoint) this.viewPoints.get(key);
				Requirement requirement = new Requirement(argParsingUnitID, parsingUnit);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentPunitWithTags);
				if (!viewPoint.contains(requirement)) {
					viewPoint.addRequirement(requirement);
					identifyAddVPAllReq(viewPoint, requirement);
				}
			} else if (!isSynonymOrLexicalVariation(argWord, parsingUnit, argParsingUnitID, contentPunitWithTags)) {
				ViewPoint viewPoint = new ViewPoint(wordContent);
				viewPoint.setPosTag(wordPOS);
				viewPoint.setSemTag(wordSEM);
				viewPoint.setSvoTag(wordSVO);
				Requirement requirement = new Requirement(argParsingUnitID, parsingUnit);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentPunitWithTags);
				viewPoint.addRequirement(requirement);
				identifyAddVPAllReq(viewPoint, requirement);
				this.viewPoints.put(viewPoint.getKey(), viewPoint);
			}
		}
		
		
		if (isActionVerb(wordPOS) && !isEarlyAspect) {
			String parsingUnit = getParsingUnitContent(argWord.getParentElement().getParentElement(), wordSEM);
			String key = wordContent.toLowerCase();
			if (this.functionalEarlyAspects.containsKey(key)) {
				FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) this.functionalEarlyAspects.get(key);
				Requirement requirement = new Requirement(argParsingUnitID, parsingUnit);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentPunitWithTags);
				if (!funcEA.contains(requirement)) {
					funcEA.addRequirement(requirement);
					identifyAddFuncEAAllReq(funcEA, requirement);
					Requirement req2 = new Requirement(argParsingUnitID, parsingUnit);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentPunitWithTags);
					
					funcEA.addRequirementOfFunctionalEA(req2);
				}
			} else if (!isSynonymOrLexicalVariationFunctionalAspect(argWord, key, parsingUnit, argParsingUnitID, contentPunitWithTags)) {
				FunctionalEarlyAspect functionalEA = new FunctionalEarlyAspect(wordContent, key);
				functionalEA.setPosTag(wordPOS);
				functionalEA.setSemTag(wordSEM);
				functionalEA.setSvoTag(wordSVO);
				Requirement requirement = new Requirement(argParsingUnitID, parsingUnit);
				requirement.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentPunitWithTags);
				functionalEA.addRequirement(requirement);
				identifyAddFuncEAAllReq(functionalEA, requirement);
				
				Requirement req2 = new Requirement(argParsingUnitID, parsingUnit);
				req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req2.setTaggedContent(contentPunitWithTags);
				
				functionalEA.addRequirementOfFunctionalEA(req2);
				this.functionalEarlyAspects.put(functionalEA.getKey(), functionalEA);
			}
		}
	}
	
	/**
	 * Scans existing view points in key order. For each one it tests same stem, then same lemma,
	 * then synonym, and acts on the first view point that passes any test. An earlier view point's
	 * synonym match therefore beats a later view point's stem match. On a match it records the
	 * word as a variation or synonym, adds the unit to both, and returns true.
	 */
	private boolean isSynonymOrLexicalVariation(Element argWord, String requirementContent, int argSentenceID, String contentRequirementWithTags) {
		boolean returnValue = false; 
		
		String wordContent = argWord.getText();
		String wordPOS = argWord.getAttributeValue("pos");
		String wordSEM = argWord.getAttributeValue("sem");
		String wordSVO = argWord.getAttributeValue("svo");
		
		Iterator iter = this.viewPoints.values().iterator();
		while (iter.hasNext()) {
			ViewPoint vp = (ViewPoint) iter.next();
			if (SynonetNLPProxy.isSameStem(wordContent, vp.getId())) {						
				ViewPointLexicalVariation vpLex = new ViewPointLexicalVariation(wordContent);
				vpLex.setPosTag(wordPOS);
				vpLex.setSemTag(wordSEM);
				vpLex.setSvoTag(wordSVO);
				// When an equal variation already exists, the stored one is fetched, so
				// requirements accumulate on the instance held by the view point.
				if (!vp.contains(vpLex))
					vp.addLexicalVariation(vpLex);
				else
					vpLex = vp.search(vpLex);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!vp.contains(req)) {
					vp.addRequirement(req);
					identifyAddVPAllReq(vp, req);
				}
				
				// Membership is tested with req, but a separate reqLex instance is stored, so the
				// variation and the view point never share a Requirement object.
				if (!vpLex.contains(req)) {
					Requirement reqLex = new Requirement(argSentenceID, requirementContent);
					reqLex.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqLex.setTaggedContent(contentRequirementWithTags);
					vpLex.addRequirement(reqLex);
				}
				
				returnValue = true;
				break;
			} else if (SynonetNLPProxy.isSameLemma(wordContent, wordPOS, vp.getId(), vp.getPosTag())) {
				ViewPointLexicalVariation vpLex = new ViewPointLexicalVariation(wordContent);
				vpLex.setPosTag(wordPOS);
				vpLex.setSemTag(wordSEM);
				vpLex.setSvoTag(wordSVO);
				if (!vp.contains(vpLex))
					vp.addLexicalVariation(vpLex);
				else
					vpLex = vp.search(vpLex);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!vp.contains(req)) {
					vp.addRequirement(req);
					identifyAddVPAllReq(vp, req);
				}
				
				if (!vpLex.contains(req)) {
					Requirement reqLex = new Requirement(argSentenceID, requirementContent);
					reqLex.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqLex.setTaggedContent(contentRequirementWithTags);
					vpLex.addRequirement(reqLex);
				}
				
				returnValue = true;
				break;
			}
			else if (SynonetNLPProxy.isSynonym(wordContent, vp.getId())) {						
				ViewPointSynonym vpSyn = new ViewPointSynonym(wordContent);
				vpSyn.setPosTag(wordPOS);
				vpSyn.setSemTag(wordSEM);
				vpSyn.setSvoTag(wordSVO);
				if (!vp.contains(vpSyn))
					vp.addSynonym(vpSyn);
				else
					vpSyn = vp.search(vpSyn);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!vp.contains(req)) {
					vp.addRequirement(req);
					identifyAddVPAllReq(vp, req);
				}
				
				if (!vpSyn.contains(req)) {
					Requirement reqSyn = new Requirement(argSentenceID, requirementContent);
					reqSyn.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqSyn.setTaggedContent(contentRequirementWithTags);
					vpSyn.addRequirement(reqSyn);
				}
				returnValue = true;
				break;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Early-aspect form of isSynonymOrLexicalVariation, with the same test order and first-match
	 * rule. It also fills the aspect's second requirement list. Variations and synonyms take
	 * eaType from the lexicon hit of the new word, not the NFR type of the matched aspect.
	 */
	private boolean isSynonymOrLexicalVariationEarlyAspect(Element argWord, String requirementContent, int argSentenceID, String contentRequirementWithTags, String eaType) {
		boolean returnValue = false; 
		
		String wordContent = argWord.getText();
		String wordPOS = argWord.getAttributeValue("pos");
		String wordSEM = argWord.getAttributeValue("sem");
		String wordSVO = argWord.getAttributeValue("svo");
		
		Iterator iter = this.earlyAspects.values().iterator();
		while (iter.hasNext()) {
			EarlyAspect ea = (EarlyAspect) iter.next();
			if (SynonetNLPProxy.isSameStem(wordContent, ea.getId())) {						
				EarlyAspectLexicalVariation eaLex = new EarlyAspectLexicalVariation(wordContent, eaType);
				eaLex.setPosTag(wordPOS);
				eaLex.setSemtag(wordSEM);
				eaLex.setSvoTag(wordSVO);
				if (!ea.contains(eaLex))
					ea.addLexicalVariation(eaLex);
				else
					eaLex = ea.search(eaLex);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!ea.contains(req)) {
					ea.addRequirement(req);
					identifyAddEAAllReq(ea, req);
					Requirement req2 = new Requirement(argSentenceID, requirementContent);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentRequirementWithTags);
					
					ea.addRequirementOfEarlyAspect(req2);
				}
				
				if (!eaLex.contains(req)) {
					Requirement reqLex = new Requirement(argSentenceID, requirementContent);
					reqLex.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqLex.setTaggedContent(contentRequirementWithTags);
					eaLex.addRequirement(reqLex);
				}
				
				returnValue = true;
				break;
			} else if (SynonetNLPProxy.isSameLemma(wordContent, wordPOS, ea.getId(), ea.getPosTag())) {
				EarlyAspectLexicalVariation eaLex = new EarlyAspectLexicalVariation(wordContent, eaType);
				eaLex.setPosTag(wordPOS);
				eaLex.setSemtag(wordSEM);
				eaLex.setSvoTag(wordSVO);
				if (!ea.contains(eaLex))
					ea.addLexicalVariation(eaLex);
				else
					eaLex = ea.search(eaLex);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!ea.contains(req)) {
					ea.addRequirement(req);
					identifyAddEAAllReq(ea, req);
					Requirement req2 = new Requirement(argSentenceID, requirementContent);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentRequirementWithTags);
					
					ea.addRequirementOfEarlyAspect(req2);
				}
				
				if (!eaLex.contains(req)) {
					Requirement reqLex = new Requirement(argSentenceID, requirementContent);
					reqLex.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqLex.setTaggedContent(contentRequirementWithTags);
					eaLex.addRequirement(reqLex);
				}
				
				returnValue = true;
				break;
			}
			else if (SynonetNLPProxy.isSynonym(wordContent, ea.getId())) {						
				EarlyAspectSynonym eaSyn = new EarlyAspectSynonym(wordContent, eaType);
				eaSyn.setPosTag(wordPOS);
				eaSyn.setSemtag(wordSEM);
				eaSyn.setSvoTag(wordSVO);
				if (!ea.contains(eaSyn))
					ea.addSynonym(eaSyn);
				else 
					eaSyn = ea.search(eaSyn);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!ea.contains(req)) {
					ea.addRequirement(req);
					identifyAddEAAllReq(ea, req);
					Requirement req2 = new Requirement(argSentenceID, requirementContent);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentRequirementWithTags);
					
					ea.addRequirementOfEarlyAspect(req2);
				}
				
				if (!eaSyn.contains(req)) {
					Requirement reqSyn = new Requirement(argSentenceID, requirementContent);
					reqSyn.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqSyn.setTaggedContent(contentRequirementWithTags);
					eaSyn.addRequirement(reqSyn);
				}
				
				returnValue = true;
				break;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Functional-aspect form of isSynonymOrLexicalVariation. argKey, the lower-cased word, becomes
	 * the key of any new variation or synonym.
	 */
	private boolean isSynonymOrLexicalVariationFunctionalAspect(Element argWord, String argKey, String requirementContent, int argSentenceID, String contentRequirementWithTags) {
		boolean returnValue = false; 
		
		String wordContent = argWord.getText();
		String wordPOS = argWord.getAttributeValue("pos");
		String wordSEM = argWord.getAttributeValue("sem");
		String wordSVO = argWord.getAttributeValue("svo");
		
		Iterator iter = this.functionalEarlyAspects.values().iterator();
		while (iter.hasNext()) {
			FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) iter.next();
			if (SynonetNLPProxy.isSameStem(wordContent, funcEA.getId())) {						
				FunctionalEarlyAspectLexicalVariation funcEALex = new FunctionalEarlyAspectLexicalVariation(wordContent, argKey);
				funcEALex.setPosTag(wordPOS);
				funcEALex.setSemTag(wordSEM);
				funcEALex.setSvoTag(wordSVO);
				if (!funcEA.contains(funcEALex))
					funcEA.addLexicalVariation(funcEALex);
				else
					funcEALex = funcEA.search(funcEALex);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!funcEA.contains(req)) {
					funcEA.addRequirement(req);
					identifyAddFuncEAAllReq(funcEA, req);
					Requirement req2 = new Requirement(argSentenceID, requirementContent);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentRequirementWithTags);
					
					funcEA.addRequirementOfFunctionalEA(req2);
				}
				
				if (!funcEALex.contains(req)) {
					Requirement reqLex = new Requirement(argSentenceID, requirementContent);
					reqLex.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqLex.setTaggedContent(contentRequirementWithTags);
					funcEALex.addRequirement(reqLex);
				}
				
				returnValue = true;
				break;
			} else if (SynonetNLPProxy.isSameLemma(wordContent, wordPOS, funcEA.getId(), funcEA.getPosTag())) {
				FunctionalEarlyAspectLexicalVariation funcEALex = new FunctionalEarlyAspectLexicalVariation(wordContent, argKey);
				funcEALex.setPosTag(wordPOS);
				funcEALex.setSemTag(wordSEM);
				funcEALex.setSvoTag(wordSVO);
				if (!funcEA.contains(funcEALex))
					funcEA.addLexicalVariation(funcEALex);
				else 
					funcEALex = funcEA.search(funcEALex);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!funcEA.contains(req)) {
					funcEA.addRequirement(req);
					identifyAddFuncEAAllReq(funcEA, req);
					Requirement req2 = new Requirement(argSentenceID, requirementContent);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentRequirementWithTags);
					
					funcEA.addRequirementOfFunctionalEA(req2);
				}
				
				if (!funcEALex.contains(req)) {
					Requirement reqLex = new Requirement(argSentenceID, requirementContent);
					reqLex.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqLex.setTaggedContent(contentRequirementWithTags);
					funcEALex.addRequirement(reqLex);
				}
				
				returnValue = true;
				break;
			}
			else if (SynonetNLPProxy.isSynonym(wordContent, funcEA.getId())) {						
				FunctionalEarlyAspectSynonym funcEASyn = new FunctionalEarlyAspectSynonym(wordContent, argKey);
				funcEASyn.setPosTag(wordPOS);
				funcEASyn.setSemTag(wordSEM);
				funcEASyn.setSvoTag(wordSVO);
				if (!funcEA.contains(funcEASyn))
					funcEA.addSynonym(funcEASyn);
				else 
					funcEASyn = funcEA.search(funcEASyn);
				
				Requirement req = new Requirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				if (!funcEA.contains(req)) {
					funcEA.addRequirement(req);
					identifyAddFuncEAAllReq(funcEA, req);
					Requirement req2 = new Requirement(argSentenceID, requirementContent);
					req2.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					req2.setTaggedContent(contentRequirementWithTags);
					
					funcEA.addRequirementOfFunctionalEA(req2);
				}
				
				if (!funcEASyn.contains(req)) {
					Requirement reqSyn = new Requirement(argSentenceID, requirementContent);
					reqSyn.setTypeOfRequirement(Requirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqSyn.setTaggedContent(contentRequirementWithTags);
					funcEASyn.addRequirement(reqSyn);
				}
				
				returnValue = true;
				break;
			}
		}
		
		return returnValue;
	}

	/**
	 * Joins word texts with a one-word lookahead: auxClone runs one element ahead of iter over a
	 * copy of the words. If the next word is tagged PUNC, its handled form is appended instead of
	 * a space. On the last word auxClone is not advanced, so the word is tested against its own
	 * tags. An empty copy makes the first next() throw NoSuchElementException.
	 */
	private String getSentenceContent(Element argSentence, String argWordSEM) {
		String returnValue = "";
		
		StringBuffer sb = new StringBuffer();
		List words = argSentence.getChildren();
		Iterator iter = words.iterator();
		List clone = ConversionUtilities.cloneListofWordsInSentence(argSentence);
		Iterator iterClone = clone.iterator();		
		Element auxClone = (Element) iterClone.next();
		
		while (iter.hasNext()) {
			Element word = (Element) iter.next();
			
			sb.append(word.getText());
			if (iter.hasNext())
				auxClone = (Element) iterClone.next();
			
			if (auxClone.getAttributeValue("sem").equalsIgnoreCase("PUNC"))
				sb.append(PosSemTagHandler.handlePunctuation(auxClone.getText()));
			else {
				if (!PosSemTagHandler.isExceptionalWord(word.getText()))
					sb.append(" ");
			}
		}
		
		returnValue = sb.toString();
		
		return returnValue;
	}
	

	/**
	 * Plain text of a parsing unit: each child sentence's text followed by one space, in document
	 * order.
	 */
	private String getParsingUnitContent(Element argParsingUnit, String argWordSEM) {
		String returnValue = "";
		StringBuffer sb = new StringBuffer();
		List sentences = argParsingUnit.getChildren();
		Iterator iterSentence = sentences.iterator();
		
		while (iterSentence.hasNext()) {
			Element sentence = (Element) iterSentence.next();
								
			sb.append(getSentenceContent(sentence, argWordSEM) + " ");
		}
		
		returnValue = sb.toString();
		
		return returnValue;
	}
	
	
	/**
	 * True only for the eight listed VV-family lexical verb tags. Any other tag, noun tags
	 * included, gives false. A null tag throws NullPointerException.
	 */
	private boolean isActionVerb(String posTag) {
		boolean returnValue = false;
		if (posTag.equals("VV0") ||
			posTag.equals("VVD") ||
			posTag.equals("VVG") ||
			posTag.equals("VVGK") ||
			posTag.equals("VVI") ||
			posTag.equals("VVN") ||
			posTag.equals("VVNK") || posTag.equals("VVZ")) {
			returnValue = true;
		}
		return returnValue;
	}
	
	private void printViewPoints() {
		Iterator iterator = this.viewPoints.values().iterator();
		
		System.out.println("-----------printViewPoints-------------" + this.viewPoints.values().size());
		
		while (iterator.hasNext()) {
			ViewPoint vp = (ViewPoint) iterator.next();
			
			vp.getId();
			
			Iterator iter = vp.getRequirements().values().iterator();
			while (iter.hasNext()) {
				Requirement req = (Requirement) iter.next();
				
				req.getId();
				req.getContent();
			}
		}
	}

	/**
	 * Debug dump to standard output: for each early aspect its ID and NFR type, then the ID and
	 * content of each requirement.
	 */
	private void printEarlyAspects() {
		Iterator iterator = this.earlyAspects.values().iterator();
		
		System.out.println("-----------printEarlyAspects-------------" + this.earlyAspects.values().size());
		
		while (iterator.hasNext()) {
			EarlyAspect ea = (EarlyAspect) iterator.next();
			
			String eaId = ea.getId();
			
			Iterator iter = ea.getRequirements().values().iterator();
			
			System.out.println("EarlyAspect: " + " " + eaId);
			System.out.println("NFR Type: " + " " + ea.getNfrType());
			
			while (iter.hasNext()) {
				Requirement req = (Requirement) iter.next();
				
				int reqId = req.getId();
				String reqCont = req.getContent();
				
				System.out.println("Requirement: " + " " + reqId);
				System.out.println("Content: " + " " + reqCont);
			}
		}
	}

	/**
	 * Needs identifyRelationships to have run first, since it reads joinPointRelationships and
	 * earlyAspectsViewPoints.
	 */
	private void printRelationships() {
		System.out.println("-----------join Point Relationships-------------");
		Iterator iter = this.joinPointRelationships.iterator();
		while (iter.hasNext()) {
			JoinPointRelationship jpRel = (JoinPointRelationship) iter.next();
			CCRelationship ccRel = jpRel.getCcRel();
			EarlyAspect ea = ccRel.getEarlyAspect();
			System.out.println("Early Aspect " + ea.getId() + " NFR " + ea.getNfrType());
			ViewPoint vp = ccRel.getViewPoint();
			Iterator iter2 = jpRel.getRequirements().iterator();
			
			System.out.println("ViewPoint " + vp.getId());
			
			while (iter2.hasNext()) {
				Requirement r = (Requirement) iter2.next();
				System.out.println("Requirement: " + r.getId());
				System.out.println("Content: " + r.getContent());
			}
		}
		
		System.out.println("-----------VPs crosscutt by an early aspect-------------");
		Iterator iterator = this.earlyAspectsViewPoints.values().iterator();
		while (iterator.hasNext()) {
			EAViewpoints eaVP = (EAViewpoints) iterator.next();
			EarlyAspect ea = eaVP.getEarlyAspect();
			System.out.println("Early Aspect: " + ea.getId() + " NFR " + ea.getNfrType());
			
			Iterator iter2 = eaVP.getViewPoints().iterator();
			
			while (iter2.hasNext()) {
				ViewPoint vp = (ViewPoint) iter2.next();
				System.out.println("View Point: " + vp.getId());
			}
		}
	}
	
	/**
	 * Rebuilds all early aspect and view point relationships from scratch, always into this
	 * instance's fields, even when given other maps. Each pair sharing at least one requirement
	 * yields a join point and an entry in both lookups, keyed by ID rather than map key. Example:
	 * security {1,4} and user {4,7} give one join point holding requirement 4, security→user and
	 * user→security.
	 */
	private void identifyRelationships(Map argEarlyAspects, Map argViewPoints) {
		this.joinPointRelationships = new ArrayList();
		this.earlyAspectsViewPoints = new TreeMap();
		this.viewpointsEarlyAspects = new TreeMap();
		
		Iterator iterator = argEarlyAspects.values().iterator();
		while (iterator.hasNext()) {
			EarlyAspect ea = (EarlyAspect) iterator.next();
			
			Iterator iter = argViewPoints.values().iterator();
			
			while (iter.hasNext()) {
				ViewPoint vp = (ViewPoint) iter.next();
				
				// Cost grows with early aspects × view points × the product of their requirement
				// counts, since each intersection is a nested scan.
				Collection result = verifyIntersections(ea.getRequirements(), vp.getRequirements());
				
				if (result.size() > 0) {
					CCRelationship cc = new CCRelationship(ea, vp);
					JoinPointRelationship j = new JoinPointRelationship(cc, result);
					joinPointRelationships.add(j);
					
					if (this.earlyAspectsViewPoints.containsKey(ea.getId())) {
						EAViewpoints eaVP = (EAViewpoints) this.earlyAspectsViewPoints.get(ea.getId());
						eaVP.addViewPoint(vp);
					} else {
						EAViewpoints eaVP = new EAViewpoints(ea);
						eaVP.addViewPoint(vp);
						this.earlyAspectsViewPoints.put(ea.getId(), eaVP);
					}
					
					if (this.viewpointsEarlyAspects.containsKey(vp.getId())) {
						VPEarlyAspects vpEA = (VPEarlyAspects) this.viewpointsEarlyAspects.get(vp.getId());
						vpEA.addEarlyAspect(ea);
					} else {
						VPEarlyAspects vpEA = new VPEarlyAspects(vp);
						vpEA.addEarlyAspect(ea);
						this.viewpointsEarlyAspects.put(vp.getId(), vpEA);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the matching instances from the first map. verifyFanInPoints passes the view point's
	 * map first, so the result holds view point Requirement objects. Both arguments must be
	 * TreeMaps or the casts fail. A requirement equal to several entries of the other map is added
	 * once per match.
	 */
	private Collection verifyIntersectionsFromFuncEA(Map argEAReqs, Map argVPReqs) {
		Collection result = new ArrayList();
		
		TreeMap eaReqs = (TreeMap) argEAReqs;
		TreeMap vpReqs = (TreeMap) argVPReqs;
		
		Iterator iterEa = eaReqs.values().iterator();
		while (iterEa.hasNext()) {
			Requirement reqEA = (Requirement) iterEa.next();
			Iterator iterVP = vpReqs.values().iterator();
			while (iterVP.hasNext()) {
				Requirement reqVP = (Requirement) iterVP.next();
				if (reqEA.equals(reqVP))
					result.add(reqEA);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the instances from the second (view point) map. The result is empty when no
	 * requirement of one map equals any of the other.
	 */
	private Collection verifyIntersections(Map argEAorFuncEAReqs, Map argVPReqs) {
		Collection result = new ArrayList();
		
		TreeMap eaReqs = (TreeMap) argEAorFuncEAReqs;
		TreeMap vpReqs = (TreeMap) argVPReqs;
		
		Iterator iterEa = eaReqs.values().iterator();
		while (iterEa.hasNext()) {
			Requirement reqEA = (Requirement) iterEa.next();
			Iterator iterVP = vpReqs.values().iterator();
			while (iterVP.hasNext()) {
				Requirement reqVP = (Requirement) iterVP.next();
				if (reqEA.equals(reqVP))
					result.add(reqVP);
			}
		}
		
		return result;
	}
	
	
	
	//------------------------------------------------------- ACCESSOR METHOD SECTION
	
	public Map getEarlyAspects() {
		// The live map is returned, not a copy, so callers that change it change the model.
		return this.earlyAspects;
	}
	
	public Map getViewPoints() {
		return this.viewPoints;
	}
	
	public Map getEarlyAspectsViewPoints() {
		return this.earlyAspectsViewPoints;
	}
	
	public List getJoinPointRelationships() {
		return this.joinPointRelationships;
	}
	
	/**
	 * Linear search by equals. The live view point set is returned when found, otherwise a new
	 * empty HashSet, never null.
	 */
	public Set getEarlyAspectsViewPoints(EarlyAspect eaArg) {
		Set returnVPs = null;
		Iterator iter = this.earlyAspectsViewPoints.values().iterator();
		while (iter.hasNext()) {
			EAViewpoints eaVP = (EAViewpoints) iter.next();
			EarlyAspect ea = eaVP.getEarlyAspect();
			if (ea.equals(eaArg)) {
				returnVPs = eaVP.getViewPoints();
				break;
			}
		}
		
		if (returnVPs == null)
			returnVPs = new HashSet();
		
		return returnVPs;
	}
	
	public Set getViewPointEarlyAspects(ViewPoint vpArg) {
		Set returnEAs = null;
		Iterator iter = this.viewpointsEarlyAspects.values().iterator();
		while (iter.hasNext()) {
			VPEarlyAspects vpEA = (VPEarlyAspects) iter.next();
			ViewPoint vp = vpEA.getViewpoint();
			if (vp.equals(vpArg)) {
				returnEAs = vpEA.getEarlyAspects();
				break;
			}
		}
		
		if (returnEAs == null)
			returnEAs = new HashSet();
		
		return returnEAs;
	}
	
	/**
	 * Matches join points by comparing each with a probe CCRelationship built from the two
	 * arguments. Returns the live requirement collection, or a new empty list when none matches.
	 */
	public Collection getRequirementsJPs(EarlyAspect argEA, ViewPoint argVP) {
		Collection col = null;
		
		Iterator iter = this.joinPointRelationships.iterator();
		CCRelationship ccRelComp = new CCRelationship(argEA, argVP);
		while (iter.hasNext()) {
			JoinPointRelationship jpRel = (JoinPointRelationship) iter.next();
			CCRelationship ccRel = jpRel.getCcRel();
			if (ccRel.equals(ccRelComp)) {
				col = jpRel.getRequirements();
				break;
			}
		}
		
		if (col == null)
			col = new ArrayList();
		
		return col;
	}
	
	/**
	 * Returns a model whose view points are merged by filterViewPoints. Early aspects and
	 * functional aspects are the same map objects as in this model, and the three relationship
	 * collections are the ones identifyRelationships just rebuilt on this instance. The filtered
	 * model's requirement index stays the empty map from its field initializer.
	 */
	public Req2IntModelParser filterIntermediateModel(int filter) {
		Req2IntModelParserViewPoint filteredModel = new Req2IntModelParserViewPoint();
		
		Req2IntModelParserViewPoint currentModel = this;
		
		filteredModel.viewPoints = filterViewPoints(filteredModel, currentModel, filter);
		
		filteredModel.earlyAspects = currentModel.earlyAspects;
		
		identifyRelationships(filteredModel.earlyAspects, filteredModel.viewPoints);
		
		filteredModel.earlyAspectsViewPoints = currentModel.earlyAspectsViewPoints;
		
		filteredModel.joinPointRelationships = currentModel.joinPointRelationships;
		
		filteredModel.viewpointsEarlyAspects = currentModel.viewpointsEarlyAspects;
		
		filteredModel.functionalEarlyAspects = currentModel.functionalEarlyAspects;
		
		// This model now uses the filtered map as well, so both models see later view point edits.
		currentModel.viewPoints = filteredModel.viewPoints;
		
		return filteredModel;
	}

	/**
	 * Removes the requirement from every view point except the target. It iterates over a copy of
	 * the map because a view point left empty is deleted from this.viewPoints during the loop.
	 * continue outer leaves each view point right after its one removal, as its requirement map
	 * has just changed.
	 */
	public void assignRequirementToUniqueViewpoint(Requirement reqToBeAssigned, ViewPoint vpAssignedTo) {
		updateStack();
		// The snapshot pushed just above is held so it can be put back after the nested deletes
		// push their own.
		Req2IntModelParserViewPoint beforeAssign = this.undoStack.peek();
		TreeMap auxVPs = (TreeMap) ((TreeMap) this.viewPoints).clone();
		
		Iterator iter = auxVPs.values().iterator();
	
		outer : while (iter.hasNext()) {
			ViewPoint vp = (ViewPoint) iter.next();
			if (!vp.equals(vpAssignedTo)) {
				Iterator iter2 = vp.getRequirements().values().iterator();
				while (iter2.hasNext()) {
					Requirement req = (Requirement) iter2.next();
					if (req.equals(reqToBeAssigned)) {
						deleteRequirementFromViewpoint(vp, req);
						continue outer;
					}
				}
			}
		}
		// undo goes back to the state before the assignment, not to one stacked by the deletes above
		this.undoStack.set(this.undoStack.size() - 1, beforeAssign);
	}

	/**
	 * Works on two shallow copies of the view point map, so ViewPoint objects are shared with the
	 * current model. For each ordered pair of distinct view points it tests the stem and synonym
	 * filters selected by the bits of filter. On a hit, the second view point's requirements are
	 * merged into the first and the second is dropped. Example: "user" and "users" merge into
	 * "user" and the reverse pair is then skipped.
	 */
	private Map filterViewPoints(Req2IntModelParserViewPoint filteredModel, Req2IntModelParserViewPoint currentModel, int filter) {

		Map vps = currentModel.getViewPoints();
		
		Map filteredModelVPs = createCloneVPs(vps);
		
		
		Map auxMap = createCloneVPs(vps);
		Iterator iter = vps.values().iterator();
		
		Stemmer stemmer = new Stemmer();
		Synonet2 syn = new Synonet2();
		while (iter.hasNext()) {
			Iterator iterAux = auxMap.values().iterator();
			ViewPoint vp = (ViewPoint) iter.next();
			while (iterAux.hasNext()) {
				ViewPoint vpAux = (ViewPoint) iterAux.next();
				if (!vp.equals(vpAux)) {
					String vpId = vp.getId();
					String vpAuxId = vpAux.getId();
					
					// bit 1: same stem filter
					boolean b = false;
					if ((filter & Constants.FILTER_STEMMER) == Constants.FILTER_STEMMER) {
						b = filterISsameStem(vpId, vpAuxId, stemmer);
					}
					
					// bit 2: synonym filter
					boolean b2 = false;
					if ((filter & Constants.FILTER_SYNONYMS) == Constants.FILTER_SYNONYMS) {
						b2 = filterISsynonym(vpId, vpAuxId, stemmer, syn);
					}
					
					// Either enabled test suffices. With no filter bits set both stay false and
					// nothing is merged.
					if (b || b2) {
						ViewPoint vp1 = (ViewPoint) filteredModelVPs.get(vp.getKey());
						
						ViewPoint vp2 = (ViewPoint) filteredModelVPs.get(vpAux.getKey());
						
						// A view point already removed by an earlier merge is null here, so each
						// pair is merged at most once.
						if (vp1 != null && vp2 != null) {
							Map reqVP1 = vp1.getRequirements();
							Map reqVP2 = vp2.getRequirements();
							
							// The merge writes into vp1's own map, which is also the current
							// model's view point object.
							unionReqMaps(reqVP1, reqVP2);
							
							filteredModelVPs.remove(vp2.getKey());
						}
					}
				}
			}
		}
				
		return filteredModelVPs;
	}
	
	/**
	 * Adds each entry of m2 whose ID string is not yet a key of m1. Existing entries of m1 win,
	 * and m2 is left unchanged.
	 */
	private void unionReqMaps(Map m1, Map m2) {
		Iterator iter = m2.values().iterator();
		while (iter.hasNext()) {
			Requirement req = (Requirement) iter.next();
			if (!m1.containsKey(req.getId() + ""))
				m1.put(req.getId() + "", req);
		}
	}

	/**
	 * A new TreeMap over the same ViewPoint instances, re-keyed by getKey(). The view points
	 * themselves are not copied.
	 */
	private Map createCloneVPs(Map colVPs) {
		Map returnCol = new TreeMap();
		
		Iterator iter = colVPs.values().iterator();
		while (iter.hasNext()) {
			ViewPoint vp = (ViewPoint) iter.next();
			returnCol.put(vp.getKey(), vp);
		}
		
		return returnCol;
	}
	
	/**
	 * True only when both stems are non-null and equal ignoring case.
	 */
	private boolean filterISsameStem(String s1, String s2, Stemmer stemmer) {
		boolean returnVal = false;
		
		String stemmedS1 = stemmer.getStem(s1);
		String stemmedS2 = stemmer.getStem(s2);
		
		if (stemmedS1 != null && stemmedS2 != null)
			if (stemmedS1.equalsIgnoreCase(stemmedS2))
				returnVal = true;
		
		return returnVal;
	}
	
	/**
	 * Looks only at substitutes of s1's stem and compares them, ignoring case, with s2's stem. The
	 * test is not symmetric, and a null substitute list gives false.
	 */
	private boolean filterISsynonym(String s1, String s2, Stemmer stemmer, Synonet2 syn) {
		boolean returnVal = false;
		
		Vector v = syn.getSubstitute(stemmer.getStem(s1));
		if (v != null) {
			Iterator iter = v.iterator();
			String stem1;
			String stem2 = stemmer.getStem(s2);
			while (iter.hasNext()) {
				stem1 = (String) iter.next();
				if (stem1.equalsIgnoreCase(stem2)) {
					returnVal = true;
					break;
				}
			}
		}
		
		return returnVal;
	}
	

	/**
	 * For each view point and functional aspect pair, verifyFanInPoints raises the aspect's fan-in
	 * when they share a requirement. Fan-in ends as the number of view points sharing any
	 * requirement. Example: "log" {2,5} against user {2}, admin {5,8} and report {9} gives fan-in
	 * 2 with two ViewpointRequirements entries.
	 */
	private void identifyFunctionalCrosccuting() {
		// recounted from scratch, as identifyRelationships starts from fresh maps
		Iterator iterFuncEAs = this.functionalEarlyAspects.values().iterator();
		while (iterFuncEAs.hasNext()) {
			FunctionalEarlyAspect functionalEA = (FunctionalEarlyAspect) iterFuncEAs.next();
			functionalEA.setFanIn(0);
			functionalEA.setFunctionalCCRelationship(null);
		}
		Iterator iterVPs = this.viewPoints.values().iterator();
		while (iterVPs.hasNext()) {
			ViewPoint vp = (ViewPoint) iterVPs.next();
			
			Iterator iterFunctionalEAs = this.functionalEarlyAspects.values().iterator();
			while (iterFunctionalEAs.hasNext()) {
				FunctionalEarlyAspect functionalEA = (FunctionalEarlyAspect) iterFunctionalEAs.next();
				verifyFanInPoints(vp, functionalEA);
			}
		}
	}

	/**
	 * Adds one ViewpointRequirements entry per view point that shares requirements with the
	 * aspect, and creates the relationship on first use. The shared requirements are the view
	 * point's own instances.
	 */
	private void verifyFanInPoints(ViewPoint viewPoint,
			FunctionalEarlyAspect functionalEA) {
		Collection reqsIntersection = verifyIntersectionsFromFuncEA(viewPoint.getRequirements(), functionalEA.getRequirements());
		if (!reqsIntersection.isEmpty()) {
			functionalEA.incrementFanIn();
			FunctionalCCRelationship fccRel = functionalEA.getFunctionalCCRelationship();
			if (fccRel == null)
				fccRel = new FunctionalCCRelationship(functionalEA);
			ViewpointRequirements vpReqs = new ViewpointRequirements(functionalEA, viewPoint);
			fccRel.addViewPointRequirements(vpReqs);
			functionalEA.setFunctionalCCRelationship(fccRel);
			Iterator iterReqs = reqsIntersection.iterator();
			while (iterReqs.hasNext()) {
				Requirement req = (Requirement) iterReqs.next();
				vpReqs.addRequirement(req);
			}
		}
	}
	
	
	/**
	 * Adds a requirement to the viewpoint, updating the general requirements
	 * and the functional crosscutting relationships.
	 * 
	 * @param viewPoint
	 * @param requirement
	 */
	public void addRequirementInViewpoint(ViewPoint viewPoint, Requirement requirement) {
		// Snapshot first, then add to the view point, the requirement index and the functional
		// relationships. lastRequirementID is raised on every call, even for a requirement already
		// present.
		updateStack();
		viewPoint.addRequirement(requirement);
		incrementLastRequirementID();
		addRequirementInViewpointAllReqs(viewPoint, requirement);
		addRequirementViewPointFromAllFuncEAS(viewPoint, requirement);
	}
	
	
	/**
	 * Reuses the index entry for this ID when present, otherwise stores a clone of the
	 * requirement. A clone of the view point is added without checking whether one is already
	 * there.
	 */
	private void addRequirementInViewpointAllReqs(ViewPoint viewpoint, Requirement requirement) {
		try {
			Requirement req = (Requirement) requirements.get(requirement.getId() + "");
			ViewPoint cloneVP = (ViewPoint) viewpoint.clone();
			if (req == null)
				req = (Requirement) requirement.clone();
			req.addViewpoint(cloneVP);
				
			requirements.put(req.getId() + "", req);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the map changes. Relationships are not recomputed until a later call does so.
	 */
	public void addViewpoint(ViewPoint viewPoint) {
		updateStack();
		this.viewPoints.put(viewPoint.getKey(), viewPoint);
	}
	
	/**
	 * Snapshots, removes the view point by key, and rebuilds early aspect relationships without
	 * it. It then drops the view point from functional relationships and from every requirement
	 * index entry.
	 */
	public void deleteViewpoint(ViewPoint viewPoint) {
		updateStack();
		this.viewPoints.remove(viewPoint.getKey());
		
		identifyRelationships(this.earlyAspects, this.viewPoints);
		
		deleteViewPointFromAllFuncEAS(viewPoint);
		deleteViewpointAllReqs(viewPoint);
	}
	
	private void deleteViewPointFromAllFuncEAS(ViewPoint viewPoint) {
		Iterator iter = this.functionalEarlyAspects.values().iterator();
		while (iter.hasNext()) {
			FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) iter.next();
			FunctionalCCRelationship rel = funcEA.getFunctionalCCRelationship();
			if (rel != null)
				rel.deleteViewpointRequirements(viewPoint);
		}
	}
	
	private void deleteViewpointAllReqs(ViewPoint viewPoint) {
		Iterator<?> iterReqs = this.requirements.values().iterator();
		while (iterReqs.hasNext()) {
			Requirement r = (Requirement) iterReqs.next();
			if (r.containsViewpoint(viewPoint))
			   r.removeViewpoint(viewPoint);
		}
	}

	/**
	 * Removes one requirement and updates relationships and the index. A view point left with no
	 * requirements is deleted. That nested delete pushes its own snapshot, so the earlier one is
	 * put back to make undo return to the state before this call.
	 */
	public void deleteRequirementFromViewpoint(ViewPoint viewPoint, Requirement requirement) {
		updateStack();
		Req2IntModelParserViewPoint beforeDelete = this.undoStack.peek();
		viewPoint.removeRequirement(requirement);
		
		identifyRelationships(this.earlyAspects, this.viewPoints);
		
		deleteRequirementViewPointFromAllFuncEAS(viewPoint, requirement);
		
		deleteRequirementFromViewpointAllReqs(viewPoint, requirement);
		
		if (viewPoint.getRequirements().isEmpty()) {
			deleteViewpoint(viewPoint);
			this.undoStack.set(this.undoStack.size() - 1, beforeDelete);
		}
	}
	
	private void deleteRequirementFromViewpointAllReqs(ViewPoint viewPoint, Requirement requirement) {
		Requirement req = (Requirement) requirements.get(requirement.getId() + "");
		if (req != null) {
			req.removeViewpoint(viewPoint);
		}
	}

	private void deleteRequirementViewPointFromAllFuncEAS(ViewPoint viewPoint, Requirement requirement) {
		Iterator iter = this.functionalEarlyAspects.values().iterator();
		while (iter.hasNext()) {
			FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) iter.next();
			FunctionalCCRelationship rel = funcEA.getFunctionalCCRelationship();
			if (rel != null)
				rel.deleteViewpointRequirements(viewPoint, requirement);
		}
	}
	
	/**
	 * For each functional aspect that contains the requirement, records it under this view point.
	 * The view point is found by its key in getViewpointsThatFanIn. Fan-in grows by one only when
	 * the view point was not already fanning in.
	 */
	private void addRequirementViewPointFromAllFuncEAS(ViewPoint viewPoint, Requirement requirement) {
		Iterator iter = this.functionalEarlyAspects.values().iterator();
		while (iter.hasNext()) {
			FunctionalEarlyAspect funcEA = (FunctionalEarlyAspect) iter.next();
			if (funcEA.contains(requirement)) {
				FunctionalCCRelationship fccRel = funcEA.getFunctionalCCRelationship();
				if (fccRel == null)
					fccRel = new FunctionalCCRelationship(funcEA);
				ViewpointRequirements vpReqs = (ViewpointRequirements) fccRel.getViewpointsThatFanIn().get(viewPoint.getKey());
				if (vpReqs == null) {
					vpReqs = new ViewpointRequirements(funcEA, viewPoint);
					fccRel.addViewPointRequirements(vpReqs);
					funcEA.incrementFanIn();
				}
				vpReqs.addRequirement(requirement);
				funcEA.setFunctionalCCRelationship(fccRel);
			}
		}
	}
	
	/**
	 * Fills both requirement lists of the aspect, the second with a field-by-field copy. No
	 * snapshot is taken and relationships are not recomputed, so join points miss this requirement
	 * until a later rebuild.
	 */
	public void addRequirementInEarlyAspect(EarlyAspect earlyAspect, Requirement requirement) {
		earlyAspect.addRequirement(requirement);
		Requirement req2 = new Requirement(requirement.getId(), requirement.getContent());
		req2.setLocalID(requirement.getLocalID());
		req2.setTaggedContent(requirement.getTaggedContent());
		req2.setTypeOfRequirement(requirement.getTypeOfRequirement());
		
		earlyAspect.addRequirementOfEarlyAspect(req2);
		
		incrementLastRequirementID();
	}
	
	/**
	 * Functional counterpart of addRequirementInEarlyAspect, with the same two lists, no snapshot
	 * and no fan-in update.
	 */
	public void addRequirementInFunctionalEarlyAspect(FunctionalEarlyAspect funcEarlyAspect, Requirement requirement) {
		funcEarlyAspect.addRequirement(requirement);
		Requirement req2 = new Requirement(requirement.getId(), requirement.getContent());
		req2.setLocalID(requirement.getLocalID());
		req2.setTaggedContent(requirement.getTaggedContent());
		req2.setTypeOfRequirement(requirement.getTypeOfRequirement());
		
		funcEarlyAspect.addRequirementOfFunctionalEA(req2);
		
		incrementLastRequirementID();
	}

	/**
	 * No undo snapshot is taken, and relationships are rebuilt without the aspect.
	 */
	public void deleteEarlyAspect(EarlyAspect earlyAspect) {
		this.earlyAspects.remove(earlyAspect.getKey());
		identifyRelationships(this.earlyAspects, this.viewPoints);
	}
	
	/**
	 * No undo snapshot. Fan-in and functional relationships are rebuilt from scratch for the
	 * remaining aspects.
	 */
	public void deleteFunctionalEarlyAspect(FunctionalEarlyAspect funcEA) {
		this.functionalEarlyAspects.remove(funcEA.getKey());
		identifyFunctionalCrosccuting();
	}
	
	public void deleteRequirementFromEarlyAspect(EarlyAspect earlyAspect, Requirement requirement) {
		earlyAspect.removeRequirement(requirement);
		identifyRelationships(this.earlyAspects, this.viewPoints);
	}

	public void deleteRequirementFromFunctionalAspect(FunctionalEarlyAspect funcEA, Requirement requirement) {
		funcEA.removeRequirement(requirement);
		identifyFunctionalCrosccuting();
	}

	/**
	 * Moves every requirement of each listed view point into target, records the view point as a
	 * synonym of target, and hands its collocation and lexical variation objects over to target.
	 * The view point is then deleted. target must not be among viewpointsToBeMerged, since each
	 * merged view point is deleted at the end of its turn.
	 */
	public void mergeViewpoints(Collection<ViewPoint> viewpointsToBeMerged, ViewPoint target) {
		updateStack();
		Req2IntModelParserViewPoint beforeMerge = this.undoStack.peek();
		
		Iterator<ViewPoint> iter = viewpointsToBeMerged.iterator();
		while (iter.hasNext()) {
			ViewPoint vp = iter.next();
			Iterator iterReqs = vp.getRequirements().values().iterator();
			while (iterReqs.hasNext()) {
				Requirement req = (Requirement) iterReqs.next();
				addRequirementInViewpoint(target, req);
			}
			
			// The synonym copies the old view point's ID, key, local counter and tags, so the
			// merged name stays searchable under target.
			ViewPointSynonym vpSyn = new ViewPointSynonym(vp.getId());
			vpSyn.setKey(vp.getKey());
			vpSyn.setLastLocalRequirementID(vp.getLastLocalRequirementID());
			vpSyn.setPosTag(vp.getPosTag());
			vpSyn.setSemTag(vp.getSemTag());
			vpSyn.setSvoTag(vp.getSvoTag());
			target.addSynonym(vpSyn);
			
			Iterator<ViewPointCollocation> iterCols = vp.getCollocations().values().iterator();
			while (iterCols.hasNext()) {
				ViewPointCollocation vpCol = iterCols.next();
				target.addCollocation(vpCol);
			}
			
			Iterator<ViewPointLexicalVariation> iterLexVars = vp.getLexicalVariations().values().iterator();
			while (iterLexVars.hasNext()) {
				ViewPointLexicalVariation vpLex = iterLexVars.next();
				target.addLexicalVariation(vpLex);
			}
			
			deleteViewpoint(vp);
		}
		// undo goes back to the state before the merge, not to one stacked by the calls above
		this.undoStack.set(this.undoStack.size() - 1, beforeMerge);
	}
	
	/**
	 * Exact, case-sensitive match on the ID, not the lower-cased key. Returns null when none
	 * matches.
	 */
	public ViewPoint searchViewpointByName(String vpName) {
		ViewPoint viewpoint = null;
		
		Iterator iter = this.viewPoints.values().iterator();
		while (iter.hasNext()) {
			ViewPoint vp = (ViewPoint) iter.next();
			if (vpName.equals(vp.getId())) {
				viewpoint = vp;
				break;
			}
		}
		
		return viewpoint;
	}

	/**
	 * Adds to target before removing from original, so a requirement is never held by neither. An
	 * original left empty is deleted by deleteRequirementFromViewpoint.
	 */
	public void moveRequirementsToViewpoint(Collection<Requirement> reqs, ViewPoint original,
			ViewPoint target) {
		updateStack();
		Req2IntModelParserViewPoint beforeMove = this.undoStack.peek();
		
		Iterator<Requirement> iterReqs = reqs.iterator();
		while (iterReqs.hasNext()) {
			Requirement r = iterReqs.next();
			
			addRequirementInViewpoint(target, r);
			deleteRequirementFromViewpoint(original, r);
		}
		// undo goes back to the state before the move, not to one stacked by the calls above
		this.undoStack.set(this.undoStack.size() - 1, beforeMove);
	}
	
	/**
	 * Snapshots the model. Each collection gets its own copy, and view points and requirements are
	 * cloned per entry. Early aspects, functional aspects and relationship objects stay shared
	 * with the live model. The snapshot keeps the stack as it was, so each snapshot holds the one
	 * before it.
	 */
	private void updateStack() {
		Req2IntModelParserViewPoint cloneModel = null;
		try {
			cloneModel = (Req2IntModelParserViewPoint) super.clone();
		} catch (CloneNotSupportedException e) {			
			e.printStackTrace();
		}
		
		if (cloneModel != null) {
			cloneModel.earlyAspects = (TreeMap) ((TreeMap) this.earlyAspects).clone();
			cloneModel.earlyAspectsViewPoints = (TreeMap) ((TreeMap) this.earlyAspectsViewPoints).clone();
			cloneModel.functionalEarlyAspects = (TreeMap) ((TreeMap) this.functionalEarlyAspects).clone();
			cloneModel.joinPointRelationships = (ArrayList) ((ArrayList) this.joinPointRelationships).clone();
			cloneModel.requirements = (TreeMap) ((TreeMap) this.requirements).clone();
			cloneModel.viewPoints = (TreeMap) ((TreeMap) this.viewPoints).clone();
			cloneModel.viewpointsEarlyAspects = (TreeMap) ((TreeMap) this.viewpointsEarlyAspects).clone();
			// Copied before the push below, so the snapshot's own stack holds the previous
			// snapshot. This nesting is what lets repeated undo calls step back more than once.
			cloneModel.undoStack = (Stack<Req2IntModelParserViewPoint>) this.undoStack.clone();
			// the editing operations change the view points and requirements in place
			try {
				for (Object entry : cloneModel.viewPoints.entrySet())
					((Map.Entry) entry).setValue(((ViewPoint) ((Map.Entry) entry).getValue()).clone());
				for (Object entry : cloneModel.requirements.entrySet())
					((Map.Entry) entry).setValue(((Requirement) ((Map.Entry) entry).getValue()).clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			
			// With a limit of one, the live stack holds at most one snapshot: it is pushed when
			// empty and otherwise replaces the top.
			if (this.undoStack.size() < Req2IntModelParserViewPoint.numberOfUndosPermitted) {
				this.undoStack.push(cloneModel);
			} else {
				this.undoStack.remove(this.undoStack.size() - 1);
				this.undoStack.push(cloneModel);
			}
		}
	}

	/**
	 * Restores every field from the top snapshot, including the snapshot's nested stack, so a
	 * second undo steps back to the snapshot before it. Does nothing when the stack is empty.
	 */
	public void undo() {
		if (!this.undoStack.isEmpty()) {
			Req2IntModelParserViewPoint auxModel = this.undoStack.pop();
			
			this.earlyAspects = auxModel.earlyAspects;
			this.earlyAspectsViewPoints = auxModel.earlyAspectsViewPoints;
			this.fanInMinValue = auxModel.fanInMinValue;
			this.functionalEarlyAspects = auxModel.functionalEarlyAspects;
			this.joinPointRelationships = auxModel.joinPointRelationships;
			this.lastRequirementID = auxModel.lastRequirementID;
			this.lexicon = auxModel.lexicon;
			this.requirements = auxModel.requirements;
			this.undoStack = auxModel.undoStack;
			this.viewPoints = auxModel.viewPoints;
			this.viewpointsEarlyAspects = auxModel.viewpointsEarlyAspects;
			
			this.AOREModelselected = auxModel.AOREModelselected;
			this.frequencyFileHandler = auxModel.frequencyFileHandler;
			this.inputFileName = auxModel.inputFileName;
			this.lexiconFilePath = auxModel.lexiconFilePath;
			this.originalInputFile = auxModel.originalInputFile;
			this.persistedFilePath = auxModel.persistedFilePath;
			
			// the crosscutting of the restored view points
			identifyRelationships(this.earlyAspects, this.viewPoints);
			identifyFunctionalCrosccuting();
		}
	}

	
    public int getLastRequirementID() {
    	return this.lastRequirementID;
    }
    
    private void incrementLastRequirementID() {
    	this.lastRequirementID++;
    }
    
	public Map getFunctionalEarlyAspects() {
		return this.functionalEarlyAspects;
	}
	
	public int getFanInMinValue() {
		return fanInMinValue;
	}

	/**
	 * Stored as given with no range check. It is written by the persisted-file reader and by undo,
	 * and no method here compares fan-in with it.
	 */
	public void setFanInMinValue(int fanInMinValue) {
		this.fanInMinValue = fanInMinValue;
	}
	
	/**
	 * Returns the live index map. replaceAbstractions replaces the map object, so a reference kept
	 * across parsing goes stale.
	 */
	public Map getRequirements() {
		return this.requirements;
	}
	
	
}
