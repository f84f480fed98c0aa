/*
 * Reads the DV component rows for one time-series computation instance id and returns them as
 * DvCompInstVO objects in a Vector, ordered by DD id and then statistic code. The read method
 * builds its query from the inherited table name and runs it on the shared NWISDataBase
 * connection. It marks each VO as already stored, so later saves treat it as an update. An SQL
 * failure rolls back and is rethrown as DataAccessException.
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
import java.util.Vector;

/**
	DvCompInstDAO accesses and returns one or more DvCompInstVO objects.

**/
public class DvCompInstDAO
	extends DAOObject
{
	/** Default constructor.
	  * @exception DataAccessException
	**/
	public DvCompInstDAO() throws DataAccessException
	{
		super("dv_comp_inst_##");
	}
	
	/**
	  * Retrieves the DV components identified by ts_comp_inst_id. 
	  * @param tsCompInstId ID
	  * @return Vector &lt;DvCompInstVO&gt;
	  * @exception DataAccessException
	  * @exception NoDataFoundException
	  */
	public Vector<DvCompInstVO> read( int tsCompInstId ) 
		throws DataAccessException, NoDataFoundException
	{
		Vector dvVector = new Vector();
		Statement stmt = null;
		try{
			int w = 0;
			String sql;
			sql = "SELECT dd_id, stat_cd, ts_comp_inst_id "
				+ "FROM " + tableName + " "
				+ "WHERE ts_comp_inst_id = " + tsCompInstId + " "
				+ "ORDER BY dd_id, stat_cd";
		
			Logger.instance().log(0, 
				"DvCompInstDAO.read sql = " + sql);
				
			stmt = 
				NWISDataBase.instance().connection.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
			// When no rows match, the Vector is returned empty rather than NoDataFoundException
			// being thrown.
			while (rs.next())
			{
				w++;
				DvCompInstVO vo = new DvCompInstVO();
				vo.setDDId(rs.getInt(1));
				vo.setStatisticCd(rs.getString(2));			
				vo.setTsCompInstId(rs.getInt(3));
				dvVector.addElement( vo );
				// These flags replace the insert state set by the DvCompInstVO constructor,
				// marking the VO as loaded and unchanged.
				vo.setHasDataChanged( false );
				vo.setHasData( true );
				vo.setUpdate();
			}
			stmt.close();
			commit();
			return dvVector;
		} catch(SQLException ex) {
			closeQuietly(stmt);
			rollback();
			throw new DataAccessException("DvCompInstDAO.read - "
				+ "SQL error: " + ex.getMessage() + " " + ex.getSQLState()
				+ " " + ex.getErrorCode() );
		}
	}

}
