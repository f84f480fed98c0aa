/*
 * Singleton list of mass units with coefficients in grams, filled once by setUnits when instance()
 * first runs. A conversion divides the source's gram value by the target's.
 */
package gov.pelvovio.nwis.components.parameter;

public class MassUnits extends UnitsList
{
	// English conversions
	public static final double ADRAM_PER_OZ    = 16;
	public static final double OZ_PER_LB		 = 16;
	public static final double GRAIN_PER_LB    = 7000;
	public static final double GRAIN_PER_TLB   = 5760;
	public static final double LB_PER_ST		 = 2000;
	public static final double LB_PER_LT		 = 2240;
	public static final double G_PER_SLUG      = 14593.90;
	// conversions between US and metric
	public static final double G_PER_LB = 45359237E-5;
	public static final double G_PER_TLB = 373.2417216;
	public static final double G_PER_MT = 1E06;
	public static final double G_PER_QUINTAL = 100000;

	private static MassUnits reflist = null;

	private MassUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("g","grams",'m',1.0);
		addItem("ug","micrograms",'m',0.000001);
		addItem("mg","milligrams",'m',0.001);
		addItem("kg","kilograms",'m',1000.0);
		addItem("lb","pounds",'e',G_PER_LB);
		addItem("oz","ounces",'e',G_PER_LB/OZ_PER_LB);
		addItem("ston","short tons",'e',LB_PER_ST*G_PER_LB);
		// A long ton is 2240 * 453.59237 = 1,016,046.9088 grams, and 1 kg converts to 1000 /
		// 453.59237, about 2.2046 lb.
		addItem("lton","long tons",'e',LB_PER_LT*G_PER_LB);
		addItem("mton","metric tons",'m',G_PER_MT);
		indexList();
	}

	public static MassUnits instance()
	{
		if(reflist==null)
			reflist = new MassUnits();
		return reflist;
	}
}
