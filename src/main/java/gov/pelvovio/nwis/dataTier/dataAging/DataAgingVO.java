package gov.pelvovio.nwis.dataTier.dataAging;

import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

/**
 * One data aging period for a data descriptor. The start and end are whole dates, with date-times
 * at the start and end of those days in the site time zone, set by DataAgingDAO.
 */
public class DataAgingVO extends ValueObject
{
	// No ID field in this table, so add link back to dataDescriptorVO
	private DataDescriptorVO dataDescriptorVO = null;

	private FullDate startDate = new FullDate();
	private FullDateTime endDateTime;
	private FullDateTime startDateTime;
	private FullDate endDate = new FullDate();
	private String code;
	private String reviewUserName;
	private FullDateTime reviewDateTime;
	private String approvingUserName;
	private FullDateTime approvedDateTime;

	/**
	 * The DataAgingVO constructor.
	 * @throws DataAccessException 
	 */
	public DataAgingVO()
		throws DataAccessException
	{
		startDateTime = new FullDateTime();
		endDateTime = new FullDateTime();
		reviewUserName = null;
		reviewDateTime = new FullDateTime();
		approvingUserName = null;
		approvedDateTime = new FullDateTime();
		// New objects are marked for insert. DataAgingDAO calls setUpdate on every object it
		// builds, including synthetic working periods.
		setInsert();
	}

	public void setDataDescriptorVO(DataDescriptorVO v)
	{
		dataDescriptorVO = v;
	}
	public DataDescriptorVO getDataDescriptorVO()
	{
		return dataDescriptorVO;
	}

	/**
	 * Returns the row ID of the corresponding dataDescriptor.
	 */
	public int getDdId()
	{
		// Requires setDataDescriptorVO to have been called; with no descriptor set this throws
		// NullPointerException.
		return dataDescriptorVO.getDDId();
	}

	/**
	 * Sets the code.
	 * @param id The code to set
	 */
	public void setCode(String id)
	{
		code = id;
	}

	/**
	 * Returns the code.
	 * @return String
	 */
	public String getCode()
	{
		return code;
	}

	/**
	 * Sets the startDate.
	 * @param v The startDate to set
	 */
	public void setStartDate(FullDate v)
	{
		// Only the date and date-time setters flag the object as changed. Replacing startDate does
		// not update startDateTime, so callers must set both.
		startDate = v;
		setHasDataChanged(true);
	}

	/**
	 * Returns the startDate.
	 * @return FullDate
	 */
	public FullDate getStartDate()
	{
		return startDate;
	}

	/**
	* Sets the endDate.
	* @param v The endDate to set
	*/
	public void setEndDate(FullDate v)
	{
		// Replacing endDate does not update endDateTime either.
		endDate = v;
		setHasDataChanged(true);
	}

	/**
	 * Returns the endDate.
	 * @return FullDate
	 */
	public FullDate getEndDate()
	{
		return endDate;
	}

	/**
	 * Sets the startDateTime.
	 * @param id The startDateTime to set
	 */
	public void setStartDateTime(FullDateTime id)
	{
		startDateTime = id;
		setHasDataChanged(true);
	}

	/**
	 * Returns the startDateTime.
	 * @return FullDateTime
	 */
	public FullDateTime getStartDateTime()
	{
		return startDateTime;
	}

	/**
	 * Sets the endDateTime.
	 * @param id The endDateTime to set
	 */
	public void setEndDateTime(FullDateTime id)
	{
		endDateTime = id;
		setHasDataChanged(true);
	}

	/**
	 * Returns the endDateTime.
	 * @return FullDateTime
	 */
	public FullDateTime getEndDateTime()
	{
		return endDateTime;
	}

	/**
	* @return the approvedDateTime
	*/
	public FullDateTime getApprovedDateTime()
	{
		return approvedDateTime;
	}

	/**
	* @param approvedDateTime the approvedDateTime to set
	*/
	public void setApprovedDateTime(FullDateTime approvedDateTime)
	{
		this.approvedDateTime = approvedDateTime;
	}

	/**
	* @return the approvingUserName
	*/
	public String getApprovingUserName()
	{
		return approvingUserName;
	}

	/**
	* @param approvingUserName the approvingUserName to set
	*/
	public void setApprovingUserName(String approvingUserName)
	{
		this.approvingUserName = approvingUserName;
	}

	/**
	* @return the reviewDateTime
	*/
	public FullDateTime getReviewDateTime()
	{
		return reviewDateTime;
	}

	/**
	* @param reviewDateTime the reviewDateTime to set
	*/
	public void setReviewDateTime(FullDateTime reviewDateTime)
	{
		this.reviewDateTime = reviewDateTime;
	}

	/**
	* @return the reviewUserName
	*/
	public String getReviewUserName()
	{
		return reviewUserName;
	}

	/**
	* @param reviewUserName the reviewUserName to set
	*/
	public void setReviewUserName(String reviewUserName)
	{
		this.reviewUserName = reviewUserName;
	}

	public SiteTimeZone getSiteTimeZone()
	{
		// Like getDdId, this needs a descriptor to have been set.
		return dataDescriptorVO.getSiteTimeZone();
	}
}
