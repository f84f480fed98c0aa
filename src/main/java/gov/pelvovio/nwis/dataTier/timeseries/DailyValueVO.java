package gov.pelvovio.nwis.dataTier.timeseries;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
 * daily value VO
 */
public class DailyValueVO extends ValueObject
{
    private FullDate dvDate       = new FullDate();
    private DoubleValue dvValue;
    private char   dvRemarkCode;
    private char   dvTypeCode;
    private char   dataAgingCode;

    /**
     * constructor
     * @param parameter value description object
     */
    public  DailyValueVO(Parameter parameter)
    {
        // dvValue must exist before clear() runs, because clear() clears it. dvDate is already set
        // by its field initializer.
        dvValue = new DoubleValue(parameter);
        clear();
    }

    /**
     * clear the object
     */
    public void clear()
    {
        dvDate.clearDate();
        dvValue.clear();
        dvRemarkCode = ' ';
        // Filler entries from readFilledList keep these defaults except the aging code, which is
        // overwritten.
        dvTypeCode = 'C';
        dataAgingCode = 'W';
    }
    
    /**
     * get the DailyValue aging code
     * @return char representing the data aging code
     */
    public char getDataAgingCode()
    {
    	return dataAgingCode;
    }
    
    /**
     * set the DailyValue aging code
     * @param dataAgingCode char representing the data aging code
     */
    public void setDataAgingCode(char dataAgingCode)
    {
    	this.dataAgingCode = dataAgingCode;
    }
    
    /**
     * get the date
     * @return FullDate representing the date
     */
    public FullDate getDvDate()
    {
    	// This returns the held object, so DailyValueDAO fills the date in place through it.
    	return dvDate;
    }

    /**
     * get the dvRemarkCode
     * @return char representing the remark code
     */
    public char getDvRemarkCode()
    {
    	return dvRemarkCode;
    }

    /**
     * set the dvRemarkCode
     * @param dvRemarkCode char representing the remark code
     */
    public void setDvRemarkCode(char dvRemarkCode)
    {
    	this.dvRemarkCode = dvRemarkCode;
    }

    /**
     * get the dvTypeCode
     * @return char representing the type code
     */
    public char getDvTypeCode()
    {
    	return dvTypeCode;
    }

    /**
     * set the dvTypeCode
     * @param dvTypeCode char representing the type code
     */
    public void setDvTypeCode(char dvTypeCode)
    {
    	this.dvTypeCode = dvTypeCode;
    }

    /**
     * get the dvValue
     * @return DoubleValue representing the value
     */
    public DoubleValue getDvValue()
    {
    	return dvValue;
    }
}
