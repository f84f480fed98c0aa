package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.gui.reflist.FactoryCreateDDComboBox;

import ilex.util.Logger;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * class DDSelectionPanel - JPanel list containing data descriptors.
 */
public class  DDSelectionPanel
    extends JPanel
{
    protected Vector<ActionListener> actionListeners = new Vector<ActionListener>( );
    private DDSelectionController controller;
    private JLabel ddLabel;
    private JLabel primaryFgLabel;
    protected JComboBox ddList;

    /**
     * ctor
     */
    public DDSelectionPanel( )
    {
        try
        {
            // The controller only stores this panel reference, so it can be built before the combo
            // exists.
            controller = new DDSelectionController(this );

            // List selection panel
            setLayout(new FlowLayout(FlowLayout.LEFT));

            ddLabel = new JLabel("Data Descriptor: ");
            add(ddLabel );

            try
            {
                // Failing to create the combo ends the application; the outer catch does the same
                // for any other setup failure.
                ddList = FactoryCreateDDComboBox
                    .factoryCreateComboBox("Selection list for the site's Data Descriptors" );

            }
            catch (Exception e)
            {
                System.out.print(e );
                e.printStackTrace( );
                System.exit(-1);
            }
            // Combo selections go to the controller. It updates the descriptor and then calls
            // fireActionEvents here.
            ddList.addItemListener(controller );
            add(ddList );

            primaryFgLabel = new JLabel("Primary DDs indicated by *");
            add(primaryFgLabel );

        }
        catch (Exception e)
        {
            System.out.print(e );
            e.printStackTrace( );
            System.exit(-1);
        }

    }

    
    /**
     * @param enable - true enables the list, false does not
     */
    public void setEnabled(boolean enable)
    {
        // Only the combo is enabled or disabled; the panel itself and its labels are left
        // unchanged.
        ddList.setEnabled(enable );
    }


    public void clear( )
        throws DataAccessException
    {
        controller.clear( );
    }


    /**
     * @param currentAgencyCd - Current site's agency code.
     * @param currentSiteNo - Current site's number.
     * @param currentDDListType - Current DD list type.
     * @param currentDDNumber - Current site's DD number.
     * 
     * @throws NoDataFoundException - data not found
     * @throws InvalidListItemException - list not found
     */
    public void resetDDList( String currentAgencyCd, String currentSiteNo,
        String currentDDListType, String currentDDNumber )
        throws NoDataFoundException, InvalidListItemException
    {
        Logger.instance( ).log(2,
            "DDSelectionPanel.resetDDList started!");

        controller.resetDDList(currentAgencyCd, currentSiteNo,
            currentDDListType, currentDDNumber );

        Logger.instance( ).log(2,
            "DDSelectionPanel.resetDDList ended!");
    }


    /**
     * @return dataDescriptor - current panel's data descriptor.
     */
    public DataDescriptor getDataDescriptor( )
    {
        return controller.getDataDescriptor( );
    }

    
    /**
     * The fireActionEvents method cycles through event listeners to call them in turn
     * with a new "SetDD" action event.
     * 
     * @param e Not used.
     */
    protected void fireActionEvents( ActionEvent e )
    {
        // The parameter is ignored. Listeners always get a new event with source this panel and
        // command "SetDD".
        ActionEvent ae = new ActionEvent(this,
            ActionEvent.ACTION_PERFORMED, "SetDD" );
        Vector<ActionListener> targets;
        // Listeners are copied under the same lock as add and remove, then called outside it.
        // Changes made during dispatch affect only the next round.
        synchronized (this)
        {
            targets = (Vector<ActionListener>) actionListeners.clone( );
        }

        int size = targets.size( );
        for (int i = 0; i < size; i++)
            targets.elementAt(i).actionPerformed(ae );

        Logger.instance( ).log(2,
            "DDSelectionPanel.fireActionEvents - firing action event for external uses!");
    }


    /**
     * The addActionListener method sets the action listener for this component.
     * 
     * @param l Event listener to listen for actions
     */
    public synchronized void addActionListener(ActionListener l )
    {
        // Duplicates are ignored, so each listener is called once per fire.
        if (!actionListeners.contains(l ))
            actionListeners.addElement(l );
    }


    /**
     * The addremoveActionListener method removes the action listener for this component.
     * 
     * @param l Event listener to listen for actions
     */
    public synchronized void addremoveActionListener(ActionListener l )
    {
        // Removing a listener that is not registered has no effect.
        actionListeners.removeElement(l );
    }
}
