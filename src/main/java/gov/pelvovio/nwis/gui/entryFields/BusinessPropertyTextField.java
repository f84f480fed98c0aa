package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.business.BusinessProperty;
import gov.pelvovio.nwis.components.Validatable;

import java.awt.event.FocusEvent;
import java.io.Serializable;

import javax.swing.JTextField;

/**
  An extended JTextField that deals with a BusinessProperty object and
  trys to prevent the user from schewing up the object. If the value
  entered by the user is not valid, an invalid object is inserted into
  the property.
*/
public class BusinessPropertyTextField extends JTextField
  implements Serializable
{
  private BusinessProperty property = null;

  /**
   * This is stored in the property when the text cannot be parsed as the current value's type.
   */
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

  public BusinessPropertyTextField()
  {
  }

  public BusinessPropertyTextField(BusinessProperty prop)
  {
    setProperty(prop);
  }

  // Keep a pointer to the property. If the value gets changed, don't
  // change this.
  public void setProperty(BusinessProperty prop)
  {
    property = prop;
    // A null value shows as the text "null".
    setText("" + prop.getValue());
  }

  public Object getProperty()
  {
    return property;
  }

  /**
   * This is called on Enter. The property is updated before action listeners run.
   */
  protected void fireActionPerformed()
  {
    setValueFromTextField();
    super.fireActionPerformed();
  }

  @Override
  protected void processFocusEvent(FocusEvent evt)
  {
    if (evt.getID() == FocusEvent.FOCUS_LOST)
      setValueFromTextField();
    super.processFocusEvent(evt);
  }


  public void setValueFromTextField()
  {
    // Any failure outside parsing, such as having no property set, is silently ignored.
    try
    {
      String txt = getText();
      Object value = property.getValue();
      if (value == invalidObject)
        value = property.getOriginalValue();
      try
      {
        // The current value's type decides how the text is parsed, or the original value's after
        // a bad entry. For an Integer, " 42 " stores 42, while "4.2" stores invalidObject.
        if (value instanceof Short)
          property.setValue(Short.valueOf(Short.parseShort(txt.trim())),
            false);
        if (value instanceof Integer)
          property.setValue(Integer.valueOf(Integer.parseInt(txt.trim())),
            false);
        if (value instanceof Long)
          property.setValue(Long.valueOf(Long.parseLong(txt.trim())), false);
        if (value instanceof Float)
          property.setValue(Float.valueOf(Float.parseFloat(txt.trim())),
            false);
        if (value instanceof Double)
          property.setValue(Double.valueOf(Double.parseDouble(txt.trim())),
            false);
        // parseBoolean never throws. Any text other than "true", ignoring case, stores false.
        if (value instanceof Boolean)
          property.setValue(Boolean.parseBoolean(txt.trim()), false);
        // Strings are stored untrimmed.
        if (value instanceof String)
          property.setValue(txt, false);
      }
      catch (Exception ex)
      {
        property.setValue(invalidObject, false);
      }
    }
    catch (Exception e)
    {
    }
  }
}
