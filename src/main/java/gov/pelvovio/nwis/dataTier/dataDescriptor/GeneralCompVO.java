package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

//--------------------------------------------------------------------------
/**
GeneralCompVO holds the ValueObject for ts_comp_* that have no parameters.
<p>
<b>Description</b><br>
ts_comp_* has 2 required columns.
   ts_comp_inst_id	Required
   dd_id        	Required
*/
public class GeneralCompVO extends ValueObject 
{
    /**
     * Both ids start at -2147483647 (Integer.MIN_VALUE + 1) and keep that value until the matching
     * setter runs.
     */
    private int tsCompInstId = NWISConstants.NULL_INT_VALUE;
    private int ddId = NWISConstants.NULL_INT_VALUE;

    //--------------------------------------------------------------------------
    /**
    GeneralCompVO constructor.
    This VO is being created by the DAO, setInsert as no start values have been set.
    @exception DataAccessException
    */
    public GeneralCompVO()  
    throws DataAccessException
    {
        // A new object starts in insert state because no column values have been loaded into it
        // yet.
        setInsert(); 
    }
    
    //--------------------------------------------------------------------------
    /**
    Method to set... ddId. 
    @param ddId
    */
    public void setDDId( int ddId ) 
    {
        this.ddId = ddId;
    }

    //--------------------------------------------------------------------------
    /**
    Method to get... ddId. 
    @return ddId
    */
    public int getDDId( ) 
    {
        return this.ddId;
    }

    //--------------------------------------------------------------------------
    /**
    Method to set... tsCompInstId. 
    @param tsCompInstId
    */
    public void setTsCompInstId( int tsCompInstId ) 
    {
        this.tsCompInstId = tsCompInstId;
    }

    //--------------------------------------------------------------------------
    /**
    Method to get... tsCompInstId. 
    @return tsCompInstId
    */
    public int getTsCompInstId( ) 
    {
        return this.tsCompInstId;
    }
}
