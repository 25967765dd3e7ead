/*
 * Orders strings of the form key[frequency by frequency, highest first, then by the key text. The
 * frequency is the text after the last "[" and must parse as an int. Example: "run[3" against
 * "go[7" returns 1, so "go[7" sorts first. "a[2" against "b[2" falls back to "a" before "b".
 */
package zalleVik.businessLogic.core.themeDocModel.util;

import java.util.Comparator;

public class ThemeComparatorFrequencyBased implements Comparator {


	public int compare(Object o1, Object o2) {
		int returnValue = 0;

		String elem1 = (String)o1;
		int indexOfFreq = elem1.lastIndexOf("[");
		String freqS1 = elem1.substring(indexOfFreq +1);
		int freq1 = Integer.parseInt(freqS1);

		String elem2 = (String)o2;
		int indexOfFreq2 = elem2.lastIndexOf("[");
		String freqS2 = elem2.substring(indexOfFreq2 +1);
		int freq2 = Integer.parseInt(freqS2);

		if(freq1 > freq2){
			returnValue = -1;
		}else if(freq1 < freq2){
			returnValue = 1;
		}else{
			String key1 = elem1.substring(0, indexOfFreq);
			String key2 = elem2.substring(0,indexOfFreq2);
			returnValue = key1.compareTo(key2);
		}
		
		return returnValue;
	}

}
