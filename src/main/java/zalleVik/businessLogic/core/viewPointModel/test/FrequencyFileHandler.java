/*
 * Loads a word-frequency file into a table keyed by word stem when constructed, then answers how
 * often a word, or any word with the same stem, was counted. The first line holds a total and each
 * later line holds a word and its count, separated by whitespace. Counts of words with the same
 * stem are summed, and every value in the table is kept as a decimal string.
 */
package zalleVik.businessLogic.core.viewPointModel.test;

import zalleVik.businessLogic.util.SynonetNLPProxy;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

class FrequencyFileHandler
{

	private Hashtable frequencyList;

	/**
	 * Taken from the count on the file's first line, not summed from the later lines.
	 */
	private int totalCount;

	FrequencyFileHandler()
	{
		frequencyList = new Hashtable();
		totalCount = 0;
		// Loading has to finish before printList, because printList looks words up in the table.
		readFile();
		printList();
	}

	private void readFile()
	{
		try (FileReader fileReader = new FileReader("C:"
					+ "\\user1\\inputFilestoZalleVik\\NewLexicon\\test\\newSVOTag\\auction1FreqFile.txt"))
		{

			BufferedReader bufReader = new BufferedReader(fileReader);
			String line = "";
			line = bufReader.readLine();
			boolean firstLine = true;
			while (line != null)
			{
				StringTokenizer st = new StringTokenizer(line);

				// A line with fewer than two tokens makes nextToken throw; the catch below then
				// stops reading the rest of the file.
				String word = st.nextToken();

				String count = st.nextToken();
				if (firstLine)
				{
					System.out.println("Total word = " + word);
					System.out.println("Total count = " + count);
					totalCount = Integer.parseInt(count);
					System.out.println("totalCount = " + totalCount);
					firstLine = false;
				}
				else
				{
					System.out.println("word = " + word);
					System.out.println("count = " + count);

					String key = SynonetNLPProxy.getStem(word);
					// If "auction" 3 and "auctions" 2 get the same stem, the second line finds the
					// key and leaves "5" under that stem.
					if (frequencyList.containsKey(key))
					{
						int temp = Integer.parseInt((String) frequencyList
								.get(key));
						temp = temp + Integer.parseInt(count);
						frequencyList.remove(key);
						frequencyList.put(key, temp + "");
					}
					else
					{

						frequencyList.put(key, count);
					}
				}
				line = bufReader.readLine();
			}
			bufReader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	int getFrequencyOfWord(String word)
	{
		int returnValue = 0;
		// The query is stemmed the same way as the file's words, so any spelling with the same
		// stem finds the summed count.
		String key = SynonetNLPProxy.getStem(word);
		String frequency = (String) frequencyList.get(key);
		// a word missing from the frequency file has not been counted
		if (frequency != null)
			returnValue = Integer.parseInt(frequency);
		return returnValue;
	}

	void printList()
	{

		System.out.println("Customer " + getFrequencyOfWord("customer"));
		System.out.println("CustoMERS " + getFrequencyOfWord("CustoMERS"));
		System.out.println("auctions " + getFrequencyOfWord("auctions"));
		System.out.println("auction " + getFrequencyOfWord("auction"));
		System.out.println("system " + getFrequencyOfWord("system"));
	}
}
