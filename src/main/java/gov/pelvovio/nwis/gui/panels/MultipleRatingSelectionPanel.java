/*
 * Shows a multi-select list of rating labels with "None" as the first entry, and hands the list
 * logic to a MultipleRatingSelectionController that it creates for itself. Callers reload the list
 * through resetRatingList and read the selection through getters that delegate to the controller.
 * The panel also keeps its own action listeners, which fireActionEvents notifies with a
 * "SetRating" command.
 */
package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.business.rating.Rating;
import gov.pelvovio.nwis.business.rating.RatingKeyList;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class MultipleRatingSelectionPanel extends JPanel {
  protected Vector<ActionListener> actionListeners = new Vector<ActionListener>();
  private MultipleRatingSelectionController controller;
  private JLabel ratingLabel;
  protected JList ratingList;
  private JLabel activeLabel;

  public MultipleRatingSelectionPanel() {
    try {
       // The controller is created first because ratingList registers it as its selection listener
       // below; any failure here ends the program with status -1.
       controller = new MultipleRatingSelectionController(this);
    }
    catch (Exception e) {
      System.out.print(e);
      e.printStackTrace();
      System.exit(-1);
    }
    setLayout(new FlowLayout(FlowLayout.LEFT));
    this.ratingLabel = new JLabel("Ratings: ");
    add(ratingLabel);
    String[] inlabels = {"None"};
    this.ratingList = new JList(inlabels);
    this.ratingList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    int[] initSelect = {0};
    // Starts with "None" selected, matching the state that the controller's clear and
    // resetRatingList leave.
    this.ratingList.setSelectedIndices(initSelect);
    this.ratingList.setBackground(Color.cyan);
    this.ratingList.setToolTipText("Highlighted ratings will be retrieved.");
    this.ratingList.addListSelectionListener(controller);
    JScrollPane listPane = new JScrollPane(ratingList);
    listPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    listPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    listPane.setPreferredSize(new Dimension(200, 70));
    listPane.setWheelScrollingEnabled(true);
    add(listPane);
    this.activeLabel = new JLabel("Active ratings indicated by *");
    add(this.activeLabel);
  }

  @Override
   public void setEnabled(boolean val) {
    // Enables or disables only the rating list; the panel's own enabled flag stays as it was,
    // because the superclass method is not called.
    this.ratingList.setEnabled(val);
  }

  public void clear() throws DataAccessException {
    controller.clear();
  }

  public void resetRatingList(DataDescriptorVO dataDescriptor, Parameter inputParameter, Parameter computedParameter, String dlType) {
        
    Logger.instance().log(2, "RatingSelectionPanel.resetDDList started!");
    controller.resetRatingList(dataDescriptor, inputParameter, computedParameter, dlType);
    Logger.instance().log(2, "RatingSelectionPanel.resetDDList ended!");
  }

  protected void fireActionEvents( ActionEvent e) {
    // The passed event is not forwarded; each listener gets a new event whose source is this panel
    // and whose command is "SetRating".
    ActionEvent e2 = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "SetRating");
    Vector<ActionListener> targets;
    synchronized (this) {
        // Dispatch works on a copy taken under the same lock as add and remove, so a listener can
        // add or remove listeners during the loop without changing who is notified this time.
        targets = (Vector<ActionListener>)actionListeners.clone();
    }
    int listSize = targets.size();

    for (int i = 0; i < listSize; i++) {
        targets.elementAt(i).actionPerformed(e2);
    }

    Logger.instance().log(2, "DDSelectionPanel.fireActionEvents - firing action event for external uses!");
  }

  /**
   * Adds an ActionListener.
   *
   * @param l the action listener to be added
   */
  public synchronized void addActionListener( ActionListener l) {
    // Adding a listener that is already registered does nothing, so no listener is notified twice.
    if (!actionListeners.contains(l)) {
      actionListeners.addElement(l);
    }
  }

  /**
   * Removes an action listener
   *
   * @param l the action listener to be removed
   */
  public synchronized void removeActionListener( ActionListener l) {
    actionListeners.removeElement(l);
  }

  public RatingKeyList getRatingKeyList() {
    return controller.getRatingKeyList();
  }

  public String[] getSelectedRatingLabels() {
    return controller.getSelectedRatingLabels();
  }

  public Vector<Rating> getSelectedRatings() {
    return controller.getSelectedRatings();
  }


}
