/*
 * Builds an in-memory lookup table that maps short semantic tag codes to TagEntry objects, each
 * made from the code and a readable definition, and answers membership and lookup queries against
 * it. A single instance is created lazily by getIntance. Its private constructor runs initialize,
 * which fills the table once with hard-coded code and definition pairs, so the table is complete
 * before any caller gets the object. After that, containsSemTag and getValueSemanticTag only read
 * the table, and no shown method adds or removes entries. Keys must match exactly, so callers have
 * to pass codes in the same spelling and case as written here.
 */
package zalleVik.businessLogic.core.lexicon;

import java.util.Hashtable;

/**
 * Holds one shared table of tag definitions. Callers reach it only through getIntance, because the
 * constructor is private.
 */
public class SemTagValues {
	/**
	 * The one object handed out by getIntance. It is null until the first call, then keeps the
	 * same object for the rest of the run, since nothing shown resets it.
	 */
	private static SemTagValues instance;
	/**
	 * Maps each tag code to its entry. It has package-private access, so classes in the same
	 * package can read or change it directly without going through containsSemTag or
	 * getValueSemanticTag. Hashtable rejects null keys and values, and iterating it does not
	 * follow the order in which initialize inserted the codes.
	 */
	Hashtable<String, TagEntry> allValues = new Hashtable<String, TagEntry>();

	/**
	 * Returns the shared table holder. The first call constructs it, which runs the whole
	 * initialize fill. Every later call returns that same object without rebuilding the table, so
	 * the cost of the fill is paid once.
	 */
	public static SemTagValues getIntance() {
		// The null check decides whether the table still has to be built. Once instance is
		// assigned, this branch is skipped and the existing object, with its filled table, is
		// returned.
		if (instance == null)
			instance = new SemTagValues();
		// The returned object already has a complete table, because the constructor finishes
		// initialize before the assignment to instance takes effect.
		return instance;

	}

	/**
	 * Private, so the only way to get an object is getIntance, and the table is filled through
	 * this single path.
	 */
	private SemTagValues() {
		// Fills allValues before the constructor returns. No caller can see an empty or
		// half-filled table through getIntance.
		initialize();
	}

	/**
	 * Fills the table with fixed pairs. Each block repeats four steps: set tag, set definition,
	 * wrap both in a new TagEntry, and put it under tag. The three locals are reused, so a new
	 * block must assign both tag and definition before building its entry, or it silently inherits
	 * the previous block's value. The order of the blocks does not affect lookups, because
	 * Hashtable keeps no order. Order matters only when the same key is put twice, in which case
	 * the later put replaces the earlier entry.
	 */
	private void initialize() {
		// Tags from here on follow a dotted pattern: a letter, a number, then optional ".n" or
		// ".n.n" parts. No link between parent and child entries is stored. The hierarchy exists
		// only in the spelling of the keys, and lookups never walk up it. For example, A1.1.1 and
		// A1.1.2 are put below but A1.1 is not, so containsSemTag("A1.1.1") is true and
		// containsSemTag("A1.1") is false.
		String tag = "A1", definition = "GENERAL AND ABSTRACT TERMS";
		TagEntry tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1
		tag = "A1.1.1";
		definition = "General actions, making etc.";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.1.1
		tag = "A1.1.2";
		definition = "Damaging and destroying";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.1.2
		tag = "A1.2";
		definition = "Suitability";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.2
		tag = "A1.3";
		definition = "Caution";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.3
		tag = "A1.4";
		definition = "Chance, luck";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.4
		tag = "A1.5";
		definition = "Use";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.5
		tag = "A1.5.1";
		definition = "Using";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.5.1
		tag = "A1.5.2";
		definition = "Usefulness";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.5.2
		tag = "A1.6";
		definition = "Physical, mental";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.6
		tag = "A1.7";
		definition = "Constraint";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.7
		tag = "A1.8";
		definition = "Inclusion, Exclusion";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.8
		tag = "A1.9";
		definition = "Avoiding";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A1.9
		// A2 and its children A2.1 and A2.2 are three separate keys. A query for "A2.1" returns
		// only the "Affect: Modify, change" entry, never the "Affect" entry of its parent.
		tag = "A2";
		definition = "Affect";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A2
		tag = "A2.1";
		definition = "Affect: Modify, change";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A2.1
		tag = "A2.2";
		definition = "Affect: Cause, Connected";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A2.2
		tag = "A3";
		definition = "Being";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A3
		tag = "A4";
		definition = "Classification";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A4
		tag = "A4.1";
		definition = "Generally kinds, groups, examples";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A4.1
		tag = "A4.2";
		definition = "Particular, general: detail";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A4.2
		tag = "A5";
		definition = "Evaluation";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A5
		tag = "A5.1";
		definition = "Evaluation: Good, bad";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A5.1
		tag = "A5.2";
		definition = "Evaluation: True, false";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A5.2
		tag = "A5.3";
		definition = "Evaluation: Accuracy";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A5.3
		tag = "A5.4";
		definition = "Evaluation: Authenticity";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A5.4
		tag = "A6";
		definition = "Comparing";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A6
		tag = "A6.1";
		definition = "Comparing: Similar, different";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A6.1
		tag = "A6.2";
		definition = "Comparing: Usual, unusual";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A6.2
		tag = "A6.3";
		definition = "Comparing: Variety";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A6.3
		tag = "A7";
		definition = "Definite (modals)";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A7
		tag = "A8";
		definition = "Seem";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A8
		tag = "A9";
		definition = "Getting and giving, possession";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A9
		// Numbers after the letter are part of the string key, not numeric values. "A10" and "A1"
		// are different keys, and there is no prefix matching, so a lookup for "A10" never falls
		// back to "A1" even if A10 were absent.
		tag = "A10";
		definition = "Open, closed: Hiding, Hidden: Finding, Showing";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A10
		tag = "A11";
		definition = "Importance";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A11
		tag = "A11.1";
		definition = "Importance: Important";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A11.1
		tag = "A11.2";
		definition = "Importance: Noticeability";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A11.2
		tag = "A12";
		definition = "Easy/difficult";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A12
		// A13 has seven children, A13.1 to A13.7. Each is reached only by its full code; asking
		// for "A13" returns the general "Degree" entry and nothing about the children.
		tag = "A13";
		definition = "Degree";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A13
		tag = "A13.1";
		definition = "Degree: Non-specific";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A13.1
		tag = "A13.2";
		definition = "Degree: Maximizers";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A13.2
		tag = "A13.3";
		definition = "Degree: Boosters";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A13.3
		tag = "A13.4";
		definition = "Degree: Approximators";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A13.4
		tag = "A13.5";
		definition = "Degree: Compromisers";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A13.5
		tag = "A13.6";
		definition = "Degree: Diminishers";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A13.6
		tag = "A13.7";
		definition = "Degree: Minimizers";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A13.7
		tag = "A14";
		definition = "Exclusivizers, particularizers";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A14
		tag = "A15";
		definition = "Safety, Danger";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// A15
		// From B1 on, many letter groups have only top-level codes with no dotted children. A
		// lookup such as "B1.1" finds nothing because no such key is put.
		tag = "B1";
		definition = "Anatomy and physiology";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// B1
		tag = "B2";
		definition = "Health and disease";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// B2
		tag = "B3";
		definition = "medicines and medical treatment";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// B3
		tag = "B4";
		definition = "Cleaning and personal care";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// B4
		tag = "B5";
		definition = "Clothes and personal belongings";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// B5
		tag = "C1";
		definition = "Arts and crafts";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// C1
		// Definition text is stored as written, including its mixed capitalisation. Any display or
		// comparison of definitions sees exactly these strings.
		tag = "E1";
		definition = "EMOTIONAL ACTIONS, STATES AND PROCESSES General";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// E1
		tag = "E2";
		definition = "Liking";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// E2
		tag = "E3";
		definition = "Calm, Violent, Angry";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// E3
		tag = "E4";
		definition = "Happy, sad";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// E4
		tag = "E4.1";
		definition = "Happy, sad: Happy";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// E4.1
		tag = "E4.2";
		definition = "Happy, sad: Contentment";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// E4.2
		tag = "E5";
		definition = "Fear, bravery, shock";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// E5
		tag = "E6";
		definition = "Worry, concern, confident";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// E6
		tag = "F1";
		definition = "Food";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// F1
		tag = "F2";
		definition = "Drinks";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// F2
		tag = "F3";
		definition = "Cigarettes and drugs";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// F3
		tag = "F4";
		definition = "Farming and Horticulture";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// F4
		// G1 is followed by G1.1 and G1.2, then G2 with its own children. Keys are put one at a
		// time, so adding a new child means adding a full block here with its exact code; nothing
		// is derived from the parent.
		tag = "G1";
		definition = "Government, Politics and elections";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// G1
		tag = "G1.1";
		definition = "Government etc.";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// G1.1
		tag = "G1.2";
		definition = "Politics";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// G1.2
		tag = "G2";
		definition = "Crime, law and order";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// G2
		tag = "G2.1";
		definition = "Crime, law and order: Law and order";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// G2.1
		tag = "G2.2";
		definition = "General ethics";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// G2.2
		tag = "G3";
		definition = "Warfare, defence and the army: weapons";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// G3
		tag = "H1";
		definition = "Architecture and kinds of houses and buildings";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// H1
		tag = "H2";
		definition = "Parts of buildings";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// H2
		tag = "H3";
		definition = "Areas around or near houses";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// H3
		tag = "H4";
		definition = "Residence";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// H4
		tag = "H5";
		definition = "Furniture and household fittings";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// H5
		tag = "I1";
		definition = "Money generally";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I1
		tag = "I1.1";
		definition = "Money: Affluence";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I1.1
		tag = "I1.2";
		definition = "Money: Debts";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I1.2
		tag = "I1.3";
		definition = "Money: Price";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I1.3
		tag = "I2";
		definition = "Business";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I2
		tag = "I2.1";
		definition = "Business: Generally";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I2.1
		tag = "I2.2";
		definition = "Business: Selling";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I2.2
		tag = "I3";
		definition = "Work and employment";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I3
		tag = "I3.1";
		definition = "Work and employment: Generally";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I3.1
		tag = "I3.2";
		definition = "Work and employmeny: Professionalism";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I3.2
		tag = "I4";
		definition = "Industry";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// I4
		tag = "K1";
		definition = "Entertainment generally";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// K1
		tag = "K2";
		definition = "Music and related activities";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// K2
		tag = "K3";
		definition = "Recorded sound etc.";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// K3
		tag = "K4";
		definition = "Drama, the theatre and showbusiness";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// K4
		tag = "K5";
		definition = "Sports and games generally";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// K5
		tag = "K5.1";
		definition = "Sports";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// K5.1
		tag = "K5.2";
		definition = "Games";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// K5.2
		tag = "K6";
		definition = "Childrens games and toys";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// K6
		// L1 to L3 and the M group have no children. The next level of detail exists only where a
		// block puts it explicitly.
		tag = "L1";
		definition = "Life and living things";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// L1
		tag = "L2";
		definition = "Living creatures generally";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// L2
		tag = "L3";
		definition = "Plants";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// L3
		tag = "M1";
		definition = "Moving, coming and going";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// M1
		tag = "M2";
		definition = "Putting, taking, pulling, pushing, transporting";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// M2
		tag = "M3";
		definition = "Vehicles and transport on land";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// M3
		tag = "M4";
		definition = "Shipping, swimming etc.";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// M4
		tag = "M5";
		definition = "Aircraft and flying";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// M5
		tag = "M6";
		definition = "Location and direction";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// M6
		tag = "M7";
		definition = "Places";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// M7
		tag = "M8";
		definition = "Remaining, stationary";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// M8
		tag = "N1";
		definition = "Numbers";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N1
		tag = "N2";
		definition = "Mathematics";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N2
		// N3 is followed by eight children, N3.1 to N3.8. Each definition repeats the parent's
		// "Measurement:" prefix in its own text rather than taking it from N3 at run time.
		tag = "N3";
		definition = "Measurement";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3
		tag = "N3.1";
		definition = "Measurement: General";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3.1
		tag = "N3.2";
		definition = "Measurement: Size";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3.2
		tag = "N3.3";
		definition = "Measurement: Distance";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3.3
		tag = "N3.4";
		definition = "Measurement: Volume";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3.4
		tag = "N3.5";
		definition = "Measurement: Weight";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3.5
		tag = "N3.6";
		definition = "Measurement: Area";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3.6
		tag = "N3.7";
		definition = "Measurement: Length and height";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3.7
		tag = "N3.8";
		definition = "Measurement: Speed";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N3.8
		tag = "N4";
		definition = "Linear order";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N4
		tag = "N5";
		definition = "Quantities";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N5
		tag = "N5.1";
		definition = "Entirety: maximum";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N5.1
		tag = "N5.2";
		definition = "Exceeding: waste";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N5.2
		tag = "N6";
		definition = "Frequency";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// N6
		// O1 has dotted children for solid, liquid and gas. O2 and O3 stand alone, and O4 has six
		// children below.
		tag = "O1";
		definition = "Substances and materials generally";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O1
		tag = "O1.1";
		definition = "Substances and materials generally: Solid";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O1.1
		tag = "O1.2";
		definition = "Substances and materials generally: Liquid";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O1.2
		tag = "O1.3";
		definition = "Substances and materials generally: Gas";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O1.3
		tag = "O2";
		definition = "Objects generally";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O2
		tag = "O3";
		definition = "Electricity and electrical equipment";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O3
		tag = "O4";
		definition = "Physical attributes";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O4
		tag = "O4.1";
		definition = "General appearance and physical properties";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O4.1
		tag = "O4.2";
		definition = "Judgement of appearance (pretty etc.)";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O4.2
		tag = "O4.3";
		definition = "Colour and colour patterns";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O4.3
		tag = "O4.4";
		definition = "Shape";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O4.4
		tag = "O4.5";
		definition = "Texture";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O4.5
		tag = "O4.6";
		definition = "Temperature";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// O4.6
		tag = "P1";
		definition = "Education in general";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// P1
		// Distinct keys may carry identical definition text, as Q1 and Q1.1 do here. The table is
		// keyed only by code, so two entries can share the same definition string without
		// clashing.
		tag = "Q1";
		definition = "LINGUISTIC ACTIONS, STATES AND PROCESSES: COMMUNICATION";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q1
		tag = "Q1.1";
		definition = "LINGUISTIC ACTIONS, STATES AND PROCESSES: COMMUNICATION";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q1.1
		tag = "Q1.2";
		definition = "Paper documents and writing";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q1.2
		tag = "Q1.3";
		definition = "Telecommunications";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q1.3
		tag = "Q2";
		definition = "Speech acts";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q2
		tag = "Q2.1";
		definition = "Speech etc: Communicative";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q2.1
		tag = "Q2.2";
		definition = "Speech acts";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q2.2
		tag = "Q3";
		definition = "Language, speech and grammar";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q3
		tag = "Q4";
		definition = "The Media";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q4
		tag = "Q4.1";
		definition = "The Media: Books";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q4.1
		tag = "Q4.2";
		definition = "The Media: Newspapers etc.";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q4.2
		tag = "Q4.3";
		definition = "The Media: TV, Radio and Cinema";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Q4.3
		// S1 has children two levels deep (S1.1.1 and so on). A query must give the full code, for
		// example "S1.2.4" for "Politeness". Asking for "S1.2" returns only the "Personality
		// traits" entry.
		tag = "S1";
		definition = "SOCIAL ACTIONS, STATES AND PROCESSES";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1
		tag = "S1.1";
		definition = "SOCIAL ACTIONS, STATES AND PROCESSES";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.1
		tag = "S1.1.1";
		definition = "SOCIAL ACTIONS, STATES AND PROCESSES";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.1.1
		tag = "S1.1.2";
		definition = "Reciprocity";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.1.2
		tag = "S1.1.3";
		definition = "Participation";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.1.3
		tag = "S1.1.4";
		definition = "Deserve etc.";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.1.4
		// The S1.2 children run from S1.2.1 upward. If a key is put a second time later in this
		// sequence, the Hashtable keeps only the entry from the last put for that key.
		tag = "S1.2";
		definition = "Personality traits";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.2
		tag = "S1.2.1";
		definition = "Approachability and Friendliness";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.2.1
		tag = "S1.2.2";
		definition = "Avarice";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.2.2
		tag = "S1.2.3";
		definition = "Egoism";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.2.3
		tag = "S1.2.4";
		definition = "Politeness";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.2.4
		tag = "S1.2.5";
		definition = "Toughness: strong,weak";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.2.5
		tag = "S1.2.6";
		definition = "Sensible";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.2.6
		tag = "S1.2.6";
		definition = "Sensible";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S1.2.6
		tag = "S2";
		definition = "People";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S2
		tag = "S2.1";
		definition = "People: Female";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S2.1
		tag = "S2.2";
		definition = "People: Male";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S2.2
		tag = "S3";
		definition = "Relationship";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S3
		tag = "S3.1";
		definition = "Relationship: General";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S3.1
		tag = "S3.2";
		definition = "Relationship: Intimate, sexual";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S3.2
		tag = "S4";
		definition = "Kin";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S4
		tag = "S5";
		definition = "Groups and affiliation";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S5
		tag = "S6";
		definition = "Obligation and necessity";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S6
		tag = "S7";
		definition = "Power relationship";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S7
		tag = "S7.1";
		definition = "Power, organizing";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S7.1
		tag = "S7.2";
		definition = "Respect";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S7.2
		tag = "S7.3";
		definition = "Competition";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S7.3
		tag = "S7.4";
		definition = "Permission";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S7.4
		tag = "S8";
		definition = "Helping, hindering";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S8
		tag = "S9";
		definition = "Religion and the supernatural";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// S9
		// T1 nests to three levels. "T1.1.3" maps to "Time: General: Future" and "T1.1" to "Time:
		// General"; each is a separate entry built from its own literal.
		tag = "T1";
		definition = "Time";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T1
		tag = "T1.1";
		definition = "Time: General";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T1.1
		tag = "T1.1.1";
		definition = "Time: General: Past";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T1.1.1
		tag = "T1.1.2";
		definition = "Time: General: Present simultaneous";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T1.1.2
		tag = "T1.1.3";
		definition = "Time: General: Future";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T1.1.3
		tag = "T1.2";
		definition = "Time: Momentary";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T1.2
		tag = "T1.3";
		definition = "Time: Period";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T1.3
		tag = "T2";
		definition = "Time: Beginning and ending";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T2
		tag = "T3";
		definition = "Time: Old, new and young: age";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T3
		tag = "T4";
		definition = "Time: Early, late";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// T4
		tag = "W1";
		definition = "The universe";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// W1
		tag = "W2";
		definition = "Light";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// W2
		tag = "W3";
		definition = "Geographical terms";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// W3
		tag = "W4";
		definition = "Weather";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// W4
		tag = "W5";
		definition = "Green issues";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// W5
		tag = "X1";
		definition = "PSYCHOLOGICAL ACTIONS, STATES AND PROCESSES";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X1
		// X2 has six children. The same pattern repeats for X3, X4, X5 and X9, each with its own
		// literal children.
		tag = "X2";
		definition = "Mental actions and processes";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X2
		tag = "X2.1";
		definition = "Thought, belief";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X2.1
		tag = "X2.2";
		definition = "Knowledge";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X2.2
		tag = "X2.3";
		definition = "Learn";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X2.3
		tag = "X2.4";
		definition = "Investigate, examine, test, search";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X2.4
		tag = "X2.5";
		definition = "Understand";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X2.5
		tag = "X2.6";
		definition = "Expect";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X2.6
		tag = "X3";
		definition = "Sensory";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X3
		tag = "X3.1";
		definition = "Sensory: Taste";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X3.1
		tag = "X3.2";
		definition = "Sensory: Sound";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X3.2
		tag = "X3.3";
		definition = "Sensory: Touch";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X3.3
		tag = "X3.4";
		definition = "Sensory: Sight";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X3.4
		tag = "X3.5";
		definition = "Sensory: Smell";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X3.5
		tag = "X4";
		definition = "Mental object";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X4
		tag = "X4.1";
		definition = "Mental object: Conceptual object";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X4.1
		tag = "X4.2";
		definition = "Mental object: Means, method";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X4.2
		tag = "X5";
		definition = "Attention";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X5
		tag = "X5.1";
		definition = "Attention";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X5.1
		tag = "X5.2";
		definition = "Interest, boredom, excited, energetic";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X5.2
		tag = "X6";
		definition = "Deciding";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X6
		tag = "X7";
		definition = "Wanting, planning, choosing";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X7
		tag = "X8";
		definition = "Trying";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X8
		tag = "X9";
		definition = "Ability";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X9
		tag = "X9.1";
		definition = "Ability: Ability, intelligence";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X9.1
		tag = "X9.2";
		definition = "Ability: Success and failure";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// X9.2
		tag = "Y1";
		definition = "Science and technology in general";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Y1
		tag = "Y2";
		definition = "Information technology and computing";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Y2
		// Z-prefixed codes close the lettered set. Like every other key here, they are stored as
		// plain strings with no special handling in the lookup methods.
		tag = "Z0";
		definition = "Unmatched proper noun";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z0
		tag = "Z1";
		definition = "Personal names";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z1
		tag = "Z2";
		definition = "Geographical names";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z2
		tag = "Z3";
		definition = "Other proper names";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z3
		tag = "Z4";
		definition = "Discourse Bin";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z4
		tag = "Z5";
		definition = "Grammatical bin";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z5
		tag = "Z6";
		definition = "Negative";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z6
		tag = "Z7";
		definition = "If";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z7
		tag = "Z8";
		definition = "Pronouns etc.";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z8
		tag = "Z9";
		definition = "Trash can";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z9
		// "Z99" and "Z9" are different keys. Exact matching means neither lookup returns the
		// other's entry.
		tag = "Z99";
		definition = "Unmatched";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// Z99

		// From here on, codes use a second scheme of letters only, with no dots. A three-letter
		// code such as RMO is stored next to four-letter codes such as RMOS. The shared prefix is
		// only a spelling convention: looking up "RMOS" returns its own entry, and nothing links
		// it to RMO.
		tag = "RMO";
		definition = "Move";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMO
		tag = "RMOS";
		definition = "Move: Set in Motion";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMOS
		tag = "RMOP";
		definition = "Move: Transfer Posession";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMOP
		tag = "RMOC";
		definition = "Move: Commute";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMOC
		tag = "RMOG";
		definition = "Move: Group";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMOG
		// RRE and its four-letter variants follow the same scheme. A query for a prefix shorter
		// than three letters, such as "RR", matches no key.
		tag = "RRE";
		definition = "Rest";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RRE
		tag = "RREM";
		definition = "Rest: Maintain";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RREM
		tag = "RREP";
		definition = "Rest: Put";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RREP
		tag = "RREH";
		definition = "Rest: Hold";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RREH
		// The RAF definitions reuse the word "Affect" that also appears in the A2 definitions.
		// They are separate keys with separate TagEntry objects, so changing one block does not
		// change the other.
		tag = "RAF";
		definition = "Affect";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RAF
		tag = "RAFT";
		definition = "Affect: Touch";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RAFT
		tag = "RAFD";
		definition = "Affect: Damage and Destroy";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RAFD
		tag = "RAFM";
		definition = "Affect: Modify";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RAFM
		tag = "RAFC";
		definition = "Affect: Create and Transform";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RAFC
		// The RMA codes share the first two letters with RMO. Lookups compare whole keys, so
		// "RMAS" and "RMOS" are unrelated entries despite the shared start.
		tag = "RMA";
		definition = "Mental Action";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMA
		tag = "RMAS";
		definition = "Mental Action: See";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMAS
		tag = "RMAF";
		definition = "Mental Action: Discover";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMAF
		tag = "RMAT";
		definition = "Mental Action: Think";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMAT
		tag = "RMAC";
		definition = "Mental Action: Solve";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMAC
		tag = "RMAD";
		definition = "Mental Action: Decide";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMAD
		tag = "RMAL";
		definition = "Mental Action: Lile,Dislike";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RMAL
		// RCO and its variants are added the same way. Any new variant must use a key not already
		// put, or it replaces the existing entry under that key.
		tag = "RCO";
		definition = "Communicate";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RCO
		tag = "RCOT";
		definition = "Communicate: Talk";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RCOT
		tag = "RCOD";
		definition = "Communicate: Discuss";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RCOD
		tag = "RCOI";
		definition = "Communicate: Inform";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RCOI
		tag = "RCOO";
		definition = "Communicate: Order";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RCOO
		tag = "RCOS";
		definition = "Communicate: Show";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RCOS
		// RGA and its variants close this scheme. Each block builds a fresh TagEntry, so no two
		// keys share an entry object.
		tag = "RGA";
		definition = "General Action";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RGA
		tag = "RGAC";
		definition = "General Action: Compete";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RGAC
		tag = "RGAO";
		definition = "General Action: Obey";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RGAO
		tag = "RGAU";
		definition = "General Action: Use";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RGAU
		tag = "RGAE";
		definition = "General Action: Constrain";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RGAE
		tag = "RGAR";
		definition = "General Action: Compare";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RGAR
		tag = "RGAB";
		definition = "General Action: Corporeal";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RGAB
		tag = "RGAA";
		definition = "General Action: Act";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// RGAA
		// These four-letter degree codes sit next to the dotted A13 children. Some definitions
		// read alike across the two sets, but the table keeps them as separate keys and entries.
		tag = "DMAX";
		definition = "Degree: maximiser";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// DMAX
		tag = "DBOO";
		definition = "Degree: booster";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// DBOO
		tag = "DAPP";
		definition = "Degree: approximator";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// DAPP
		tag = "DCOM";
		definition = "Degree: compromiser";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// DCOM
		tag = "DDIM";
		definition = "Degree: diminisher";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// DDIM
		tag = "DMIN";
		definition = "Degree: minimiser";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// DMIN
		tag = "DEXP";
		definition = "Degree: exclusiviser";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// DEXP
		tag = "DMOD";
		definition = "Degree: modal";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// DMOD
		// The last group of codes. After the final put, the table is complete; later reads see
		// exactly the keys put in initialize.
		tag = "TSP";
		definition = "Sequencing: prior";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// TSP
		tag = "TSF";
		definition = "Sequencing: following";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// TSF
		tag = "TSO";
		definition = "Sequencing: overlap";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// TSO
		tag = "TSC";
		definition = "Sequencing: if";
		tagEntry = new TagEntry(tag, definition);
		allValues.put(tag, tagEntry);// TSC
	}

	/**
	 * Reports whether a code was put by initialize, using an exact, case-sensitive key match. For
	 * example, "a1" returns false while "A1" returns true. Passing null throws
	 * NullPointerException, because Hashtable.containsKey does not accept null.
	 */
	public boolean containsSemTag(String semTag) {
		// Hashtable methods are synchronized on the table, so this single call sees either a
		// complete put or none.
		return allValues.containsKey(semTag);
	}

	/**
	 * Returns the entry stored under the exact code, or null when the code is absent. Callers must
	 * check for null before using the result, for example for "A1.1", which initialize does not
	 * put. A null argument throws NullPointerException from containsKey, before get is reached.
	 */
	public TagEntry getValueSemanticTag(String semTag) {
		// Starts as null, so a code not found in the table produces null rather than an exception.
		TagEntry entry = null;
		// The membership test guards the get. Only codes that were put reach allValues.get, and
		// all others keep the null set above.
		if (allValues.containsKey(semTag))
			entry = allValues.get(semTag);
		// Returns the same TagEntry object that is stored in the table, not a copy. Changes a
		// caller makes through it, if TagEntry allows any, are seen by every later caller of the
		// shared instance.
		return entry;
	}

}
