/*
 * Singleton list of the temperature codes F, C and K, which a coefficient ratio cannot convert
 * because the scales have different zero points. convertUnit overrides the inherited ratio method
 * with the same signature and stores the two unit names in fields. It then calls convertUnits,
 * which picks an offset formula for the pair.
 */
package gov.pelvovio.nwis.components.parameter;

import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

public class TemperatureUnits extends UnitsList
{
	public final static double BOILINGFAHRENHEIT = 212.0;
	public final static double FREEZINGFAHRENHEIT = 32.0;
	public final static double ABSZEROFAHRENHEIT = -459.67;
	public final static double ABSZEROCELSIUS = -273.15;

	/**
	 * Set only by convertUnit and read by convertUnits. Because they live on the shared instance,
	 * they hold whichever names the most recent convertUnit call stored.
	 */
	private String fromUnitName;
	private String toUnitName;

	private static TemperatureUnits reflist = null;

	private TemperatureUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		// coefficients are unused; conversion is done in convertUnit
		addItem("F","Degrees Fahenheit",'-',1);
		addItem("C","Degrees Centigrade",'-',1);
		addItem("K","Degrees Kelvin",'-',1);
		indexList();
	}

	public double convertUnit( double value, String fromUnitName, String toUnitName) 
		throws InvalidListItemException
	{
		this.fromUnitName = fromUnitName;
		this.toUnitName = toUnitName;
		return convertUnits( value );
	}

	/**
	 * Converts using the stored names, so it must follow a convertUnit call. If it is called
	 * first, fromUnitName is null, no branch matches, and it throws naming null. The source unit
	 * is checked before the target.
	 */
	public double convertUnits( double value ) 
		throws InvalidListItemException
	{	
		double newValue;
		
		if ( "F".equals( fromUnitName ) )
		{
			if ( "F".equals( toUnitName ) )
			{
				newValue = value ; 
			}
			else if ( "C".equals( toUnitName ) )
			{
				double temp = value - FREEZINGFAHRENHEIT;
				// Dividing by 9.0 keeps the ratio in floating point, since 5/9 in integer
				// arithmetic is 0. For example, 212 F gives (212 - 32) * 5/9 = 100 C, and the next
				// branch gives 373.15 K.
				newValue = temp * (5/9.0) ; 
			}
			else if ( "K".equals( toUnitName ) )
			{
				double temp = value - FREEZINGFAHRENHEIT;
				newValue = temp * (5/9.0) + 273.15 ; 
			}
			else
			{
				throw new InvalidListItemException( toUnitName + " is not a valid Temperature unit" );
			}
		}
		else if ( "C".equals( fromUnitName ) )
		{
			if ( "F".equals( toUnitName ) )
			{
				double temp = value * (9/5.0);
				newValue = temp  + FREEZINGFAHRENHEIT ; 
			}
			else if ( "C".equals( toUnitName ) )
			{
				newValue = value ; 
			}
			else if ( "K".equals( toUnitName ) )
			{
				newValue = value + 273.15 ; 
			}
			else
			{
				throw new InvalidListItemException( toUnitName + " is not a valid Temperature unit" );
			}
		}
		else if ( "K".equals( fromUnitName ) )
		{
			if ( "F".equals( toUnitName ) )
			{
				double temp = value - 273.15;
				newValue = temp * (9/5.0) + FREEZINGFAHRENHEIT ; 
			}
			else if ( "C".equals( toUnitName ) )
			{
				newValue = value - 273.15;
			}
			else if ( "K".equals( toUnitName ) )
			{	
				newValue = value ; 
			}
			else
			{
				throw new InvalidListItemException( toUnitName + " is not a valid Temperature unit" );
			}
		}
		else
		{
			throw new InvalidListItemException( fromUnitName + " is not a valid Temperature unit" );
		}

		return newValue;

	}				

	public static TemperatureUnits instance()
	{
		if(reflist==null)
			reflist = new TemperatureUnits();
		return reflist;
	}
}
