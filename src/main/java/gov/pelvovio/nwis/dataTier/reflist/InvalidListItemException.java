package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.NWISException;

//Thrown when a code or name is not an item of a reference list.
public class InvalidListItemException extends NWISException {

	public InvalidListItemException(String message) {

		super(message);

	}

}
