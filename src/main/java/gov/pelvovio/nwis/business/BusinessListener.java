package gov.pelvovio.nwis.business;

import java.util.EventListener;

/**
 * Implements the callback method used by running BusinessRules.
 */

public interface BusinessListener extends EventListener {
    /**
     * The callback procedure which is called to notify the rule of a
     * change in one or more of the rules input parameters.
     * @param event The BusinessEvent to be handled.
     */
    public void handleEvent( BusinessEvent event );
}
