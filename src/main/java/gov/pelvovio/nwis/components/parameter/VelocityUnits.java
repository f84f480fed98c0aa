/*
 * Singleton velocity list in feet per second. m/s carries 1 / 0.3048, about 3.2808, so 1 m/s
 * converts to about 3.28 ft/s.
 */
package gov.pelvovio.nwis.components.parameter;

public class VelocityUnits extends UnitsList
{
	private static VelocityUnits reflist = null;

	private VelocityUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("ft/s","feet per second",'e',1.0);
		addItem("m/s","meters per second",'m',1.0/LengthUnits.M_PER_FT);
		indexList();
	}

	public static VelocityUnits instance()
	{
		if(reflist==null)
			reflist = new VelocityUnits();
		return reflist;
	}
}
