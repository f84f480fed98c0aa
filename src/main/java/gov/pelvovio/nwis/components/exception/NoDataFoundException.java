package gov.pelvovio.nwis.components.exception;

//Can be thrown to indicate a request didn't find the desired results.
public class NoDataFoundException extends NWISException {

	/**
	 * Message-only form; the two-argument form below also keeps the underlying cause.
	 */
	public NoDataFoundException(String message) {

		super(message);

	}

	public NoDataFoundException(String message, Throwable cause) {

		super(message, cause);

	}

}
