/*
 * Singleton list of durations with coefficients in seconds, built once by setUnits on the first
 * instance() call.
 */
package gov.pelvovio.nwis.components.parameter;

public class TimeUnits extends UnitsList
{
	public static final double SEC_PER_MIN = 60.0;
	public static final double MIN_PER_HOUR = 60.0;
	public static final double HOUR_PER_DAY = 24.0;
	public static final double DAY_PER_WK = 7.0;


	private static TimeUnits reflist = null;

	private TimeUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("sec","seconds",'e',1.0);
		addItem("msec","miliseconds",'e',1.0/1000.0);
		addItem("min","minutes",'e',SEC_PER_MIN);
		// One hour is 60 * 60 = 3600 seconds, so 2 hr converts to 2 * 3600 / 60 = 120 min.
		addItem("hr","hours",'e',SEC_PER_MIN*MIN_PER_HOUR);
		addItem("day","days",'e',SEC_PER_MIN*MIN_PER_HOUR*HOUR_PER_DAY);
		addItem("wk","weeks",'e',SEC_PER_MIN*MIN_PER_HOUR*HOUR_PER_DAY*DAY_PER_WK);
		indexList();
	}

	public static TimeUnits instance()
	{
		if(reflist==null)
			reflist = new TimeUnits();
		return reflist;
	}
}
