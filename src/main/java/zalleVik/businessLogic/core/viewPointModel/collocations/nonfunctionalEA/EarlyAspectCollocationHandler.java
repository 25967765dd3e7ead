/*
 * Turns the word sequences that ConversionUtilities.findCollocations finds in an early aspect's
 * requirements into EarlyAspectCollocation entries of that aspect. buildCollocations walks each
 * requirement of the aspect. For each one, findCollocations adds any collocation the aspect lacks
 * or reuses the stored equal one, and attaches a clone of the requirement to it. The early aspect
 * is the only state and is changed in place.
 */
package zalleVik.businessLogic.core.viewPointModel.collocations.nonfunctionalEA;

import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.util.ConversionUtilities;

import java.util.Iterator;
import java.util.Map;

/** <p> Finds the collocations of an early aspect in its requirements. 
   
   <p><hr/>
   
**/
public class EarlyAspectCollocationHandler {

    private EarlyAspect earlyAspect;
	
    /**
     * Creates a new instance of EarlyAspectCollocationHandler
     */
    public EarlyAspectCollocationHandler(EarlyAspect argEarlyAspect) {
        earlyAspect = argEarlyAspect;
    }
    
    public void buildCollocations(){
    	Map requirements = earlyAspect.getRequirements();
    	Iterator iterReqs = requirements.values().iterator();
    	while(iterReqs.hasNext()){
    		Requirement req = (Requirement) iterReqs.next();
    		findCollocations(req);
    	}
    }

    private void findCollocations(Requirement requirement){
    	Iterator iterAuxCols = ConversionUtilities.findCollocations(earlyAspect, requirement.getTaggedContent()).iterator();
    	while(iterAuxCols.hasNext()){
    		String[] collocation = (String[]) iterAuxCols.next();
    		// Each entry is {key, name, POS tags}: the raw words become the id and the lower-cased
    		// words the key. For example, "Secure Access" gives the id "Secure Access" and the key
    		// "secure access".
    		EarlyAspectCollocation earlyAspectCol = new EarlyAspectCollocation(collocation[1], earlyAspect.getNfrType());
    		earlyAspectCol.setKey(collocation[0]);
    		earlyAspectCol.setPosTag(collocation[2]);
    		if(!earlyAspect.contains(earlyAspectCol)){
    			earlyAspect.addCollocation(earlyAspectCol);
    		}else{
    			// Switching to the stored entry makes the requirement go onto the collocation the
    			// aspect already holds, not onto this throwaway copy.
    			earlyAspectCol = earlyAspect.search(earlyAspectCol);
    		}
    		try {
				earlyAspectCol.addRequirement((Requirement) requirement.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
    	}
    }
}
