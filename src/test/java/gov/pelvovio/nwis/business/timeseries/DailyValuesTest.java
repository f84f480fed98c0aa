/*
 * Tests that DailyValuesList returns one entry per calendar day over the range asked for, filling
 * in days that have no stored row, and that DailyValueDAO lists the stat codes with data in a date
 * range. rows() stores three days under stat 00003 and one under 00001 and an approved aging
 * period Jan 3–31, 2020. It reads the DD once, and every test shares it.
 */
package gov.pelvovio.nwis.business.timeseries;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.timeseries.DailyValueDAO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Daily values of a DD and stat code, one entry per day with gaps filled. */
class DailyValuesTest
{
	static DataDescriptor dd;

	@BeforeAll
	static void rows() throws Exception
	{
		// Rows are removed children first: data, dv_01, dd_01, then location and site.
		TestDb.exec("DELETE FROM dv_data_01 WHERE dv_id BETWEEN 8300 AND 8301");
		TestDb.exec("DELETE FROM dv_01 WHERE dv_id BETWEEN 8300 AND 8301");
		TestDb.exec("DELETE FROM data_aging_01 WHERE dd_id = 8300");
		TestDb.exec("DELETE FROM dd_01 WHERE dd_id = 8300");
		TestDb.exec("DELETE FROM loc_01 WHERE loc_id = 8300");
		TestDb.exec("DELETE FROM sitefile_01 WHERE site_id = 8300");
		TestDb.exec("INSERT INTO sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg) VALUES ('USGS', '83000001', 8300, 'EST', 'Y')");
		TestDb.exec("INSERT INTO loc_01 (loc_id, site_id, loc_nu) VALUES (8300, 8300, 1)");
		TestDb.exec("INSERT INTO dd_01 (dd_id, loc_id, dd_nu, parm_cd) VALUES (8300, 8300, 1, '00060')");
		TestDb.exec("INSERT INTO dv_01 (dv_id, dd_id, stat_cd) VALUES (8300, 8300, '00003'), (8301, 8300, '00001')");
		String sql = "INSERT INTO dv_data_01 (dv_id, dv_dt, dv_va, dv_rmk_cd, dv_type_cd, data_aging_cd) VALUES (?, ?::date, ?, ?, ?, ?)";
		TestDb.exec(sql, 8300, "2020-01-01", 12.5, " ", "C", "W");
		TestDb.exec(sql, 8300, "2020-01-03", 40.0, "e", "E", "A");
		// A stored null value, which prints as "-" like a filled day but keeps its own codes.
		TestDb.exec(sql, 8300, "2020-01-04", null, " ", "C", "A");
		TestDb.exec(sql, 8301, "2020-02-01", 3.0, " ", "C", "W");
		// Filled days inside this period get aging code A and those outside get W, as the expected
		// strings show.
		TestDb.exec("INSERT INTO data_aging_01 (dd_id, data_aging_start_dt, data_aging_end_dt, data_aging_cd)"
			+ " VALUES (8300, '2020-01-03', '2020-01-31', 'A')");
		TestDb.connect();
		dd = new DataDescriptor();
		dd.read("USGS", "83000001", "1");
	}

	/**
	 * Builds one token per entry: date, ':', value or "-" for null, then the remark, type and
	 * aging codes run together, e.g. 20200103:40.0eEA.
	 */
	private static String days(DailyValuesList list)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.size(); i++)
			s.append(list.getISODvDate(i)).append(':').append(list.getDvValue(i).isNull() ? "-" : list.getDvValue(i).getValue())
				.append(list.getDvRemarkCode(i)).append(list.getDvTypeCode(i)).append(list.getDataAgingCode(i)).append(' ');
		return s.toString().trim();
	}

	@Test
	void readsDailyValuesWithGapsFilled() throws Exception
	{
		DailyValuesList list = new DailyValuesList(dd, "00003");
		list.read("20191231", "20200105");
		// Dec 31, Jan 2 and Jan 5 have no rows and come back null with a blank remark and type C;
		// Jan 5 lies in the approved period, so it gets A.
		assertEquals("20191231:- CW 20200101:12.5 CW 20200102:- CW 20200103:40.0eEA 20200104:- CA 20200105:- CA", days(list));
		// Without bounds the read covers only the stored days, Jan 1–4.
		list.read();
		assertEquals("20200101:12.5 CW 20200102:- CW 20200103:40.0eEA 20200104:- CA", days(list));
		assertEquals("20200101", list.getISOStartDate());
		assertEquals("20200104", list.getISOEndDate());
		assertEquals("2020-01-03", list.getXSDDvDate(2));
		// Blank bounds list every stat code of the DD, in order.
		assertEquals("[00001, 00003]", new DailyValueDAO().getStatCodes(dd.getDataDescriptorVO(), " ", " ").toString());
	}

	@Test
	void handlesEmptyRangesAndBadDates() throws Exception
	{
		DailyValuesList list = new DailyValuesList(dd, "00003");
		// A one-day range gives one filled entry.
		list.read("20200102", "20200102");
		assertEquals("20200102:- CW", days(list));
		list.read("20200201", "20200202");
		assertEquals("20200201:- CW 20200202:- CW", days(list));
		// A blank end date gives no entries and an empty start date.
		list.read("20200201", " ");
		assertEquals(0, list.size());
		assertEquals("", list.getISOStartDate());
		DailyValuesList other = new DailyValuesList(dd, "00008");
		other.read();
		assertEquals(0, other.size());
		// Dates must be yyyymmdd; a dashed date fails.
		assertThrows(DataAccessException.class, () -> list.read("2020-01-01", "20200105"));
		DailyValueDAO dao = new DailyValueDAO();
		// Only the Feb 1 row of 00001 falls in Jan 10–Mar 1; a blank start reaches back to Jan 1,
		// so up to Jan 4 only 00003 has data.
		assertEquals("[00001]", dao.getStatCodes(dd.getDataDescriptorVO(), "20200110", "20200301").toString());
		assertEquals("[00003]", dao.getStatCodes(dd.getDataDescriptorVO(), " ", "20200104").toString());
		assertEquals("[]", dao.getStatCodes(dd.getDataDescriptorVO(), "20210101", " ").toString());
	}
}
