/*
 * Singleton list of length units whose coefficients are lengths in meters, built once by
 * instance() through setUnits. A conversion between two codes divides their meter values. Other
 * lists also use the public constants here: the velocity list takes M_PER_FT from this class.
 */
package gov.pelvovio.nwis.components.parameter;

public class LengthUnits extends UnitsList
{
	// English
	public static final double MIL_PER_IN 	= 1000.0;
	public static final double CALIBER_PER_IN	= 100.0;
	public static final double IN_PER_HAND		= 4.0;
	public static final double IN_PER_SPAN		= 9.0;
	public static final double IN_PER_FT      = 12;
	public static final double IN_PER_PACE		= 30.0;
	public static final double FT_PER_LINK		= .66; // Gunter's or surveyor's chain
	public static final double FT_PER_YD		= 3.0;
	public static final double FT_PER_FATHOM	= 6.0;
	public static final double FT_PER_CHAIN	= 66.0;
	public static final double FT_PER_BOLT		= 120.0;
	public static final double FT_PER_ROD		= 16.5;
	public static final double FT_PER_FURLONG	= 660.0;
	public static final double FT_PER_MI		= 5280.0;
	public static final double M_PER_FT = .3048;
	/**
	 * 0.3048 / 12 gives 0.0254 meters per inch.
	 */
	public static final double M_PER_IN = M_PER_FT/IN_PER_FT;
	/**
	 * 5280 * 0.3048 gives 1609.344 meters per mile.
	 */
	public static final double M_PER_MI = FT_PER_MI*M_PER_FT;
	public static final double NMI_PER_POINT = 0.3514598;
	public static final double POINT_PER_PICA    = 12.0;
// Nautical Mile = Average length of one minute of latitude
	public static final double M_PER_NMI = 1852.0;

	private static LengthUnits reflist = null;

	private LengthUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("m","meter",'m',1.0);
		addItem("mm","millimeter",'m',0.001);
		addItem("cm","centimeter",'m',0.01);
		addItem("km","kilometer",'m',1000.0);
		addItem("in","inch",'e',M_PER_IN);
		addItem("ft","feet",'e',M_PER_FT);
		// A yard is 0.3048 * 3 = 0.9144 meters, and one mile converts to feet as 1609.344 / 0.3048
		// = 5280.
		addItem("yd","yard",'e',M_PER_FT*FT_PER_YD);
		addItem("mi","mile",'e',M_PER_MI);
		// The nautical mile is entered directly in meters as 1852, flagged 'e' like the other
		// non-metric lengths.
		addItem("nmi","nautical mile",'e',M_PER_NMI);
		indexList();
	}

	public static LengthUnits instance()
	{
		if(reflist==null)
			reflist = new LengthUnits();
		return reflist;
	}
}
