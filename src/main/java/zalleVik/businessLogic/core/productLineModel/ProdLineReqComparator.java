package zalleVik.businessLogic.core.productLineModel;

import java.util.Comparator;

/**
 * A Comparator of two Strings which represents two integers
 *
 */
public class ProdLineReqComparator implements Comparator {
	
	/**
	 * Constructor.
	*/
	public ProdLineReqComparator() 	{ }
	
	/**
	 * Compares two Strings (IDs) of two ProdLineRequirements.
	 * @return 0, means equal; 1, means first string > second string; 
	 * -1, means first string < second string.
	 */
	public int compare(Object argFirst, Object argSecond) {
		// Both arguments must be Strings holding int values, otherwise a ClassCastException or
		// NumberFormatException is thrown. Numeric order puts "9" before "10", unlike string
		// order.
		int returnValue = 0;
		String elem1 = (String)argFirst;
		int value1 = Integer.parseInt(elem1);
		String elem2 = (String)argSecond;
		int value2 = Integer.parseInt(elem2);
		if(value1 > value2) 
			returnValue = 1;
		else if(value1 < value2)	
			returnValue = -1;	
		return returnValue;
	}
}
