package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.VelQCompDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.VelQCompVO;

/**
 * VelQComp class contains data required for computing a Q from stage and
 * velocity.
 *
 */
public class VelQComp extends UVCompInst {

	private VelQCompDAO velQCompDAO = new VelQCompDAO();
	private VelQCompVO valueObject;

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public VelQComp() throws DataAccessException {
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
		// Input order is fixed: index 0 is the gage DD and index 1 the velocity DD. Callers of
		// getInputDD rely on this.
		valueObject = velQCompDAO.read(tsCompInstId);
		DataDescriptor dd = new DataDescriptor();
		dd.read(valueObject.getGageDDId());
		inputDDList.addElement(dd);
		// A second DataDescriptor is needed because each instance keeps only the DD it last read.
		DataDescriptor dd1 = new DataDescriptor();
		dd1.read(valueObject.getVelDDId());
		inputDDList.addElement(dd1);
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
	 * This getter and the ones below read from valueObject, which stays null until read runs.
	 */
	public boolean getEquationFlag() {
		return valueObject.getEquationFlag();
	}

	public double getLowStageLimitVa() {
		return valueObject.getLowStageLimit().getValue();
	}

	public double getUpStageLimitVa() {
		return valueObject.getUpStageLimit().getValue();
	}

	/**
	 * The coefficients and K are unwrapped from their stored values.
	 */
	public double getXCoefficientVa() {
		return valueObject.getXCoefficient().getValue();
	}

	public double getYCoefficientVa() {
		return valueObject.getYCoefficient().getValue();
	}

	public double getKVa() {
		return valueObject.getK().getValue();
	}

} // End VelQComp.java Class
