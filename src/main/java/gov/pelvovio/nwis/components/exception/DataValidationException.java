/*
 * Defines an exception subtype that adds no state of its own and only passes a message, or a
 * message plus cause, to NWISException.
 */
package gov.pelvovio.nwis.components.exception;

public class DataValidationException extends NWISException {

	public DataValidationException(String message) {

		super(message);

	}

	public DataValidationException(String message, Throwable cause) {

		super(message, cause);

	}

}
