package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.NoCompDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.NoCompVO;

/**
 * NoComp class contains all data required for station that are record
 *
 */
public class NoComp extends UVCompInst {

	private NoCompDAO noCompDAO = new NoCompDAO();
	private NoCompVO valueObject;

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public NoComp() throws DataAccessException {
	}

	/**
	 *
	 * @param tsCompInstId Time-series computatin instruction identifier
	 * @exception gov.pelvovio.nwis.components.exception.NoDataFoundException If no
	 * computation instruction set with the given id exists.
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	@Override
	public void read(int tsCompInstId) throws DataAccessException, NoDataFoundException {
		// TsCompInst uses this class for every code it does not otherwise match. It still reads
		// one input DD from the instruction's DD id and appends it.
		valueObject = noCompDAO.read(tsCompInstId);
		DataDescriptor dd = new DataDescriptor();
		dd.read(valueObject.getDDId());
		inputDDList.addElement(dd);
	}

	/**
	 * Get the Time-series computation instruction db key.
	 *
	 * @return int Time-series computation instruction db key.
	 */
	public int getTsCompInstId() {
		// Requires a prior read, since valueObject starts null.
		return valueObject.getTsCompInstId();
	}

} // End NoComp.java Class
