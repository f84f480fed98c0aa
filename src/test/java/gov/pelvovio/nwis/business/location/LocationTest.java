/*
 * Tests location lists and single locations for sites 6011 and 6012. Site 6011 has a default
 * location (number 0) and a named well, while site 6012 has no location rows, so reading its list
 * must create one default location. The tests look locations up by index, id, name and number.
 * They also check that setters on a returned Location show through the list, and they cover the
 * null and not-found answers for misses.
 */
package gov.pelvovio.nwis.business.location;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.location.LocationVO;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Sites 6011-6019, locations 6011-6019 (and the default location the code makes for site 6012). */
class LocationTest
{
	@BeforeAll
	static void rows() throws Exception
	{
		// Location rows are removed before their sites so no location is left on a missing site.
		TestDb.exec("delete from loc_01 where site_id between 6011 and 6019 or loc_id between 6011 and 6019");
		TestDb.exec("delete from sitefile_01 where site_id between 6011 and 6019");
		for (int id = 6011; id <= 6012; id++)
			TestDb.exec("insert into sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg)"
				+ " values ('USGS', ?, ?, 'CST', 'N')", "600" + id, id);
		TestDb.exec("insert into loc_01 (loc_id, site_id, loc_nu) values (6011, 6011, 0)");
		TestDb.exec("insert into loc_01 (loc_id, site_id, loc_nu, loc_nm, loc_ds)"
			+ " values (6012, 6011, 1, 'Well A', 'Upstream well')");
	}

	@Test
	void listsFindsAndEditsLocations() throws Exception
	{
		LocationList list = new LocationList();
		list.read(6011);
		assertEquals(2, list.size());
		// The tests do not rely on the list's order, so the well's index is found first and the
		// default is the other entry.
		int well = list.getLocationId(0) == 6012 ? 0 : 1;
		assertEquals(6011, list.getLocationId(1 - well));
		assertEquals("Well A", list.getLocationName(well));
		assertEquals("Upstream well", list.getLocationDescription(well));
		// Location number 0 is shown as "[Default]" even though its loc_nm column was left empty.
		assertEquals("[Default]", list.getLocationName(1 - well));
		assertEquals("[Default]", list.getLocationNameFromId(6011));
		assertEquals(6012, list.getLocationFromName("Well A").getLocationId());
		assertEquals(0, list.getLocationFromName("[Default]").getLocationNumber());
		Location location = list.getLocationFromNumber(1);
		assertEquals("6006011", location.getSiteVO().getSiteNumber());

		// The list hands out the same Location object, so these setters change what the list
		// returns without any save.
		location.setSequenceNumber(2);
		location.setName("Well B");
		location.setDescription("Moved well");
		assertEquals("Well B", list.getLocationName(well));
		assertEquals(location, list.getLocationFromNumber(2));

		Location read = new Location();
		read.read(6012);
		assertEquals(6011, read.getSiteId());
		assertEquals("CST", read.getSiteTimeZone().getTimeZoneCode());
	}

	@Test
	void siteWithoutLocationsGetsDefaultLocationOnce() throws Exception
	{
		LocationList list = new LocationList();
		list.read(6012);
		// Reading twice must not make a second default location; the count query checks the table
		// itself.
		list.read(6012);
		assertEquals(1, list.size());
		assertEquals(0, list.getLocationNumber(0));
		assertEquals("[Default]", list.getLocationName(0));
		assertEquals(1L, TestDb.query("select count(*) from loc_01 where site_id = 6012 and loc_nu = 0"));
	}

	@Test
	void defaultLocationKeepsItsNameAndMissesThrow() throws Exception
	{
		LocationList list = new LocationList();
		list.read(6011);
		Location location = list.getLocationFromNumber(0);
		location.setName("Renamed");
		// The default location's name stays "[Default]" whatever is set.
		assertEquals("[Default]", location.getLocationName());
		assertThrows(NoDataFoundException.class, () -> list.getLocationFromNumber(9));
		assertThrows(NoDataFoundException.class, () -> list.getLocationFromName("Well Z"));
		// Lookups by id or by index answer null on a miss, while lookups by number or name throw.
		assertNull(list.getLocationNameFromId(6019));
		assertNull(list.getLocationAt(2));
		assertThrows(NoDataFoundException.class, () -> list.read(6019));
		// The failed read of site 6019 leaves the list on the site it read before.
		assertEquals(6011, list.getSiteVO().getSiteId());
		assertThrows(NoDataFoundException.class, () -> new Location().read(6019));
		assertTrue(new LocationVO().toString().contains("siteVO=null,")); // a new location has no site yet
	}
}
