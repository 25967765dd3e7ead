package zalleVik.businessLogic.core.viewPointModel.synonyms;

import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;

/**
 * This class is responsible for holding information about a Early Aspect.
 * 
 */
public class EarlyAspectSynonym extends EarlyAspect implements Cloneable
{

	/**
	 * Constructor
	 * 
	 * @param argId
	 *            Early Aspect identification
	 * @param argNfrType
	 *            Early Aspect type
	 */
	public EarlyAspectSynonym(String argId, String argNfrType)
	{
		super(argId, argNfrType);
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
		// checks that the copy is still an EarlyAspectSynonym.
		return (EarlyAspectSynonym) super.clone();
	}
}
