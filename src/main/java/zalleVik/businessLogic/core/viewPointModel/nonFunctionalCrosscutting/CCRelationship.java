package zalleVik.businessLogic.core.viewPointModel.nonFunctionalCrosscutting;

import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

/**
 * This class has the function of storing the relationship between an early aspect and a
 *  viewpoint.
 */
public class CCRelationship
{
	private EarlyAspect earlyAspect;
	private ViewPoint viewPoint;
	
	/**
	 * The only constructor available is the one that uses as parameter a early aspect and a
	 * viewpoint.
	 * 
	 * @param argEA the early aspect
	 * @param argVP the viewpoint
	 */
	public CCRelationship(EarlyAspect argEA, ViewPoint argVP)
	{
		// Both members are set only here and have no setters, so a relationship's pair is fixed
		// once built.
		this.earlyAspect = argEA;
		this.viewPoint = argVP;
	}
	
	/**
	 * Function that returns the early aspect that has value
	 * @return early aspect returned
	 */
	public EarlyAspect getEarlyAspect()
	{
		return this.earlyAspect;
	}
	
	/**
	 * Function that returs the viewpoint that has value
	 * @return the viewpoint returned
	 */
	public ViewPoint getViewPoint()
	{
		return this.viewPoint;
	}
	
	/***
	 * This function will compare if the early aspect and its related viewpoint are the same.
	 * 
	 * @param arg0
	 * @return true - case are the same
	 *         false - case are NOT the same.
	 * 
	 */
	public boolean equals(Object arg0)
	{
		boolean returnValue = false;
		// instanceof is false for null and for other types, so those give false without a cast.
		if(arg0 instanceof CCRelationship)
		{
			CCRelationship ccRel = (CCRelationship)arg0;
			EarlyAspect ea = ccRel.getEarlyAspect();
			ViewPoint vp = ccRel.getViewPoint();
			// Two relationships are equal only when both the early aspect and the viewpoint match
			// under their own equals.
			if(ea.equals(this.earlyAspect) && vp.equals(this.viewPoint))
			{
				returnValue = true;
			}
		}
		
		return returnValue;
	}
}
