package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.SlopeQCompDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.SlopeQCompVO;

/**
 * SlopeQComp class contains data required for computing a Q from slope.
 *
 */
public class SlopeQComp extends UVCompInst {

	private SlopeQCompDAO slopeQCompDAO = new SlopeQCompDAO();
	private SlopeQCompVO valueObject;

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public SlopeQComp() throws DataAccessException {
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
		// Input order is fixed: index 0 is the base DD and index 1 the auxiliary DD. Callers of
		// getInputDD rely on this.
		valueObject = slopeQCompDAO.read(tsCompInstId);
		DataDescriptor dd = new DataDescriptor();
		dd.read(valueObject.getBaseDDId());
		inputDDList.addElement(dd);
		// A separate instance is needed because each DataDescriptor holds only the DD it last
		// read.
		DataDescriptor dd1 = new DataDescriptor();
		dd1.read(valueObject.getAuxDDId());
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

	public boolean getUpstreamFg() {
		return valueObject.getUpstreamFg();
	}

	/**
	 * The stage limits, base slope datum and maximum fall are unwrapped from valueObject and need
	 * a prior read.
	 */
	public double getLowStageLimitVa() {
		return valueObject.getLowStageLimit().getValue();
	}

	public double getUpStageLimitVa() {
		return valueObject.getUpStageLimit().getValue();
	}

	public double getBaseSlopeDatumVa() {
		return valueObject.getBaseSlopeDatum().getValue();
	}

	public double getMaxFallVa() {
		return valueObject.getMaxFall().getValue();
	}

} // End SlopeQComp.java Class
