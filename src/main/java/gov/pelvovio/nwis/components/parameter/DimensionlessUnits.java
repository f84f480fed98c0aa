/*
 * Singleton list holding one code, none, with coefficient 1.0, so converting none to none returns
 * the amount unchanged.
 */
package gov.pelvovio.nwis.components.parameter;

public class DimensionlessUnits extends UnitsList
{
	private static DimensionlessUnits reflist = null;

	private DimensionlessUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("none","dimensionless",'n',1.0);
		indexList();
	}

	public static DimensionlessUnits instance()
	{
		if(reflist==null)
			reflist = new DimensionlessUnits();
		return reflist;
	}
}
