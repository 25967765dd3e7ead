/*
 * Writes the RDL model in a reduced XML form: an rdl_schema root with one Concern element per
 * concern, named by a name attribute. Each Concern element holds a copy of the RDL-tagged
 * requirement element for each of that concern's requirements. Relationship requirements,
 * synonyms, variations, sub-concerns and the last requirement id are not written. Write failures
 * surface as IllegalStateException, as in the plain RDL handler.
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

public class PersistentXMLHandlerRDLInMRATFormat extends PersistentXMLHandler{
	
	
	private Req2IntModelParserRDL rdlModel;
	
	
	/**
	 * Constructor of PersistentXMLHandlerRDLInMRATFormat
	 * @param aoreModel
	 * @param outputXMLfilePath
	 * @param modelParser
	 */
	public PersistentXMLHandlerRDLInMRATFormat(
			int aoreModel, String outputXMLfilePath, 
			Req2IntModelParser modelParser) {
		
		super(aoreModel, outputXMLfilePath, modelParser);
		// Non-RDL parsers fail here with ClassCastException.
		this.rdlModel = (Req2IntModelParserRDL) modelParser;
		
	}
	
	
	/**
	 * The main operation.
	 */
	@Override
	public void persistXMLFile() {
		
		System.out.println("PersistentXMLHandlerRDLInMRATFormat persistXMLFile()"+outputXMLfilePath);
		
		Element root = new Element("rdl_schema");
		Document doc = new Document(root);
		
		//persist concerns
		this.persistConcerns(root);
		
		// The tree is fully built before the file is opened and truncated, and the stream is
		// closed on every path.
		try (FileOutputStream f = new FileOutputStream(new File(this.outputXMLfilePath))) {
	        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
	        outputter.output(doc, f);	     

		    
		}catch(FileNotFoundException e){
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		}catch(Exception e){
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		}
	}
	
	
	/**
	 * Persist concerns
	 * @param root
	 */
	private void persistConcerns(Element root) {
		
		
		Iterator iterConcerns = rdlModel.getConcerns().values().iterator();
		
		while(iterConcerns.hasNext()){

			Concern concern = (Concern) iterConcerns.next();
			
			//	Concern
	        Element concElement = new Element("Concern");
	        
	        Attribute concName = new Attribute("name",
	        		concern.getName());
	        concElement.setAttribute(concName);
	        
	        root.addContent(concElement);
	        
	        // Requirements go directly under the concern, with no wrapping section element.
	        this.persistRequirements(concElement, concern);
			
		}
		
	}

	/**
	 * Persist Requirements
	 * @param concElement
	 * @param concern
	 */
	private void persistRequirements(Element concElement, Concern concern) {
		
		Iterator iterReqs = concern.getRequirements().values().iterator();
	       
	    while(iterReqs.hasNext()){
	    	
	    	ConcernRequirement r = (ConcernRequirement) iterReqs.next();
			
			Element reqTaggedRDL = 
				ConversionUtilities.convertRequirementToXMLElement(r.getTaggedContentRDLFormat());
			if (reqTaggedRDL.getChild("Requirement") == null) // added by hand: its plain text, no RDL markup
				reqTaggedRDL.addContent(new Element("Requirement").setText(r.getContent()));
			// Present by now, either from the converter or from the line above.
			Element req = reqTaggedRDL.getChild("Requirement");
			// The id is set before the copy is taken, so the copy carries it when the first child
			// is this Requirement element.
			req.setAttribute("id", r.localIDWithNestedValues());
			
			// copy the first tagged child so it can be attached to the concern
			Element e = (Element) reqTaggedRDL.getChildren().get(0);
			// getChildren is never empty here because of the check above; the child is cloned
			// since a JDOM element can have only one parent and this one still belongs to
			// reqTaggedRDL.
			Element clone = (Element) e.clone();
			
			concElement.addContent(clone);
	      
	     }
		
	}


}
