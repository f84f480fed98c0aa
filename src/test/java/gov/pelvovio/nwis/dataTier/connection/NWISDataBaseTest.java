/*
 * Tests the shared NWISDataBase connection and the DAO helpers that rest on it. These cover a
 * refused login, table-name and user-type lookups, the password encryption handed to child
 * programs, program run logging and certification, and surrogate keys. A test that breaks the
 * connection restores it in finally, because the other tests reuse the connected instance.
 */
package gov.pelvovio.nwis.dataTier.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.encryption.NWISEncrypter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;

import org.junit.jupiter.api.Test;

/** The connection to the stand-in database and the plumbing every DAO rests on. */
public class NWISDataBaseTest
{
	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception
	{
		NWISDataBase db = TestDb.connect();
		db.setPassWord("wrong");
		try
		{
			DataAccessException e = assertThrows(DataAccessException.class, db::connect);
			assertTrue(e.getMessage().contains("password authentication failed for user \"nwis\""), e.getMessage());
			// After the refused login the object reports itself disconnected.
			assertTrue(!db.isConnected());
		}
		finally
		{
			db.setPassWord("nwis");
			// Restores the password and reconnects, so later tests find a live connection.
			db.connect();
		}
		// "##" in a table name becomes the database number, here 01.
		assertEquals("sitefile_01", db.getTableName("sitefile_##"));
		assertEquals("read/write", db.getUserType());
	}

	@Test
	public void passwordHandedToAChildProgramDecrypts() throws Exception
	{
		// As NWISMenu.runProgram encrypts it (NwisId2 = results[1], NwisId3 = results[0]) and
		// NWISProgram.connectToDataBase decrypts it.
		String[] results = NWISEncrypter.encrypt("nwis");
		assertEquals("nwis", NWISEncrypter.decrypt(results[1], results[0]));
		// The encrypted half must not contain the plain password.
		assertTrue(!results[1].contains("nwis"));
	}

	@Test
	public void programRunsAreCountedAndCertificationStaysInForce() throws Exception
	{
		// Deletes the row first so the count starts from zero; the name is stored upper-case.
		TestDb.exec("DELETE FROM program WHERE program_nm = 'DBTESTPROGRAM'");
		DAOObject.logProgram("DbTestProgram");
		DAOObject.logProgram("DbTestProgram");
		assertEquals(2, TestDb.query("SELECT program_nu FROM program WHERE program_nm = 'DBTESTPROGRAM'"));

		// With no version the check passes, while version 4.8 is refused.
		DAOObject.isClientCertified("DbTestProgram", null);
		DataAccessException e = assertThrows(DataAccessException.class,
			() -> DAOObject.isClientCertified("DbTestProgram", "4.8"));
		assertTrue(e.getMessage().contains("is not certified for this database."), e.getMessage());
	}

	@Test
	public void surrogateKeysAreNewAndLeaveTheWorkUncommitted() throws Exception
	{
		NWISDataBase db = TestDb.connect();
		TestDb.exec("DELETE FROM nwis_rsrc WHERE nwis_usr_nm = 'dbtest'");
		// An insert is left uncommitted on the same connection before the keys are drawn.
		db.connection.createStatement().executeUpdate(
			"INSERT INTO nwis_rsrc (nwis_usr_nm, nwis_rsrc_tx, nwis_rsrc_val_tx) VALUES ('dbtest', 'a', 'b')");
		int first = SurrogateKey.instance().getNextSurrogateKey("curve_id");
		int second = SurrogateKey.instance().getNextSurrogateKey("curve_id");
		// The rollback removes the insert, so drawing keys did not commit the open work.
		db.connection.rollback();
		assertTrue(second > first);
		assertNull(TestDb.query("SELECT nwis_rsrc_val_tx FROM nwis_rsrc WHERE nwis_usr_nm = 'dbtest'"));
		assertThrows(DataAccessException.class, () -> SurrogateKey.instance().getNextSurrogateKey("no_such"));
	}
}
