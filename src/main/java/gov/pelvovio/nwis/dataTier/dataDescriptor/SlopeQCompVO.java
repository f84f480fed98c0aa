package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

//--------------------------------------------------------------------------
/**
 SlopeQCompVO - value object for SLOPE_Q_COMP_##

 @see SlopeQCompDAO
 @see TsCompInstVO
 @see DataDescriptorVO
 */
public class SlopeQCompVO
extends ValueObject
{
    /**
     * All three ids start at -2147483647 (Integer.MIN_VALUE + 1) until set.
     */
    private int tsCompInstId = NWISConstants.NULL_INT_VALUE;
    private int auxDDId = NWISConstants.NULL_INT_VALUE;
    private int baseDDId = NWISConstants.NULL_INT_VALUE;
    
    /**
     * The four limits are built with the same parameter code, format string, unit and kind, and
     * differ only in description. All are in feet.
     */
    private DoubleValue lowStageLimitVa = new DoubleValue(
        new Parameter("00065", "low stage limit, in feet", 
                "2222233332", "feet", "length"));
    private DoubleValue upStageLimitVa = new DoubleValue(
            new Parameter("00065", "up stage limit, in feet", 
                    "2222233332", "feet", "length"));
    private DoubleValue baseSlopeDatumVa = new DoubleValue(
            new Parameter("00065", "base slope datum, in feet", 
                    "2222233332", "feet", "length"));
    private DoubleValue maxFallVa = new DoubleValue(
            new Parameter("00065", "maximum fall, in feet", 
                    "2222233332", "feet", "length"));
    
    /**
     * The flag is false until setUpstreamFg runs.
     */
    private boolean upstreamFlag;
    
    //--------------------------------------------------------------------------
    /**
     SlopeQCompVO Value Object Constructor.
     @exception DataAccessException
     */
    public SlopeQCompVO()
    throws DataAccessException
    {
        // A new object starts in insert state. SlopeQCompDAO.read moves it to update after
        // loading.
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
     * The base data descriptor id
     * @param inBaseDdId
     */
    public void setBaseDDId(int inBaseDdId)
    {
        this.baseDDId = inBaseDdId;
    }
    
    //--------------------------------------------------------------------------
    /**
     * @return the base data descriptor id
     */
    public int getBaseDDId()
    {
        return this.baseDDId;
    }

    //--------------------------------------------------------------------------
    /**
     * The auxiliary data descriptor id
     * @param inAuxDdId
     */
    public void setAuxDDId(int inAuxDdId)
    {
        this.auxDDId = inAuxDdId;
    }
    
    //--------------------------------------------------------------------------
    /**
     * @return the auxiliary data descriptor id
     */
    public int getAuxDDId()
    {
        return this.auxDDId;
    }

    //--------------------------------------------------------------------------
    /**
     * The upstream flag 
     * @param inUpstreamFg
     */
    public void setUpstreamFg(boolean inUpstreamFg)
    {
        this.upstreamFlag = inUpstreamFg;
    }
    
    //--------------------------------------------------------------------------
    /**
     * @return the upstream flag
     */
    public boolean getUpstreamFg()
    {
        return this.upstreamFlag;
    }

    //--------------------------------------------------------------------------
    /**
     * @return the low stage limit, in feet
     */
    public DoubleValue getLowStageLimit()
    {
        // This returns the held instance, not a copy. SlopeQCompDAO.read fills it in place.
        return this.lowStageLimitVa;
    }
    
    //--------------------------------------------------------------------------
    /**
     * @return the up stage limit, in feet
     */
    public DoubleValue getUpStageLimit()
    {
        // This is the held instance, filled in place by SlopeQCompDAO.read.
        return this.upStageLimitVa;
    }

    //--------------------------------------------------------------------------
    /**
     * @return the maximum fall, in feet
     */
    public DoubleValue getMaxFall()
    {
        // This is the held instance, filled in place by SlopeQCompDAO.read.
        return this.maxFallVa;
    }

    //--------------------------------------------------------------------------
    /**
     * @return the base slope datum, in feet
     */
    public DoubleValue getBaseSlopeDatum()
    {
        // This is the held instance, filled in place by SlopeQCompDAO.read.
        return this.baseSlopeDatumVa;
    }
}
