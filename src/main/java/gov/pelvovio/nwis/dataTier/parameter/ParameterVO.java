/*
 * Holds one parameter's code, short and long names, units, rounding text and seven column
 * headings. The copy constructor and newInstance build a new object by passing each string through
 * NWISUtilities.copyString into a fresh seven-element heading array.
 */
package gov.pelvovio.nwis.dataTier.parameter;

import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
* ParameterVO.java 
*
* A Value Object for Parameter.  
*/

public class ParameterVO extends ValueObject
{
	private String code;
	private String shortName;
	private String longName;
	private String[] columnName;
	private String roundText;
	private String unitsName;

	public ParameterVO()	{
		clear();
	}

	/**
	 * The source must have a non-null heading array with at least seven entries, or the loop
	 * throws.
	 */
	public ParameterVO(ParameterVO copy)	{
		code = NWISUtilities.copyString(copy.code);
		shortName = NWISUtilities.copyString(copy.shortName);
		longName = NWISUtilities.copyString(copy.longName);
		roundText = NWISUtilities.copyString(copy.roundText);
		unitsName = NWISUtilities.copyString(copy.unitsName);
		columnName = new String[7];
		for(int i=0; i<7; i++)	{
			columnName[i] = NWISUtilities.copyString(copy.columnName[i]);
		}
	}

	public static ParameterVO newInstance(ParameterVO copy)	{
		return new ParameterVO(copy);
	}

	/**
	 * Sets each string field to a single space, while the headings become a new array of seven
	 * null entries.
	 */
	public void clear()	{
		code = " ";
		shortName = " ";
		longName = " ";
		roundText = " ";
		unitsName = " ";
		columnName = new String[7];
	}

	public void setCode(String code)	{
		this.code = code;
	}
	public String getCode()	{
		return code;
	}

	public void setShortName(String shortName)	{
		this.shortName = shortName;
	}
	public String getShortName()	{
		return shortName;
	}

	public void setLongName(String longName)	{
		this.longName = longName;
	}
	public String getLongName()	{
		return longName;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getColumnName.
	 */
	public void setColumnName(String[] columnName)	{
		this.columnName = columnName;
	}
	public String[] getColumnName()	{
		return columnName;
	}

	public void setRoundText(String roundText)	{
		this.roundText = roundText;
	}
	public String getRoundText()	{
		return roundText;
	}

	public void setUnitsName(String unitsName)	{
		this.unitsName = unitsName;
	}
	public String getUnitsName()	{
		return unitsName;
	}
}
