/*
 * Serialises the RDL model held by the parser into a pretty-printed XML file at the handler's
 * output path. persistXMLFile first builds the whole JDOM tree, a root carrying the model's last
 * requirement id plus a ConcernsRoot, and only then opens the file. persistConcerns writes each
 * concern's attributes followed by five child sections. The synonym, variation and sub-concern
 * writers reuse the two requirement writers for their own entries. Any failure while writing is
 * rethrown as IllegalStateException with the path in the message.
 */
package zalleVik.gui.views.aoreView.persistentModel;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.Req2IntModelParserRDL;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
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

public class PersistentXMLHandlerRDL extends PersistentXMLHandler{
	
	/**
	 * Same object as the inherited modelParser, kept with its RDL type so the RDL getters can be
	 * called without a cast each time.
	 */
	private Req2IntModelParserRDL rdlModel;
	
	/**
	 * Constructor of PersistentXMLHandlerRDL
	 * @param aoreModel
	 * @param outputXMLfilePath
	 * @param modelParser
	 */
	public PersistentXMLHandlerRDL(
			int aoreModel, String outputXMLfilePath, 
			Req2IntModelParser modelParser) {
		
		super(aoreModel, outputXMLfilePath, modelParser);
		// A parser that is not a Req2IntModelParserRDL fails here with ClassCastException, so
		// construction fails before any file is touched.
		this.rdlModel = (Req2IntModelParserRDL) modelParser;
		
	}

	
	/**
	 * The main operation.
	 */
	@Override
	public void persistXMLFile() {
		
		System.out.println("PersistentXMLHandlerRDL persistXMLFile()"+outputXMLfilePath);
		
		Element root = new Element("PersistedModelRoot");
		Document doc = new Document(root);
		
		// String concatenation turns the id into its text form, since JDOM attribute values are
		// strings.
		Attribute lastReqID = new Attribute("lastReqID", 
				""+rdlModel.getLastRequirementID());
			root.setAttribute(lastReqID);
		
		//persist concerns
			this.persistConcerns(root);
		
		// The tree is complete before the file is opened, so an error while building it leaves any
		// existing file as it was; opening creates or truncates the file, and try-with-resources
		// closes the stream on every path.
		try (FileOutputStream f = new FileOutputStream(new File(this.outputXMLfilePath))) {
	        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
	        outputter.output(doc, f);	     

		    
		}catch(FileNotFoundException e){
			// A missing directory or an unwritable path is reported as IllegalStateException, with
			// the original exception kept as the cause.
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		}catch(Exception e){
			// Any other failure, such as an IOException while writing or closing, is wrapped the
			// same way.
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		}
	}
	
	
	
	/**
	 * Persist concerns
	 * @param root
	 */
	private void persistConcerns(Element root){

		// Added even when there are no concerns, so an empty model still yields an empty
		// ConcernsRoot.
		Element concernsRoot = new Element("ConcernsRoot");
		root.addContent(concernsRoot);
		
		// Concerns are written in the iteration order of the map returned by getConcerns, and each
		// value is cast to Concern.
		Iterator iterConcerns = rdlModel.getConcerns().values().iterator();
		
		while(iterConcerns.hasNext()){

			Concern concern = (Concern) iterConcerns.next();
			
			//	Concern
	        Element concElement = new Element("Concern");
	        
	        Attribute concName = new Attribute("concName",
						concern.getName());
	        concElement.setAttribute(concName);
	        
	        Attribute concLocalID = new Attribute("concLocalID", 
					""+concern.getLastRequirementLocalID());
	       	// concLocalID holds the concern's last requirement local id, not an id of the concern
	       	// itself.
	       	concElement.setAttribute(concLocalID);
	       	
	       	Attribute concKey = new Attribute("concKey", 
					concern.getKey());
	       	concElement.setAttribute(concKey);
	       	
	       	Attribute concPOS = new Attribute("concPOS", 
					concern.getPosTag());
	       	concElement.setAttribute(concPOS);
	       	
	       	Attribute concSEM = new Attribute("concSEM", 
					concern.getSemTag());
	       	concElement.setAttribute(concSEM);
	       	
	       	Attribute concSVO = new Attribute("concSVO", 
					concern.getSvoTag());
	       	concElement.setAttribute(concSVO);
	       	
	       	Attribute concType = new Attribute("concType", 
					""+concern.getTypeOfConcern());
	       	concElement.setAttribute(concType);
	        
	       	Attribute concFreq = new Attribute("concFrequency", 
					""+concern.getFrequency());
	       	concElement.setAttribute(concFreq);
	       	
	       	// The concern's child sections are appended below in a fixed order: reqsRoot,
	       	// reqsOfConcernRoot, synRoot, lexVarRoot, subConcernsRoot.
	       	concernsRoot.addContent(concElement);
	       	
	       	//persist Requirement
	       	this.persistRequirements(concElement, concern);
	       	
	       	//persist Requirement of Concern
	       	this.persistRequirementsOfConcern(concElement, concern);
	       	
	       	//persist Synonyms
	       	this.persistSynonyms(concElement, concern);
	       	
	       	//persist Variations
	       	this.persistVariations(concElement, concern);
	       	
	       	//persist Sub-concerns
	       	this.persistSubConcerns(concElement, concern);
	       	
	     }

		
	}
	
	
	/**
	 * Requirement of Concern
	 * @param concElement
	 * @param concern
	 */
	private void persistRequirements(Element concElement, Concern concern){
		
		// Always created, even for a concern without requirements, so each concern element has
		// exactly one reqsRoot.
		Element reqsRoot = new Element("reqsRoot");
		concElement.addContent(reqsRoot);
		
		Iterator iterReqs = concern.getRequirements().values().iterator();
	       
	    while(iterReqs.hasNext()){
	    	
	    	// Values are cast to ConcernRequirement; the raw Iterator gives no compile-time check.
	    	ConcernRequirement r = (ConcernRequirement) iterReqs.next();
	    	
			Element reqElement = new Element("Requirement");
	        
			Attribute reqID = new Attribute("reqID",
					""+r.getId());
			reqElement.setAttribute(reqID);
			
			Attribute reqLocalID = new Attribute("localID",
					""+r.getLocalID());
			reqElement.setAttribute(reqLocalID);
			
			Attribute reqType = new Attribute("reqType",
					""+r.getTypeOfRequirement());
			reqElement.setAttribute(reqType);
			
			// The plain text is set before any child is added because JDOM's setText replaces the
			// element's whole content; setting it later would remove the tagged children.
			reqElement.setText(r.getContent());
			
			// The tagged form keeps whatever name the converter gives it and sits alongside the
			// RDL form, which is renamed below.
			Element reqTagged = 
				ConversionUtilities.convertRequirementToXMLElement(r.getTaggedContent());
			reqElement.addContent(reqTagged);
			
			Element reqTaggedRDL = 
				ConversionUtilities.convertRequirementToXMLElement(r.getTaggedContentRDLFormat());
			// Renamed so the RDL form can be told apart from the tagged form added above.
			reqTaggedRDL.setName("reqTaggedRDL");
			if (reqTaggedRDL.getChild("Requirement") == null) // added by hand: its plain text, no RDL markup
				reqTaggedRDL.addContent(new Element("Requirement").setText(r.getContent()));
			// The check above guarantees this child exists, so setting the id cannot hit null.
			Element req = reqTaggedRDL.getChild("Requirement");
			// The id goes on the inner Requirement child, not on the outer Requirement element
			// that carries reqID and localID.
			req.setAttribute("id", r.localIDWithNestedValues());
			reqElement.addContent(reqTaggedRDL);
			
			reqsRoot.addContent(reqElement);
	      
	     }
	}
	
	
	/**
	 * Requirements of Concern
	 * @param concElement
	 * @param concern
	 */
	private void persistRequirementsOfConcern(Element concElement, Concern concern){
		
		Element reqsRoot = new Element("reqsOfConcernRoot");
		concElement.addContent(reqsRoot);
		
		// Same layout as persistRequirements, but filled from the concern's relationship
		// requirements under reqsOfConcernRoot.
		Iterator iterReqs = concern.getRelationshipRequirements().values().iterator();
	       
	    while(iterReqs.hasNext()){
	    	
	    	ConcernRequirement r = (ConcernRequirement) iterReqs.next();
	    	
			Element reqElement = new Element("Requirement");
	        
			Attribute reqID = new Attribute("reqID",
					""+r.getId());
			reqElement.setAttribute(reqID);
			
			Attribute reqLocalID = new Attribute("localID",
					""+r.getLocalID());
			reqElement.setAttribute(reqLocalID);
			
			Attribute reqType = new Attribute("reqType",
					""+r.getTypeOfRequirement());
			reqElement.setAttribute(reqType);
			
			reqElement.setText(r.getContent());
			
			Element reqTagged = 
				ConversionUtilities.convertRequirementToXMLElement(r.getTaggedContent());
			reqElement.addContent(reqTagged);
			
			Element reqTaggedRDL = 
				ConversionUtilities.convertRequirementToXMLElement(r.getTaggedContentRDLFormat());
			// Unlike persistRequirements, no Requirement child is added and no id attribute is set
			// here; the converted element is stored as the converter returned it, only renamed.
			reqTaggedRDL.setName("reqTaggedRDL");
			reqElement.addContent(reqTaggedRDL);
			
			reqsRoot.addContent(reqElement);
	      
	     }
	}
	
	
	/**
	 * Persist Synonyms
	 * @param concElement
	 * @param concern
	 */
	private void persistSynonyms(Element concElement, Concern concern){
		// Each synonym is itself a Concern and is written with the same eight attributes as a
		// concern, under syn-prefixed names.
		Element synRootElement = new Element("synRoot");
		concElement.addContent(synRootElement);

		Iterator iterSynonyms = concern.getSynonyms().values().iterator(); 

		while(iterSynonyms.hasNext()){

			Concern synonym = (Concern) iterSynonyms.next();

			Element synElement = new Element("ConcernSynonym");  

        	Attribute synName = new Attribute("synName", synonym.getName()); 
	        synElement.setAttribute(synName);
	        
	        Attribute synLocalID = new Attribute("synLocalID", 
					""+synonym.getLastRequirementLocalID());
	       	synElement.setAttribute(synLocalID);
	        
	       	Attribute synKey = new Attribute("synKey", 
					synonym.getKey());
	       	synElement.setAttribute(synKey);
	        
	       	Attribute synPOS = new Attribute("synPOS", 
					synonym.getPosTag());
	       	synElement.setAttribute(synPOS);
	        
	       	Attribute synSEM = new Attribute("synSEM", 
					synonym.getSemTag());
	       	synElement.setAttribute(synSEM);
	        
	       	Attribute synSVO = new Attribute("synSVO", 
					synonym.getSvoTag());
	       	synElement.setAttribute(synSVO);
	       	
	       	Attribute synType = new Attribute("synType", 
					""+synonym.getTypeOfConcern());
	       	synElement.setAttribute(synType);
	        
	       	Attribute synFreq = new Attribute("synFrequency", 
					""+synonym.getFrequency());
	       	synElement.setAttribute(synFreq);
	        
	       	// Only the two requirement sections are written for a synonym; its own synonyms,
	       	// variations and sub-concerns are not serialised.
	       	this.persistRequirements(synElement, synonym);
	       	this.persistRequirementsOfConcern(synElement, synonym);
	       	
	       	synRootElement.addContent(synElement);
	       	
		}
    
	}
	
	
	/**
	 * Persist Lexical Variations
	 * @param concElement
	 * @param concern
	 */
	private void persistVariations(Element concElement, Concern concern){
		// Lexical variations follow the synonym pattern, with lexVar-prefixed attribute names.
		Element lexVarRootElement = new Element("lexVarRoot");
		concElement.addContent(lexVarRootElement);

		Iterator iterLexVars = concern.getLexicalVariations().values().iterator(); 

		while(iterLexVars.hasNext()){

			Concern lexVar = (Concern) iterLexVars.next();

			Element lexVarElement = new Element("ConcernLexVar");  

        	Attribute lexVarName = new Attribute("lexVarName", lexVar.getName()); 
	        lexVarElement.setAttribute(lexVarName);
	        
	        Attribute lexVarLocalID = new Attribute("lexVarLocalID", 
					""+lexVar.getLastRequirementLocalID());
	       	lexVarElement.setAttribute(lexVarLocalID);
	        
	       	Attribute lexVarKey = new Attribute("lexVarKey", 
					lexVar.getKey());
	       	lexVarElement.setAttribute(lexVarKey);
	        
	       	Attribute lexVarPOS = new Attribute("lexVarPOS", 
					lexVar.getPosTag());
	       	lexVarElement.setAttribute(lexVarPOS);
	        
	       	Attribute lexVarSEM = new Attribute("lexVarSEM", 
					lexVar.getSemTag());
	       	lexVarElement.setAttribute(lexVarSEM);
	        
	       	Attribute lexVarSVO = new Attribute("lexVarSVO", 
					lexVar.getSvoTag());
	       	lexVarElement.setAttribute(lexVarSVO);
	       	
	       	Attribute lexVarType = new Attribute("lexVarType", 
					""+lexVar.getTypeOfConcern());
	       	lexVarElement.setAttribute(lexVarType);
	        
	       	Attribute lexVarFreq = new Attribute("lexVarFrequency", 
					""+lexVar.getFrequency());
	       	lexVarElement.setAttribute(lexVarFreq);
	        
	       	// As with synonyms, nesting stops at the requirement sections.
	       	this.persistRequirements(lexVarElement, lexVar);
	       	this.persistRequirementsOfConcern(lexVarElement, lexVar);
	       	
	       	lexVarRootElement.addContent(lexVarElement);
	       	
		}
    
	}
	
	/**
	 * Persist SubConcerns
	 * @param concElement
	 * @param concern
	 */
	private void persistSubConcerns(Element concElement, Concern concern){
		// Sub-concerns are written one level deep only: their requirement sections are kept, but
		// sub-concerns of a sub-concern are not.
		Element subConcernRootElement = new Element("subConcernsRoot");
		concElement.addContent(subConcernRootElement);

		Iterator iterSubconcerns = concern.getSubConcerns().values().iterator(); 

		while(iterSubconcerns.hasNext()){

			Concern subConcern = (Concern) iterSubconcerns.next();

			Element subConcernElement = new Element("SubConcern");  

        	Attribute subConcernName = new Attribute("subConcernName", subConcern.getName()); 
	        subConcernElement.setAttribute(subConcernName);
	        
	        Attribute subConcernLocalID = new Attribute("subConcernLocalID", 
					""+subConcern.getLastRequirementLocalID());
	        subConcernElement.setAttribute(subConcernLocalID);
	        
	       	Attribute subConcernKey = new Attribute("subConcernKey", 
					subConcern.getKey());
	       	subConcernElement.setAttribute(subConcernKey);
	        
	       	Attribute subConcernPOS = new Attribute("subConcernPOS", 
					subConcern.getPosTag());
	       	subConcernElement.setAttribute(subConcernPOS);
	        
	       	Attribute subConcernSEM = new Attribute("subConcernSEM", 
					subConcern.getSemTag());
	       	subConcernElement.setAttribute(subConcernSEM);
	        
	       	Attribute subConcernSVO = new Attribute("subConcernSVO", 
					subConcern.getSvoTag());
	       	subConcernElement.setAttribute(subConcernSVO);
	       	
	       	Attribute subConcernType = new Attribute("subConcernType", 
					""+subConcern.getTypeOfConcern());
	       	subConcernElement.setAttribute(subConcernType);
	        
	       	Attribute subConcernFreq = new Attribute("subConcernFrequency", 
					""+subConcern.getFrequency());
	       	subConcernElement.setAttribute(subConcernFreq);
	        
	       	this.persistRequirements(subConcernElement, subConcern);
	       	this.persistRequirementsOfConcern(subConcernElement, subConcern);
	       	
	       	subConcernRootElement.addContent(subConcernElement);
	       	
		}
    
	}
	
}
