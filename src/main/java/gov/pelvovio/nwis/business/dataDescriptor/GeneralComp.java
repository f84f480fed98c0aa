package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.GeneralCompDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.GeneralCompVO;

/**
 * GeneralComp class contains general data required for instatntaneous data
 * computation
 *
 */
public class GeneralComp extends UVCompInst {

	private GeneralCompDAO generalCompDAO = new GeneralCompDAO();
	private GeneralCompVO valueObject;

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public GeneralComp() throws DataAccessException {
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
	public void read(int tsCompInstId) throws NoDataFoundException, DataAccessException {
		// Reads one input DD, named by the instruction's DD id, and appends it to inputDDList. A
		// second read on this instance adds another entry.
		valueObject = generalCompDAO.read(tsCompInstId);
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
		// Valid only after read, since valueObject starts null.
		return valueObject.getTsCompInstId();
	}

} // End GeneralComp.java Class
