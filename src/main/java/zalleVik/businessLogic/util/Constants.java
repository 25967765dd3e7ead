package zalleVik.businessLogic.util;

/**
 * This class is for keeping application constants
 * 
 */
public class Constants {
	/*
	 * model id values
	 */
	public static final int MODEL_VIEW_POINT = 1;

	/**
	 * Model ids must stay distinct; MODEL_USE_CASE takes 5 even though it is declared before ids 2
	 * to 4.
	 */
	public static final int MODEL_USE_CASE = 5;

	public static final int MODEL_RDL = 2;

	public static final int MODEL_THEME_DOC = 3;

	public static final int MODEL_PRODUCT_LINE = 4;

	/*
	 * filter values
	 */
	public static final int FILTER_STEMMER = 1;

	/**
	 * Filter values are distinct powers of two (1, 2, 4, 8), so they can be OR-ed into one int,
	 * e.g. FILTER_STEMMER | FILTER_SUBJ_OBJ = 5, and each bit can still be tested on its own.
	 */
	public static final int FILTER_SYNONYMS = 2;

	public static final int FILTER_SUBJ_OBJ = 4;

	public static final int FILTER_ASSIGN = 8;

	/*
	 * viewer type values
	 */
	public static final int VIEWER_TYPE_IS_TREE = 1;

	/*
	 * Multi-page Viewpoint Model Pages
	 */
	public static final int MULTIPAGE_VP_MODEL_PAGE_VIEWPOINT = 1;

	public static final int MULTIPAGE_VP_MODEL_PAGE_EARLY_ASPECT = 2;

	public static final int MULTIPAGE_VP_MODEL_PAGE_FUNCTIONAL_EARLY_ASPECT = 3;

	public static final int MULTIPAGE_VP_MODEL_PAGE_REQUIREMENT_VP = 4;

	/*
	 * sort methods of a tree
	 */
	public static final int SORT_ASCENDING_ORDER = 1;

	/**
	 * The two sort values are 1 and -1, differing only in sign.
	 */
	public static final int SORT_DESCENDING_ORDER = -1;

	/*
	 * output file types
	 */
	public static final int OUTPUT_FILE_IS_XML = 1;

	public static final int OUTPUT_FILE_IS_WORD = 2;

	public static final int OUTPUT_FILE_IS_MRAT_TOOL = 3;

	/*
	 * RDL Model Page opt values
	 */
	public static final int MULTIPAGE_RDL_MODEL_PAGE_CONCERN = 1;

	public static final int MULTIPAGE_RDL_MODEL_PAGE_CONCERN_RELATIONSHIPS = 2;

	/**
	 * These are powers of two (1, 2, 4) like the filter values, so several can share one int.
	 */
	public static final int SHOW_CONCERNS_NFR_BASED = 1;

	public static final int SHOW_CONCERNS_NOUN_BASED = 2;

	public static final int SHOW_CONCERNS_FUNCTIONAL_BASED = 4;

	/*
	 * Multi-page Theme Document Model Pages
	 */
	public static final int MULTIPAGE_THEME_DOC_MODEL_PAGE_THEME = 1;

	public static final int MULTIPAGE_THEME_DOC_MODEL_PAGE_REQUIREMENT = 2;

	/**
	 * Powers of two (1, 2, 4), matching the SHOW_CONCERNS values.
	 */
	public static final int SHOW_THEMES_NFR_BASED = 1;

	public static final int SHOW_THEMES_NOUN_BASED = 2;

	public static final int SHOW_THEMES_FUNCTIONAL_BASED = 4;
}
