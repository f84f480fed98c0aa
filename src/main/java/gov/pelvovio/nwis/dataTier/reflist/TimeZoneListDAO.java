/*
 * Loads time zone rows into TimeZoneVO objects and reads the list's description remark. Each
 * object keeps the standard and daylight-saving fields of its row together. read retries failed
 * attempts through DAOObject.processSQLException, while readDescription throws on the first SQL
 * error. Both methods use the shared NWISDataBase connection, close their statement through
 * DAOObject.closeQuietly in finally, and commit after a successful read.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/***********************************************************
  TimeZoneListDAO provides time zone data access methods.
*************************************************************/
public class TimeZoneListDAO
{

    /*****************************************************
     * Method called to obtain the time zone list from the NWIS
     * database.
     *
     * @return Vector of TimeZoneVOs in sort order.
     * @exception DataAccessException
     ******************************************************/
    public Vector<TimeZoneVO> read() throws DataAccessException
    {
	Vector<TimeZoneVO> list = new Vector<>();
    // done becomes true only after every row is read and committed. attempts counts failed tries.
    boolean done = false;
    int attempts = 0;
    // retry until the read succeeds or processSQLException gives up
    while (!done) {
        // Clearing at the start of each try keeps rows from a failed, partial attempt out of the
        // next one.
        list.clear();
	Statement sqlstmt = null;

	try
	{
	    String sqlGet = "SELECT tz_cd, tz_nu, tz_nm, tz_ds, tz_utc_offset_tm, tz_dst_cd, tz_dst_nm, tz_dst_utc_offset_tm  FROM nwis.tz ORDER BY tz_nu";

	    sqlstmt = NWISDataBase.instance().connection.
		createStatement();
	    ResultSet rs = sqlstmt.executeQuery(sqlGet);

	    while (rs.next())
	    {
		TimeZoneVO vo = new TimeZoneVO();

		vo.setCode(rs.getString(1).trim());
		vo.setSortNumber(rs.getInt(2));
		vo.setValid(true);
		vo.setName(rs.getString(3).trim());
		// Description and the daylight-saving columns are stored untrimmed here. TimeZoneVO trims
		// the DST code and name itself and keeps null as null.
		vo.setDescription(rs.getString(4));
		vo.setUtcOffset(rs.getString(5));
		vo.setDstCode(rs.getString(6));
		vo.setDstName(rs.getString(7));
		vo.setDstUtcOffset(rs.getString(8));

		list.addElement(vo);
	    }
	    sqlstmt.close();
	    DAOObject.commit();

	    done = true;
	}
	catch (SQLException se)
	{
	    // attempts++ passes the count before incrementing it, so the first failure reports 0.
	    DAOObject.processSQLException(se, attempts++, "TimeZoneListDAO.read");
	}
	finally
	{
	    // Runs on success and on failure, so each attempt's statement is released before the loop
	    // tries again.
	    DAOObject.closeQuietly(sqlstmt);
	}
    }

	// An empty table is an error rather than an empty result.
	if (list.size() == 0)
	    throw new DataAccessException("TimeZoneListDAO.read" +
		" - Reference list Data not found for!");

	return list;
    }

    public String readDescription(String listCode)
	throws DataAccessException
    {
	// This is returned when no remark matches. With several matches, the last row read wins.
	String descript = "Not Available";
	PreparedStatement sqlstmt = null;
	try
	{
	    String sqlGet =
		"SELECT long_remark FROM iidb_comments "
		+"where object_name = ?";

	    sqlstmt = NWISDataBase.instance().connection.
		prepareStatement(sqlGet);
	    // "tz" becomes the object name "tz_cd".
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
	    throw new DataAccessException("ReflistDAO.retrieve" +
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
