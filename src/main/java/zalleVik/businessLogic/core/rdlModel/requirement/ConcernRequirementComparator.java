/*
 * Orders map keys that are requirement ids in decimal string form by their numeric value, so "9"
 * comes before "10". A key that is not numeric throws NumberFormatException.
 */
package zalleVik.businessLogic.core.rdlModel.requirement;

import java.util.Comparator;

public class ConcernRequirementComparator implements Comparator {

	public int compare(Object arg0, Object arg1) {
		
		int returnValue = 0;
		
		String elem1 = (String) arg0;
		int value1 = Integer.parseInt(elem1);
		
		String elem2 = (String) arg1;
		int value2 = Integer.parseInt(elem2);
		
		if (value1 > value2) {
			returnValue = 1;
		}
		else if (value1 < value2) {
			returnValue = -1;
		}
		
		return returnValue;
	}

}
