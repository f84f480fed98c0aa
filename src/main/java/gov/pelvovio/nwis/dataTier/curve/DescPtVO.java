package gov.pelvovio.nwis.dataTier.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
 * Class DescPtVO -- The value rating description pt class for the desc_pt table.
 * Stores values for display and provides the ability to update
 * the row values.
 */
public class DescPtVO extends ValueObject
{
    /** column data -- corresponds to the column names in the desc_pt table */
    private int curveId;
    private int descPtSeqNu;
    private DoubleValue independentVa;
    private DoubleValue dependentVa;


    /**
     * Each DoubleValue carries the Parameter given here. DescPtDAO.read passes the caller's
     * independent and dependent parameters.
     */
    public DescPtVO(Parameter independentParameter,Parameter dependentParameter)
    throws DataAccessException
    {
        super();

        independentVa = new DoubleValue(independentParameter);
        dependentVa = new DoubleValue(dependentParameter);

        this.setInsert();

    } // END CONSTRUCTOR


    /**
     * Builds both values with fixed "00065" gage-height parameters that differ only in their third
     * argument. The VO starts in insert state.
     */
    public DescPtVO()
    throws DataAccessException
    {
        super();
        
        independentVa = new DoubleValue(new Parameter("00065", "Gage height, in feet", "2223456782", "feet", "length"));
        dependentVa = new DoubleValue(new Parameter("00065", "Gage height, in feet", "2222233332", "feet", "length"));

        this.setInsert();

    }


    /**
     * The curve id is set without marking the row changed. Every other setter marks it changed.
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


    /**
     * Marks the row changed even when the number is the same. DescPtDAO.save relies on this so
     * that every value it saves is written.
     */
    public void setDescPtSeqNu(int descPtSeqNu)
    {
        this.descPtSeqNu = descPtSeqNu;
        this.setHasDataChanged(true);
    }
    
    public int getDescPtSeqNu()
    {
        return(descPtSeqNu);
        
    }
    
    
    public void setIndependentVa(DoubleValue independentVa)
    {
        this.independentVa = independentVa;
        this.setHasDataChanged(true);
    }
    
    public DoubleValue getIndependentVa()
    {
        return(independentVa);
        
    }
        
    public void setDependentVa(DoubleValue dependentVa)
    {
        this.dependentVa = dependentVa;
        this.setHasDataChanged(true);
    }
    
    public DoubleValue getDependentVa()
    {
        return(dependentVa);
        
    }

    
        
    public String getKeyString()
    {
        return("curve_id = " +curveId+ ", desc_pt_seq_nu = " +descPtSeqNu );
        
    }


    
} // END CLASS
