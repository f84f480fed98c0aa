/*
 * Checks that NWISProperties reads NWIS.properties from the user home into raw properties and into
 * typed fields of its singleton. A value that does not parse as a number leaves its field at 0,
 * while the other settings still load. That case swaps user.home and reads the file through Fresh
 * in a separate class loader, so the singleton there is built from the file the test writes. The
 * last test covers the NWISHOME, basename and checksum helpers of NWISUtilities.
 */
package gov.pelvovio.nwis.components;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.dataTier.reflist.ReflistTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NWISPropertiesTest
{
	@Test
	void userPropertiesFillTheTypedFields() throws Exception
	{
		Properties props = NWISProperties.getNwisProperties();
		// The file must exist in the real home, and the loaded properties carry that home as
		// UserHome.
		assertTrue(new File(System.getProperty("user.home"), "NWIS.properties").isFile());
		assertEquals(System.getProperty("user.home"), props.getProperty("UserHome"));
		NWISProperties nwis = NWISProperties.instance();
		assertEquals(props.getProperty("DataBaseServer"), nwis.DataBaseServer);
		assertEquals(props.getProperty("DataBaseName"), nwis.DataBaseName);
		assertEquals(props.getProperty("UserId"), nwis.UserId);
		// LoggerLevel is held as text in the properties and parsed into an int field.
		assertEquals(Integer.parseInt(props.getProperty("LoggerLevel")), nwis.LoggerLevel);
	}

	/** In a fresh class loader, so NWISProperties reads the file of the home the test sets. */
	public static class Fresh
	{
		public static String run()
		{
			NWISProperties nwis = NWISProperties.instance();
			return nwis.LoggerLevel + " " + nwis.DataBaseServer;
		}
	}

	@Test
	void aBadNumberKeepsItsDefaultAndTheOtherSettings(@TempDir File home) throws Exception
	{
		Files.writeString(new File(home, "NWIS.properties").toPath(), "LoggerLevel=abc\nDataBaseServer=dbhost\n");
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getPath());
		try
		{
			assertEquals("0 dbhost", ReflistTest.runFresh(Fresh.class));
		}
		finally
		{
			// Restored in finally, so later tests read the real home's file even when the
			// assertion fails.
			System.setProperty("user.home", userHome);
		}
	}

	@Test
	void homeBasenameAndChecksum(@TempDir File dir) throws Exception
	{
		assertEquals(System.getenv("NWISHOME"), NWISUtilities.getNwisHome());
		assertEquals("c.txt", NWISUtilities.basename("a/b/c.txt"));
		// A trailing slash is dropped, so "a/b/" gives "b" rather than an empty name, and text
		// with no slash comes back whole.
		assertEquals("b", NWISUtilities.basename("a/b/"));
		assertEquals("name", NWISUtilities.basename("name"));
		File file = new File(dir, "w.txt");
		Files.writeString(file.toPath(), "Wikipedia");
		// Expected checksum of the nine bytes of "Wikipedia", returned as a long.
		assertEquals(0x11E60398L, NWISUtilities.checkSum(file));
	}
}
