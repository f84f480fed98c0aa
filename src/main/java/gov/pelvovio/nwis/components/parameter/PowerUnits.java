/*
 * Singleton list of power units with coefficients in watts, all flagged '-'. A conversion divides
 * the coefficients, so 1 hp becomes 746 / 1000 = 0.746 KW.
 */
package gov.pelvovio.nwis.components.parameter;

public class PowerUnits extends UnitsList
{
	public static final double W_PER_TON   = 3516.85;
	public static final double W_PER_BTUSEC = 1055.056;
	public static final double W_PER_BTUHR = 0.2930711;
	public static final double W_PER_HP = 746;
	public static final double W_PER_FTFLBS = 1.355818;

	private static PowerUnits reflist = null;

	private PowerUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		// The int literal 1 widens to 1.0 watts, the base every other coefficient is measured
		// against.
		addItem("W","watts",'-',1);
		addItem("KW","Kilowatts",'-',1000.0);
		addItem("hp","horsepower",'-',W_PER_HP);
		addItem("ft*lbf/s","foot pounds-force per second",'-',W_PER_FTFLBS);
		addItem("btu/sec","british thermal units per second",'-',W_PER_BTUSEC);
		addItem("btu/hr","british thermal units per hour",'-',W_PER_BTUHR);
		// BTU per minute is 1055.056 / 60, about 17.584 watts, derived from the per-second figure.
		addItem("btu/min","british thermal units per minute",'-',W_PER_BTUSEC/60.0);
		indexList();
	}

	public static PowerUnits instance()
	{
		if(reflist==null)
			reflist = new PowerUnits();
		return reflist;
	}
}
