/*
 * Edits only the time part of a date-time. The typed time is joined to the date part of a linked
 * NwisDateTimeEntryField's model and parsed into this field's own NWISDateTime, using that field's
 * time datum, or UTC when it has none. The verifier runs when focus leaves this field and also
 * whenever the date field fires an action; in that case a successful parse fires this field's own
 * "SetTime" action. Verification can succeed only after setDateTimeField has been called.
 */
package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.NWISDateTime;

import ilex.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class NwisTimeEntryField extends NwisTextField
{
    private NWISDateTime dateTime;
    private NwisDateTimeEntryField dateField = null;
    /**
     * One listener instance is kept so setDateTimeField can detach it from a previous date field
     * before attaching it to the new one, which avoids duplicate updates.
     */
    private ActionListener actionListener = null;

    public NwisTimeEntryField()
    {
        super();
        dateTime = new FullDateTime();
        setActionCommand("SetTime");
        setInputVerifier(new TimeVerifier());
        actionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateDate();
            }
        };
    }

    public void setDateTime(NWISDateTime dt)
    {
        dateTime = dt;
    }

    public void setDateTimeField(NwisDateTimeEntryField df)
    {
        if (dateField != null)
        {
            dateField.removeActionListener(actionListener);
        }
        dateField = df;
        dateField.addActionListener(actionListener);
    }

    public void setFromModel()
    {
        // With no model value, the time is taken from the date field's current text, or cleared
        // when no date field is linked.
        if (dateTime.isNull())
        {
            if (dateField != null)
            {
                setText(extractTime(dateField.getText().trim()));
            }
            else
            {
                setText("");
            }
        }
        else
        {
            setText(extractTime(dateTime.getOriginalDateTime(false)));
        }
    }

    private String extractTime(String dt)
    {
        // Takes everything after the last space: "03/15/2020 12:30:00" gives "12:30:00", and text
        // with no space gives "".
        int idx = dt.lastIndexOf(' ');
        if (idx != -1)
        {
            return dt.substring(idx + 1);
        }
        else
        {
            return "";
        }
    }

    private void updateDate()
    {
        Logger.instance().debug3("NwisTimeField.updateDate()");
        // Only a successful parse is announced, so listeners never see a time that failed to
        // combine with the new date.
        if (getInputVerifier().verify(this))
        {
            fireActionPerformed();
        }
    }

    class TimeVerifier extends InputVerifier
    {
        public boolean verify(JComponent comp)
        {
            if (dateTime == null)
            {
                Logger.instance().
                    warning("Cannot validate time: no associated time object.");
                return false;
            }
            NwisTextField field = (NwisTextField)comp;
            String txt = field.getText().trim();
            if (dateField == null)
            {
                Logger.instance().debug3("Cannot validate time, no date field.");
                return false;
            }
            String dt = dateField.getDateTime().getOriginalDateTime(false).trim();
            int idx = dt.lastIndexOf(' ');
            String tz = dateField.getTimeDatum();
            // Date text "03/15/2020 08:00:00" and typed "12:30" give "03/15/2020 12:30". Blank
            // input, or date text with no space after its first character, is parsed as the date
            // text unchanged.
            if (txt.length() > 0 && idx > 0)
            {
                String s = dt.substring(0, idx);
                dt = s + " " + txt;
            }
            try
            {
                Logger.instance().debug3("NwisTimeEntryField parsing '" + dt +
                    "' with tz=" + tz);
                if (tz == null)
                {
                    dateTime.setDateUtc(dt);
                }
                else
                {
                    dateTime.setDate(dt, tz);
                }
                field.setError(false);
                Logger.instance().debug1("TimeField internally set to UTC: "
                    + dateTime.getFormattedDate());
                return true;
            }
            catch(IllegalDateException ex)
            {
                Logger.instance().warning("Illegal time format, enter 'hh:mm:ss'");
                field.setError(true);
                return false;
            }
        }
    }
}
