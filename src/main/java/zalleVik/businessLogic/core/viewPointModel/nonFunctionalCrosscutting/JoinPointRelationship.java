package zalleVik.businessLogic.core.viewPointModel.nonFunctionalCrosscutting;

import zalleVik.businessLogic.core.viewPointModel.Requirement;

import java.util.Collection;

/**
 * The class has the responsability of creating a relationship between a super type (a
 *  CCRelationship) and a set of subtypes - a set of requirements.
 * 
 * It is used to store the join points (requirements that crosscut across to the pair (early aspect,
 *  viewpoint)
 * 
 */
public class JoinPointRelationship
{
	/**
	 * Pairs one (early aspect, viewpoint) relationship with the requirements that are its join
	 * points.
	 */
	private CCRelationship ccRel;
	private Collection requirements;

	/**
	 * Constructor
	 * @param argCCRel the supertype
	 * @param argReqs the collection of subtypes
	 */
	public JoinPointRelationship(CCRelationship argCCRel, Collection argReqs)
	{
		super();
		this.ccRel = argCCRel;
		// The given collection is kept as is, so it must support add, and additions also show in
		// the caller's collection.
		this.requirements = argReqs;
	}
	
	/**
	 * Add one more requirement to the already exist collection
	 * @param argReq requirement to add
	 */
	public void addRequirement(Requirement argReq)
	{
		// Whether duplicates are kept depends on the collection passed to the constructor.
		this.requirements.add(argReq);
	}

	/**
	 * @return supertype - CCRelationship
	 */
	public CCRelationship getCcRel()
	{
		return this.ccRel;
	}

	
	/**
	 * @return requirements
	 */
	public Collection getRequirements()
	{
		return this.requirements;
	}

}
