package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

//--------------------------------------------------------------------------
/**
 TsCompInstVO - value object for TsCompInstance

 <h3>Description</h3>
 Holds one ts_comp_inst_## row of a data descriptor.

 @see DataDescriptorVO
 */
public class TsCompInstVO
extends ValueObject
{
    /**
     * The parent stays null until setDataDescriptorVO runs. Until then, getDDId and
     * getSiteTimeZone throw NullPointerException.
     */
    private DataDescriptorVO dataDescriptorVO = null;
    
    /**
     * The id starts at -2147483647 (Integer.MIN_VALUE + 1) until setId runs.
     */
    private int id = NWISConstants.NULL_INT_VALUE;
    private String dataAgingCode;
    /**
     * The date fields are created up front because their getters hand out these same instances,
     * which TsCompInstDAO.read fills in place.
     */
    private FullDateTime startDateTime = new FullDateTime();
    private FullDateTime endDateTime = new FullDateTime();
    private String code;
    /**
     * The ints default to 0, the flag to false and the strings to null until set.
     */
    private int uvMissingGapDuration;
    private boolean standardPrimaryReport;
    private DoubleValue base;
    private int intervalBetweenPeaksDuration;
    private String approvalUser;
    private FullDateTime approvalDateTime = new FullDateTime();
    
    //--------------------------------------------------------------------------
    /**
     TsCompInstVO Value Object Constructor.
     @exception DataAccessException
     */
    public TsCompInstVO()
    throws DataAccessException
    {
        // The base is built with the same parameter code, format string, unit and kind as the
        // other computation VOs, and is in feet. The object then starts in insert state.
        base = new DoubleValue( new Parameter("00065", "Base value, in feet", "2222233332", "feet", "length"));
        setInsert();
    }

    //--------------------------------------------------------------------------
    /**
     * The parent object
     * @param inDataDescriptorVO
     */
    public void setDataDescriptorVO( DataDescriptorVO inDataDescriptorVO )
    {
        this.dataDescriptorVO = inDataDescriptorVO;
    }

    /**
     * Return the parent object
     * @return the parent DataDescriptorVO
     */
    public DataDescriptorVO getDataDescriptorVO( )
    {
        return this.dataDescriptorVO;
    }

    //--------------------------------------------------------------------------
    /**
     * @return the data descriptor id which owns this VO.
     */
    public int getDDId()
    {
        // This has no ddId of its own and always asks the parent, so the parent must be set first.
        return this.dataDescriptorVO.getDDId();
    }

    /**
     * @return the timezone info for this object
     */
    public SiteTimeZone getSiteTimeZone()
    {
        // The time zone also comes from the parent, so calling this with no parent set throws
        // NullPointerException.
        return this.dataDescriptorVO.getSiteTimeZone();
    }


    //--------------------------------------------------------------------------
    /**
     * The ts_comp_inst_id of this object
     * @param inId
     */
    public void setId(int inId)
    {
        this.id = inId;
    }

    //--------------------------------------------------------------------------
    /**
     * The ts_comp_inst_id of this object
     * @return the id for this object
     */
    public int getId()
    {
        return this.id;
    }

    //--------------------------------------------------------------------------
    /**
     * The start date/time of this computation instance
     * @return the start date/time
     */
    public FullDateTime getStartDateTime()
    {
        // This returns the held instance, not a copy. Changes made through it change this object.
        return this.startDateTime;
    }
    //--------------------------------------------------------------------------
    /**
     * The end date/time of this computation instance
     * @return the end date/time
     */
    public FullDateTime getEndDateTime()
    {
        // This returns the held instance, filled in place by TsCompInstDAO.read.
        return this.endDateTime;
    }

    //--------------------------------------------------------------------------
    /**
     * The data aging code
     * @param inDataAgingCode
     */
    public void setDataAgingCode(String inDataAgingCode)
    {
        this.dataAgingCode = inDataAgingCode;
    }

    //--------------------------------------------------------------------------
    /**
     * The data aging code
     * @return the data aging code
     */
    public String getDataAgingCode()
    {
        return this.dataAgingCode;
    }
    
    //--------------------------------------------------------------------------
    /**
     * The computation instance code
     * @param inCode
     */
    public void setCode(String inCode)
    {
        this.code = inCode;
    }

    //--------------------------------------------------------------------------
    /**
     * The computation instance code
     * @return the computation instance code
     */
    public String getCode()
    {
        return this.code;
    }

    //--------------------------------------------------------------------------
    /**
     * The missing gap duration for UV data.
     * @param inUvMissingGapDuration
     */
    public void setUvMissingGapDuration(int inUvMissingGapDuration)
    {
        this.uvMissingGapDuration = inUvMissingGapDuration;
    }

    //--------------------------------------------------------------------------
    /**
     * The missing gap duration for UV data.
     * @return the missing gap duration for UV data.
     */
    public int getUvMissingGapDuration()
    {
        return this.uvMissingGapDuration;
    }

    //--------------------------------------------------------------------------
    /**
     * The duration between peaks
     * @param intervalBetweenPeaksDuration
     */
    public void setIntervalBetweenPeaksDuration(int intervalBetweenPeaksDuration)
    {
        this.intervalBetweenPeaksDuration = intervalBetweenPeaksDuration;
    }

    //--------------------------------------------------------------------------
    /**
     * The duration between peaks
     * @return the duration between peaks
     */
    public int getIntervalBetweenPeaksDuration()
    {
        return this.intervalBetweenPeaksDuration;
    }

    /**
     * The base value, in feet.
     * @return the base value
     */
    public DoubleValue getBase()
    {
        // This returns the held instance. TsCompInstDAO.read sets its value directly.
        return base;
    }

    //--------------------------------------------------------------------------
    /**
     * The standard primary report flag.
     * @param isStandard
     */
    public void setStandardPrimaryReport(boolean isStandard)
    {
        this.standardPrimaryReport = isStandard;
    }

    //--------------------------------------------------------------------------
    /**
     * The standard primary report flag.
     * @return the standard primary report flag.
     */
    public boolean getStandardPrimaryReport()
    {
        return this.standardPrimaryReport;
    }

    //--------------------------------------------------------------------------
    /**
     * datetime of the approval for this data 
     * @return the approval date/time
     */
    public FullDateTime getApprovalDateTime()
    {
        // This returns the held instance. TsCompInstDAO.read sets its time in place.
        return this.approvalDateTime;
    }
    //--------------------------------------------------------------------------
    /**
     * User that approved this data.
     * @param inApprovalUser
     */
    public void setApprovalUser(String inApprovalUser)
    {
        this.approvalUser = inApprovalUser;
    }

    /**
     * User that approved this data.
     * @return user that approved this data.
     */
    public String getApprovalUser()
    {
        return this.approvalUser;
    }

}
