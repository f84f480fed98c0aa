/*
 * Shows a modal dialog for editing one property's name and value. Each constructor saves the
 * starting pair, builds the form, fills both fields and puts focus on the name field when the
 * dialog first opens. OK compares the fields with the saved pair and records whether either
 * differs. Cancel clears that record. After the dialog closes, the caller reads the edited pair
 * through getResult, which returns null unless OK changed something.
 */
package gov.pelvovio.nwis.gui.dialogs;

import ilex.util.StringPair;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PropertyEditDialog extends JDialog
{
  JPanel panel1 = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JPanel jPanel1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  String name;
  String value;
  JPanel jPanel2 = new JPanel();
  JTextField valueField = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel1 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  JTextField nameField = new JTextField();
  boolean changed; // set to true if user clicks ok & at least one value different.

  public PropertyEditDialog(JFrame parent, String name, String value)
  {
    // The dialog is modal, so showing it blocks the caller until OK or Cancel closes it; getResult
    // is meant to be read after that.
    super(parent, "Edit Property", true);
    this.name = name;
    this.value = value;
    changed = false;
    try
    {
      // If building the form throws, the trace is printed and the dialog still opens with whatever
      // was built.
      jbInit();
      pack();
      // Enter in either text field presses OK.
      getRootPane().setDefaultButton(okButton);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    nameField.setText(name);
    valueField.setText(value);
    addWindowListener(
      new WindowAdapter()
      {
        // This flag makes the name field take focus only on the first activation, so coming back
        // to the dialog later keeps the user's focus where it was.
        boolean started = false;
        public void windowActivated(WindowEvent e)
        {
          if (!started)
            nameField.requestFocus();
          started = true;
        }
      });
  }
  public PropertyEditDialog(JDialog parent, String name, String value)
  {
    super(parent, "Edit Property", true);
    this.name = name;
    this.value = value;
    changed = false;
    try
    {
      jbInit();
      pack();
      getRootPane().setDefaultButton(okButton);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    nameField.setText(name);
    valueField.setText(value);
    addWindowListener(
      new WindowAdapter()
      {
        boolean started = false;
        public void windowActivated(WindowEvent e)
        {
          if (!started)
            nameField.requestFocus();
          started = true;
        }
      });
  }
  void jbInit() throws Exception
  {
    panel1.setLayout(borderLayout1);
    okButton.setText("   OK   ");
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setHgap(35);
    flowLayout1.setVgap(10);
    // This replaces the "Edit Property" title passed to the superclass constructor.
    setTitle("Edit Property Value");
    jPanel2.setLayout(gridBagLayout1);
    jLabel2.setText("      Value:");
    jLabel1.setText("Name:");
    getContentPane().add(panel1);
    panel1.add(jPanel2, java.awt.BorderLayout.CENTER);
    jPanel2.add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 15), 0, 0));
    // The value field alone has a weight of 1.0 plus 126 pixels of internal padding, so it grows
    // with the dialog and starts wider than the name field.
    jPanel2.add(valueField, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 15), 126, 0));
    jPanel2.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
    panel1.add(jPanel1, java.awt.BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
  }
  void okButton_actionPerformed(ActionEvent e)
  {
    // The change flag is set only when a field differs from its saved text. Opening with "x"/"1"
    // and pressing OK unchanged leaves changed false, so getResult gives null.
    if (!name.equals(nameField.getText()))
    {
      name = nameField.getText();
      changed = true;
    }
    if (!value.equals(valueField.getText()))
    {
      value = valueField.getText();
      changed = true;
    }
    closeDlg();
  }

  /**
  If user changed anything, returns a property.
  If nothing intentionally changed, returns null.
  @return the edited name/value pair, or null if nothing changed.
  */
  public StringPair getResult()
  {
    // The pair holds the edited text for any field that changed and the original text for the
    // other.
    if (changed)
      return new StringPair(name, value);
    else return null;
  }
  void closeDlg()
  {
    setVisible(false);
    dispose();
  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    // Cancel always makes getResult return null, whatever was typed.
    changed = false;
    closeDlg();
  }
}
