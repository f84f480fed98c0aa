/*
 * Wraps one measurement record and exposes its values, mostly by passing straight through to the
 * value object's fields and getters. Stage falls back from the inside to the outside gage height,
 * and discharge is picked from the first or second discharge value according to a rating selection
 * code. The chosen discharge is kept in a field, so the no-argument getDischarge returns whatever
 * the last successful getDischarge(String) call chose, and null before any such call.
 */
package gov.pelvovio.nwis.business.measFile;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.measFile.MeasFileVO;

public class MeasFile
{
    private MeasFileVO valueObject;
    private DoubleValue discharge;

    public MeasFile(MeasFileVO aValueObject)
    {
        valueObject = aValueObject;
    }

    public int getSiteId()
    {
        return valueObject.getSiteId();
    }

    public String getNumber()
    {
        return valueObject.getNumber();
    }

    public String getCharDate()
    {
        return valueObject.getCharDate();
    }

    public String getCharTime()
    {
        return valueObject.getCharTime();
    }

    public DoubleValue getStage()
    {
        // fall back to the outside gage height when the inside one holds the null marker
        if(valueObject.insideGageHeight.getValue() <= NWISConstants.NULL_DOUBLE_VALUE)
        {
            // The outside value is returned unchecked, so the result can itself hold the null
            // marker when both heights are missing.
            return valueObject.outsideGageHeight;
        }
        return valueObject.insideGageHeight;
    }

    /**
     * No lookup happens here; a call that throws in getDischarge(String) leaves the previously
     * chosen value in place.
     */
    public DoubleValue getDischarge()
    {
        return discharge;
    }

    public DoubleValue getStageDiff()
    {
        return valueObject.gageHeightChange;
    }

    public String getStageDiffRounded()
    {
        return valueObject.gageHeightChange.getRoundedValue();
    }

    public long getStageDiffDuration()
    {
        return valueObject.gageHeightChangeDuration;
    }

    public DoubleValue getWidth()
    {
        return valueObject.width;
    }

    public String getWidthRounded()
    {
        return valueObject.width.getRoundedValue();
    }

    public DoubleValue getArea()
    {
        return valueObject.area;
    }

    public String getAreaRounded()
    {
        return valueObject.area.getRoundedValue();
    }

    public DoubleValue getVelocity()
    {
        return valueObject.velocity;
    }

    public String getVelocityRounded()
    {
        return valueObject.velocity.getRoundedValue();
    }

    /**
     * Accepts four codes, compared case-sensitively: "FRST" and "SCND" require that one value,
     * while "FRST/SCND" and "SCND/FRST" take the value named first and fall back to the other when
     * it is null. For example "SCND/FRST" with q2 null and q1 holding 12.5 returns q1 and stores
     * it as the current discharge. NoDataFoundException means neither allowed value is usable; an
     * unknown code throws a plain Exception, which callers catch separately.
     */
    public DoubleValue getDischarge(String ratingSelectionCode)
        throws NoDataFoundException, Exception
    {
        if (ratingSelectionCode.equals("FRST"))
        {
            if (valueObject.q1.isNull())
            {
                throw new NoDataFoundException("First discharge is null");
            }
            discharge = valueObject.q1;
            }
        else if (ratingSelectionCode.equals("SCND"))
        {
            if (valueObject.q2.isNull())
            {
                throw new NoDataFoundException("Second discharge is null");
            }
            discharge = valueObject.q2;
            }
        else if (ratingSelectionCode.equals("FRST/SCND"))
        {
            if (valueObject.q1.isNull())
            {
                if (valueObject.q2.isNull())
                {
                    throw new NoDataFoundException("First and second discharge are null");
                }
                discharge = valueObject.q2;
            }
            else
            {
                discharge = valueObject.q1;            
            }            
        }
        else if (ratingSelectionCode.equals("SCND/FRST"))
        {
            if (valueObject.q2.isNull())
            {
                if (valueObject.q1.isNull())
                {
                    throw new NoDataFoundException("First and second discharge are null");
                }
                discharge = valueObject.q1;
            }
            else
            {
                discharge = valueObject.q2;                    
            }
        }
        else
        {
            throw new Exception("Invalid rating selection code");
        }
        return discharge;        
    }

    public String getControlConditionCode()
    {
        return valueObject.getControlConditionCode();
    }

    public String getQualityCode()
    {
        return valueObject.getQualityCode();
    }

    /**
     * The method code is taken from the record's type code.
     */
    public String getMethodCode()
    {
        return valueObject.getTypeCode();
    }

    public String getPartyText()
    {
        return valueObject.getPartyText();
    }

    public String getComment()
    {
        return valueObject.getComment();
    }

    public String getBaseFlowCode()
    {
        return valueObject.getBaseFlowCode();
    }

    public int getNumberOfSelections()
    {
        return valueObject.getNumberOfSections();
    }
}
