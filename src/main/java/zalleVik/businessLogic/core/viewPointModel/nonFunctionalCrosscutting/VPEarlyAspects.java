package zalleVik.businessLogic.core.viewPointModel.nonFunctionalCrosscutting;

import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

import java.util.HashSet;
import java.util.Set;

/**
 * This class has the responsability of saving inform about the relationship between viewpoints and 
 * early aspects.
 *
 */
public class VPEarlyAspects
{
	/**
	 * Index in the other direction from EAViewpoints: one viewpoint to its early aspects.
	 */
	private ViewPoint viewpoint;
	private Set earlyAspects;
	
	/**
	 * Constructor
	 * @param argVP viewpoint
	 */
	public VPEarlyAspects(ViewPoint argVP)
	{
		super();
		this.viewpoint = argVP;
		// A HashSet keeps one entry for early aspects that are equal.
		this.earlyAspects = new HashSet();
	}

	/**
	 * add one more early aspect
	 * @param argEA early aspect to add
	 */
	public void addEarlyAspect(EarlyAspect argEA)
	{
		this.earlyAspects.add(argEA);
	}
	
	/**
	 * @return the viewpoint
	 */
	public ViewPoint getViewpoint()
	{
		return this.viewpoint;
	}
	
	/**
	 * @return the set of early aspects
	 */
	public Set getEarlyAspects()
	{
		// The stored set itself is returned, so changes made through it change this object.
		return this.earlyAspects;
	}
	
}
