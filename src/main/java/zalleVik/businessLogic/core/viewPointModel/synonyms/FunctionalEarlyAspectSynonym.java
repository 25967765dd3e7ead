package zalleVik.businessLogic.core.viewPointModel.synonyms;

import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;

/**
 * This class is responsable of holding information about a functional early
 * aspect.
 * 
 * 
 */
public class FunctionalEarlyAspectSynonym extends FunctionalEarlyAspect
		implements Cloneable
{

	/**
	 * Constructor
	 * 
	 * @param id
	 * @param key
	 */
	public FunctionalEarlyAspectSynonym(String id, String key)
	{
		super(id, key);
	}

	/**
	 * Returns a copy of the object. We override existing clone method inherant
	 * from Object class. Note that we need to caste the equals object.
	 * 
	 * @return the object
	 * @throws CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Implementing Cloneable lets Object.clone copy the fields instead of throwing. The cast
		// checks the copy's type.
		return (FunctionalEarlyAspectSynonym) super.clone();
	}
}
