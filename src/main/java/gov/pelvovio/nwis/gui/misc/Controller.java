package gov.pelvovio.nwis.gui.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base for panel controllers. Action, item (SELECTED only) and finished list selection events are
 * passed to handleAction with the event source; focus events are ignored, because the entry
 * fields already fire an action when they lose the focus.
 */
public class Controller
    implements ActionListener, FocusListener, ItemListener, ListSelectionListener
{
    public Controller( )
    {
        super( );
    }

    /**
     * Handles an event from the given component. Does nothing here; subclasses override it.
     *
     * @param source the component the event came from
     */
    public void handleAction( Object source )
    {
    }

    public void actionPerformed( ActionEvent e )
    {
        handleAction( e.getSource( ) );
    }

    public void itemStateChanged( ItemEvent e )
    {
        // A selection change gives DESELECTED for the old item and SELECTED for the new one.
        if( e.getStateChange( ) == ItemEvent.SELECTED )
            handleAction( e.getSource( ) );
    }

    public void valueChanged( ListSelectionEvent e )
    {
        if( !e.getValueIsAdjusting( ) )
            handleAction( e.getSource( ) );
    }

    public void focusGained( FocusEvent e )
    {
    }

    public void focusLost( FocusEvent e )
    {
    }
}
