/*
 * Unit list holding code % with coefficient 1.0 and reached through instance(), so a
 * percent-to-percent conversion returns the amount unchanged.
 */
package gov.pelvovio.nwis.components.parameter;

public class PercentUnits extends UnitsList
{
	private static PercentUnits reflist = null;

	public PercentUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("%","percent",'e',1.0);
		addItem("%","percent",'e',1.0);

		indexList();
	}

	public static PercentUnits instance()
	{
		if(reflist==null)
			reflist = new PercentUnits();
		return reflist;
	}
}
