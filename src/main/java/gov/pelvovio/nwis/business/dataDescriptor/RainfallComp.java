package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.RainfallCompDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.RainfallCompVO;

/**
 * RainfallComp class contains general data required for rainfall type station
 *
 */
public class RainfallComp extends UVCompInst {

	private RainfallCompDAO rainfallCompDAO = new RainfallCompDAO();
	private RainfallCompVO valueObject;

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public RainfallComp() throws DataAccessException {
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
		// The single input DD comes from the instruction's DD id. It is appended, so reading twice
		// on one instance leaves two entries.
		valueObject = rainfallCompDAO.read(tsCompInstId);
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
		return valueObject.getTsCompInstId();
	}

	/**
	 * This getter and the other threshold getters unwrap stored values from valueObject, which
	 * stays null until read runs.
	 */
	public double getMinimumThresholdVa() {
		return valueObject.getMinimumThreshold().getValue();
	}

	public double getFirstLastThresholdVa() {
		return valueObject.getFirstLastThreshold().getValue();
	}

	public double getSiphonThresholdVa() {
		return valueObject.getSiphonThreshold().getValue();
	}

} // End RainfallComp.java Class
