/*
 * Abstract base holding a unit name and a one-character list type. The setter accepts only 'e',
 * 'm' or '-' as the type.
 */
package gov.pelvovio.nwis.components.parameter;

import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

abstract public class Units
{
	protected char unitListType;
	protected String unitName;
	protected double conversionCoefficient;

	public Units(String unitName, char unitListType)
	{
		this.unitName = unitName;
		this.unitListType = unitListType;
	}

	/**
	 * Without a type argument, the list type defaults to '-'.
	 */
	public Units(String unitName)
	{
		this.unitName = unitName;
		this.unitListType = '-';
	}

	public void setUnitListType(char unitListType)
		throws InvalidListItemException
	{
		// A rejected character throws before the assignment, so the previous type is kept.
		if((unitListType!='e') && (unitListType!='m') && (unitListType!='-'))
			throw new InvalidListItemException(unitListType + " is not a valid reference list " + "item!  It must be e, m, or - !");

		this.unitListType = unitListType;
	}

	public String getUnitsName()
	{
		return unitName;
	}
}
