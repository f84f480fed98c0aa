/*
 * Fills and reads the rating list of a MultipleRatingSelectionPanel by reaching directly into its
 * ratingList. resetRatingList loads a RatingKeyList for the given parameters, data descriptor and
 * type, and shows its display labels below a leading "None" entry. The getters turn the current
 * selection back into labels, or into Rating objects through that same RatingKeyList.
 */
package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.business.rating.Rating;
import gov.pelvovio.nwis.business.rating.RatingKeyList;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NWISException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.gui.misc.ApplicationMessageHandler;
import gov.pelvovio.nwis.gui.misc.Controller;

import ilex.util.Logger;

import java.util.Vector;

import javax.swing.event.ListSelectionListener;

public class MultipleRatingSelectionController extends Controller implements ListSelectionListener {
  private MultipleRatingSelectionPanel ratingSelectionPanel;
  /**
   * Null until the first successful resetRatingList; if the RatingKeyList constructor throws, the
   * earlier list is kept.
   */
  private RatingKeyList ratingKeyList;

  public MultipleRatingSelectionController(MultipleRatingSelectionPanel ratingSelectionPanel) throws DataAccessException {
    super();
    this.ratingSelectionPanel = ratingSelectionPanel;
  }

  public void clear() throws DataAccessException {
    Vector<String> emptyList = new Vector<String>();
    emptyList.addElement("None");
    // This is the same state resetRatingList leaves when no ratings are found.
    this.ratingSelectionPanel.ratingList.setListData(emptyList);
    this.ratingSelectionPanel.ratingList.setSelectedValue("None", true);
  }

  public void resetRatingList(DataDescriptorVO dataDescriptor, Parameter inputParameter, Parameter computedParameter, String dlType) {
    Vector<String> labels = new Vector<String>();
        
    Logger.instance().log(2, "MultipleRatingSelectionController.resetRatingList started!");

    try {
      ratingKeyList = new RatingKeyList(inputParameter, computedParameter, dataDescriptor, dlType);
      labels = ratingKeyList.getDisplayList();
    }

    catch (NoDataFoundException nodf) {
      // Finding no ratings is not an error. On this and on the reported access and validation
      // failures, labels is still the empty vector created above, so the list ends up holding only
      // "None".
      labels.clear();
    }

    catch (DataAccessException dae) {
      ApplicationMessageHandler.instance().sendMessage(dae);
    }

    catch (DataValidationException dve) {
      ApplicationMessageHandler.instance().sendMessage(dve);
    }

    // Add the "None" entry
    labels.insertElementAt("None", 0);
    // "None" is always at index 0 and is selected after every reset.
    this.ratingSelectionPanel.ratingList.setListData(labels);
    this.ratingSelectionPanel.ratingList.setSelectedValue("None", true);
  }

  public String[] getSelectedRatingLabels() {
    Object[] objs = ratingSelectionPanel.ratingList.getSelectedValues();
    String[] ratingLabels = new String[objs.length];
    for(int i=0; i<objs.length; i++)
      ratingLabels[i] = (String)objs[i];
    return ratingLabels;
  }
  
  public Vector<Rating> getSelectedRatings() {
    Vector<Rating> ratings = new Vector<Rating>();
    String[] lbls = getSelectedRatingLabels();
    for (int i=0; i<lbls.length; i++) {
        // A selected "None" maps to a null element, so callers must handle null ratings; e.g.
        // selecting "None" and one rating gives [null, rating].
        if (lbls[i].equals("None")) {
            // Put a null element in the ratings vector for the "None" entry.
            ratings.addElement(null);
        }
        else {
            try {
                ratings.addElement(ratingKeyList.getRating(lbls[i]));
            }
            catch (NWISException ex) {
                // A label that fails to resolve is logged and skipped, so the result can be
                // shorter than the selected labels and no longer line up with them by index.
                Logger.instance().log(3,
                    "Error retrieving rating \"" + lbls[i] + "\": " + ex.getMessage());

            }
        }
    }
    return ratings;
  }

  

    /**
     * @return the ratingKeyList
     */
    public RatingKeyList getRatingKeyList() {
        return ratingKeyList;
    }
}
