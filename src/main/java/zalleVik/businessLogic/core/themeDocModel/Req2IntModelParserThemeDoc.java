/*
 * Builds and edits an in-memory model of themes and requirements. The model is loaded either from
 * a previously saved XML file or from a tagged XML text whose words carry pos, sem and svo
 * attributes. The model is two linked maps: themes keyed by theme key, and requirements keyed by
 * the requirement id as a string. A theme holds its requirements, synonyms, lexical variations and
 * collocations, and each requirement holds the themes found in it. parseInputFile must run before
 * the editing methods have anything to act on. The public add, delete, merge and move methods keep
 * both sides of each theme–requirement link in step.
 */
package zalleVik.businessLogic.core.themeDocModel;

import zalleVik.businessLogic.core.NFRLexicon;
import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.themeDocModel.relationship.RelationshipThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirementComparator;
import zalleVik.businessLogic.core.themeDocModel.util.ThemeCollocationHandler;
import zalleVik.businessLogic.exception.BusinessException;
import zalleVik.businessLogic.util.Constants;
import zalleVik.businessLogic.util.ConversionUtilities;
import zalleVik.businessLogic.util.PosSemTagHandler;
import zalleVik.businessLogic.util.SynonetNLPProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Holds the parsed model and the lexicon used to classify words, and exposes the editing
 * operations that keep themes and requirements linked.
 */
public class Req2IntModelParserThemeDoc extends Req2IntModelParser {
	/**
	 * Only the four-argument constructor sets this; identify dereferences it, so parsing a tagged
	 * file needs that constructor.
	 */
	private NFRLexicon lexicon;
	
	/**
	 * Keyed by theme key: the lower-cased word when built from a tagged file, or the themeKey
	 * attribute when loaded from a saved file. TreeMap keeps keys in string order, which fixes
	 * which theme matches first in the searches below.
	 */
	private Map themes = new TreeMap();
	/**
	 * Returns the live map, not a copy, so changes made through it change the model directly.
	 */
	public Map getThemes() { return themes; }
	
	/**
	 * Keyed by the requirement id turned into a string, for example id 3 becomes "3". Key order
	 * comes from ThemeRequirementComparator.
	 */
	private Map requirements = new TreeMap(new ThemeRequirementComparator());
	
	private int filterThemesValue = 7;
	/**
	 * After a tagged-file parse this is one more than the last id given out; a saved file restores
	 * it, and addRequirementInTheme raises it by one per call.
	 */
	private int lastRequirementID = 0;
	
	/**
	 * lexicon stays null here, so this instance cannot parse a tagged file.
	 */
	public Req2IntModelParserThemeDoc() {
		AOREModelselected = Constants.MODEL_THEME_DOC; //by default
	}
	
	public Req2IntModelParserThemeDoc(String argInputFileName, String lexiconFilePath, 
			String persistedFilePath, IFile originalInputFile) {
		super(argInputFileName, lexiconFilePath, persistedFilePath, originalInputFile);
		AOREModelselected = Constants.MODEL_THEME_DOC; //by default
		
		lexicon = new NFRLexicon(lexiconFilePath); 
	}
	
	public Req2IntModelParser filterIntermediateModel(int filter) {
		return null;
	}
	
	/**
	 * A non-null, non-empty persistedFilePath wins. Otherwise the themes are identified from
	 * scratch in the tagged file named by inputFileName.
	 */
	public void parseInputFile() {
		if(persistedFilePath != null && !persistedFilePath.equals("")) 
			parseFromPersistedFile();
		else 
			parseFromWMATRIXTaggedFile();
	}
	
	/**
	 * Restores lastRequirementID, the themes and the requirements from the saved XML. A
	 * NumberFormatException from a missing or non-numeric attribute is not caught here and reaches
	 * the caller.
	 */
	private void parseFromPersistedFile() {
		try {
			SAXBuilder builder = new SAXBuilder();
			//do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			File f = new File(persistedFilePath);
			Document doc = builder.build(f);
			Element root = doc.getRootElement();
			
			// Integer.parseInt throws on a missing attribute, so a saved file without lastReqID
			// fails here.
			String id = root.getAttributeValue("lastReqID");
			lastRequirementID = Integer.parseInt(id);
			
			// getChild returns null when ThemesRoot is absent, and the next line then throws a
			// NullPointerException.
			Element themesRoot = root.getChild("ThemesRoot");
			List themes = themesRoot.getChildren();
			Iterator iterThemes = themes.iterator();
			while(iterThemes.hasNext()) {
				Element themeElement = (Element)iterThemes.next();
				Theme themeAux = buildTheme(themeElement);
				this.themes.put(themeAux.getKey(), themeAux);
			}
			
			// Requirements are read after the themes, but their themes are new objects built again
			// by buildTheme, not the instances placed in this.themes.
			Element reqsRoot = root.getChild("RequirementsRoot");
			List requirements = reqsRoot.getChildren();
			Iterator iterReqs = requirements.iterator();
			while(iterReqs.hasNext()) {
				Element reqElement = (Element)iterReqs.next();
				buildRequirement(reqElement);
			}		
		} catch (JDOMException e) {
			throw new IllegalStateException("Cannot read " + persistedFilePath, e);
		} catch (IOException e) {
			//a persisted file that is no longer there leaves the model empty; the editor still opens
			if (new File(persistedFilePath).exists())
				throw new IllegalStateException("Cannot read " + persistedFilePath, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the seven attributes into a new Theme, then fills its requirements, synonyms, lexical
	 * variations and collocations from four child roots. All four roots must be present, because
	 * each helper calls getChildren on the result of getChild without a null check.
	 */
	private Theme buildTheme(Element themeElement) {
		Theme theme = new Theme();
		String themeName = themeElement.getAttributeValue("themeName");			
		theme.setName(themeName);
		String themeKey = themeElement.getAttributeValue("themeKey");			
		theme.setKey(themeKey);
		String themePOS = themeElement.getAttributeValue("themePOS");			
		theme.setPosTag(themePOS);
		String themeSEM = themeElement.getAttributeValue("themeSEM");			
		theme.setSemTag(themeSEM);
		String themeSVO = themeElement.getAttributeValue("themeSVO");			
		theme.setSvoTag(themeSVO);
		String themeType = themeElement.getAttributeValue("themeType");			
		// themeType and themeFrequency must be integer strings; anything else throws
		// NumberFormatException.
		theme.setTypeOfTheme(Integer.parseInt(themeType));
		String themeFreq = themeElement.getAttributeValue("themeFrequency");			
		theme.setFrequency(Integer.parseInt(themeFreq));
					
		parseFromPersistedFileThemeRequirements(themeElement, theme);
		parseFromPersistedFileSynonyms(themeElement, theme);
		parseFromPersistedFileLexVars(themeElement, theme);
		parseFromPersistedFileCollocations(themeElement, theme);
		
		return theme;
	}
	
	/**
	 * Rebuilds one saved requirement with its ids, type, optional tagged text and its own copies
	 * of its themes, then files it under its id string.
	 */
	private void buildRequirement(Element reqElement) {
		String reqID = reqElement.getAttributeValue("reqID");			
		String content = reqElement.getTextTrim();
						
		ThemeRequirement req = new ThemeRequirement(Integer.parseInt(reqID), content);
		String localID = reqElement.getAttributeValue("localID");			
		req.setLocalID(Integer.parseInt(localID));
		String type = reqElement.getAttributeValue("reqType");			
		req.setTypeOfRequirement(Integer.parseInt(type));
				
		Element reqTagged = reqElement.getChild("ReqTagged");			
			
		// Tagged text is derived only when ReqTagged has children, and only its first child (a
		// sentence or a parsing unit) is used. Otherwise both tagged fields keep whatever
		// ThemeRequirement sets by default.
		if(!reqTagged.getChildren().isEmpty()) {
			Element sentenceOrPunit = (Element)reqTagged.getChildren().get(0);
			String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
			req.setTaggedContent(taggedContent);
			
			String taggedContentTheme = ConversionUtilities.getRequirementContentWithThemeTags(sentenceOrPunit, req);
			req.setTaggedContentThemeFormat(taggedContentTheme);
		}
		
		Element themesOfReqsRoot = reqElement.getChild("themesOfRequirementRoot");
		List themes = themesOfReqsRoot.getChildren();
		Iterator iterThemes = themes.iterator();
		while(iterThemes.hasNext()) {
			Element themeElement = (Element)iterThemes.next();
			Theme themeAux = buildTheme(themeElement);
			req.addTheme(themeAux);
		}
		// A later element with the same reqID replaces the earlier one, because put overwrites the
		// key.
		requirements.put(req.getId() + "", req);
	}
	
	/**
	 * Reads the requirements under reqsOfThemeRoot into the given theme. It is shared by themes,
	 * synonyms, lexical variations and collocations, which all store their requirements in that
	 * same shape.
	 */
	private void parseFromPersistedFileThemeRequirements(Element themeElement, Theme theme) {
		Element reqsRootElement = themeElement.getChild("reqsOfThemeRoot");			
		List reqs = reqsRootElement.getChildren();
		Iterator iterReqs = reqs.iterator();
		while(iterReqs.hasNext()) {
			Element reqElement = (Element)iterReqs.next();				
			String reqID = reqElement.getAttributeValue("reqID");			
			String content = reqElement.getTextTrim();
							
			ThemeRequirement r = new ThemeRequirement(Integer.parseInt(reqID), content);
			String localID = reqElement.getAttributeValue("localID");			
			r.setLocalID(Integer.parseInt(localID));
			String type = reqElement.getAttributeValue("reqType");			
			r.setTypeOfRequirement(Integer.parseInt(type));
					
			Element reqTagged = reqElement.getChild("ReqTagged");			
				
			if(!reqTagged.getChildren().isEmpty()) {
				Element sentenceOrPunit = (Element)reqTagged.getChildren().get(0);
				String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
				r.setTaggedContent(taggedContent);
				
				String taggedContentTheme = ConversionUtilities.getRequirementContentWithThemeTags(sentenceOrPunit, r);
				r.setTaggedContentThemeFormat(taggedContentTheme);
			}
			
			theme.addRequirement(r);					
		}
	}
	
	/**
	 * Each synonym is a Theme read from syn-prefixed attributes. It gets only its requirements,
	 * with no nested synonyms, variations or collocations.
	 */
	private void parseFromPersistedFileSynonyms(Element themeElement, Theme theme) {
		Element synRootElement = themeElement.getChild("synRoot");
		List synElements = synRootElement.getChildren();
		Iterator iterSyns = synElements.iterator();
		while(iterSyns.hasNext()) {
			Element synElement = (Element)iterSyns.next();				
			Theme synonym = new Theme();
			String synName = synElement.getAttributeValue("synName");			
			synonym.setName(synName);
			String synKey = synElement.getAttributeValue("synKey");			
			synonym.setKey(synKey);
			String synPOS = synElement.getAttributeValue("synPOS");			
			synonym.setPosTag(synPOS);
			String synSEM = synElement.getAttributeValue("synSEM");			
			synonym.setSemTag(synSEM);
			String synSVO = synElement.getAttributeValue("synSVO");			
			synonym.setSvoTag(synSVO);
			String synType = synElement.getAttributeValue("synType");			
			synonym.setTypeOfTheme(Integer.parseInt(synType));
			String synFreq = synElement.getAttributeValue("synFrequency");			
			synonym.setFrequency(Integer.parseInt(synFreq));
								
			parseFromPersistedFileThemeRequirements(synElement, synonym);
			
			theme.addSynonym(synonym);					
		}
	}
	
	/**
	 * Same shape as the synonym reader, but uses lexVar-prefixed attributes and adds the results
	 * as lexical variations.
	 */
	private void parseFromPersistedFileLexVars(Element themeElement, Theme theme) {
		Element lexVarRootElement = themeElement.getChild("lexVarRoot");
		List lexVarElements = lexVarRootElement.getChildren();
		Iterator iterLexVars = lexVarElements.iterator();
		while(iterLexVars.hasNext()) {
			Element lexVarElement = (Element)iterLexVars.next();				
			Theme lexVar = new Theme();
			String lexVarName = lexVarElement.getAttributeValue("lexVarName");			
			lexVar.setName(lexVarName);
			String lexVarKey = lexVarElement.getAttributeValue("lexVarKey");			
			lexVar.setKey(lexVarKey);
			String lexVarPOS = lexVarElement.getAttributeValue("lexVarPOS");			
			lexVar.setPosTag(lexVarPOS);
			String lexVarSEM = lexVarElement.getAttributeValue("lexVarSEM");			
			lexVar.setSemTag(lexVarSEM);
			String lexVarSVO = lexVarElement.getAttributeValue("lexVarSVO");			
			lexVar.setSvoTag(lexVarSVO);
			String lexVarType = lexVarElement.getAttributeValue("lexVarType");			
			lexVar.setTypeOfTheme(Integer.parseInt(lexVarType));
			String lexVarFreq = lexVarElement.getAttributeValue("lexVarFrequency");			
			lexVar.setFrequency(Integer.parseInt(lexVarFreq));
								
			parseFromPersistedFileThemeRequirements(lexVarElement, lexVar);
			
			theme.addLexicalVariation(lexVar);					
		}		
	}
	
	/**
	 * Same shape again with col-prefixed attributes. The collocations are loaded as stored and are
	 * not recomputed from the text.
	 */
	private void parseFromPersistedFileCollocations(Element themeElement, Theme theme) {
		Element collocationRootElement = themeElement.getChild("collocationsRoot");
		List collocationElements = collocationRootElement.getChildren();
		Iterator iterCollocations = collocationElements.iterator();
		while(iterCollocations.hasNext()) {
			Element colElement = (Element)iterCollocations.next();				
			Theme col = new Theme();
			String colName = colElement.getAttributeValue("colName");			
			col.setName(colName);
			String colKey = colElement.getAttributeValue("colKey");			
			col.setKey(colKey);
			String colPOS = colElement.getAttributeValue("colPOS");			
			col.setPosTag(colPOS);
			String colSEM = colElement.getAttributeValue("colSEM");			
			col.setSemTag(colSEM);
			String colSVO = colElement.getAttributeValue("colSVO");			
			col.setSvoTag(colSVO);
			String colType = colElement.getAttributeValue("colType");			
			col.setTypeOfTheme(Integer.parseInt(colType));
			String colFreq = colElement.getAttributeValue("colFrequency");			
			col.setFrequency(Integer.parseInt(colFreq));
								
			parseFromPersistedFileThemeRequirements(colElement, col);
			
			theme.addCollocation(col);					
		}		
	}
	
	/**
	 * The order matters. Collocations can only be computed once every theme has been found, and
	 * the cloning step runs last so the clones put into requirements already carry those
	 * collocations.
	 */
	private void parseFromWMATRIXTaggedFile() {
		//the requirements map is needed for clone the themes existing in such requirements
		identifyThemesFromWMATRIXTaggedFile(); 
		computeCollocationsForThemes();
		replaceAllThemesWithClones();
	}
	
	/**
	 * Walks the root's children. An "s" element is a sentence whose children are words. A "pu"
	 * element is a parsing unit whose children are sentences of words. Every word goes to identify
	 * together with the id of its unit. Any failure, including one from identify, is rethrown as
	 * IllegalStateException.
	 */
	private void identifyThemesFromWMATRIXTaggedFile() {
		try {
			SAXBuilder builder = new SAXBuilder();
			//do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			File f = new File(inputFileName);
			Document doc = builder.build(f);
			Element root = doc.getRootElement();
			List<?> parsingUnits = root.getChildren();
			Iterator<?> iterParsingUnit = parsingUnits.iterator();
			// Ids start at 1 and are shared by sentences and parsing units, so each requirement id
			// names one top-level unit.
			int parsingUnitID = 1;
			while(iterParsingUnit.hasNext()) {
				
				Element pUnit = (Element)iterParsingUnit.next();
				// Element names are compared ignoring case. Other element names are skipped and
				// use up no id.
				if(pUnit.getName().equalsIgnoreCase("s")) {
					List<?> words = pUnit.getChildren();
					if(!words.isEmpty()) {
						Iterator<?> iterWord = words.iterator();
						while(iterWord.hasNext()){
							Element word = (Element)iterWord.next();
							identify(word, parsingUnitID, false);
						}
						// The id moves on only for a non-empty unit. For example, with s, empty s,
						// s the ids given out are 1 and 2.
						parsingUnitID++;
					}				
				}
								
				else if(pUnit.getName().equalsIgnoreCase("pu")) { 											
					// Every word of every sentence in the unit is tagged with the same id, so the
					// whole unit becomes one requirement.
					List<?> sentences = pUnit.getChildren();
					if(!sentences.isEmpty()) {
						Iterator<?> iterSentence = sentences.iterator();
						while(iterSentence.hasNext()){
							Element sentence = (Element)iterSentence.next();
							List<?> words = sentence.getChildren();
							Iterator<?> iterWord = words.iterator();
							while(iterWord.hasNext()){
								Element word = (Element)iterWord.next();
								identify(word, parsingUnitID, true);
							}
						}
						parsingUnitID++;
					}					
				}
				// Set after every top-level child. With two non-empty sentences it ends at 3, one
				// past the last id used.
				lastRequirementID = parsingUnitID;
			}
		} 
		catch (JDOMException e){ throw new IllegalStateException("Cannot parse " + inputFileName, e); }
		catch (Exception  e) { throw new IllegalStateException("Cannot parse " + inputFileName, e); }
	}
	
	/**
	 * Chooses the theme type of one word, and each chosen type triggers its own identifyDetails
	 * call. An early-aspect match from the lexicon blocks the noun and action-verb checks. The
	 * noun and verb checks are independent of each other, so a POS that passes both produces two
	 * calls.
	 */
	private void identify(Element argWord, int argSentenceID, boolean isParsingUnit) {
		String wordPOS = argWord.getAttributeValue("pos");
		
		//early aspects
		boolean isEarlyAspect = false;
		// A non-null result means the lexicon knows the word as an early aspect. Only whether it
		// is null is used here; the returned type string itself is not.
		String eaType = lexicon.isEarlyAspect(argWord);
		if(eaType != null) {
			isEarlyAspect = true;
			identifyDetails(argWord, argSentenceID, Theme.THEME_TYPE_IS_NORMAL_NON_FUNC_EA, isParsingUnit);
		}
		
		//normal NOUN based themes
		if((wordPOS.equals("NN1") || wordPOS.equals("NN2") ) && !isEarlyAspect) 
			identifyDetails(argWord, argSentenceID, Theme.THEME_TYPE_IS_NORMAL_NOUN_BASED, isParsingUnit);
		
		// The test of whether a POS counts as an action verb is left to PosSemTagHandler.
		if(PosSemTagHandler.isActionVerb(wordPOS) && !isEarlyAspect) 
			identifyDetails(argWord, argSentenceID, Theme.THEME_TYPE_IS_NORMAL_FUNC_EA, isParsingUnit);
	}
	
	/**
	 * Records one word in both maps. On the theme side it either adds the sentence to an existing
	 * theme with the same lower-cased key, or records a lexical variation, or creates a new theme.
	 * On the requirement side it finds or creates the requirement for argSentenceID and attaches a
	 * theme built from the word, unless the word turned out to be a lexical variation.
	 */
	private void identifyDetails(Element argWord, int argSentenceID, int typeOfTheme, boolean isParsingUnit ) {
		String wordPOS = argWord.getAttributeValue("pos");
		String wordSEM = argWord.getAttributeValue("sem");
		String wordSVO = argWord.getAttributeValue("svo");
		String wordContent = argWord.getText();
		String contentSentenceWithTags = "";
		String sentence = "";
		// For a parsing unit the word's grandparent (the pu element) is the requirement text. For
		// a plain sentence it is the word's parent.
		if(isParsingUnit) {
			contentSentenceWithTags = ConversionUtilities.getParsingUnitContentWithTags(argWord.getParentElement().getParentElement());
			sentence = getParsingUnitContent(argWord.getParentElement().getParentElement(), wordSEM);
		}
		else {
			contentSentenceWithTags = ConversionUtilities.getSentenceContentWithTags(argWord.getParentElement());
			sentence = getSentenceContent(argWord.getParentElement(), wordSEM);
		}
		boolean flagIsSynonymOrLexicalVar = false;
		
		//key is equal to the word in a lowercase
		String key = wordContent.toLowerCase();
		// An exact key match skips the stem and lemma checks. For example, "User" and "user" share
		// the key "user" and fall into the same theme.
		if(themes.containsKey(key)) {
			Theme theme = (Theme)themes.get(key);			
			ThemeRequirement requirement = new ThemeRequirement(argSentenceID, sentence);
			requirement.setTypeOfRequirement(ThemeRequirement.REQUIREMENT_TYPE_INPUT_FILE);
			requirement.setTaggedContent(contentSentenceWithTags);
			
			// contains stops the same unit from being added twice when a word repeats within it;
			// the tagged theme text is then derived only once.
			if(! theme.contains(requirement)) {
				theme.addRequirement(requirement);
				
				String themeTaggedContent = "";
				if(isParsingUnit)
					themeTaggedContent = ConversionUtilities.getParsingUnitContentWithThemeTags(argWord.getParentElement().getParentElement(), requirement);
				else
					themeTaggedContent = ConversionUtilities.getSentenceContentWithThemeTags(argWord.getParentElement(), requirement, false);				
				
				requirement.setTaggedContentThemeFormat(themeTaggedContent);
			}			
		}
		else { //there isn't a theme with the key= wordContent. Eventually its a possible synonym or lexical variation 
			//of an existing theme
			flagIsSynonymOrLexicalVar = isSynonymOrLexicalVariation(argWord, sentence, argSentenceID, contentSentenceWithTags, isParsingUnit);			
			// A false result means no existing theme shares the word's stem or lemma, so the word
			// starts a new theme with this unit as its first requirement.
			if(! flagIsSynonymOrLexicalVar) { //new theme is identified
				Theme theme = new Theme();
				theme.setKey(key); 
				theme.setName(wordContent);
				theme.setPosTag(wordPOS);
				theme.setSemTag(wordSEM);
				theme.setSvoTag(wordSVO);
				theme.setTypeOfTheme(typeOfTheme);
				ThemeRequirement requirement = new ThemeRequirement(argSentenceID, sentence);
				requirement.setTypeOfRequirement(ThemeRequirement.REQUIREMENT_TYPE_INPUT_FILE);
				requirement.setTaggedContent(contentSentenceWithTags);
				theme.addRequirement(requirement);
				
				String themeTaggedContent = "";
				if(isParsingUnit)
					themeTaggedContent = ConversionUtilities.getParsingUnitContentWithThemeTags(argWord.getParentElement().getParentElement(), requirement);
				else
					themeTaggedContent = ConversionUtilities.getSentenceContentWithThemeTags(argWord.getParentElement(), requirement, false);				
				
				requirement.setTaggedContentThemeFormat(themeTaggedContent);				
				themes.put(theme.getKey(), theme);
			}
		}
		
		// The requirement map key is the unit id as a string, matching the key used by
		// addRequirement and addThemeInRequirement.
		String keyRequirement = argSentenceID + "";
		if(requirements.containsKey(keyRequirement)) {
			ThemeRequirement requirement = (ThemeRequirement)requirements.get(keyRequirement);
			// The requirement gets a new Theme object, not the one in themes.
			// replaceAllThemesWithClones later swaps such objects for clones of the global themes.
			Theme theme = new Theme();
			theme.setKey(key); 
			theme.setName(wordContent);
			theme.setPosTag(wordPOS);
			theme.setSemTag(wordSEM);
			theme.setSvoTag(wordSVO);
			theme.setTypeOfTheme(typeOfTheme);
			
			// A word that was filed as a lexical variation adds no theme to the requirement. Its
			// parent theme is linked later by replaceAllThemesWithClones.
			if(! requirement.contains(theme) && ! flagIsSynonymOrLexicalVar)
				requirement.addTheme(theme);
		}			
		else {
			//there's no requirement stored in the requirements map with key=argSentenceID
			//so, it must be created
			ThemeRequirement requirement = new ThemeRequirement(argSentenceID, sentence);
			// The requirement is created and stored even when the word is a lexical variation, so
			// every unit with a theme-type word ends up in requirements.
			requirement.setTypeOfRequirement(ThemeRequirement.REQUIREMENT_TYPE_INPUT_FILE);									
			requirement.setTaggedContent(contentSentenceWithTags);
			
			String themeTaggedContent = "";
			if(isParsingUnit)
				themeTaggedContent = ConversionUtilities.getParsingUnitContentWithThemeTags(argWord.getParentElement().getParentElement(), requirement);
			else
				themeTaggedContent = ConversionUtilities.getSentenceContentWithThemeTags(argWord.getParentElement(), requirement, false);				
			
			requirement.setTaggedContentThemeFormat(themeTaggedContent);
			
			Theme theme = new Theme();
			theme.setKey(key); 
			theme.setName(wordContent);
			theme.setPosTag(wordPOS);
			theme.setSemTag(wordSEM);
			theme.setSvoTag(wordSVO);
			theme.setTypeOfTheme(typeOfTheme);
			if(! flagIsSynonymOrLexicalVar) 
				requirement.addTheme(theme);
			
			requirements.put(requirement.getId() + "", requirement);
		}
	}
	
	/**
	 * Builds the plain text of a sentence. After each word it decides what follows by looking at
	 * the next word: ordinary words get a space unless PosSemTagHandler marks the current word as
	 * exceptional, and a next word tagged PUNC gets the output of handlePunctuation. argWordSEM is
	 * not read.
	 */
	private String getSentenceContent(Element argSentence, String argWordSEM) {
		String returnValue = "";
		StringBuffer sb = new StringBuffer();	
		List words = argSentence.getChildren();
		Iterator iter = words.iterator();
		
		// A second iterator over a cloned word list runs one step ahead of iter. For the last word
		// no further word exists, so auxClone stays on that last word.
		List clone = ConversionUtilities.cloneListofWordsInSentence(argSentence);
		Iterator iterClone = clone.iterator();
		// The first next() runs without a check, so the sentence must have at least one child.
		Element auxClone = (Element)iterClone.next();
		
		while(iter.hasNext()){
			Element word =(Element)iter.next();
			
			sb.append(word.getText());
			//look ahead at the next word to decide on spacing and punctuation
			if(iter.hasNext())
				auxClone = (Element)iterClone.next();
			
			// Each word needs a sem attribute, since equalsIgnoreCase is called on the value.
			if(! auxClone.getAttributeValue("sem").equalsIgnoreCase("PUNC")) {
				if( ! PosSemTagHandler.isExceptionalWord(word.getText()))
					sb.append(" ");
			}
			else 
				sb.append(PosSemTagHandler.handlePunctuation(auxClone.getText()));
		}
		returnValue = sb.toString();
		return returnValue;
	}
	
	/**
	 * Joins the text of each sentence in the unit, adding one extra space after each, so the
	 * result ends with a space.
	 */
	private String getParsingUnitContent(Element argParsingUnit, String argWordSEM) {
		String returnValue = "";
		StringBuffer sb = new StringBuffer();
		List sentences = argParsingUnit.getChildren();
		Iterator iterSentence = sentences.iterator();
		while(iterSentence.hasNext()){
			Element sentence = (Element)iterSentence.next();
			sb.append(getSentenceContent(sentence, argWordSEM) + " ");			
		}
		returnValue = sb.toString();
		return returnValue;
	}
	
	
	
	/**
	 * @param argWord the word to be identify
	 * @param requirementContent the content of the requirement without tags
	 * @param argSentenceID the id of the requirement/sentence
	 * @param contentRequirementWithTags the content of the requirement with tags
	 * @return true if argWord is a synonym or lexical variation of an existing theme
	 * */
	private boolean isSynonymOrLexicalVariation(Element argWord, String requirementContent, int argSentenceID, 
			String contentRequirementWithTags, boolean isParsingUnit) {
		// Only stem and lemma matches are tested, and the first matching theme in key order wins.
		// On a match the word is added to or found among that theme's lexical variations, and the
		// unit is linked to both the theme and the variation. Returns true only on a match, which
		// tells identifyDetails not to create a theme.
		boolean returnValue = false;
		
		String wordContent = argWord.getText();
		String wordPOS = argWord.getAttributeValue("pos");
		String wordSEM = argWord.getAttributeValue("sem");
		String wordSVO = argWord.getAttributeValue("svo");
		
		// Themes created earlier in this same parse are already in the map, so a later "users" can
		// attach to an earlier "user" theme.
		for(Iterator iter = themes.values().iterator(); iter.hasNext();){
			Theme theme = (Theme)iter.next();			
			// The stem test is tried before the lemma test, so a word matching on both is handled
			// by this branch. Both branches do the same work.
			if(SynonetNLPProxy.isSameStem(wordContent, theme.getName())) {
				//classic lexical variations identification
				
				//add lexical variation into its theme
				Theme cLex = new Theme();								
				String key = wordContent.toLowerCase();
				cLex.setKey(key); 
				cLex.setName(wordContent);
				cLex.setPosTag(wordPOS);
				cLex.setSemTag(wordSEM);
				cLex.setSvoTag(wordSVO);
				cLex.setTypeOfTheme(Theme.THEME_TYPE_IS_LEXICAL_VARIATION);
				//check whether it is already a lexical variation
				if(! theme.containsLexicalVariation(cLex)) //new lexical variation
					theme.addLexicalVariation(cLex);
				else //get the lexical variation stored
					cLex = theme.searchLexicalVariation(cLex);
				
				//update requirements of theme and its lexical variations 
				ThemeRequirement req = new ThemeRequirement(argSentenceID, requirementContent);
				req.setTypeOfRequirement(ThemeRequirement.REQUIREMENT_TYPE_INPUT_FILE);
				req.setTaggedContent(contentRequirementWithTags);
				
				// The theme's requirement and the variation's requirement are separate
				// ThemeRequirement objects with the same id and text.
				if(! theme.contains(req)) {
					theme.addRequirement(req);
					
					String themeTaggedContent = "";
					if(isParsingUnit)
						themeTaggedContent = ConversionUtilities.getParsingUnitContentWithThemeTags(argWord.getParentElement().getParentElement(), req);
					else
						themeTaggedContent = ConversionUtilities.getSentenceContentWithThemeTags(argWord.getParentElement(), req, false);
					req.setTaggedContentThemeFormat(themeTaggedContent);				
				}
				
				// cLex is the stored variation when one already existed, so repeated occurrences
				// in one unit add the requirement to it only once.
				if(! cLex.contains(req)) {
					ThemeRequirement reqLex = new ThemeRequirement(argSentenceID, requirementContent);
					reqLex.setTypeOfRequirement(ThemeRequirement.REQUIREMENT_TYPE_INPUT_FILE);
					reqLex.setTaggedContent(contentRequirementWithTags);
					
					cLex.addRequirement(reqLex);
				
					String themeTaggedContent = "";
					if(isParsingUnit)
						themeTaggedContent = ConversionUtilities.getParsingUnitContentWithThemeTags(argWord.getParentElement().getParentElement(), reqLex);
					else
						themeTaggedContent = ConversionUtilities.getSentenceContentWithThemeTags(argWord.getParentElement(), reqLex, false);
					reqLex.setTaggedContentThemeFormat(themeTaggedContent);
				}
				
				returnValue = true;
				break;
			}						
			else {
				//same lemma: also a lexical variation
				if(SynonetNLPProxy.isSameLemma(wordContent, wordPOS, theme.getName(), theme.getPosTag())) {
					//add lexical variation into its theme
					Theme cLex = new Theme();								
					String key = wordContent.toLowerCase();
					cLex.setKey(key); 
					cLex.setName(wordContent);
					cLex.setPosTag(wordPOS);
					cLex.setSemTag(wordSEM);
					cLex.setSvoTag(wordSVO);
					cLex.setTypeOfTheme(Theme.THEME_TYPE_IS_LEXICAL_VARIATION);
					//check whether it is already a lexical variation
					if(! theme.containsLexicalVariation(cLex)) //new lexical variation
						theme.addLexicalVariation(cLex);
					else //get the lexical variation stored
						cLex = theme.searchLexicalVariation(cLex);
					
					//update requirements of theme and its lexical variations 
					ThemeRequirement req = new ThemeRequirement(argSentenceID, requirementContent);
					req.setTypeOfRequirement(ThemeRequirement.REQUIREMENT_TYPE_INPUT_FILE);
					req.setTaggedContent(contentRequirementWithTags);
					
					if(! theme.contains(req)) {
						theme.addRequirement(req);
						
						String themeTaggedContent = "";
						if(isParsingUnit)
							themeTaggedContent = ConversionUtilities.getParsingUnitContentWithThemeTags(argWord.getParentElement().getParentElement(), req);
						else
							themeTaggedContent = ConversionUtilities.getSentenceContentWithThemeTags(argWord.getParentElement(), req, false);
						req.setTaggedContentThemeFormat(themeTaggedContent);				
					}
					
					if(! cLex.contains(req)) {
						ThemeRequirement reqLex = new ThemeRequirement(argSentenceID, requirementContent);
						reqLex.setTypeOfRequirement(ThemeRequirement.REQUIREMENT_TYPE_INPUT_FILE);
						reqLex.setTaggedContent(contentRequirementWithTags);
						
						cLex.addRequirement(reqLex);
					
						String themeTaggedContent = "";
						if(isParsingUnit)
							themeTaggedContent = ConversionUtilities.getParsingUnitContentWithThemeTags(argWord.getParentElement().getParentElement(), reqLex);
						else
							themeTaggedContent = ConversionUtilities.getSentenceContentWithThemeTags(argWord.getParentElement(), reqLex, false);
						reqLex.setTaggedContentThemeFormat(themeTaggedContent);
					}
					
					returnValue = true;
					break;
				}
			}
		}		
		// The break leaves the loop after the first match, so a word is never added to two themes.
		return returnValue;
	}
	
	public int getFilterThemesValue() { return filterThemesValue; }

	public void setFilterThemesValue(int filterThemesValue) { this.filterThemesValue = filterThemesValue; }
	
	/**
	 * Returns the live requirement map, not a copy.
	 */
	public Map getRequirements() { return requirements; }
	
	public int getLastRequirementID() { return lastRequirementID; }

	public void setLastRequirementID(int lastRequirementID) { this.lastRequirementID = lastRequirementID; }

	/**
	 * Each theme's collocations are built by ThemeCollocationHandler from that theme.
	 */
	private void computeCollocationsForThemes() {
		for(Iterator iterThemes = themes.values().iterator(); iterThemes.hasNext();) {
			Theme theme = (Theme)iterThemes.next();
			
			ThemeCollocationHandler handler = new ThemeCollocationHandler(theme);
			handler.buildCollocations();
		}
	}
	
	//The themes in the map themes contains collocations (themes) that are currently in the map requirements
	//So, what is done for each reference to a theme in requirements is:
	//if the key of a theme in requirements is in the set of keys of themes (themes), then
	//it is replaced with a clone of the theme with that key.
	//the same is done for the themes (synonyms and lexical variations) within the themes in map themes
	private void replaceAllThemesWithClones() {
		// First pass: every theme held by a requirement whose key is in themes is replaced by a
		// clone of the global theme, so the requirement shows that theme's collocations and
		// variations.
		for(Iterator iterReqs = requirements.values().iterator(); iterReqs.hasNext();) {
			ThemeRequirement themeRequirement = (ThemeRequirement)iterReqs.next();
			
			for(Iterator iterRels = themeRequirement.getRelationshipsThemeRequirements().values().iterator(); iterRels.hasNext();) {
				RelationshipThemeRequirement rel = (RelationshipThemeRequirement)iterRels.next();
				Theme themeAux = rel.getTheme();
				//searches for the theme
				Theme themeOriginal = (Theme)themes.get(themeAux.getKey());
				// A requirement theme with no global entry keeps its own object.
				if(themeOriginal != null) {
					try {
						// If cloning fails the stack trace is printed and the relationship keeps
						// its earlier theme.
						Theme themeCloned = (Theme)themeOriginal.clone();
						rel.setTheme(themeCloned);
					} catch (CloneNotSupportedException e) {						
						e.printStackTrace();
					}
				}
			}
		}		
		
		// Second pass: each requirement reached through a synonym or lexical variation also gets
		// the parent theme itself, not a clone. This covers words that identifyDetails left out of
		// their requirement.
		for(Iterator iterThemes = themes.values().iterator(); iterThemes.hasNext();) {
			Theme theme = (Theme)iterThemes.next();
			
			for(Iterator iterSyns = theme.getSynonyms().values().iterator(); iterSyns.hasNext();) {
				Theme syn = (Theme)iterSyns.next();
				for(Iterator iterRelsSyn = syn.getRelationshipsThemeRequirements().values().iterator(); iterRelsSyn.hasNext();) {
					RelationshipThemeRequirement relSyn = (RelationshipThemeRequirement)iterRelsSyn.next();
					ThemeRequirement reqSyn = relSyn.getThemeRequirement();
					
					// Nothing happens when the requirement id is not in requirements or the
					// requirement already contains the theme.
					addThemeInRequirement(theme, reqSyn);
				}
			}
			
			for(Iterator iterLex = theme.getLexicalVariations().values().iterator(); iterLex.hasNext();) {
				Theme lex = (Theme)iterLex.next();
				for(Iterator iterRelsLex = lex.getRelationshipsThemeRequirements().values().iterator(); iterRelsLex.hasNext();) {
					RelationshipThemeRequirement relLex = (RelationshipThemeRequirement)iterRelsLex.next();
					ThemeRequirement reqLex = relLex.getThemeRequirement();
					
					addThemeInRequirement(theme, reqLex);
				}				
			}
		}
	}
	
	/**
	 * Stores globally a new theme
	 * @param theme theme to be added
	 * @throws BusinessException
	 */
	public void addTheme(Theme theme) throws BusinessException {
		// Duplicate keys are rejected with a BusinessException rather than overwriting the stored
		// theme.
		if(! existTheme(theme))
			themes.put(theme.getKey(), theme);
		else throw new BusinessException("THEME ALREADY EXISTS");
	}
	
	/**
	 * @param theme the theme to check
	 * @return true if theme already exists
	 */
	private boolean existTheme(Theme theme){
		// Duplicates are judged by key only; the name and tags are not compared.
		return themes.containsKey(theme.getKey());
	}
	
	/**
	 * Adds a requirement in the hand map of theme
	 * */
	public void addRequirementInTheme(Theme theme, ThemeRequirement requirement) {
		// Links one requirement to a theme on both sides. addRequirement must run first, since
		// addThemeInRequirement only acts on requirements already in the map.
		theme.addRequirement(requirement);
		addRequirement(requirement);
		addThemeInRequirement(theme, requirement);
		// This is raised by one on every call, even when the requirement id was already stored.
		lastRequirementID++;
	}
	
	/**
	 * Adds requirement in the map of requirements. If it already exists a requirement with the some id,
	 * then nothing happens
	 * @param requirement requirement to be added
	 */
	private void addRequirement(ThemeRequirement requirement) {
		// An existing entry with the same id is kept, and the given object is not stored.
		ThemeRequirement reqAux = (ThemeRequirement)requirements.get(requirement.getId() + "");
		if(reqAux == null) {
			requirements.put(requirement.getId() + "", requirement);
		}
	}
		
	/**
	 * deletes a theme globally
	 * @param theme to be deleted
	 */
	public void deleteTheme(Theme theme) {
		// Removes the theme from the map and then from every requirement, so no requirement keeps
		// pointing at a deleted theme.
		themes.remove(theme.getKey());
		deleteThemeFromAllRequirements(theme);		
	}
	
	/**
	 * Deletes theme from all requirements
	 * @param theme to be deleted
	 */
	private void deleteThemeFromAllRequirements(Theme theme) {
		// Requirements are edited in place, and the map itself is not changed during the loop.
		for(Iterator iter = requirements.values().iterator(); iter.hasNext();) {
			ThemeRequirement requirement = (ThemeRequirement)iter.next();
			if(requirement.contains(theme))
				requirement.removeTheme(theme);
		}
	}
	
		
	/**
	 * It is deleted the requirement of the theme
	 * @param theme the theme the requirement is removed from
	 * @param requirement the requirement to be deleted
	 */
	public void deleteRequirementFromTheme(Theme theme, ThemeRequirement requirement) {
		// The theme is looked up by key, so a clone passed in still reaches the global instance. A
		// key that is not in themes does nothing.
		Theme themeAux = (Theme)themes.get(theme.getKey());
		if(themeAux != null) {
			if(themeAux.contains(requirement)) {
				themeAux.removeRequirement(requirement);
				//deletes the theme in the requirement stored globally
				deleteThemeFromRequirement(themeAux, requirement);
			}				
		}		
	}
	
	/**
	 * deletes theme from requirement globally. This method is aimed to be used from 
	 * deleteRequirementFromTheme method
	 */
	private void deleteThemeFromRequirement(Theme theme, ThemeRequirement requirement) {
		ThemeRequirement reqAux = (ThemeRequirement)requirements.get(requirement.getId() + "");
		if(reqAux != null) {
			if(reqAux.contains(theme))
				reqAux.removeTheme(theme);
		}
	}
	
	/**
	 * A requirement must be assigned to a unique concern.
	 * @param reqToBeAssigned the requirement to be unique in themeAssignedTo
	 * @param themeAssignedTo the theme in which requirement must remain
	 */
	public void assignRequirementToUniqueConcern(ThemeRequirement reqToBeAssigned, Theme themeAssignedTo) {
		// Removes the requirement from every other theme except non-functional early-aspect
		// themes, which may still share it, and unlinks each such theme from the stored
		// requirement.
		for(Iterator iter = themes.values().iterator(); iter.hasNext();) {
			Theme t = (Theme)iter.next();
			// Themes are compared with Theme.equals, so which theme counts as the target depends
			// on how Theme defines equality.
			if(! t.equals(themeAssignedTo) && t.getTypeOfTheme() != Theme.THEME_TYPE_IS_NORMAL_NON_FUNC_EA &&
				t.contains(reqToBeAssigned)) {
				t.removeRequirement(reqToBeAssigned);
				deleteThemeFromRequirement(t, reqToBeAssigned);
			}
		}
	}
		
	/**
	 * Gets a list of THemes to be merged into targetTheme. All the requirements
	 * in the themes to be  merged are added into the corresponding ones
	 * in targetTheme.
	 * */
	public void mergeThemes(Collection themesToBeMerged, Theme target) {
		// For each theme to merge, its requirements, collocations and lexical variations are
		// copied into target, the theme is added as target's synonym, and it is then deleted from
		// the model.
		Iterator iterThemes = themesToBeMerged.iterator();
		while(iterThemes.hasNext()){
			Theme t = (Theme)iterThemes.next();
			//Copy all relationships
			Iterator iterRels = t.getRelationshipsThemeRequirements().values().iterator();
			while(iterRels.hasNext()){
				RelationshipThemeRequirement rel = (RelationshipThemeRequirement)iterRels.next();
				ThemeRequirement req = rel.getThemeRequirement();
				// Every copied requirement is also linked to target in the global requirement map,
				// but only if its id is already stored.
				target.addRequirement(req);
				addThemeInRequirement(target, req);
			}
			//adds collocations
			Map auxCollocations = t.getCollocations();
			Iterator iterCollocations = auxCollocations.values().iterator();
			while(iterCollocations.hasNext()) {
				Theme col = (Theme)iterCollocations.next();
				target.addCollocation(col);
			}
			//add lexical variations
			Map auxLexicalVars = t.getLexicalVariations();
			Iterator iterLexicalVars = auxLexicalVars.values().iterator();
			while(iterLexicalVars.hasNext()) {
				Theme lexVar = (Theme)iterLexicalVars.next();
				target.addLexicalVariation(lexVar);
			}
			// The merged theme is added as a synonym before deleteTheme runs, so it stays
			// reachable from target after it leaves themes and every requirement.
			target.addSynonym(t);
			//delete the theme t							
			deleteTheme(t);
		} 
	}
	
	/**
	 * Creates a relationship between theme and requirement.
	 * This method does nothing if there isn't any requirement in requirements
	 * with the requirement id.
	 * @param requirement the requirement to be added in theme and to which the
	 * theme will be associated
	 */
	private void addThemeInRequirement(Theme theme, ThemeRequirement requirement) {
		// Looks up the stored requirement by id, so a different object with the same id still
		// reaches the stored one.
		ThemeRequirement reqAux = (ThemeRequirement)requirements.get(requirement.getId() + "");
		if(reqAux != null) {
			if(! reqAux.contains(theme))
				reqAux.addTheme(theme);
		}
	}
	
	/**
	 * Searches a Theme by its name
	 * @param themeName
	 * @return a theme with its name matching
	 * */
	public Theme searchThemeByName(String themeName){
		// Returns the first theme in key order whose name matches exactly, with case counted, or
		// null if none matches.
		Theme returnValue = null;
	
		Iterator iterThemes = themes.values().iterator();
		while(iterThemes.hasNext()){
			Theme t = (Theme)iterThemes.next();
			// themeName must not be null, since equals is called on it.
			if(themeName.equals(t.getName())) {
				returnValue = t;
				break;
			}
		}		
		return returnValue;
	}
	
	/**
	 * Moves requirements stored in theme initial to theme target
	 * @param requirements the collection of requirements that must be moved
	 * @param initial the theme the requirements belong to
	 * @param target the theme the requirements must be added to
	 * */
	public void moveRequirementsToTheme(Collection requirements, Theme initial, Theme target){
		// The requirements parameter hides the field of the same name, so the loop walks only the
		// given collection.
		Iterator iterReqs = requirements.iterator();
		while(iterReqs.hasNext()){
			ThemeRequirement req = (ThemeRequirement)iterReqs.next();
			// The requirement is added to target before it is removed from initial. Each move goes
			// through addRequirementInTheme, so lastRequirementID rises by one per requirement
			// moved.
			addRequirementInTheme(target, req);
			deleteRequirementFromTheme(initial, req);
		}
	}
	
	/**
	 * Delete all other themes than the ones stored in themesToKeep.
	 * @param themesToKeep map of themes to be kept
	 */
	public void deleteAllOtherThemes(Map themesToKeep) {
		// deleteTheme removes entries from themes, so the loop walks a copy to avoid changing the
		// map it is iterating over.
		Map themesCopy = new TreeMap();
		themesCopy.putAll(themes);
		
		Iterator iterThemes = themesCopy.values().iterator();
		while(iterThemes.hasNext()) {
			Theme theme = (Theme)iterThemes.next();
			// Only the keys of themesToKeep are checked. For example, a map holding "login" keeps
			// only the theme keyed "login".
			if(! themesToKeep.containsKey(theme.getKey()))
				deleteTheme(theme);
		}
	}
}
