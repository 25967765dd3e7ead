/*
 * Builds the RDL intermediate model: a sorted map of concerns, each holding the requirements
 * (sentences or parsing units) that mention it, plus synonym, lexical-variation and sub-concern
 * children. parseInputFile fills the map from one of two sources. One is a persisted XML model,
 * read element by element. The other is a word-tagged XML input file, scanned word by word, where
 * each word either joins an existing concern or starts a new one. After either source is read, and
 * after the delete, assign, merge and move operations, identifyRelationships rebuilds the
 * projections between concerns and then identifyConflicts derives conflicts from those
 * projections. That order matters because conflict detection reads the projections.
 * lastRequirementID is shared by both paths and by addRequirementInConcern.
 */
package zalleVik.businessLogic.core.rdlModel;

import zalleVik.businessLogic.core.NFRLexicon;
import zalleVik.businessLogic.core.Req2IntModelParser;
import zalleVik.businessLogic.core.rdlModel.conflicts.ConcernConflict;
import zalleVik.businessLogic.core.rdlModel.projections.ConcernProjection;
import zalleVik.businessLogic.core.rdlModel.projections.ConcernProjectionElement;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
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
 * This class is responsible for defining the RDL intermediate model approach, after
 * obtaining everything necessary from input textual files. It extends the Req2IntModelParser class for 
 * overriding and implementing every method concerning RDL language.
 * 
 */
public class Req2IntModelParserRDL extends Req2IntModelParser{

	/**
	 * Keyed by concern key: the lower-cased word when scanning input, or the concKey attribute
	 * when reading a persisted model. A TreeMap iterates in key order, so every loop over
	 * values(), including the first-match search in isSynonymOrLexicalVariation, visits concerns
	 * alphabetically by key.
	 */
	private Map concerns = new TreeMap ();
    /**
     * Only the four-argument constructor creates the lexicon, and identify calls it for every
     * word, so scanning a tagged input file needs an instance built that way.
     */
    private NFRLexicon lexicon;
    /**
     * Restored from the lastReqID attribute, or after a scan left at the ID the next parsing unit
     * would have received; addRequirementInConcern increments it.
     */
    private int lastRequirementID = 0;
    /**
     * Read and written here only through getFilterConcernsValue and setFilterConcernsValue.
     */
    private int filterConcernsValue = 7;


    /**
     * The constructor of the class. 
     */
    public Req2IntModelParserRDL () {
        // Sets only the model type; the lexicon stays null.
        AOREModelselected = Constants.MODEL_RDL;

    }

    /**
     * A non-empty persistedFilePath later makes parseInputFile read the persisted model instead of
     * argInputFile.
     */
    public Req2IntModelParserRDL (String argInputFile, String lexiconFilePath, String persistedFilePath, IFile originalInputFile){
        super(argInputFile, lexiconFilePath, persistedFilePath, originalInputFile);
        this.AOREModelselected = Constants.MODEL_RDL;
        // The lexicon decides in identify whether a word is classed as a non-functional early
        // aspect.
        lexicon = new NFRLexicon(lexiconFilePath);
    }


    /* (non-Javadoc)
     * @see zalleVik.businessLogic.core.Req2IntModelParser#parseInputFile()
     */
    @Override
    public void parseInputFile (){
    	System.out.println("parseInputFile() RDL");
        // Both null and "" mean there is no persisted model, so the tagged input file is scanned
        // instead.
        if (persistedFilePath != null && !persistedFilePath.equals("")) {
            parseFromPersistedFile();
        }
        else {
            parseFromWMATRIXTaggedFile();
        }
    }

    /**
     * Rebuilds the concern map from a persisted XML model: the root carries lastReqID, and each
     * child of ConcernsRoot becomes a Concern filled from its conc* attributes and from five child
     * lists (requirements, requirements of concern, synonyms, lexical variations, sub-concerns).
     * Projections and conflicts are not read from the file; they are recomputed at the end.
     */
    private void parseFromPersistedFile(){
        SAXBuilder builder;
        Document doc;
        Element root;

        try {
            builder = new SAXBuilder();
            File f = new File(persistedFilePath);
            doc = builder.build(f);
            root = doc.getRootElement();

            String id = root.getAttributeValue("lastReqID");
            // Integer.parseInt throws NumberFormatException when the attribute is missing or not
            // numeric; neither catch below handles it, so it reaches the caller.
            this.lastRequirementID = Integer.parseInt(id);

            Element concernsRoot = root.getChild("ConcernsRoot");
            // This local list shadows the concerns field; the field is only touched by the put
            // further down.
            List concerns = concernsRoot.getChildren();
            Iterator iterConcs = concerns.iterator();
            while(iterConcs.hasNext()){

                Element concElement = (Element)iterConcs.next();

                Concern concern = new Concern();

                String concernName = concElement.getAttributeValue("concName");
                concern.setName(concernName);

                String concernKey = concElement.getAttributeValue("concKey");
                concern.setKey(concernKey);

                String concernPOS = concElement.getAttributeValue("concPOS");
                concern.setPosTag(concernPOS);

                String concernSEM = concElement.getAttributeValue("concSEM");
                concern.setSemTag(concernSEM);

                String concernSVO = concElement.getAttributeValue("concSVO");
                concern.setSvoTag(concernSVO);

                String concernType = concElement.getAttributeValue("concType");
                // concType and concFrequency must be present and numeric, for the same parseInt
                // reason as lastReqID.
                concern.setTypeOfConcern(Integer .parseInt(concernType));
                
                String concernFreq = concElement.getAttributeValue("concFrequency");
                concern.setFrequency(Integer .parseInt(concernFreq));
                
                //get requirements of concern
                parseFromPersistedFileRequirements(concElement, concern);

                //get relationship requirements of concern
                parseFromPersistedFileRelationshipRequirements(concElement, concern);

                //get synonyms
                parseFromPersistedFileSynonyms(concElement, concern);

                //get lexical variations
                parseFromPersistedFileLexVars(concElement, concern);

                //get inside-concerns
                parseFromPersistedFileSubconcerns(concElement, concern);

                // A second element with the same concKey replaces the earlier concern in the map.
                this.concerns.put(concern.getKey(), concern);

            }

            // Relationships first: identifyConflicts counts requirements across the projections
            // built here.
            identifyRelationships();
            identifyConflicts();

        }
        catch (JDOMException e){
        	// Malformed XML is reported with the file path and the parser exception as cause.
        	throw new IllegalStateException("Cannot read " + persistedFilePath, e);
        }
        catch (IOException e){
        	//a persisted file that is no longer there leaves the model empty; the editor still opens
        	if (new File(persistedFilePath).exists())
        		throw new IllegalStateException("Cannot read " + persistedFilePath, e);
        	e.printStackTrace();
        }
    }

    /**
     * Reads the reqsRoot children of a concern element into its plain requirement list. Each
     * child's trimmed text is the requirement content, and reqID, localID and reqType must be
     * numeric attributes. Tagged and RDL-tagged text are regenerated from the first child of
     * ReqTagged rather than stored. When ReqTagged is empty both stay unset, and when ReqTagged is
     * absent the call on it fails.
     */
    private void parseFromPersistedFileRequirements (Element concElement, Concern concern){
        Element reqsRootElement = concElement.getChild("reqsRoot");
        List reqs = reqsRootElement.getChildren();
        Iterator iterReqs = reqs.iterator();
        while(iterReqs.hasNext()){
            Element reqElement = (Element)iterReqs.next();

            String reqID = reqElement.getAttributeValue("reqID");
            String content = reqElement.getTextTrim();
            ConcernRequirement r = new ConcernRequirement(Integer .parseInt(reqID), content);

            String localID = reqElement.getAttributeValue("localID");
            r.setLocalID(Integer.parseInt(localID));

            String type = reqElement.getAttributeValue("reqType");
            r.setTypeOfRequirement(Integer.parseInt(type));


            Element reqTagged = reqElement.getChild("ReqTagged");
            if (!reqTagged.getChildren().isEmpty()){
                // Only the first child is used; it is either a sentence or a parsing unit,
                // matching what the scan stored.
                Element sentenceOrPunit = (Element)reqTagged.getChildren().get(0);
                String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
                r.setTaggedContent(taggedContent);
                // r is passed in after its ID, local ID and type are set.
                String taggedContentRDL = ConversionUtilities.getRequirementContentWithRDLTags(sentenceOrPunit, r);
                r.setTaggedContentRDLFormat(taggedContentRDL);
            }

            concern.addRequirement(r);

        }
    }

    /**
     * Same reading as parseFromPersistedFileRequirements, but from reqsOfConcernRoot and into the
     * list filled by addRequirementOfConcern. That is the list verifyIntersections and
     * identifyConflicts walk.
     */
    private void parseFromPersistedFileRelationshipRequirements (Element concElement, Concern concern){
        Element reqsRootElement = concElement.getChild("reqsOfConcernRoot");
        List reqs = reqsRootElement.getChildren();
        Iterator iterReqs = reqs.iterator();
        while(iterReqs.hasNext()){
            Element reqElement = (Element)iterReqs.next();

            String reqID = reqElement.getAttributeValue("reqID");
            String content = reqElement.getTextTrim();
            ConcernRequirement r = new ConcernRequirement(Integer .parseInt(reqID), content);

            String localID = reqElement.getAttributeValue("localID");
            r.setLocalID(Integer.parseInt(localID));

            String type = reqElement.getAttributeValue("reqType");
            r.setTypeOfRequirement(Integer.parseInt(type));


            Element reqTagged = reqElement.getChild("ReqTagged");
            if (!reqTagged.getChildren().isEmpty()){
                Element sentenceOrPunit = (Element)reqTagged.getChildren().get(0);
                String taggedContent = ConversionUtilities.getRequirementContentWithTags(sentenceOrPunit);
                r.setTaggedContent(taggedContent);
                String taggedContentRDL = ConversionUtilities.getRequirementContentWithRDLTags(sentenceOrPunit, r);
                r.setTaggedContentRDLFormat(taggedContentRDL);
            }

            // Only these requirements get a back reference to their concern; the plain ones read
            // above do not.
            r.setConcern(concern);
            concern.addRequirementOfConcern(r);

        }
    }

    /**
     * Each synRoot child becomes a full Concern read from syn* attributes, with its own two
     * requirement lists. The synonym's own synonym, variation and sub-concern lists are not read.
     * Synonyms are attached to the parent only, not put in the top-level map, so relationship
     * detection never pairs them with other concerns.
     */
    private void parseFromPersistedFileSynonyms (Element concElement, Concern concern){
        Element synRootElement = concElement.getChild("synRoot");
        List synElements = synRootElement.getChildren();
        Iterator iterSyns = synElements.iterator();
        while(iterSyns.hasNext()){
            Element synElement = (Element)iterSyns.next();
            Concern synonym = new Concern();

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
            synonym.setTypeOfConcern(Integer.parseInt(synType));
            
            String synFreq = synElement.getAttributeValue("synFrequency");
            synonym.setFrequency(Integer .parseInt(synFreq));

            parseFromPersistedFileRequirements(synElement, synonym);
            parseFromPersistedFileRelationshipRequirements(synElement, synonym);

            concern.addSynonym(synonym);
        }
    }

    /**
     * Same pattern as the synonym reader, with lexVar* attribute names, attaching each child
     * through addLexicalVariation.
     */
    private void parseFromPersistedFileLexVars(Element concElement, Concern concern){
        Element lexVarRootElement = concElement.getChild("lexVarRoot");
        List lexVarElements = lexVarRootElement.getChildren();
        Iterator iterLexVars = lexVarElements.iterator();
        while(iterLexVars.hasNext()){
            Element lexVarElement = (Element)iterLexVars.next();
            Concern lexVar = new Concern();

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
            lexVar.setTypeOfConcern(Integer.parseInt(lexVarType));
            
            String lexVarFreq = lexVarElement.getAttributeValue("lexVarFrequency");
            lexVar.setFrequency(Integer .parseInt(lexVarFreq));

            parseFromPersistedFileRequirements(lexVarElement, lexVar);
            parseFromPersistedFileRelationshipRequirements(lexVarElement, lexVar);

            concern.addLexicalVariation(lexVar);
        }
    }

    /**
     * Same pattern with subConcern* attribute names. Sub-concerns enter the model only through
     * this persisted path; the word scan never creates them.
     */
    private void parseFromPersistedFileSubconcerns(Element concElement, Concern concern){
        Element subConcernsRootElement = concElement.getChild("subConcernsRoot");
        List subConcernsElements = subConcernsRootElement.getChildren();
        Iterator iterSubConcerns = subConcernsElements.iterator();
        while(iterSubConcerns.hasNext()){
            Element subConcernElement = (Element)iterSubConcerns.next();
            Concern subConcern = new Concern();

            String subConcName = subConcernElement.getAttributeValue("subConcernName");
            subConcern.setName(subConcName);

            String subConcKey = subConcernElement.getAttributeValue("subConcernKey");
            subConcern.setKey(subConcKey);

            String subConcPOS = subConcernElement.getAttributeValue("subConcernPOS");
            subConcern.setPosTag(subConcPOS);

            String subConcSEM = subConcernElement.getAttributeValue("subConcernSEM");
            subConcern.setSemTag(subConcSEM);

            String subConcSVO = subConcernElement.getAttributeValue("subConcernSVO");
            subConcern.setSvoTag(subConcSVO);

            String subConcType = subConcernElement.getAttributeValue("subConcernType");
            subConcern.setTypeOfConcern(Integer.parseInt(subConcType));
            
            String subConcFreq = subConcernElement.getAttributeValue("subConcernFrequency");
            subConcern.setFrequency(Integer.parseInt(subConcFreq));

            parseFromPersistedFileRequirements (subConcernElement, subConcern);
            parseFromPersistedFileRelationshipRequirements (subConcernElement, subConcern);

            concern.addSubConcern(subConcern);
        }
    }

    /**
     * Concerns must exist before relationships can be computed, and relationships before
     * conflicts.
     */
    private void parseFromWMATRIXTaggedFile(){
        identifyConcerns();
        identifyRelationships();
        identifyConflicts();
    }

    /**
     * Walks the root's children. An "s" element is a sentence whose children are words; a "pu"
     * element is a parsing unit whose children are sentences of words. Each non-empty unit gets
     * the next ID starting from 1, and all words of a parsing unit share that one ID. Empty units
     * and elements with other names consume no ID. Example: s, pu with two sentences, empty s, s
     * gives IDs 1, 2, none, 3, and lastRequirementID ends at 4.
     */
    private void identifyConcerns (){
        SAXBuilder builder;
        Document doc;
        Element root;

        try {

            builder = new SAXBuilder();
            File f = new File (inputFileName);
            doc = builder.build(f);
            root = doc.getRootElement();
            List parsingUnits = root.getChildren();
            Iterator iterParsingUnit = parsingUnits.iterator();
            Element pUnit, word;

            int parsingUnitID = 1;
            while (iterParsingUnit.hasNext()){

                pUnit = (Element)iterParsingUnit.next();

                // Tag names are matched ignoring case, so "S" and "PU" are accepted too.
                if (pUnit.getName().equalsIgnoreCase("s")){

                    List words = pUnit.getChildren();

                    // SENTENCE
                    if (!words.isEmpty()){

                        Iterator iterWord = words.iterator();

                        //traverse words
                        while (iterWord.hasNext()){

                            word = (Element)iterWord.next();
                            // false tells identifyDetails that the word's parent is the whole
                            // unit; for parsing units it must look one level higher.
                            identify (word, parsingUnitID, false);

                        }
                        // Incremented only after a non-empty sentence, so every word of the
                        // sentence shares one requirement ID.
                        parsingUnitID++;
                    }
                }
                else if (pUnit.getName().equalsIgnoreCase("pu")){
                    List sentences = pUnit.getChildren();
                    if (!sentences.isEmpty()){
                        Iterator iterSentence = sentences.iterator();

                        //traverse sentences
                        while (iterSentence.hasNext()){

                            Element sentence = (Element)iterSentence.next();

                            List words = sentence.getChildren();
                            Iterator iterWord = words.iterator();

                            //traverse words
                            while (iterWord.hasNext()){

                                word = (Element)iterWord.next();
                                identify (word, parsingUnitID, true);

                            }
                        }
                        // One ID for the whole parsing unit, however many sentences it holds.
                        parsingUnitID++;
                    }

                }
                // Set after each root child, so it ends at the next unused ID; with no root
                // children it keeps its previous value.
                lastRequirementID = parsingUnitID;
            }

        }
        catch(JDOMException e) {
            // A parse failure is wrapped with the input path.
            throw new IllegalStateException("Cannot parse " + inputFileName, e);
        }

        catch (Exception e){
            // Every other failure in the scan, runtime exceptions from the helpers included, is
            // wrapped the same way, so callers see a single exception type.
            throw new IllegalStateException("Cannot parse " + inputFileName, e);
        }

    }

    /**
     * Classifies one word and hands it to identifyDetails. A lexicon match gives the
     * non-functional early-aspect type and suppresses the other two tests. Otherwise an NN1 or NN2
     * POS tag gives the noun-based type, and an action-verb tag gives the functional early-aspect
     * type. The noun and verb tests are independent, so a word passing both would be handed over
     * twice. Every word needs a pos attribute, since equals is called on it.
     */
    private void identify (Element argWord, int argSentenceID, boolean isParsingUnit){
        String wordPOS = argWord.getAttributeValue("pos");
        boolean isEarlyAspect = false;
        
        String eaType = lexicon.isEarlyAspect(argWord);
        if (eaType != null){
            isEarlyAspect = true;
            identifyDetails (argWord, argSentenceID, Concern.CONCERN_TYPE_IS_NORMAL_NON_FUNC_EA, isParsingUnit);
        }

        if ((wordPOS.equals("NN1") || wordPOS.equals("NN2")) && (!isEarlyAspect)){
            identifyDetails (argWord, argSentenceID, Concern.CONCERN_TYPE_IS_NORMAL_NOUN_BASED, isParsingUnit);
        }

        if (PosSemTagHandler.isActionVerb(wordPOS) && (!isEarlyAspect) ){
            identifyDetails (argWord, argSentenceID, Concern.CONCERN_TYPE_IS_NORMAL_FUNC_EA, isParsingUnit);
        }
    }

    /**
     * Records one word occurrence. The requirement text and tags come from the word's sentence, or
     * from the whole parsing unit (the sentence's parent) when isParsingUnit is set. If the
     * lower-cased word is already a concern key, the unit is added as a requirement of that
     * concern and the passed type is ignored, so the first classification of a word sticks.
     * Otherwise a new concern is created, unless the word is taken as a synonym or lexical
     * variation of an existing one.
     */
    private void identifyDetails (Element argWord, int argSentenceID, int typeOfConcern, boolean isParsingUnit){
        String wordPOS = argWord.getAttributeValue("pos");
        String wordSEM = argWord.getAttributeValue("sem");
        String wordSVO = argWord.getAttributeValue("svo");
        String wordContent = argWord.getText();
        String contentSentenceWithTags = "";
        String sentence = "";

        if (isParsingUnit){
            contentSentenceWithTags = ConversionUtilities.getParsingUnitContentWithTags(argWord.getParentElement().getParentElement());
            sentence = getParsingUnitContent(argWord.getParentElement().getParentElement(), wordSEM);
        }
        else {
            contentSentenceWithTags = ConversionUtilities.getSentenceContentWithTags(argWord.getParentElement());
            sentence = getSentenceContent(argWord.getParentElement(), wordSEM);
        }
                
        // Lower-casing merges case variants: "Users" and "users" both map to key "users" and share
        // one concern.
        String key = wordContent.toLowerCase();

        if (this.concerns.containsKey(key)){
            Concern concern = (Concern)concerns.get(key);
            ConcernRequirement requirement = new ConcernRequirement (argSentenceID, sentence);
            requirement.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_INPUT_FILE);
            requirement.setTaggedContent(contentSentenceWithTags);
            // A repeated word in the same unit does not add that unit a second time; the RDL text
            // is computed only for a requirement that is actually added.
            if (!concern.contains(requirement)){
                concern.addRequirement(requirement);
                                
                String rdlTaggedContent = "";
                if (isParsingUnit){
                    rdlTaggedContent = ConversionUtilities.getParsingUnitContentWithRDLTags(argWord.getParentElement().getParentElement(), requirement);
                }
                else {
                    rdlTaggedContent = ConversionUtilities.getSentenceContentWithRDLTags(argWord.getParentElement(), requirement, false);
                }
                requirement.setTaggedContentRDLFormat(rdlTaggedContent);
                
                // The same requirement object goes into both lists, so the plain and relationship
                // entries for this unit are one instance.
                if (!concern.containsRequirementOfConcern(requirement)) {
                    concern.addRequirementOfConcern(requirement);
                }
            }
        }
        else {
            // When this returns true the word has already been attached under an existing concern,
            // so no top-level concern is created for it.
            if (!isSynonymOrLexicalVariation(argWord, sentence, argSentenceID, contentSentenceWithTags, isParsingUnit)){
            	
            	Concern concern = new Concern ();
                
                concern.setKey(key);
                concern.setName(wordContent);
                concern.setPosTag(wordPOS);
                concern.setSemTag(wordSEM);
                concern.setSvoTag(wordSVO);
                concern.setTypeOfConcern(typeOfConcern);

                // The unit ID is the requirement ID, so all concerns found in one unit hold
                // requirements with the same ID; verifyIntersections relies on such matches to
                // relate concerns.
                ConcernRequirement requirement = new ConcernRequirement (argSentenceID, sentence);
                requirement.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_INPUT_FILE);
                requirement.setTaggedContent(contentSentenceWithTags);
                
                concern.addRequirement(requirement);
                
                String rdlTaggedContent = "";
                if (isParsingUnit){
                    rdlTaggedContent = ConversionUtilities.getParsingUnitContentWithRDLTags(argWord.getParentElement().getParentElement(), requirement);
                }
                else {
                    rdlTaggedContent = ConversionUtilities.getSentenceContentWithRDLTags(argWord.getParentElement(), requirement, false);
                }
                requirement.setTaggedContentRDLFormat(rdlTaggedContent);
                
                if (!concern.containsRequirementOfConcern(requirement)) {
                    concern.addRequirementOfConcern(requirement);
                }
                // Stored under its lower-cased key, the key later occurrences look up.
                this.concerns.put(concern.getKey(),concern);
            }
        }

    }

    /**
     * Rebuilds readable text from a sentence's word elements. A second cursor over a cloned word
     * list runs one position ahead: for each word it holds the clone element after it, and for the
     * last word it stays on the last clone element. When that look-ahead element's sem tag is
     * PUNC, the handled punctuation text is appended instead of a space. Otherwise a space follows
     * unless the word is exceptional. The cloned list must be non-empty and every clone element
     * needs a sem attribute.
     */
    private String getSentenceContent (Element argSentence, String argWordSEM){
        String returnValue = "";
        StringBuffer sb = new StringBuffer();
        List words = argSentence.getChildren();
        Iterator iter = words.iterator();
        List clone = ConversionUtilities.cloneListofWordsInSentence (argSentence);
        Iterator iterClone = clone.iterator();
        // Read before the loop so the first word already sees the look-ahead element.
        Element auxClone = (Element)iterClone.next();
        while (iter.hasNext()){
            Element word = (Element)iter.next();
            sb.append(word.getText());
            // Not advanced for the last word, so the final comparison uses the last clone element
            // rather than running past the list.
            if (iter.hasNext()){
                auxClone = (Element)iterClone.next();
            }
            if (!auxClone.getAttributeValue("sem").equalsIgnoreCase("PUNC")){
            	if (!PosSemTagHandler.isExceptionalWord(word.getText())){
            		sb.append(" ");
            	}
            }
            else {
                sb.append(PosSemTagHandler.handlePunctuation(auxClone.getText()));
            }
        }
        returnValue = sb.toString();
        return returnValue;
    }

    /**
     * Concatenates each sentence's text with a trailing space; argWordSEM is only passed on.
     */
    private String getParsingUnitContent (Element argParsingUnit, String argWordSEM){
        String returnValue = "";
        StringBuffer sb = new StringBuffer();

        List sentences = argParsingUnit.getChildren();
        Iterator iterSentence = sentences.iterator();
        //traverse sentences
        while (iterSentence.hasNext()){
            Element sentence = (Element)iterSentence.next();
            sb.append(getSentenceContent(sentence, argWordSEM) + " ");
        }
        returnValue = sb.toString();
        return returnValue;
    }

    /**
     * Searches the concerns, in key order, for the first one the word is related to. The tests run
     * in a fixed order: same stem, then same lemma, then synonym. On a match it finds or creates
     * the word's child concern under that concern, keyed by the lower-cased word. It adds the unit
     * as a requirement to the parent concern if absent, and separately to the child, then stops.
     * Returns true only when a match was found.
     */
    private boolean  isSynonymOrLexicalVariation (Element argWord, String requirementContent, int argSentenceID, String contentRequirementWithTags, boolean isParsingUnit){
        boolean returnValue = false;
        String wordContent = argWord.getText();
        String wordPOS = argWord.getAttributeValue("pos");
        String wordSEM = argWord.getAttributeValue("sem");
        String wordSVO = argWord.getAttributeValue("svo");
        Iterator iter = concerns.values().iterator();

        // search the FIRST OCCURRENCE of synonym or lexical variation of concern in collection of identified concerns
        while (iter.hasNext()){
            Concern concern = (Concern)iter.next();
            Concern cLex;
            ConcernRequirement req;
            ConcernRequirement reqLex; 
            String rdlTaggedContent;

            // same stem as an existing concern: record it as a lexical variation
            if (SynonetNLPProxy.isSameStem(wordContent, concern.getName())){
                cLex = new Concern();


                String key = wordContent.toLowerCase();

                cLex.setKey(key);
                cLex.setName(wordContent);
                cLex.setPosTag(wordPOS);
                cLex.setSemTag(wordSEM);
                cLex.setSvoTag(wordSVO);

                cLex.setTypeOfConcern(Concern.CONCERN_TYPE_IS_LEXICAL_VARIATION);

                // An existing child with the same identity is reused, so repeated occurrences
                // accumulate requirements on one variation instead of creating new ones.
                if (!concern.containsLexicalVariation(cLex)){
                    concern.addLexicalVariation(cLex);
                }
                else {
                    cLex = concern.searchLexicalVariation(cLex);
                }

                req = new ConcernRequirement (argSentenceID, requirementContent);
                req.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_INPUT_FILE);
                req.setTaggedContent(contentRequirementWithTags);

                // The parent concern gets the unit as a requirement too, so relationship
                // detection, which only pairs top-level concerns, still sees the variant's
                // occurrences.
                if (!concern.contains(req)){
                    concern.addRequirement(req);
                    
                    rdlTaggedContent = "";
                    if (isParsingUnit){
                        rdlTaggedContent = ConversionUtilities.getParsingUnitContentWithRDLTags(argWord.getParentElement().getParentElement(), req);
                    }
                    else {
                        rdlTaggedContent = ConversionUtilities.getSentenceContentWithRDLTags(argWord.getParentElement(), req, false);
                    }
                    req.setTaggedContentRDLFormat(rdlTaggedContent);
                    
                    if (!concern.containsRequirementOfConcern(req)){
                        concern.addRequirementOfConcern(req);
                    }
                }

                // The test uses the parent's requirement, but a distinct reqLex object is added,
                // so the parent and child never share a requirement instance.
                if (!cLex.contains(req)){
                    reqLex = new ConcernRequirement (argSentenceID, requirementContent);
                    reqLex.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_INPUT_FILE);
                    reqLex.setTaggedContent(contentRequirementWithTags);
                    cLex.addRequirement(reqLex);
                    
                    rdlTaggedContent = "";
                    if (isParsingUnit){
                        rdlTaggedContent = ConversionUtilities.getParsingUnitContentWithRDLTags(argWord.getParentElement().getParentElement(), reqLex);
                    }
                    else {
                        rdlTaggedContent = ConversionUtilities.getSentenceContentWithRDLTags(argWord.getParentElement(), reqLex, false);
                    }
                    reqLex.setTaggedContentRDLFormat(rdlTaggedContent);
                    
                    if (!cLex.containsRequirementOfConcern(reqLex)){
                        cLex.addRequirementOfConcern(reqLex);
                    }
                }

                // Break makes the first matching concern in key order the only one updated, even
                // if a later concern would also match.
                returnValue = true;
                break;
            }
            // same lemma as an existing concern: also a lexical variation
            else if (SynonetNLPProxy.isSameLemma(wordContent, wordPOS, concern.getName(), concern.getPosTag())){
                // Same handling as the stem branch. The lemma test is the only one that also
                // compares the two words' POS tags.
                cLex = new Concern();


                String key = wordContent.toLowerCase();

                cLex.setKey(key);
                cLex.setName(wordContent);
                cLex.setPosTag(wordPOS);
                cLex.setSemTag(wordSEM);
                cLex.setSvoTag(wordSVO);

                cLex.setTypeOfConcern(Concern.CONCERN_TYPE_IS_LEXICAL_VARIATION);

                if (!concern.containsLexicalVariation(cLex)){
                    concern.addLexicalVariation(cLex);
                }
                else {
                    cLex = concern.searchLexicalVariation(cLex);
                }

                req = new ConcernRequirement (argSentenceID, requirementContent);
                req.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_INPUT_FILE);
                req.setTaggedContent(contentRequirementWithTags);

                if (!concern.contains(req)){
                    concern.addRequirement(req);
                    
                    rdlTaggedContent = "";
                    if (isParsingUnit){
                        rdlTaggedContent = ConversionUtilities.getParsingUnitContentWithRDLTags(argWord.getParentElement().getParentElement(), req);
                    }
                    else {
                        rdlTaggedContent = ConversionUtilities.getSentenceContentWithRDLTags(argWord.getParentElement(), req, false);
                    }
                    req.setTaggedContentRDLFormat(rdlTaggedContent);
                    
                    if (!concern.containsRequirementOfConcern(req)){
                        concern.addRequirementOfConcern(req);
                    }
                }

                if (!cLex.contains(req)){
                    reqLex = new ConcernRequirement (argSentenceID, requirementContent);
                    reqLex.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_INPUT_FILE);
                    reqLex.setTaggedContent(contentRequirementWithTags);
                    cLex.addRequirement(reqLex);
                    
                    rdlTaggedContent = "";
                    if (isParsingUnit){
                        rdlTaggedContent = ConversionUtilities.getParsingUnitContentWithRDLTags(argWord.getParentElement().getParentElement(), reqLex);
                    }
                    else {
                        rdlTaggedContent = ConversionUtilities.getSentenceContentWithRDLTags(argWord.getParentElement(), reqLex, false);
                    }
                    reqLex.setTaggedContentRDLFormat(rdlTaggedContent);
                    
                    if (!cLex.containsRequirementOfConcern(reqLex)){
                        cLex.addRequirementOfConcern(reqLex);
                    }
                }

                returnValue = true;
                break;
            }
            else if (SynonetNLPProxy.isSynonym(wordContent, concern.getName())){
                Concern cSyn = new Concern();


                String key = wordContent.toLowerCase();

                cSyn.setKey(key);
                cSyn.setName(wordContent);
                cSyn.setPosTag(wordPOS);
                cSyn.setSemTag(wordSEM);
                cSyn.setSvoTag(wordSVO);

                // Stored through addSynonym and searchSynonym rather than the lexical-variation
                // methods, otherwise handled like the branches above.
                cSyn.setTypeOfConcern(Concern.CONCERN_TYPE_IS_SYNONYM);

                if (!concern.containsSynonym(cSyn)){
                    concern.addSynonym(cSyn);
                }
                else {
                    cSyn = concern.searchSynonym(cSyn);
                }

                req = new ConcernRequirement (argSentenceID, requirementContent);
                req.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_INPUT_FILE);
                req.setTaggedContent(contentRequirementWithTags);

                if (!concern.contains(req)){
                    concern.addRequirement(req);
                    rdlTaggedContent = "";
                    if (isParsingUnit){
                        rdlTaggedContent = ConversionUtilities.getParsingUnitContentWithRDLTags(argWord.getParentElement().getParentElement(), req);
                    }
                    else {
                        rdlTaggedContent = ConversionUtilities.getSentenceContentWithRDLTags(argWord.getParentElement(), req, false);
                    }
                    req.setTaggedContentRDLFormat(rdlTaggedContent);
                    if (!concern.containsRequirementOfConcern(req)){
                        concern.addRequirementOfConcern(req);
                    }
                }

                if (!cSyn.contains(req)){
                    // As with reqLex, the synonym child gets its own requirement object for the
                    // same unit.
                    ConcernRequirement reqSyn = new ConcernRequirement (argSentenceID, requirementContent);
                    reqSyn.setTypeOfRequirement(ConcernRequirement.REQUIREMENT_TYPE_INPUT_FILE);
                    reqSyn.setTaggedContent(contentRequirementWithTags);
                    cSyn.addRequirement(reqSyn);
                    rdlTaggedContent = "";
                    if (isParsingUnit){
                        rdlTaggedContent = ConversionUtilities.getParsingUnitContentWithRDLTags(argWord.getParentElement().getParentElement(), reqSyn);
                    }
                    else {
                        rdlTaggedContent = ConversionUtilities.getSentenceContentWithRDLTags(argWord.getParentElement(), reqSyn, false);
                    }
                    reqSyn.setTaggedContentRDLFormat(rdlTaggedContent);
                    
                    if (!cSyn.containsRequirementOfConcern(reqSyn)){
                        cSyn.addRequirementOfConcern(reqSyn);
                    }
                }

                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

    public Req2IntModelParser filterIntermediateModel (int filter){
        return null;
    }

    /**
     * Returns the live map; changes made through it are not followed by recomputation of
     * projections or conflicts.
     */
    public Map getConcerns() {
        return concerns;
    }

    /**
     * Adds to the plain requirement list and bumps the ID counter by one, without recomputing
     * relationships or conflicts.
     */
    public void addRequirementInConcern (Concern concern, ConcernRequirement requirement){
        concern.addRequirement(requirement);
        this.lastRequirementID++;
    }

    /**
     * Rejects a concern whose key is already present, leaving the map unchanged; a successful add
     * also skips recomputation.
     */
    public void addConcern (Concern concern) throws BusinessException{
        if (!this.existConcern(concern)) {
            concerns.put(concern.getKey(), concern);
        }
        else {
            throw new BusinessException ("CONCERN ALREADY EXISTS");
        }
    }

    private boolean existConcern (Concern concern){
        return concerns.containsKey(concern.getKey());
    }

    /**
     * Removal is by key, so any concern object with the same key removes the stored one; its
     * synonym and variation children go with it.
     */
    public void deleteConcern (Concern concern){
        this.concerns.remove(concern.getKey());
        this.identifyRelationships();
        this.identifyConflicts();
    }

    /**
     * Calls removeRequirement alone, while moveRequirementsToConcern also calls
     * removeRequirementOfConcern; projections and conflicts are then rebuilt.
     */
    public void deleteRequirementFromConcern (Concern concern, ConcernRequirement requirement){
        concern.removeRequirement(requirement);
        this.identifyRelationships();
        this.identifyConflicts();
    }

    /**
     * Makes the given concern the only holder of a requirement by removing equal requirements from
     * every other concern's plain list. Non-functional early-aspect concerns are skipped and keep
     * theirs. At most one equal entry is removed per concern, because of the break.
     */
    public void assignRequirementToUniqueConcern (ConcernRequirement reqToBeAssigned, Concern concernAssignedTo){
        Iterator iter = this.concerns.values().iterator();
        while (iter.hasNext()){
            Concern c = (Concern)iter.next();

            if (!(c.equals(concernAssignedTo)) && (c.getTypeOfConcern()!= Concern.CONCERN_TYPE_IS_NORMAL_NON_FUNC_EA)){
                Iterator iter2 = c.getRequirements().values().iterator();
                ConcernRequirement req;
                while (iter2.hasNext()){
                    req = (ConcernRequirement)iter2.next();
                    if (req.equals(reqToBeAssigned)){
                        c.removeRequirement(req);
                        break;
                    }
                }
            }
        }
        this.identifyRelationships();
        this.identifyConflicts();
    }

    /**
     * Folds each listed concern into the target: its plain and relationship requirements are added
     * to the target, the concern itself becomes a synonym of the target, and it is then removed
     * from the map. Each deleteConcern call already recomputes relationships and conflicts, and
     * they are recomputed once more at the end.
     */
    public void mergeConcerns (Collection concernsToBeMerged, Concern target){
        Iterator iterConcerns = concernsToBeMerged.iterator();
        Concern c;
        Iterator iterReqs, iterRelReqs;
        ConcernRequirement req, relReq;
        while (iterConcerns.hasNext()){
            c = (Concern) iterConcerns.next();

            iterReqs = c.getRequirements().values().iterator();
            while (iterReqs.hasNext()){
                req = (ConcernRequirement)iterReqs.next();
                target.addRequirement(req);
            }

            iterRelReqs = c.getRelationshipRequirements().values().iterator();
            while (iterRelReqs.hasNext()){
                relReq = (ConcernRequirement)iterRelReqs.next();
                target.addRequirementOfConcern(relReq);
            }

            target.addSynonym(c);
            this.deleteConcern(c);
        }
        this.identifyRelationships();
        this.identifyConflicts();
    }

    /**
     * Linear scan with a case-sensitive equals on the name, returning the first match in key order
     * or null. The argument must not be null, since equals is called on it.
     */
    public Concern searchConcernByName (String concerName){
        Concern returnValue = null;
        Iterator iterConcerns = this.concerns.values().iterator();
        Concern c;
        while (iterConcerns.hasNext()){
            c = (Concern) iterConcerns.next();
            if (concerName.equals(c.getName())){
                returnValue = c;
                break;
            }
        }
        return returnValue;
    }

    /**
     * Each requirement is added to both lists of the target before being removed from both lists
     * of the initial concern. Relationships and conflicts are recomputed once after all moves.
     */
    public void moveRequirementsToConcern (Collection requirements, Concern initial, Concern target){
        Iterator iterReqs = requirements.iterator();
        ConcernRequirement req;
        while (iterReqs.hasNext()){
            req = (ConcernRequirement)iterReqs.next();
            target.addRequirement(req);
            target.addRequirementOfConcern(req);

            initial.removeRequirement(req);
            initial.removeRequirementOfConcern(req);
        }
        this.identifyRelationships();
        this.identifyConflicts();
    }

    /**
     * Rebuilds all projections from scratch. For every ordered pair of distinct concerns it
     * collects the relationship requirements they share. When the set is non-empty, an element
     * naming the other concern and listing those requirements is added to the first concern's
     * projection. Example: A holds {1,2}, B holds {2,3} and C holds {2}. A's projection then gets
     * elements B[2] and C[2], B's gets A[2] and C[2], and C's gets A[2] and B[2].
     */
    private void identifyRelationships (){
        // Clearing first keeps stale elements from a previous run, or from deleted concerns, out
        // of the new projections.
        cleanAllConcernsRelationships();

        // A separate list of the same Concern objects drives the inner loop while the outer loop
        // iterates the map.
        Collection clonedConcerns = cloneConcerns();
        Iterator iter = this.concerns.values().iterator();
        while (iter.hasNext()) {
            Concern concern = (Concern)iter.next();
            Iterator iterClone = clonedConcerns.iterator();
            while (iterClone.hasNext()){
                Concern cloned = (Concern)iterClone.next();
                // Skips pairing a concern with itself, which would otherwise match all of its own
                // requirements.
                if (!concern.equals(cloned)){
                    Collection colResult = verifyIntersections(concern, cloned);
                    if (!colResult.isEmpty()){
                        ConcernProjection projection = concern.getProjection();

                        // A projection is created only when the concern gets its first shared
                        // requirement; concerns sharing nothing keep a null projection.
                        if (projection == null){
                            projection = new ConcernProjection(concern);

                        }

                        ConcernProjectionElement element = new ConcernProjectionElement(cloned, projection);

                        Iterator iterCol = colResult.iterator();
                        while(iterCol.hasNext()){
                            ConcernRequirement req = (ConcernRequirement)iterCol.next();
                            element.addProjectionElementRequirement(req);

                        }
                        projection.addProjectionElement(element);
                    }
                }
            }
        }
    }

    private void cleanAllConcernsRelationships (){
        Iterator iter = this.concerns.values().iterator();
        while (iter.hasNext()) {
            Concern concern = (Concern)iter.next();
            concern.setProjection(null);
        }
    }

    /**
     * Rebuilds conflicts after projections exist. A relationship requirement of a concern is a
     * conflict point when it appears in at least two elements of that concern's projection, that
     * is, when it is shared with two or more other concerns. In the A, B, C example, requirement 2
     * lies in A's elements B and C, so A gets a conflict on it. Requirement 1, held by A alone,
     * does not.
     */
    private void identifyConflicts (){
        cleanAllConcernsConflicts();

        Iterator iterConcerns = this.concerns.values().iterator();
        Concern concern;
        ConcernRequirement req;
        Iterator iterReqs;
        while (iterConcerns.hasNext()){
            concern = (Concern)iterConcerns.next();
            iterReqs = concern.getRelationshipRequirements().values().iterator();
            while (iterReqs.hasNext()){
                req = (ConcernRequirement)iterReqs.next();
                if (isConflictingPoint(req, concern)) {
                    ConcernConflict conflict = concern.getConflict();

                    if (conflict == null) {
                        conflict = new ConcernConflict(concern);
                    }
                    // The guard keeps a requirement from being listed twice in one conflict.
                    if (!conflict.containsRequirement(req)){
                        conflict.addConflictingRequirement(req);
                    }
                }
            }
        }
    }

    private void cleanAllConcernsConflicts(){

        Iterator iter = this.concerns.values().iterator();
        while (iter.hasNext()) {
            Concern concern = (Concern)iter.next();
            concern.setConflict(null);
        }
    }

    /**
     * Counts the projection elements containing the requirement; with no projection the count is 0
     * and the answer is false.
     */
    private boolean isConflictingPoint (ConcernRequirement requirement, Concern concern){
        ConcernProjectionElement element;
        ConcernProjection projection;
        boolean returnValue = false;
        int count = 0;
        projection = concern.getProjection();
        if (projection != null){
            Iterator iter = projection.getProjectionElements().iterator();
            while (iter.hasNext()){
                element = (ConcernProjectionElement)iter.next();
                if (element.containsRequirement(requirement)){
                    count++;
                }
            }
        }
        if (count >=2){
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Returns the relationship requirements of concern that also appear among target's
     * relationship requirements. A match is only kept when concern also contains it, and the entry
     * added is concern's own requirement found by its ID as a string. Both maps must be TreeMaps,
     * or the casts fail. The cost is the product of the two list sizes.
     */
    private Collection verifyIntersections (Concern concern, Concern target){
        Collection result = new ArrayList();
        TreeMap reqsOfCol1, reqsOfCol2;
        reqsOfCol1 = (TreeMap)concern.getRelationshipRequirements();
        reqsOfCol2 = (TreeMap)target.getRelationshipRequirements();

        Iterator iter1 = reqsOfCol1.values().iterator();
        while (iter1.hasNext()) {
            ConcernRequirement req1 = (ConcernRequirement)iter1.next();
            Iterator iter2 = reqsOfCol2.values().iterator();
            while (iter2.hasNext()) {
                ConcernRequirement req2 = (ConcernRequirement)iter2.next();
                if (req1.equals(req2)){
                    if (concern.contains(req1)){
                        result.add(concern.searchRequirementByID(req1.getId() + ""));
                        // One match per requirement of concern is enough, so the inner scan stops
                        // there.
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Shallow copy: the list holds the same Concern objects as the map, not copies.
     */
    private Collection cloneConcerns (){
        Collection returnCol = new ArrayList();
        Iterator iter = this.concerns.values().iterator();
        while (iter.hasNext()){
            returnCol.add(iter.next());
        }
        return returnCol;
    }


    /**
     * Only stored and returned here.
     */
    public int getFilterConcernsValue() {
        return filterConcernsValue;
    }

    public void setFilterConcernsValue(int filterConcernsValue) {
        this.filterConcernsValue = filterConcernsValue;
    }

    /**
     * Next requirement ID as left by scanning, loading or addRequirementInConcern.
     */
    public int getLastRequirementID() {
        return lastRequirementID;
    }

    /**
     * Overwrites the counter with no range check.
     */
    public void setLastRequirementID(int lastRequirementID) {
        this.lastRequirementID = lastRequirementID;
    }
}
