package gov.pelvovio.nwis.apps.nwisMenu;

import gov.pelvovio.nwis.apps.NWISProgram;
import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.browser.BareBonesBrowserLaunch;
import gov.pelvovio.nwis.components.exception.NWISException;
import gov.pelvovio.nwis.gui.dialogs.AboutThisDialog;

import ilex.util.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A small window with a Close button and File and Help menus; actionPerformed picks each action by
 * button text.
 */
public class ProgramC extends NWISProgram
{
  // Panel for the buttons.
  protected JPanel buttonPanel;

  // Buttons to put on the panel.
  private JButton closeButton;

	/**
	 * Constructor for the ProgramC class.   
	 */
  public ProgramC(String[] args)
  {
  	
    super("ProgramC", null, true);
  	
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
    menuItem = new JMenuItem("About ProgramC");
    // This text must equal the string tested in actionPerformed for the About dialog to show.
    menuItem.addActionListener(this);
    menu.add(menuItem);

    // Close button.
    this.buttonPanel = new JPanel(new FlowLayout(), true);
    
    // actionPerformed tests the text, not the action command, so the label "Close" is what
    // matters.
    this.closeButton = new JButton("Close");
    this.closeButton.setBackground(Color.cyan);
    this.closeButton.setActionCommand("Close");
    this.closeButton.addActionListener(this);
    this.buttonPanel.add(this.closeButton);
    
    contentPane.add(this.buttonPanel, BorderLayout.SOUTH);    

    // main later calls pack and then setSize on the frame it shows.
    this.frame.setSize(new Dimension(400, 50));

  }

  /**
	 * Called when a button is pressed or a menu item is selected.
	 *
	 * @param event the event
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
        // For example, with the NWIS home at /nwis this opens
        // /nwis/Java/CoreNwis/doc/ProgramC.html.
        BareBonesBrowserLaunch.openURL(NWISUtilities.getNwisHome()
            + fileSeparator + "Java" + fileSeparator + "CoreNwis"
            + fileSeparator + "doc" + fileSeparator + "ProgramC.html");
      }
      catch (NWISException e)
      {
        // An NWISException while opening the manual ends the program with status -1.
        Logger.instance().log(6, e.getMessage());
        e.printStackTrace();
        System.exit(-1);
      }
    }
    else if (button.getText().equals("About ProgramC"))
    {
      AboutThisDialog abtDlg = new AboutThisDialog(this.frame, "ProgramC", 
      	"Version 4.8 Build 20080326", "The ProgramC application is a " 
      	+ "United States Geological Survey product developed by the "
      	+ "National Water Information System for the purpose of being "
      	+ "a dummy application used for testing.");
      abtDlg.setVisible(true);
    }
  }
  
  /**
	 * Main driver for the program.
	 *
	 * @param args the programs arguments
	 */
  public static void main(String[] args)
  {
  	
    ProgramC program = new ProgramC(args);
    
    program.getFrame().setTitle("NWIS Program C");
    program.getFrame().pack();
    program.getFrame().setSize(new Dimension(300, 100));
    program.getFrame().setVisible(true);
  }  
}
