package zalleVik.businessLogic.core;

import zalleVik.businessLogic.util.SynonetNLPProxy;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class handles the frequency file saved by WMatrix.
 * 
 */
public class FrequencyFileHandler {
    
    //----------------------------------------------------------------
    // INSTANCE VARIABLES
    //----------------------------------------------------------------
    
    // The list of elements of the frequency file. The key is a String 
    // that represents the word and the value is a String representing
    // the frequency of the word.
    private Hashtable frequencyList;
    /**
     * Taken from the count on the first line of the file, not summed from the word entries.
     */
    private int totalCount;
    //The path of the frequency file
    private String filePath;

    //----------------------------------------------------------------
    // CONSTRUCTOR
    //----------------------------------------------------------------

    public FrequencyFileHandler(String filePath) {
        
        frequencyList = new Hashtable();
        totalCount = 0;
        this.filePath = filePath;
        
        //The file is read and the frequencyList list is filled out
        readFile();

    }
    
    //----------------------------------------------------------------
    // PRIVATE METHODS
    //----------------------------------------------------------------

    private void readFile() {
       	try (FileReader fileReader = new FileReader(filePath);
    		BufferedReader bufReader = new BufferedReader(fileReader)) {
    		String line = "";
    		
    		//The first line of the file always contains the total of
    		//symbols of the file.
    		line = bufReader.readLine();
    		
    		boolean firstLine = true;
    		
           	// Every line must hold at least two whitespace-separated tokens, a word and then its
           	// count. A shorter or blank line throws, which ends reading, but the entries read so
           	// far are kept.
           	while (line != null) {

    			StringTokenizer st = new StringTokenizer(line);
    			String word = st.nextToken();
    			String count = st.nextToken();

    			if (firstLine) {
    				// A non-numeric count throws in the same way and stops the read.
    				totalCount = Integer.parseInt(count);
    				firstLine = false;
    			} else {
    			    String key = word.toLowerCase();
                    // Words are merged into the first existing key that shares a stem or is a
                    // synonym. Since Hashtable key order is unspecified, which key absorbs a word
                    // can vary when several match.
                    String keyFound = isSynonymOrLexicalVariation(key);

    			    if (keyFound != null) {
    			        //If key found in the list, add the value of the count of the word
    			        //to the frequency value in the list
                        int temp = Integer.parseInt((String)frequencyList.get(keyFound));
                        temp = temp + Integer.parseInt(count);
                        frequencyList.remove(keyFound);
                        // Counts are stored as decimal Strings. For example, if "users 4" matches
                        // an existing key "user" holding "3", then "user" becomes "7" and "users"
                        // gets no key of its own.
                        frequencyList.put(keyFound,temp + "");
    			    } else {
    			        //If key not found in the list, add word into the list
	    				frequencyList.put(key, count);
    			    }
    			}

    			line = bufReader.readLine();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Verifies if the parameter <code>key</code> is synonym or of lexical variation to any
     * String in the <code>frequencyList</code>. If yes, then returns the String in the 
     * <code>frequencyList</code> which is synonym or of lexical variation to the parameter
     * <code>key</code>. Otherwise, returns <i>null</i>
     * 
     * @param key The parameter to be searched
     * @return The String in <code>frequencyList</code> which is synonym or is a lexical
     * variation to the parameter <code>key</code>. <i>null</i> if not found
     */
    private String isSynonymOrLexicalVariation(String key) {
        String returnValue = null;
        
        Enumeration enumer = frequencyList.keys();
        
        // This scans every key and may call the proxy twice per key, so each lookup costs time
        // linear in the list size.
        while (enumer.hasMoreElements()) {
            String auxKey = (String)enumer.nextElement();;
        
            // Within each key the stem test comes before the synonym test; the first key passing
            // either wins.
            if (SynonetNLPProxy.isSameStem(key,auxKey)) {
                returnValue = auxKey;
                break;
            } else if (SynonetNLPProxy.isSynonym(key,auxKey)) {
                returnValue = auxKey;
                break;
            }
        
        }
        
        
        return returnValue;
    }

    //----------------------------------------------------------------
    // PUBLIC METHODS
    //----------------------------------------------------------------

    /**
     * Returns the frequency of a given word.
     * 
     * @param word The word to set the frequency
     * 
     * @return The frequency of <code>word</code>
     */
    public int getFrequencyOfWord(String word) {
        int returnValue = 0;
        
		String key = word.toLowerCase();
		
		// The word is lowercased to match how keys were stored while reading.
		String frequency = (String)frequencyList.get(key);
		
		if (frequency == null) {
		    //The count of the word may have been added to an earlier synonym or lexical variation
		    String keyFound = isSynonymOrLexicalVariation(key);
		    if (keyFound != null) {
		        frequency = (String)frequencyList.get(keyFound);
		    }
		}
		
		if (frequency != null) {
		    returnValue = Integer.parseInt(frequency);
		}
        
        // Returns 0 when neither the exact word nor a related key is present.
        return returnValue;
        
    }
    
    //----------------------------------------------------------------
    // GETTERS AND SETTERS
    //----------------------------------------------------------------

    public int getTotalCount() {
        return totalCount;
    }
    
}
