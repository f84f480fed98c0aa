package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;

import java.util.Observable;
import java.util.Vector;

/**
 * The purpose of this abstract class is to provide a base class for each
 * specific implementation of unit value computation instructions.
 *
 */
public abstract class UVCompInst extends Observable {

	/**
	 * Subclass read methods fill this in a fixed order per type, and entries accumulate across
	 * repeated reads on one instance.
	 */
	protected Vector<DataDescriptor> inputDDList = new Vector<>();

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public UVCompInst() throws DataAccessException {
	}

	/**
	 * Reads the instructions for the given computation instruction id; does
	 * nothing here, subclasses override it.
	 *
	 * @param tsCompInstId Time-series computatin instruction identifier
	 * @exception gov.pelvovio.nwis.components.exception.NoDataFoundException If no
	 * computation instruction set with the given id exists.
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public void read(int tsCompInstId) throws NoDataFoundException, DataAccessException {
	}

	/**
	 *
	 * @return number of input DDs
	 */
	public int getNumInputDDs() {
		return inputDDList.size();
	}

	/**
	 *
	 * @param index
	 * @return Input DD
	 */
	public DataDescriptor getInputDD(int index) {
		// Index 0 is the first DD a subclass read. An index outside 0 to getNumInputDDs() - 1
		// throws ArrayIndexOutOfBoundsException, and the base read leaves the list empty.
		return inputDDList.elementAt(index);
	}

} // End UVCompInst.java Class
