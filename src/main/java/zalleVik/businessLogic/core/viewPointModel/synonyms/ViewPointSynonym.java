package zalleVik.businessLogic.core.viewPointModel.synonyms;

import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

/**
 * This class is responsible for holding information about a view point.
 * 
 */
public class ViewPointSynonym extends ViewPoint implements Cloneable
{

	/**
	 * Constructor
	 * 
	 * @param argId
	 *            Viewpoint identification
	 */
	public ViewPointSynonym(String argId)
	{
		super(argId);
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
		return (ViewPointSynonym) super.clone();
	}
}
