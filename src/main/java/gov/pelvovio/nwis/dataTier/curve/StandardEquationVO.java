/*
 * Holds the four coefficients of a curve's standard equation, which StandardEquationDAO stores in
 * columns equation_a_va through equation_d_va, together with the curve id. A new object starts
 * with every coefficient at NWISConstants.NULL_DOUBLE_VALUE and in the insert state, so
 * StandardEquationDAO.save inserts it.
 */
package gov.pelvovio.nwis.dataTier.curve;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

public class StandardEquationVO extends ValueObject
{
    private int curveId;
    private double multiplierVa;
    private double firstAdditiveVa;
    private double powerVa;
    private double secondAdditiveVa;

    public StandardEquationVO() throws DataAccessException
    {
        clear();
        setInsert();
    }

    /**
     * Resets all four coefficients to NULL_DOUBLE_VALUE, the value read elsewhere stands in for a
     * missing number. curveId and the insert/update flags are left unchanged.
     */
    public void clear()
    {
        multiplierVa      = NWISConstants.NULL_DOUBLE_VALUE;
        firstAdditiveVa   = NWISConstants.NULL_DOUBLE_VALUE;
        powerVa           = NWISConstants.NULL_DOUBLE_VALUE;
        secondAdditiveVa  = NWISConstants.NULL_DOUBLE_VALUE;
    }

    public int getCurveId()
    {
        return curveId;
    }

    public void setCurveId(int curveId)
    {
        this.curveId = curveId;
    }

    public double getFirstAdditiveVa()
    {
        return firstAdditiveVa;
    }

    /**
     * Unlike OffsetVO, these setters do not flag the object as changed.
     */
    public void setFirstAdditiveVa(double firstAdditiveVa)
    {
        this.firstAdditiveVa = firstAdditiveVa;
    }

    public double getMultiplierVa()
    {
        return multiplierVa;
    }

    public void setMultiplierVa(double multiplierVa)
    {
        this.multiplierVa = multiplierVa;
    }

    public double getPowerVa()
    {
        return powerVa;
    }

    public void setPowerVa(double powerVa)
    {
        this.powerVa = powerVa;
    }

    public double getSecondAdditiveVa()
    {
        return secondAdditiveVa;
    }

    public void setSecondAdditiveVa(double secondAdditiveVa)
    {
        this.secondAdditiveVa = secondAdditiveVa;
    }
}
