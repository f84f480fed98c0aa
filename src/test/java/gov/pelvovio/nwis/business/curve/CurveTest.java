/*
 * Exercises curves of three expand codes, LINR, LOGX and EQTN, through save and read-back, change
 * detection, copying and a change of type, then the point and offset checks of linear and log
 * curves. curves() builds new unsaved curves on each call. saveAndRead records each saved id, so
 * dropSaved removes those rows from the four curve tables after every test.
 */
package gov.pelvovio.nwis.business.curve;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.curve.DescPtVO;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Curves; the curves the tests save get sequence ids and are deleted after each test. */
class CurveTest
{
	static final double MIN = -Double.MAX_VALUE;
	/**
	 * The lowest double as both minimums, VARIABLE order and 999 as the point cap;
	 * linearCurvePointChecks shows the first two arguments bound x and y and the last caps the
	 * number of points.
	 */
	static final CurveLimit FREE = new CurveLimit(MIN, MIN, CurveLimit.VARIABLE, 999);
	/**
	 * Parameters for the codes 00065 and 00060, read once after connecting and shared by every
	 * curve.
	 */
	static Parameter gh, q;
	/**
	 * JUnit makes a new instance for each test method, so this list holds only the ids saved by
	 * the current test.
	 */
	final List<Integer> saved = new ArrayList<>();

	@BeforeAll
	static void parameters() throws Exception
	{
		TestDb.connect();
		gh = new Parameter("00065");
		q = new Parameter("00060");
	}

	@AfterEach
	void dropSaved() throws Exception
	{
		// The curve_01 row goes last, after the point, offset and equation rows keyed by the same
		// curve_id.
		for (int id : saved)
			for (String t : new String[] { "desc_pt_01", "offset_01", "standard_equation_01", "curve_01" })
				TestDb.exec("delete from " + t + " where curve_id = ?", id);
	}

	/** A linear, a log (3 points, 2 offsets) and an equation curve. */
	static List<Curve> curves() throws Exception
	{
		Curve linr = new Curve(FREE, gh, q), logx = new Curve(FREE, gh, q), eqtn = new Curve(FREE, gh, q);
		// The expand code chooses the curve type object that getCurveType returns, so the casts
		// below depend on this call.
		linr.setExpandCode("LINR");
		((LinearCurve) linr.getCurveType()).addPoint("1", "2");
		((LinearCurve) linr.getCurveType()).addPoint("3", "4");
		logx.setExpandCode("LOGX");
		LogCurve log = (LogCurve) logx.getCurveType();
		log.addPoint("1", "0");
		log.addPoint("2", "10");
		log.addPoint("4", "80");
		log.addOffset("2", "0.5");
		// A blank independent value adds the last offset, after the one keyed to point 2.
		log.addOffset(" ", "1.5");
		eqtn.setExpandCode("EQTN");
		StandardEquationCurve eq = (StandardEquationCurve) eqtn.getCurveType();
		eq.setMultiplierVa(3.5);
		eq.setFirstAdditiveVa(-0.5);
		eq.setPowerVa(1.6);
		eq.setSecondAdditiveVa(0);
		return List.of(linr, logx, eqtn);
	}

	Curve saveAndRead(Curve curve) throws Exception
	{
		curve.save();
		// Recorded straight after save, so dropSaved removes the rows even if a later assertion
		// fails.
		saved.add(curve.getCurveId());
		Curve back = new Curve(FREE, gh, q);
		back.read(curve.getCurveId());
		return back;
	}

	@Test
	void curvesSaveAndReadBackByExpandCode() throws Exception
	{
		for (Curve curve : curves())
		{
			Curve back = saveAndRead(curve);
			assertEquals(curve.getExpandCode(), back.getExpandCode());
			assertTrue(back.equals(curve), curve.toString());
		}
	}

	@Test
	void changingTheFirstPointIsAChange() throws Exception
	{
		for (Curve curve : curves().subList(0, 2)) // linear and log
		{
			Curve back = saveAndRead(curve);
			assertFalse(back.hasDataChanged(), curve.toString());
			// The log curve is cast to LinearCurve as well, so LogCurve must extend it; changing
			// the returned point in place is caught by hasDataChanged, so getPoints hands out the
			// curve's own points.
			DescPtVO first = ((LinearCurve) back.getCurveType()).getPoints().elementAt(0);
			DoubleValue y = new DoubleValue(first.getDependentVa());
			y.setValue(y.getValue() + 1);
			first.setDependentVa(y);
			assertTrue(back.hasDataChanged(), curve.toString());
		}
	}

	@Test
	void resavingUpdatesAndDropsStoredRows() throws Exception
	{
		List<Curve> curves = curves();
		// Both curves are saved once, then changed and saved again under the same ids.
		Curve log = saveAndRead(curves.get(1)), eqtn = saveAndRead(curves.get(2));
		((LogCurve) log.getCurveType()).removePointAt(0);
		((StandardEquationCurve) eqtn.getCurveType()).setPowerVa(2.5);
		Curve logBack = saveAndRead(log), eqtnBack = saveAndRead(eqtn);
		// Removing the first of three points leaves 2 points and 2 stored desc_pt rows, while both
		// offsets stay.
		assertEquals(2, ((LogCurve) logBack.getCurveType()).size());
		assertEquals(2, ((LogCurve) logBack.getCurveType()).offsetSize());
		assertEquals(2.5, ((StandardEquationCurve) eqtnBack.getCurveType()).getPowerVa());
		assertEquals(2L, TestDb.query("select count(*) from desc_pt_01 where curve_id = ?", log.getCurveId()));

		// Switching from LOGX to LINR gives an empty linear type, so after adding 7,70 the re-save
		// keeps that one point and deletes every offset row.
		log.setExpandCode("LINR");
		((LinearCurve) log.getCurveType()).addPoint("7", "70");
		Curve linr = saveAndRead(log);
		assertEquals("LINR", linr.getExpandCode());
		assertEquals(70.0, ((LinearCurve) linr.getCurveType()).getDependentDblVa(0));
		assertEquals(1L, TestDb.query("select count(*) from desc_pt_01 where curve_id = ?", log.getCurveId()));
		assertEquals(0L, TestDb.query("select count(*) from offset_01 where curve_id = ?", log.getCurveId()));
	}

	@Test
	void copyHoldsTheCopiedCurve() throws Exception
	{
		for (Curve curve : curves())
		{
			// The copy has its own curve type object, yet it still equals the original.
			Curve copy = curve.copy();
			assertEquals(curve.getExpandCode(), copy.getExpandCode());
			assertNotSame(curve.getCurveType(), copy.getCurveType());
			assertTrue(copy.equals(curve), curve.toString());
		}
		// curves of another type are unequal
		List<Curve> curves = curves();
		assertFalse(((StandardEquationCurve) curves.get(2).getCurveType()).equals(curves.get(0).getCurveType()));
	}

	@Test
	void linearCurvePointChecks() throws Exception
	{
		// Minimums of 0.0 reject negative x or y, ASCENDING needs each point at or above the last,
		// and the cap of 3 points applies.
		LinearCurve up = new LinearCurve(new CurveLimit(0.0, 0.0, CurveLimit.ASCENDING, 3), gh, q);
		assertThrows(DataValidationException.class, () -> up.addPoint("-0.1", "1"));
		assertThrows(DataValidationException.class, () -> up.addPoint("1", "-0.1"));
		up.addPoint("1", "1");
		// After 1,1, a smaller x or a smaller y is refused, while an equal point 1,1 is accepted
		// below.
		assertThrows(DataValidationException.class, () -> up.addPoint("0.5", "2"));
		assertThrows(DataValidationException.class, () -> up.addPoint("2", "0.5"));
		// Text that is not a number fails with NumberFormatException, not DataValidationException.
		assertThrows(NumberFormatException.class, () -> up.addPoint("one", "1"));
		up.addPoint("1", "1");
		up.addPoint("2", "3");
		// The points 1,1, 1,1 and 2,3 reach the cap of 3, so a fourth is refused.
		assertThrows(DataValidationException.class, () -> up.addPoint("3", "4"));
		up.removePointAt(1);
		assertEquals(2, up.size());
		assertEquals(2.0, up.getIndependentDblVa(1));
		// After one removal two points remain, so index 2 is out of range.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> up.removePointAt(2));

		LinearCurve down = new LinearCurve(new CurveLimit(MIN, MIN, CurveLimit.DECENDING, 9), gh, q);
		down.addPoint("1", "5");
		// Descending order refuses a y of 6 after 5; -4 is accepted, since the lowest-double
		// minimum lets negatives through.
		assertThrows(DataValidationException.class, () -> down.addPoint("2", "6"));
		down.addPoint("2", "-4");
	}

	@Test
	void logCurveOffsetChecks() throws Exception
	{
		LogCurve log = new LogCurve(FREE, gh, q);
		log.addPoint("1", "0");
		// An offset is refused while the curve has only one point.
		assertThrows(DataValidationException.class, () -> log.addOffset(" ", "0.5"));
		log.addPoint("2", "10");
		log.addPoint("3", "20");
		log.addPoint("4", "80");
		// With points at 1, 2, 3 and 4, each pair here is refused: a blank value, 1.1 at point 2,
		// an offset at the first or last point, and an x that is not a point; 2 with 1 is then
		// accepted.
		for (String[] bad : new String[][] { { "2", " " }, { "2", "1.1" }, { "1", "0.5" }, { "4", "0.5" }, { "2.5", "0.5" } })
			assertThrows(DataValidationException.class, () -> log.addOffset(bad[0], bad[1]), bad[0] + "/" + bad[1]);
		log.addOffset("2", "1");
		// Once point 2 has an offset, these are refused: the last point, point 2 again, an x that
		// is not a point, and 2 at point 3; 1.9 at point 3 is accepted next.
		for (String[] bad : new String[][] { { "4", "1" }, { "2", "1" }, { "2.5", "1" }, { "3", "2" } })
			assertThrows(DataValidationException.class, () -> log.addOffset(bad[0], bad[1]), bad[0] + "/" + bad[1]);
		log.addOffset("3", "1.9");
		log.addOffset(" ", "2.9");
		// A further blank-keyed offset with value 0 is refused, so three offsets remain.
		assertThrows(DataValidationException.class, () -> log.addOffset(" ", "0"));
		assertEquals(3, log.offsetSize());

		LogCurve open = new LogCurve(FREE, gh, q);
		open.addPoint("1", "0");
		open.addPoint("2", "10");
		open.addOffset(" ", "0.5");
		// With two points, one blank offset is accepted and a second blank one with 0.4 is
		// refused.
		assertThrows(DataValidationException.class, () -> open.addOffset(" ", "0.4"));
	}
}
