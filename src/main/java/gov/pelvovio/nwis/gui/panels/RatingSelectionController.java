/*
 * Keeps the Rating chosen in a RatingSelectionPanel's combo box. resetRatingList builds a
 * RatingKeyList for the given parameters and data descriptor and loads its display list into the
 * combo box. Selecting an entry looks up the Rating by its label through that list and then has
 * the panel notify its action listeners. Every reset or clear sets the current rating to null, as
 * does the label "None". setRating and setRatingFromList read the ratingKeyList field, so
 * resetRatingList must have run first.
 */
package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.business.rating.Rating;
import gov.pelvovio.nwis.business.rating.RatingKeyList;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.gui.misc.ApplicationMessageHandler;
import gov.pelvovio.nwis.gui.misc.Controller;
import gov.pelvovio.nwis.gui.reflist.RatingComboBoxModel;

import ilex.util.Logger;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * This controller will handle a rating selection panel.
 */
public class RatingSelectionController
    extends Controller
    implements ItemListener
{

    private RatingSelectionPanel ratingSelectionPanel;
    private RatingKeyList ratingKeyList;
    private Rating rating;

    /**
     * Creates new RatingSelectionController
     *
     * @throws DataAccessException
     */
    public RatingSelectionController(RatingSelectionPanel ratingSelectionPanel)
        throws DataAccessException
    {
        this.ratingSelectionPanel = ratingSelectionPanel;
    }

    public void clear()
        throws DataAccessException
    {
        // An empty model disables and blanks the combo box. The previous ratingKeyList is kept.
        Vector v = new Vector();
        ratingSelectionPanel.ratingList.setModel(new RatingComboBoxModel(v));
        ratingSelectionPanel.ratingList.setEnabled(false);
        rating = null;
    }

    public Rating getRating()
    {
        return rating;
    }

    public void resetRatingList(DataDescriptorVO dataDescriptor, Parameter indepParam, Parameter depParam, String listType)
    {
        // v stays empty unless getDisplayList returns, so every failure path below leaves the
        // combo box with an empty list.
        Vector v = new Vector();
        Logger.instance().log(2, "RatingSelectionController.resetRatingList started!");
        try
        {
            // The field is replaced even when getDisplayList then throws, so later lookups use the
            // new list.
            ratingKeyList = new RatingKeyList(indepParam, depParam, dataDescriptor, listType);
            v = ratingKeyList.getDisplayList();
        }
        catch (NoDataFoundException nde)
        {
            v.clear();
        }
        catch (DataAccessException dae)
        {
            // Access and validation errors are reported to the user instead of being thrown to the
            // caller.
            ApplicationMessageHandler.instance().sendMessage(dae);
        }
        catch (DataValidationException dve)
        {
            ApplicationMessageHandler.instance().sendMessage(dve);
        }
        ratingSelectionPanel.ratingList.setModel(new RatingComboBoxModel(v));
        // Any earlier choice is dropped, because it belonged to the old list.
        rating = null;
    }

    public void setRatingFromList(String selectedRatingCode, String ratingNumber, String transportCode)
        throws DataAccessException, DataValidationException
    {
        Logger.instance().log(2, "RatingSelectionController.setRating started!  RatingCode = " + selectedRatingCode
            +", RatingNu = " + ratingNumber + ", TransportName=" + transportCode);

        // "None" is the no-rating entry and needs no lookup; ratingNumber must not be null.
        if (ratingNumber.equals("None"))
            rating = null;
        else
        {
            try
            {
                rating = ratingKeyList.getRatingFromList(selectedRatingCode, ratingNumber, transportCode);
            }
            catch (NoDataFoundException e)
            {
                // Both lookup failures are passed on as DataAccessException with the original
                // message.
                throw new DataAccessException(e.getMessage());
            }
            catch (InvalidListItemException e)
            {
                throw new DataAccessException(e.getMessage());
            }
        }
    }

    public void setRating(String ratingLabel)
        throws DataAccessException, DataValidationException
    {
        Logger.instance().log(2, "RatingSelectionController.setRating started!  RatingLabel = " + ratingLabel);

        if (ratingLabel.equals("None"))
            rating = null;
        else
        {
            try
            {
                rating = ratingKeyList.getRating(ratingLabel);
            }
            catch (NoDataFoundException e)
            {
                throw new DataAccessException(e.getMessage());
            }
        }
    }

    /**
     * Sets the rating from the combo box selection and notifies the panel's listeners.
     */
    @Override
    public void itemStateChanged(ItemEvent ie)
    {
        // A selection change raises DESELECTED for the old item and SELECTED for the new one.
        // Handling only SELECTED does one lookup per change.
        if (ie.getStateChange() == ItemEvent.SELECTED)
        {
            Logger.instance().log(3,
                "RatingSelectionController.handleAction - Rating selected in ComboBox!");
            try
            {
                setRating(((String) this.ratingSelectionPanel.ratingList.getSelectedItem()));
            }
            catch (DataAccessException dae)
            {
                ApplicationMessageHandler.instance().sendMessage(dae);
            }
            catch (DataValidationException dve)
            {
                ApplicationMessageHandler.instance().sendMessage(dve);
            }
            // Listeners are notified even when the lookup failed. In that case rating keeps its
            // previous value, because setRating throws before assigning it.
            ratingSelectionPanel.fireActionEvents(null);
        }
    }

    public RatingKeyList getRatingKeyList()
    {
        return ratingKeyList;
    }

}
