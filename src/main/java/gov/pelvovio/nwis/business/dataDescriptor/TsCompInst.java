package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DvCompInstDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DvCompInstVO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.TsCompInstDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.TsCompInstVO;

import java.util.Vector;

/**
 * The purpose of this class is to provide a business level view of a
 * time-series (ts) computation instruction. It provides methods for reading a
 * time-series computation instruction.
 *
 */
public class TsCompInst {

	private TsCompInstDAO tsCompInstDAO = new TsCompInstDAO();
	private DvCompInstDAO dvCompInstDAO = new DvCompInstDAO();
	private TsCompInstVO valueObject;
	private UVCompInst uvCompInstructions;
	private Vector<DvCompInstVO> dvCompInstructions;

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public TsCompInst() throws DataAccessException {
	}

	/**
	 *
	 * @param valueObject value object instance of this instance
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public TsCompInst(TsCompInstVO valueObject) throws DataAccessException {
		// Does not call readDetails, so getUVCompInst returns null and no daily value instructions
		// are loaded.
		this.valueObject = valueObject;

	} //End

	/**
	 *
	 * @param tsCompInstId Time-series computatin instruction identifier
	 * @param dataDescriptorVO A instance of a data descriptor value object
	 * @exception gov.pelvovio.nwis.components.exception.NoDataFoundException If no
	 * computation instruction set with the given id exists.
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a
	 * fatal error occurs.
	 */
	public void read(int tsCompInstId, DataDescriptorVO dataDescriptorVO)
			throws DataAccessException,
			NoDataFoundException {

		// The details depend on the code and id of this value object, so they must be read after
		// it.
		valueObject = tsCompInstDAO.read(tsCompInstId, dataDescriptorVO);
		readDetails();

	} // End read

	/**
	 * Reads the unit value instructions matching the computation code, then the
	 * daily value instructions.
	 */
	private void readDetails() throws DataAccessException, NoDataFoundException {

		// The code must be non-null. STGQ, GENR and RCNT share GeneralComp, and any code not
		// listed here, including unknown ones, is read as NoComp.
		if (valueObject.getCode().equals("VELQ")) {
			uvCompInstructions = new VelQComp();
			uvCompInstructions.read(valueObject.getId());
		} else if (valueObject.getCode().equals("SLPQ")) {
			uvCompInstructions = new SlopeQComp();
			uvCompInstructions.read(valueObject.getId());
		} else if (valueObject.getCode().equals("STGQ")
				|| valueObject.getCode().equals("GENR")
				|| valueObject.getCode().equals("RCNT")) {
			uvCompInstructions = new GeneralComp();
			uvCompInstructions.read(valueObject.getId());
		} else if (valueObject.getCode().equals("RAIN")) {
			uvCompInstructions = new RainfallComp();
			uvCompInstructions.read(valueObject.getId());
		} else {
			uvCompInstructions = new NoComp();
			uvCompInstructions.read(valueObject.getId());
		}
		// Read after the unit value instructions. If those throw, dvCompInstructions keeps its
		// previous value.
		dvCompInstructions = dvCompInstDAO.read(valueObject.getId());

	}

	/**
	 * Get the data descriptor db key.
	 */
	public int getDDId() {
		return valueObject.getDDId();
	}

	/**
	 * Get the Time-series instruction db key.
	 *
	 * @return int Time-series computation instruction db key.
	 */
	public int getId() {
		return valueObject.getId();
	}

	public UVCompInst getUVCompInst() {
		return uvCompInstructions;
	}

	/**
	 * Get the start date and time of this comp set.
	 */
	public FullDateTime getStartDate() {
		// DataDescriptor.getCompInstSet treats this date and the end date as inclusive bounds.
		return valueObject.getStartDateTime();
	}

	/**
	 * Get the end date and time of this comp set.
	 */
	public FullDateTime getEndDate() {
		return valueObject.getEndDateTime();
	}

	/**
	 * Gets the data aging code i.e. 'T' or 'A'
	 */
	public String getDataAgingCode() {
		return valueObject.getDataAgingCode();
	}

	/**
	 * Gets the type code of this comp set.
	 */
	public String getCode() {
		return valueObject.getCode();
	}

	/**
	 * Get the number of missing UV reading (measurements) to fill
	 */
	public int getUvMissingGapDuration() {
		return valueObject.getUvMissingGapDuration();
	}

	/**
	 * Gets the number of UV readings bewteen peaks. when reading a rdb file,
	 * every nth reading will be included. example: every 4th or 6th measurement
	 * or the STN always includes peaks
	 */
	public int getIntervalBetweenPeaksDuration() {
		return valueObject.getIntervalBetweenPeaksDuration();
	}

	public boolean getStandardPrimaryReport() {
		return valueObject.getStandardPrimaryReport();
	}

	/**
	 * Gets the user that approved this comp isnt set
	 */
	public String getApprovalUser() {
		return valueObject.getApprovalUser();
	}

	/**
	 * Get the base Q for this comp inst
	 */
	public double getBase() {
		// Unwraps the stored base value, so a value object from read or the constructor is
		// required.
		return valueObject.getBase().getValue();
	}

	/**
	 * Gets the date and time the record was created
	 */
	public FullDateTime getCreateDateTime() {
		return valueObject.getCreateDateTime();
	}

	/**
	 * Gets the login id of the user that created the DD record
	 */
	public String getCreateUser() {
		return valueObject.getCreateUser();
	}

	/**
	 * Gets the date and time the record was modified
	 */
	public FullDateTime getModifyDateTime() {
		return valueObject.getModifyDateTime();
	}

	/**
	 * Gets the login id of the user that modified the DD record
	 */
	public String getModifyUser() {
		return valueObject.getModifyUser();
	}
//=============================================================================

} // End TsCompInst.java Class
