/*
 * Orders numeric strings by the int each one parses to, so "10" sorts after "9"; a string that is
 * not a decimal int makes compare throw NumberFormatException.
 */
package zalleVik.businessLogic.core.viewPointModel.test;

import java.util.Comparator;

class ComparatorA implements Comparator
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object arg0, Object arg1)
	{
		// Stays 0 when the parsed values are equal, e.g. "07" and "7".
		int returnValue = 0;
		String elem1 = (String) arg0;
		int value1 = Integer.parseInt(elem1);

		String elem2 = (String) arg1;
		int value2 = Integer.parseInt(elem2);

		if (value1 > value2)
		{
			returnValue = 1;
		}
		else if (value1 < value2)
		{
			returnValue = -1;
		}

		return returnValue;
	}
}
