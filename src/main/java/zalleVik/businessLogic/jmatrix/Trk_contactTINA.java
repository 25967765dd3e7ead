/*
 * Sends an HTTP POST or GET to a URL, reads the whole response body and returns a status string.
 * The overloads that take proxy host and port store them in fields; the two-argument forms then
 * copy them into JVM-wide system properties before connecting. Each call resets the shared fields
 * result and replyFromTINA, which the getters expose afterwards. Failures return a string starting
 * with ERRCODE. A successful POST returns the body plus a timestamp, while a successful GET
 * returns OKCODE plus a finish marker, leaving the body only in replyFromTINA.
 */
package zalleVik.businessLogic.jmatrix;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Properties;

public class Trk_contactTINA
{
  // Constants
  
  static final String className = "Trk_contactTINA";
  public static final String NOTCOMPLETE = "\n!!! Status: Tagging not complete.\n";
  public static final String ERRCODE = "???";
  public static final String TINAERRCODE = "!!!";
  public static final String OKCODE = "OK:";
  public static final String NOREPLYET = "   ";
  public static final String FINISHED = "QED";
  public static final String NULLSTRING = "null";
  
  // Globals
  String replyFromTINA;
  /**
   * Outcome of the last call: NOREPLYET while a request runs, then the string the contact method
   * returned.
   */
  String result = "";
  boolean useCaches;
  String proxySrv;
  String proxyPrt;

  
  //--------------------------------------------------------------------
  Trk_contactTINA()
  {
    // Empty proxy fields make the two-argument calls skip setting proxy properties.
    replyFromTINA = "";
    useCaches = false;
    proxySrv = "";
    proxyPrt = "";
  }

  //-------------------------------------------------------------------- 
  public String makeContactPost(String purl, String pdata, boolean puseCaches, String psrv, String pprt)
  {
    // These values stay in the fields, so later two-argument calls reuse them.
    useCaches = puseCaches;
    proxySrv = psrv;
    proxyPrt = pprt;
    System.out.println("Server name: "+psrv);
    System.out.println("Server port: "+pprt);
    return makeContactPost(purl, pdata);
  }    
  
  //--------------------------------------------------------------------  
  public String makeContactPost(String purl, String pdata)
  {
    InputStream in = null;
    Properties prop = System.getProperties();
    String rs="";
    result = NOREPLYET;
    replyFromTINA = "";
    try
    { 
      // System properties affect every later URL connection in the JVM and are never removed here,
      // so a proxy set once stays active even after this field is emptied. The port defaults to
      // 8080 when none is given.
      if (! proxySrv.equals(""))
      {
        prop.put("http.proxyHost", proxySrv);
        if (! proxyPrt.equals(""))
        {
          prop.put("http.proxyPort", proxyPrt);
        }  
        else
        {
          prop.put("http.proxyPort", "8080");
        }  
      }  
    

      URL u = new URL(purl);    
      URLConnection ucon = u.openConnection(); 
      // A non-HTTP URL makes this cast throw, which the catch below reports as ERRCODE.
      HttpURLConnection hcon = (HttpURLConnection) ucon;
      
      hcon.setDoInput(true);
      // With output enabled, asking for the output stream turns the default GET into a POST.
      hcon.setDoOutput(true);
      hcon.setUseCaches(useCaches);
      hcon.setRequestProperty( "Content-Type", "text/html");
        
      DataOutputStream dout = new DataOutputStream(hcon.getOutputStream());  
      // writeBytes keeps only the low byte of each char, so only characters below 256 pass
      // unchanged.
      dout.writeBytes(pdata);
      dout.flush();
      dout.close();

        
      in = ucon.getInputStream();
      byte[] buffer = new byte[4096];
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      int bytesread;
      // Reads 4096-byte chunks until end of stream, buffering the whole body in memory.
      while( (bytesread = in.read(buffer)) != -1)
      {
        bytes.write(buffer, 0, bytesread);
      }       
      rs = bytes.toString();
      replyFromTINA = rs ;
      result = OKCODE;      
    }
    catch (Exception e)
    {    
      // The message is ERRCODE, a description, the exception text and a timestamp. Closing the
      // stream is best effort and its errors are ignored.
      result = ERRCODE+"Trk_contactTINA: post unable to contact TINA" + "\n" + e +
      getDateAndTime();
      try
      {
        if (in != null)
          in.close();
      }
      catch (Exception ce)
      {
      }
    }  
    // On success the result is the raw reply plus the timestamp, with no OKCODE prefix.
    if (result.equals(OKCODE))
      try 
      {
        in.close();
        result = replyFromTINA + getDateAndTime();
      }
    catch (Exception e)
    {
      // A close failure replaces the success result, though replyFromTINA still holds the body.
      result = ERRCODE+"Trk_contactTINA: post could not close files" + "\n" + e +
      getDateAndTime();
    }
    return result;
  }

   //--------------------------------------------------------------------  
   public String makeContactGet(String purl, String pdata, String psrv, String pprt)
  {
    proxySrv = psrv;
    proxyPrt = pprt;
    return makeContactGet(purl, pdata);
  }    
  
   //-------------------------------------------------------------------- 
  public String makeContactGet(String purl, String pdata)
  {

    InputStream in = null;
    String rs = "";
    Properties prop = System.getProperties();
    result = NOREPLYET;
    replyFromTINA = "";
    int i = 0;
    try
    { 
      if (! proxySrv.equals(""))
      {
        prop.put("http.proxyHost", proxySrv);
        if (! proxyPrt.equals(""))
        {
          prop.put("http.proxyPort", proxyPrt);
        }  
        else
        {
          prop.put("http.proxyPort", "8080");
        }  
      }  

      URL u = new URL(purl);    
      URLConnection ucon = u.openConnection();       
      ucon.setDoInput(true);
      // Caching is always off for GET, whatever useCaches holds.
      ucon.setUseCaches(false);

      HttpURLConnection hcon = (HttpURLConnection) ucon;
      in = hcon.getInputStream();
      byte[] buffer = new byte[4096];
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      int bytesread;
      while( (bytesread = in.read(buffer)) != -1)
      {
        i++;
        bytes.write(buffer, 0, bytesread);
      }       
      rs = bytes.toString();
      replyFromTINA = rs ;
      result = OKCODE;  
       
              
    }
    catch (Exception e)
    {    
      result = ERRCODE +"Trk_contactTINA: get unable to contact TINA" + "\n" + e +
      getDateAndTime();
      try
      {
        if (in != null)
          in.close();
      }
      catch (Exception ce)
      {
      }
    }  
    if (result.equals(OKCODE))
      try 
      {
        in.close();
        // The body is not part of this result; callers read it through getReplyFromTINA.
        result = OKCODE+"Trk_contactTINA: finished>" + getDateAndTime();
      }
    catch (Exception e)
    {
      result = ERRCODE +"Trk_contactTINA: get could not close files" + "\n" + e +
      getDateAndTime();
    }
    return result;
  }

  //--------------------------------------------------------------------  
  public String getDateAndTime()
  {
     Calendar d = Calendar.getInstance();
     // MONTH is zero-based, hence the +1. Fields are not zero-padded, so minute 7 prints as 7, not
     // 07.
     return d.get(d.YEAR) + "/" + (d.get(d.MONTH)+1) + "/" + d.get(d.DAY_OF_MONTH)
      + "/"+ d.get(d.HOUR_OF_DAY) + "/"+ d.get(d.MINUTE) + "/"+ d.get(d.SECOND) + "/"+ 
      d.get(d.MILLISECOND);
  }

   //-------------------------------------------------------------------- 
  public String getReplyFromTINA()
  {
    // Empty after any failure, because each call clears it before connecting.
    return replyFromTINA;
  }

   //-------------------------------------------------------------------- 
  public String getResult()
  {
    return result;
  }

  
}
