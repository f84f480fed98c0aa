/*
 * Converts amounts between codes of each units list and compares the results with known true
 * values, within a tolerance relative to each result. Temperature conversions carry offsets as
 * well as factors, so 212 F gives 100 C and 0 K gives -459.67 F. The second test checks that each
 * list resolves its first code to itself by name and by code and rejects an unknown one. The third
 * converts a temperature through DoubleValue using its parameter's units.
 */
package gov.pelvovio.nwis.components.parameter;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import org.junit.jupiter.api.Test;

/** The units lists convert amounts by their true factors. */
class UnitsTest
{
	@Test
	void unitsListsConvertByTheTrueFactors() throws Exception
	{
		// Plain and caret forms of cubic and square codes, such as ft3 and ft^3, are both
		// accepted.
		Object[][] conversions = { // list, amount, from, to, true result
			{LengthUnits.instance(), 2.0, "ft", "in", 24.0},
			{LengthUnits.instance(), 1.0, "mi", "km", 1.609344},
			{VolumeUnits.instance(), 1.0, "gal", "L", 3.785412},
			{VolumeUnits.instance(), 1.0, "gal", "oz", 128.0},
			{VolumeUnits.instance(), 1.0, "qt", "mL", 946.353},
			{VolumeUnits.instance(), 1.0, "ft3", "in3", 1728.0},
			{VolumeUnits.instance(), 1.0, "ft^3", "in^3", 1728.0},
			{VolumeUnits.instance(), 1.0, "yd3", "ft3", 27.0},
			{VolumeUnits.instance(), 1.0, "dm3", "L", 1.0},
			{VolumeUnits.instance(), 1.0, "dm^3", "cm^3", 1000.0},
			{VolumeUnits.instance(), 1.0, "af", "ft3", 43560.0},
			{VolumeUnits.instance(), 1.0, "mgal", "m3", 3785.412},
			{AreaUnits.instance(), 1.0, "acre2", "ft2", 43560.0},
			{AreaUnits.instance(), 1.0, "mi2", "km2", 2.589988},
			{AreaUnits.instance(), 1.0, "ha", "m2", 10000.0},
			{FlowUnits.instance(), 1.0, "dm^3/s", "l/s", 1.0},
			{FlowUnits.instance(), 1.0, "m^3/s", "cfs", 35.3147},
			{FlowUnits.instance(), 1.0, "mgal/day", "cfs", 1.547229},
			{PressureUnits.instance(), 1.0, "psi", "kPa", 6.894757},
			{PressureUnits.instance(), 1.0, "atm", "psi", 14.69595},
			{VelocityUnits.instance(), 1.0, "m/s", "ft/s", 3.280840},
			{TimeUnits.instance(), 1.0, "day", "min", 1440.0},
			{MassUnits.instance(), 1.0, "lb", "kg", 0.45359237},
			{TemperatureUnits.instance(), 212.0, "F", "C", 100.0},
			{TemperatureUnits.instance(), 0.0, "C", "K", 273.15},
			{TemperatureUnits.instance(), 0.0, "K", "F", -459.67}};
		for (Object[] c : conversions)
		{
			double actual = ((UnitsList) c[0]).convertUnit((Double) c[1], (String) c[2], (String) c[3]);
			// The tolerance is 2e-4 of the expected result, so large and small results are held to
			// the same relative accuracy.
			assertEquals((Double) c[4], actual, Math.abs((Double) c[4]) * 2e-4, c[2] + " to " + c[3]);
		}
		// An unknown target code throws InvalidListItemException with the message "Invalid units
		// code".
		assertEquals("Invalid units code", assertThrows(InvalidListItemException.class,
			() -> LengthUnits.instance().convertUnit(1.0, "ft", "T5")).getMessage());
	}

	@Test
	void everyUnitsListFindsItsUnitsByCode() throws Exception
	{
		UnitsList[] lists = {TemperatureUnits.instance(), AreaUnits.instance(), DimensionlessUnits.instance(),
			LengthUnits.instance(), VolumeUnits.instance(), FlowUnits.instance(), VelocityUnits.instance()};
		for (UnitsList list : lists)
		{
			String code = list.getCode(0);
			// For these lists a code's name is the code itself, and looking up a code returns it
			// unchanged.
			assertEquals(code, list.getName(code));
			assertEquals(code, list.getCode(code));
			assertThrows(InvalidListItemException.class, () -> list.getName("T5"));
		}
		// The full description is held on the list item, not in the name.
		assertEquals("Degrees Centigrade", ((gov.pelvovio.nwis.dataTier.reflist.UnitsVO)
			TemperatureUnits.instance().getListItemFromCode("C")).getDescription());
	}

	@Test
	void doubleValueConvertsTemperatures() throws Exception
	{
		// The parameter's units "C" set the unit the value starts from, so 100 converts to 212 F
		// and 373.15 K, and stays 100 in C.
		DoubleValue water = new DoubleValue(new Parameter("00010", "Temperature, water", "1111111111", "C", "temperature"));
		water.setValue(100.0);
		assertEquals(212.0, water.convertUnits("F"), 1e-9);
		assertEquals(373.15, water.convertUnits("K"), 1e-9);
		assertEquals(100.0, water.convertUnits("C"), 1e-9);
		assertThrows(InvalidListItemException.class, () -> water.convertUnits("T5"));
	}
}
