package gov.pelvovio.nwis.dataTier.rating;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * NWIS DataTier Data Access Object for the NWIS Database table shift_##.
 * <p>
 * Represents pairs of values that are used to compute a correction for
 * data points when the are not on the rating curve.
 */
public class ShiftDAO extends DAOObject {

	/**
	* Default Constructor
	*/
	public ShiftDAO() throws DataAccessException {
		super("shift_##");
	}

	//----------------------------------------------------------------------------------------------
	//	Data access methods
	//----------------------------------------------------------------------------------------------

	/**
	 * Method to read a list of shifts from the database.
	 */
	public Vector<ShiftVO> readList(RatVO ratVO) throws DataAccessException, NoDataFoundException, InvalidListItemException {
		// Retries on SQLException. The loop ends only after a successful pass or when
		// processSQLException throws.
		String logPrefix;
		Statement stmt = null;
		Vector<ShiftVO> shiftVect = new Vector<ShiftVO>();
		boolean wRetry = true;
		int connRetryCntr = 0;

		String sql =
			"SELECT shift_start_dt, " +
			"shift_end_dt, " +
			"shift_nu, " +
			"curve_id, " +
			"data_aging_cd, " +
			"shift_cm_id, " +
			"shift_cn, " +
			"shift_cr, " +
			"shift_mn, " +
			"shift_md " +
			"FROM " + tableName + " " +
			"WHERE rat_id = " + ratVO.getRatId() + " " +
			"ORDER BY shift_start_dt";

		logPrefix = "ShiftDAO.readList1";
		Logger.instance().log(0, logPrefix + " sql = " + sql);

		//Do query. Retry if connection timed out.
		while (wRetry)	{
			try	{
				stmt = NWISDataBase.instance().connection.createStatement();
				ResultSet rs = stmt.executeQuery(sql);
				// Replaced on each successful pass, so only the last attempt's rows are kept.
				shiftVect = handleResults(rs, ratVO);
				stmt.close();
				commit();
				wRetry = false;
			}
			catch (SQLException e) {
				closeQuietly(stmt);
				processSQLException(e, connRetryCntr++, logPrefix);
			}
		}

		if (shiftVect.size() < 1)
				throw new NoDataFoundException(
					logPrefix + " (rat_id = " + ratVO.getRatId() + ") " +
					"Data not found!");

		Logger.instance().log(2, logPrefix + "(rat_id = " + ratVO.getRatId() + ") " + shiftVect.size() + " shifts read!");
		return shiftVect;

	}//end readList

	/**
	 * Method to read a list of shifts from the database between two dates.
	 */
	public Vector<ShiftVO> readList(RatVO ratVO, long startDate, long endDate) throws DataAccessException, NoDataFoundException, InvalidListItemException {
		// Both bounds are strict, so a shift starting exactly at startDate or endDate is excluded.
		// An empty result throws NoDataFoundException.
		String logPrefix;
		PreparedStatement pStmt = null;
		Vector<ShiftVO> shiftVect = new Vector<ShiftVO>();
		boolean wRetry = true;
		int connRetryCntr = 0;

		String sql =
			"SELECT shift_start_dt, " +
			"shift_end_dt, " +
			"shift_nu, " +
			"curve_id, " +
			"data_aging_cd, " +
			"shift_cm_id, " +
			"shift_cn, " +
			"shift_cr, " +
			"shift_mn, " +
			"shift_md " +
			"FROM " + tableName + " " +
			"WHERE rat_id = " + ratVO.getRatId() + " AND " +
			"shift_start_dt > ? AND  " +
			"shift_start_dt < ? " +
			"ORDER BY shift_start_dt";

		logPrefix = "ShiftDAO.readList2";
		Logger.instance().log(0, logPrefix + " sql = " + sql);

		//Do query. Retry if connection timed out.
		while (wRetry)	{
			try	{
				pStmt = NWISDataBase.instance().connection.prepareStatement(sql);
				pStmt.setTimestamp(1, new Timestamp(startDate));
				pStmt.setTimestamp(2, new Timestamp(endDate));
				ResultSet rs = pStmt.executeQuery();
				shiftVect = handleResults(rs, ratVO);
				pStmt.close();
				commit();
				wRetry = false;
			}
			catch (SQLException e) {
				closeQuietly(pStmt);
				processSQLException(e, connRetryCntr++, logPrefix);
			}
		}

		if (shiftVect.size() < 1)
				throw new NoDataFoundException(
					logPrefix + " (rat_id = " + ratVO.getRatId() + ") " +
					"Data not found!");

		Logger.instance().log(2, logPrefix + "(rat_id = " + ratVO.getRatId() + ") " + shiftVect.size() + " shifts read!");
		return shiftVect;

	}//end readList

	/**
	 * Method to save a Shift to the database.
	 */
	public void save(ShiftVO shiftVO) throws DataAccessException {
		// Only working-status ("W") shifts may be saved; a null code fails here. Insert state
		// inserts only if changed, otherwise update state updates, and otherwise a delete flag
		// deletes. If none of these applies, nothing happens.
		if (shiftVO.getDataAgingCode().equals("W"))	{
			if (shiftVO.getInsert()) {
				if (shiftVO.getHasDataChanged())
					insert(shiftVO);
			}
			else	{
				if (shiftVO.getUpdate()) {
					update(shiftVO);
				}
				else	{
				//Must be a delete!
					if (shiftVO.getDelete()) {
						delete(shiftVO);
					}
				}
			}
		}
		else
			throw new DataAccessException("ShiftDAO.save - You can not save a record that is not in working status!");

	}//end save

	/**
	 * Insert a shift into the database.
	 */
	private void insert(ShiftVO shiftVO) throws DataAccessException {
		String logPrefix,sql;
		boolean retry;
		long nowTime;
		PreparedStatement stmt;
		Timestamp nowTimestamp;

		logPrefix = "ShiftDAO.insert (" + shiftVO.getKeyString() + ")";
		Logger.instance().log(2, "ShiftDAO.insert(): comment_id = " + shiftVO.getCommentId());
		if (shiftVO.getHasDataChanged()) {
			sql =
				"INSERT INTO " + tableName + "(" +
				"rat_id, " +
				"shift_start_dt, " +
				"shift_end_dt, " +
				"shift_nu, " +
				"curve_id, " +
				"data_aging_cd, " +
				"shift_cm_id, " +
				"shift_cn, " +
				"shift_cr, " +
				"shift_mn, " +
				"shift_md) " +
				"VALUES (?,?,?,?,?,?,?,?,?,?,?)";

			Logger.instance().log(0, "ShiftDAO.insert sql = " + sql);

			//Do query. Retry if connection timed out.
			int connRetryCntr = 1;
			do
			{
				try {
					// Prepared anew on every pass, so a retry uses whatever connection
					// NWISDataBase holds at that moment.
					stmt = NWISDataBase.instance().connection.prepareStatement(sql);

					stmt.setInt(1,shiftVO.getRatingId());
					setTimestamp(stmt,2,shiftVO.getStartDateTime().getTimeInMillis());
					setTimestampWithNull(stmt,3,shiftVO.getEndDateTime().getTimeInMillis());
					stmt.setInt(4,shiftVO.getSequenceNumber());
					stmt.setInt(5,shiftVO.getCurveId());
					stmt.setString(6, shiftVO.getDataAgingCode());
					setIntWithNull(stmt, 7, shiftVO.getCommentId());
					stmt.setString(8, NWISDataBase.instance().getUserId());
					//Use the same time for create & modify dates.
					nowTime = System.currentTimeMillis();
					nowTimestamp = new Timestamp(nowTime);
					stmt.setTimestamp(9, nowTimestamp);
					stmt.setString(10, NWISDataBase.instance().getUserId());
					stmt.setTimestamp(11, nowTimestamp);
				}
				catch (SQLException e) {
					throw new DataAccessException(logPrefix + ") SQL Prep Error: " +
						e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
				}

				retry = executePreparedStatement(stmt, logPrefix, connRetryCntr++);
			} while (retry);

			//Set/reset other flags and update create & modify date times.
			shiftVO.setCreateDateTime(nowTime);
			shiftVO.setModifyDateTime(nowTime);
			shiftVO.setHasDataChanged(false);
			shiftVO.setHasData(true);
			shiftVO.setStoredStartMillis(shiftVO.getStartDateTime().getTimeInMillis());
			// A saved shift moves to update state, so saving it again updates rather than inserts.
			shiftVO.setUpdate();

			Logger.instance().log(2, logPrefix + " inserted!");
		}
	}//end insert

	/**
	 * Update a shift in the database.
	 */
	private void update(ShiftVO shiftVO) throws DataAccessException {
		long nowTime;
		PreparedStatement stmt;
		Timestamp nowTimestamp;

		String logPrefix = "ShiftDAO.update (" + shiftVO.getKeyString() + ")";
		//update only if values in the VO have been changed
		if (shiftVO.getHasDataChanged()) {
			// The row is found by rat_id and the start time it was read or last saved with, so a
			// start time changed in the VO moves the row. Creator columns are left as stored.
			String sql =
				"UPDATE " + tableName + " SET " +
				"rat_id = ?, " +
				"shift_start_dt = ?, " +
				"shift_end_dt = ?, " +
				"shift_nu = ?, " +
				"curve_id = ?, " +
				"data_aging_cd = ?, " +
				"shift_cm_id = ?, " +
				"shift_mn = ?, " +
				"shift_md = ? " +
				"WHERE rat_id = ? AND " +
				"shift_start_dt = ?";

			Logger.instance().log(0, "ShiftDAO.update sql = " + sql);

			boolean Retry;
			int connRetryCntr = 1;
			do {
				try {
					stmt = NWISDataBase.instance().connection.prepareStatement(sql);

					stmt.setInt(1,shiftVO.getRatingId());
					setTimestamp(stmt,2,shiftVO.getStartDateTime().getTimeInMillis());
					setTimestampWithNull(stmt,3,shiftVO.getEndDateTime().getTimeInMillis());
					stmt.setInt(4,shiftVO.getSequenceNumber());
					stmt.setInt(5,shiftVO.getCurveId());
					stmt.setString(6,shiftVO.getDataAgingCode());
					setIntWithNull(stmt, 7, shiftVO.getCommentId());
					stmt.setString(8, NWISDataBase.instance().getUserId());
					//Use the current time for the modify date.
					nowTime = System.currentTimeMillis();
					nowTimestamp = new Timestamp(nowTime);
					stmt.setTimestamp(9, nowTimestamp);
					// Parameters 10 and 11 repeat the key values bound in 1 and 2.
					stmt.setInt(10,shiftVO.getRatingId());
					setTimestamp(stmt,11,shiftVO.getStoredStartMillis());
				}
				catch (SQLException e) {
					rollback();
					throw new DataAccessException(logPrefix + " SQL Prep Error: " +
						e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
				}

				//Do query. Retry if connection timed out.
				Retry = executePreparedStatement(stmt, logPrefix, connRetryCntr++);
			} while (Retry);

			//Set/reset other flags and update modify date time.
			shiftVO.setModifyDateTime(nowTime);
			shiftVO.setHasDataChanged(false);
			shiftVO.setHasData(true);
			shiftVO.setStoredStartMillis(shiftVO.getStartDateTime().getTimeInMillis());
			shiftVO.setUpdate();

			Logger.instance().log(2, logPrefix + " updated!");
		}

	}//end update

	/**
	 * Delete a shift from the database.
	 */
	private void delete(ShiftVO shiftVO) throws DataAccessException
	{
		String logPrefix;
		boolean Retry;
		PreparedStatement stmt;

		logPrefix = "ShiftDAO.delete (" + shiftVO.getKeyString() + ")";
		String sql =
			"DELETE FROM " + tableName + " " +
			"WHERE rat_id = ? AND " +
			" shift_start_dt = ?";

		Logger.instance().log(0, "ShiftDAO.delete sql = " + sql);

		//Do update. Retry if connection timed out.
		Retry = true;
		int connRetryCntr = 1;
		while (Retry) {
			try {
				stmt = NWISDataBase.instance().connection.prepareStatement(sql);

				stmt.setInt(1,shiftVO.getRatingId());
				setTimestamp(stmt,2,shiftVO.getStoredStartMillis());
			}
			catch (SQLException e) {
				// A prep failure rolls back and throws without retrying; only execution failures
				// go through the retry counter.
				rollback();
				//Note the lack of retries with exception!
				throw (new DataAccessException(logPrefix + " SQL Prep Error: " +
					e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode()));
			}

			Retry = executePreparedStatement(stmt, logPrefix, connRetryCntr++);
		}

		//Set/reset other flags.
		shiftVO.setHasDataChanged(false);
		shiftVO.setHasData(false);
		shiftVO.setInsert();

		Logger.instance().log(2, logPrefix + " deleted!");
	} //end delete

	/**
	* Process the result set into shift VO list.
	*
	* <p>Catch and rethrow SQL exceptions for processing by the caller.
	*
	*/
	private Vector<ShiftVO> handleResults(ResultSet rs, RatVO ratVO) throws SQLException, DataAccessException {
		Vector<ShiftVO> shiftVect = new Vector<ShiftVO>();
		while (rs.next()) {
			ShiftVO shiftVO = new ShiftVO();
			shiftVO.setRatVO(ratVO);
			shiftVO.getStartDateTime().setDate(getDateTimeInMillis(rs,1), ratVO.getSiteTimeZone());
			// The end date may be null, matching setTimestampWithNull on write, but the start date
			// is required.
			shiftVO.getEndDateTime().setDate(getDateWithNull(rs,2), ratVO.getSiteTimeZone());
			shiftVO.setSequenceNumber(rs.getInt(3));
			shiftVO.setCurveId(rs.getInt(4));
			shiftVO.setDataAgingCode(rs.getString(5));
			shiftVO.setCommentId(getIntWithNull(rs, 6));
			shiftVO.setCreateUser(rs.getString(7));
			// Create and modify timestamps must be non-null here, or getTime() fails.
			shiftVO.setCreateDateTime(rs.getTimestamp(8).getTime());
			shiftVO.setModifyUser(rs.getString(9));
			shiftVO.setModifyDateTime(rs.getTimestamp(10).getTime());

			shiftVO.setHasDataChanged(false);

			// The date objects keep their own change flags; these are reset so a freshly read
			// shift reads as unchanged.
			shiftVO.getStartDateTime().setHasDataChanged(false);
			shiftVO.getEndDateTime().setHasDataChanged(false);
			shiftVO.setHasData(true);  //record is from db
			shiftVO.setStoredStartMillis(shiftVO.getStartDateTime().getTimeInMillis());
			shiftVO.setUpdate();  //Allow update.

			shiftVect.addElement(shiftVO);
		}
		return shiftVect;
	}//end handleResults

}//end ShiftDAO
