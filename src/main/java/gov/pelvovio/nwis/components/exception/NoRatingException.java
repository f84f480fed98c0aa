/*
 * Defines an NWISException subtype whose two constructors only forward a message, or a message
 * with its underlying cause, to the base class.
 */
package gov.pelvovio.nwis.components.exception;

public class NoRatingException extends NWISException {


    public NoRatingException( String message ) {

	super( message );
		
    }

    public NoRatingException( String message, Throwable cause ) {

	super( message, cause );
		
    }

}
