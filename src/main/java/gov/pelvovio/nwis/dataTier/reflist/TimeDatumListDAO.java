/*
 * Reads the time zone table into a flat list of TimeDatumVO entries, and looks up the list's
 * description remark by object name. Each zone row gives one entry for standard time and, when the
 * row has a daylight-saving code, a second entry for daylight time placed right after it. Both
 * methods use the shared NWISDataBase connection and commit after reading. SQL errors become a
 * DataAccessException carrying the message, the SQL state and the vendor error code.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class TimeDatumListDAO
{
    /**
     * Rows come back ordered by tz_nu. A row with a daylight-saving code adds two entries that
     * share that number. For example, a row with tz_nu 3 and a daylight code gives a standard
     * entry and then a daylight entry, both with sort number 3.
     */
    public Vector<TimeDatumVO> read() throws DataAccessException
    {
	Vector<TimeDatumVO> list = new Vector<>();

	try
	{
	    String sqlStmt = "SELECT tz_cd, tz_nu, tz_nm, tz_ds, " +
		    "tz_utc_offset_tm, tz_dst_cd, tz_dst_nm, " +
		    "tz_dst_utc_offset_tm  " +
		    "FROM nwis.tz " +
		    "ORDER BY tz_nu";

	    // The try-with-resources closes the result set and the statement before the commit below
	    // runs.
	    try (Statement sqlstmt = NWISDataBase.instance().connection.
		createStatement();
		ResultSet rs = sqlstmt.executeQuery(sqlStmt))
	    {

	    while (rs.next())
	    {
		TimeDatumVO vo = new TimeDatumVO();

		// tz_cd
		vo.setCode(rs.getString(1).trim());
		// tz_nu
		int tz_nu = rs.getInt(2);
		vo.setSortNumber(tz_nu);
		vo.setValid(true);
		// tz_nm
		vo.setName(rs.getString(3).trim());
		// tz_ds
		String description = rs.getString(4).trim();
		vo.setDescription(description);
		// tz_utc_offset_tm
		vo.setUtcOffset(rs.getString(5));

		// load the regular time zone and its data into the
		// vector
		list.addElement(vo);

		// load the daylight savings time as a 2'nd item in the list,
		// if one exists
		String tz_dst_cd = rs.getString(6);
		// A null daylight code means only the standard entry is added. The daylight entry reuses
		// the row's sort number and description, so the two entries stay side by side.
		if (tz_dst_cd != null)
		{
		    vo = new TimeDatumVO();
		    //tz_dst_cd
		    vo.setCode(tz_dst_cd.trim());
		    //tz_nu
		    vo.setSortNumber(tz_nu);
		    vo.setValid(true);
		    //tz_dst_nm
		    vo.setName(rs.getString(7).trim());
		    //tz_dst_utc_offset_tm
		    vo.setUtcOffset (rs.getString(8));
		    //tz_ds
		    vo.setDescription(description);
		    list.addElement(vo);
		}
	    }
	    }

	    // Ends the read transaction on the shared connection once all rows have been copied.
	    NWISDataBase.instance().connection.commit();
	}
	catch (SQLException se)
	{
	    throw new DataAccessException("TimeDatumListDAO.read" +
		    " - SQL error in read" + se.getMessage() + " " +
		    se.getSQLState() + " " + se.getErrorCode());
	}

	// An empty table is reported as an error rather than returned as an empty vector.
	if (list.size() == 0)
	    throw new DataAccessException("TimeDatumListDAO.read" +
		" - Reference list Data not found for!");

	return list;
    }

    public String readDescription(String listCode)
	throws DataAccessException
    {
	// This is returned when no remark row matches. If several rows match, the loop keeps the last
	// one read.
	String descript = "Not Available";
	try
	{
	    String sqlGet =
		"SELECT long_remark FROM iidb_comments "
		+"where object_name = ?";

	    try (PreparedStatement sqlstmt = NWISDataBase.instance().connection.
		prepareStatement(sqlGet))
	    {
	    // The object name is the list code plus "_cd", so "tz" looks up "tz_cd".
	    sqlstmt.setString(1, listCode + "_cd");
	    ResultSet rs = sqlstmt.executeQuery();

	    while (rs.next())
		{
		    descript = rs.getString(1);
		}
	    }

	    NWISDataBase.instance().connection.commit();
	}
	catch (SQLException se)
	{
	    throw new DataAccessException("ReflistDAO.retrieve" +
		" - SQL error in retrieving from "+listCode+"_cd" +
		se.getMessage() + " " +
		se.getSQLState() + " " + se.getErrorCode());
	}

	return descript;
    }
}
