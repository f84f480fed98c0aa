package gov.pelvovio.nwis.dataTier.curve;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
 * Class CurveVO -- The value object class for the curve table.
 * Stores values for display and provides the ability to update
 * the row values.
 */
public class CurveVO extends ValueObject
{
    /** column data -- corresponds to the column names in the curve table */
    private int curveId;
    private String expandCd;


    /**
     * A new VO starts in insert state, so the first save() inserts it with a fresh curve_id.
     */
    public CurveVO()
    	throws DataAccessException
    {
        super();

        this.setInsert();

    } // END CONSTRUCTOR



    /**
     * Setting the key does not mark the row changed. Only setExpandCode does.
     */
    public void setCurveId(int curveId)
    {
        this.curveId = curveId;
        
        return; // NOT SETTING HAS DATA CHANGED
    }

    public int getCurveId()
    {
        return(curveId);

    }


    public void setExpandCode(String expandCd)
    {
        this.expandCd = expandCd;
        this.setHasDataChanged(true);
    }

    public String getExpandCode()
    {
        return(expandCd);

    }


    public String getKeyString()
    {
        return("curve_id = " +curveId);

    }

} // END CurveVO
