/*
 * Tests the reference lists. Each list singleton is checked for code-to-name and name-to-code
 * lookup, its default and its error on an unknown item. Further tests cover the time zone and DST
 * lists, the parameter/method cross lists, a category-keyed list built from a temporary table, and
 * the XML writers. Most tests connect through TestDb and first delete or seed rows with fixed ids,
 * so a rerun finds the same data. One test loads the project classes a second time in a fresh
 * class loader, so the singletons are built with no connection and read their XML files instead.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.reflist.CountryStateCounty;
import gov.pelvovio.nwis.business.reflist.UnitList;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.site.SiteAgencyList;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.NodeList;

/** The reference lists (rows read from the stand-in database; offline XML files). Picking them on screen: gui/reflist/ReflistCombosTest. */
public class ReflistTest
{
	@Test
	void everyListLoadsIndexesAndHasItsDefault() throws Exception
	{
		TestDb.connect();
		// Deleting first lets the insert run again on a database that kept the row from an earlier
		// run.
		TestDb.exec("DELETE FROM nwis.sitefile_01 WHERE site_id = 5001");
		TestDb.exec("INSERT INTO nwis.sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg) "
			+ "VALUES ('USGS', 'T5SITE', 5001, 'EST', 'Y')");
		CountryStateCounty csc = CountryStateCounty.instance();
		// Each row holds the list, a code, its name and the default code. The agency codes carry a
		// trailing blank, so lookups return the padded code as stored.
		Object[][] lists = { // list, a code, its name, the default code
			{ADSiteList.instance(), "LAKE", "Lake", "OTHR"},
			{AgencyList.instance(), "USCE ", "U.S. Army Corps of Engineers", "USGS "},
			{QwRemarkList.instance(), " ", "No Remark", " "},
			{WaterModeList.instance(), "ICEC", "Ice cover", "UNSP"},
			{MethodList.instance(), "00002", "Alternate method", "00001"},
			{MethodTypeList.instance(), "SW", "Surface water", "QW"},
			{TransportCodeList.instance(), "T", "Telephone", "S"},
			{ExpandList.instance(), "EQTN", "Equation", "LOGX"},
			{DataAgingList.instance(), "A", "Approved", "W"},
			{TimeZoneList.instance(), "PST", "Pacific Standard Time", "EST"},
			{TimeDatumList.instance(), "EDT", "Eastern Daylight Time", "UTC"},
			{SiteAgencyList.instance(), "USGS", "U.S. Geological Survey", "USGS"},
			{UnitList.instance(), "4", "deg C", "0"},
			{csc.getCountryList(), "CA", "Canada", "US"},
			{csc.getStateList("US"), "24", "Maryland", "01"},
			{csc.getCountyList("US", "24"), "031", "Montgomery County", "005"}};
		// For each list the name and code must map both ways, e.g. TimeZoneList maps "PST" to
		// "Pacific Standard Time" and back. An unknown code throws InvalidListItemException with
		// the code in its message.
		for (Object[] row : lists)
		{
			Reflist list = (Reflist) row[0];
			assertEquals(row[2], list.getName((String) row[1]), list.getTitle());
			assertEquals(row[1], list.getCode((String) row[2]), list.getTitle());
			assertEquals(row[3], list.getDefaultCode(), list.getTitle());
			assertEquals("T5X is not a valid reference list item!",
				assertThrows(InvalidListItemException.class, () -> list.getName("T5X")).getMessage());
		}
		// UnitList's default name is checked on its own: its default code is "0" but its default
		// name is "UNSP".
		assertEquals("UNSP", UnitList.instance().getDefaultName());
		assertEquals("Fairfax County", csc.getCounty("US", "51", "059").getName());
		assertThrows(InvalidListItemException.class, () -> ExpandList.instance().getCode("T5 no name"));
		// Asking for the states of a country that has none raises DataAccessException rather than
		// giving an empty list.
		assertThrows(DataAccessException.class, () -> csc.getStateList("CA")); // a country without states
	}

	@Test
	void timeListsGiveOffsetsDstCodesAndPeriods() throws Exception
	{
		TestDb.connect();
		TimeZoneList tz = TimeZoneList.instance();
		// Offsets come as text and as minutes. CST is -360 minutes (six hours behind UTC), and its
		// DST offset of -300 is one hour less behind.
		assertEquals("-08:00", tz.getOffset("PST"));
		assertEquals(-360, tz.getIntOffset("CST"));
		assertEquals(-300, tz.getDstIntOffset("CST"));
		assertEquals("MDT", tz.getDstCode("MST"));
		assertEquals(0, tz.getDstIntOffset("UTC"));
		assertEquals(-420, TimeDatumList.instance().getIntOffset("PDT"));
		DSTPeriodList dst = DSTPeriodList.instance();
		assertEquals(-2147483647, dst.getStartMonth(0));
		// The period at index 3 starts on "2NDSUN", ends on "FSTSUN" and runs to year 9999.
		assertEquals("2NDSUN", dst.getStartDay(3));
		assertEquals("FSTSUN", dst.getEndDay(3));
		assertEquals(9999, dst.getEndYear(3));
	}

	/** Runs in a fresh class loader, so the lists are built while the database is not connected. */
	public static class Offline
	{
		/**
		 * Runs only inside the fresh class loader and never touches TestDb, so NWISDataBase there
		 * stays unconnected and each list reads its XML file. The results are joined into one
		 * String, a type both class loaders share, so the caller can compare it.
		 */
		public static String run() throws Exception
		{
			TimeZoneList tz = TimeZoneList.instance();
			DSTPeriodList dst = DSTPeriodList.instance();
			return NWISDataBase.instance().isConnected() + " " + tz.getIntOffset("CST") + " " + tz.getDstCode("CST")
				+ " " + tz.getDefaultCode() + " " + TimeDatumList.instance().getIntOffset("MDT") + " "
				+ dst.getStartYear(dst.size() - 1) + dst.getStartDay(dst.size() - 1) + " "
				+ SiteTimeZone.instance("EST", true).getLocalTimeCode(1719835200000L); // 2024-07-01 12:00 UTC
		}
	}

	@Test
	void offlineListsReadTheirXmlFiles() throws Exception
	{
		// The expected string traces the probe: not connected, then CST at -360 with DST code CDT,
		// then default zone EST and MDT at -360. Next comes the last DST period starting in 2007
		// on "2NDSUN", with year and day joined with no blank. Last is EDT as the local code for
		// an EST site with DST in July.
		assertEquals("false -360 CDT EST -360 20072NDSUN EDT", runFresh(Offline.class));
	}

	/** Calls probe.run() in a new class loader: the singletons of this project start afresh there. */
	public static Object runFresh(Class<?> probe) throws Exception
	{
		// The class path of the fresh loader: the main classes, the test classes holding the
		// probe, and the PostgreSQL driver jar.
		URL[] urls = {Reflist.class.getProtectionDomain().getCodeSource().getLocation(),
			probe.getProtectionDomain().getCodeSource().getLocation(),
			org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation()};
		// With the platform loader as parent, the project's classes are not found through the
		// application loader but loaded anew, so every static singleton is built again. Closing
		// the loader after the call releases its jars.
		try (URLClassLoader fresh = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()))
		{
			return fresh.loadClass(probe.getName()).getMethod("run").invoke(null);
		}
	}

	@Test
	void parameterMethodListGoesBothWays() throws Exception
	{
		TestDb.connect();
		ParameterMethodList pm = ParameterMethodList.instance();
		Reflist methods = pm.getMethodsForParameter("00060");
		assertEquals(2, methods.size());
		assertEquals("Discharge (ft3/s) by Default method", methods.getName("00001"));
		// Parameter 00060 has two methods, and its default name is the "Unspecified" one, not the
		// 00001 method looked up above.
		assertEquals("Discharge (ft3/s) by Unspecified", methods.getDefaultName());
		Reflist parameters = pm.getParametersForMethod("00001");
		assertEquals(1, parameters.size());
		assertEquals("00060", parameters.getDefaultCode());
		assertTrue(pm.validateMethodForParameter("00060", "00001"));
		// The pairing is directional: 00001 is a method of 00060 but not of 00065, and an unknown
		// code gives false rather than an exception.
		assertFalse(pm.validateMethodForParameter("00065", "00001"));
		assertFalse(pm.validateParameterForMethod("T5NO", "00060"));
	}

	@Test
	void complexReflistFindsItemsWithinTheirCategory() throws Exception
	{
		// A temporary table with the "t5" prefix serves as a category list table. It lives for the
		// session, so IF NOT EXISTS and the DELETE keep reruns on the same connection clean. Code
		// "1" appears under both categories A and B, so lookups must use the category too.
		TestDb.exec("CREATE TEMP TABLE IF NOT EXISTS t5_cd (t5_type_cd varchar(4), t5_cd varchar(4), "
			+ "t5_srt_nu int, t5_vld_fg char(1), t5_nm varchar(30), t5_ds varchar(60))");
		TestDb.exec("DELETE FROM t5_cd");
		TestDb.exec("INSERT INTO t5_cd VALUES ('A', '1', 1, 'Y', 'Alpha one', 'a1'), "
			+ "('B', '1', 2, 'N', 'Beta one', 'b1'), ('A', '2', 3, 'Y', 'Alpha two', 'a2')");
		ComplexReflistDAO dao = new ComplexReflistDAO();
		// The double-brace initializer sets the list field of an anonymous ComplexReflist subclass
		// from the DAO result.
		ComplexReflist list = new ComplexReflist() {{ list = dao.read("t5"); }};
		assertEquals("Alpha two", list.getName("A", "2"));
		// Blanks around the category and the code are ignored in the lookup.
		assertEquals("Beta one", list.getName(" B ", "1 "));
		assertEquals("1", list.getCode("B", "Beta one"));
		assertFalse(((ComplexReflistVO) list.getListItemFromCode("B", "1")).getValidFlag());
		assertEquals("1", list.getDefaultCode());
		list.setDefaultByName("A", "Alpha two");
		// B/2 does not exist, so setting it throws and the default stays at "2" from the line
		// before.
		assertThrows(InvalidListItemException.class, () -> list.setDefaultByCode("B", "2"));
		assertEquals("2", list.getDefaultCode());
		// The table has no description row, so the DAO gives "Not Available".
		assertEquals("Not Available", dao.readDescription("t5"));
		File file = File.createTempFile("t5complex", ".xml");
		list.toXML(file.getPath());
		assertTrue(Files.readString(file.toPath()).contains("<CategoryCode>B</CategoryCode>"));
		file.delete();
	}

	@Test
	void listsWriteThemselvesAsXml() throws Exception
	{
		TestDb.connect();
		File file = File.createTempFile("t5tz", ".xml");
		TimeZoneList.instance().toXML(file.getPath());
		// Writing and then reading back with TimeZoneXML checks the row count and the DST fields
		// of the second row.
		Vector<TimeZoneVO> back = new TimeZoneXML().read(file);
		assertEquals(TimeZoneList.instance().size(), back.size());
		assertEquals("EDT", back.elementAt(1).getDstCode());
		assertEquals("-04:00", back.elementAt(1).getDstUtcOffset());
		file.delete();
		ExpandList.instance().toXML(file.getPath());
		String xml = Files.readString(file.toPath());
		assertTrue(xml.contains("<ListName>Rating Expansion</ListName>") && xml.contains("<Code>EQTN</Code>"), xml);
		file.delete();
		QwRemarkList.instance().toXML(file.getPath()); // codes '<' and '>'
		// Parsing with a DOM parser shows the '<' code was escaped in the file and comes back as
		// the character itself.
		NodeList codes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("Code");
		assertEquals("<", codes.item(1).getTextContent());
		file.delete();
	}

	@Test
	void methodTypeKeepsItsValidFlag() throws Exception
	{
		// Method type T5 is inserted with valid flag 'N' and removed afterwards, so its flag must
		// read false while QW's reads true.
		TestDb.exec("DELETE FROM nwis.meth_tp WHERE meth_tp = 'T5'");
		TestDb.exec("INSERT INTO nwis.meth_tp (meth_tp, meth_tp_vld_fg, meth_tp_nm, meth_tp_ds) "
			+ "VALUES ('T5', 'N', 'Retired', 'A retired method type')");
		assertFalse(new MethodTypeDAO().read("T5").getValid());
		assertTrue(new MethodTypeDAO().read("QW").getValid());
		TestDb.exec("DELETE FROM nwis.meth_tp WHERE meth_tp = 'T5'");
	}
}
