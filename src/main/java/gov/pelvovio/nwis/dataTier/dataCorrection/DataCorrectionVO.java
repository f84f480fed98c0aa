package gov.pelvovio.nwis.dataTier.dataCorrection;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

/**
 * This class controls access to information about corrections records
 * for a specific NWIS time series. <br>
 * The time series is defined by the DataDescriptorVO parent.
 * One property is defined in this object for each table column.<br>
 * The following methods are available:
 * 
 * <ul>
 * <li><b>getUpdate</b> - if this object is in a state that allows modification of the db.</li>
 * <li><b>getInsert</b> - if this object is in a state that allows adding of a new record to the db.</li>
 * <li><b>getDelete</b> - if this object is in a state that allows deletion of a corrections record from the db.</li>
 * <li><b>getHasDataChanged</b> - if this object has been modified from what is in the db.</li>
 * <li><b>This reflects the state of this object only (what is in memory) not the data in the db.</b></li>
 * <li><b>getDataDescriptorVO</b> - the DataDescriptorVO parent.</li>
 * <li><b>setSetNumber/getSetNumber</b> - the corr_nu property.</li>
 * <li><b>setCommentId/getCommentId</b> - the corr_cm_id property.</li>
 * <li><b>getStartDateTime</b> - the corr_start_dt property.</li>
 * <li><b>getEndDateTime</b> - the corr_end_dt property.</li>
 * <li><b>setDataAgingCode/getDataAgingCode</b> - the data_aging_cd property.</li>
 * </ul>
 * 
 */
public class DataCorrectionVO extends ValueObject
{
	/**
	 * Parent series, used for the dd_id key and the site time zone.
	 */
	private DataDescriptorVO dataDescriptorVO;
	private int	setNumber;
	private FullDateTime startDateTime;
	private FullDateTime endDateTime;
	private int curveId;
	private String dataAgingCode;
	private int commentId;
	// The corr_start_dt of the stored row, which update and delete match on, since the start may
	// be changed in memory after the row is read or saved.
	private long storedStartMillis;

	/**
	 * Constructor for the DataCorrectionVO object.
	 * @param ddVO the parent dataDescriptorVO
	 * @throws DataAccessException
	 */
	public DataCorrectionVO(DataDescriptorVO ddVO) throws DataAccessException
	{
		// -2147483647 marks an unset integer value
		this.dataDescriptorVO = ddVO;
		this.setNumber = NWISConstants.NULL_INT_VALUE;
		this.startDateTime = new FullDateTime();
		this.endDateTime = new FullDateTime();
		// New records start in working status "W", the only code DataCorrectionDAO.save accepts.
		this.dataAgingCode = "W";
		this.curveId = NWISConstants.NULL_INT_VALUE;
		this.commentId = NWISConstants.NULL_INT_VALUE;
		// A new object is in insert state until it is saved or filled from a query.
		setInsert();
	
	}
	/**
	 * Sets the dataDescriptorVO property (the parent data descriptor).
	 * @param dataDescriptorVO the parent dataDescriptorVO
	 */
	public void setDataDescriptorVO(DataDescriptorVO dataDescriptorVO)
	{
		this.dataDescriptorVO = dataDescriptorVO;
	}

	/**
	 * Gets the dataDescriptorVO (the parent data descriptor).
	 * @return dataDescriptorVO - the parent dataDescriptorVO
	 */
	public DataDescriptorVO getDataDescriptorVO()
	{
		return this.dataDescriptorVO;
	}

	/**
	 * Gets the siteTimeZone of the time series for this value.
	 * @return SiteTimeZone - the current siteTimeZone for this parent data series.
	 */
	public SiteTimeZone getSiteTimeZone()
	{
		// Delegates to the parent, so the parent must be set before this is called.
		return dataDescriptorVO.getSiteTimeZone();
	}
	
	/**
	 * Sets the setNumber property (corr_nu).
	 * @param setNumber the corr_nu.
	 */
	public void setSetNumber(int setNumber)
	{
		// Every setter marks the object as changed, so code that loads values from the database
		// must clear the flag afterwards.
		this.setNumber = setNumber;
		this.setHasDataChanged(true);
	}
	
	/**
	 * Gets the setNumber property (corr_nu).
	 * @return int - the corr_nu.
	 */
	public int getSetNumber()
	{
		return setNumber;
	}

	public void setDataAgingCode(String dataAgingCode)
	{
		this.dataAgingCode = dataAgingCode;
		this.setHasDataChanged(true);		
	}
	
	public String getDataAgingCode()
	{
		return dataAgingCode;
	}
	/**
	 * Sets the curveId property.
	 * @param curveId the curve_id. The curveId for this corrections record
	 */
	public void setCurveId(int curveId)
	{
		this.curveId= curveId;
		this.setHasDataChanged(true);		
	}
	/**
	 * Gets the curveId property.
	 * @return int - the curve_id. The curveId for this corrections record
	 */
	public int getCurveId()
	{
		return curveId;
	}
	
	/**
	 * Sets the commentId property.
	 * @param commentId the corr_cm_id.
	 */
	public void setCommentId(int commentId)
	{
		this.commentId = commentId;
		this.setHasDataChanged(true);
	}
	
	/**
	 * Gets the commentId property.
	 * @return int - the corr_cm_id.
	 */
	public int getCommentId()
	{
		return commentId;
	}
	
	/**
	 * Gets the startDateTime property (corr_start_dt in the db).
	 * @return FullDateTime - the object containing the corr_start_dt.
	 */
	public FullDateTime getStartDateTime()
	{
		return startDateTime;
	}
	
	/**
	 * Gets the endDateTime property (corr_end_dt in the db).
	 * @return FullDateTime - the object containing the corr_end_dt.
	 */
	public FullDateTime getEndDateTime()
	{
		return endDateTime;
	}

	public long getStoredStartMillis()
	{
		return storedStartMillis;
	}

	public void setStoredStartMillis(long storedStartMillis)
	{
		this.storedStartMillis = storedStartMillis;
	}
	
	/**
	 * Returns the dd_id, set number and start_dt as a string to help identify this object.
	 * @return String - the dd_id, set number and start_dt for this object
	 */
	public String getKeyString()
	{
		// Falls back to the text "INVALID DATE" so that building a log or error message never
		// throws IllegalDateException.
		String ks;
		
		try
		{
			ks = "dd_id = " + dataDescriptorVO.getDDId() + ", set number " + this.setNumber
				+ ", start_dt = " + this.startDateTime.getISOLocalDateTime();
		}
		catch(IllegalDateException ex)
		{
			ks = "dd_id = " + dataDescriptorVO.getDDId() + ", set number " + this.setNumber
				+ ", start_dt = INVALID DATE";
		}
		
		return ks;
	}
	
	@Override
	public boolean getHasDataChanged()
	{
		// The dates are changed in place through their getters rather than through setters on this
		// class, so their own change flags must be included here.
		if (this.hasDataChanged || startDateTime.hasDataChanged() || endDateTime.hasDataChanged())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean getHasData()
	{
		// A non-null start or end date counts as data even when the flag is false, so a newly
		// filled-in object reports data before it is saved.
		if (this.hasData || !this.startDateTime.isNull() || !this.endDateTime.isNull())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
