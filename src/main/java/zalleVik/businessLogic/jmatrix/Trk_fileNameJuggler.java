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
    int i = pfileName.indexOf(".");
    if (i > 0)
      returnName = pfileName.substring(0,i);
    return returnName;
  }

  public String getExt(String pfileName)
  {
    String ext = "";
    int i = pfileName.indexOf(".") + 1;
    int l = pfileName.length();
    if (i > 0)
      ext = pfileName.substring(i,l);
    return ext;
  }

   //---------------------------------------------------------------
  public String getNameLessDotExtLess1(String pfileName)
  {
    String returnName = pfileName;
    int i = pfileName.indexOf(".");
    if (i > 0)
      returnName = pfileName.substring(0,i);
    return returnName;
  }
  
   //---------------------------------------------------------------
  public String getNameWithNewExt(String pfileName, String pnewExt)
  {
    String returnName = pfileName;
    int i = pfileName.indexOf(".");
    if (i > 0)
      returnName = pfileName.substring(0,i+1) + pnewExt;
    else
      returnName = pfileName +"."+ pnewExt;
    return returnName;
  }

}
