/*
 * Gathers the collocations of one functional early aspect across every requirement the aspect
 * holds. buildCollocations walks the aspect's requirements and asks the assistant class for the
 * collocations in each one. It then merges them: a collocation the aspect lacks gets a clone of
 * the requirement and is added to the aspect. One the aspect already has passes the requirement
 * clone to the instance the aspect stores instead. Each merged collocation is also recorded by key
 * in this handler's own map.
 */
package zalleVik.businessLogic.core.viewPointModel.collocations.functionalEA;

import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * Functional early aspect collocations contain functional early aspects plus
 * another noun, verb or adjective.
 * </p>
 *
 */
public class FunctionalEarlyAspectCollocationHandler 
{
	private FunctionalEarlyAspect functionalEarlyAspect;
	
	/**
	 * Sorted by key through TreeMap; a later collocation with the same key replaces the earlier
	 * entry.
	 */
	private Map <String, FunctionalEarlyAspectCollocation> collocations = new TreeMap<String, FunctionalEarlyAspectCollocation>();
	
	/*
	 * The default window size for bi-grams and tri-grams
	 */
	private int windowSize = 3;
	
	public FunctionalEarlyAspectCollocationHandler(FunctionalEarlyAspect argfunctionalEarlyAspect)
	{
		functionalEarlyAspect = argfunctionalEarlyAspect;
	}
	
	public void buildCollocations()
	{
		Map requirements = functionalEarlyAspect.getRequirements();
		Iterator <?> iterReqs = requirements.values().iterator();
		while (iterReqs.hasNext())
		{
			Requirement req = (Requirement)iterReqs.next();
			//Find collocations in this requirement
			findCollocations(req);
			
		}
	}
	
	
	/**
	 * It will find all collocations in a requirement for this
	 * functional early aspect
	 * @param requirement
	 */
	private void findCollocations(Requirement requirement)
	{
		Collection <FunctionalEarlyAspectCollocation> auxCol = FunctionalEarlyAspectCollocationHandlerAssistant.addCollocationsInFunctionalEarlyaspectRequirement(functionalEarlyAspect, requirement);
		Iterator <FunctionalEarlyAspectCollocation> iterAuxCols = auxCol.iterator();
		
		while (iterAuxCols.hasNext())
		{
			FunctionalEarlyAspectCollocation functionalEACol = iterAuxCols.next();
			
			//Does not exist
			if (!functionalEarlyAspect.contains(functionalEACol))
			{
				//Add to requirements map
				try 
				{
					// Each collocation is given its own clone of the requirement rather than the
					// requirement passed in.
					Requirement clonedRequirement = (Requirement)requirement.clone();
					functionalEACol.addRequirement(clonedRequirement);
				} 
				catch (CloneNotSupportedException e) 
				{				
					e.printStackTrace();
				}
				functionalEarlyAspect.addCollocation(functionalEACol);
			}
			
			//It exists
			else
			{
				try 
				{
					Requirement clonedRequirement = (Requirement)requirement.clone();
					// Swaps in the instance the aspect already stores, so the requirement is
					// recorded there and the handler's map points at that same instance.
					functionalEACol = functionalEarlyAspect.search(functionalEACol);
					functionalEACol.addRequirement(clonedRequirement);
				} 
				catch (CloneNotSupportedException e) 
				{
					e.printStackTrace();
				}
				
				
				
			}
			collocations.put(functionalEACol.getKey(), functionalEACol);
		}	
	}	
	
	public FunctionalEarlyAspect getFunctionalEarlyAspect()
	{
		return functionalEarlyAspect;
	}

	public Map <String, FunctionalEarlyAspectCollocation> getCollocations()
	{
		return collocations;
	}

	/**
	 * The field is only set at its declaration, so this returns 3.
	 */
	public int getWindowSize() 
	{
		return windowSize;
	}
	
	
	
}
