/*
 * Reads the general-computation row for one time-series computation instance id and returns it as
 * a GeneralCompVO holding the row's DD id and instance id. The read method queries the inherited
 * table name on the shared NWISDataBase connection and commits. It throws NoDataFoundException
 * when no row matches. SQL errors roll back and are rethrown as DataAccessException carrying the
 * message, SQL state and vendor error code.
 */
package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
	GeneralCompDAO accesses and returns one or more GeneralCompVO objects.

**/
public class GeneralCompDAO
	extends DAOObject
{
	/** Default constructor.
	  * @exception DataAccessException
	**/
	public GeneralCompDAO() throws DataAccessException
	{
		super("general_comp_##");
	}
	
	/**
	  * Retrieves a General components identified by ts_comp_inst_id. 
	  * @param tsCompInstId ID
	  * @return GeneralCompVO
	  * @exception DataAccessException
	  * @exception NoDataFoundException
	  */
	public GeneralCompVO read( int tsCompInstId )
		throws DataAccessException, NoDataFoundException
	{		
		GeneralCompVO general = new GeneralCompVO();
		Statement stmt = null;
		try{
			int w = 0;
			String sql;
			sql = "SELECT dd_id, ts_comp_inst_id "
				+ "FROM " + tableName + " "
				+ "WHERE ts_comp_inst_id = " + tsCompInstId;
		
			Logger.instance().log(0, 
				"GeneralCompDAO.read sql = " + sql);
				
			stmt = 
				NWISDataBase.instance().connection.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
			// Every row overwrites the same VO, so when several rows match, the values from the
			// last row read are returned.
			while (rs.next())
			{
				w++;
				general.setDDId(rs.getInt(1));
				general.setTsCompInstId(rs.getInt(2));			
				general.setHasDataChanged( false );
				general.setHasData( true );
				general.setUpdate();
			}
			stmt.close();
			commit();
			// This check runs after commit, so an empty result still ends the transaction.
			// NoDataFoundException is not an SQLException, so the catch below does not intercept
			// it.
			if (w == 0)
				throw new NoDataFoundException("GeneralCompDAO.read - "
					+ "Data not found for ts_comp_inst_id = " + tsCompInstId);
			return general;
		} catch(SQLException ex) {
			closeQuietly(stmt);
			rollback();
			throw new DataAccessException("GeneralCompDAO.read - "
				+ "SQL error: " + ex.getMessage() + " " + ex.getSQLState()
				+ " " + ex.getErrorCode() );
		}
	}

}
