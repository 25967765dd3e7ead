/*
 * Parses a fixed sentence of w elements with JDOM and prints each child of an s root. The three
 * private helpers split a backslash-separated file path into its folder, its file name and its
 * name without extension.
 */
package zalleVik.businessLogic.core.viewPointModel.test;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class TestCode
{
	
	public static void main(String[] args)
	{
		SAXBuilder builder = new SAXBuilder();
		String s = "<s><w pos=\"AT\" svo=\"\" sem=\"Z5\">The</w><w pos=\"NN1\" svo=\"\" sem=\"T3-\">innovation</w></s>";
		
		StringBuffer bf = new StringBuffer(s);
		Document doc;
		try{
			doc = builder.build(new StringReader(bf.toString()));
			Element root = doc.getRootElement();
			
			// Only an s root has its children printed; any other root is ignored.
			if("s".equals(root.getName()))
			{
				List words = root.getChildren();
				Iterator iterWords = words.iterator();
				while(iterWords.hasNext())
				{
					Element wordElement = (Element) iterWords.next();
					System.out.println(wordElement);
				}
			}
			else
			{
				root.getName();
			}
		}
		catch(JDOMException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private static String nameFileWithoutExtension(String fullFilePath)
	{  
		int n = fullFilePath.lastIndexOf("\\");
		int i = fullFilePath.lastIndexOf(".");
		// For "C:\dir\a.txt", n is 6 and i is 8, so substring(7, 8) gives "a"; a path with no dot
		// makes i -1 and substring throws.
		String nameFile = fullFilePath.substring(n+1,i);
		return nameFile;
	}
	
	private static String nameFileWithExtension(String fullFilePath)
	{  
		int n = fullFilePath.lastIndexOf("\\");
		int i = fullFilePath.lastIndexOf(".");
		String nameFile = fullFilePath.substring(n+1);
		return nameFile;
	}
	
	private static String folderWhereIsFile(String fullFilePath)
	{
		int n = fullFilePath.lastIndexOf("\\");
		// Keeps the trailing backslash, so "C:\dir\a.txt" gives "C:\dir\"; with no backslash n is
		// -1 and the result is empty.
		String folder = fullFilePath.substring(0,n+1);
		return folder;
	}
}
