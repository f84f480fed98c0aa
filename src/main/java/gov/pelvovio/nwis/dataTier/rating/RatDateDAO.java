/*
 * Reads rating date rows for one rating and finds which ratings are currently active for a data
 * descriptor. readList turns each date row of a RatVO into a RatDateVO whose times are set in the
 * rating's site time zone. getActiveRating and getActiveRatings join this table with the rating
 * table and keep ratings whose date span covers the database's current time. Every method commits
 * after reading. On an SQL error it closes the statement quietly, rolls back and rethrows the
 * error as a DataAccessException.
 */
package gov.pelvovio.nwis.dataTier.rating;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * NWIS DataTier Data Access Object for the NWIS Database table rat_date_##.
 * <p>
 * This represents the start and end dates that a rating is in effect.
 */
public class RatDateDAO extends DAOObject {

	/**
	 * Resolved once per instance and used only as the join partner in the active-rating queries;
	 * tableName, from the superclass, is the rating date table.
	 */
	private String ratingTableNm = NWISDataBase.instance().getTableName("rat_##");

	/**
	* Default Constructor
	*/
	public RatDateDAO() throws DataAccessException {
		super("rat_date_##");
	}

	//----------------------------------------------------------------------------------------------
	//	Data access methods
	//----------------------------------------------------------------------------------------------

	/**
	 * Method to query for rating dates.
	 */
	public Vector<RatDateVO> readList(RatVO ratVO) throws DataAccessException, NoDataFoundException {
		Vector<RatDateVO> ratDateVect = new Vector<RatDateVO>();
		// Counts rows so that an empty result can be reported after the statement is closed and
		// committed.
		int nRows = 0;
		Statement stmt = null;

		try	{
			String sql =
				"SELECT rat_start_dt, " +
				"rat_end_dt, " +
				"data_aging_cd, " +
				"rat_date_cm_id, " +
				"rat_date_cn, " +
				"rat_date_cr, " +
				"rat_date_mn, " +
				"rat_date_md " +
				"FROM " + tableName + " " +
				"WHERE rat_id = " + ratVO.getRatId() + " " +
				"ORDER BY rat_start_dt";

			Logger.instance().log(0, "RatDateDAO.readList sql = " + sql);

			stmt = NWISDataBase.instance().connection.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			while (rs.next()) {
				nRows++;
				RatDateVO ratDateVO = new RatDateVO();

				ratDateVO.setRatVO(ratVO);
				// RatVO.getSiteTimeZone goes through its data descriptor, so the passed rating
				// must already have one set.
				ratDateVO.getStartDateTime().setDate(getDateTimeInMillis(rs,1), ratVO.getSiteTimeZone());
				ratDateVO.getEndDateTime().setDate(getDateTimeInMillis(rs,2), ratVO.getSiteTimeZone());
				ratDateVO.setDataAgingCode(rs.getString(3));
				ratDateVO.setCommentId(getIntWithNull(rs, 4));
				ratDateVO.setCreateUser(rs.getString(5));
				ratDateVO.setCreateDateTime(getDateTimeInMillis(rs,6));
				ratDateVO.setModifyUser(rs.getString(7));
				ratDateVO.setModifyDateTime(getDateTimeInMillis(rs,8));

				// The RatDateVO constructor marks the record as an insert; these calls mark it as
				// stored and unchanged, so a later save treats it as an update.
				ratDateVO.setHasDataChanged(false);
				ratDateVO.setHasData(true);
				ratDateVO.setUpdate();

				ratDateVect.addElement(ratDateVO);
			}
			stmt.close();
			commit();

			// Thrown after commit, so an empty read still ends the transaction;
			// NoDataFoundException is not an SQLException, so the catch below does not roll back.
			if (nRows < 1)
					throw new NoDataFoundException("RatDateDAO.read - Data not found for " + tableName + ", rating_id = " + ratVO.getRatId());
		}
		catch (SQLException e) {
			closeQuietly(stmt);
			rollback();

			throw new DataAccessException("RatDateDAO.read - SQL error: " + e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
		}

		return ratDateVect;
	}

	public int getActiveRating(int DD_ID, String ratingType) throws DataAccessException, NoDataFoundException {
		int ratId = 0;
		PreparedStatement stmt = null;

		try {
			String sql =
			"SELECT r.rat_id " +
			"FROM " + tableName + " d, " + ratingTableNm + " r " +
			"WHERE r.dd_id = " + DD_ID + " AND " +
			"r.rat_cd = ? AND " +
			"r.rat_id = d.rat_id AND " +
			"d.rat_start_dt <= 'now' AND " +
			"d.rat_end_dt >= 'now'";

			Logger.instance().log(0, "RatDAO.getActiveRating sql = " + sql);

			int cnt=0;
			stmt = NWISDataBase.instance().connection.prepareStatement(sql);
			stmt.setString(1, ratingType);
			ResultSet rs = stmt.executeQuery();

			// Each row overwrites ratId, but cnt keeps the number of matches so that zero or
			// several active ratings can be rejected below.
			while (rs.next()) {
				cnt++;
				ratId = rs.getInt(1);
			}

			stmt.close();

			commit();

            if (cnt < 1) {
                throw new NoDataFoundException("RatDateDAO.getActiveRating - Data not found for DD = " + DD_ID + ", rating type = " + ratingType);
            }
            else if (cnt > 1) {
                // Raised after the commit and outside the SQLException catch, so nothing is rolled
                // back.
                throw new DataAccessException("More then one active rating found!");
            }
        }
        catch (SQLException e) {
            closeQuietly(stmt);
            rollback();

            throw new DataAccessException("RatDateDAO.read - SQL error: " + e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
        }

        return ratId;
    }

	public Vector<Integer> getActiveRatings(int DD_ID, String ratingType) throws DataAccessException, NoDataFoundException {
		Vector<Integer> ratId = new Vector<Integer>();
		PreparedStatement stmt = null;

		try {
			int cnt=0;

			String sql =
			"SELECT r.rat_id " +
			"FROM " + tableName + " d, " + ratingTableNm + " r" +
			" WHERE r.dd_id = " + DD_ID + " AND " +
			"r.rat_id = d.rat_id";

			// A blank rating type selects all rating types.
			boolean byType = !ratingType.matches(" *");
			// byType decides both the extra clause and the bind below; they must change together,
			// since parameter 1 exists only when the clause is added. For example, "  " matches "
			// *", so no rating-type filter is applied.
			if (byType)
				sql += " AND r.rat_cd = ?";

			String sql1 = sql + " AND d.rat_start_dt <= 'now'" +
			       " AND d.rat_end_dt >= 'now'";

			Logger.instance().log(0, "RatDAO.getActiveRating sql = " + sql1);

			stmt = NWISDataBase.instance().connection.prepareStatement(sql1);
			if (byType)
				stmt.setString(1, ratingType);
			ResultSet rs = stmt.executeQuery();

			while (rs.next())
			{
				cnt++;
				// No ORDER BY is used, so ids come back in whatever order the database returns
				// them.
				ratId.add(new Integer(rs.getInt(1)));
			}

			stmt.close();

			commit();

			// Unlike getActiveRating, several active ratings are all returned; only an empty
			// result is rejected.
			if (cnt < 1)
				throw new NoDataFoundException("RatDateDAO.getActiveRating - Data not found for DD = " + DD_ID + ", rating type = " + ratingType);

		}
		catch (SQLException e) {
			closeQuietly(stmt);
			rollback();

			throw new DataAccessException("RatDateDAO.read - SQL error: " + e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
		}

		return ratId;
	}

} //end RatDateDAO
