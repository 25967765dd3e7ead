/*
 * Pairs a command code with an arbitrary argument object; getCommand substitutes an empty string
 * for a null code, and print writes code and argument to standard output.
 */
package zalleVik.businessLogic.jmatrix;

public class Trk_Command
{
  String cmd;
  Object arg;
  public static final String CMD001 = "001";
  public static final String CMD002 = "002";
  
  public Trk_Command(String pcmd, Object parg)
  {
    cmd = pcmd;
    arg = parg;
  }  
  public String getCommand()
  {
     if (cmd != null)
       return cmd;
     else
      return "";
  }
  public Object getArg()
  { return arg;}

  public void print()
  {
    if (cmd != null)
    {
      System.out.println("Command "+cmd);
      System.out.println("Object ");
      System.out.println(arg);
    }
    else
     System.out.println("Null command ");
    
  }
   
}
