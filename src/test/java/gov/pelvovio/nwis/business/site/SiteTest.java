/*
 * Tests site lookup by agency and number or by id, and reading and saving the administrative site
 * row. rows() rebuilds sites 6001–6009 once for the class, inserting only 6001, so lookups of 6009
 * fail.
 */
package gov.pelvovio.nwis.business.site;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.dateTime.LocalTimeZone;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.site.SiteAgencyList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Sites 6001-6009. */
class SiteTest
{
	@BeforeAll
	static void rows() throws Exception
	{
		// Child tables are cleared before sitefile_01, whose site_id they refer to.
		for (String t : new String[] { "ad_site_01", "loc_01", "sitefile_01" })
			TestDb.exec("delete from " + t + " where site_id between 6001 and 6009");
		// Latitude and altitude are stored as text; latitude comes back unchanged and altitude
		// parsed to 123.4.
		TestDb.exec("insert into sitefile_01 (agency_cd, site_no, site_id, station_nm, lat_va, long_va, dec_lat_va,"
			+ " dec_long_va, state_cd, county_cd, alt_va, tz_cd, local_time_fg, site_tp_cd)"
			+ " values ('USGS', '6000001', 6001, 'Six Mile Creek', '390000', '0770000', 39.0, -77.0, '24', '031',"
			+ " '123.4', 'EST', 'Y', 'ST')");
		TestDb.exec("insert into loc_01 (loc_id, site_id, loc_nu) values (6001, 6001, 0)");
		// readsAndSavesAdSite rewrites this row, and adSiteRefusesUnknownRowsAndNames only checks
		// that a refused name leaves the stored code as it was, so both pass in either order.
		TestDb.exec("insert into ad_site_01 (site_id, meas_accs_cd, peak_accs_cd, ad_site_cd) values (6001, 1, 2, 'STRM')");
	}

	@Test
	void looksUpSiteByAgencyAndNumberOrId() throws Exception
	{
		assertEquals("U.S. Geological Survey", SiteAgencyList.instance().getName("USGS"));
		Site site = new Site();
		// Setting agency and then number loads the site row that every getter below reads.
		site.setAgencyCode("USGS");
		site.setSiteNumber("6000001");
		assertEquals(6001, site.getSiteId());
		assertEquals("Six Mile Creek", site.getSiteName());
		assertEquals("ST", site.getSiteType());
		assertEquals(-77.0, site.getDecimalLongitude());
		assertEquals("390000", site.getLatitude());
		assertEquals(123.4, site.getAltitude().getValue(), 1e-9);
		assertEquals("24", site.getStateCode());
		assertEquals("031", site.getCountyCode());
		assertEquals("EST", site.getTimeZoneCode());
		// local_time_fg 'Y' reads as daylight saving in use.
		assertTrue(site.getIsDstUsed());
		assertEquals("EST", site.getSiteTimeZone().getTimeZoneCode());
		assertTrue(site.getSiteTimeZone().getDaylightSavingsTimeFlag());
		// EST is five hours behind UTC: -5 × 3600000 = -18000000 ms.
		assertEquals(-5 * 3600000, LocalTimeZone.instance().getRawOffset());
		// The only location row of the site, with loc_nu 0.
		assertEquals(6001, site.getDefaultLocationId());

		Site byId = new Site();
		byId.setSiteId(6001);
		assertEquals("6000001", byId.getSiteNumber());
		assertEquals("USGS", byId.getAgencyCode());
	}

	@Test
	void refusesAgencyNotInSiteFileAndUnknownSites() throws Exception
	{
		Site site = new Site();
		// A new Site starts with agency USGS, compared after trim.
		assertEquals("USGS", site.getAgencyCode().trim());
		site.setSiteNumber("6000001");
		// USCE is in the agency table, but the site file holds no USCE site
		assertThrows(InvalidListItemException.class, () -> site.setAgencyCode("USCE"));
		// The refused agency leaves the earlier agency in place.
		assertEquals("USGS", site.getAgencyCode());
		assertThrows(NoDataFoundException.class, () -> site.setSiteNumber("6000009"));
		assertThrows(NoDataFoundException.class, () -> site.setSiteId(6009));
		// Failed lookups by number and by id keep the site loaded earlier.
		assertEquals(6001, site.getSiteId());
	}

	@Test
	void readsAndSavesAdSite() throws Exception
	{
		AdSite adSite = new AdSite();
		adSite.read("USGS", "6000001");
		assertEquals(1, adSite.getMeasAccsCd());
		assertEquals(2, adSite.getPeakAccsCd());
		// The stored code STRM is shown by its name.
		assertEquals("Stream", adSite.getAdSiteNm());
		adSite.setMeasAccsCd(3);
		adSite.setPeakAccsCd(4);
		adSite.setAdSiteNm("Lake");
		adSite.save();
		// Setting the name stores the matching code, LAKE.
		assertEquals("LAKE", TestDb.query("select ad_site_cd from ad_site_01 where site_id = 6001"));

		AdSite byId = new AdSite();
		byId.read(6001);
		assertEquals(3, byId.getMeasAccsCd());
		assertEquals(4, byId.getPeakAccsCd());
		assertEquals("LAKE", byId.getAdSiteCd());
	}

	@Test
	void adSiteRefusesUnknownRowsAndNames() throws Exception
	{
		AdSite adSite = new AdSite();
		assertThrows(NoDataFoundException.class, () -> adSite.read(6009));
		assertThrows(NoDataFoundException.class, () -> adSite.read("USGS", "6000009"));
		adSite.read(6001);
		String code = adSite.getAdSiteCd();
		assertThrows(DataValidationException.class, () -> adSite.setAdSiteNm("Swamp"));
		// The refused name leaves the code as read.
		assertEquals(code, adSite.getAdSiteCd());
	}
}
