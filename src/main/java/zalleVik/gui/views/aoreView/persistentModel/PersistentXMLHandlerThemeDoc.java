/*
 * Writes the Theme/Doc model to one XML file with JDOM: a root carrying the last requirement id, a
 * ThemesRoot with every theme, and a RequirementsRoot with every requirement plus the themes
 * related to it. persistTheme writes a theme element, then its synonyms, lexical variations and
 * collocations, each through themeElement. themeElement in turn writes the related requirements
 * through persistRequirement. A requirement is therefore written in full under each theme element
 * that relates to it, as well as once under RequirementsRoot, and themes repeat the same way. Only
 * themeModel and the inherited output path are shared between the methods.
 */
package zalleVik.gui.views.aoreView.persistentModel;

import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.themeDocModel.Req2IntModelParserThemeDoc;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.util.ConversionUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Persists the Theme/Doc model in the format read by
 * Req2IntModelParserThemeDoc.parseFromPersistedFile().
 */
public class PersistentXMLHandlerThemeDoc extends PersistentXMLHandler {

	private Req2IntModelParserThemeDoc themeModel;

	public PersistentXMLHandlerThemeDoc(
			int aoreModel, String outputXMLfilePath,
			Req2IntModelParser modelParser) {

		super(aoreModel, outputXMLfilePath, modelParser);
		// Same object as modelParser, cast once to the Theme/Doc type; any other parser type
		// throws ClassCastException here.
		this.themeModel = (Req2IntModelParserThemeDoc) modelParser;

	}

	/**
	 * The main operation.
	 */
	@Override
	public void persistXMLFile() {

		System.out.println("PersistentXMLHandlerThemeDoc persistXMLFile()"+outputXMLfilePath);

		Element root = new Element("PersistedModelRoot");
		Document doc = new Document(root);

		// Integers are stored as strings, so an id of 42 is written as "42".
		root.setAttribute("lastReqID", ""+themeModel.getLastRequirementID());

		//persist themes
		Element themesRoot = new Element("ThemesRoot");
		root.addContent(themesRoot);
		Iterator iterThemes = themeModel.getThemes().values().iterator();
		while(iterThemes.hasNext()){
			this.persistTheme(themesRoot, (Theme) iterThemes.next());
		}

		//persist requirements with their themes
		Element reqsRoot = new Element("RequirementsRoot");
		root.addContent(reqsRoot);
		Iterator iterReqs = themeModel.getRequirements().values().iterator();
		while(iterReqs.hasNext()){
			ThemeRequirement r = (ThemeRequirement) iterReqs.next();
			Element reqElement = this.persistRequirement(reqsRoot, r);

			Element themesOfReqRoot = new Element("themesOfRequirementRoot");
			reqElement.addContent(themesOfReqRoot);
			Iterator iterRels = r.getRelationshipsThemeRequirements().values().iterator();
			while(iterRels.hasNext()){
				RelationshipThemeRequirement rel = (RelationshipThemeRequirement) iterRels.next();
				this.persistTheme(themesOfReqRoot, rel.getTheme());
			}
		}

		// try-with-resources closes the stream even if output fails; an existing file at the path
		// is overwritten.
		try (FileOutputStream f = new FileOutputStream(new File(this.outputXMLfilePath))) {
	        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
	        outputter.output(doc, f);

		}catch(FileNotFoundException e){
			// Both catch clauses wrap the error, whether the file cannot be opened or output
			// fails, in an unchecked exception naming the path.
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		}catch(Exception e){
			throw new IllegalStateException("Cannot write " + outputXMLfilePath, e);
		}
	}

	/**
	 * Theme with its requirements, synonyms, lexical variations and collocations
	 * @param parent
	 * @param theme
	 */
	private void persistTheme(Element parent, Theme theme){

		// Synonyms, lexical variations and collocations are themes themselves, but they are
		// written through themeElement only. Their own synonyms and variations are therefore not
		// nested further; only their requirements are.
		Element themeElement = this.themeElement("Theme", "theme", theme);
		parent.addContent(themeElement);

		Element synRoot = new Element("synRoot");
		themeElement.addContent(synRoot);
		Iterator iterSyns = theme.getSynonyms().values().iterator();
		while(iterSyns.hasNext()){
			synRoot.addContent(this.themeElement("ThemeSynonym", "syn", (Theme) iterSyns.next()));
		}

		Element lexVarRoot = new Element("lexVarRoot");
		themeElement.addContent(lexVarRoot);
		Iterator iterLexVars = theme.getLexicalVariations().values().iterator();
		while(iterLexVars.hasNext()){
			lexVarRoot.addContent(this.themeElement("ThemeLexVar", "lexVar", (Theme) iterLexVars.next()));
		}

		Element collocationsRoot = new Element("collocationsRoot");
		themeElement.addContent(collocationsRoot);
		Iterator iterCols = theme.getCollocations().values().iterator();
		while(iterCols.hasNext()){
			collocationsRoot.addContent(this.themeElement("ThemeCollocation", "col", (Theme) iterCols.next()));
		}
	}

	/**
	 * Element of a theme (attributes named prefix+Name, prefix+Key, ...) with its requirements
	 * @param name
	 * @param prefix
	 * @param theme
	 * @return the element
	 */
	private Element themeElement(String name, String prefix, Theme theme){

		// The prefix names every attribute, so prefix "syn" gives synName, synKey, synPOS, synSEM,
		// synSVO, synType and synFrequency. The type and frequency are written as decimal strings.
		Element element = new Element(name);
		element.setAttribute(prefix+"Name", theme.getName());
		element.setAttribute(prefix+"Key", theme.getKey());
		element.setAttribute(prefix+"POS", theme.getPosTag());
		element.setAttribute(prefix+"SEM", theme.getSemTag());
		element.setAttribute(prefix+"SVO", theme.getSvoTag());
		element.setAttribute(prefix+"Type", ""+theme.getTypeOfTheme());
		element.setAttribute(prefix+"Frequency", ""+theme.getFrequency());

		// A requirement related to this theme through several relationships is written once per
		// relationship.
		Element reqsRoot = new Element("reqsOfThemeRoot");
		element.addContent(reqsRoot);
		Iterator iterRels = theme.getRelationshipsThemeRequirements().values().iterator();
		while(iterRels.hasNext()){
			RelationshipThemeRequirement rel = (RelationshipThemeRequirement) iterRels.next();
			this.persistRequirement(reqsRoot, rel.getThemeRequirement());
		}
		return element;
	}

	/**
	 * Requirement with its text and WMATRIX tags
	 * @param parent
	 * @param r
	 * @return the element
	 */
	private Element persistRequirement(Element parent, ThemeRequirement r){

		Element reqElement = new Element("Requirement");
		reqElement.setAttribute("reqID", ""+r.getId());
		reqElement.setAttribute("localID", ""+r.getLocalID());
		reqElement.setAttribute("reqType", ""+r.getTypeOfRequirement());
		// The plain text becomes the element's text content, and the tagged form is added as a
		// child element.
		reqElement.setText(r.getContent());

		Element reqTagged =
			ConversionUtilities.convertRequirementToXMLElement(r.getTaggedContent());
		reqElement.addContent(reqTagged);

		// The element is attached to parent before it is returned, so the caller can add more
		// children, such as themesOfRequirementRoot, to an element already in the document.
		parent.addContent(reqElement);
		return reqElement;
	}

}
