package gov.pelvovio.nwis.dataTier.connection;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * SurrogateKey hands out new ids (curve_id, rat_id, loc_id, rat_cm_id...) from the database
 * sequence named after the key, "<keyName>_seq". Ids are never reused. It does not commit or
 * roll back, so the caller's unit of work stays open.
 */
public class SurrogateKey
{
	private static SurrogateKey surrogateKey = null;

	private SurrogateKey()
	{
	}

	public static SurrogateKey instance()
	{
		if (surrogateKey == null)
			surrogateKey = new SurrogateKey();
		return surrogateKey;
	}

	public int getNextSurrogateKey(String keyName) throws DataAccessException
	{
		int key = 0;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = NWISDataBase.instance().connection.prepareStatement(
				"SELECT nextval(?)");
			pstmt.setString(1, keyName + "_seq");
			ResultSet rs = pstmt.executeQuery();
			if (rs.next())
				key = rs.getInt(1);
			pstmt.close();
		}
		catch (SQLException ex)
		{
			throw new DataAccessException("SurrogateKey.getNextSurrogateKey (" + keyName
				+ ") SQL error: " + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode());
		}
		finally
		{
			DAOObject.closeQuietly(pstmt);
		}
		return key;
	}
}
