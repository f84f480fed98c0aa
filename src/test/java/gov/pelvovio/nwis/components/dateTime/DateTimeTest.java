/*
 * Exercises the NWIS date classes against the shared ParseDateFormat singleton and the
 * database-backed datum and DST lists. Dates are parsed, formatted, added to, compared and
 * rejected, and date-times are converted between time datums. SiteTimeZone is checked against
 * java.time's America/New_York on both sides of several DST changes. Tests that change the active
 * date format restore "mm dd yyyy" in finally, because later tests parse with it.
 */
package gov.pelvovio.nwis.components.dateTime;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.reflist.ReflistTest;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** NWIS dates, date-times, time datums and site time zones with DST. */
class DateTimeTest
{
	/**
	 * One format object is shared by every date, so setting it here changes how all later dates
	 * parse and format.
	 */
	private static final ParseDateFormat FORMAT = ParseDateFormat.instance();

	/**
	 * Returns the message of the exception that the call must throw, so tests can compare exact
	 * wording.
	 */
	private static String message(Executable call)
	{
		return assertThrows(Exception.class, call::run).getMessage();
	}

	private interface Executable
	{
		void run() throws Exception;
	}

	@Test
	void everyDateFormatFamilyParsesAndFormatsDatesAndTimes() throws Exception
	{
		// Datum codes such as UTC are checked against a reference list, so the database connection
		// is opened first.
		TestDb.connect();
		// Formats without separators take a 14-digit date-time with no colons, as
		// "03152024143005".
		String[][] families = { // format, a date, a date-time in the output format
			{"mmddyyyy", "03152024", "03152024143005"},
			{"mm dd yyyy", "03 15 2024", "03 15 2024 14:30:05"},
			{"mm/dd/yyyy", "03/15/2024", "03/15/2024 14:30:05"},
			{"mm-dd-yyyy", "03-15-2024", "03-15-2024 14:30:05"},
			{"MMM dd yyyy", "Mar 15 2024", "Mar 15 2024 14:30:05"},
			{"yyyymmdd", "20240315", "20240315143005"},
			{"yyyy mm dd", "2024 03 15", "2024 03 15 14:30:05"},
			{"yyyy.mm.dd", "2024.03.15", "2024.03.15 14:30:05"},
			{"yyyy_mm_dd", "2024_03_15", "2024_03_15 14:30:05"},
			{"dd-MMM-yyyy", "15-Mar-2024", "15-Mar-2024 14:30:05"}};
		try
		{
			for (String[] family : families)
			{
				FORMAT.setDateFormat(family[0]);
				FullDate date = new FullDate();
				date.setDate(family[1]);
				// Whatever the format, getISODt gives yyyymmdd, and formatting gives back the text
				// that was parsed.
				assertEquals("20240315", date.getISODt(), family[0]);
				assertEquals(family[1], date.getFormattedDate(), family[0]);
				FullDateTime dateTime = new FullDateTime();
				dateTime.setDate(family[2], "UTC");
				assertEquals(family[2], dateTime.getFormattedDateUtc(), family[0]);
				assertEquals("20240315143005 UTC", dateTime.getISOLocalDateTime(), family[0]);
			}
			// Day-first with slashes is not one of the accepted families, and the message quotes
			// the format.
			assertEquals("dd/mm/yyyy is not a valid date format", message(() -> FORMAT.setDateFormat("dd/mm/yyyy")));
		}
		finally
		{
			FORMAT.setDateFormat("mm dd yyyy");
		}
	}

	@Test
	void datesAddCompareAndRejectBadInput() throws Exception
	{
		PartialDate month = new PartialDate();
		// Month and year only, with a one-digit month, gives month accuracy 'M'.
		month.setDate("3 2024");
		assertEquals('M', month.getDateAccuracy());
		// March 2024 plus 10 months rolls into the next year, giving 01 2025.
		month.add(Calendar.MONTH, 10);
		assertEquals("01 2025", month.getFormattedDate());
		// Day arithmetic needs day accuracy, so a date held only to the month refuses it.
		assertTrue(message(() -> month.add(Calendar.DAY_OF_MONTH, 1)).contains("less accuracy"));
		FullDate jan31 = new FullDate(), mar1 = new FullDate();
		jan31.setDate("01 31 2024");
		mar1.setDate("03 01 2024");
		// January 31 plus one month clamps to the last day of February, the 29th in the leap year
		// 2024.
		jan31.add(Calendar.MONTH, 1);
		assertEquals("02 29 2024", jan31.getFormattedDate());
		assertEquals(-1, jan31.compareTo(mar1));
		assertEquals(1, mar1.compareTo(jan31));
		// The difference is this date minus the argument: February 29 to March 1 is one day, so
		// -86,400,000 ms.
		assertEquals(-86400000L, jan31.getTimeDifference(mar1));
		assertThrows(IllegalArgumentException.class, () -> mar1.add(Calendar.HOUR_OF_DAY, 1));
		FullDate bad = new FullDate();
		assertEquals("Illegal date entry, a partial date is not allowed, the full date must be supplied!",
			message(() -> bad.setDate("03 2024")));
		assertEquals("Illegal date entry, for a Full date, time cannot be specified", message(() -> bad.setDate("03 15 2024 14:30")));
		// 1900 is divisible by 100 but not by 400, so it is not a leap year and February has 28
		// days.
		assertEquals("The day 29, is invalid because it is greater then the number of days in this month!",
			message(() -> bad.setDate("02 29 1900")));
		assertEquals("The month 13, is invalid because it is greater then 12", message(() -> bad.setDate("13 01 2024")));
		assertEquals("The Hour  24, is invalid because it is greater then 24!", message(() -> new PartialDate().setDate("03 15 2024 24:00")));
		assertEquals("A valid format was not found for 2024-03-15", message(() -> bad.setDate("2024-03-15")));
		Vector<String> messages = new Vector<>();
		// An unset mandatory date fails validation and adds a message prefixed with the given
		// label.
		assertFalse(bad.validate("Start", messages));
		assertTrue(messages.contains("Start: the date is mandatory and must be specified!"), messages.toString());
	}

	@Test
	void unsetAndBlankDatesAreNullAndPartialDatesFormatWithoutALeadingDelimiter() throws Exception
	{
		// An early date to compare with, which an unset date still sorts below.
		FullDate before1900 = new FullDate();
		before1900.setDate("07 04 1876");
		for (NWISDate date : new NWISDate[] {new FullDate(), new PartialDate(), new PartialDateTime()})
		{
			NWISDate unset = date.clone();
			// An unset date formats as a single space and fails validation while null is not
			// allowed.
			assertEquals(" ", date.getFormattedDate());
			assertFalse(date.validate("Start", new Vector<>()));
			date.setDateUtc("03 15 2024");
			// Only once null is allowed does a blank reset leave the date valid, and the date then
			// equals its unset clone.
			date.setNullIsValid(true);
			date.setDateUtc(" "); // what JDateEntryField hands on for a blank field
			assertTrue(date.isNull() && date.getValidForInput(), date.getClass().getName());
			assertEquals(unset, date, date.getClass().getName());
			assertEquals(-1, date.compareTo(before1900), date.getClass().getName());
		}
		PartialDate partial = new PartialDate();
		try
		{
			FORMAT.setDateFormat("dd-MMM-yyyy");
			// A partial date in a day-month-year format drops the day and its delimiter, and that
			// text parses back at month accuracy.
			partial.setDate("Mar-2021");
			assertEquals("Mar-2021", partial.getFormattedDate());
			partial.setDate(partial.getFormattedDate());
			assertEquals('M', partial.getDateAccuracy());
		}
		finally
		{
			FORMAT.setDateFormat("mm dd yyyy");
		}
	}

	@Test
	void dateTimesConvertBetweenTimeDatums() throws Exception
	{
		TestDb.connect();
		FullDateTime noon = new FullDateTime();
		noon.setDate("07 01 2024 12:00:00", "EDT");
		// EDT is UTC-4 and PST is UTC-8, so 12:00 EDT is 16:00 UTC and 08:00 PST; the original
		// datum is kept for display.
		assertEquals("07 01 2024 16:00:00 UTC", noon.getDateTime("UTC"));
		assertEquals("07 01 2024 08:00:00 PST", noon.getDateTime("PST"));
		assertEquals("07 01 2024 12:00:00 EDT", noon.getOriginalDateTime(true));
		FullDateTime fromIso = new FullDateTime();
		// ISO input is yyyymmddHHmmss followed by the datum, and it gives a date-time equal to the
		// one parsed from display text.
		fromIso.setDateFromISO("20240701120000 EDT");
		assertEquals(noon, fromIso);
		PartialDateTime hour = new PartialDateTime();
		hour.setDate("07 01 2024 12", "UTC");
		// An hour-only date-time refuses minute arithmetic and formats without minutes, so 12 UTC
		// becomes 07 EST.
		assertEquals('h', hour.getDateAccuracy());
		assertThrows(IllegalArgumentException.class, () -> hour.add(Calendar.MINUTE, 90));
		assertEquals("07 01 2024 07 EST", hour.getDateTime("EST"));
		assertEquals("XYZ is not a valid reference list item!", message(() -> noon.setDate("07 01 2024 12:00:00", "XYZ")));
		assertEquals("XYZ is not a valid reference list item!", message(() -> fromIso.setDateFromISO("20240701120000 XYZ")));
		assertFalse(fromIso.getValidForInput());
		assertEquals("Illegal date/time entry, for a Full date-time, time must be specified at least to the minute",
			message(() -> new FullDateTime().setDate("07 01 2024")));
	}

	@Test
	void siteTimeZoneGivesTheLocalDatumOnBothSidesOfEachDstChange() throws Exception
	{
		TestDb.connect();
		// With the second argument true the zone moves to EDT in summer, and with false it stays
		// on EST.
		SiteTimeZone est = SiteTimeZone.instance("EST", true);
		DateTimeFormatter local = DateTimeFormatter.ofPattern("MM dd yyyy HH:mm:ss");
		// UTC instants of DST changes: spring changes fall at 07:00Z (2:00 EST) and fall changes
		// at 06:00Z (2:00 EDT).
		String[] changes = {"1970-04-26T07:00:00Z", "1970-10-25T06:00:00Z", "1990-04-01T07:00:00Z",
			"1990-10-28T06:00:00Z", "2024-03-10T07:00:00Z", "2024-11-03T06:00:00Z"};
		for (String change : changes)
			for (long millis : new long[] {Instant.parse(change).toEpochMilli() - 1000, Instant.parse(change).toEpochMilli()})
			{
				ZonedDateTime newYork = Instant.ofEpochMilli(millis).atZone(ZoneId.of("America/New_York"));
				// An offset of -14400 seconds is UTC-4, EDT; any other offset here is EST.
				String datum = newYork.getOffset().getTotalSeconds() == -14400 ? "EDT" : "EST";
				FullDateTime dateTime = new FullDateTime();
				dateTime.setDate(millis, est);
				assertEquals(local.format(newYork) + " " + datum, dateTime.getLocalDateTime());
			}
		// For 01:30 on March 10 the datum is still EST, so +5 h gives 06:30Z. At 03:30, after the
		// skipped hour, it is EDT, so +4 h gives 07:30Z. On November 3, 00:30 EDT is 04:30Z, and
		// 02:30 falls after the fall-back, in EST, giving 07:30Z.
		String[][] localToUtc = {{"03 10 2024 01:30:00", "2024-03-10T06:30:00Z", "EST"},
			{"03 10 2024 03:30:00", "2024-03-10T07:30:00Z", "EDT"},
			{"11 03 2024 00:30:00", "2024-11-03T04:30:00Z", "EDT"},
			{"11 03 2024 02:30:00", "2024-11-03T07:30:00Z", "EST"}};
		FullDateTime dateTime = new FullDateTime();
		// With a site zone set, setDate without a datum picks the datum from the site's DST rules.
		dateTime.setSiteTimeZone(est);
		for (String[] row : localToUtc)
		{
			dateTime.setDate(row[0]);
			assertEquals(row[1], Instant.ofEpochMilli(dateTime.getTimeInMillis()).toString(), row[0]);
			assertEquals(row[2], dateTime.getOriginalTimeDatumCode(), row[0]);
		}
		// Stored readings, as the DAOs give them, take the datum of their own instant near a change too.
		String[][] isoToUtc = {{"20210314033000", "2021-03-14T07:30:00Z"}, {"20211107030000", "2021-11-07T08:00:00Z"}};
		for (String[] row : isoToUtc)
		{
			dateTime.setDateFromISO(row[0], est);
			assertEquals(row[1], Instant.ofEpochMilli(dateTime.getTimeInMillis()).toString(), row[0]);
		}
		// With DST off, one second before the 2024 November change is still EST, while New York is
		// then on EDT.
		assertEquals("EST", SiteTimeZone.instance("EST", false).getLocalTimeCode(Instant.parse(changes[5]).toEpochMilli() - 1000));
		assertEquals("UTC", SiteTimeZone.instance("UTC", true).getLocalTimeCode(0L));
	}

	/** In a fresh class loader, so DSTPeriodList reads the period this test adds. */
	public static class SecondSundayPeriod
	{
		public static String run() throws Exception
		{
			Class.forName("org.postgresql.Driver"); // the driver for this class loader
			TestDb.connect();
			SiteTimeZone est = SiteTimeZone.instance("EST", true);
			StringBuilder codes = new StringBuilder();
			for (int month : new int[] {3, 11})
			{
				// The second Sunday of March and of November in year 10005.
				LocalDate day = LocalDate.of(10005, month, 1).with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.SUNDAY));
				// Both changes are at 2:00 local time, 07:00Z in March and 06:00Z in November; the
				// code is taken one second before and at each change.
				long change = day.atTime(month == 3 ? 7 : 6, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
				codes.append(est.getLocalTimeCode(change - 1000)).append(' ').append(est.getLocalTimeCode(change)).append(' ');
			}
			NWISDataBase.instance().disconnect();
			return codes.toString().trim();
		}
	}

	@Test
	void dstPeriodEndingOnTheSecondSundayEndsThen() throws Exception
	{
		// Clears year 10005 before and after, so a rerun or another test never sees a leftover
		// period.
		TestDb.exec("DELETE FROM nwis.dst_period WHERE dst_start_yr = 10005");
		TestDb.exec("INSERT INTO nwis.dst_period VALUES (10005, 3, '2NDSUN', 10005, 11, '2NDSUN')");
		try
		{
			// EST then EDT at the March change, then EDT then EST at the November one, so the
			// period ends on its second Sunday.
			assertEquals("EST EDT EDT EST", ReflistTest.runFresh(SecondSundayPeriod.class));
		}
		finally
		{
			TestDb.exec("DELETE FROM nwis.dst_period WHERE dst_start_yr = 10005");
		}
	}
}
