package zalleVik.businessLogic.jmatrix;

import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Observable;

/**
 * Drives one upload, poll and download cycle with the TINA web interface on the calling thread,
 * and reports progress and the end state to its observers. Another thread cancels by setting endit
 * to 1.
 */
public class Trk_jmatrix extends Observable
{
	static final String className= "Trk_jmatrix";

// config file params for (1) what the rest of the config file looks like.
// The config file must reside in the current working dir of trk_jmatrix.java
// and be called "config.txt"
//01 "U" for username, password ie the http string must include username and password...
//   "H" for username and pwd in http header.
	static final String configFile= ".\\config.txt";
	String urlStringu;   						// "address" string for upload
	String urlStringd;   						// "address" string for download
	String proxySrv;  							// proxy server
	String proxyPrt;   						// port for proxy server
	String usrPrmName;  						// user permissions name
	String usr;          						// username and pwd:
	String pwd;   								// pwd:
	String defaultUsr= "YOUR_USERNAME";   // end of default usr, pwd
	String defaultPwd= "YOUR_PASSWORD";
	String uniqueId= "";           		// unique download id from http upload op
	String taggedXml= "";           		// tagged xml from http download op

	private String inputFile;                  // name and path to files to be tagged

	String frequencyFile= "";          // file of word frequencies

	public static final String NOTFINISHED= "0";
	public static final String FINISHEDOK= "1";
	public static final String FINISHEDNOK= "2";
	String taggingComplete;

	String xmlString;

	String urlOrHeader;            		// "U" OR "H"

	String finalResult;           	// error or complete msg
	/**
	 * Checked on each polling pass; only the value 1 cancels.
	 */
	public int endit= 0;           		// set to 1 to cancel Cancel
	String fileOutName;				//output file name
	String frequencyFileOutName;

	String headerString1= "-----------------------------7d320f102060e\r\n"+
									"Content-Disposition: form-data; name=\"type\"\r\n" +
											"\r\n" +
											"htm\r\n" +
									"-----------------------------7d320f102060e\r\n" +
									"Content-Disposition: form-data; name=\"workarea\"\r\n" +
										"\r\n" +
										"_new\r\n" +
									"-----------------------------7d320f102060e\r\n" +
									"Content-Disposition: form-data; name=\"newwa\"\r\n" +
												"\r\n" +
												"\r\n";

	String headerStringUidB= "-----------------------------7d320f102060e\r\n" +
							"Content-Disposition: form-data; name=\"config\"\r\n" +
											"\r\n";

	String headerStringUidA= "\r\n";

	String headerString2= "-----------------------------7d320f102060e\r\n" +
				"Content-Disposition: form-data; name=\"text\"; filename=\"";
	String headerString3= "\"\r\n" +
									"Content-Type: text/plain\r\n" +
									"\r\n";

// xmlString data

	String trailerString= "\r\n-----------------------------7d320f102060e--\r\n";


// MAIN METHODS ========================================
	public Trk_jmatrix()
	{
		getDateAndTime();
		taggingComplete= NOTFINISHED;
		finalResult= "";
		fileOutName= "";
		frequencyFileOutName= "";
		proxySrv= "";  				// proxy server
		proxyPrt= "";
		// Fields get values before readInConfig so none is null when a run starts.
		usr= defaultUsr;    			// default username and pwd:
		pwd= defaultPwd;
		inputFile= "";
		readInConfig();
	}


	/**
	 * This method tries to open the config file and if it finds it, reads in the most basic
	 * config options, the rest will be read as and when they are required via
	 * <code>setUrlString(String ptype)</code>.  The <code>urlOrHeader</code> variable and it's
	 * coupled value only indicate the basic config scheme, if it's set to "U", then the code
	 * <code>setUrlString(String ptype)</code> will amend the variables with the required
	 * http string parameters including the username and password.
	 */
	public void readInConfig()
	{
		RandomAccessFile fin= null;
		String line= "";
		String filename= configFile;
		// Header mode is the default when config.txt is absent; the path is relative to the
		// working dir.
		urlOrHeader= "H";
		try
		{
			fin= new RandomAccessFile(filename, "r");
		}
		catch (IOException e)
		{
			filename= "";
		}
		if (!filename.equals(""))
		{
			line= this.readNextLine(fin);
			// A missing, empty or unreadable first line keeps the default "H". Any other text,
			// even one other than "U" or "H", becomes urlOrHeader.
			if (line==null || line.equals("/&") || line.equals(""))
			{
			}
			else
			{
				urlOrHeader= line;
			}
			try
			{
				if (!filename.equals(""))
				   fin.close();
			}
			catch (IOException e)
			{
			}
		}
	}


	/**
	 * This method is for use if you are also using auxillary username and password.
	 * Note: Currently the username and password may not make a difference to the processing
	 * of the files either when sending files to TINA or retrieving them from TINA.
	 * @param pfile		filename of the file to be uploaded.
	 * @param psvr		proxy server address.
	 * @param pprt		proxy server port.
	 * @param pusr		username  to be included in the http string.
	 * @param ppwd		password  to be included in the http string.
	 */
	public void startTagging(String pfile,String psvr, String pprt,
														String pusr, String ppwd)
	{
		// Credentials and proxy settings stay in fields, so later calls with fewer arguments reuse
		// them.
		usr= pusr;
		pwd= ppwd;
		startTagging(pfile, psvr, pprt);
	}


	public void startTagging(String pfile,String psvr, String pprt)
	{
		proxySrv= psvr;
		proxyPrt= pprt;
		startTagging(pfile);
	}



	/**
	 * This method orchestrates the upload and download tasks to the TINA web interface.
	 * The sub tasks are <code>getXmlString(String pfile)</code>,
	 * <code>xmlToTINA()</code>, <code>taggedXmlFromTINA()</code> and
	 * <code>frequencyFileFromTINA()</code>.  After each step the
	 * result of the task is returned and this result is examined to check whether the
	 * whole operation can continue.  The tagged xml filename returned to the observer(s)
	 * is a modified version of the input filename.
	 * @param pfile 	filename to upload, including a valid xml file path.
	 */
	public void startTagging(String pfile)
	{
		 String result= "";
		 // Per-run state is reset so nothing from a previous file, such as its id, carries into
		 // this one.
		 taggingComplete= NOTFINISHED;
		 finalResult= "";
		 uniqueId= "";

		 xmlString= "";
		 taggedXml= "";
		 String resultFreq = "";
																			// assemble data for
																			// upload, this concatenates
																			// data with header and
																			// trailer as required
		 result= getXmlString(pfile);										// prepare xml data

		 if( noErrors(result) )
		 {
			 result= xmlToTINA();

			 if( noErrors(result) )
			 {
				 result= taggedXmlFromTINA();
		 
				 if( noErrors(result) )
				 {
					 // write the tagged file next to the input file
					 result = writeTaggedXml(pfile);
					 if( noErrors(result) )
					 {
						 taggingComplete= FINISHEDOK;
					 }else{
						 taggingComplete= FINISHEDNOK;
					 }
				}else{
					 taggingComplete= FINISHEDNOK;
				}
				 
				// This runs once the upload succeeded, even when the tagged xml step failed. It
				// assigns taggingComplete last, so its outcome decides the final status, while
				// finalResult still carries only the tagged xml result.
				resultFreq = frequencyFileFromTINA();
				if (noErrors(resultFreq))
				{
					// write the frequency file
					resultFreq = writeFrequencyFile(pfile);
					if( noErrors(resultFreq) )
					{
						taggingComplete= FINISHEDOK;
					}else{
						taggingComplete= FINISHEDNOK;
					}
				}else{
					taggingComplete= FINISHEDNOK;
				}
			 }else
			 {
			   taggingComplete= FINISHEDNOK;
			 }
		 }else
		 {
			 taggingComplete= FINISHEDNOK;
		 }
		 finalResult= result;
		 notifyStatus(Trk_Command.CMD001, taggingComplete);
	}
	
	public void deleteWorkAreaFromTina(){
		deleteFilesFromTINA();
	}


	/**
	 * This method open the xml input file and adds the data to the xmlString object instance
	 * variable, wrapped in the multipart header and trailer.<br>
	 * File to be uploaded is fed in via the parameter <code>pfile</code>.
	 * @param pfile 	filename of xml file to be uploaded.
	 * @return			"OK:" etc depending on success of the operation.
	 */
	public String getXmlString(String pfile)
	{
		RandomAccessFile fin= null;
		String line= null;
		String result= "OK:";
		boolean more= true;
		int i= 0;

		xmlString= "";
		try
		{
			fin= new RandomAccessFile(pfile, "r");
		}
		catch (IOException e)
		{
			result= "???"+className+": unable to open input file\n"+e+this.getDateAndTime();
			return result;
		}

		while (more)
		{
			line= this.readNextLine(fin);
			if (line==null)
			{
			   more= false;
			   result= "???"+className+": error reading input file\n"+this.getDateAndTime();
			   return result;
			}
			// readNextLine returns "/&" at end of file, so a line holding exactly "/&" also ends
			// the input and the rest of the file is dropped.
			if (line.equals("/&"))
			{
			  more= false;
			}else{
				// readLine strips line terminators and maps each byte to one char, so the body
				// always uses "\n" line ends, e.g. "a\r\nb" is read as "a\nb\n".
				xmlString= xmlString + line + "\n";
			}
		}
		try
		{
			fin.close();
		}
		catch (IOException e)
		{
		}

		String headStringUid= "";

		// The config part carrying usr is added only in header mode; in "U" mode the credentials
		// travel in the URL instead.
		if (urlOrHeader.equals("H"))
		{
			 headStringUid= headerStringUidB+usr+headerStringUidA;
		}

		// Every part shares the same boundary, and the trailer's closing "--" ends the multipart
		// body. pfile goes in as given, path included, as the upload's filename.
		xmlString= headerString1+headStringUid+headerString2+pfile+headerString3+
						xmlString+trailerString;

		return result;
	}


	/**
	 * This method sets up the variable <code>urlStringu</code> for creating the first
	 * part of the http string to upload to TINA.  <code>urlStringu</code> is used
	 * by an instance of <code>Trk_contactTINA</code>.
	 * @return		result of upload operation
	 */
	public String xmlToTINA()
	{
		 String result= "";
		 setUrlString("U");
		 Trk_contactTINA tct= new Trk_contactTINA();
		 System.out.println("urlStringu  "+urlStringu);
		 result= tct.makeContactPost(urlStringu, xmlString, true, proxySrv, proxyPrt);
		 if (noErrors(result))
		 {
		   uniqueId= tct.getReplyFromTINA();
		   // The first character of the reply is dropped and the rest is the id, e.g. "x123" gives
		   // "123".
		   uniqueId= uniqueId.substring(1); //remove header
		 }
		 return result;
	}


	/**
	 * This method sets up the real parameters of the http string to download the tagged xml
	 * or error message.  <code>urlStringd</code> is used by an instance of
	 * <code>Trk_contactTINA</code>.  As this is a polling process, the tagging process
	 * needs to be monitored and where necessary repolled.  While TINA reports that tagging
	 * is still in progress, this method waits and polls again until the tagged xml, an
	 * error message or a cancel request arrives.
	 * @return			result of download operation
	 */
	public String taggedXmlFromTINA()
	{
		 String tinaerror= "";           // string received back from tina during polling
		 int count= 0;                   // counts polls to tina
		 // The cancel flag is cleared on entry, so a cancel set before this call is lost. Only a 1
		 // set by another thread during polling stops it.
		 endit= 0;

		 setUrlString("D");

		 Trk_contactTINA tct= new Trk_contactTINA();
		 System.out.println("taggedXmlFromTINA 2 ");
		 System.out.println("urlStringd  "+urlStringd);
		 String result= tct.makeContactGet(urlStringd, uniqueId, proxySrv, proxyPrt);
		 // Each pass either polls again, which keeps an "OK:" result and loops, or sets a result
		 // that no longer starts with "OK:", which ends the loop.
		 while (result.startsWith("OK:"))
		 {
			 if (endit==1)
			 {
				 result= "???CANCELLED";
			 }else{
				taggedXml= tct.getReplyFromTINA();
				// Only this exact reply, leading and trailing newline included, means the job is
				// still running; any other reply ends the polling.
				if (taggedXml.equals("\n!!! Status: Tagging not complete.\n"))
				{
					try
					{
						// Waits 10000 ms, i.e. ten seconds, between polls; an interrupt just cuts
						// the wait short.
						Thread.sleep(10000);        // wait before polling again
					}
					catch (InterruptedException e)
					{}
					result= tct.makeContactGet(urlStringd, uniqueId, proxySrv, proxyPrt);
					// Sent after each "not complete" reply as progress; CMD001 is sent once when
					// startTagging ends.
					notifyStatus(Trk_Command.CMD002,taggedXml);
				}else{
					if (noErrors(taggedXml))
					{						// ovveride normal success message
					  // The reply is replaced because the loop runs only while result starts with
					  // "OK:". "QEDTrk_jmatrix" ends the loop yet still passes noErrors, so the
					  // caller sees success.
					  result= "QEDTrk_jmatrix";
					}else{
					  result= taggedXml;
					}
				}
			 }
		 }
		 return result;
	}

	
	/**
	 * This method sets up the http string to download the word frequency file
	 * or error message via an instance of <code>Trk_contactTINA</code>.  As this is a
	 * polling process, while TINA reports that tagging is still in progress, this method
	 * waits and polls again until the file, an error message or a cancel request arrives.
	 * @return			result of download operation
	 */
	public String frequencyFileFromTINA()
	{
		 String tinaerror= "";           // string received back from tina during polling
		 int count= 0;                   // counts polls to tina
		 endit= 0;

		 String urlFrequencyFile = "";
		 urlFrequencyFile = "http://juilland.comp.lancs.ac.uk/cgi-bin/wmatrix2/aosd_download_fql.pl";
         // The config and id query is added only in header mode with a non-empty usr; the id is
         // also passed to makeContactGet.
         if (urlOrHeader.equals("H") && !usr.equals(""))
         {
        	 urlFrequencyFile= urlFrequencyFile + "?config="+usr+"&id="+uniqueId;
         }
		 Trk_contactTINA tct= new Trk_contactTINA();
		 System.out.println("frequencyFileFromTINA");
		 System.out.println("urlStringd  "+urlFrequencyFile);
		 String result= tct.makeContactGet(urlFrequencyFile, uniqueId, proxySrv, proxyPrt);
		 while (result.startsWith("OK:"))
		 {
			 if (endit==1)
			 {
				 result= "???CANCELLED";
			 }else{
				 frequencyFile= tct.getReplyFromTINA();
				if (frequencyFile.equals("\n!!! Status: Tagging not complete.\n"))
				{
					try
					{
						Thread.sleep(10000);        // wait before polling again
					}
					catch (InterruptedException e)
					{}
					result= tct.makeContactGet(urlFrequencyFile, uniqueId, proxySrv, proxyPrt);
					notifyStatus(Trk_Command.CMD002,frequencyFile);
				}else{
					if (noErrors(frequencyFile))
					{						// ovveride normal success message
					  result= "QEDTrk_jmatrix";
					}else{
					  result= frequencyFile;
					}
				}
			 }
		 }
		 return result;
	}
	
	/**
	 * This method will delete the files from TINA, using the id they were originally
	 * filed under.
	 * @return			result of operation
	 */
	private String deleteFilesFromTINA()
	{
		 String tinaerror= "";           // string received back from tina during polling
		 int count= 0;                   // counts polls to tina
		 endit= 0;

		 String urlDeleteFile = "http://juilland.comp.lancs.ac.uk/cgi-bin/wmatrix2/aosd_delete.pl";
		 	System.out.println("urlDeleteFile = "+urlDeleteFile);
         // Uses the id from the last upload; once a new startTagging begins it is cleared until
         // that upload returns.
         if (urlOrHeader.equals("H") && !usr.equals(""))
         {
        	 urlDeleteFile= urlDeleteFile + "?config="+usr+"&id="+uniqueId;
         }
		 Trk_contactTINA tct= new Trk_contactTINA();
		 String result= tct.makeContactGet(urlDeleteFile, uniqueId, proxySrv, proxyPrt);
		 return result;
	}




/**
 * This methods enables an instance of <code>Trk_Command</code> to be created and
 * for the observer to receive the status of the application.  The msg passed to the
 * observer via the <code>taggedXml</code> variable is either full text, containing '\n'
 * chars etc and are in the case of the observer, a TextArea, -- or a "OK" equiv msg.
 * and is normally an integer of characters correlating to completion of the processing.
 * As such it's set first, and then passed as arg #2 in the first calling statement.
 *
 * @param pcmd		to identify which operation has completed.
 * @param presult	text info. re the operation, -- or counter for %completion.
 */
public void notifyStatus(String pcmd, String presult)
{
	Trk_Command tc= new Trk_Command(pcmd, presult);
	// Observable ignores notifyObservers unless setChanged is called first. Observers run on this
	// thread, inside the polling loop when called from there.
	setChanged();
	notifyObservers(tc);
}


/**
 * This method writes the tagged xml results from the TINA web interface to a file.
 * The file name used is based on the input file name and path with additional info.
 * appended as determined by the the <code>Trk_fileNameJuggler</code> object.  The
 * tagged xml body is inserted to and xml header and footer by this method.<br>
 * To ensure that other file processing instances are not affected by any exceptions,
 * the general file handling code is contained by a 'finally' clause to ensure that any
 * file objects opened by this method are closed before continuing.
 * @param pfile filename of input file.
 * @return		result of operation.
 */
public String writeTaggedXml(String pfile)
{
	String result= "OK:";
	FileOutputStream out = null;
	Trk_fileNameJuggler tfnj= new Trk_fileNameJuggler();
	String ext= "xml";
	// The body is wrapped in a single file element so the output has one root.
	String xmlHeader= "<?xml version='1.0' encoding='utf-8'?><file> ";
	String xmlFooter= "</file>";

	fileOutName= tfnj.getNameLessDotExtLess1(pfile);
	fileOutName= fileOutName+"WMTagged";
	fileOutName= tfnj.getNameWithNewExt(fileOutName, ext);

	try
	{
		// If this throws, out stays null and close in finally throws too, so the returned message
		// is the CLOSE error rather than the write error.
		out= new FileOutputStream(fileOutName);
		out.write(xmlHeader.getBytes());
		out.write("".getBytes());

		int i= taggedXml.length();
		i= i - 12;
		// Drops the first and last character of the reply, e.g. "\n<w/>\n" becomes "<w/>". The
		// reply passed noErrors, so it has at least three characters and this substring cannot
		// fail.
		String s= taggedXml.substring(1, taggedXml.length()-1);
		byte[] buffer= s.getBytes();

		out.write(buffer, 0, buffer.length);

		out.write("".getBytes());
		out.write(xmlFooter.getBytes());
	}
	catch (Exception e)
	{
		result= "???"+className+": xml write error" + e;
	}
	finally
	{
		try
		{
			out.close();
		}
		catch (Exception e)
		{ result= "???"+className+": xml write CLOSE error" + e; }
	}

	return result;
 }


/**
 * This method writes the word frequency results from the TINA web interface to a file.
 * The file name used is based on the input file name and path with additional info.
 * appended as determined by the the <code>Trk_fileNameJuggler</code> object.<br>
 * To ensure that other file processing instances are not affected by any exceptions,
 * the general file handling code is contained by a 'finally' clause to ensure that any
 * file objects opened by this method are closed before continuing.
 * @param pfile filename of input file.
 * @return		result of operation.
 */
public String writeFrequencyFile(String pfile)
{
	String result= "OK:";
	FileOutputStream out = null;
	Trk_fileNameJuggler tfnj= new Trk_fileNameJuggler();
	String ext= "txt";
	String xmlHeader= "<?xml version='1.0' encoding='utf-8'?>< file> ";
	String xmlFooter= "< /file>";

	frequencyFileOutName= tfnj.getNameLessDotExtLess1(pfile);
	frequencyFileOutName= frequencyFileOutName+"FreqFile";
	frequencyFileOutName= tfnj.getNameWithNewExt(frequencyFileOutName, ext);

	try
	{
		out= new FileOutputStream(frequencyFileOutName);
		out.write("".getBytes());

		int i= frequencyFile.length();
		i= i - 12;
		String s= frequencyFile.substring(1, frequencyFile.length()-1);
		byte[] buffer= s.getBytes();

		out.write(buffer, 0, buffer.length);

		out.write("".getBytes());
	}
	catch (Exception e)
	{
		result= "???"+className+": xml write error" + e;
	}
	finally
	{
		try
		{
			out.close();
		}
		catch (Exception e)
		{ result= "???"+className+": xml write CLOSE error" + e; }
	}

	return result;
 }

/**
 * This method sets up the first part of the http string to be used by
 * <code>Trk_contactTINA</code>.  Prior to using this method, the
 * <code>urlOrHeader</code> variable must be correctly set to accomodate
 * the format of the http string required for the rdl host.  Supplied http
 * string parts are in files downloadstring.txt and uploadstring.txt for
 * download and upload, processing respectively.
 */
public void setUrlString(String ptype)
{
	RandomAccessFile fin= null;
	String line= "";
	String authorise= "";
	String filename;

	// Credentials go into the URL only in "U" mode with a non-empty usr.
	if (urlOrHeader.equals("U") && !usr.equals(""))
	{
	   authorise= usr+":"+pwd+"@";
	}

	// Any ptype other than "D" is treated as upload.
	if (ptype.equals("D"))
	{
		filename= "downloadstring.txt";
		urlStringd= "http://"+authorise+"juilland.comp.lancs.ac.uk/cgi-bin/"+
								"wmatrix2/"+"aosd_download_xml.pl";
		if (urlOrHeader.equals("H") && !usr.equals(""))
		{
			urlStringd= urlStringd + "?config="+usr+"&id="+uniqueId;
		}
	}else
	{
		filename= "uploadstring.txt";
		// The upload URL always embeds usr and pwd, whatever urlOrHeader says; the download URL
		// does so only in "U" mode.
		urlStringu= "http://"+usr+":"+pwd+"@"+"juilland.comp.lancs.ac.uk/cgi-bin/"+
								"wmatrix2/"+"aosd_rdl_upload.pl";
	}

	try
	{
		fin= new RandomAccessFile(filename, "r");
	}
	catch (IOException e)
	{
		filename= "";
	}

	// When the string file exists in the working dir, its first line replaces the URL built above,
	// and the built URL is appended to xmlString first.
	if (!filename.equals(""))
	{
		line= this.readNextLine(fin);
		if (ptype.equals("D"))
		{
			xmlString+= urlStringd;
			urlStringd= line;
		}else
		{
			xmlString+= urlStringu;
			urlStringu= line;
		}
		try
		{
			fin.close();
		}
		catch (IOException e)
		{
		}
	}
}


/**
 * This method reads a line from the input RandomAccessFile and returns that.
 * the read pointer is automatically advanced to the start of the next line
 * before returning to the calling object.
 * @param fin  The previously opened input RandomAccessFile, if the end of the
 * 			   file is reached /& is returned.
 * @return     the line read, "/&" at end of file, or null on a read error.
 */
private String readNextLine(RandomAccessFile fin)
{
	String l= null;
	try
	{
		l = fin.readLine();
		// A null from readLine means end of file. It is turned into "/&" so callers can tell it
		// from a read error, which returns null.
		if (l == null)
		{
			l= "/&";
		}
	}
	catch (IOException e)
	{
		if (e instanceof EOFException)
		{
		   l= "/&";
	    }else
		{
		   l = null;
		}
	}
	return l;
}

/**
 * This method checks to see if the argument passed is either an error or success
 * condition message.  Error messages begin with "!!!" or "???", and messages
 * shorter than three characters are also treated as errors.
 * @param ps   status message string.
 * @return     yes:  status without errors;  no:  erroneous status.
 */
public boolean noErrors(String ps)
{
	boolean b= false;
	// "OK:" passes. Empty strings and anything under three characters count as errors, as do
	// replies starting with "!!!" or "???".
	if (!ps.equals("") &&
		ps.length()>=3 &&
		!ps.startsWith("!!!") &&
		!ps.startsWith("???"))
	{
	    b= true;
	}
	return b;
}


public String getDateAndTime()
{
	Calendar d= Calendar.getInstance();
	// Calendar.MONTH counts from zero, hence the +1; fields are not zero-padded.
	return d.get(Calendar.YEAR)+"/"+(d.get(Calendar.MONTH)+1)+"/"+
		   d.get(Calendar.DAY_OF_MONTH)+"/"+d.get(Calendar.HOUR_OF_DAY)+"/"+
	   	   d.get(Calendar.MINUTE)+"/"+d.get(Calendar.SECOND)+"/"+
	   	   d.get(Calendar.MILLISECOND);
}

public String getTaggingComplete()
{
	return taggingComplete;
}

public String getFileOutName(){
	return fileOutName;
}

public String getResult(){
  return finalResult;
}

public String getUniqueId(){
	return uniqueId;
}

public String getTaggedXml(){
	return taggedXml;
}

public String getInputFile(){
	return inputFile;
}

public String getFrequencyFileOutName(){
	return frequencyFileOutName;
}
// END OF MAIN METHODS ==================================
}
