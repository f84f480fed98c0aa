package gov.pelvovio.nwis.apps.nwisMenu;

import gov.pelvovio.nwis.apps.NWISProgram;
import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.browser.BareBonesBrowserLaunch;
import gov.pelvovio.nwis.components.exception.NWISException;
import gov.pelvovio.nwis.components.encryption.NWISEncrypter;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.gui.dialogs.AboutThisDialog;

import ilex.util.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * NWISMenu - The main menu for the NWIS.
 * 
 */
public class NWISMenu
    extends NWISProgram
{
  /**
   * The parent is expected to have created this.frame by the time it returns, since every step
   * below uses it.
   */
  private String userManualPath;
  private String iconPath;

  /**
   * Constructor for the NWISMenu class.
   */
  public NWISMenu(String[] args)
  {
    super("NWISMenu", null, true);

    // STEP 1 - Get a handle on the content pane.
    Container contentPane = this.frame.getContentPane();

    // STEP 2 - Create the menu bar.
    // Set up the menu bar.
    JMenuBar menuBar;
    JMenu menu;
    JMenuItem menuItem;

    menuBar = new JMenuBar();
    this.frame.setJMenuBar(menuBar);

    // STEP 2a - Build the first menu.
    menu = new JMenu("File");
    menu.setMnemonic(KeyEvent.VK_F);
    menuBar.add(menu);

    // Quit
    menuItem = new JMenuItem("Quit");
    menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
        ActionEvent.ALT_MASK));
    // actionPerformed picks a branch by the item's text, so this label must stay exactly "Quit".
    menuItem.addActionListener(this);
    menu.add(menuItem);

    // STEP 3 - Build second menu in the menu bar.
    menu = new JMenu("Help");
    menu.setMnemonic(KeyEvent.VK_P);
    menuBar.add(menu);

    // Manual
    menuItem = new JMenuItem("Manual");
    menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
        ActionEvent.ALT_MASK));
    menuItem.addActionListener(this);
    menu.add(menuItem);

    // About
    menuItem = new JMenuItem("About NWISMenu");
    // This text must equal the string tested in actionPerformed for the About dialog to show.
    menuItem.addActionListener(this);
    menu.add(menuItem);

    // STEP 4 - Add the graphics.
    JPanel graphicsPanel = new JPanel(new GridLayout(3, 3));

    // Any failure here, whether reading the connection details or building the tabs from the XML,
    // is logged and ends the process with status -1, so the window never opens half built.
    try
    {
      // With 3 rows set, GridLayout works out 2 columns for these 6 labels: Server and a blank,
      // then Name and Number, then User and Access.
      graphicsPanel.add(new JLabel("Server: "
          + NWISDataBase.instance().getServerName()));
      // The blank label keeps Server alone on the first row; removing it shifts every later label
      // one cell.
      graphicsPanel.add(new JLabel(" "));
      graphicsPanel.add(new JLabel("Data Base Name: "
          + NWISDataBase.instance().getDataBaseName()));
      graphicsPanel.add(new JLabel("Data Base Number: "
          + NWISDataBase.instance().getDataBaseNumber()));
      graphicsPanel.add(new JLabel("User: "
          + NWISDataBase.instance().getUserId()));
      graphicsPanel.add(new JLabel("Access: "
          + NWISDataBase.instance().getUserType()));

      // Finish setting up the north panel.
      contentPane.add(graphicsPanel, BorderLayout.NORTH);

      // STEP 4 - Add the buttons.
      String fileSeparator = System.getProperty("file.separator");
      // For example, with the NWIS home at /nwis this is /nwis/Java/CoreNwis/support/NwisMenu.xml.
      File xmlFile = new File(NWISUtilities.getNwisHome() + fileSeparator
          + "Java" + fileSeparator + "CoreNwis" + fileSeparator + "support"
          + fileSeparator + "NwisMenu.xml");
      contentPane.add(this.setupMenus(xmlFile), BorderLayout.CENTER);
    }
    catch (Exception e)
    {
      Logger.instance().log(6, e.getMessage());
      e.printStackTrace();
      System.exit(-1);
    }
  }

  /**
   * Called when a button is pressed or a menu item is selected.
   * 
   * @param event
   *          the event
   */
  public void actionPerformed(ActionEvent event)
  {

    // STEP 1 - Get the button that was pressed.
    AbstractButton button = (AbstractButton) event.getSource();

    // STEP 2 - Determine which button pressed.
    if (button.getText().equals("Quit"))
    {
      System.exit(0);
    }
    else if (button.getText().equals("Close"))
    {
      System.exit(0);
    }
    else if (button.getText().equals("Manual"))
    {
      try
      {
        String fileSeparator = System.getProperty("file.separator");
        BareBonesBrowserLaunch.openURL(NWISUtilities.getNwisHome()
            + fileSeparator + "Java" + fileSeparator + "CoreNwis"
            + fileSeparator + "doc" + fileSeparator + "NWISMenu.html");
      }
      catch (NWISException e)
      {
        Logger.instance().log(6, e.getMessage());
        e.printStackTrace();
        System.exit(-1);
      }
    }
    else if (button.getText().equals("About NWISMenu"))
    {
      AboutThisDialog abtDlg = new AboutThisDialog(this.frame, "NWISMenu",
          "Version 4.8 Build 20080326", "The NWISMenu application is a "
              + "United States Geological Survey product developed by the "
              + "National Water Information System for the purpose of presenting"
              + " the NWIS menus, allowing the user to select programs to "
              + "execute.");
      abtDlg.setVisible(true);
    }
    else
    {
      // Any other text comes from a button built from the XML, and its action command is that
      // entry's Program value.
      this.runProgram(event.getActionCommand());
    }
  }

  /**
   * Executes the program passed in by the actionCommand.
   * 
   * @param programName
   *          program name to be executed.
   */
  public void runProgram(String programName)
  {

    try
    {
      int i;
      Properties properties = System.getProperties();
      // All nine slots must be filled, because Runtime.exec throws on a null entry, so an added
      // argument needs a larger array.
      String[] command = new String[9];

      command[0] = "java";
      command[1] = "-classpath";
      // The child gets this JVM's class path so it can load the same gov.pelvovio.nwis.apps classes.
      command[2] = properties.getProperty("java.class.path");
      command[3] = "-DNwisHost=" + NWISDataBase.instance().getServerName();
      command[4] = "-DNwisDbname=" + NWISDataBase.instance().getDataBaseName();
      command[5] = "-DNwisDbnum=" + NWISDataBase.instance().getDataBaseNumber();
      command[6] = "-DNwisId1=" + NWISDataBase.instance().getUserId();

      // Encrypt the password
      String[] results = NWISEncrypter.encrypt(NWISDataBase.instance()
          .getPassWord());

      // results[1], the encrypted password, goes to NwisId2 on the command line; results[0], its
      // key, goes to NwisId3 in the child's environment below, which other users cannot read.
      command[7] = "-DNwisId2=" + results[1];
      // For example, a Program value of "nwisMenu.ProgramA" runs
      // gov.pelvovio.nwis.apps.nwisMenu.ProgramA.
      command[8] = "gov.pelvovio.nwis.apps." + programName;

      // Echoes the whole command to standard output, space separated and with no trailing newline.
      for (i = 0; i < command.length; i++)
      {
        System.out.print(command[i]);
        System.out.print(" ");
      }

      // The menu does not wait for the child; the child writes to the menu's own standard streams.
      ProcessBuilder child = new ProcessBuilder(command).inheritIO();
      child.environment().put("NwisId3", results[0]);
      child.start();
    }
    catch (Exception e)
    {
      // A failed launch ends the menu itself with status -1.
      System.out.println(e);
      e.printStackTrace();
      System.exit(-1);
    }
  }

  /**
   * Main driver for the NWISMenu program.
   * 
   * @param args
   *          the programs arguments
   */
  public static void main(String[] args)
  {

    try
    { // Use the system look and feel
      // If the look and feel can't be set, the stack trace is printed and startup continues with
      // the default look.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    NWISMenu menu = new NWISMenu(args);

    menu.getFrame().setTitle("NWIS Main Menu");
    menu.getFrame().pack();
    // This follows pack, so 600x400 replaces the packed size.
    menu.getFrame().setSize(new Dimension(600, 400));
    menu.getFrame().setVisible(true);
  }

  /**
   * Called when the window is closed.
   * 
   * @param event
   *          the event
   */
  public void windowClosed(WindowEvent event)
  {
  }

  /**
   * Called when the window is opened.
   * 
   * @param event
   *          the event
   */
  public void windowOpened(WindowEvent event)
  {
  }

  /**
   * Called when the window is deiconified.
   * 
   * @param event
   *          the event
   */
  public void windowDeiconified(WindowEvent event)
  {
  }

  /**
   * Called when the window is iconified.
   * 
   * @param event
   *          the event
   */
  public void windowIconified(WindowEvent event)
  {
  }

  /**
   * Called when the window is activated.
   * 
   * @param event
   *          the event
   */
  public void windowActivated(WindowEvent event)
  {
  }

  /**
   * Called when the window is dactivated.
   * 
   * @param event
   *          the event
   */
  public void windowDeactivated(WindowEvent event)
  {
  }

  /**
   * Called when the window is closing.
   * 
   * @param event
   *          the event
   */
  public void windowClosing(WindowEvent event)
  {
    // Closing the window ends the JVM with status 0; the other window callbacks do nothing.
    System.exit(0);
  }

  /**
   * Builds the tabbed menus from the menu configuration file.
   * 
   * @param menuConfigFile the menu configuration file.
   * @throws Exception
   */
  public JTabbedPane setupMenus(File menuConfigFile)
      throws Exception
  {
    // A document builder factory is used to create document builders.
    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
        .newInstance();
    // Do not resolve external entities.
    documentBuilderFactory.setFeature(
        "http://xml.org/sax/features/external-general-entities", false);
    // With external entities off, the menu file cannot pull in other files through entity
    // references.
    documentBuilderFactory.setFeature(
        "http://xml.org/sax/features/external-parameter-entities", false);
    // Now we can create a document builder from our
    // document builder factory.
    DocumentBuilder documentBuilder = documentBuilderFactory
        .newDocumentBuilder();
    Document document = null;

    // Now we will parse the document and create an internal DOM
    // structure.
    try
    {
      // The file is handed to the parser as a URL string.
      document = documentBuilder.parse(menuConfigFile.toURI().toURL()
          .toString());
    }
    catch (Exception anError)
    {
      // Only the cause's toString survives in the new message; its stack trace is dropped.
      throw new Exception("Input Parser error: " + anError);
    }

    // Variable declarations.
    Element element;
    NodeList nodeList;
    NodeList subMenuList;
    Text text;
    JTabbedPane mainTabbedPane = new JTabbedPane();
    JTabbedPane tabbedPane;
    JPanel panel;

    // Walk the XML document and build the menus.
    nodeList = document.getElementsByTagName("Menu");

    // Tabs appear in document order, one per Menu element; the tag match is exact, so SubMenu
    // elements are not counted here.
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      // Instantiate the panew we will return.
      panel = new JPanel();
      panel.setLayout(new BorderLayout());
      // Get the Menu element.
      element = (Element) nodeList.item(i);

      // Get the label.
      text = (Text) ((Element) element.getElementsByTagName("MenuLabel")
          .item(0)).getFirstChild();
      // Each Menu needs a MenuLabel whose first child is text; otherwise this throws and the
      // constructor exits.
      String tabLabel = text.getNodeValue();

      // Get sub menus if they exist.
      subMenuList = element.getElementsByTagName("SubMenu");

      // SubMenu elements are found at any depth. When there are any, MenuItem elements that sit
      // outside every SubMenu are not shown.
      if (subMenuList.getLength() > 0)
      {
        tabbedPane = new JTabbedPane();

        // Get sub menu label.
        for (int j = 0; j < subMenuList.getLength(); j++)
        {
          Element subMenuElement = (Element) subMenuList.item(j);
          text = (Text) ((Element) subMenuElement.getElementsByTagName(
              "SubMenuLabel").item(0)).getFirstChild();

          JPanel subMenuPanel = constructButtonPanel(subMenuElement
              .getElementsByTagName("MenuItem"));
          tabbedPane.addTab(text.getNodeValue(), subMenuPanel);
        }

        panel.add(tabbedPane, BorderLayout.CENTER);
      }
      else
      {
        // Get menu items.
        panel = constructButtonPanel(element.getElementsByTagName("MenuItem"));
      }

      mainTabbedPane.addTab(tabLabel, panel);
    }

    return mainTabbedPane;
  }

  /**
   * Lays out up to 27 items in 3 columns of 9, filling down each column, and drops items past 27.
   * Empty cells get blank labels so the columns keep their height; for example, 11 items give 9
   * buttons in the first column, 2 buttons and 7 blanks in the second, and 9 blanks in the third.
   */
  private JPanel constructButtonPanel(NodeList nodeList)
  {
    JPanel panel = new JPanel(new GridLayout(1, 3));
    JPanel panel1 = new JPanel(new GridLayout(9, 1));
    JPanel panel2 = new JPanel(new GridLayout(9, 1));
    JPanel panel3 = new JPanel(new GridLayout(9, 1));
    // Extract the label and the program name.
    Element element = null;
    Text labelText = null;
    Text programText = null;
    JButton button = null;

    // Get the menu programs.
    for (int j = 0; j < 27; j++)
    {
      if (j < nodeList.getLength())
      {

        element = (Element) nodeList.item(j);
        // Each MenuItem needs Label and Program children with text as their first child, or this
        // throws.
        element = (Element) element.getElementsByTagName("Label").item(0);
        labelText = (Text) element.getFirstChild();
        element = (Element) nodeList.item(j);
        element = (Element) element.getElementsByTagName("Program").item(0);
        programText = (Text) element.getFirstChild();

        // The program name becomes the button's action command.
        button = new JButton(labelText.getNodeValue());
        button.setBackground(Color.cyan);
        // runProgram receives this as the class name under gov.pelvovio.nwis.apps.
        button.setActionCommand(programText.getNodeValue());
        button.addActionListener(this);
        if (j < 9)
        {
          panel1.add(button);
        }
        else if (j < 18)
        {
          panel2.add(button);
        }
        else
        {
          panel3.add(button);
        }
      }
      else if (j < 9)
      {
        panel1.add(new JLabel(" "));
      }
      else if (j < 18)
      {
        panel2.add(new JLabel(" "));
      }
      else
      {
        panel3.add(new JLabel(" "));
      }
    }
    panel.add(panel1);
    panel.add(panel2);
    panel.add(panel3);

    return panel;
  }
}
