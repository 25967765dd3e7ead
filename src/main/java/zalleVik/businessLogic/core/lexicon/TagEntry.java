package zalleVik.businessLogic.core.lexicon;

/**
* The entries stored in the SemTagValues concrete Singleton. Each object of this class contains 
* a POS/semantic tag value and the corresponding description 
* e.g N1 means nominal/noun
*
*/
public class TagEntry {
	/**
	 * A semantic/POS tag such as N3.3
	 */
	String semTagValue;
	/**
	 * The meaning of POS/semantic tag e.g N1 means nominal/noun
	 */
	String semTagDescription;
	
	/**
	 * Constructor.
	 * @param semTagValue
	 * @param semTagDescription
	 */
	TagEntry(String semTagValue, String semTagDescription){
		// The constructor is package-private, so entries can only be created within this package.
		// There are no setters, so values stay as given.
		this.semTagValue = semTagValue;
		this.semTagDescription = semTagDescription;
	}

	/**
	 * @return Returns the semTagValue.
	 */
	public String getSemTagValue() {
		return semTagValue;
	}

	
	/**
	 * @return Returns the semTagDescription.
	 */
	public String getSemTagDescription() {
		return semTagDescription;
	}
}
