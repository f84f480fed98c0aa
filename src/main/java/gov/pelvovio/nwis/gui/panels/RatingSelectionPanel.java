package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.business.rating.Rating;
import gov.pelvovio.nwis.business.rating.RatingKeyList;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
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
 * Panel with a combo box for selecting a rating.
 */
public class RatingSelectionPanel extends JPanel
{
     /** Collection of actionListeners for generating actionEvents to be fired.*/
   protected Vector<ActionListener> actionListeners = new Vector<ActionListener>();

    /**
     * This panel's controller.
     */
    private RatingSelectionController controller;

    /**
     * Label for the rating field
     */
    private JLabel ratingLabel;

    /**
     * ComboBox for the rating name/number
     */
    protected JComboBox ratingList;

    /*
     * Label for active rating
     */
    private JLabel activeLabel;


    /**
     * Creates a new instance of RatingSelectionPanel
     */
    public RatingSelectionPanel()
    {
        super();
        try
        {
            // Created before ratingList exists, which works because the controller constructor
            // only stores this reference.
            controller = new RatingSelectionController(this);
        }
        catch (Exception ex)
        {
            System.out.print(ex);
            ex.printStackTrace();
            // Any construction failure ends the whole process with status -1.
            System.exit(-1);
        }
        setLayout(new FlowLayout(FlowLayout.LEFT));
        ratingLabel = new JLabel("Rating: ");
        add(ratingLabel);
        try
        {
            ratingList = FactoryCreateDDComboBox.factoryCreateComboBox("The rating identification number");
        }
        catch (Exception ex)
        {
            System.out.print(ex);
            ex.printStackTrace();
            System.exit(-1);
        }
        // Every selection change, including setToNone, goes through the controller's setRating and
        // then fires this panel's action events.
        ratingList.addItemListener(controller);
        add(ratingList);
        activeLabel = new JLabel("Active ratings indicated by *");
        add(activeLabel);
    }

    /**
     * Only the combo box is toggled; super.setEnabled is never called, so the panel's own enabled
     * state is unchanged.
     */
    @Override
    public void setEnabled(boolean newEnabled)
    {
        this.ratingList.setEnabled(newEnabled);
    }

    /**
     * @throws DataAccessException
     */
    public void clear()
        throws DataAccessException
    {
        controller.clear();
    }

    /**
     * Reloads the rating list for the given parameters.
     *
     * @param dataDescriptor  parameter descriptions
     */
    public void resetRatingList(DataDescriptorVO dataDescriptor,
                                       Parameter indepParam, Parameter depParam, String listType)
    {
        Logger.instance().log(2, "RatingSelectionPanel.resetRatingList started!");
        controller.resetRatingList(dataDescriptor, indepParam, depParam, listType);
        Logger.instance().log(2, "RatingSelectionPanel.resetRatingList ended!");
    }

    /**
     * Sets the rating from the rating key list.
     *
     * @param selectedRatingCode
     * @param ratingNumber
     * @param transportCode
     *
     * @throws DataAccessException
     */
    public void setRating(String selectedRatingCode, String ratingNumber, String transportCode)
        throws DataAccessException, DataValidationException
    {
        controller.setRatingFromList(selectedRatingCode, ratingNumber, transportCode);
    }

    public Rating getRating()
    {
        return controller.getRating();
    }

    public void setToNone()
    {
        // Assumes index 0 is the "None" entry. On an empty list, JComboBox throws
        // IllegalArgumentException.
        this.ratingList.setSelectedIndex(0);
    }

    /**
     * The argument is ignored. Each call builds a new event with this panel as source and command
     * "SetRating".
     */
    protected void fireActionEvents(ActionEvent ae)
    {
        ActionEvent actionEvent = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"SetRating");
        Vector v;
        synchronized (this)
        {
            // The listener list is copied under the lock so listeners can add or remove themselves
            // during dispatch.
            v = (Vector) actionListeners.clone();
        }
        int cnt = v.size();
        for (int i = 0; i < cnt; i++)
            ((ActionListener) v.elementAt(i)).actionPerformed(actionEvent);
        Logger.instance().log(2,
            "DDSelectionPanel.fireActionEvents - firing action event for external uses!");
    }

     /** Adds an actionListener listener.
    *
    * @param l The action listener.
    */
    public synchronized void addActionListener(ActionListener l)
    {
        // Duplicates are ignored, so each listener gets one event per change.
        if (!actionListeners.contains(l))
          actionListeners.addElement(l);
    }

    /** Removes an actionListener listener.
    *
    * @param l The action listener.
    */
    public synchronized void removeActionListener(ActionListener l)
    {
        actionListeners.removeElement(l);
    }


    public RatingKeyList getRatingKeyList()
    {
        return controller.getRatingKeyList();
    }
}
