/*
 * Holds one decoded unit value: its date-time, a parameter-aware numeric value, a remark code,
 * flag text and a data aging code.
 */
package gov.pelvovio.nwis.dataTier.timeseries;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

public class UnitValueVO
	extends ValueObject
{
	private FullDateTime uvDateTime = new FullDateTime();
	private DoubleValue uvValue;
	private char uvRemarkCode;
	private String uvFlags;
	private char dataAgingCode;

	public UnitValueVO(Parameter parameter)
	{
		super();
		uvValue = new DoubleValue(parameter);
		// clear must run after uvValue is created because it calls uvValue.clear(); it sets remark
		// to a space, flags to empty and aging to 'W'.
		clear();
	}

	public void clear()
	{
		uvDateTime.clearDate();
		uvValue.clear();
		uvRemarkCode = ' ';
		uvFlags = "";
		dataAgingCode = 'W';
	}

	public char getDataAgingCode()
	{
		return dataAgingCode;
	}

	public void setDataAgingCode(char dataAgingCode)
	{
		this.dataAgingCode = dataAgingCode;
	}

	/**
	 * Returns the field itself, and there is no setter, so callers set the time by changing the
	 * returned object.
	 */
	public FullDateTime getUvDateTime()
	{
		return uvDateTime;
	}

	public char getUvRemarkCode()
	{
		return uvRemarkCode;
	}

	public void setUvRemarkCode(char c)
	{
		uvRemarkCode = c;
	}

	public String getUvFlags()
	{
		return uvFlags;
	}

	public void setUvFlags(String s)
	{
		uvFlags = s;
	}

	public DoubleValue getUvValue()
	{
		return uvValue;
	}

}
