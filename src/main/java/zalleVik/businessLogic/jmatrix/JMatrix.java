/*
 * Swing front end that collects an input file, an optional proxy server and port, and a user name
 * and password, then starts a Trk_jmatrix run and shows its progress and outcome. The constructor
 * stacks five toolbars (file chooser, proxy, credentials, run with result field, cancel) above a
 * status bar. The addButtons methods create the text fields that the action classes later read, so
 * they must run before any action fires. The run action validates the input and can first run the
 * external trk_docstruct.exe, feeding its XML output to Trk_jmatrix. It registers itself as an
 * Observer so update() can report status strings and results. Cancel only sets a field on the
 * current Trk_jmatrix, and closing the window ends the JVM.
 */
package zalleVik.businessLogic.jmatrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * JMatrix calls Trk_jmatrix to run jmatrix.
 * It creates gui for user.
 */
public class JMatrix extends JFrame {
  protected JTextArea leftTextArea;
  protected JTextArea rightTextArea;  
  /**
   * Input file path, created by addButtons, so it is null until the constructor has built the
   * toolbars. The chooser writes the picked path here and the run action reads it back from the
   * field, so a typed path works as well.
   */
  protected JTextField fileName = null;
  /**
   * Result field created by addButtons3; it is cleared on each new file choice or valid run and
   * filled by processResult.
   */
  protected JTextField rest = null;
  /**
   * These empty fields are replaced by addButtons2 and addButtons2a with new ones, and the proxy
   * pair then starts as **NONE**.
   */
  protected JTextField proxysrvt = new JTextField("");
  protected JTextField proxyprtt = new JTextField("");
  protected JTextField usrt = new JTextField("");
  protected JTextField pwdt = new JTextField("");
  /**
   * When ticked, a run first converts the file with the external docstruct tool and then tags the
   * tool's XML output instead of the chosen file.
   */
  protected JCheckBox doDocstructCK = new JCheckBox("Include Docstruct");

  protected JLabel statusBar;
  protected JPanel contentPane;

  private String srvr = "";
  private String prt = "";
  private String usr = "";
  private String pwd = "";
  protected String newline = "\n";  
  /**
   * Placeholder for no value: the proxy fields start with it and the run action treats it as
   * empty, while for user and password it is rejected.
   */
  String none = "**NONE**";
  String fileStr = "";
  String fileStrD = "";
  /**
   * Validation messages for one run, rebuilt from empty on each click; if it ends up non-empty,
   * nothing is started and it is shown in the status bar.
   */
  String errstr = "";
  String docstructStarted = "Started structural and style tagging...(doc, rtf to xml)";
  String docstructFinished = "Finished structural and style tagging";
  String docstructError = "Unable to complete structural and style tagging. Reason code: ";
  /**
   * Last result of doDocstruct: 999, the first line of the status file, EOF, ER1 or ER2.
   */
  String docstructStatus = "999";
  //Reason code 999 = success
  String errorString = "";

  /**
   * Trk_jmatrix of the most recent run, replaced on each run and null until the first, which
   * CommandEndit checks.
   */
  Trk_jmatrix mat;

  /**
   * Constructs a <code>JMatrix</code>.
   * 
   */
  public JMatrix() {
    super("JMatrix");
    
//    Listen for windows close event    
    addWindowListener (new JMatrixClosure(this));

//    Create message window
    statusBar = new JLabel(" ", SwingConstants.LEFT);
    JPanel statusPanel = new JPanel();
    statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    statusPanel.add(statusBar);
    statusBar.setOpaque(true);
    statusBar.setForeground(Color.black);
    statusBar.setFont(Font.getFont("Sans Serif"));

//    Create Button panel
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(true);
    addButtons(toolBar);
    
    JToolBar toolBar2 = new JToolBar();
    toolBar2.setFloatable(true);
    addButtons2(toolBar2);
    
    JToolBar toolBar2a = new JToolBar();
    toolBar2a.setFloatable(true);
    addButtons2a(toolBar2a);
  
    JToolBar toolBar3 = new JToolBar();
    toolBar3.setFloatable(true);
    addButtons3(toolBar3);
    
    JToolBar toolBar4 = new JToolBar();
    toolBar4.setFloatable(true);
    addButtons4(toolBar4);

    JPanel choosePanel = new JPanel();
    // Five rows and one column, one toolbar per row in the order added below, with gaps of 30
    // horizontally and 5 vertically.
    choosePanel.setLayout(new GridLayout(5,1,30, 5));
    choosePanel.setBorder(BorderFactory.createLoweredBevelBorder());

    choosePanel.add(toolBar);
    choosePanel.add(toolBar2);
    choosePanel.add(toolBar2a);
    choosePanel.add(toolBar3);
    choosePanel.add(toolBar4);
    
    contentPane = new JPanel();
    contentPane.setLayout(new BorderLayout());  
    contentPane.setPreferredSize(new Dimension(600, 200));    
    contentPane.add(choosePanel,BorderLayout.CENTER);
    contentPane.add(statusPanel,BorderLayout.SOUTH);
    setContentPane(contentPane);
    pack();
    
  }

  /**
   * Closing the window disposes the frame and ends the JVM with status 0, which also stops any run
   * still in progress.
   */
  class JMatrixClosure extends WindowAdapter {
//    Window close listener: closing the frame ends the program
    private JFrame frame;

    public JMatrixClosure(JFrame frame) {
      this.frame = frame;
    }

    public void windowClosing(WindowEvent e){
      frame.dispose();
      System.exit(0);
    }
  }

  /**
   * Action labelled Exit with mnemonic E that ends the JVM with status 0 without disposing the
   * frame.
   */
  class ExitApplication extends AbstractAction {
//    Exit menuitem listener
    
    public ExitApplication() {
      super();
      putValue(Action.NAME, "Exit");
      putValue(Action.SHORT_DESCRIPTION, "Exit Decision Capture");
      putValue(Action.MNEMONIC_KEY, new Integer('E'));
    }

    public void actionPerformed(ActionEvent ae) {
      System.exit(0);
    }
  }

  class CommandChoose extends AbstractAction {
//    Choose button listener
    public CommandChoose(String cmdName) {
      super(cmdName);
      putValue(Action.NAME, cmdName);
    }
    public void actionPerformed(ActionEvent ae) {
//    Select file to add
      JFileChooser fc = new JFileChooser();
      File fyle = null;
      int returnVal = fc.showOpenDialog(null);
      // Only an approved selection changes anything; it also clears the previous result and
      // status, and paintAll repaints at once.
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        fyle = fc.getSelectedFile();
        fileStrD = fyle.getPath().toString();
        fileName.setText(fileStrD);
        rest.setText("");
        statusBar.setText("");
        paintAll(getGraphics());
      }

    }
  }

  class CommandEndit extends AbstractAction {
    public CommandEndit(String cmdName) {
      super(cmdName);
      putValue(Action.NAME, cmdName);
    }
    public void actionPerformed(ActionEvent ae) {
//      Cancel was clicked
      if (mat != null)
        mat.endit = 1;
    }
  }


  /**
   * Run action that is also the Observer of each Trk_jmatrix it creates, so progress and results
   * come back through update().
   */
  class CommandStructStyle extends AbstractAction implements Observer {
//   Run button listener
    public CommandStructStyle(String cmdName) {
      super(cmdName);
      putValue(Action.NAME, cmdName);
    }

    public void actionPerformed(ActionEvent ae) {
//      Run semantic analysis
      errstr = "";
      fileStrD = fileName.getText();
      usr = usrt.getText();
      pwd = pwdt.getText();
      // Messages accumulate: an empty file name and an empty user give "Invalid File Name |
      // Invalid User Name |".
      if (fileStrD.equals("")) {
        errstr = "Invalid File Name |";
      }
      if (usr.equals(none) || usr.equals("")) {
        errstr = errstr + " Invalid User Name |";
      }
      if (pwd.equals(none) || pwd.equals("")) {
        errstr = errstr + " Invalid Password |";
      }
      if (errstr.equals("")) {
        rest.setText("");
        statusBar.setText("Started semantic analysis . . .");
        paintAll(getGraphics());
        
        srvr = proxysrvt.getText();
        prt = proxyprtt.getText();
        // A server of **NONE** clears both server and port, while a port of **NONE** clears only
        // the port.
        if (srvr.equals(none)) {
          srvr = "";
          prt = "";
        }
        if (prt.equals(none)) {
          prt = "";
        }

        if (doDocstructCK.isSelected()) {
          //Run docstruct first
          docstructStatus = doDocstruct (fileStrD);
          // Any other status, including EOF, ER1 and ER2, counts as a docstruct failure and skips
          // the tagging run.
          if (docstructStatus.equals("999")) {
            //Then run jmatrix
            statusBar.setText(docstructFinished + docstructStatus);
            paintAll(getGraphics());

//          Docstruct output: same name with "1" appended and an .xml extension
            fileStr = new Trk_fileNameJuggler().getNameLessDotExt(fileStrD) + "1" + ".xml";
            mat = new Trk_jmatrix();
            // Registering before startTagging means notifications from this run reach update().
            mat.addObserver(this);
            System.out.println("1  " + fileStr + " " + srvr + " " + prt + " " + usr);
            mat.startTagging(fileStr,srvr,prt,usr,pwd);
          }else {
        	  statusBar.setText(docstructError + docstructStatus + errorString);
              // Cleared after display so a later failure does not show a stale exception text.
              errorString = "";
              paintAll(getGraphics());
          }
        }else {
          //just run jmatrix
          mat = new Trk_jmatrix();
          mat.addObserver(this);
          // Without docstruct the chosen file is passed to the tagger unchanged.
          mat.startTagging(fileStrD,srvr,prt,usr,pwd);
        }
      }else {
        statusBar.setText(errstr);
        paintAll(getGraphics());
      }

    }

    /**
     * Runs trk_docstruct.exe with a status-file path (/s=) and the input file (/i=) as separate
     * arguments, waits for it, and maps the result to a status string: ER2 for a non-zero exit,
     * ER1 for an exception, otherwise whatever getDocstructStatus reads.
     */
    public String doDocstruct (String fname) {
      Runtime rt = Runtime.getRuntime();
      Process p = null;
      String [] cmd = new String [3];
      StringBuffer statusFilename = new StringBuffer();
      String currentDir;
      int exitVal = 0;
      String stat = "999";

    	//Get current working directory
    	currentDir = System.getProperty("user.dir");

      cmd[0] = "trk_docstruct.exe";
      Calendar rightNow = Calendar.getInstance();

      // The status file name is built from the current day, month, year, hour, minute, second and
      // millisecond, so successive runs get different names; the month is incremented because
      // Calendar months start at 0.
      statusFilename.append("trk_" + rightNow.get(Calendar.DATE)+"_"+(1+rightNow.get(Calendar.MONTH))+"_"+
        rightNow.get(Calendar.YEAR)+"_"+rightNow.get(Calendar.HOUR_OF_DAY)+"_"+rightNow.get(Calendar.MINUTE)+
        "_"+rightNow.get(Calendar.SECOND)+"_"+rightNow.get(Calendar.MILLISECOND));
      cmd[1] = "/s="+currentDir +"\\"+statusFilename.toString();
      cmd[2] = "/i="+fname;
      try {
        statusBar.setText(docstructStarted);
        paintAll(getGraphics());

//      Execute docstruct
        p = rt.exec(cmd);
        // waitFor blocks the calling thread, the Swing event thread when invoked from the button,
        // until the tool exits, which is why the started message is painted just before.
        p.waitFor();

        exitVal = p.exitValue();
 
        if (exitVal != 0) {
          stat = "ER2";
        } else {
//        Get status - either 999 for success or a different 3 digit code
          stat = getDocstructStatus (statusFilename.toString());
        }
      } catch (Exception ex) {
        // Launch or wait failures yield ER1 and keep the exception text for the status bar.
        errorString = ex.toString();
        stat = "ER1";
      }
      return stat;
    }

    /**
     * Reads the first line of the file named pfile plus ".end"; it returns "EOF" if the file
     * cannot be opened, is empty or fails to read, and the file is closed only when it was opened.
     */
    public String getDocstructStatus(String pfile) {
//    Get status - either 999 for success or a different 3 digit code
      RandomAccessFile fin = null;
      String line = "EOF";
      String filename = pfile + ".end";
      try {
        fin = new RandomAccessFile(filename, "r");
      } catch (java.io.IOException e) {
        filename = "";
      }
      if (!filename.equals("")) {
      try {
        line = fin.readLine();
        if (line == null) {
          line = "EOF";
        }
      } catch (java.io.IOException e) {
        line = "EOF";
      }
      try {
        if (!filename.equals("")) {
          fin.close();
        }
      } catch (java.io.IOException e) {
      }
      }
      return line;
    }

    /**
     * A String argument is a final status, followed by the result and a completion message that
     * replaces the text processStatus set. A Trk_Command carries a String argument: for CMD002 it
     * is a progress message, and any other command is treated like a status. Other observables or
     * arguments only trigger a repaint.
     */
    public void update(Observable ob, Object obj) {
      // Updating from observed object

      if (ob instanceof Trk_jmatrix) {
        if (obj instanceof java.lang.String) {
          String s = (String) obj;
          processStatus(s);
          processResult();
          statusBar.setText("Semantic analysis completed ");
        }else if (obj instanceof Trk_Command) {
          Trk_Command tc = (Trk_Command) obj;
          String s = (String) tc.getArg();
          String c = tc.getCommand();
          if (c.equals(Trk_Command.CMD002)) {
            // Drops the first and last characters, so an argument of [Parsing] shows Parsing; the
            // argument needs at least two characters.
            String ss = s.substring(1,s.length()-1);
            statusBar.setText(ss);
          } else {
            processStatus(s);
            processResult();
          }
        }
      }
      paintAll(getGraphics());
    }

    
    /**
     * Maps the three known Trk_jmatrix status constants to status-bar text; any other value shows
     * the undefined-status message.
     */
    public void processStatus(String s) {
      if (s.equals(Trk_jmatrix.NOTFINISHED)) {
        statusBar.setText("Trk_jmatrix not finished:");
      } else if (s.equals(Trk_jmatrix.FINISHEDOK)) {
      	System.out.println("deleelelelelele");
        // On success the work-area deletion call runs before the success message is set.
        mat.deleteWorkAreaFromTina();
        statusBar.setText("Trk_jmatrix finished successfully");
      } else if (s.equals(Trk_jmatrix.FINISHEDNOK)) {
        statusBar.setText("Trk_jmatrix finished un-successfully");
      } else {
        statusBar.setText("Undefined status code from Trk_jmatrix");
      }
    }

    /**
     * Copies mat's result into the result field; setCaretPosition(1) needs that result to have at
     * least one character.
     */
    public void processResult() {
      String r = mat.getResult();
      rest.setText(r);
      rest.setCaretPosition(1);
      mat.getFileOutName();
      mat.getUniqueId();
      mat.getTaggedXml();
    }
  }

  /**
   * First toolbar row: label, path field and a choose button that opens the file chooser.
   */
  protected void addButtons(JToolBar toolBar) {
    JButton button = null;
    JLabel label = null;

    label = new JLabel("Enter file name :");
    label.setForeground(Color.black);
    fileName = new JTextField ("");
    fileName.setToolTipText("Click ellipses to open file");
    CommandChoose cmd = new CommandChoose("choose");
    button = new JButton (cmd);
    toolBar.add(label);
    toolBar.add(fileName);
    toolBar.add(button);
    toolBar.addSeparator();
  }

  protected void addButtons2(JToolBar toolBar) {
    JLabel proxysrvl = null;
    JLabel proxyprtl = null;

    proxysrvl = new JLabel("Enter proxy name :");
    proxysrvl.setForeground(Color.black);
    // Proxy fields start as **NONE**, which the run action treats as no proxy.
    proxysrvt = new JTextField (none);
    
    toolBar.add(proxysrvl);
    toolBar.add(proxysrvt);
    toolBar.addSeparator();

    proxyprtl = new JLabel("Enter proxy port :");
    proxyprtl.setForeground(Color.black);
    proxyprtt = new JTextField (none);
    toolBar.add(proxyprtl);
    toolBar.add(proxyprtt);
  }
  
  protected void addButtons2a(JToolBar toolBar) {
    JLabel usrl = null;
    JLabel pwdl = null;

    usrl = new JLabel("Enter user name :");
    usrl.setForeground(Color.black);
    // Credentials start empty, so a run is rejected until both are typed.
    usrt = new JTextField ("");
    toolBar.add(usrl);
    toolBar.add(usrt);
    toolBar.addSeparator();

    pwdl = new JLabel("Enter password :");
    pwdl.setForeground(Color.black);
    pwdt = new JTextField ("");
    toolBar.add(pwdl);
    toolBar.add(pwdt);
  }

  protected void addButtons3(JToolBar toolBar) {
    JButton button = null;
    JLabel resl = null;

    CommandStructStyle cmdAddSem = new CommandStructStyle("run jmatrix");
    button = new JButton (cmdAddSem);
    resl = new JLabel("Result :");
    resl.setForeground(Color.black);
    // Gray result field that processResult fills after each run.
    rest = new JTextField ("");
    rest.setBackground(Color.lightGray);

    toolBar.addSeparator();
    toolBar.add(button);
    toolBar.addSeparator();
    toolBar.add(resl);
    toolBar.add(rest);

  }

  protected void addButtons4(JToolBar toolBar) {
    JButton button = null;

    // Cancel button whose action only flags the current Trk_jmatrix.
    CommandEndit cmdEndit = new CommandEndit("cancel");
    button = new JButton (cmdEndit);
    toolBar.add(button);
  }

  /**
   * Builds a horizontal split pane of two scrollable five-row, thirty-column text areas, with the
   * divider at 300 pixels and each side at least 200 by 100.
   */
  protected void displayResult(File fl) {
    StringBuffer document = new StringBuffer();
    StringBuffer prop = new StringBuffer();
    StringBuffer par = new StringBuffer();

    leftTextArea = new JTextArea(5, 30);
    JScrollPane leftScrollPane = new JScrollPane(leftTextArea);
    rightTextArea = new JTextArea(5, 30);
    JScrollPane rightScrollPane = new JScrollPane(rightTextArea);

    JSplitPane splitPane = new JSplitPane(
    JSplitPane.HORIZONTAL_SPLIT, leftScrollPane, rightScrollPane);
    splitPane.setOneTouchExpandable(true);
    splitPane.setDividerLocation(300);

    Dimension minimumSize = new Dimension(200, 100);
    leftScrollPane.setMinimumSize(minimumSize);
    rightScrollPane.setMinimumSize(minimumSize);
    splitPane.setPreferredSize(new Dimension(600, 300));

  }

  /**
   * Builds the frame, packs it again and shows it; all further work happens in the button and
   * observer callbacks.
   */
  public static void main(String[] args) {
    JMatrix mainApp = new JMatrix();
    mainApp.pack();
    mainApp.setVisible(true);
  }
}
