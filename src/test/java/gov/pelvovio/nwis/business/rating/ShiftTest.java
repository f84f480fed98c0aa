/*
 * Tests reading, editing, ordering, merging and saving the shifts of one rating against database
 * rows that the test inserts itself. Each test builds the data descriptor and rating 7101 through
 * rating(), adds shift rows with shift(), and then works on the ShiftList of a freshly read Rating
 * from read(). make() fills in a new shift from a list but leaves placing it to the caller. After
 * each save the test reads again, so its checks look at what the database holds rather than at the
 * edited objects.
 */
package gov.pelvovio.nwis.business.rating;

import static gov.pelvovio.nwis.business.rating.RatingTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.dataAging.FilledDataAgingList;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Shifts on rows 7100-7199: rating 7101, working from 2002 on, approved in 2000-2001. */
class ShiftTest
{
	/**
	 * Data descriptor id passed to site() and rat() and used for the data aging row in
	 * isEditableAgainstDataAgingPeriods.
	 */
	static final int DD = 7100;
	/**
	 * Set by rating() and reused by read() and the ShiftList constructors, so every test calls
	 * rating() before anything else.
	 */
	Parameter gh, q;
	DataDescriptorVO dd;

	/** Makes the DD and rating 7101; returns the rating as read. */
	Rating rating() throws Exception
	{
		// site, rat and period come from the static import of RatingTest; the VO kept here is what
		// FilledDataAgingList.read takes later.
		dd = site(DD);
		gh = new Parameter("00065");
		q = new Parameter("00060");
		rat(7101, DD, "STGQ", "1", " ", "W", 1, 0, 2, 10, 3, 50);
		// A shift dated in 2000 falls in this approved span, which
		// shiftEditsRefusedOutsideWorkingPeriods relies on.
		period(7101, "2000-01-01 00:00:00", "2001-12-31 00:00:00", "A");
		period(7101, "2002-01-01 00:00:00", "2100-01-01 00:00:00", "W");
		return read();
	}

	Rating read() throws Exception
	{
		// A new Rating on every call makes each read go back to the database, so tests can compare
		// stored rows with the objects they edited.
		Rating r = new Rating("STGQ", gh, q);
		r.read(7101);
		return r;
	}

	/** Inserts shift number id - 7110 of rating 7101 with the curve id and the x,y pairs given (end may be null). */
	static void shift(int id, String start, String end, String aging, double... xy) throws Exception
	{
		// The curve row goes in before its points and the shift row, because both refer to its
		// curve_id.
		TestDb.exec("insert into curve_01 (curve_id, expand_cd) values (?, 'LINR')", id);
		// xy must hold an even count. Points are numbered from 1, so shift(7111, ..., 0, 0.1, 5,
		// 0.2) stores point 1 as (0, 0.1) and point 2 as (5, 0.2).
		for (int i = 0; i < xy.length; i += 2)
			TestDb.exec("insert into desc_pt_01 values (?, ?, ?, ?)", id, i / 2 + 1, xy[i], xy[i + 1]);
		// A null end is stored as SQL null, which the reader reports through isEndDateTimeNull.
		TestDb.exec("insert into shift_01 (rat_id, shift_start_dt, shift_end_dt, shift_nu, curve_id, data_aging_cd)"
			+ " values (7101, ?, ?, ?, ?, ?)", Timestamp.valueOf(start), end == null ? null : Timestamp.valueOf(end),
			id - 7110, id, aging);
	}

	/** A new shift of the list from start to end (yyyymmddhhmmss, end blank for none) through the x,y pairs. */
	static Shift make(ShiftList list, String start, String end, String comment, String... xy) throws Exception
	{
		// The shift is not yet a member of the list; tests place it with setShift or appendShift,
		// which is where the edit checks apply.
		Shift s = list.getNewShift();
		s.setStartDateTimeFromISOFormat(start);
		s.setEndDateTimeFromISOFormat(end);
		for (int i = 0; i < xy.length; i += 2)
			s.addShiftPoint(xy[i], xy[i + 1]);
		s.setComment(comment);
		return s;
	}

	@Test
	void shiftsReadEditSaveAndReadBack() throws Exception
	{
		// The January–June shift and the open one from July read back in start order, with the
		// open shift last.
		rating();
		shift(7111, "2020-01-01 00:00:00", "2020-06-01 00:00:00", "W", 0, 0.1, 5, 0.2);
		shift(7112, "2020-07-01 00:00:00", null, "W", 0, -0.1);
		TestDb.exec("insert into shift_cm_01 (shift_cm_id, shift_cm_tx) values (7121, 'old comment')");
		TestDb.exec("update shift_01 set shift_cm_id = 7121 where curve_id = 7112");
		ShiftList shifts = read().getShifts();
		assertEquals(2, shifts.size());
		// Index 1 is the second point, (5, 0.2).
		assertEquals(0.2, shifts.getShift(0).getDependentValueAt(1).getValue());
		assertTrue(shifts.getShift(1).isEndDateTimeNull());
		assertEquals("old comment", shifts.getShift(1).getComment());

		// June 10–20 lies between the two stored shifts, so setShift places it at index 1 and the
		// July shift moves to index 2.
		Shift added = make(shifts, "20200610120000", "20200620120000", "new shift", "1", "0.3", "4", "0.4");
		shifts.setShift(added);
		assertSame(added, shifts.getShift(1));
		assertSame(shifts.getShift(0), shifts.getPreviousShift(added));
		assertSame(shifts.getShift(2), shifts.getNextShift(added));
		assertNull(shifts.getPreviousShift(shifts.getShift(0)));
		assertNull(shifts.getNextShift(shifts.getShift(2)));
		shifts.setShift(read().getShifts().getShift(0)); // same start and modify time: no change
		assertEquals(3, shifts.size());
		// The July shift is now at index 2; its comment and start change only in memory until
		// save.
		shifts.getShift(2).setComment("new comment");
		shifts.getShift(2).setStartDateTimeFromISOFormat("20200705000000");
		// After the delete, save has two shifts to store: the added one and the edited July one.
		shifts.deleteShift(0);
		shifts.save();

		ShiftList back = read().getShifts();
		assertEquals(2, back.size());
		Shift first = back.getShift(0);
		// Compared by time in millis because the read-back shift is a different object from added.
		assertEquals(added.getStartDateTimeInMillis(), first.getStartDateTimeInMillis());
		assertEquals(added.getEndDateTimeInMillis(), first.getEndDateTimeInMillis());
		assertEquals(2, first.size());
		assertEquals(0.4, first.getDependentValueAt(1).getValue());
		assertEquals("new shift", first.getComment());
		assertEquals("new comment", back.getShift(1).getComment());
		assertEquals(shifts.getShift(2).getStartDateTimeInMillis(), back.getShift(1).getStartDateTimeInMillis());
	}

	@Test
	void ratingSavesItsShiftsWhenAsked() throws Exception
	{
		Rating r = rating();
		ShiftList shifts = r.getShifts();
		shifts.appendShift(make(shifts, "20200101000000", " ", "with the rating", "0", "0.1"));
		// With the first flag false the rating is saved without its shifts, so a fresh read finds
		// none.
		r.save(false, false);
		assertEquals(0, read().getShifts().size());
		r.save(true, false);
		assertEquals("with the rating", read().getShifts().getShift(0).getComment());
		// A shift without points fails as DataAccessException through Rating.save, whereas
		// ShiftList.save refuses the same case with DataValidationException in
		// shiftEditsRefusedOutsideWorkingPeriods.
		shifts.appendShift(make(shifts, "20210101000000", " ", "no points"));
		assertThrows(DataAccessException.class, () -> r.save(true, false));
	}

	@Test
	void shiftEditsRefusedOutsideWorkingPeriods() throws Exception
	{
		rating();
		// Aging code A; every edit aimed at this shift below is refused even though 2003 lies in
		// the working period.
		shift(7113, "2003-01-01 00:00:00", "2003-02-01 00:00:00", "A", 0, 0.1);
		ShiftList shifts = read().getShifts();
		Shift approved = shifts.getShift(0);
		Shift inApproved = make(shifts, "20000601000000", " ", "x", "0", "0.1");
		// Shares the approved shift's start time.
		Shift sameStart = make(shifts, approved.getISOLocalStartDateTime(), " ", "x", "0", "0.1");
		for (Executable e : List.<Executable>of(() -> shifts.setShift(inApproved), () -> shifts.appendShift(inApproved),
			() -> shifts.setShift(sameStart), () -> shifts.deleteShift(0), () -> approved.setComment("x"),
			() -> approved.addShiftPoint("1", "1"), () -> approved.setEndDateTimeFromISOFormat(" ")))
			assertThrows(DataValidationException.class, e);
		// None of the refused calls changed the list.
		assertEquals(1, shifts.size());

		// Three points are accepted; a fourth is refused, and so is sequence number 0.
		Shift full = make(shifts, "20050101000000", " ", "x", "0", "0", "1", "1", "2", "2");
		assertThrows(DataValidationException.class, () -> full.addShiftPoint("3", "3"));
		assertThrows(DataValidationException.class, () -> full.setSequenceNumber(0));
		shifts.appendShift(make(shifts, "20060101000000", " ", "no points"));
		// A pointless shift passes appendShift but is refused at save.
		assertThrows(DataValidationException.class, shifts::save);
	}

	@Test
	void copyInMergesListsAndChecksDates() throws Exception
	{
		Rating r = rating();
		shift(7111, "2020-01-01 00:00:00", "2020-02-01 00:00:00", "W", 0, 0.1);
		shift(7112, "2020-03-01 00:00:00", "2020-04-01 00:00:00", "W", 0, 0.2);
		shift(7113, "2020-05-01 00:00:00", null, "W", 0, 0.3);
		ShiftList old = read().getShifts(), incoming = new ShiftList(r, gh);
		// Same start as stored shift 0, so copyIn updates that shift and its end moves from Feb 1
		// to Feb 15.
		incoming.appendShift(make(incoming, old.getShift(0).getISOLocalStartDateTime(), "20200215000000", "changed", "0", "0.5"));
		incoming.appendShift(make(incoming, "20200220000000", "20200225000000", "inserted", "0", "0.6"));
		incoming.appendShift(make(incoming, "20200601000000", " ", "appended", "0", "0.7"));
		// An aging list that has read no DD makes copyIn throw, while a null aging list lets the
		// merge run.
		assertThrows(DataValidationException.class, () -> old.copyIn(incoming, new FilledDataAgingList(), null));
		assertTrue(old.copyIn(incoming, null, null));
		assertEquals(5, old.size());
		assertEquals("changed", old.getShift(0).getComment());
		assertEquals(incoming.getShift(0).getEndDateTimeInMillis(), old.getShift(0).getEndDateTimeInMillis());
		// Merged order is by start: changed Jan, inserted Feb 20, then the March and May shifts,
		// which incoming lacks and which are marked for delete and kept until save, then appended
		// June.
		assertEquals(List.of(false, false, true, true, false),
			List.of(old.getShift(0).getDelete(), old.getShift(1).getDelete(), old.getShift(2).getDelete(),
				old.getShift(3).getDelete(), old.getShift(4).getDelete()));
		assertEquals(5, old.getShift(4).getSequenceNumber());
		old.save();
		ShiftList back = read().getShifts();
		// The two marked shifts are removed on save: 5 - 2 = 3.
		assertEquals(3, back.size());
		assertEquals("appended", back.getShift(2).getComment());
		assertEquals(0.5, back.getShift(0).getDependentValueAt(0).getValue());

		ShiftList crossing = new ShiftList(r, gh);
		// Ends Feb 25, past the Feb 20 start of the next shift, so copyIn refuses the overlap.
		crossing.appendShift(make(crossing, back.getShift(0).getISOLocalStartDateTime(), "20200225000000", "long", "0", "0.5"));
		crossing.appendShift(make(crossing, back.getShift(1).getISOLocalStartDateTime(), " ", "later", "0", "0.5"));
		assertThrows(DataValidationException.class, () -> back.copyIn(crossing, null, null));
	}

	@Test
	void isEditableAgainstDataAgingPeriods() throws Exception
	{
		Rating r = rating();
		// Marks 2019 approved for DD, although the rating itself is working in 2019.
		TestDb.exec("insert into data_aging_01 (dd_id, data_aging_start_dt, data_aging_end_dt, data_aging_cd)"
			+ " values (?, '2019-01-01', '2019-12-31', 'A')", DD);
		shift(7111, "2019-06-01 00:00:00", "2019-07-01 00:00:00", "W", 0, 0.1);
		shift(7112, "2020-02-01 00:00:00", null, "W", 0, 0.2);
		FilledDataAgingList aging = new FilledDataAgingList();
		aging.read(dd);
		ShiftList shifts = read().getShifts();
		// Each case is start, end and expected result; a start in 2019, an end in 2019 and an open
		// end from 2018 all reach the approved year, and only Jun–Sep 2018 and Aug 2020 stay clear
		// of it.
		Object[][] cases = { { "20190801000000", " ", false }, { "20180601000000", "20190301000000", false },
			{ "20180601000000", " ", false }, { "20180601000000", "20180901000000", true }, { "20200801000000", " ", true } };
		for (Object[] c : cases)
			assertEquals(c[2], shifts.isEditable(make(shifts, (String) c[0], (String) c[1], "x"), false, false, aging),
				c[0] + "-" + c[1]);
		assertTrue(shifts.isEditable(shifts.getShift(0), false, false, null));
		assertFalse(shifts.isEditable(shifts.getShift(0), true, false, aging));

		Vector<String> errors = new Vector<>();
		// Merging an empty list would delete both shifts; the 2019 one is kept and reported in
		// errors, and the 2020 one is marked for delete.
		assertTrue(shifts.copyIn(new ShiftList(r, gh), aging, errors));
		assertEquals(1, errors.size());
		assertFalse(shifts.getShift(0).getDelete());
		assertTrue(shifts.getShift(1).getDelete());

		shift(7114, "2018-06-01 00:00:00", "2018-09-01 00:00:00", "W", 0, 0.3);
		ShiftList longer = read().getShifts();
		longer.getShift(0).setEndDateTimeFromISOFormat("20190301000000"); // into the approved 2019
		// The later modify time makes copyIn handle this copy as an update, as the error text
		// below shows.
		longer.getShift(0).setModifyDateTimeFromISOFormat("20300101000000");
		// The reused errors vector ends up holding only this one message, so the earlier entry is
		// gone when copyIn returns.
		assertFalse(read().getShifts().copyIn(longer, aging, errors));
		assertEquals(List.of("Update of shift starting " + longer.getShift(0).getISOLocalStartDateTime()), errors);
	}
}
