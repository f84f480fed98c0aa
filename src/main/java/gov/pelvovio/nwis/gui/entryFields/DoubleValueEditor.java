package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.measurement.DoubleValue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
A component for editing a DoubleValue object.
*/
public class DoubleValueEditor extends JPanel
  implements ChangeListener, ActionListener, FocusListener, Serializable
{
  protected DoubleValue doubleValue = null;

  /**
   * This is the upper bound of the precision spinner. A larger rounding specification disables the
   * spinner and shows 0.
   */
  protected int MAX_PRECISION = 9;

  protected List<ChangeListener> changeListenerList = new ArrayList<>();
  /**
   * One event instance is shared by every notification.
   */
  protected ChangeEvent changeEvent = new ChangeEvent(this);

  protected boolean quickEntry = false;


  private JTextField inputValueTextField;
  private JSpinner precisionSpinner;
  private JLabel roundedValueLabel;


  public DoubleValueEditor()
  {
    initComponents();
    precisionSpinner.setModel(new SpinnerNumberModel(
      0, 0, MAX_PRECISION,
      1));
    precisionSpinner.addChangeListener(this);
    inputValueTextField.addActionListener(this);
    inputValueTextField.addFocusListener(this);

    precisionSpinner.getAccessibleContext().setAccessibleDescription(
      "Precision");
    inputValueTextField.getAccessibleContext().setAccessibleDescription(
      "Input Value");
  }

  /**
   * Returns the value we're editing.
   * @return The DoubleValue being edited by this class.
   */
  public DoubleValue getDoubleValue()
  {
    return doubleValue;
  }

  /**
   * Sets the DoubleValue that we're editing.
   * @param doubleValue The DoubleValue being edited by this class.
   */
  public void setDoubleValue(DoubleValue doubleValue)
  {
    // doubleValue must be non-null.
    this.doubleValue = doubleValue;
    if (doubleValue.isNull())
      roundedValueLabel.setText("");
    else
      roundedValueLabel.setText(doubleValue.getRoundedValue());
    inputValueTextField.setText(doubleValue.getInputValue());

    int roundSpec = doubleValue.getRoundingSpecificationAsInt();
    if (roundSpec > MAX_PRECISION)
    {
      roundSpec = 0;
      precisionSpinner.setEnabled(false);
    }
    else
    {
      precisionSpinner.setEnabled(true);
    }
    // Setting the spinner calls stateChanged when the number differs. If the spinner is enabled,
    // that writes the number back as the rounding specification; either way it fires listeners.
    precisionSpinner.setValue(roundSpec);
  }

  /**
   * ChangeListener method.
   * @param e The source ChangeEvent.
   */
  public void stateChanged(ChangeEvent e)
  {
    if (e.getSource() == precisionSpinner)
    {
      // The spinner model holds Integers, so this cast holds.
      if (precisionSpinner.isEnabled())
        doubleValue.setRoundingSpecification(((Integer) precisionSpinner.
                                              getValue()).intValue());
      roundedValueLabel.setText(doubleValue.getRoundedValue());
      fireStateChanged();
    }
  }

  /**
   * FocusListener method
   * @param e An event describing the change in focus.
   */
  public void focusGained(FocusEvent e)
  {
  }

  /**
   * FocusListener method invoked when the input text field loses focus.
   * @param e An event describing the change in focus.
   */
  public void focusLost(FocusEvent e)
  {
    if (e.getSource() == inputValueTextField)
      setValueFromTextField();
  }

  /**
   * ActionListener method invoked when the user hits enter.
   * @param e An event describing the action.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == inputValueTextField)
      setValueFromTextField();
  }


  public void setValueFromTextField()
  {
    try
    {
      // If this throws NumberFormatException, the label and spinner keep their old state, but
      // listeners are still notified below.
      doubleValue.setValue(inputValueTextField.getText());
      roundedValueLabel.setText(doubleValue.getRoundedValue());
      int roundSpec = doubleValue.getRoundingSpecificationAsInt();
      if (roundSpec > MAX_PRECISION)
      {
        roundSpec = 0;
        precisionSpinner.setEnabled(false);
      }
      else
      {
        precisionSpinner.setEnabled(true);
      }
      precisionSpinner.setValue(roundSpec);
    }
    catch (NumberFormatException ex)
    {
    }
    fireStateChanged();
  }

  /**
   * When this is set to true, only the text-input field is shown.
   * @param quickEntry true to enable quick entry mode.
   */
  public void setQuickEntry(boolean quickEntry)
  {
    // Visibility changes only when the mode actually flips.
    if (this.quickEntry != quickEntry)
    {
      this.quickEntry = quickEntry;
      if (quickEntry)
      {
        roundedValueLabel.setVisible(false);
        precisionSpinner.setVisible(false);
      }
      else
      {
        roundedValueLabel.setVisible(true);
        precisionSpinner.setVisible(true);
      }
    }
  }

  /**
   * Adds a change listener. Do not add duplicates.
   *
   * @param listen The ChangeListener to be added.
   */
  public void addChangeListener(ChangeListener listen)
  {
    if (!changeListenerList.contains(listen))
      changeListenerList.add(listen);
  }

  /**
   * Removes a change listener.
   *
   * @param listen The ChangeListener to be removed.
   */
  public void removeChangeListener(ChangeListener listen)
  {
    changeListenerList.remove(listen);
  }

  /**
   * List all the listeners.
   *
   * @return List of ChangeListener s.
   */
  public List<ChangeListener> getListeners()
  {
    // This returns a copy, so callers cannot alter the registered listeners.
    return new ArrayList<ChangeListener>(changeListenerList);
  }

  public void fireStateChanged()
  {
    // Listeners must not add or remove listeners during this loop. Changing the list mid-loop
    // throws ConcurrentModificationException.
    for( ChangeListener cl : changeListenerList )
      cl.stateChanged(changeEvent);
  }

  private void initComponents() {
    roundedValueLabel = new JLabel();
    precisionSpinner = new JSpinner();
    inputValueTextField = new JTextField();

    //======== this ========
    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

    //---- roundedValueLabel ----
    roundedValueLabel.setFont(roundedValueLabel.getFont().deriveFont(roundedValueLabel.getFont().getStyle() | Font.BOLD, roundedValueLabel.getFont().getSize() + 1f));
    // This is a placeholder until a value is set.
    roundedValueLabel.setText("0000");
    roundedValueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    // The width may grow up to 2000 while the height stays fixed at 30.
    roundedValueLabel.setMaximumSize(new Dimension(2000, 30));
    roundedValueLabel.setMinimumSize(new Dimension(200, 30));
    roundedValueLabel.setPreferredSize(new Dimension(200, 30));
    add(roundedValueLabel);

    //---- precisionSpinner ----
    precisionSpinner.setToolTipText("Rounding Precision");
    precisionSpinner.setMinimumSize(new Dimension(55, 24));
    precisionSpinner.setPreferredSize(new Dimension(55, 24));
    add(precisionSpinner);

    //---- inputValueTextField ----
    inputValueTextField.setToolTipText("Input Value");
    inputValueTextField.setMinimumSize(new Dimension(100, 35));
    inputValueTextField.setPreferredSize(new Dimension(100, 35));
    add(inputValueTextField);
  }
}
