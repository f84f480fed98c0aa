package gov.pelvovio.nwis.gui.misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

/**
 * Toggle button for the lock state: selected means locked. Its text is the locked or the
 * unlocked message and follows every change of state, by click or by setLocked.
 */
public class LockButton
    extends JToggleButton
{
    private String lockedMessage = "Locked";
    private String unlockedMessage = "Unlocked";

    public LockButton( )
    {
        super( );

        addItemListener( new ItemListener( )
        {
            public void itemStateChanged( ItemEvent e )
            {
                updateText( );
            }
        } );
        updateText( );
    }

    public void setLockedMessage( String lockedMessage )
    {
        this.lockedMessage = lockedMessage;
        updateText( );
    }

    public void setUnlockedMessage( String unlockedMessage )
    {
        this.unlockedMessage = unlockedMessage;
        updateText( );
    }

    public void setLocked( boolean locked )
    {
        setSelected( locked );
        updateText( );
    }

    public boolean isLocked( )
    {
        return isSelected( );
    }

    private void updateText( )
    {
        setText( isSelected( ) ? lockedMessage : unlockedMessage );
    }
}
