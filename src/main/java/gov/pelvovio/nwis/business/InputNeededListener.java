package gov.pelvovio.nwis.business;

import java.util.EventListener;

/**
 * Listener that is asked to collect input when an InputNeededEvent occurs.
 */

public interface InputNeededListener extends EventListener {
  /**
   * Called with the event; its input object may be null.
   */
  void collectInput(InputNeededEvent inputEvent);
}
