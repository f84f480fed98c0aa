/*
 * Holds one offset row: the curve id, its sequence number within the curve, and a breakpoint and
 * an offset value, each wrapped in a DoubleValue tied to a parameter. Both constructors start the
 * object in the insert state, and OffsetDAO switches it to the update state once the row is read
 * or written. Setters for the sequence number and the two values flag the object as changed, while
 * setCurveId does not.
 */
package gov.pelvovio.nwis.dataTier.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

public class OffsetVO extends ValueObject
{
    private int curveId;
    private int offsetSeqNu;
    private DoubleValue breakpointVa;
    private DoubleValue offsetVa;

    public OffsetVO(Parameter param) throws DataAccessException
    {
        // The two values get separate DoubleValue objects built on the same parameter.
        breakpointVa  = new DoubleValue(param);
        offsetVa      = new DoubleValue(param);

        setInsert();
    }

    // defaults to the gage height parameter
    public OffsetVO() throws DataAccessException
    {
        // Each value gets its own Parameter instance with identical fields.
        breakpointVa  = new DoubleValue(new Parameter("00065", "Gage height, in feet", "2223456782", "feet", "length"));
        offsetVa      = new DoubleValue(new Parameter("00065", "Gage height, in feet", "2223456782", "feet", "length"));

        setInsert();
    }


    public void setCurveId(int curveId)
    {
        this.curveId = curveId;
    }

    public int getCurveId()
    {
        return this.curveId;
    }

    public void setOffsetSeqNu(int seqNu)
    {
        this.offsetSeqNu = seqNu;
        setHasDataChanged(true);
    }

    public int getOffsetSeqNu()
    {
        return this.offsetSeqNu;
    }

    /**
     * OffsetDAO.read passes back the same DoubleValue it got from getBreakPointVa after setting
     * its value, so here this mainly raises the changed flag.
     */
    public void setBreakPointVa(DoubleValue breakpointVa)
    {
        this.breakpointVa = breakpointVa;
        setHasDataChanged(true);
    }

    public DoubleValue getBreakPointVa()
    {
        return this.breakpointVa;
    }

    public void setOffsetVa(DoubleValue offsetVa)
    {
        this.offsetVa = offsetVa;
        setHasDataChanged(true);
    }

    public DoubleValue getOffsetVa()
    {
        return this.offsetVa;
    }

    /**
     * Key text used in OffsetDAO's log and error messages.
     */
    public String getKeyString()
    {
        String keyString = "curve_id = " + curveId + ", offset_seq_nu = " + offsetSeqNu;

        return keyString;
    }
}
