/*
 * Reads the discharge measurements of site 8500 and checks their fields, the filtered lists and
 * the choice between the two discharge values. Setup inserts five measurements, one numbered
 * 999990; readCount counts all five, while readList returns four, so that measurement never
 * appears in the lists. MISSING marks an empty value. When inside gage height is missing the stage
 * comes from outside gage height, and a discharge asked for by a code whose value is missing
 * throws not-found. The site is read once in setup and shared by both tests.
 */
package gov.pelvovio.nwis.business.measFile;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.site.SiteDAO;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The discharge measurements of a site, read and filtered. */
class MeasFileTest
{
	/**
	 * Stored in place of an empty gage height or discharge; measurement 4 has both gage heights
	 * set to it, so its stage is null.
	 */
	static final double MISSING = -1.0e38;
	static SiteVO site;

	/**
	 * Every row shares site 8500, time 1200, party, method 1, quality 'G', base-flow code '2',
	 * width, area, velocity and a 1.5 gage-height-change duration; only number, date, gage
	 * heights, discharges and control code vary.
	 */
	static void meas(String no, String date, double igh, double ogh, double q1, double q2, int control) throws Exception
	{
		TestDb.exec("INSERT INTO meas_file_01 (site_id, meas_file_no, meas_file_dt, meas_file_tm, meas_file_party_tx, meas_file_cd,"
			+ " meas_file_igh_va, meas_file_ogh_va, meas_file_q_1_va, meas_file_q_2_va, meas_file_qual_cd, meas_file_cntrl_cond_cd,"
			+ " meas_file_wdth_va, meas_file_area_va, meas_file_vel_va, meas_file_gage_ht_ch_du, meas_file_base_flw_cd, meas_file_cm_tx)"
			+ " VALUES (8500, ?, ?, '1200', 'AB/CD', 1, ?, ?, ?, ?, 'G', ?, 20.0, 45.5, 2.2, 1.5, '2', ?)",
			no, date, igh, ogh, q1, q2, control, "meas " + no);
	}

	@BeforeAll
	static void rows() throws Exception
	{
		TestDb.exec("DELETE FROM meas_file_01 WHERE site_id = 8500");
		TestDb.exec("DELETE FROM sitefile_01 WHERE site_id = 8500");
		// Agency and site number here are what SiteDAO.read looks up below.
		TestDb.exec("INSERT INTO sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg) VALUES ('USGS', '85000001', 8500, 'EST', 'Y')");
		meas("1", "20200110", 2.5, MISSING, 100, 110, 2);
		meas("2", "20200215", MISSING, 1.8, MISSING, 50, 5);
		meas("3", "20200320", 3.1, MISSING, 300, MISSING, 1);
		meas("4", "20200401", MISSING, MISSING, 20, MISSING, 1);
		meas("999990", "20200402", 3.0, MISSING, 30, MISSING, 1);
		TestDb.connect();
		site = new SiteDAO().read("USGS", "85000001");
	}

	/**
	 * Joins the trimmed measurement numbers, so "13" means measurements 1 and 3.
	 */
	static String numbers(Vector<MeasFile> list)
	{
		StringBuilder s = new StringBuilder();
		for (MeasFile m : list)
			s.append(m.getNumber().trim());
		return s.toString();
	}

	static Vector<String> excluded(String... codes)
	{
		Vector<String> v = new Vector<String>();
		for (String c : codes) v.add(c);
		return v;
	}

	@Test
	void readsAndFiltersMeasurements() throws Exception
	{
		MeasFileList list = new MeasFileList();
		assertEquals(5, list.readCount(8500));
		list.readList(site);
		assertEquals(4, list.size());
		MeasFile first = list.elementAt(0);
		assertEquals("20200110", first.getCharDate());
		assertEquals(2.5, first.getStage().getValue());
		assertEquals(100.0, first.getDischarge("FRST").getValue());
		// Control code 2 reads back as "LGDB", method 1 as "WADING" and base-flow code '2' as
		// "BASE".
		assertEquals("LGDB", first.getControlConditionCode());
		assertEquals("WADING", first.getMethodCode());
		assertEquals("BASE", first.getBaseFlowCode());
		assertEquals("AB/CD", first.getPartyText());
		assertEquals("meas 1", first.getComment());
		// The stored 1.5 comes back as 5400, which is 1.5 × 3600.
		assertEquals(5400, first.getStageDiffDuration());
		assertEquals(45.5, first.getArea().getValue());
		// The most negative double as the minimum discharge lets every value pass.
		double noMin = -Double.MAX_VALUE;
		Vector<String> ice = excluded("SICE", "CICE");
		assertEquals("1", numbers(list.getFilteredList(false, "20200101", "20200228", noMin, "FRST", ice)));
		assertEquals("13", numbers(list.getFilteredList(false, "20200101", "20200228", 200, "FRST", ice)));
		// Over the whole year, with SICE and CICE excluded, measurements 1 and 3 are kept; with no
		// exclusions, measurement 2 comes back too.
		assertEquals("13", numbers(list.getFilteredList(false, "20200101", "20201231", noMin, "SCND/FRST", ice)));
		assertEquals("123", numbers(list.getFilteredList(false, "20200101", "20201231", noMin, "SCND/FRST", excluded())));
		assertEquals("", numbers(list.getFilteredList(true, "20200101", "20201231", noMin, "FRST", ice)));
		// Over the four listed measurements, the first discharges are 100, 300 and 20 and the
		// second ones are 110 and 50.
		assertEquals(20.0, list.getMinQVa("FRST"));
		assertEquals(300.0, list.getMaxQVa("FRST"));
		assertEquals(50.0, list.getMinQVa("SCND"));
		assertEquals(110.0, list.getMaxQVa("SCND"));
		// Reading again between 20200201 and 20200401 replaces the list's contents, and only
		// measurements 2 and 3 pass the filter.
		list.readList(site, "20200201", "20200401");
		assertEquals("23", numbers(list.getFilteredList(false, "20200101", "20201231", noMin, "FRST/SCND", excluded())));
	}

	@Test
	void choosesDischargeByPrecedence() throws Exception
	{
		MeasFileList list = new MeasFileList();
		list.readList(site);
		// Elements follow date order: measurement 1 has both discharges, 2 only the second and 3
		// only the first.
		MeasFile both = list.elementAt(0), secondOnly = list.elementAt(1), firstOnly = list.elementAt(2);
		assertEquals(110.0, both.getDischarge("SCND").getValue());
		// "FRST/SCND" takes the first discharge and falls back to the second when it is missing,
		// and "SCND/FRST" the reverse.
		assertEquals(100.0, both.getDischarge("FRST/SCND").getValue());
		assertEquals(110.0, both.getDischarge("SCND/FRST").getValue());
		assertEquals(50.0, secondOnly.getDischarge("FRST/SCND").getValue());
		assertEquals(300.0, firstOnly.getDischarge("SCND/FRST").getValue());
		assertThrows(NoDataFoundException.class, () -> secondOnly.getDischarge("FRST"));
		assertThrows(NoDataFoundException.class, () -> firstOnly.getDischarge("SCND"));
		// An unknown discharge code throws.
		assertThrows(Exception.class, () -> both.getDischarge("BOTH"));
		// With no code, measurement 3, which has only a first discharge, gives 300.
		assertEquals(300.0, firstOnly.getDischarge().getValue());
		assertEquals(1.8, secondOnly.getStage().getValue());
		assertTrue(list.elementAt(3).getStage().isNull());
		// An empty list reports the most negative double as its maximum.
		assertEquals(-Double.MAX_VALUE, new MeasFileList().getMaxQVa("FRST"));
	}
}
