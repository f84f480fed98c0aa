/*
 * Sets up one site with two DDs, DD 2 holding two stored aging periods and DD 3 none, and compares
 * how DataAgingList and FilledDataAgingList present them. list() turns each period into one string
 * for comparison. The filled list fills the gaps before, between and after the stored periods with
 * working W periods, while the stored list holds only the rows and throws NoDataFoundException for
 * a time in a gap.
 */
package gov.pelvovio.nwis.business.dataAging;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataAging.DataAgingDAO;
import gov.pelvovio.nwis.dataTier.dataAging.DataAgingVO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The aging periods of a DD, as stored and gap-filled (what TestDataAgingList lists). */
class DataAgingTest
{
	@BeforeAll
	static void rows() throws Exception
	{
		// Rows are deleted from the aging rows up to the site and then inserted again, so the
		// class can rerun on a database left by an earlier run.
		TestDb.exec("DELETE FROM data_aging_01 WHERE dd_id BETWEEN 8100 AND 8101");
		TestDb.exec("DELETE FROM dd_01 WHERE dd_id BETWEEN 8100 AND 8101");
		TestDb.exec("DELETE FROM loc_01 WHERE loc_id = 8100");
		TestDb.exec("DELETE FROM sitefile_01 WHERE site_id = 8100");
		TestDb.exec("INSERT INTO sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg) VALUES ('USGS', '88110553', 8100, 'EST', 'Y')");
		TestDb.exec("INSERT INTO loc_01 (loc_id, site_id, loc_nu) VALUES (8100, 8100, 1)");
		TestDb.exec("INSERT INTO dd_01 (dd_id, loc_id, dd_nu, parm_cd) VALUES (8100, 8100, 2, '00065'), (8101, 8100, 3, '00065')");
		String sql = "INSERT INTO data_aging_01 (dd_id, data_aging_start_dt, data_aging_end_dt, data_aging_cd,"
			+ " data_aging_review_usr_nm, data_aging_aprv_usr_nm) VALUES (8100, ?::date, ?::date, ?, ?, ?)";
		TestDb.exec(sql, "2020-01-01", "2020-03-31", "A", "rev1", "apr1");
		TestDb.exec(sql, "2020-05-01", "2020-06-30", "I", "rev2", null);
	}

	static DataDescriptorVO dd(String ddNumber) throws Exception
	{
		// Reading a DataDescriptor needs the connection, so dd connects before each read.
		TestDb.connect();
		DataDescriptor dd = new DataDescriptor();
		dd.read("USGS", "88110553", ddNumber);
		return dd.getDataDescriptorVO();
	}

	static String list(DataAgingList list) throws Exception
	{
		StringBuilder s = new StringBuilder();
		// Each entry shows its start date, its end date-time with zone, its aging code, the two
		// user names, and " w" when it is working.
		for (int i = 0; i < list.size(); i++)
			s.append(list.getStartDate(i).getFormattedDate("yyyymmdd")).append(' ')
				.append(list.getEndDateTime(i).getISOLocalDateTime()).append(' ').append(list.getDataAgingCode(i))
				.append(list.getInReviewUserName(i)).append(list.getApprovedUserName(i)).append(list.isWorking(i) ? " w|" : "|");
		return s.toString();
	}

	@Test
	void listsFilledAgingPeriods() throws Exception
	{
		FilledDataAgingList filled = new FilledDataAgingList();
		filled.read(dd("2"));
		// Stored periods end at 23:59:59 on their last day, in the zone in force then, EDT after
		// March; the filled gaps begin in 1800, the last one runs to 2382, and both of those show
		// EST.
		assertEquals("18000101 20191231235959 EST W   w|20200101 20200331235959 EDT Arev1apr1|"
			+ "20200401 20200430235959 EDT W   w|20200501 20200630235959 EDT Irev2|"
			+ "20200701 23821231235959 EST W   w|", list(filled));
		assertEquals("20200101000000 EST", filled.getStartDateTime(1).getISOLocalDateTime());
		// Entry 1 is the first stored period and has a review time; entry 2 is the April gap and
		// has no approval time.
		assertFalse(filled.getInReviewDateTime(1).isNull());
		assertTrue(filled.getApprovedDateTime(2).isNull());

		// a range ending the day after the last period still covers that day
		StringBuilder range = new StringBuilder();
		// readListFill clips the gaps to the range 20200401 to 20200701, so the last gap is the
		// single day of 1 July.
		for (DataAgingVO vo : new DataAgingDAO().readListFill(dd("2"), "20200401", "20200701"))
			range.append(vo.getStartDate().getISODt()).append('-').append(vo.getEndDate().getISODt()).append(vo.getCode()).append(' ');
		assertEquals("20200401-20200430W 20200501-20200630I 20200701-20200701W ", range.toString());
	}

	@Test
	void findsThePeriodOfATime() throws Exception
	{
		DataAgingList stored = new DataAgingList();
		stored.read(dd("2"));
		assertEquals("20200101 20200331235959 EDT Arev1apr1|20200501 20200630235959 EDT Irev2|", list(stored));
		assertTrue(stored.isNotWorking(0));
		FullDateTime t = new FullDateTime();
		// t is 31 March 23:59:59 site time, the last second of period 0; 30 days plus one second
		// later is 1 May 00:00:00, inside period 1; one second after t falls in the April gap.
		t.setDateFromISO("20200331235959", stored.getDataDescriptorVO().getSiteTimeZone());
		assertEquals(0, stored.getAgingPeriod(t.getTimeInMillis()));
		assertEquals(1, stored.getAgingPeriod(t.getTimeInMillis() + 30 * 86400000L + 1000));
		long gap = t.getTimeInMillis() + 1000;
		assertThrows(NoDataFoundException.class, () -> stored.getAgingPeriod(gap));

		FilledDataAgingList none = new FilledDataAgingList();
		none.read(dd("3"));
		// DD 3 has no rows, so the filled list is one working period over the whole range, the
		// stored list is empty, and any time throws.
		assertEquals("18000101 23821231235959 EST W   w|", list(none));
		stored.read(dd("3"));
		assertEquals(0, stored.size());
		assertThrows(NoDataFoundException.class, () -> stored.getAgingPeriod(gap));
	}
}
