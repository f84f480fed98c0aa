/*
 * Tests ratings, their key lists, curves, dates and shifts on ids 7000-7099. Its public static
 * helpers clean, site, rat and period also build rows for the other rating tests. Every test that
 * touches the database first calls site(DD), which clears the range and remakes site, location and
 * discharge DD 7000, so a test does not depend on rows an earlier test left. Ratings are reached
 * through a RatingKeyList label, by DD and keys, or by id, and saved with save(false, false).
 * Tests then read them back to compare curves, comments and numbers.
 */
package gov.pelvovio.nwis.business.rating;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.curve.LinearCurve;
import gov.pelvovio.nwis.business.curve.LogCurve;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Ratings on rows 7000-7099; the static helpers make the rows of the other rating tests. */
public class RatingTest
{
	/**
	 * Site, location and DD of every test here share this id.
	 */
	static final int DD = 7000;

	/** Deletes the rows of ids lo..lo+99 and the rows the code's own saves hung on their DDs. */
	public static void clean(int lo) throws Exception
	{
		// The range is lo to lo+99, so 7000 clears 7000 to 7099.
		int hi = lo + 99;
		// Ratings found through the DDs in the range, whatever their own ids are.
		String rats = "(select rat_id from rat_01 where dd_id between ? and ?)";
		// Curve ids come from ratings on those DDs, from shifts of those ratings, and from every
		// id in the range itself (via PostgreSQL's generate_series); lo and hi are bound once for
		// each of the three.
		String curves = "(select curve_id from rat_01 where dd_id between ? and ? union select curve_id from shift_01"
			+ " where rat_id in " + rats + " union select g from generate_series(?, ?) g)";
		// Curve tables are cleared while rat_01 and shift_01 still exist, because the curve
		// subquery finds ids through them; curve_01 comes after its points, offsets and equations.
		for (String t : new String[] { "desc_pt_01", "offset_01", "standard_equation_01", "curve_01" })
			TestDb.exec("delete from " + t + " where curve_id in " + curves, lo, hi, lo, hi, lo, hi);
		// Rating comments are found through the range's ratings or by id in the range.
		TestDb.exec("delete from rat_cm_01 where rat_cm_id in (select rat_cm_id from rat_01 where dd_id between ? and ?)"
			+ " or rat_cm_id between ? and ?", lo, hi, lo, hi);
		TestDb.exec("delete from shift_cm_01 where shift_cm_id in (select shift_cm_id from shift_01 where rat_id in "
			+ rats + ") or shift_cm_id between ? and ?", lo, hi, lo, hi);
		// Shifts and rating periods go before rat_01, which their subquery reads.
		for (String t : new String[] { "shift_01", "rat_date_01" })
			TestDb.exec("delete from " + t + " where rat_id in " + rats + " or rat_id between ? and ?", lo, hi, lo, hi);
		TestDb.exec("delete from rat_01 where dd_id between ? and ? or rat_id between ? and ?", lo, hi, lo, hi);
		for (String t : new String[] { "data_aging_01", "dd_01" })
			TestDb.exec("delete from " + t + " where dd_id between ? and ?", lo, hi);
		// Locations and sites go last, after the DDs that point at them.
		TestDb.exec("delete from loc_01 where loc_id between ? and ?", lo, hi);
		TestDb.exec("delete from sitefile_01 where site_id between ? and ?", lo, hi);
	}

	/** Cleans the range, makes site, location and discharge DD with id lo (site time zone EST) and reads the DD. */
	public static DataDescriptorVO site(int lo) throws Exception
	{
		// Cleaning first lets every test call this and start from an empty range.
		clean(lo);
		TestDb.exec("insert into sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg) values ('USGS', ?, ?, 'EST', 'Y')",
			lo + "001", lo);
		TestDb.exec("insert into loc_01 (loc_id, site_id, loc_nu) values (?, ?, 0)", lo, lo);
		TestDb.exec("insert into dd_01 (dd_id, loc_id, dd_nu, parm_cd) values (?, ?, 1, '00060')", lo, lo);
		DataDescriptor dd = new DataDescriptor();
		// The DD is read through DataDescriptor, so the returned value object is filled as the
		// code loads it.
		dd.read(lo);
		return dd.getDataDescriptorVO();
	}

	/** Inserts rating id on the DD with a LINR curve of the same id through the x,y pairs given. */
	public static void rat(int id, int dd, String cd, String no, String transport, String aging, double... xy) throws Exception
	{
		// Curve id equals rating id, which the range-based curve delete relies on.
		TestDb.exec("insert into curve_01 (curve_id, expand_cd) values (?, 'LINR')", id);
		// Pairs become numbered points: 1,0,2,10,3,50 gives (1,0), (2,10) and (3,50) as points
		// 1-3.
		for (int i = 0; i < xy.length; i += 2)
			TestDb.exec("insert into desc_pt_01 values (?, ?, ?, ?)", id, i / 2 + 1, xy[i], xy[i + 1]);
		TestDb.exec("insert into rat_01 (rat_id, dd_id, rat_no, rat_cd, transport_cd, data_aging_cd, curve_id)"
			+ " values (?, ?, ?, ?, ?, ?, ?)", id, dd, String.format("%4s", no), cd, transport, aging, id);
	}

	/** Inserts a rat_date_01 period of the rating (times 'yyyy-mm-dd hh:mm:ss'). */
	public static void period(int ratId, String start, String end, String aging) throws Exception
	{
		TestDb.exec("insert into rat_date_01 (rat_id, rat_start_dt, rat_end_dt, data_aging_cd) values (?, ?, ?, ?)",
			ratId, Timestamp.valueOf(start), Timestamp.valueOf(end), aging);
	}

	static long at(String time)
	{
		return Timestamp.valueOf(time).getTime();
	}

	@Test
	void keyListListsAndLoadsRatings() throws Exception
	{
		DataDescriptorVO dd = site(DD);
		rat(7001, DD, "STGQ", "1", " ", "W", 1, 0, 2, 10, 3, 50);
		rat(7002, DD, "MEAS", "2", "S", "W", 0, 0, 5, 5);
		period(7001, "2000-01-01 00:00:00", "2100-01-01 00:00:00", "W");
		// Type " " lists every rating of the DD.
		RatingKeyList keys = new RatingKeyList(new Parameter("00065"), new Parameter("00060"), dd, " ");

		// Labels read code, number, transport name and aging name; transport "S" shows as
		// "Satellite" and "E" below as "Datalogger".
		assertEquals(List.of("MEAS 2 Satellite   Working", "STGQ 1 * Working"), keys.getDisplayList());
		Rating stgq = keys.getRating("STGQ 1 * Working");
		assertEquals(7001, stgq.getRatId());
		// Index 2 is the third point, whose y is 50.
		assertEquals(50.0, ((LinearCurve) stgq.getCurve()).getDependentDblVa(2));
		assertEquals(7002, keys.getRatingFromList("MEAS", "2", "Satellite").getRatId());
		assertEquals(List.of("MEAS 2 Satellite   Working"),
			new RatingKeyList(null, new Parameter("00060"), dd, "MEAS").getDisplayList());
		rat(7003, DD, "MEAS", "6", "E", "W", 0, 0, 5, 5);
		// A new key list is built after inserting 7003 so that rating is in it.
		assertEquals(7003, new RatingKeyList(null, new Parameter("00060"), dd, "MEAS")
			.getRating("MEAS 6 Datalogger   Working").getRatId()); // picked by its label
	}

	@Test
	void keyListAndReadMissesAreNotFound() throws Exception
	{
		DataDescriptorVO dd = site(DD);
		Parameter gh = new Parameter("00065"), q = new Parameter("00060");
		// No ratings exist yet, so the key list itself throws.
		assertThrows(NoDataFoundException.class, () -> new RatingKeyList(gh, q, dd, " "));
		rat(7002, DD, "MEAS", "2", "S", "W", 0, 0, 5, 5);
		RatingKeyList keys = new RatingKeyList(gh, q, dd, " ");
		assertThrows(NoDataFoundException.class, () -> keys.getRatingFromList("MEAS", "2", "Telephone"));
		assertThrows(NoDataFoundException.class, () -> keys.getRating("STGQ 2 * Working"));
		// A Rating made without a code cannot read and throws a data-access error rather than
		// not-found.
		assertThrows(DataAccessException.class, () -> new Rating().read(dd, "MEAS", "2", "S"));
		// No MEAS 2 rating has transport "T".
		assertThrows(NoDataFoundException.class, () -> new Rating("MEAS", gh, q).read(dd, "MEAS", "2", "T"));
		Rating meas = new Rating("MEAS", gh, q);
		meas.read(dd, "MEAS", "2", "S");
		// Deleting 7002 makes the read by id below fail.
		meas.delete();
		assertThrows(NoDataFoundException.class, () -> new Rating("MEAS", gh, q).read(7002));
	}

	@Test
	void ratingSavesAndReadsBack() throws Exception
	{
		DataDescriptorVO dd = site(DD);
		Parameter gh = new Parameter("00065"), q = new Parameter("00060");
		Rating made = new Rating("STGQ", gh, q);
		made.setDataDescriptorVO(dd);
		made.setRatNo("3");
		made.setTransportCode(" ");
		made.setExpandCode("LOGX");
		LogCurve curve = (LogCurve) made.getCurve();
		curve.addPoint("1", "0");
		curve.addPoint("2", "10");
		curve.addPoint("4", "80");
		curve.addOffset("2", "0.5");
		curve.addOffset(" ", "1.5");
		made.setComment("new rating");
		// The saved rating gets its id, which the read below must match.
		made.save(false, false);

		Rating read = new Rating("STGQ", gh, q);
		// A null transport code is passed; rating STGQ 3 is found from the DD, code and number.
		read.read(dd, "STGQ", "3", null);
		assertEquals(made.getRatId(), read.getRatId());
		assertTrue(read.getCurve().equals(curve));
		assertEquals("new rating", read.getComment());

		LogCurve edited = (LogCurve) read.getCurve();
		// Index 2 removes the third point, (4, 80), before (5, 90) is added.
		edited.removePointAt(2);
		edited.addPoint("5", "90");
		read.setRatNo("4");
		read.setComment("edited");
		read.save(false, false);
		Rating again = new Rating("STGQ", gh, q);
		again.read(made.getRatId());
		// The number comes back trimmed, without the four-character padding.
		assertEquals("4", again.getRatNumber());
		assertEquals("edited", again.getComment());
		assertTrue(again.getCurve().equals(edited));
	}

	@Test
	void ratCodePicksParametersAndCurveLimit() throws Throwable
	{
		Parameter gh = new Parameter("00065"), q = new Parameter("00060");
		// code, input, computed, x below 0 allowed, y below 0 allowed, y must ascend
		Object[][] codes = { { "STGQ", "00065", "00060", true, false, true }, { "VELO", "00065", "00065", true, true, false },
			{ "STCO", "00065", "VCOEF", true, false, false }, { "STAR", "00065", "XAREA", true, false, true },
			{ "FALL", "00065", "SFALL", true, false, false }, { "FLFC", "SFALL", "FALFC", false, false, false },
			{ "PARM", "00065", "00060", true, true, false }, { "MEAS", "00060", "00060", true, true, false } };
		for (Object[] c : codes)
		{
			Rating r = new Rating((String) c[0], gh, q);
			// Codes are trimmed because they may come back padded.
			assertEquals(c[1], r.getInputParameter().getCode().trim(), (String) c[0]);
			assertEquals(c[2], r.getComputedParameter().getCode().trim(), (String) c[0]);
			r.setExpandCode("LINR");
			LinearCurve curve = (LinearCurve) r.getCurve();
			// True when the point is taken and false when it is refused with a
			// DataValidationException.
			assertEquals(c[3], accepts(() -> curve.addPoint("-1", "5")), (String) c[0]);
			assertEquals(c[4], accepts(() -> curve.addPoint("1", "-1")), (String) c[0]);
			curve.addPoint("2", "5");
			// (3, 4) after (2, 5) lowers y, so it is refused exactly when y must ascend.
			assertEquals(c[5], !accepts(() -> curve.addPoint("3", "4")), (String) c[0]);
		}
		// An unknown rating code is refused on construction.
		assertThrows(DataValidationException.class, () -> new Rating("XXXX", gh, q));
	}

	/**
	 * Only a DataValidationException counts as refusal; any other throwable reaches the caller.
	 */
	static boolean accepts(Executable e) throws Throwable
	{
		try
		{
			e.execute();
			return true;
		}
		catch (DataValidationException ex)
		{
			return false;
		}
	}

	@Test
	void editsOnlyWhileWorking() throws Exception
	{
		DataDescriptorVO dd = site(DD);
		Parameter gh = new Parameter("00065"), q = new Parameter("00060");
		// A Rating without a code refuses an expand code.
		assertThrows(DataValidationException.class, () -> new Rating().setExpandCode("LINR"));
		Rating work = new Rating("STGQ", gh, q);
		assertThrows(InvalidListItemException.class, () -> work.setDataAgingCode("Z"));
		assertThrows(InvalidListItemException.class, () -> work.setExpandCode("CUBE"));
		assertThrows(DataValidationException.class, () -> work.setRatNo("  "));
		// "I" is accepted as an aging code, unlike "Z" above.
		work.setDataAgingCode("I");
		rat(7004, DD, "STGQ", "5", " ", "A", 1, 0, 2, 10);
		Rating approved = new Rating("STGQ", gh, q);
		approved.read(7004);
		// Both the new rating with aging "I" and rating 7004 read with aging "A" refuse all seven
		// setters.
		for (Rating r : new Rating[] { work, approved })
			for (Executable e : List.<Executable>of(() -> r.setComment("x"), () -> r.setRatNo("6"), () -> r.setExpandCode("LINR"),
				() -> r.setTransportCode("S"), () -> r.setRatCode("VELO", gh, q), () -> r.setDataAgingCode("W"),
				() -> r.setCurve(null)))
				assertThrows(DataValidationException.class, e);
	}

	@Test
	void keysChangesAndCopyIn() throws Exception
	{
		DataDescriptorVO dd = site(DD);
		Parameter gh = new Parameter("00065"), q = new Parameter("00060");
		rat(7001, DD, "STGQ", "1", " ", "W", 1, 0, 2, 10, 3, 50);
		rat(7002, DD, "MEAS", "2", "S", "W", 0, 0, 5, 5);
		RatingKeyList keys = new RatingKeyList(gh, q, dd, " ");
		// The two reads of the same key give separate objects, so saving one leaves the other as
		// it was read.
		Rating older = keys.getRatingFromList("STGQ", "1", " "), newer = keys.getRatingFromList("STGQ", "1", " ");
		Rating meas = keys.getRatingFromList("MEAS", "2", "Satellite");
		assertTrue(older.equalsKey(newer));
		assertFalse(older.equalsKey(meas));
		assertFalse(older.changedFrom(newer));

		// Waits a few milliseconds so the save does not fall in the same millisecond as the
		// earlier read.
		Thread.sleep(5);
		newer.setComment("newer");
		newer.save(false, false);
		assertTrue(older.changedFrom(newer));
		older.copyIn(newer);
		assertEquals("newer", older.getComment());
		// A rating of another key cannot be copied in.
		assertThrows(DataValidationException.class, () -> older.copyIn(meas));

		Rating blank = new Rating();
		blank.copyIn(newer);
		assertTrue(blank.equalsKey(newer));
		assertEquals(newer.getDDId(), blank.getDDId());
		assertEquals("LINR", blank.getExpandCode());
		assertTrue(blank.getCurve().equals(newer.getCurve()));
		assertEquals("newer", blank.getComment());
		// The copy gets its own shift list, not the source's.
		assertNotSame(newer.getShifts(), blank.getShifts());
	}

	@Test
	void ratingDatesMergeByAgingCodeAndDecideWorkingStatus() throws Exception
	{
		DataDescriptorVO dd = site(DD);
		rat(7001, DD, "STGQ", "1", " ", "W", 1, 0, 2, 10);
		// The two "A" periods touch (2000-12-31 23:59:59 to 2001-01-01), so they merge into one
		// ending 2001-12-31, while the two "W" periods stay apart; that makes three.
		period(7001, "2000-01-01 00:00:00", "2000-12-31 23:59:59", "A");
		period(7001, "2001-01-01 00:00:00", "2001-12-31 00:00:00", "A");
		period(7001, "2002-01-01 00:00:00", "2010-01-01 00:00:00", "W");
		period(7001, "2012-01-01 00:00:00", "2020-01-01 00:00:00", "W");
		TestDb.exec("insert into curve_01 (curve_id, expand_cd) values (7010, 'LINR')");
		TestDb.exec("insert into desc_pt_01 values (7010, 1, 0, 0.1)");
		// Rating 7001 gets one shift from 2005 with its own one-point curve 7010.
		TestDb.exec("insert into shift_01 (rat_id, shift_start_dt, shift_nu, curve_id, data_aging_cd)"
			+ " values (7001, '2005-01-01', 1, 7010, 'W')");
		Rating r = new RatingKeyList(new Parameter("00065"), new Parameter("00060"), dd, "STGQ").getRatingFromList("STGQ", "1", " ");
		RatingDates dates = r.getRatingDates();
		assertEquals(3, dates.size());
		assertEquals(at("2001-12-31 00:00:00"), dates.getEndDateTimeInMillis(0));
		assertEquals("W", dates.getDataAgingCode(1));
		// 1999 is before every period, and 2011 lies in the gap between the "W" periods, so both
		// count as working; 2000 and 2001 fall in the "A" period.
		assertTrue(r.inWorkingStatus(at("1999-06-01 00:00:00")));
		assertFalse(r.inWorkingStatus(at("2000-06-01 00:00:00")));
		assertFalse(r.inWorkingStatus(at("2001-06-01 00:00:00")));
		assertTrue(r.inWorkingStatus(at("2005-06-01 00:00:00")));
		assertTrue(r.inWorkingStatus(at("2011-06-01 00:00:00")));
		r.read(7001); // read again: each period and shift once
		// The RatingDates object fetched before the read still holds three periods after it.
		assertEquals(3, dates.size());
		assertEquals(1, r.getShifts().size());
	}
}
