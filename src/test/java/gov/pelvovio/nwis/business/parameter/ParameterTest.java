/*
 * Checks Parameter objects read from the parameter tables and the fixed definitions from
 * Parameters. It covers names, round text, column headings, rounded display values and unit
 * conversion through DoubleValue. The first test adds its own parameter T5001, deleting the method
 * row before the parameter row so reruns start clean. It expects a data-access error naming the
 * code for a parameter that does not exist.
 */
package gov.pelvovio.nwis.business.parameter;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.components.parameter.Parameters;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import org.junit.jupiter.api.Test;

/** Parameter definitions, read from the database or fixed in Parameters. */
class ParameterTest
{
	@Test
	void parameterIsReadFromTheDatabase() throws Exception
	{
		TestDb.connect();
		Parameter discharge = new Parameter("00060");
		assertEquals("Discharge", discharge.getShortName());
		// Short and long names of 00060 are both "Discharge".
		assertEquals("Discharge", discharge.getLongName()); // its ADAPS alias
		assertEquals("ft3/s", discharge.getUnitName());
		assertEquals("2222233332", discharge.getRoundText());
		// The column heading has seven entries, padded to eight characters, with the blank ones
		// all spaces.
		assertArrayEquals(new String[] {"DISCHRG", "FT3/S", "        ", "        ", "        ", "        ", "        "},
			discharge.getColumnName());
		DoubleValue flow = new DoubleValue(discharge);
		flow.setValue(1234.5);
		// Under discharge's round text, 1234.5 is shown as "1230".
		assertEquals("1230", flow.getRoundedValue());
		assertEquals("Temperature, water, degrees Celsius", new Parameter("00010").getLongName()); // no alias: its description

		// parm_meth rows go before the parm row they belong to.
		TestDb.exec("DELETE FROM nwis.parm_meth WHERE parm_cd = 'T5001'");
		TestDb.exec("DELETE FROM nwis.parm WHERE parm_cd = 'T5001'");
		TestDb.exec("INSERT INTO nwis.parm VALUES ('T5001', 'Test level', 'ft', 'Test level, feet')");
		TestDb.exec("INSERT INTO nwis.parm_meth (parm_cd, meth_cd, parm_meth_rnd_tx) VALUES ('T5001', ' ', '0003344443')");
		Parameter level = new Parameter("T5001");
		assertEquals("3333344443", level.getRoundText()); // leading zeros take the first digit
		assertEquals("Test level, feet", level.getLongName());
		// The message names the DAO method and the missing code.
		assertEquals("ParameterDAO.read - parameter not found for T5999",
			assertThrows(DataAccessException.class, () -> new Parameter("T5999")).getMessage());
	}

	@Test
	void fixedDefinitionsRoundAndConvertTheirValues() throws Exception
	{
		Object[][] definitions = { // parameter, value, rounded, other units, converted
			{Parameters.instance().getDischarge(), 1234.5, "1230", "m^3/s", 34.96},
			{Parameters.instance().getQMeasDischarge(), 0.4567, "0.457", "l/s", 12.93},
			{Parameters.instance().getArea(), 43560.0, "43600", "acre2", 1.0},
			{Parameters.instance().getVelocity(), 2.0, "2.00", "m/s", 0.6096}};
		// Each row is checked for its rounded text and its converted value, with the unit name as
		// the failure message.
		for (Object[] row : definitions)
		{
			DoubleValue value = new DoubleValue((Parameter) row[0]);
			value.setValue((Double) row[1]);
			assertEquals(row[2], value.getRoundedValue(), value.getUnitName());
			// Tolerance is a thousandth of the expected value, so 34.96 may be off by about 0.035.
			assertEquals((Double) row[4], value.convertUnits((String) row[3]), (Double) row[4] * 1e-3, value.getUnitName());
		}
		// battery voltage is not a gage height
		DoubleValue volts = new DoubleValue(Parameters.instance().getBatteryVoltage());
		volts.setValue(12.5);
		// Battery voltage's code is a single space, which is why the joined text starts with one.
		assertEquals(" volts", Parameters.instance().getBatteryVoltage().getCode() + volts.getUnitName());
		// Volts have no conversion to feet, so the unit is rejected as an invalid list item.
		assertThrows(InvalidListItemException.class, () -> volts.convertUnits("ft"));
	}
}
