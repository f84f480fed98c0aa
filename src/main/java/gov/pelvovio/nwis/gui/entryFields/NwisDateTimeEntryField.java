/*
 * Binds an NwisTextField to an NWISDateTime and does the parsing in an InputVerifier, which Swing
 * runs when focus tries to leave the field, so invalid text keeps focus and is shown in the error
 * colour. Text is read in the current time datum, or as UTC when no datum is set. An optional
 * time-datum combo box parses the text again whenever its selection changes. The action command
 * "SetDate" lets shared listeners tell this field apart from the time field.
 */
package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.NWISDateTime;
import gov.pelvovio.nwis.components.dateTime.ParseDateFormat;
import gov.pelvovio.nwis.gui.reflist.ReflistComboBox;

import ilex.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class NwisDateTimeEntryField extends NwisTextField
{
    private NWISDateTime dateTime;
    private ReflistComboBox timeDatumCombo = null;
    private String timeDatum = null;

    public NwisDateTimeEntryField()
    {
        super();
        dateTime = new FullDateTime();
        setActionCommand("SetDate");
        setInputVerifier(new DateVerifier());
    }

    public NwisDateTimeEntryField(NWISDateTime dt)
    {
        super();
        dateTime = dt;
        setActionCommand("SetDate");
        setInputVerifier(new DateVerifier());
    }

    public void setDateTime(NWISDateTime dt)
    {
        dateTime = dt;
    }

    public NWISDateTime getDateTime()
    {
        return dateTime;
    }

    public String getTimeDatum()
    {
        return timeDatum;
    }

    public void setTimeDatumCombo(ReflistComboBox tzc)
    {
        // The listener makes later selections parse the text again. The initial datum is read from
        // the combo's selected code without parsing the current text.
        timeDatumCombo = tzc;
        timeDatumCombo.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    changeTimeDatum((String)timeDatumCombo.getSelectedItem());
                }
            }
        );
        timeDatum = timeDatumCombo.getSelectedCode();
    }

    public void changeTimeDatum(String tz)
    {
        // Unlike the verifier, this path fires an action event after a successful parse, so
        // listeners such as a linked NwisTimeEntryField can recompute their values. Blank text
        // only records the datum.
        timeDatum = tz;
        String dtm = getText().trim();
        if (dtm.length() > 0)
        {
            try
            {
                dateTime.setDate(dtm, tz);
                Logger.instance().debug1("Internal DTM set to UTC: "
                    + dateTime.getFormattedDate());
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
        if (dateTime.isNull())
        {
            Logger.instance().info("Enter dates with format 'MM DD YYYY hh:mm:ss'");
            setText("");
            return;
        }
        // NwisTimeEntryField splits this text form at its last space to get the time part.
        setText(dateTime.getOriginalDateTime(false));
    }

    class DateVerifier extends InputVerifier
    {
        public boolean verify(JComponent comp)
        {
            NwisTextField field = (NwisTextField)comp;
            String txt = field.getText().trim();
            try
            {
                Logger.instance().debug3("NwisDateTimeEntryField. inputVerifier started!");
                // Blank text is accepted and leaves the model untouched, so clearing the field
                // never blocks focus.
                if (txt.length() > 0)
                {
                    Logger.instance().debug3("NwisDateTimeEntryField parsing '" + txt + "'");
                    if (timeDatum == null)
                    {
                        dateTime.setDateUtc(txt);
                    }
                    else
                    {
                        dateTime.setDate(txt,timeDatum);
                    }
                }
                field.setError(false);
                Logger.instance().debug1("Internal DTM set to UTC: "
                    + dateTime.getFormattedDate());
                return true;
            }
            catch(IllegalDateException ex)
            {
                Logger.instance().warning("Illegal date format, enter '" + ParseDateFormat.instance().getDateFormat() + " hh:mm:ss'");
                field.setError(true);
                // Returning false makes Swing keep focus in the field until the text parses or is
                // cleared.
                return false;
            }
        }
    }
}
