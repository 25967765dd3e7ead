/*
 * Represents one collocation of a functional early aspect as a view point; it adds only a
 * constructor that passes the id up and a clone built on the parent's clone.
 */
package zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA;

import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

public class FunctionalEarlyAspectCollocation extends ViewPoint implements Cloneable
{
	public FunctionalEarlyAspectCollocation (String argId)
	{
		super(argId);
	}
	
	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		FunctionalEarlyAspectCollocation newObject = (FunctionalEarlyAspectCollocation)super.clone();
		
		return newObject;
	}
	
	
}
