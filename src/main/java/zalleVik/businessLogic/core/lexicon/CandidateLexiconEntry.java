package zalleVik.businessLogic.core.lexicon;

/**
 * This class represents a candidate NFR lexicon entry that is going to be stored in the existing NFR Lexicon
 * 
 */
public class CandidateLexiconEntry {
	/**
	 * name of NFR, representation of a word in WMATRIX tagged XML file e.g portability, appearance,...
	 */
	private String nameOfNFR;
	/**
	 * The semantic tag associated to a candidate NFR e.g A1.7, etc.
	 */
	private String semTag;
	/**
	 * The meaning of a candidate semantic tag e.g A1.7=Security
	 */
	private String meaningOfSemanticTag;
	/**
	 * Frequency of this candidate NFR in the whole requirements document
	 */
	private int frequency = 0;
	
	/**
	 * Frequency is not a parameter and starts at 0, so whoever creates an entry for a found word
	 * must also call incrementFrequency once to count that first occurrence.
	 */
	public CandidateLexiconEntry(String nameOfNFR, String semTag,
			String meaningOfSemanticTag) {
		this.nameOfNFR = nameOfNFR;
		this.semTag = semTag;
		this.meaningOfSemanticTag = meaningOfSemanticTag;
	}
	
	/**
	 * Increments the occurrence of a candidate NFR in the whole document
	 */
	public void incrementFrequency(){
		// No upper bound is checked; each call adds exactly one.
		this.frequency++;
	}
	
	/**
	 * Returns the frequency of this candidate NFR 
	 */
	public int getFrequency(){
		return frequency;
	}
	
	/**
	 * @return Returns the meaningOfSemanticTag.
	 */
	public String getMeaningOfSemanticTag() {
		return meaningOfSemanticTag;
	}
	/**
	 * @return Returns the nameOfNFR.
	 */
	public String getNameOfNFR() {
		return nameOfNFR;
	}
	/**
	 * @return Returns the semTag.
	 */
	public String getSemTag() {
		return semTag;
	}


}
