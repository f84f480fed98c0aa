/*
 * Checks validation and rounding of DoubleValue, UncertainDoubleValue, IntegerValue and
 * NwisString, and rounding through RoundStd and Parameter. Non-numeric text throws
 * NumberFormatException. A number out of range is stored but marked invalid, with a message that
 * clones carry too. Rounding follows a spec whose characters give significant figures for ranges
 * of value.
 */
package gov.pelvovio.nwis.components.measurement;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NwisString;
import gov.pelvovio.nwis.components.parameter.Parameters;
import gov.pelvovio.nwis.components.rounding.RoundStd;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Values validate and give their messages; values round per their rounding spec. */
class ValueTest
{
	@Test
	void valuesValidateAndGiveTheirMessages()
	{
		// While unset, the mandatory value fails validation with a message that names the class
		// and the parameter code.
		DoubleValue flow = new DoubleValue(Parameters.instance().getDischarge(), 0.0, 1000.0, false);
		Vector<String> messages = new Vector<>();
		assertFalse(flow.validate("Measurement", messages));
		assertEquals("Class: Measurement, Parameter: 00060, the double value is mandatory and must be specified!", messages.get(0));
		// Below the minimum, the value is stored but marked invalid, and a clone keeps that state.
		flow.setValue("-5");
		assertFalse(flow.getValidForInput());
		assertEquals("Value: -5.0 is less than the minimum allowed value of 0.0", flow.getValidationMessage());
		assertFalse(flow.clone().getValidForInput());
		assertEquals("abc is not a valid floating-point number",
			assertThrows(NumberFormatException.class, () -> flow.setValue("abc")).getMessage());
		flow.setValue("12.5");
		// A valid value also marks the data as changed.
		assertTrue(flow.getValidForInput() && flow.hasDataChanged());

		UncertainDoubleValue uncertain = new UncertainDoubleValue(Parameters.instance().getDischarge());
		uncertain.setValue(12.5);
		uncertain.setUncertainty(8.0);
		// An uncertainty given with no code gets "UNSP" and rounds to two decimals.
		assertEquals("UNSP", uncertain.getUncertaintyCode());
		assertEquals("8.00", uncertain.getUncertaintyAsDoubleValue().getRoundedValue());
		assertEquals(uncertain, uncertain.clone());
		assertNotEquals(uncertain, flow);
		UncertainDoubleValue negative = new UncertainDoubleValue(Parameters.instance().getDischarge(), 0.0, 1000.0, false);
		negative.setValue(-5.0);
		assertFalse(negative.clone().getValidForInput());

		IntegerValue count = new IntegerValue(1, 10, false);
		count.setValue("11");
		assertEquals("Value: 11 is greater than the maximum allowed value of 10", count.getValidationMessage());
		assertFalse(count.clone().getValidForInput());
		assertEquals("x is not a valid integer number", assertThrows(NumberFormatException.class, () -> count.setValue("x")).getMessage());
		// Blank text leaves the integer unset, so it fails as mandatory.
		count.setValue(" ");
		messages.clear();
		assertFalse(count.validate("Count", messages));
		assertEquals("[Count, the integer value is mandatory and must be specified!]", messages.toString());

		// Rows of text and expected message for a string of 2 to 5 characters with no blanks or
		// line breaks; null means valid.
		String[][] strings = { // text, message
			{"abcdef", "The string must not be longer than 5 characters"},
			{"a", "The string must be at least 2 characters"},
			{"ab\ncd", "Line breaks are not allowed"},
			{"ab cd", "White space is not allowed"},
			{"abc  ", null}};
		NwisString text = new NwisString("ok", 2, 5, false, false, false);
		for (String[] row : strings)
		{
			text.setString(row[0]);
			assertEquals(row[1] == null, text.getValidForInput(), row[0]);
			if (row[1] != null)
				assertEquals(row[1], text.getValidationMessage());
		}
		// "abc  " passed and reads back as "abc", so trailing blanks are dropped before the
		// checks.
		assertEquals("abc", text.getString());
		assertEquals("Blank string not allowed", new NwisString(" ", 0, 5, false, true, false).getValidationMessage());
		NwisString none = new NwisString().clone();
		assertTrue(none.getValidForInput());
		assertEquals(new NwisString(), none);
		// with no maximum (-1), a minimum holds and a new maximum applies
		NwisString open = new NwisString("ab");
		open.setMinLength(3);
		assertFalse(open.getValidForInput());
		assertFalse(new NwisString("ab", 3, -1).getValidForInput());
		NwisString capped = new NwisString("abcdef");
		capped.setMaxLength(5);
		assertEquals("The string must not be longer than 5 characters", capped.getValidationMessage());
		capped.setMinLength(3);
		// -1 clears the maximum again.
		capped.setMaxLength(-1);
		assertEquals(-1, capped.getMaxLength());
	}

	@Test
	void valuesRoundPerTheirRoundingSpec()
	{
		DoubleValue flow = new DoubleValue(Parameters.instance().getDischarge()); // "2222233332"
		flow.setValue("123.456");
		// Discharge rounds 123.456 to 3 significant figures, "123"; roundValue then replaces the
		// stored number while the typed text stays.
		assertEquals('3', flow.getRoundingSpecification());
		assertEquals("123", flow.getRoundedValue());
		assertEquals("123.456", flow.getInputValue());
		flow.roundValue();
		assertEquals(123.0, flow.getValue());

		// Each spec character covers one range of values, as the help text shows. The values shown
		// below 1,000 get 2 significant figures and those from 1,000 up get 3, so 45.67 gives 46
		// and 4567.8 gives 4570, with the sign kept.
		RoundStd spec = new RoundStd("222223333", '2');
		String[][] rounded = {{"0.0", "0.00"}, {"0.4567", "0.46"}, {"4.567", "4.6"}, {"45.67", "46"},
			{"4567.8", "4570"}, {"-4567.8", "-4570"}, {"1234.5", "1230"}, {"123456.7", "123000"}};
		for (String[] row : rounded)
			assertEquals(row[1], spec.roundToString(Double.parseDouble(row[0])), row[0]);
		assertEquals(1230.0, spec.roundToDouble(1234.5));
		// A second argument overrides the spec, and '3' rounds 4.567 to 4.57.
		assertEquals("4.57", spec.roundToString(4.567, '3'));
		assertEquals("1.23", new RoundStd("666666666", '2').roundToString(1.23456789)); // at most 2 decimals
		// Counts the significant digits typed, ignoring sign and leading zeros: "-0.25" has 2 and
		// "+12.34" has 4.
		assertEquals('2', spec.getInputPrecision("-0.25"));
		assertEquals('4', spec.getInputPrecision("+12.34"));

		// Extending the copy's rounding gives one more figure, 4.57, while the shared stage
		// parameter still gives 4.6.
		Parameter stage = new Parameter(Parameters.instance().getStage());
		stage.extendRounding();
		assertEquals("4.57", stage.rounding.roundToString(4.567));
		assertEquals("4.6", Parameters.instance().getStage().rounding.roundToString(4.567));
		assertTrue(spec.displayHelp().contains("10,000   <= value <  100,000.0, to 3 significant figures"));
	}
}
