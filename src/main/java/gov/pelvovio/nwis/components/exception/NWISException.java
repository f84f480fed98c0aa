package gov.pelvovio.nwis.components.exception;

//Base of the NWIS checked exceptions.
public class NWISException extends Exception {

	public NWISException(String message) {

		super(message);

	}

	public NWISException(String message, Throwable cause) {

		super(message, cause);

	}

}
