/*
 * Keeps the DD combo box of a DDSelectionPanel in step with the current site and list type, and
 * holds the data descriptor chosen from it. resetDDList reloads the DataDescriptorList only when
 * the agency code, site number or list type differ from the cached keys, then rebuilds the combo
 * model and picks a label by DD number or falls back to the combo's selected item.
 * setDataDescriptor looks that label up in the cached list and reads its time-series component
 * instances. itemStateChanged runs the same lookup on each user selection, then has the panel fire
 * its action to outside listeners. setDataDescriptor and the item handler read dataDescriptorList,
 * which is only set once resetDDList has loaded a list.
 */
package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptorList;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.gui.misc.ApplicationMessageHandler;
import gov.pelvovio.nwis.gui.misc.Controller;
import gov.pelvovio.nwis.gui.reflist.DDComboBoxModel;

import ilex.util.Logger;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * class DDSelectionController - Handle all actions related to the DDSelectionPanel.
 */
public class  DDSelectionController
    extends Controller
    implements ItemListener
{
    private DataDescriptorList dataDescriptorList;
    private DataDescriptor dataDescriptor;
    private DDSelectionPanel ddSelectionPanel;

    /**
     * Keys of the list now cached in dataDescriptorList; they are reset to blank after any failed
     * load so the next resetDDList call loads again.
     */
    private String prevAgencyCd = "";
    private String prevSiteNo = "";
    private String prevDDListType = "";

    /**
     * The Constructor for this object.
     *
     * @param panel associated panel
     * @throws DataAccessException thrown if there is an RefLister error
     */
    public DDSelectionController( DDSelectionPanel panel )
        throws DataAccessException
    {
        super( );

        ddSelectionPanel = panel;
        // An empty descriptor, so getDataDescriptor returns an object before any list has been
        // loaded.
        dataDescriptor = new DataDescriptor( );
    }


    public void clear( )
        throws DataAccessException
    {
        // Empties and disables the combo and clears the held descriptor; the cached list and its
        // keys are left as they are.
        Vector<String> dds = new Vector<String>( );

        ddSelectionPanel.ddList.setModel(new DDComboBoxModel(dds ));
        ddSelectionPanel.ddList.setEnabled(false );
        dataDescriptor.clear( );
    }


    public DataDescriptor getDataDescriptor( )
    {
        return dataDescriptor;
    }


    public void resetDDList( String currentAgencyCd, String currentSiteNo,
        String currentDDListType, String currentDDNumber )
        throws NoDataFoundException, InvalidListItemException
    {
        Logger.instance( ).log(2,
            "DDSelectionController.resetDDList started!");

        // Reload when nothing is cached or any of the three keys changed; the same site and list
        // type with only a new DD number reuses the cached list and just changes the selection.
        if (dataDescriptorList == null
            || !currentAgencyCd.equals(prevAgencyCd )
            || !currentSiteNo.equals(prevSiteNo )
            || !currentDDListType.equals(prevDDListType ))
        {
            prevAgencyCd = currentAgencyCd;
            prevSiteNo = currentSiteNo;
            prevDDListType = currentDDListType;

            try
            {
                dataDescriptorList = new DataDescriptorList(currentAgencyCd,
                    currentSiteNo, currentDDListType );
            }
            catch (NoDataFoundException ndfe)
            {
                // Forget the keys so the next call retries, empty the combo, then rethrow so the
                // caller learns the site has no data.
                prevAgencyCd = "";
                prevSiteNo = "";
                prevDDListType = "";

                // Clear the DD list
                try
                {
                    clear( );
                }
                catch (DataAccessException e)
                {
                    ApplicationMessageHandler.instance( ).sendMessage(e );
                }
                throw ndfe;
            }
            catch (DataAccessException e)
            {
                // As for no data: forget the keys and empty the combo, then report and stop.
                prevAgencyCd = "";
                prevSiteNo = "";
                prevDDListType = "";
                ApplicationMessageHandler.instance( ).sendMessage(e );
                try
                {
                    clear( );
                }
                catch (DataAccessException e1)
                {
                    ApplicationMessageHandler.instance( ).sendMessage(e1 );
                }
                // Unlike the no-data case, the caller gets no exception here, only the message
                // already sent.
                return;
            }

        }

        Vector<String> dds = dataDescriptorList.getLabelList( );
        ddSelectionPanel.ddList.setModel(new DDComboBoxModel( dds ));

        String ddLabel;
        // A DD number made only of spaces counts as none given, so the combo's current item is
        // used.
        if (currentDDNumber.matches(" *" ))
        {
            ddLabel = (String)ddSelectionPanel.ddList.getSelectedItem( );
            Logger.instance( ).log(2,
                "DDSelectionController.resetDDList - Retrieved 1st DD in the list!");
        }
        else
        {
            try
            {
                ddLabel = dataDescriptorList.getDDLabel(currentDDNumber );
                ddSelectionPanel.ddList.setSelectedItem(ddLabel );
                Logger.instance( ).log(2,
                    "DDSelectionController.resetDDList - Retrieved DD from list using given number!");
            }
            catch (NoDataFoundException ndfe)
            {
                // A number not found in the list is not treated as an error; the combo's current
                // item is used instead.
                ddLabel = (String)ddSelectionPanel.ddList.getSelectedItem( );
                Logger.instance( ).log(2,
                    "DDSelectionController.resetDDList - DD number not a discharge DD, Retrieved 1st DD in the list!");
            }
        }
        
        setDataDescriptor(ddLabel );
    }


    /**
     * @param ddLabel - data descriptor to set.
     * @throws NoDataFoundException - data not found
     */
    public void setDataDescriptor( String ddLabel )
        throws NoDataFoundException
    {
        // Replaces dataDescriptor with the list's entry for the label, then loads its time-series
        // component instances. A DataAccessException is only reported; if it comes from
        // readTsCompInstList, the descriptor has already been replaced.
        Logger.instance( ).log(2,
            "DDSelectionController.setDataDescriptor started!");

        try
        {
            dataDescriptor = dataDescriptorList.getDdByLabel(ddLabel );
            dataDescriptor.readTsCompInstList( );

            Logger.instance( ).log(3,
                "DDSelectionController.setDataDescriptor - DD: "
                + dataDescriptor.getDDLabelTx( ));
        }
        catch (DataAccessException e)
        {
            ApplicationMessageHandler.instance( ).sendMessage(e );
        }
    }

    
    /**
     * The itemStateChanged method handles all DD selection ComboBox events.
     * 
     * @param itemEvent DD selection ComboBox event.
     */
    public void itemStateChanged(ItemEvent itemEvent )
    {
        // A combo change also sends a DESELECTED event for the old item; only SELECTED is handled,
        // so the lookup runs once per change.
        if( itemEvent.getStateChange( ) == ItemEvent.SELECTED )
        {
            Logger.instance( ).log(3,
                "DDSelectionController.handleAction - DD selected in ComboBox!");

            try
            {
                String ddLabel = (String)ddSelectionPanel.ddList.getSelectedItem( );
                setDataDescriptor(ddLabel );
            }
            catch (NoDataFoundException e)
            {
                ApplicationMessageHandler.instance( ).sendMessage(e );
            }

            // Fires even when the lookup failed, so outside listeners hear of every selection.
            ddSelectionPanel.fireActionEvents(null );
        }
    }
}
