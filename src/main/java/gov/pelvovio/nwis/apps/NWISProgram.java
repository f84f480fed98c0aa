package gov.pelvovio.nwis.apps;

import gov.pelvovio.nwis.components.NWISProperties;
import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.encryption.NWISEncrypter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.reflist.DSTPeriodList;
import gov.pelvovio.nwis.dataTier.reflist.TimeDatumList;
import gov.pelvovio.nwis.dataTier.reflist.TimeZoneList;
import gov.pelvovio.nwis.gui.dialogs.LoginDialog;
import gov.pelvovio.nwis.gui.misc.ApplicationMessageHandler;
import gov.pelvovio.nwis.gui.misc.ObserverMessage;

import ilex.util.FileLogger;
import ilex.util.Logger;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * This class serves as a base class for 
 * NWIS desktop UI programs. It sets up the frame, the
 * user properties, the log file, the optional data base
 * connection and the application message observer.
 * Subclasses should invoke this class's parameterized
 * Constructor instead of the parameter-less one.
 */
public class NWISProgram implements ActionListener, WindowListener, Observer {

  // define instance variables
  
  /**
   * core property set of current user and system attributes
   */
  protected Properties userProperties;
  
  /**
   * URL of the local user manual directory
   */
  protected String userManualPath;
  
  /**
   * full path/file name of nwis icon graphics file
   */
  protected String iconPath;
  
  /**
   * user root/home directory acquired from user properties
   */
  public String userHomePath;
  
  /**
  * shows application messages to the user
  */
  public JTextField messageField;
  
  /**
   * main frame of the program
   */
  protected JFrame frame = null;
 
  /**
   * the name of the program
   */
  protected String programName = "";
  
  /**
   * the version number of the program
   */
  protected String versionTag = "";
  
  /**
   * Constructor method.  
   * Constructs an instance of NWISProgram.
   */
  public NWISProgram() {

	}


  /**
   * 
   * Parameterized Constructor method.  
   * Constructs an instance of NWISProgram with an application name
   * and a login and connection to database specified.
   *
	 * @param programName - Program Name 
	 * @param versionTag - Program Version Tag
	 * @param connectDataBase - true if the Program connects to a data base
	 * 
	 */
  public NWISProgram(String programName, String versionTag, boolean connectDataBase) {
  	
  	// Order matters: the frame comes first so error dialogs and the login dialog have a parent,
  	// properties come before the log file that reads them, and the logger comes before the
  	// database step that writes to it. Any failing step exits the program, so later steps run only
  	// if earlier ones succeeded.
  	this.programName = programName;
  	this.versionTag = versionTag;
  	// Passing true already adds an exit-on-close listener through setFrame.
  	createFrame(programName, true);
    setupUserVariables();
    startLogFile(); // created a log file
    if (connectDataBase) {
      connectToDataBase();
    }
    registerListeners();
    setIcon();
    // Runs after the optional connection, so the lists are built with whatever connection state
    // that step left.
    preloadLists();
    registerMessageObserver();
  }
  
  /**
   * Setup Common User Variables
   *
   */
  public void setupUserVariables() {
    
    try {
      // read properties
      userProperties = NWISProperties.getNwisProperties();

      // set up some other common user variables
      userHomePath =
          userProperties.getProperty("UserHome",
              System.getProperty("user.home"));
      String userId =
          userProperties.getProperty("UserId",
              System.getProperty("user.name"));
      String fs = System.getProperty("file.separator");
      // With an NWIS home of /opt/nwis on Unix this gives /opt/nwis/Java/CoreNwis/icons/NWIS.gif;
      // setIcon reads it later.
      iconPath = NWISUtilities.getNwisHome() + fs + "Java" + fs + "CoreNwis" + fs + "icons"
          + fs + "NWIS.gif";
      userManualPath = "File://" + NWISUtilities.getNwisHome() + fs + "Java" +
          fs + "CoreNwis" + fs + "doc";
    }
    catch (Exception e) {
      handleFatalError(e);
    }
  }

  /**
   * Start Log File
   *
   */
  public void startLogFile() {
    
    String userId = userProperties.getProperty(
        "UserId", System.getProperty("user.name"));
    
    // One log per program name in the temp directory, e.g. a program named Foo logs to
    // <tmpdir>/Foo.log.
    String logfilepath = new File(System.getProperty("java.io.tmpdir"),
        programName + ".log").getPath();
    
    System.out.println("Log file path: " + logfilepath);
    
    // remove log file
    File removefile = new File(logfilepath);
    // Clears the previous run's log; the result is ignored, so a missing file is not an error.
    removefile.delete();

    // create log file
    File logfile = new File(logfilepath);

    try {
    	final Logger l = new FileLogger("NWIS " + programName, logfile.toString());
      Logger.setLogger(l);
      

      // set minimum log priority
      String loggerLevelString =
          userProperties.getProperty("LoggerLevel", "0");
      // A non-numeric LoggerLevel throws here and is treated as fatal; the default is 0.
      int loggerLevelInteger = new Integer(loggerLevelString).intValue();
      Logger.instance().setMinLogPriority(loggerLevelInteger);

      // write user environment to log file
      Logger.instance().log(3, "Operating System: " +
          System.getProperty("os.name"));
          Logger.instance().log(3, "Operating System Version: " +
              System.getProperty("os.version"));
      Logger.instance().log(3, "Machine architecture: " +
          System.getProperty("os.arch"));
      Logger.instance().log(3, "Java installation directory: " +
          System.getProperty("java.home"));
      Logger.instance().log(3, "Java version: " + 
          System.getProperty("java.version"));
      Logger.instance().log(3, "Java classpath: " + 
          System.getProperty("java.class.path"));
      Logger.instance().log(3, "Browser: " +
          userProperties.getProperty("Browser"));
      Logger.instance().log(3, "User home: " + userHomePath);
      Logger.instance().log(3, "Operating System User ID: " +
          System.getProperty("user.name"));
      Logger.instance().log(3, "NWIS Properties User ID: " + userId);
    }
    catch (Exception e) {
      handleFatalError(e);
    }
  }
  
  /**
   * Connects to NWIS database. This method will either connect using
   * the vnode or connection string and NwisId1, NwisId2 system properties
   * with the NwisId3 environment variable, or if they are not supplied will
   * prompt for database connection parameters. If the save properties option
   * on the login dialog is selected, the database connection parameters will
   * be saved to the NWIS properties file.
   * 
   */
  public void connectToDataBase() {

    boolean useVnode;
    boolean showLoginDialog;
    
    String userId = userProperties.getProperty(
        "UserId", System.getProperty("user.name"));

    // Without a vnode, a user ID and password are required, so the dialog is always used unless
    // all five system properties and the NwisId3 environment variable are present.
    useVnode = Boolean.parseBoolean(userProperties.getProperty("UseVnode", "false"));
    
    if (useVnode) {
      showLoginDialog = Boolean.parseBoolean(userProperties.getProperty("ShowLoginDialog", "false"));
    } 
    else {
      // always show login dialog when using connect string
      showLoginDialog = true;
    }

    try {

      // Set before either branch so the singleton knows which credentials apply.
      NWISDataBase.instance().setUseVnode(useVnode);
      
      // connect to data base using either the vnode or connection string
      // and NwisId1, NwisId2 system properties with the NwisId3 environment
      // variable, otherwise show login dialog
      if (dbConnectAllSupplied(useVnode)) {
        
        Logger.instance().log(3, "Data Base Server: " + System.getProperty("NwisHost"));
        Logger.instance().log(3, "Data Base Name: " + System.getProperty("NwisDbname"));
        Logger.instance().log(3, "Data Base Number: " + System.getProperty("NwisDbnum"));
        if (!useVnode) {
          Logger.instance().log(3, "Data Base Logon User ID: " + System.getProperty("NwisId1"));
        }
        NWISDataBase.instance().setServerName(System.getProperty("NwisHost"));
        NWISDataBase.instance().setDataBaseName(System.getProperty("NwisDbname"));
        NWISDataBase.instance().setDataBaseNumber(System.getProperty("NwisDbnum"));
        if (!useVnode) {
          NWISDataBase.instance().setUserId(System.getProperty("NwisId1"));
          // The password is supplied only in encrypted form, NwisId2 decrypted with the key in the
          // NwisId3 environment variable, and is never logged.
          NWISDataBase.instance().setPassWord(NWISEncrypter.decrypt(System.getProperty("NwisId2"),System.getenv("NwisId3")));
        }
        
        NWISDataBase.instance().connect();
        
      } else { // Use login dialog to connect
        
        Logger.instance().log(3, "Data Base Server: " + userProperties.getProperty("DataBaseServer"));
        Logger.instance().log(3, "Data Base Name: " + userProperties.getProperty("DataBaseName"));
        Logger.instance().log(3, "Data Base Number: " + userProperties.getProperty("DataBaseNumber"));
        if (!useVnode) {
          Logger.instance().log(3, "Data Base Logon User ID: " + userId);
        }

        // retry once with the login dialog if the first attempt fails
        boolean retryConnect = true;
        // At most two passes: a failed silent connect sets showLoginDialog and loops once more;
        // any failure while the dialog is in use is rethrown.
        while (retryConnect) {
          try {

            // Reseeds the connection singleton from saved properties on every pass.
            NWISDataBase.instance().setServerName(userProperties.getProperty("DataBaseServer"));
            NWISDataBase.instance().setDataBaseName(userProperties.getProperty("DataBaseName"));
            NWISDataBase.instance().setDataBaseNumber(userProperties.getProperty("DataBaseNumber"));

            if (!useVnode) {
              NWISDataBase.instance().setUserId(userId);
            }
            
            // if we are showing the login dialog, use show dialog, otherwise
            // attempt to connect with properties file
            if (showLoginDialog) {
              // show login dialog
              LoginDialog loginDialog;
              loginDialog = new LoginDialog(frame, true, useVnode);
              loginDialog.setVisible(true);

              // Saved values are read back from NWISDataBase after the dialog closes, so they
              // reflect what the singleton holds then rather than the earlier properties.
              if (loginDialog.isSavePropertiesSelected()) {
                // save the host, database, and user IDs to properties file if
                // the save check box was selected
                userProperties.setProperty("DataBaseServer", NWISDataBase.instance()
                    .getServerName());
                userProperties.setProperty("DataBaseName", NWISDataBase.instance()
                    .getDataBaseName());
                userProperties.setProperty("DataBaseNumber", NWISDataBase.instance()
                    .getDataBaseNumber());
                if (!useVnode) {
                  userProperties.setProperty("UserId", NWISDataBase.instance().getUserId());
                }
                NWISProperties.saveNwisProperties(userProperties);
              }
            }
            else {
              
              // if not showing the login dialog, just try to connect
              NWISDataBase.instance().connect();
            }
            
            retryConnect = false;
          }
          catch (DataAccessException dae) {
            
            if (!showLoginDialog) {
              // didn't use the login dialog to connect,
              // display a friendly message
              JOptionPane.showMessageDialog(frame, dae.getMessage(),
                  "Initial Login Attempt Failed",
                  JOptionPane.WARNING_MESSAGE);

              // show the dialog on the next attempt
              showLoginDialog = true;
              
            } else {
              // throw the exception if we already used the login dialog to
              // connect
              throw dae;
            }
          }
        }
        
      } // END IF
      
      // Runs only once a connection path has completed; any exception it throws ends the program
      // through handleFatalError.
      DAOObject.isClientCertified(programName, versionTag);
      
      // log program
      try {
        DAOObject.logProgram(programName);
      }
      catch (DataAccessException dae) {
        // a failure to log the program does not stop the user from going forward
      }
      
    }
    catch (Exception e) {
      handleFatalError(e);
    }
  }
  
  /**
   * Register Window Listeners
   *
   */
  public void registerListeners() {
    
    // Closing the main frame ends the whole JVM with status 0.
    frame.addWindowListener(
        new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            System.exit(0);
          }
        }
    );
    
  }
  
  /**
   * 
   * setIcon
   * 
   * Sets the icon used with the frame.
   * 
   */
  public void setIcon() {
    
    frame.setIconImage(new ImageIcon(iconPath).getImage());
    
  }
  
  /**
   * 
   * preloadLists
   * 
   * Pre load the DST period, time zone and time datum lists.  
   * This method triggers the loading/construction of 
   * these lists.
   * 
   */
  public void preloadLists() {
    try {
      // preload the following lists
      DSTPeriodList.instance();
      TimeZoneList.instance();
      TimeDatumList.instance();
    } catch (Exception dae) {
      handleFatalError(dae);
    }
  }
 
  /**
   * 
   * registerMessageObserver
   * 
   * Register as listener to application messages published from the 
   * ApplicationMessageHandler.
   * 
   */
  public void registerMessageObserver() {
    ApplicationMessageHandler.instance().setObserver(this);
  }

  /** 
   * actionPerformed
   * 
   * @param e the <code>ActionEvent</code> to be processed 
   * 
   */
  public void actionPerformed(ActionEvent e) {
    
  }

  /** 
   * update
   * 
   * @param o the <code>Observable</code> to be processed 
   * @param object the <code>Object</code> to be processed 
   * 
   */
  public void update(Observable o, Object object)
  { 
    // Assumes every notification carries an ObserverMessage; any other payload throws
    // ClassCastException.
    ObserverMessage msg = (ObserverMessage)object;
    Logger.instance().log(1, "MainPanel.update message type = " +
        msg.getMessageType());
    if (msg.getMessageType().equals("CLEAR")) {
      // messageField is never assigned in this class, so messages are only shown once a subclass
      // sets it.
      if (messageField != null) {
        messageField.setBackground(Color.WHITE);
        messageField.setText(" ");
      }
    }
    else if (msg.getMessageType().equals("FATAL")) {
      // FATAL messages end the program; see handleFatalError.
      handleFatalError(msg.getFatalException()); 
    }
    else if (messageField != null) {
      messageField.setText(msg.getMessageText()); 
      messageField.setBackground(Color.ORANGE);      
    }
  }

  /**
   * handleFatalError
   *
   * Handle Fatal Error
   *
   * @param e Exception to be processed
   */
  public void handleFatalError(Exception e) {
    // Never returns: shows the message, logs it and every stack frame at priority 6, then exits
    // with status -1.
    JOptionPane.showMessageDialog(frame, e.getMessage(),
        "Fatal Error", JOptionPane.ERROR_MESSAGE);
    Logger.instance().log(6, e.getMessage());
    StackTraceElement[] ste = e.getStackTrace();
    for (int index = 0; index < ste.length; index++) {
      Logger.instance().log(6, ste[index].toString());
    }
    System.exit( -1);
  }
  
  /**
   * Create Frame
   * 
   * @param title - The title for this Frame
   * @param addListeners - flag whether this class should register listeners 
   * 
   */
  public JFrame createFrame(String title, boolean addListeners) {
  	// createFrame replaces any existing frame; with addListeners true the new frame also exits the
  	// JVM when closed.
  	setFrame(new JFrame(title), addListeners);
  	return frame;
  }
  
  /**
   * Set Frame
   * 
   * @param f - The JFrame for this Java Program
   * @param addListeners - flag whether this class should register listeners 
   * 
   */
  public void setFrame(JFrame f, boolean addListeners) {
  	frame = f;
  	if (addListeners) {
  		registerListeners();
  	}
  }
  
  /**
   * Retrieves the JFrame for this Program.
   * 
   * @return The JFrame for this Java Program
   *      
   */
  public JFrame getFrame() {
  	return frame;
  }
  
  /**
   * windowClosed method comment.
   *
   * @param e the <code>WindowEvent</code> to be processed 
   * 
   */
  public void windowClosed(java.awt.event.WindowEvent e) {}
  
  /**
   * windowOpened method comment.
   *
   * @param e the <code>WindowEvent</code> to be processed 
   * 
   */
  public void windowOpened(java.awt.event.WindowEvent e) {}
  
  /**
   * windowDeiconified method comment.
   *
   * @param e the <code>WindowEvent</code> to be processed 
   * 
   */
  public void windowDeiconified(java.awt.event.WindowEvent e) {}
  
  /**
   * windowIconified method comment.
   *
   * @param e the <code>WindowEvent</code> to be processed 
   * 
   */
  public void windowIconified(java.awt.event.WindowEvent e) {}
  
  /**
   * windowActivated method comment.
   *
   * @param e the <code>WindowEvent</code> to be processed 
   */
  public void windowActivated(java.awt.event.WindowEvent e) {}
  
  /**
   * windowDeactivated method comment.
   *
   * @param e the <code>WindowEvent</code> to be processed 
   */
  public void windowDeactivated(java.awt.event.WindowEvent e) {}
  
  /**
   * windowClosing method comment.
   *
   * @param e the <code>WindowEvent</code> to be processed 
   */
  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }
  
  /**
   * Finalizer
   */
  protected void finalize() throws Throwable {
    try {
      // Runs only if this object is garbage collected; super.finalize still runs if disconnect
      // throws.
      NWISDataBase.instance().disconnect();
    }
    finally {
      super.finalize();
    }
  }
  
  /**
   * This method will determine if the system properties and the NwisId3 environment variable
   * needed to make a database connection via connection string have been supplied.
   * 
   */
  public static boolean dbConnectAllSupplied(boolean useVnode) {
    
    boolean allSupplied = true;
    
    if (useVnode) {
      // The vnode path needs only host, database name and number; credentials come from elsewhere.
      if (System.getProperty("NwisHost") == null ||
          System.getProperty("NwisDbname") == null ||
          System.getProperty("NwisDbnum") == null) {
        
        allSupplied = false;
      }
    } 
    else {
      // The connection-string path also needs the user ID, the encrypted password and its key.
      if (System.getProperty("NwisHost") == null ||
          System.getProperty("NwisDbname") == null ||
          System.getProperty("NwisDbnum") == null ||
          System.getProperties().getProperty("NwisId1") == null ||
          System.getProperty("NwisId2") == null ||
          System.getenv("NwisId3") == null) {
        
        allSupplied = false;
      }
    }
    
    return allSupplied;
  }
  
  /**
   * Sets the icon path.
   */
  public void setIconPath(String ipath) {
      
      iconPath = ipath;
      // Requires the frame to exist already; the image is applied at once.
      frame.setIconImage(new ImageIcon(iconPath).getImage());
  }
  
} // END NWISProgram
