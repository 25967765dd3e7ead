/*
 * Orders requirement-ID strings by their integer value, so "9" sorts before "10" where plain
 * string order would not. Equal numbers compare as 0, and a non-numeric string throws
 * NumberFormatException.
 */
package zalleVik.businessLogic.core.viewPointModel;

import java.util.Comparator;

public class ReqComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		int returnValue = 0;
		String elem1 = (String) o1;
		int value1 = Integer.parseInt(elem1);
		String elem2 = (String) o2;
		int value2 = Integer.parseInt(elem2);
		if (value1 > value2) {
			returnValue = 1;
		} else if (value1 < value2) {
			returnValue = -1;
		}
		return returnValue;

	}

}
