/*
 * Singleton list of pressure units, filled once by setUnits on the first instance() call. Its
 * entries mix the flags 'm', 'e' and '-'. A conversion divides the source coefficient by the
 * target coefficient.
 */
package gov.pelvovio.nwis.components.parameter;

public class PressureUnits extends UnitsList
{
	// each unit is stored as its value in pascals
	public static final double PA_PER_ATM = 101325;
	public static final double PA_PER_BAR = 100000;
	public static final double PA_PER_PSI = 6894.757;
	public static final double PA_PER_MMHG = 133.3224;
	public static final double PA_PER_TORR = 133.3224;
	public static final double PA_PER_INHG = 3386.38;
	public static final double PA_PER_FTH2O = 2988.98;

	private static PressureUnits reflist = null;

	private PressureUnits()
	{
		setUnits();
	}

	private void setUnits()
	{
		addItem("Pa","pascals",'m',1E0);
		addItem("kPa","kilopascals",'m',1E3);
		addItem("MPa","megapascals",'m',1E6);
		addItem("atm","atmospheres",'-',PA_PER_ATM);
		addItem("bar","bars",'-',PA_PER_BAR);
		// 1 atm converts to psi as 101325 / 6894.757, about 14.696.
		addItem("psi","pounds per square inch",'e',PA_PER_PSI);
		// Torr and mmHg carry the same 133.3224, so converting between them returns the amount
		// unchanged.
		addItem("Torr","Torr",'m',PA_PER_TORR);
		addItem("mmHg","millimeters of mercury",'m',PA_PER_MMHG);
		addItem("inHg","inches of mercury",'e',PA_PER_INHG);
		addItem("ftH2O","feet of water",'e',PA_PER_FTH2O);
		indexList();
	}

	public static PressureUnits instance()
	{
		if(reflist==null)
			reflist = new PressureUnits();
		return reflist;
	}
}
