package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.measurement.IntegerValue;

import java.awt.event.FocusEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Text field bound to an IntegerValue. Enter or focus loss copies the text into the value and
 * notifies change listeners.
 */
public class IntegerValueEditor extends JTextField
    implements Serializable
{
    protected IntegerValue integerValue = null;

    protected List<ChangeListener> changeListenerList = new ArrayList<>();
    protected ChangeEvent changeEvent = new ChangeEvent(this);

    /**
     * Returns the value we're editing.
     *
     * @return The IntegerValue being edited by this class.
     */
    public IntegerValue getIntegerValue()
    {
        return integerValue;
    }

    /**
     * Sets the IntegerValue that we're editing.
     *
     * @param integerValue The IntegerValue being edited by this class.
     */
    public void setIntegerValue(IntegerValue integerValue)
    {
        // integerValue must be non-null. A null value shows as empty text.
        this.integerValue = integerValue;
        if (integerValue.isNull())
            setText("");
        else
            setText(integerValue.getInputValue());
    }


    @Override
    protected void fireActionPerformed()
    {
        setValueFromTextField();
        super.fireActionPerformed();
    }

    @Override
    protected void processFocusEvent(FocusEvent evt)
    {
        // setIntegerValue must have been called before Enter or focus loss reaches this.
        if (evt.getID() == FocusEvent.FOCUS_LOST)
            setValueFromTextField();
        super.processFocusEvent(evt);
    }


    public void setValueFromTextField()
    {
        try
        {
            // A NumberFormatException is ignored, and listeners are still notified.
            integerValue.setValue(getText());
        }
        catch (NumberFormatException ex)
        {
        }
        fireStateChanged();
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
        return new ArrayList<>(changeListenerList);
    }

    public void fireStateChanged()
    {
        // Listeners must not add or remove listeners during this loop. Changing the list mid-loop
        // throws ConcurrentModificationException.
        for (ChangeListener cl : changeListenerList)
            cl.stateChanged(changeEvent);
    }
}
