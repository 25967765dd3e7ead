/*
 * Builds an XML word-processing document with JDOM and writes it, pretty-printed, to the path
 * given at construction. generateWordMLFile adds a processing instruction, then a wordDocument
 * root, then a body that holds a bold section heading and a paragraph of two text lines split by a
 * break. Every element comes from createElement, so all of them share the w prefix and the one
 * namespace URI.
 */
package zalleVik.businessLogic.core.viewPointModel.test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.ProcessingInstruction;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

class WordMLHandler
{
	private String filePath;
	
	private String[] arrayOfWords = {"customer","client","seller","ATM"};
	
	private String[] arrayOfSentences = {
			"the customer buys goods",
			"the client is nice",
			"the seller is crazy",
			"the ATm is shit"};
	
	/**
	 * Replaced on each generateWordMLFile call, so it holds only the most recently built document.
	 */
	private Document doc;

	public WordMLHandler(String filePath)
	{
		this.filePath = filePath;
	}

	public void generateWordMLFile()
	{
		/*-------processing instruction----------*/
		this.doc = new Document();
		
        // The processing instruction is added before the root element, so it comes before the root
        // in the output.
        HashMap pmap = new HashMap();
        pmap.put("progid", "Word.Document");
        ProcessingInstruction pi = new ProcessingInstruction("mso-application", pmap);

        doc.addContent(pi);
        /*----------------------------------------*/
        
        Element root = createWordDocument();
        doc.addContent(root);
        
        root.addContent(creatBody());
  
		try
		{
			// FileOutputStream replaces any existing file at this path.
			FileOutputStream f = new FileOutputStream(new File(this.filePath));
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(this.doc, f);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	private Element createWordDocument()
	{
		Namespace wordNameSpace = Namespace.getNamespace("w","http://schemas.microsoft.com/office/word/2003/wordml");

		// Uses the same prefix and URI as createElement, and declaring the namespace here puts the
		// xmlns:w declaration on the root.
		Element returnValue = new Element("wordDocument","w",wordNameSpace.getURI());
		returnValue.addNamespaceDeclaration(wordNameSpace);
		
		return returnValue;
	}
	
	
	private Element creatBody()
	{
		Element body = createElement("body");
		
		Element section = createSection("1) Viewpoints");
		body.addContent(section);
		
		Element paragraph = createElement("p");
		body.addContent(paragraph);
		
		Element r = createElement("r");
		paragraph.addContent(r);
		
		Element t =  createElement("t");
		t.setText("Hello JavaWorld.");
		r.addContent(t);
		
		Element br = createElement("br");
		r.addContent(br);
		
		t =  createElement("t");
		t.setText("this is a great reporting tool.");
		r.addContent(t);

		return body;
	}
	
	private Element createSection(String sectionName)
	{
		Element paragraph = createElement("p");
		
		Element r = createElement("r");
		paragraph.addContent(r);

		// An rPr run-properties element holding an empty b child makes the heading text in this
		// run bold.
		Element rPr = createElement("rPr");
		Element bold = createElement("b");
		rPr.addContent(bold);
		r.addContent(rPr);
		
		Element t =  createElement("t");
		t.setText(sectionName);
		r.addContent(t);
		
		Element br = createElement("br");
		r.addContent(br);
		
		return paragraph;
	}

	private Element createElement(String elementName)
	{
		return new Element(elementName,"w","http://schemas.microsoft.com/office/word/2003/wordml");
	}
	
	public void readWordMLFile()
	{
		
	}
}
