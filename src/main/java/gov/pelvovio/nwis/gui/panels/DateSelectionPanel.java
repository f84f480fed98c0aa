/*
 * Offers a pair of date fields bounding a range ("after" and "before") and returns their values as
 * ISO strings or milliseconds. Both fields send focus and action events to the one Controller
 * passed in. Their action commands are built from the prefix, so a prefix "Meas" gives
 * "setMeasStartDt" and "setMeasEndDt", letting one controller tell the fields of several such
 * panels apart. The panel starts with both fields cleared.
 */
package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.gui.entryFields.JDateEntryField;
import gov.pelvovio.nwis.gui.misc.Controller;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class  DateSelectionPanel
    extends JPanel
{
    protected JDateEntryField startDtField;
    protected JDateEntryField endDtField;

    public DateSelectionPanel( String controllerIDPrefix, Controller controller )
    {
        setLayout(new FlowLayout(FlowLayout.LEFT));

        add(new JLabel("After date: "));
        startDtField = new JDateEntryField(
            "Retrieve all measurements occuring after this date" );
        // The controller is registered both as focus listener and as action listener on each
        // field.
        startDtField.addFocusListener(controller );
        startDtField.setActionCommand("set" + controllerIDPrefix + "StartDt" );
        startDtField.addActionListener(controller );
        add(startDtField);

        add(new JLabel("Before date: "));
        endDtField = new JDateEntryField(
            "Retrieve all measurements occuring before this date" );
        endDtField.addFocusListener(controller );
        endDtField.setActionCommand("set" + controllerIDPrefix + "EndDt" );
        endDtField.addActionListener(controller );
        add(endDtField);

        clear( );
    }


    public void clear( )
    {
        startDtField.clear( );
        endDtField.clear( );
    }


    public JDateEntryField getStartDtField( )
    {
        return startDtField;
    }


    public JDateEntryField getEndDtField( )
    {
        return endDtField;
    }


    public String getStartISODt( )
    {
        return startDtField.getISODt( );
    }


    public String getEndISODt( )
    {
        return endDtField.getISODt( );
    }


    public long getStartDtInMillis( )
    {
        return startDtField.getDateInMillis( );
    }


    public long getEndDtInMillis( )
    {
        return endDtField.getDateInMillis( );
    }

}
