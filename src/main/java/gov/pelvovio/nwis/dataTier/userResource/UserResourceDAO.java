/*
 * Loads and saves a user's named resource values in the nwis.nwis_rsrc table, with one
 * UserResourceVO for each row. readList builds a vector of VOs marked as existing rows. Callers
 * change them and pass the vector to write, which uses each VO's state flags to choose insert,
 * update or delete, then commits once. Each SQL call runs inside a loop that counts attempts and
 * leaves only on success or when an error is thrown. After each write the VO flags are reset to
 * match the database, so the same vector can be written again.
 */
package gov.pelvovio.nwis.dataTier.userResource;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

//==============================================================
/** This class reads and writes a user's NWIS resources in the 
    nwis.nwis_rsrc table in the NWIS central database.
*/
public class UserResourceDAO extends DAOObject
{
	//==============================================================
	/** Constructs a class, but data is not yet read. */
	public UserResourceDAO()
		throws DataAccessException
	{
	}

	//==============================================================
	/** Read the resources for the user
	 */
	public Vector<UserResourceVO> readList(String user_id)
		throws DataAccessException,
		NoDataFoundException
	{
		Vector<UserResourceVO> list = new Vector<UserResourceVO>();

		//Build the sql
		String sql =  
		  "SELECT nwis_usr_nm, nwis_rsrc_tx, nwis_rsrc_val_tx " 
		 + "FROM nwis.nwis_rsrc "
		 + "WHERE nwis_usr_nm = ? "
		 + "ORDER BY nwis_rsrc_tx";

		Logger.instance().log(0,
			"UserResourceDAO.readList sql = "+sql);

		// attemptNum goes up on each failed try and is passed to processSQLException. doRetry is
		// cleared only after a full read and commit, so the loop ends on success or when that
		// method throws.
		int attemptNum = 1;
		boolean doRetry = true;
		int number_rows = 0;
		while ( doRetry )
		{
		    // Reset on every attempt so that rows read before a failure are neither counted nor
		    // kept twice.
		    number_rows = 0;
		    list.clear();
			PreparedStatement statement = null;
			try
			{
				statement = NWISDataBase.instance().connection.prepareStatement(sql);
				statement.setString(1, user_id);
				ResultSet resultSet = statement.executeQuery();

				while ( resultSet.next() )
				{
				    number_rows++;
					UserResourceVO UserResourceV = new UserResourceVO();
					UserResourceV.setUserId(resultSet.getString(1));
					UserResourceV.setResourceName(resultSet.getString(2));
					UserResourceV.setResourceValue(resultSet.getString(3));
					// The setters above mark the VO as changed, so the flag is cleared here.
					// setUpdate makes write treat these rows as existing rows to update rather
					// than insert.
					UserResourceV.setHasDataChanged(false);
					UserResourceV.setHasData(true);
					UserResourceV.setUpdate();
					list.addElement(UserResourceV);
				}
				statement.close();
				commit();
				doRetry = false; //no errors so get out
			}
			catch(SQLException ex)
			{ 
				// Closes the statement left open by the failed try before the next attempt.
				closeQuietly(statement);
				processSQLException(ex, attemptNum++, 
					"UserResourceDAO.read");
			}
		}
		// If no data found throw exception
		if ( number_rows < 1 )
		{
			// An empty result is reported as NoDataFoundException rather than returned as an empty
			// vector.
			throw new NoDataFoundException(
				"UserResourceDAO.read - Data not found for " 
				+ ", user_id = " + user_id);
		}
		else
		{
			Logger.instance().log(2,
				"UserResourceDAO.readList (user_id = " 
				+ user_id + ") retrieved!");
		}
		return list;
	}
	//==============================================================
	/** Write data from one VOs to the database. ValueObject's
	 * state flags determines if a row is inserted, updated, or deleted.
	 * See ValueObject for explanation of state flags.
	 */
	public void write(Vector<UserResourceVO> data)
		throws DataAccessException
	{
		// An insert-state VO is written only if its data changed; update-state and delete-state
		// VOs go straight to their methods; a VO in none of these states is passed over.
		for( int i=0; i<data.size(); i++)
		{
			UserResourceVO UserResourceV = data.elementAt(i);
			if ( UserResourceV.getInsert() )
			{
				if ( UserResourceV.getHasDataChanged() )
					insert(UserResourceV);
			}
			else if ( UserResourceV.getUpdate() )
			{
				update(UserResourceV);
			}
			else if (UserResourceV.getDelete() )
			{
				delete(UserResourceV);
			}
		}
		// One commit covers every row written in this call.
		commit();
	}
	//==============================================================
	/** * Insert a single row into the database. 
	 */
	private void insert(UserResourceVO data)
		throws DataAccessException
	{
		String msgLabel = "UserResourceDAO.insert (" + data.getKeyString() + ")";
		if ( data.getHasDataChanged() )
		{
			String sql  =  
			    "INSERT INTO nwis_rsrc (nwis_usr_nm, nwis_rsrc_tx, nwis_rsrc_val_tx) " 
				+ "VALUES (?,?,?)";

			Logger.instance().log(0,
				"UserResourceDAO.insert sql = "+sql);

			int attemptNum = 1;
			boolean doRetry = true;
			while ( doRetry )
			{
				try
				{
					PreparedStatement prepareStmt = 
						NWISDataBase.instance().connection.prepareStatement(sql);

					prepareStmt.setString(1, data.getUserId());
					prepareStmt.setString(2, data.getResourceName());
					prepareStmt.setString(3, data.getResourceValue());

					// executePreparedStatement receives the rising attempt number, and its return
					// value decides whether the statement is prepared and run again.
					doRetry = executePreparedStatement(prepareStmt, msgLabel, attemptNum++);
				}
				catch(SQLException ex)
				{ 
					// A failure while preparing or binding is not retried; it ends the write with
					// DataAccessException.
					throw new DataAccessException(msgLabel + 
						" SQL prep error: " + ex.getMessage() + " " + ex.getSQLState()
						+ " " + ex.getErrorCode());
				}
			}
			// The row now exists, so the VO switches to update state; a later write with no new
			// changes leaves it alone.
			data.setHasDataChanged(false);
			data.setHasData(true);
			data.setUpdate();
			Logger.instance().log(2,msgLabel + " inserted!");
		}
	}
	//==============================================================
	/** * Update the row with new data. 
	 */
	private void update(UserResourceVO data)
		throws DataAccessException
	{
		String msgLabel = "UserResourceDAO.insert (" + data.getKeyString() + ")";
		// An update-state VO with no changes issues no SQL.
		if ( data.getHasDataChanged() )
		{
			String sql  =  
			      "UPDATE nwis_rsrc "
			    + "SET nwis_rsrc_val_tx = ? "
			    + "WHERE nwis_usr_nm = ? AND " 
				+ " nwis_rsrc_tx = ?";

			Logger.instance().log(0,
				"UserResourceDAO.update sql = "+sql);

			int attemptNum = 1;
			boolean doRetry = true;
			while ( doRetry )
			{
				try
				{
					PreparedStatement prepareStmt = 
						NWISDataBase.instance().connection.prepareStatement(sql);

					// Parameters follow the SQL: the new value first, then the user and resource
					// name that form the row key, so the resource name itself cannot be changed
					// here.
					prepareStmt.setString(1, data.getResourceValue());
					prepareStmt.setString(2, data.getUserId());
					prepareStmt.setString(3, data.getResourceName());

					doRetry = executePreparedStatement(prepareStmt, msgLabel, attemptNum++);
				}
				catch(SQLException ex)
				{ 
					throw new DataAccessException(msgLabel + 
						" SQL prep error: " + ex.getMessage() + " " + ex.getSQLState()
						+ " " + ex.getErrorCode());
				}
			}
			data.setHasDataChanged(false);
			data.setHasData(true);
			data.setUpdate();
			Logger.instance().log(2,msgLabel + " updated!");
		}
	}
	//=============================================================
	/** * Delete the row. 
	 */
	private void delete(UserResourceVO data)
		throws DataAccessException
	{
		String msgLabel = "UserResourceDAO.delete (" + data.getKeyString() + ")";
		// Unlike insert and update, delete runs whether or not the VO's data changed.
		String sql  =
		      "DELETE FROM nwis.nwis_rsrc  " 
			+ "WHERE nwis_usr_nm = ? AND " 
			+ "       nwis_rsrc_tx = ?";

		Logger.instance().log(0,
			"UserResourceDAO.delete sql = "+sql);

		int attemptNum = 1;
		boolean doRetry = true;
		while ( doRetry )
		{
			try
			{
				PreparedStatement prepareStmt = 
					NWISDataBase.instance().connection.prepareStatement(sql);

				prepareStmt.setString(1, data.getUserId());
				prepareStmt.setString(2, data.getResourceName());

				doRetry = executePreparedStatement(prepareStmt, msgLabel, attemptNum++);
			}
			catch(SQLException ex)
			{ 
				throw new DataAccessException(msgLabel + 
					" SQL prep error: " + ex.getMessage() + " " + ex.getSQLState()
					+ " " + ex.getErrorCode());
			}
		}
		// The VO returns to insert state with no data and no pending change, so writing it again
		// does nothing until a setter marks it changed.
		data.setHasDataChanged(false);
		data.setHasData(false);
		data.setInsert();
		Logger.instance().log(2,msgLabel + " deleted!");
	}
}
