/*
 * Moves rows of the ad_site table, keyed by site_id, to and from AdSiteVO objects. Both read
 * methods build plain SQL text, call commit() after reading, and demand exactly one matching row.
 * One looks the row up by site id; the other joins the sitefile table by agency code and site
 * number. save checks the VO's state flags and sends it to insert, update or delete. Each of these
 * binds a prepared statement and calls executePreparedStatement until it returns false, then
 * resets the flags so the next save takes the matching path.
 */
package gov.pelvovio.nwis.dataTier.site;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DAO for NWIS system database table ad_site_##
 *
 * @see table.ad_site_##
 */
public class AdSiteDAO extends DAOObject {

	/**
	 * Default Constructor
	 */
	public AdSiteDAO()
		throws DataAccessException {
		super("ad_site_##");
	} // end AdSiteDAO

	/**
	 * Reads AdSite record.
	 * @return the AdSiteVO
	 */
	public AdSiteVO read(
		int siteId)
		throws
			DataAccessException,
			NoDataFoundException {
		AdSiteVO vo = new AdSiteVO();
		// siteId is an int, so it is concatenated into the SQL without quoting or escaping.
		String sql = "SELECT site_id, "
			+ "meas_accs_cd,"
			+ "peak_accs_cd,"
			+ "ad_site_cd FROM " + tableName + " "
			+ "WHERE site_id = " + siteId;

		Statement stmt = null;
		try {
			int count = 0;

			stmt
				= NWISDataBase.instance().connection.createStatement();

			ResultSet rset = stmt.executeQuery(sql);

			// Every matching row is counted and copied into the same VO, so with several rows the
			// VO holds the last one read.
			while (rset.next()) {
				count++;
				vo.setSiteId(rset.getInt(1));
				vo.setMeasAccsCd(rset.getInt(2));
				vo.setPeakAccsCd(rset.getInt(3));
				vo.setAdSiteCd(rset.getString(4).trim());
				// A row read from the table is saved by UPDATE.
				vo.setUpdate();
			}

			stmt.close();
			// commit() runs before the count check, so the read transaction is ended even when the
			// lookup then fails.
			commit();

			// Both zero rows and duplicate rows (count 2 or more) end in NoDataFoundException.
			if (count != 1) {
				throw new NoDataFoundException("AdSiteDAO.read "
					+ "(siteId = " + siteId +") Data not found!");
			}
		}
		catch (SQLException e) {
			// The SQL error is rolled back and rethrown with its message, SQL state and vendor
			// error code appended.
			rollback();
			throw new DataAccessException("SiteDAO.read "
				+ "(siteId = " + siteId + ") SQL Error: "
				+ e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
		}
		finally {
			// The finally block also reaches stmt when an exception skips the stmt.close() above.
			closeQuietly(stmt);
		}

		Logger.instance().log(2,
			"AdSiteDAO.read, site = " + vo.getSiteId());

		return vo;
	} // end read

	/**
	 * Reads AdSite record.
	 * @return the AdSiteVO
	 */
	public AdSiteVO read(
		String agencyCode,
		String siteNumber)
		throws
			DataAccessException,
			NoDataFoundException {
		AdSiteVO vo = new AdSiteVO();

		// The sitefile table name is resolved through NWISDataBase and joined to this table on
		// site_id.
		String siteFileTableName
			= NWISDataBase.instance().getTableName("sitefile_##");

		// Agency code and site number go inside quoted SQL literals, so escapeQuotes doubles any
		// single quote, turning A'B into A''B.
		String sql = "SELECT a.site_id, "
			+ "a.meas_accs_cd, a.peak_accs_cd, a.ad_site_cd FROM "
			+ siteFileTableName + " s, "
			+ tableName + " a "
			+ "WHERE s.agency_cd='" + escapeQuotes(agencyCode) + "' "
			+ "and s.site_no='" + escapeQuotes(siteNumber) + "' "
			+ "and a.site_id=s.site_id";

		Statement stmt = null;
		try {
			int count = 0;

			stmt
				= NWISDataBase.instance().connection.createStatement();

			ResultSet rset = stmt.executeQuery(sql);

			while (rset.next()) {
				count++;
				vo.setSiteId(rset.getInt(1));
				vo.setMeasAccsCd(rset.getInt(2));
				vo.setPeakAccsCd(rset.getInt(3));
				vo.setAdSiteCd(rset.getString(4).trim());
				// A row read from the table is saved by UPDATE.
				vo.setUpdate();
			}

			stmt.close();

			commit();

			if (count != 1) {
				throw new NoDataFoundException("AdSiteDAO.read "
					+ "(site = " + agencyCode + siteNumber +") Data not found!");
			}
		}
		catch (SQLException e) {
			rollback();
			throw new DataAccessException("AdSiteDAO.read (site = "
				+ agencyCode + siteNumber + ") SQL Error: "
				+ e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
		}
		finally {
			closeQuietly(stmt);
		}

		Logger.instance().log(2,
			"AdSiteDAO.read, site = " + agencyCode + siteNumber);

		return vo;
	} // end read

	/**
	 * Main method to save vo.
	 */
	public void save(
		AdSiteVO vo)
		throws DataAccessException {

		// Nothing is written unless the VO reports changed data. The flags are tested in the order
		// insert, update, delete, and only the first one set is acted on.
		if (vo.getHasDataChanged()) {
			if (vo.getInsert()) {
				insert(vo);
			}
			else if (vo.getUpdate()) {
				update(vo);
			}
			else if (vo.getDelete()) {
				delete(vo);
			}
		}
	} // end save

	private void insert(
		AdSiteVO vo)
		throws DataAccessException {

		// errorID carries the key into each log line and exception message written by this insert.
		String errorID = "AdSiteDAO.insert (" + vo.getKeyString() + ")";
		Logger.instance().log(2,
			"AdSiteDAO.insert(): " + vo.getKeyString());

		if (vo.getHasDataChanged()) {
			String sql = "INSERT INTO " + tableName
				+ "(site_id, "
				+ "meas_accs_cd, "
				+ "peak_accs_cd, "
				+ "ad_site_cd"
				+ " ) "
				+ "VALUES (?,?,?,?)";

			Logger.instance().log(0,
				"AdSiteDAO.insert sql = " + sql);

			boolean retry = true;
			int nTry = 1;

			PreparedStatement ps = null;

			// Each pass prepares and binds the statement again, and nTry counts attempts from 1,
			// so the second pass passes 2.
			while (retry) {
				// Setup statement and assign values
				try {
					ps
						= NWISDataBase.instance().connection.prepareStatement(sql);


					ps.setInt(1, vo.getSiteId());
					ps.setInt(2, vo.getMeasAccsCd());
					ps.setInt(3, vo.getPeakAccsCd());
					ps.setString(4, vo.getAdSiteCd());
				}
				catch (SQLException e) {
					// A failure while preparing or binding is thrown at once and never retried.
					throw new DataAccessException(errorID + ") SQL Prep Error: "
						+ e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
				}
				retry = executePreparedStatement(ps, errorID, nTry++);
			} // end while (retry)

			// After a successful insert the VO is switched to update, so a later save on it issues
			// UPDATE instead of a second INSERT.
			vo.setHasDataChanged(false);
			vo.setHasData(true);
			vo.setUpdate();

			Logger.instance().log(2, errorID + " inserted!");
		} // vo has changed

	} // end insert

	private void update(
		AdSiteVO vo)
		throws DataAccessException {
		String errorID = "AdSiteDAO.update (" + vo.getKeyString() + ")";

		if (vo.getHasDataChanged()) {
			String sql = "UPDATE " + tableName + " SET "
				+ "meas_accs_cd = ?, "
				+ "peak_accs_cd = ?, "
				+ "ad_site_cd = ? "
				+ "WHERE site_id = ?";

			Logger.instance().log(0,
				"AdSiteDAO.update sql = " + sql);

			boolean retry = true;
			int nTry = 1;

			PreparedStatement ps = null;

			while (retry) {
				try {
					ps
						= NWISDataBase.instance().connection.prepareStatement(sql);

					ps.setInt(1, vo.getMeasAccsCd());
					ps.setInt(2, vo.getPeakAccsCd());
					ps.setString(3, vo.getAdSiteCd());
					// site_id is bound last because it fills the fourth placeholder, in the WHERE
					// clause.
					ps.setInt(4, vo.getSiteId());
				}
				catch (SQLException e) {
					rollback();
					throw new DataAccessException(errorID + " SQL Prep Error: "
						+ e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
				}
				retry = executePreparedStatement(ps, errorID, nTry++);
			} // end while (retry)

			vo.setHasDataChanged(false);
			vo.setHasData(true);
			vo.setUpdate();

			Logger.instance().log(2, errorID + " updated!");
		} // vo has changed

	} // end update

	/**
	 * Delete the  record.
	 */
	private void delete(
		AdSiteVO vo)
		throws DataAccessException {
		String errorID = "AdSiteDAO.delete (" + vo.getKeyString() + ")";

		// Unlike insert and update, delete does not test hasDataChanged itself; save has already
		// done so.
		String sql = "DELETE FROM " + tableName
			+ " WHERE site_id = ?";

		Logger.instance().log(0, "AdSiteDAO.delete sql = " + sql);

		PreparedStatement ps = null;
		boolean retry = true;
		int nTry = 1;

		// Setup statement and assign criteria
		while (retry) {
			try {
				ps = NWISDataBase.instance().connection.prepareStatement(sql);
				ps.setInt(1, vo.getSiteId());
			}
			catch (SQLException e) {
				rollback();
				throw new DataAccessException(errorID + " SQL Prep Error: "
					+ e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
			}
			retry = executePreparedStatement(ps, errorID, nTry++);
		} // end while (retry)

		vo.setHasDataChanged(false);
		vo.setHasData(false);
		// The VO is marked as insert with no data, so saving it again would write the row back.
		vo.setInsert();

		Logger.instance().log(2, errorID + " deleted!");
	} // end delete

	/**
	 * Doubles single quotes so a value can be placed in a SQL string literal.
	 */
	private static String escapeQuotes(String value) {
		// A null value is returned unchanged, and string concatenation then writes it as the text
		// null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	} // end escapeQuotes

} // end class AdSiteDAO
