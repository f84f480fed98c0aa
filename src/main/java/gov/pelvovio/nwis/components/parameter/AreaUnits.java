/*
 * Singleton list of area units whose coefficients are sizes in square inches. instance() builds it
 * once on its first call, and the private constructor fills it through setUnits. The inherited
 * convertUnit then divides one coefficient by the other.
 */
package gov.pelvovio.nwis.components.parameter;

public class AreaUnits extends UnitsList
{
	// English conversions
	public static final double IN2_PER_FT2		= 144.0;
	public static final double FT2_PER_YD2		= 9.0;
	public static final double FT2_PER_ACRE	= 43560.0;
	public static final double ACRE_PER_MI2	= 640.0;
	// metric conversions
	public static final double M2_PER_ACRE		= 4046.9;
	public static final double M2_PER_HA		= 10000.0;
	// conversions between english and metric
	public static final double IN2_PER_M2		= 1550.0031;
	public static final double FT2_PER_M2		= 10.76391;
	public static final double KM2_PER_MI2		= 2.589988;

	private static AreaUnits reflist = null;

	private AreaUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("in2","square inches",'e',1.0);
		addItem("ft2","square feet",'e',IN2_PER_FT2);
		// A square yard is 9 * 144 = 1296 square inches, so 1 yd2 converts to 1296 / 144 = 9 ft2.
		addItem("yd2","square yards",'e',FT2_PER_YD2*IN2_PER_FT2);
		addItem("acre2","square acres",'e',FT2_PER_ACRE*IN2_PER_FT2);
		// The square mile coefficient is 43560 * 144 * 640 = 4,014,489,600.
		addItem("mi2","square miles",'e',FT2_PER_ACRE*IN2_PER_FT2*ACRE_PER_MI2);
		addItem("m2","square meters",'m',IN2_PER_M2);
		// A square kilometer is 1550.0031 * 1,000,000 = 1,550,003,100 square inches, and the
		// hectare below uses 10,000 square meters.
		addItem("km2","square kilometers",'m',IN2_PER_M2*1000000.0);
		addItem("ha","hectare",'m',IN2_PER_M2*10000.0);
		indexList();
	}

	public static AreaUnits instance()
	{
		if(reflist==null)
			reflist = new AreaUnits();
		return reflist;
	}
}
