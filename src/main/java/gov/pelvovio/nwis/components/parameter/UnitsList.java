/*
 * Base for the unit lists. A subclass calls addItem once per unit, giving each a coefficient
 * measured in one base unit shared by the whole list, and then calls indexList. convertUnit scans
 * the inherited list for both codes and scales the amount by the ratio of their coefficients. The
 * public constants are prefix multipliers and physical constants available to subclasses.
 */
package gov.pelvovio.nwis.components.parameter;

import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.Reflist;
import gov.pelvovio.nwis.dataTier.reflist.UnitsVO;

import java.util.Vector;

abstract public class UnitsList extends Reflist
{
	public static final double EXA     =  1E18;
	public static final double PETA    =  1E15;
	public static final double TERA    =  1E12;
	public static final double GIGA    =  1E09;
	public static final double MEGA    =  1E06;
	public static final double HECTOKILO = 1E05;
	public static final double MYRIA   =  1E04;
	public static final double KILO    =  1E03;
	public static final double HECTO   =  1E02;
	public static final double DEKA    =  1E01;
	public static final double DECI    =  1E-1;
	public static final double CENTI   =  1E-2;
	public static final double MILLI   =  1E-3;
	public static final double DECIMILLI   =  1E-4;
	public static final double CENTIMILLI   =  1E-5;
	public static final double MICRO   =  1E-6;
	public static final double NANO    =  1E-9;
	public static final double PICO    =  1E-12;
	public static final double FEMTO   =  1E-15;
	public static final double ATTO    =  1E-18;

	public static final double C_MPS   =  2.99792458E08;    // speed of light (m/s)
	public static final double G_CCPGS   =  6.673E-08;    // gravitational constant (cm-cm-cm/g-s-s)
	public static final double GRAV_ACCEL_CMPS2 	= 980.6194; // Acceleration at sea level (cm/s/s)
	public static final double GRAV_ACCEL_FTPS2		= 32.1726;
	public static final double AVOGADRO    =  6.022169E23;    // Avogadro's number (number of molecules per mole)
	public static final double MPAU			= 1.495979E11;	// meters per astronomical unit

	protected double conversionCoefficient;

	/**
	 * The instance initializer runs before any subclass constructor body, so the vector already
	 * exists when setUnits calls addItem.
	 */
	private Vector<UnitsVO> unitsList;
	{
		unitsList = new Vector<UnitsVO>();
	}

	public void addItem(String code,String description,char listType,double coefficient)
	{
		UnitsVO vo = new UnitsVO();
		vo.setCode(code);
		// The code doubles as the item's name.
		vo.setName(code);
		vo.setDescription(description);
		vo.setConversionCoefficient(coefficient);
		unitsList.addElement(vo);
		// convertUnit reads the inherited list, so that list is pointed at this vector after every
		// addition.
		list = (Vector)unitsList;
	}

	public double convertUnit(double amount,String fromCode,String toCode)
		throws InvalidListItemException
	{
		int			index;
		double		fromCoefficient = 1.0;
		double		toCoefficient = 1.0;
		int			fromFound = 0;
		int			toFound = 0;
		UnitsVO		vo;

		// The loop has no early exit: one pass looks for both codes, and if a code occurs twice,
		// the later coefficient wins. Matching is case-sensitive, so kpa does not match kPa.
		for (index=0; index<list.size(); index++)
		{
			vo = (UnitsVO)list.elementAt(index);
			if (fromCode.equals(vo.getCode()))
			{
				fromCoefficient = vo.getConversionCoefficient();
				fromFound = 1;
			}
			if (toCode.equals(vo.getCode()))
			{
				toCoefficient = vo.getConversionCoefficient();
				toFound = 1;
			}
		}

		if ( fromFound == 0 || toFound == 0)
		{
			throw new InvalidListItemException("Invalid units code");
		}

		// For example, 2 ft to in with lengths in meters gives 2 * (0.3048 / 0.0254) = 24.
		return amount*(fromCoefficient/toCoefficient);
	}
}
