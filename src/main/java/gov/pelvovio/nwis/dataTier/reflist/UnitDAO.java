/*
 * Reads the unit table into UnitVO entries on the shared NWISDataBase connection and commits
 * through the inherited commit. Failed reads are retried through DAOObject.processSQLException.
 * The numeric id becomes the code, the abbreviation the name, and the phrase the description.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class UnitDAO extends ReflistDAO
{
	public Vector<UnitVO> read()
	throws DataAccessException
	{
		Vector<UnitVO> list = new Vector<>();
		String sqlGet = "SELECT unit_id, unit_abbrv_tx, unit_phrase_tx FROM nwis.unit ORDER BY unit_id";
		Logger.instance().log(0, "UnitDAO.readList sql = " + sqlGet);
	    boolean done = false;
	    int attempts = 0;

		// retry until the read succeeds or processSQLException gives up
		while (!done) {
		    // Cleared on each try so rows from a failed, partial attempt are dropped.
		    list.clear();

			Statement stmt = null;
			try
			{
				stmt = NWISDataBase.instance().connection.createStatement();
		
				ResultSet rs = stmt.executeQuery(sqlGet);

				// One-based count in unit_id order: the third row gets 3 whatever its id is.
				int sortOrder = 0;
				while (rs.next())
				{
					sortOrder += 1;
					UnitVO vo = new UnitVO();
					vo.setCode(Integer.toString(rs.getInt(1)));
					vo.setName(rs.getString(2));
					vo.setDescription(rs.getString(3));
					vo.setSortNumber(sortOrder);
					vo.setValid(true);
	
					list.addElement(vo);
				}
				stmt.close();

				commit();

				done = true;
			}
			catch (SQLException se)
			{
			    // Closes the statement on failure. On success it is closed before the commit.
			    DAOObject.closeQuietly(stmt);
			    DAOObject.processSQLException(se, attempts++, "ReflistDAO.read");
			}
	    }

		// An empty table is an error.
		if (list.size() == 0) {
			throw new DataAccessException("UnitDAO.readList - Reference list Data not found for table unit");
		}
		return list;
	}
}
