package gov.pelvovio.nwis.gui.panels;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *<b>Description</b>: Sets up the ability to
 * notify ChangeListeners when the state of a JPanel
 * data has changed.
 *<b>Notes</b>:
 */
public class EditorPanel extends JPanel {

  protected List<ChangeListener> changeListenerList = new ArrayList<ChangeListener>( );
  /**
   * One event object is reused for every notification, always with this panel as its source.
   */
  protected ChangeEvent changeEvent = new ChangeEvent(this);

  /**
   *<b>Description</b>: Adds listener.
   *<b>Notes</b>:
   */
  public void addChangeListener(ChangeListener inListener) {
    // Duplicate registrations are ignored, so each listener is notified once per change.
    if (!changeListenerList.contains(inListener)) {
      changeListenerList.add(inListener);
    }
  }

  /**
   *<b>Description</b>: Removes listener.
   *<b>Notes</b>:
   */
  public void removeChangeListener(ChangeListener inListener) {
    changeListenerList.remove(inListener);
  }

  /**
   *<b>Description</b>: Returns list of listeners.
   *<b>Notes</b>:
   */
  public List<ChangeListener> getListeners() {
    // Returns a copy, so editing it does not change who is registered.
    return new ArrayList<ChangeListener>(changeListenerList);
  }

  /**
   *<b>Description</b>: Sends state change notification.
   *<b>Notes</b>:
   */
  public void fireStateChanged() {
	// Iterates the live list, so a listener must not add or remove listeners from inside
	// stateChanged.
	for (ChangeListener changeListener : changeListenerList) {
		changeListener.stateChanged(changeEvent);
	}
  }
}
