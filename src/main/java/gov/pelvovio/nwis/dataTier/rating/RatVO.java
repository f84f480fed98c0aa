package gov.pelvovio.nwis.dataTier.rating;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.dataTier.ValueObject;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.reflist.DataAgingList;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.TransportCodeList;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

/**
 * NWIS DataTier Rating table.
 * <p>
 * Describes a single rating as a value object (VO).
 */
public class RatVO extends ValueObject 
{

	/**
	 * Parent DataDescriptor VO.
	 */
	private DataDescriptorVO dataDescriptorVO;

	/**
	 * Rating ID.
	 */
	private int ratId;

	/**
	 * Rating Number.
	 */
	private String ratNo;

	/**
	 * Rating Code.
	 */
	private String ratCd;

	/**
	 * Transport Code.
	 */
	private String transportCd;

	/**
	 * Sensor ID.
	 */
	private int sensorId;

	/**
	 * Data Aging Code.
	 */
	private String dataAgingCd;

	/**
	 * Curve ID.
	 */
	private int curveId;

	/**
	 * Comment ID.
	 */
	private int commentId;

	/**
	 * Flag to tell if Rating is the active Rating.
	 */
	private boolean isActive;

	//------------------------------------------------------------------------------------------
	//	constructors
	//------------------------------------------------------------------------------------------

	/**
	 * Constructor for new rating. Should be used when creating a new rating.
	 */
	public RatVO() throws DataAccessException 
	{
		// New ratings start in insert state with data aging "W". ratId and sensorId start at
		// -2147483647 until assigned. curveId and commentId start at 0.
		super();

		//Mark as insert.
		setInsert();
		dataDescriptorVO = null;
		dataAgingCd = "W";
		ratId = NWISConstants.NULL_INT_VALUE;
		sensorId = NWISConstants.NULL_INT_VALUE;

	}//end RatVO
	//------------------------------------------------------------------------------------------
	//	get/set methods
	//------------------------------------------------------------------------------------------

	public void setRatId(int RatId)
	{
		ratId = RatId;

	}//end SetRatId

	public int getRatId()
	{
		return ratId;

	}//end getRatId

	public void setDataDescriptorVO(DataDescriptorVO newDataDescriptorVO)
	{
		dataDescriptorVO = newDataDescriptorVO;

		setHasDataChanged(true);
	}//end setDataDescriptorVO

	/**
	 * This and the other descriptor getters require setDataDescriptorVO first; the constructor
	 * leaves it null.
	 */
	public SiteVO getSiteVO()
	{
		return dataDescriptorVO.getSiteVO();

	} //end getSiteVO

	public SiteTimeZone getSiteTimeZone()
	{
		return dataDescriptorVO.getSiteTimeZone();

	} //end getSiteTimeZone

	public DataDescriptorVO getDataDescriptorVO()
	{
		return dataDescriptorVO;

	}//end getDataDescriptorVO

	public int getDDId()
	{
		return dataDescriptorVO.getDDId();

	}//end getDDID

	/**
	 * Blank or all-space numbers are rejected, leaving ratNo and the change flag untouched. A null
	 * argument fails in matches().
	 */
	public void setRatNo(String RatNo) throws DataValidationException
	{
		if ( !RatNo.matches(" *")) {
			ratNo = RatNo;
		}
		else
			throw new DataValidationException("Rating number cannot be blank");

		setHasDataChanged(true);
	}//end SetRatNo

	public String getRatNo()
	{
		return ratNo;

	} //end getRatNo

	/**
	 * Must be set before getDisplayLabel, which calls ratCd.equals.
	 */
	public void setRatCd(String RatCd)
	{
		ratCd = RatCd;

		setHasDataChanged(true);
	}//end SetRatCode

	public String getRatCd()
	{
		return ratCd;

	} //end getRatCode

	public void setTransportCd(String transportCode)
	{
		transportCd = transportCode;

		setHasDataChanged(true);
	}//end SetTransportCode

	public String getTransportCd()
	{
		return transportCd;

	}//end getTransportCode

	public void setDataAgingCd(String DataAgingCode)
	{
		dataAgingCd = DataAgingCode;

		setHasDataChanged(true);
	}//end SetDataAgingCode

	public String getDataAgingCd()
	{
		return dataAgingCd;

	}//end getDataAgingCode

	public void setCurveId(int CurveId)
	{
		curveId = CurveId;

		setHasDataChanged(true);
	} //end SetCurveId

	public int getCurveId()
	{
		return curveId;

	}//end getCurveId

	public void setSensorId(int SensorId)
	{
		sensorId = SensorId;

		setHasDataChanged(true);
	}//end SetSensorId

	public int getSensorId()
	{
		return sensorId;

	}//end GetSensorId

	public void setCommentId(int cmtid)
	{
		commentId = cmtid;

		setHasDataChanged(true);
	}

	public int getCommentId()
	{
		return commentId;
	}

	public String getKeyString()
	{
		return "rat_id = " + ratId;
	}

	public String getDisplayLabel() throws DataAccessException {
		String label;
		String aLabel;
		try {
			// An unknown aging code aborts with DataAccessException. An unknown transport code
			// only puts "***" in place of its name.
			aLabel = DataAgingList.instance().getName(dataAgingCd);
		} catch (InvalidListItemException e) {
			throw new DataAccessException(e.getMessage());
		}
		// Inactive ratings get a space in place of '*', so labels keep the same width. For
		// example, "MEAS 5 <transport> * <aging>" when active and "MEAS 5 <transport>   <aging>"
		// when not.
		int activeFlag = (int) ' ';
		if (isActive)
			activeFlag = (int) '*';
		if (ratCd.equals("MEAS")) {
			try {
				label = ratCd + " " + ratNo + " " + TransportCodeList.instance().getName(transportCd) + " " + (char) activeFlag + " " + aLabel;
			} catch (InvalidListItemException e) {
				label = ratCd + " " + ratNo + " "  + "***" + " " + (char) activeFlag + " " + aLabel;
			}
		} else {
			label = ratCd + " " + ratNo + " " + (char) activeFlag + " " + aLabel;
		}
		return label;
	}//end getDisplayLabel

	public boolean isActive() {
		return isActive;
	}

	/**
	 * The active flag is not stored and does not mark the record changed.
	 */
	public void setActive(boolean active) {
		this.isActive = active;
	}
} //end RatVO
