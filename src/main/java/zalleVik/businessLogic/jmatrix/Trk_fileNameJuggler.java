/*
 * Derives names from file paths by stripping, reading or replacing the extension. Every method
 * relies on lastDot, which ignores dots in folder names and a dot that starts the file name.
 */
package zalleVik.businessLogic.jmatrix;

public class Trk_fileNameJuggler
{
  static final String className = "Trk_fileNameJuggler";
   Trk_fileNameJuggler()
  {
  }
  
  
  //---------------------------------------------------------------
  public String getNameLessDotExt(String pfileName)
  {
    String returnName = pfileName;
    int i = lastDot(pfileName);
    // A non-negative lastDot result is at least 1, so "dir/a.txt" becomes "dir/a".
    if (i > 0)
      returnName = pfileName.substring(0,i);
    return returnName;
  }

  public String getExt(String pfileName)
  {
    String ext = "";
    // With no dot, i is 0 and ext stays empty; "a.txt" gives "txt", "a." gives "".
    int i = lastDot(pfileName) + 1;
    int l = pfileName.length();
    if (i > 0)
      ext = pfileName.substring(i,l);
    return ext;
  }

   //---------------------------------------------------------------
  public String getNameLessDotExtLess1(String pfileName)
  {
    String returnName = pfileName;
    int i = lastDot(pfileName);
    if (i > 0)
      returnName = pfileName.substring(0,i);
    return returnName;
  }
  
   //---------------------------------------------------------------
  public String getNameWithNewExt(String pfileName, String pnewExt)
  {
    String returnName = pfileName;
    int i = lastDot(pfileName);
    if (i > 0)
      returnName = pfileName.substring(0,i+1) + pnewExt;
    else
      returnName = pfileName +"."+ pnewExt;
    return returnName;
  }

   //---------------------------------------------------------------
  // index of the last dot of the file name (dots of folders do not count), -1 if none
  private int lastDot(String pfileName)
  {
    int i = pfileName.lastIndexOf(".");
    int s = Math.max(pfileName.lastIndexOf("/"), pfileName.lastIndexOf("\\"));
    // "a.b/c" has its dot before the slash and gives -1; ".bashrc" has its dot at index 0 and also
    // gives -1.
    return (i > s + 1) ? i : -1;
  }

}
