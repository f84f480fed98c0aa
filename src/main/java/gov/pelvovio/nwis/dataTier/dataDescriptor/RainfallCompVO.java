package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

//--------------------------------------------------------------------------
/**
 RainfallCompVO - value object for RAINFALL_COMP_##

 @see RainfallCompDAO
 @see TsCompInstVO
 @see DataDescriptorVO
 */
public class RainfallCompVO
extends ValueObject
{
    /**
     * Both ids start at -2147483647 (Integer.MIN_VALUE + 1) until a setter or RainfallCompDAO.read
     * fills them.
     */
    private int tsCompInstId = NWISConstants.NULL_INT_VALUE;
    private int ddId = NWISConstants.NULL_INT_VALUE;
    
    /**
     * The three thresholds are built with the same parameter code, format string, unit and kind,
     * and differ only in description. All are in feet.
     */
    private DoubleValue minimumThreshold = new DoubleValue(
        new Parameter("00065", "minimum threshold, in feet", "2222233332", "feet", "length"));
    private DoubleValue firstLastThreshold = new DoubleValue(
            new Parameter("00065", "first last threshold, in feet", "2222233332", "feet", "length"));
    private DoubleValue siphonThreshold = new DoubleValue(
            new Parameter("00065", "siphon threshold, in feet", "2222233332", "feet", "length"));
    
    //--------------------------------------------------------------------------
    /**
     RainfallCompVO Value Object Constructor.
     @exception DataAccessException
     */
    public RainfallCompVO()
    throws DataAccessException
    {
        // A new object starts in insert state. RainfallCompDAO.read moves it to update once a row
        // is loaded.
        setInsert();
    }
    
    //--------------------------------------------------------------------------
    /**
     * The time series computation instance id
     * @param inTsCompInstId
     */
    public void setTsCompInstId(int inTsCompInstId)
    {
        this.tsCompInstId = inTsCompInstId;
    }
    
    //--------------------------------------------------------------------------
    /**
     * @return the time series computation instance id
     */
    public int getTsCompInstId()
    {
        return this.tsCompInstId;
    }
    
    //--------------------------------------------------------------------------
    /**
     * The data descriptor id
     * @param inDdId
     */
    public void setDDId(int inDdId)
    {
        this.ddId = inDdId;
    }
    
    //--------------------------------------------------------------------------
    /**
     * @return the data descriptor id
     */
    public int getDDId()
    {
        return this.ddId;
    }
    
    //--------------------------------------------------------------------------
    
    /**
     * @return the minimum threshold, in feet
     */
    public DoubleValue getMinimumThreshold()
    {
        // This returns the held instance, not a copy. RainfallCompDAO.read fills it in place, and
        // changes made through it change this object.
        return minimumThreshold;
    }
    
    //--------------------------------------------------------------------------
    /**
     * @return the first and last threshold, in feet.
     */
    public DoubleValue getFirstLastThreshold()
    {
        // This is the held instance, filled in place by RainfallCompDAO.read.
        return firstLastThreshold;
    }
    
    //--------------------------------------------------------------------------
    /**
     * The siphon threshold. 
     * @return the siphon threshold, in feet.
     */
    public DoubleValue getSiphonThreshold()
    {
        // This is the held instance, filled in place by RainfallCompDAO.read.
        return siphonThreshold;
    }
}
