package gov.pelvovio.nwis.gui.misc;

import ilex.util.AsciiUtil;
import ilex.util.Logger;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *  class TopFrame - Application top level frame; the first instance created is kept as the shared instance.
 */
public class TopFrame
    extends JFrame
{
    private static TopFrame _instance = null;

    /**
     * TopFrame method constructor
     */
    public TopFrame( )
    {
        super( );

        // Only the first TopFrame built becomes the shared instance; later ones never replace it.
        // instance() returns null until one exists.
        if( _instance == null )
            _instance = this;
    }


    /**
     * @return _instance
     */
    public static TopFrame instance( )
    {
        return _instance;
    }

    /**
     * The method showError method logs the given error message as well as display the error message in a dialog.
     * 
     * @param errorMessage The error message to be displayed
     */
    public void showError( String errorMessage )
    {
        Logger.instance( ).log( 5, errorMessage );
        JOptionPane.showMessageDialog( this, AsciiUtil.wrapString( errorMessage,
            60 ), "Error!", JOptionPane.ERROR_MESSAGE );
    }




    /**
     * The launchDialog method places the given dialog in the center of this frame.
     * 
     * @param j_dialog The dialog to be centered.
     */
    public void launchDialog( JDialog j_dialog )
    {
        Point frameDim = this.getLocation( );
        Dimension topDim = this.getSize( );
        Dimension dialogDim = j_dialog.getPreferredSize( );

        // The dialog's preferred size is used, not its current size. Example: frame at x 100,
        // width 800, dialog width 300 gives 100 + 250 = 350. A dialog wider than the frame gets a
        // negative offset.
        int _x = ( ( topDim.width - dialogDim.width ) / 2 ) + frameDim.x;
        int _y = ( ( topDim.height - dialogDim.height ) / 2 ) + frameDim.y;

        j_dialog.setLocation( _x, _y );
        j_dialog.setVisible( true );
    }

}
