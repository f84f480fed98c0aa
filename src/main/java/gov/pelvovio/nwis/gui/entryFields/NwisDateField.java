/*
 * Binds a text field to an NWISDate and shows the model's format string as an italic dark-blue
 * placeholder whenever the field is empty and unfocused. Text is parsed into the model when focus
 * is lost and before every action event, because fireActionPerformed is overridden to parse first,
 * so action listeners always see the updated date. A failed parse changes the field's look only
 * while error indication is switched on; the field then turns red, with the model's validation
 * message as its tooltip. changeTimeDatum parses the current text again in a new time datum and
 * fires an action.
 */
package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.NWISDate;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.io.Serializable;

import javax.swing.JTextField;

public class NwisDateField extends JTextField implements Serializable
{
    private NWISDate date;
    private String timeDatum = null;
    /**
     * Both constructors overwrite this with the model's own format string, which is also the text
     * the placeholder logic compares against.
     */
    private String exampleFormat = "MM DD YYYY hh:mm:ss";
    private boolean errorIndicated = false;
    private boolean indicateErrors = false;


    public NwisDateField()
    {
        date = new FullDateTime();
        exampleFormat = date.getFormatString();
        setToolTipText("Enter dates with format '" + exampleFormat + "'");
        setExampleText();
    }

    public NwisDateField(NWISDate d)
    {
        date = d;
        exampleFormat = d.getFormatString();
        setToolTipText("Enter dates with format '" + exampleFormat + "'");
        setExampleText();
    }

    public void setNwisDate(NWISDate d)
    {
        date = d;
    }

    public NWISDate getNwisDate()
    {
        return date;
    }

    public String getTimeDatum()
    {
        return timeDatum;
    }

    /**
     * Records the datum and, if the text is not blank, parses it against tz and fires an action
     * event. Blank text only records the datum, and a parse failure is logged without firing.
     */
    public void changeTimeDatum(String tz)
    {
        timeDatum = tz;
        String dtm = getText().trim();
        if (dtm.length() > 0)
        {
            try
            {
                date.setDate(dtm, tz);
                Logger.instance().debug1("Internal DTM set to UTC: "
                    + date.getFormatString());
                fireActionPerformed();
            }
            catch(IllegalDateException ex)
            {
                Logger.instance().warning("Invalid Date/Time '" + dtm + "': "
                    + ex);
            }
        }
    }

    public void setFromModel()
    {
        // A null model shows the placeholder. Otherwise the formatted date is shown in plain
        // style, and the field falls back to the placeholder if that text is blank.
        if (date.isNull())
        {
            Logger.instance().info("Enter dates with format 'MM DD YYYY hh:mm:ss'");
            setExampleText();
            return;
        }
        setNormalText(date.getFormattedDate());
        if (getText().trim().length() == 0)
        {
            setExampleText();
        }
    }

    private void setExampleText()
    {
        Font f = getFont();
        setFont(new Font(f.getName(), Font.ITALIC, f.getSize()));
        setForeground(new Color(0.0f, 0.0f, 0.5f));
        setText(exampleFormat);
    }

    private void setNormalText(String txt)
    {
        Font f = getFont();
        setFont(new Font(f.getName(), Font.PLAIN, f.getSize()));
        setForeground(Color.BLACK);
        setText(txt);
    }

    protected void fireActionPerformed()
    {
        setValueFromTextField();
        super.fireActionPerformed();
    }

    protected void processFocusEvent(FocusEvent e)
    {
        // Clears the placeholder on entry so the user starts from empty text; a user entry that
        // equals the format string is cleared the same way.
        if (e.getID() == FocusEvent.FOCUS_GAINED)
        {
            if (getText().equals(exampleFormat))
            {
                setNormalText("");
            }
        }
        if (e.getID() == FocusEvent.FOCUS_LOST)
        {

            // Parsing must come before the placeholder is restored, otherwise the placeholder text
            // itself would be parsed into the model.
            setValueFromTextField();
            if (getText().trim().length() == 0)
            {
                setExampleText();
            }
        }
        super.processFocusEvent(e);
    }

    public void setValueFromTextField()
    {
        try
        {
            // Normalises separators before parsing, so "03/15/2020 12:30:00" becomes "03 15 2020
            // 123000". The loop then collapses runs of spaces, so "03 - 15" ends up as "03 15".
            String t = getText().trim().replace('/', ' ').replace('-', ' ').replace(":", "");
            while (t.indexOf("  ") >= 0)
            {
                t = t.replace("  ", " ");
            }
            date.setDate(t);
            // Any exception from setDate counts as a parse failure. errorIndicated is set true
            // only while indicateErrors is on, and the colours change only while it is on.
            errorIndicated = false;
            if (indicateErrors)
            {
                displayErrorStatus();
            }
        }
        catch(Exception ex)
        {
            if (indicateErrors)
            {
                errorIndicated = true;
                displayErrorStatus();
            }
        }
    }

    private void displayErrorStatus()
    {
        if (errorIndicated)
        {
            setBackground(Color.RED);
            setForeground(Color.WHITE);
            setToolTipText(date.getValidationMessage());
            setToolTipText(date.getValidationMessage() + " -- Use format '"
                + exampleFormat + "'");
        }
        else
        {
            setBackground(Color.WHITE);
            setForeground(Color.BLACK);
            setToolTipText("Enter dates with format '" + exampleFormat + "'");
        }
    }

    public boolean getIndicateErrors()
    {
        return indicateErrors;
    }

    /**
     * Affects only later parses; the current colours and tooltip stay until the next parse.
     */
    public void setIndicateErrors(boolean ind)
    {
        indicateErrors = ind;
    }

    public boolean getErrorIndicated()
    {
        return errorIndicated;
    }

}
