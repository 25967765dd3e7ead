package zalleVik.businessLogic.core.viewPointModel.nonFunctionalCrosscutting;

import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.util.HashSet;
import java.util.Set;

/**
 * This class has the responsability of having a reference to an early aspect and a set
 *         of all its related viewpoints.
 */
public class EAViewpoints
{
	/**
	 * Index from one early aspect to the viewpoints it relates to.
	 */
	private EarlyAspect earlyAspect;
	private Set viewPoints;
	
	
	/***
	 * Constructor. 
	 * @param argEA the early aspect
	 */
	public EAViewpoints(EarlyAspect argEA)
	{
		super();
		this.earlyAspect = argEA;
		// A HashSet keeps one entry for viewpoints that are equal, so adding the same viewpoint
		// twice has no effect.
		this.viewPoints = new HashSet();
	}
	
	/***
	 * Add a viewpoint to the early aspect
	 * @param argVP the viewpoint
	 */
	public void addViewPoint(ViewPoint argVP)
	{
		this.viewPoints.add(argVP);
	}

	
	/**
	 * @return Returns the early aspect
	 */
	public EarlyAspect getEarlyAspect()
	{
		return this.earlyAspect;
	}
	
	/**
	 * @return Returns the set of viewpoints related to the early aspect
	 */
	public Set getViewPoints()
	{
		// The stored set itself is returned, so changes made through it change this object.
		return this.viewPoints;
	}
	
}
