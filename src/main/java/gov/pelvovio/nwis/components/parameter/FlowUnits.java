/*
 * Singleton list of flow rates with coefficients in cubic feet per second, filled once on the
 * first instance() call.
 */
package gov.pelvovio.nwis.components.parameter;

public class FlowUnits extends UnitsList
{
	// English conversions
	public static final double CFS_PER_GS		= .13368090;
	// conversions between US and metric
	public static final double CFS_PER_CMS = 35.309999;

	private static FlowUnits reflist = null;

	private FlowUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("cfs","cubic feet per second",'e',1.0);
		addItem("quart/s","quarts per second",'e',CFS_PER_GS/4.0);
		addItem("gal/s","gallons per second",'e',CFS_PER_GS);
		addItem("gal/min","gallons per minute",'e',CFS_PER_GS/60.0);
		// Million gallons per day is 1,000,000 * 0.1336809 / 86400, about 1.5472 cfs.
		addItem("mgal/day","millions of gallons per day",'e',1000000.0*CFS_PER_GS/(24.0*3600.0));
		addItem("m^3/s","cubic meters per second",'m',CFS_PER_CMS);
		// Liters per second and cubic decimeters per second share 0.03531 cfs, so they convert to
		// each other 1:1.
		addItem("l/s","liters per second",'m',.03531);
		addItem("dm^3/s","cubic decimeters per second",'m',.03531);

		indexList();
	}

	public static FlowUnits instance()
	{
		if(reflist==null)
			reflist = new FlowUnits();
		return reflist;
	}
}
