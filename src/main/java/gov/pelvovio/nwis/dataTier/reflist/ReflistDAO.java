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
  ReflistDAO reads the generic reference lists: the table
  nwis.<list>_cd with the columns <list>_cd, <list>_srt_nu,
  <list>_vld_fg, <list>_nm and <list>_ds, and the list
  descriptions from iidb_comments.
*************************************************************/
public class ReflistDAO extends DAOObject
{

    /*****************************************************
     * Reads the items of the list, in sort number order.
     *
     * @param listCode list prefix, e.g. "ad_site" reads nwis.ad_site_cd
     * @return Vector of ReflistVOs in sort order.
     * @exception DataAccessException
     ******************************************************/
    public Vector<ReflistVO> read(String listCode) throws DataAccessException
    {
	Vector<ReflistVO> list = new Vector<>();
	// The table and column names come from the list code; no value is bound.
	String sqlGet = "SELECT " + listCode + "_cd, " + listCode + "_srt_nu, " +
		listCode + "_vld_fg, " + listCode + "_nm, " + listCode + "_ds " +
		"FROM nwis." + listCode + "_cd ORDER BY " + listCode + "_srt_nu";
	boolean done = false;
	int attempts = 0;
	// retry until the read succeeds or processSQLException gives up
	while (!done) {
	    // Cleared on every attempt so rows from a failed attempt are not kept.
	    list.clear();

	    try (Statement sqlstmt = NWISDataBase.instance().connection.
		    createStatement())
	    {
		ResultSet rs = sqlstmt.executeQuery(sqlGet);

		while (rs.next())
		{
		    ReflistVO vo = new ReflistVO();
		    // Code and name are trimmed, so char padding does not reach lookups.
		    vo.setCode(rs.getString(1).trim());
		    vo.setSortNumber(rs.getInt(2));
		    vo.setValid(getBooleanFromString(rs.getString(3)));
		    vo.setName(rs.getString(4).trim());
		    vo.setDescription(rs.getString(5));

		    list.addElement(vo);
		}
		sqlstmt.close();
		commit();

		done = true;
	    }
	    catch (SQLException se)
	    {
		processSQLException(se, attempts++, "ReflistDAO.read");
	    }
	}

	// An empty table is reported as an error rather than returned as an empty list.
	if (list.size() == 0)
	    throw new DataAccessException("ReflistDAO.read" +
		" - Reference list Data not found for " + listCode + "_cd");

	return list;
    }

    /*****************************************************
     * Reads the description of the list table <listCode>_cd.
     ******************************************************/
    public String readDescription(String listCode)
	throws DataAccessException
    {
	return readComment(listCode + "_cd");
    }

    /*****************************************************
     * Reads the description of a list table whose name has
     * no "_cd" suffix, e.g. "unit".
     ******************************************************/
    public String readDescriptionNoCd(String tableName)
	throws DataAccessException
    {
	return readComment(tableName);
    }

    /**
     * Returns "Not Available" when no comment row matches; if several match, the last one read wins.
     */
    private String readComment(String objectName)
	throws DataAccessException
    {
	String descript = "Not Available";
	try
	{
	    String sqlGet =
		"SELECT long_remark FROM iidb_comments "
		+"where object_name = ? AND object_type = 'T'";

	    try (PreparedStatement sqlstmt = NWISDataBase.instance().connection.
		prepareStatement(sqlGet))
	    {
	    sqlstmt.setString(1, objectName);
	    ResultSet rs = sqlstmt.executeQuery();

	    while (rs.next())
		{
		    descript = rs.getString(1);
		}

	    sqlstmt.close();
	    }

	    NWISDataBase.instance().connection.commit();
	}
	catch (SQLException se)
	{
	    throw new DataAccessException("ReflistDAO.retrieve" +
		" - SQL error in retrieving from " + objectName +
		se.getMessage() + " " +
		se.getSQLState() + " " + se.getErrorCode());
	}

	return descript;
    }
}
