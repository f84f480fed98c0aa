package gov.pelvovio.nwis.gui.misc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 *  class TablePopupMouser - Handles JTable surface popup menu triggering mouse events.
 */
public class TablePopupMouser
    extends MouseAdapter
    implements PopupMenuListener
{
    JPopupMenu tablePopup;
    JMenuItem menuItem;

    MouseEvent pressEvent = null;
    boolean isPopup = false;

    /**
     *	The TablePopupMouser method constructor saves the JTable popup menu
     *
     * @param tablePopup - The JTable menu to be displayed upon right mouse click.
     */
    public TablePopupMouser( JPopupMenu tablePopup )
    {
        super( );

        ( this.tablePopup ) = ( tablePopup );
    }

    /**
     * The mouseReleased method displays the popup menu at the mouse event location.
     *
     * @param mouseEvent - The mouse event being handled
     */
    public void mouseReleased( MouseEvent mouseEvent )
    {
        // Platforms differ on when isPopupTrigger is true: some report it on press, others on
        // release. So the release checks both its own flag and the one saved at press.
        if( mouseEvent.isPopupTrigger( ) == true )
        {
            tablePopup.show( mouseEvent.getComponent( ), mouseEvent.getX( ),
                mouseEvent.getY( ) );
        }
        else
        {
            // The trigger came on the press, so the menu opens now, on the pressed component but
            // at the release coordinates.
            if( isPopup == true )
            {
                tablePopup.show( pressEvent.getComponent( ),
                    mouseEvent.getX( ), mouseEvent.getY( ) );
            }
        }
    }


    /**
     * The mousePressed method saves a copy of the mouse event if the mouse is a right click.
     *
     * @param mouseEvent - The mouse event being handled
     */
    public void mousePressed( MouseEvent mouseEvent )
    {
        // Any press that is not a trigger clears the saved state, so a later ordinary release
        // never opens the menu.
        if( mouseEvent.isPopupTrigger( ) == true )
        {
            pressEvent = mouseEvent;
            isPopup = true;
        }
        else
        {
            isPopup = false;
            pressEvent = null;
        }
    }


    /**
     **
     * The popupMenuWillBecomeVisible method does nothing.
     *
     * @param popupMenuEvent - The menu event being handled
     */
    public void popupMenuWillBecomeVisible( PopupMenuEvent popupMenuEvent )
    {}


    /**
     **
     * The popupMenuCanceled method does nothing.
     *
     * @param popupMenuEvent - The menu event being handled
     */
    public void popupMenuCanceled( PopupMenuEvent popupMenuEvent )
    {}


    /**
     **
     * The popupMenuWillBecomeInvisible method does nothing.
     *
     * @param popupMenuEvent - The menu event being handled
     */
    public void popupMenuWillBecomeInvisible( PopupMenuEvent popupMenuEvent )
    {}

}
