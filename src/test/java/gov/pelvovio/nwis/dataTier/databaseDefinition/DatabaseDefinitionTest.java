/*
 * Reads the definition of database number 01 through DatabaseDefinitionDAO and checks its fields;
 * an unknown number raises NoDataFoundException.
 */
package gov.pelvovio.nwis.dataTier.databaseDefinition;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;

import org.junit.jupiter.api.Test;

class DatabaseDefinitionTest
{
	@Test
	void readsTheDefinitionOfADatabaseNumber() throws Exception
	{
		TestDb.connect();
		DatabaseDefinitionDAO dao = new DatabaseDefinitionDAO();
		DatabaseDefinitionVO vo = dao.read("01");
		assertEquals("01", vo.getDatabaseNumber());
		assertEquals("NWIS stand-in database 01", vo.getDatabaseDescription());
		// The four one-character flags are joined in one string: Y from getAdapsFlag and N from
		// the Gwsi, Qw and Swuds flags.
		assertEquals("YNNN", vo.getAdapsFlag() + vo.getGwsiFlag() + vo.getQwFlag() + vo.getSwudsFlag());
		assertThrows(NoDataFoundException.class, () -> dao.read("99"));
	}
}
