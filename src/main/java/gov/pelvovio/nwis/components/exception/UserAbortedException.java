/*
 * Defines an NWISException subtype that adds no fields or behaviour and hands its message, and any
 * cause, straight to the superclass.
 */
package gov.pelvovio.nwis.components.exception;

public class UserAbortedException extends NWISException {

    public UserAbortedException( String message ) {
	super( message );		
    }

    public UserAbortedException( String message, Throwable cause ) {
	super( message, cause );		
    }

}
