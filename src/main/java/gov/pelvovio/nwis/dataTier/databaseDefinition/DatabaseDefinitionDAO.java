/*
 * Looks up one row of the database-definition table by its number and copies the description and
 * four flag columns into a DatabaseDefinitionVO. read runs a single prepared query on the shared
 * NWISDataBase connection and commits. It insists on exactly one matching row. An SQLException
 * rolls back and is rethrown as DataAccessException.
 */
package gov.pelvovio.nwis.dataTier.databaseDefinition;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DatabaseDefinitionDAO extends DAOObject {

	public DatabaseDefinitionDAO() throws DataAccessException {
		super("dbn_def");
	}

	/**
	 * The number is bound as a parameter rather than pasted into the SQL, so quote characters in
	 * it stay data.
	 */
	public DatabaseDefinitionVO read(String number) throws DataAccessException, NoDataFoundException {
		DatabaseDefinitionVO vo = new DatabaseDefinitionVO();
		String sql = "SELECT db_ds, adaps_fg, "
				+ "gwsi_fg, qw_fg, swuds_fg "
				+ "FROM " + tableName + " "
				+ "WHERE db_no = ?";
    	int rows = 0;
		PreparedStatement statement = null;
		try {
			statement = NWISDataBase.instance().connection
					.prepareStatement(sql);
			statement.setString(1, number);
			ResultSet rs = statement.executeQuery();
			// Each row overwrites the same VO, so with two matches the later row's values are
			// kept, but the count check below rejects that case anyway.
			while (rs.next()) {
				rows++;
				vo.setDatabaseNumber(number);
				vo.setDatabaseDescription(rs.getString(1).trim());
				vo.setAdapsFlag(rs.getString(2));
				vo.setGwsiFlag(rs.getString(3));
				vo.setQwFlag(rs.getString(4));
				vo.setSwudsFlag(rs.getString(5));
			}
			statement.close();
			this.commit();
			// Checked after the commit. Zero or several rows end in NoDataFoundException, which is
			// not an SQLException and so is not caught below.
			if (rows != 1)
				throw new NoDataFoundException("databaseDefinitionDAO.read (db_no = '"
						+ number + "') Data not found!");
		} catch (SQLException ex) {
			closeQuietly(statement);
			this.rollback();
			throw new DataAccessException("SiteDAO.read (db_no = '"
					+ number + "') SQL Error: " + ex.getMessage() + " "
					+ ex.getSQLState() + " " + ex.getErrorCode());
		}

		// Reached only when exactly one row matched.
		Logger.instance().log(2,
    		"databaseDefinitionDAO.read, db_no = '" + number + "'");
		return vo;
	}
}
