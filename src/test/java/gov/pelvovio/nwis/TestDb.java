package gov.pelvovio.nwis;

import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Test helper: connects the NWISDataBase singleton to the stand-in database that stubs/db/start
 * made (the settings of the shipped NWIS.properties) and runs the statements that make a test's rows.
 */
public final class TestDb
{
	private TestDb()
	{
	}

	public static NWISDataBase connect() throws Exception
	{
		NWISDataBase db = NWISDataBase.instance();
		if (!db.isConnected())
		{
			db.setUseVnode(false);
			db.setServerName("localhost");
			db.setDataBaseName("nwisdb");
			db.setDataBaseNumber("01");
			db.setUserId("nwis");
			db.setPassWord("nwis");
			db.connect();
		}
		return db;
	}

	/** Runs one statement with its values as parameters and commits. */
	public static int exec(String sql, Object... values) throws Exception
	{
		NWISDataBase db = connect();
		PreparedStatement stmt = db.connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			stmt.setObject(i + 1, values[i]);
		int count = stmt.executeUpdate();
		stmt.close();
		db.connection.commit();
		return count;
	}

	/** Returns the first column of the first row the query gives, or null when it gives none. */
	public static Object query(String sql, Object... values) throws Exception
	{
		NWISDataBase db = connect();
		PreparedStatement stmt = db.connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			stmt.setObject(i + 1, values[i]);
		ResultSet rs = stmt.executeQuery();
		Object value = rs.next() ? rs.getObject(1) : null;
		stmt.close();
		db.connection.commit();
		return value;
	}
}
