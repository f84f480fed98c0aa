/*
 * Checks that UserResource loads one user's resource values from nwis.nwis_rsrc and keeps changes
 * in memory until saveResource writes them. A new instance loaded for the same user then sees the
 * saved values, including one the user had no row for before.
 */
package gov.pelvovio.nwis.business.userResource;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;

import org.junit.jupiter.api.Test;

class UserResourceTest
{
	/**
	 * Reads a stored value straight from the table, so the test can tell what UserResource holds
	 * in memory apart from what is in the database.
	 */
	static final String VALUE = "SELECT nwis_rsrc_val_tx FROM nwis.nwis_rsrc WHERE nwis_usr_nm = ? AND nwis_rsrc_tx = ?";

	@Test
	void resourcesAreChangedInMemorySavedAndReadBack() throws Exception
	{
		// Removes the rows of every test9 user first, so each run starts from the same single row.
		TestDb.exec("DELETE FROM nwis.nwis_rsrc WHERE nwis_usr_nm LIKE 'test9%'");
		TestDb.exec("INSERT INTO nwis.nwis_rsrc VALUES (?, ?, ?)", "test9a", "Browser", "mozilla");
		UserResource resource = new UserResource();
		resource.getResource("test9a");
		assertEquals("mozilla", resource.getResourceValue("Browser"));

		// The padded value reads back as "xdg-open", so setting a value trims it.
		resource.setResourceValue("test9a", "Browser", " xdg-open ");
		resource.setResourceValue("test9a", "Printer", "lp0");
		assertEquals("xdg-open", resource.getResourceValue("Browser"));
		// Before saveResource the table still holds the old value.
		assertEquals("mozilla", TestDb.query(VALUE, "test9a", "Browser"));
		resource.saveResource();

		UserResource again = new UserResource();
		again.getResource("test9a");
		assertEquals("xdg-open", again.getResourceValue("Browser"));
		assertEquals("lp0", again.getResourceValue("Printer"));
		assertThrows(NoDataFoundException.class, () -> again.getResourceValue("Missing"));
		assertThrows(NoDataFoundException.class, () -> again.getResource("test9none"));
		// After getResource fails for an unknown user, even Browser is no longer found, so the
		// failed load leaves none of the earlier user's values in the object.
		assertThrows(NoDataFoundException.class, () -> again.getResourceValue("Browser")); // not test9a's
	}
}
