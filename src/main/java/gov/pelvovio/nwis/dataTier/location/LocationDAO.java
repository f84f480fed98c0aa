/*
 * Reads and writes rows of the location table, each mapped to a LocationVO that carries its parent
 * SiteVO. read first resolves the site through readSiteVO and SiteDAO, then loads the single
 * location row. readList loads every location of a site; when there are none, it inserts a default
 * location and queries again, so it only returns a non-empty list. Each read query loops on
 * failure: it closes its statement and passes the exception and the running try count to
 * DAOObject.processSQLException. insert and update repeat while executePreparedStatement asks for
 * another pass, then commit and reset the VO's change flags.
 */
package gov.pelvovio.nwis.dataTier.location;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.connection.SurrogateKey;
import gov.pelvovio.nwis.dataTier.site.SiteDAO;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * Data access object for <code>Location</code> objects.
 * 
 */
public class LocationDAO extends DAOObject {
	/**
	 * Built once per LocationDAO and reused by readSiteVO for every site lookup.
	 */
	private SiteDAO siteDAO;

	public LocationDAO() throws DataAccessException {
		super("loc_##");
		this.siteDAO = new SiteDAO();
	}

	/**
	 * Reads the location data based on the given location id.
	 * 
	 * @param locId
	 * @return Returns the LocationVO.
	 * @throws NoDataFoundException
	 * @throws DataAccessException
	 */
	public LocationVO read(int locId) throws NoDataFoundException,
			DataAccessException {
		// Runs before the location query, so an unknown loc_id already fails here. Every VO built
		// below shares this one SiteVO.
		SiteVO siteVO = readSiteVO(locId);
		String sql = "SELECT loc_id, loc_nu, loc_nm, "
				+ "loc_ds, loc_x_sec_cd,loc_x_sec_va, "
				+ "loc_x_sec_sg, loc_x_sec_rd, loc_elev_cd,"
				+ "loc_elev_va, loc_elev_sg, loc_elev_rd, "
				+ "loc_cn, loc_cr, loc_mn, loc_md " + "FROM " + tableName
				+ " " + "WHERE loc_id = " + locId;

		Logger.instance().log(0, "LocationDAO.read sql = " + sql);

		LocationVO vo = null;
		boolean repeat = true;
		int tries = 0;
		int rows = 0;

		// Repeats the whole query until a pass completes. Whether a failure is retried or ends in
		// an exception is decided by processSQLException from the try count.
		while (repeat) {
			// Reset on each pass so rows counted before a failure do not carry into the retry.
			rows = 0;
			Statement statement = null;
			try {
				statement = NWISDataBase.instance().connection
						.createStatement();
				ResultSet rs = statement.executeQuery(sql);
				while (rs.next()) {
					// Makes a new VO per row, so with several rows only the last survives; the
					// rows > 1 check then throws instead of returning it.
					vo = new LocationVO();
					handleResultSet(rs, siteVO, vo);
					rows++;
				}
				statement.close();
				this.commit();
				repeat = false;
			} catch (SQLException ex) {
				closeQuietly(statement);
				DAOObject.processSQLException(ex, tries++,
						"LocationDAO.read");
			}
		}

		if (rows == 0)
			throw new NoDataFoundException(
					"LocationDAO.read - Data not found for loc_id=" + locId);

		if (rows > 1)
			throw new DataAccessException(
					"LocationDAO.read - More then one location found for loc_id="
							+ locId);

		return vo;
	}

	private SiteVO readSiteVO(int locId) throws NoDataFoundException,
			DataAccessException {
		// Reads only site_id from the location row; the full site record comes from SiteDAO
		// afterwards.
		String sql = "SELECT site_id FROM " + tableName
				+ " WHERE loc_id = " + locId;
		int siteId = NWISConstants.NULL_INT_VALUE;
		boolean repeat = true;
		int tries = 0;
		int rows = 0;

		Logger.instance().log(0, "LocationDAO.readSiteVO sql = " + sql);

		while (repeat) {
			rows = 0;
			Statement statement = null;
			try {
				statement = NWISDataBase.instance().connection
						.createStatement();
				ResultSet rs = statement.executeQuery(sql);
				// With several matches siteId ends as the last one read, but the count checks
				// below throw before it is used.
				while (rs.next()) {
					siteId = rs.getInt(1);
					rows++;
				}
				statement.close();
				this.commit();
				repeat = false;
			} catch (SQLException ex) {
				closeQuietly(statement);
				DAOObject.processSQLException(ex, tries++,
						"LocationDAO.readSiteVO");
			}
		}

		if (rows == 0)
			throw new NoDataFoundException(
					"LocationDAO.readSiteVO - Data not found for loc_id=" + locId);

		if (rows > 1)
			throw new DataAccessException(
					"LocationDAO.readSiteVO - More than one site found for loc_id="	+ locId);
		
		return siteDAO.read(siteId);
	}

	/**
	 * Reads all the locations for the given site.
	 * 
	 * @param siteVO
	 *            The site.
	 * @return Returns a Vector of LocationVOs.
	 * @throws DataAccessException
	 */
	public Vector<LocationVO> readList(SiteVO siteVO)
			throws DataAccessException {
		// Cleared at the start of each pass, so a retried or repeated query never leaves duplicate
		// entries.
		Vector<LocationVO> v = new Vector<LocationVO>();
		String sql = "SELECT loc_id, loc_nu, loc_nm, "
				+ "loc_ds, loc_x_sec_cd,loc_x_sec_va, "
				+ "loc_x_sec_sg, loc_x_sec_rd, loc_elev_cd,"
				+ "loc_elev_va, loc_elev_sg, loc_elev_rd, "
				+ "loc_cn, loc_cr, loc_mn, loc_md " + "FROM " + tableName
				+ " " + "WHERE site_id = " + siteVO.getSiteId();

		Logger.instance().log(0, "LocationDAO.readList sql = " + sql);

		boolean repeat = true;
		int tries = 0;
		int rows = 0;

		// Exits only after a pass that read at least one row. The inner loop stops only when rows
		// is positive, and the outer loop re-enters it otherwise.
		while (rows == 0) {
			while (repeat) {
				rows = 0;
				v.clear();
				Statement statement = null;
				try {
					statement = NWISDataBase.instance().connection
							.createStatement();
					ResultSet rs = statement.executeQuery(sql);
					while (rs.next()) {
						LocationVO vo = new LocationVO();
						handleResultSet(rs, siteVO, vo);
						v.addElement(vo);
						rows++;
					}
					statement.close();
					if (rows == 0) {
						// No location yet for this site: create a default one and read again
						LocationVO vo = new LocationVO();
						vo.setSiteVO(siteVO);
						vo.setLocationId(SurrogateKey.instance()
								.getNextSurrogateKey("loc_id"));
						vo.setLocationNumber(0);
						vo.setLocationName(" ");
						vo.setLocationDescription(" ");
						vo.setCrossSectionCode("UNSP");
						// setCrossSection and setElevation call setHasDataChanged(true), which
						// also sets hasData. So getHasData is true, and insert writes the row
						// instead of skipping it.
						vo
								.setCrossSection(new DoubleValue(new Parameter(
										"00001", "Loctn. in X-sec",
										"2223333332", "feet", "length")));
						vo.setElevationCode("UNSP");
						vo
								.setElevation(new DoubleValue(new Parameter(
										"00001", "Loctn. in X-sec",
										"2223333332", "feet", "length")));
						insert(vo);
						// Forces another pass so the new row is read back through handleResultSet
						// with its stored create and modify values.
						repeat = true;
					} else
						repeat = false;
				} catch (SQLException ex) {
					closeQuietly(statement);
					DAOObject.processSQLException(ex, tries++,
							"LocationDAO.readList");
				}
			}
		}
		return v;
	}

	/**
	 * Does nothing when getHasData is false. Otherwise it writes all seventeen columns, and after
	 * the commit it copies the timestamp into the VO and moves the VO to the update state.
	 */
	private void insert(LocationVO vo) throws DataAccessException {
		String callerId = "LocationDAO.insert (" + vo.getKeyString() + ")";

		if (vo.getHasData()) {
			String sql = "INSERT INTO " + tableName + " (";
			sql += "loc_id, ";
			sql += "site_id, ";
			sql += "loc_nu, ";
			sql += "loc_nm, ";
			sql += "loc_ds, ";
			sql += "loc_x_sec_cd,";
			sql += "loc_x_sec_va, ";
			sql += "loc_x_sec_sg, ";
			sql += "loc_x_sec_rd, ";
			sql += "loc_elev_cd,";
			sql += "loc_elev_va, ";
			sql += "loc_elev_sg, ";
			sql += "loc_elev_rd, ";
			sql += "loc_cn, ";
			sql += "loc_cr, ";
			sql += "loc_mn, ";
			sql += "loc_md) ";
			sql += "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			boolean repeat = true;
			// Starts at 1, unlike the read loops, and is incremented after each call to
			// executePreparedStatement.
			int tries = 1;
			long mstime = 0;

			while (repeat) {
				try {
					PreparedStatement ps = NWISDataBase.instance().connection
							.prepareStatement(sql);
					ps.setInt(1, vo.getLocationId());
					ps.setInt(2, vo.getSiteVO().getSiteId());
					ps.setInt(3, vo.getLocationNumber());
					ps.setString(4, vo.getLocationName());
					ps.setString(5, vo.getLocationDescription());
					ps.setString(6, vo.getCrossSectionCode());
					// The helper gets index 7 and the next explicit index is 10, so positions 8
					// and 9 (loc_x_sec_sg and loc_x_sec_rd) are left to it. Index 11 is handled
					// the same way for 12 and 13.
					setDoubleValueWithNull(ps, 7, vo.getCrossSection());
					ps.setString(10, vo.getElevationCode());
					setDoubleValueWithNull(ps, 11, vo.getElevation());
					// One time value fills both loc_cr and loc_md, so a new row's create and
					// modify times are equal. The same value goes into the VO after the commit.
					mstime = System.currentTimeMillis();
					ps.setString(14, NWISDataBase.instance().getUserId());
					ps.setTimestamp(15, new Timestamp(mstime));
					ps.setString(16, NWISDataBase.instance().getUserId());
					ps.setTimestamp(17, new Timestamp(mstime));
					repeat = executePreparedStatement(ps, callerId, tries++);
				} catch (SQLException ex) {
					// A failure while preparing or binding is not retried: it rolls back and
					// leaves the method at once.
					this.rollback();
					throw new DataAccessException(callerId + " SQL prep error: "
							+ ex.getMessage() + " " + ex.getSQLState() + " "
							+ ex.getErrorCode());
				}
			}
			this.commit();
			vo.setCreateDateTime(mstime);
			vo.setModifyDateTime(mstime);
			vo.setHasDataChanged(false);
			vo.setHasData(true);
			vo.setUpdate();

			Logger.instance().log(2, callerId + " inserted!");
		}
	}

	/**
	 * Runs only when the VO or either DoubleValue reports a change. It rewrites every column
	 * except loc_cn and loc_cr, keyed by loc_id, and leaves the VO's create time alone.
	 */
	private void update(LocationVO vo) throws DataAccessException {
		String callerId = "LocationDAO.update (" + vo.getKeyString() + ")";

		if (vo.getHasDataChanged()) {
			String sql = "UPDATE " + tableName + " SET ";
			sql += "loc_id = ?, ";
			sql += "site_id = ?, ";
			sql += "loc_nu = ?, ";
			sql += "loc_nm = ?, ";
			sql += "loc_ds = ?, ";
			sql += "loc_x_sec_cd = ?,";
			sql += "loc_x_sec_va = ?, ";
			sql += "loc_x_sec_sg = ?, ";
			sql += "loc_x_sec_rd = ?, ";
			sql += "loc_elev_cd = ?,";
			sql += "loc_elev_va = ?, ";
			sql += "loc_elev_sg = ?, ";
			sql += "loc_elev_rd = ?, ";
			sql += "loc_mn = ?, ";
			sql += "loc_md = ? ";
			sql += "WHERE loc_id = ?";

			boolean repeat = true;
			int tries = 1;
			long mstime = 0;

			while (repeat) {
				try {
					PreparedStatement ps = NWISDataBase.instance().connection
							.prepareStatement(sql);
					ps.setInt(1, vo.getLocationId());
					ps.setInt(2, vo.getSiteVO().getSiteId());
					ps.setInt(3, vo.getLocationNumber());
					ps.setString(4, vo.getLocationName());
					ps.setString(5, vo.getLocationDescription());
					ps.setString(6, vo.getCrossSectionCode());
					setDoubleValueWithNull(ps, 7, vo.getCrossSection());
					ps.setString(10, vo.getElevationCode());
					setDoubleValueWithNull(ps, 11, vo.getElevation());
					mstime = System.currentTimeMillis();
					ps.setString(14, NWISDataBase.instance().getUserId());
					ps.setTimestamp(15, new Timestamp(mstime));
					// Index 16 is the WHERE key, after loc_mn at 14 and loc_md at 15. As in
					// insert, indexes 8, 9, 12 and 13 are left to setDoubleValueWithNull.
					ps.setInt(16, vo.getLocationId());
					repeat = executePreparedStatement(ps, callerId, tries++);
				} catch (SQLException ex) {
					this.rollback();
					throw new DataAccessException(callerId + " SQL prep error: "
							+ ex.getMessage() + " " + ex.getSQLState() + " "
							+ ex.getErrorCode());
				}
			}
			this.commit();
			vo.setModifyDateTime(mstime);
			vo.setHasDataChanged(false);
			vo.setHasData(true);
			vo.setUpdate();

			Logger.instance().log(2, callerId + " updated!");
		}
	}

	/**
	 * Removes the row by loc_id with no change check, then clears both flags and returns the VO to
	 * the insert state.
	 */
	private void delete(LocationVO vo) throws DataAccessException {
		String callerId = "LocationDAO.delete (" + vo.getKeyString() + ")";

		String sql = "DELETE FROM " + tableName + " ";
		sql += " WHERE loc_id = ?";

		boolean repeat = true;
		int tries = 1;

		while (repeat) {
			try {
				PreparedStatement ps = NWISDataBase.instance().connection
						.prepareStatement(sql);
				ps.setInt(1, vo.getLocationId());
				repeat = executePreparedStatement(ps, callerId, tries++);
			} catch (SQLException ex) {
				this.rollback();
				throw new DataAccessException(callerId + " SQL Prep Error: "
						+ ex.getMessage() + " " + ex.getSQLState() + " "
						+ ex.getErrorCode());
			}
		}

		vo.setHasDataChanged(false);
		vo.setHasData(false);
		vo.setInsert();

		Logger.instance().log(2, callerId + " deleted!");
	}

	/**
	 * Maps one row of the column list used by read and readList. The code reads column 6 and then
	 * jumps to 9, and reads 10 and then jumps to 13, so the DoubleValue helper takes the columns
	 * in between.
	 */
	private LocationVO handleResultSet(ResultSet rs, SiteVO siteVO,
			LocationVO vo) throws DataAccessException, SQLException {
		vo.setSiteVO(siteVO);
		vo.setLocationId(rs.getInt(1));
		vo.setLocationNumber(rs.getInt(2));
		vo.setLocationName(rs.getString(3));
		vo.setLocationDescription(rs.getString(4));
		vo.setCrossSectionCode(rs.getString(5));
		getDoubleValueWithNull(rs, 6, vo.getCrossSection());
		vo.setElevationCode(rs.getString(9));
		getDoubleValueWithNull(rs, 10, vo.getElevation());
		// Columns 13 to 16 are loc_cn, loc_cr, loc_mn and loc_md. trim and getTime are called on
		// them directly, so they must be non-null in the row.
		vo.setCreateUser(rs.getString(13).trim());
		vo.setCreateDateTime(rs.getTimestamp(14).getTime());
		vo.setModifyUser(rs.getString(15).trim());
		vo.setModifyDateTime(rs.getTimestamp(16).getTime());
		return vo;
	}
}
