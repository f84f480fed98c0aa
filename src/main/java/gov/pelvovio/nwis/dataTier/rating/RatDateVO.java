package gov.pelvovio.nwis.dataTier.rating;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
 * NWIS DataTier Rating date table.
 * <p>
 * Describes the dates a rating is in effect as a value object (VO).
 */
public class RatDateVO extends ValueObject 
{
	/**
	 * Parent rating VO.
	 */
	private RatVO ratVO = null;

	/**
	 * Rating start date.
	 */
	private FullDateTime startDateTime = new FullDateTime();

	/**
	 * Rating end date.
	 */
	private FullDateTime endDateTime = new FullDateTime();

	/**
	 * Status code of data.
	 */
	private String dataAgingCode;

	/**
	 * Comment ID.
	 */
	private int commentId;

	//------------------------------------------------------------------------------------------
	//	constructors
	//------------------------------------------------------------------------------------------

	/**
	 * Constructor for new rating date. Should be used when creating a new rating date.
	 */
	public RatDateVO() throws DataAccessException 
	{
		super();

		// Same initial value RatVO gives ratId and sensorId.
		commentId = NWISConstants.NULL_INT_VALUE;
		//Mark as insert.
		setInsert();
	}
	//------------------------------------------------------------------------------------------
	//	get/set methods
	//------------------------------------------------------------------------------------------

	public void setRatVO(RatVO newRatVO)
	{
		ratVO = newRatVO;

	}//end setRatVO

	public RatVO getRatVO()
	{
		return ratVO;

	}//end getRatVO

	/**
	 * Requires setRatVO first; a null parent fails here.
	 */
	public int getRatingId()
	{
		return ratVO.getRatId();

	}//end getRatingId

	public void setDataAgingCode(String aCode)
	{
		dataAgingCode = aCode;
	}

	public String getDataAgingCode(){return dataAgingCode;}

	/**
	 * Unlike the date setters, this and setDataAgingCode do not mark the record changed.
	 */
	public void setCommentId(int cmtid) {commentId = cmtid;}
	public int getCommentId() {return commentId;}

	/**
	 * Replaces the held object. Edits made through getStartDateTime() change it in place and do
	 * not set hasDataChanged here.
	 */
	public void setStartDateTime(FullDateTime StartDate)
	{
		startDateTime = StartDate;

		setHasDataChanged(true);
	}//end SetStartDate

	public FullDateTime getStartDateTime()
	{
		return startDateTime;

	} //end getStartDateTime

	public void setEndDateTime(FullDateTime EndDate)
	{
		endDateTime = EndDate;

		setHasDataChanged(true);
	}//end SetEndDate

	public FullDateTime getEndDateTime()
	{
		return endDateTime;

	} //end getEndDateTime
} //end RatDateVO
