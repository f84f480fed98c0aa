/*
 * Ties a check box to a BusinessProperty. The box's selection is written into the property as a
 * Boolean after every action and whenever the box loses focus. Arrow keys and Space toggle the
 * box, Y selects it and N clears it. Each keyboard action goes through fireActionPerformed, so
 * keyboard changes update the property just as mouse clicks do. While the box has focus its
 * background is darkened.
 */
package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.business.BusinessProperty;
import gov.pelvovio.nwis.components.Validatable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.KeyStroke;

/**
  An extended JCheckBox that deals with a BusinessProperty object and
  provides keyboard shortcuts in addition to regular mouse-based operation.
  Keyboard actions are:
  <ul>
  <li>Up Arrow/Down Arrow = toggle current setting
  <li>Right Arrow/Left Arrow = toggle current setting
  <li>Y = Set to Yes
  <li>N = Set to No
  </ul>
*/
public class BusinessPropertyCheckBox extends JCheckBox
  implements Serializable
{
  /**
   * Stays null with the no-argument constructor; setProperty must be called before any action or
   * focus loss, because both write to this property.
   */
  private BusinessProperty property = null;

  protected Color originalColor = null;
  protected Color selectedColor = null;

  final Validatable invalidObject = new Validatable() {

    public boolean getValidForInput()
    {
      return false;
    }

    public boolean getValidForComparison()
    {
      return false;
    }

    public String getValidationMessage()
    {
      return "Invalid input";
    }

    public boolean getNullIsValid()
    {
      return true;
    }
  };

  public BusinessPropertyCheckBox()
  {
    setup();
  }

  public BusinessPropertyCheckBox(BusinessProperty prop)
  {
    setProperty(prop);
    setup();
  }

  public void setup()
  {
    addFocusListener(new FocusListener()
    {
      public void focusLost(FocusEvent e)
      {
        // The colours are captured on the first focus gain. A focus loss before any gain leaves
        // the background alone.
        if (originalColor == null)
          return;
        setBackground(originalColor);
      }

      public void focusGained(FocusEvent e)
      {
        if (originalColor == null)
        {
          originalColor = getBackground();
          // Each channel is scaled by 0.8 and truncated, so a background of (255,238,200) becomes
          // (204,190,160).
          selectedColor = new Color((int) (originalColor.getRed() * 0.8),
            (int) (originalColor.getGreen() * 0.8),
            (int) (originalColor.getBlue() * 0.8));
        }
        setBackground(selectedColor);
      }
    });

    AbstractAction toggleAction = new AbstractAction("Toggle")
    {
      public void actionPerformed(ActionEvent evt)
      {
        BusinessPropertyCheckBox src = (BusinessPropertyCheckBox) evt.getSource();
        src.setSelected(!src.isSelected());
        // This calls the overridden fireActionPerformed on this box, which stores the new state in
        // the property before listeners run.
        fireActionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED,
          getActionCommand()));
      }
    };
    AbstractAction selectAction = new AbstractAction("Select")
    {
      public void actionPerformed(ActionEvent evt)
      {
        BusinessPropertyCheckBox src = (BusinessPropertyCheckBox) evt.getSource();
        src.setSelected(true);
        fireActionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED,
          getActionCommand()));
      }
    };
    AbstractAction deselectAction = new AbstractAction("Deselect")
    {
      public void actionPerformed(ActionEvent evt)
      {
        BusinessPropertyCheckBox src = (BusinessPropertyCheckBox) evt.getSource();
        src.setSelected(false);
        fireActionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED,
          getActionCommand()));
      }
    };

    // These bindings go into the map used while the box has focus. All five keys share the one
    // "toggle" action, so the repeated puts store the same entry again.
    getInputMap().put(KeyStroke.getKeyStroke("LEFT"), "toggle");
    getActionMap().put("toggle", toggleAction);
    getInputMap().put(KeyStroke.getKeyStroke("RIGHT"), "toggle");
    getActionMap().put("toggle", toggleAction);
    getInputMap().put(KeyStroke.getKeyStroke("UP"), "toggle");
    getActionMap().put("toggle", toggleAction);
    getInputMap().put(KeyStroke.getKeyStroke("DOWN"), "toggle");
    getActionMap().put("toggle", toggleAction);
    getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "toggle");
    getActionMap().put("toggle", toggleAction);

    // These keystrokes match the plain Y and N keys pressed without modifiers.
    getInputMap().put(KeyStroke.getKeyStroke("Y"), "select");
    getActionMap().put("select", selectAction);
    getInputMap().put(KeyStroke.getKeyStroke("N"), "deselect");
    getActionMap().put("deselect", deselectAction);
  }

  // Keep a pointer to the property. If the value gets changed, don't
  // change this.
  public void setProperty(BusinessProperty prop)
  {
    // A value that is not a Boolean leaves the current selection as it is.
    property = prop;
    Object value = property.getValue();
    if (value instanceof Boolean)
      setSelected(((Boolean) value).booleanValue());
  }

  public Object getProperty()
  {
    return property;
  }

  protected void fireActionPerformed(ActionEvent e)
  {
    // The property is updated before listeners are notified, so they read the new state.
    setValueFromCheckBox();
    super.fireActionPerformed(e);
  }

  @Override
  protected void processFocusEvent(FocusEvent evt)
  {
    // Writing before normal focus handling means focus listeners already see the stored value.
    if (evt.getID() == FocusEvent.FOCUS_LOST)
      setValueFromCheckBox();
    super.processFocusEvent(evt);
  }


  public void setValueFromCheckBox()
  {
    Boolean value = isSelected();
    property.setValue(value, false);
  }
}
