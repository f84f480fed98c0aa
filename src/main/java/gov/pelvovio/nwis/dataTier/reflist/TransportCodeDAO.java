/*
 * Reads the transport code table into generic ReflistVO entries and fetches the list's description
 * remark. read converts the valid-flag column with DAOObject.getBooleanFromString and logs through
 * the ilex Logger. It commits on success and rolls back on an SQL failure before throwing
 * DataAccessException. readDescription filters remarks by object type 'T' as well as by name.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/************************************************************
  TransportCodeDAO is used to get all transport codes from the
  database.
*************************************************************/
public class TransportCodeDAO
{

    public Vector<ReflistVO> read() throws DataAccessException
    {
	Vector<ReflistVO> list = new Vector<>();
	Statement sqlstmt = null;

	try
	{
		// Rows are ordered by transport_srt_nu, which also becomes each entry's sort number. Code,
		// name and description are stored untrimmed.
		String sqlStmt = "SELECT transport_cd, transport_srt_nu, transport_vld_fg, "+
		"transport_nm, transport_ds "+
		"FROM nwis.transport_cd "+
		"ORDER BY transport_srt_nu";

// The SQL is logged at level 0, and the completion message later at level 2.
Logger.instance().log(0, "TransportCodeDAO.read sql = " + sqlStmt);
		sqlstmt =
		    NWISDataBase.instance().connection.createStatement();
		ResultSet rs = sqlstmt.executeQuery(sqlStmt);
		while (rs.next())
		{
		    ReflistVO vo = new ReflistVO();
		    vo.setCode(rs.getString(1));
		    vo.setSortNumber(rs.getInt(2));
		    // The valid flag comes from the column, so unlike the other reflists here an entry can
		    // be marked not valid.
		    vo.setValid(DAOObject.getBooleanFromString(rs.getString(3)));
		    vo.setName(rs.getString(4));
		    vo.setDescription(rs.getString(5));
		    list.addElement(vo);
		}
		sqlstmt.close();
Logger.instance().log(2, "TransportCodeDAO.read retrieved!");
	    NWISDataBase.instance().connection.commit();
	}
	catch(SQLException se)
	{
	    try
	    {
	        // Rolls back before reporting. If the rollback itself fails, that second error's
	        // details are what the thrown exception carries.
	        NWISDataBase.instance().connection.rollback();
	    }
	    catch (SQLException se2)
	    {
		throw new DataAccessException("TransportCodeDAO.read, SQL error: " +
                se2.getMessage() + " " + se2.getSQLState() + " " + se2.getErrorCode());
	    }
	    throw new DataAccessException("TransportCodeDAO.read, SQL error: " +
		se.getMessage() + " " + se.getSQLState() + " " + se.getErrorCode());

	}
	finally
	{
	    // Closes the statement on every path, including after a rollback.
	    DAOObject.closeQuietly(sqlstmt);
	}
	// An empty table is reported as an error.
	if (list.size() == 0)
	    throw new DataAccessException("TransportCodeDAO.read" +
		" - Reference list Data not found!");

	return list;
    }
    
    public String readDescription(String listCode)
		throws DataAccessException
    {
		String descript = "Not Available";
		PreparedStatement sqlstmt = null;
		try
		{
		    String sqlGet =
			"SELECT long_remark FROM iidb_comments "
			+"where object_name = ? AND object_type = 'T'";

		    sqlstmt = NWISDataBase.instance().connection.
			prepareStatement(sqlGet);
		    // "transport" becomes the object name "transport_cd".
		    sqlstmt.setString(1, listCode + "_cd");
		    ResultSet rs = sqlstmt.executeQuery();

		    while (rs.next())
			{
			    descript = rs.getString(1);
			}

		    sqlstmt.close();

		    NWISDataBase.instance().connection.commit();
		}
		catch (SQLException se)
		{
		    throw new DataAccessException("TransportCodeDAO.retrieve" +
			" - SQL error in retrieving from "+listCode+"_cd" +
			se.getMessage() + " " +
			se.getSQLState() + " " + se.getErrorCode());
		}
		finally
		{
		    DAOObject.closeQuietly(sqlstmt);
		}

		return descript;
    }
}
