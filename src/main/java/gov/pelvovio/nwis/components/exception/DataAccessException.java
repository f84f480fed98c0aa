package gov.pelvovio.nwis.components.exception;

//Thrown when the database can't be reached or a statement fails; the message is shown to the user.
public class DataAccessException extends NWISException {

	public DataAccessException(String message) {

		super(message);

	}

	public DataAccessException(String message, Throwable cause) {

		super(message, cause);

	}

}
