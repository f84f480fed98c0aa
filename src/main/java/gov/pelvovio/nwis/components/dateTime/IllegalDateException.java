package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.exception.NWISException;

/**
 * <b>Description:</b>
 * <p><i>IllegalDateException extends the NWISException and is used to format error messages for dates.</i></p>
 *
 */
public class IllegalDateException extends NWISException {

    /**
     * Constructor IllegalDateException
     * @param errMsg
     */
    public IllegalDateException(String errMsg) {
        // Callers such as FullDate pass their validationMessage text, so the message is the one
        // the date reports.
        super(errMsg);
    }

    /**
     * Constructor IllegalDateException
     * @param errMsg
     * @param nestedException
     */
    public IllegalDateException(String errMsg, Throwable nestedException)
    {
        super(errMsg, nestedException);
    }
}
