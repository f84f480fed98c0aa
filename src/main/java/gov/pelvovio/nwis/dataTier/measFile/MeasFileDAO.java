/*
 * Reads discharge-measurement rows for one station from the table in the inherited tableName and
 * turns them into MeasFileVO objects. Each list method builds a SELECT of the same 26 columns,
 * filtered by site id plus a number, date, date-time or date range, and passes it to readSQL.
 * readSQL runs the query in a loop, maps column sentinels to null markers, converts the duration
 * from hours to seconds and marks each object as loaded for update. readCount runs its own count
 * query and, unlike readSQL, rethrows at once on failure. All queries use the shared NWISDataBase
 * connection, and each call opens and closes its own Statement.
 */
package gov.pelvovio.nwis.dataTier.measFile;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.dateTime.PartialDateTime;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

import ilex.util.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Data access to MEAS_FILE table
 */

public class MeasFileDAO extends DAOObject
{
	/**
	 * Constructor
	 * @throws DataAccessException if the base DAO cannot be set up
	 */
	public MeasFileDAO() throws DataAccessException
	{
		// tableName, used by every query below, is inherited from DAOObject rather than set in
		// this class.
		super("meas_file_##");
	}
	/**
	 *  Retrieves count of measurments from MEAS_FILE table within the site
	 *  @param site_id site id of the station
	 */
	public int readCount(int site_id)
		throws DataAccessException
	{
		String sql = null;
		int count = 0;
		Statement stmt = null;

		try
		{
			// site_id is an int, so it can be put straight into the SQL text without quoting.
			sql = "SELECT count(1) FROM " + tableName + " "
				 + "WHERE site_id = " + site_id;

			Logger.instance().log(0, "MeasfileDAO.readCount sql = " + sql);

			stmt = NWISDataBase.instance().connection.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// A count query returns exactly one row, so the loop assigns once; if no row came
			// back, count would stay 0.
			while(rs.next())
			{
				count = rs.getInt(1);
			}

			commit();
			stmt.close();
			Logger.instance().log(2, "MeasFileDAO.readCount (site_id = "
				+ site_id + ", count = " + count + ") retrieved!");
		}
		catch(SQLException e)
		{
			// Closes the statement and rolls back before throwing; there is no retry here, unlike
			// readSQL.
			closeQuietly(stmt);
			rollback();
			// The SQL state and vendor error code are kept in the message because the original
			// SQLException is not chained.
			throw new DataAccessException("MeasFileDAO.readCount (site_id = " + site_id
				 + ") SQL error: " + e.getMessage() + " " + e.getSQLState() + " "
				 + e.getErrorCode());
		}

		return count;
	}
	/**
	 *  Retrieves a list of quick measurements from MEAS_FILE table,
	 *  given the site and measurement number
	 *  @param site station object
	 *  @param measNo measurement number
	 */
	public Vector<MeasFileVO> readListByNumber(SiteVO site, String measNo)
		throws DataAccessException
	{
		// Single quotes in measNo are doubled so the value stays inside its SQL literal; a null
		// measNo becomes the text null through String.valueOf and matches only that literal.
		String sql = "SELECT meas_file_no, meas_file_dt, meas_file_tm, meas_file_party_tx, "
				+ "meas_file_cd, meas_file_IGh_Va, meas_file_Ogh_Va, "
				+ "meas_file_Q_1_Va, meas_file_Q_1_Cd, meas_file_Q_2_Va, "
				+ "meas_file_Q_2_Cd, meas_file_Qual_Cd, meas_file_gage_ht_ch_va, "
				+ "meas_file_gage_ht_ch_du, meas_file_cntrl_cond_cd, "
				+ "meas_file_wdth_va, meas_file_area_va, meas_file_vel_va, "
				+ "meas_file_rat_no, meas_file_shift_va, meas_file_diff_pc, "
				+ "meas_file_sect_nu, meas_file_air_temp_va, meas_file_wtr_temp_va, "
				+ "meas_file_base_flw_cd, meas_file_cm_tx "
				+ "FROM " + tableName + " "
				+ "WHERE site_id = " + site.getSiteId() + " AND meas_file_no = "
				+ "'" + String.valueOf(measNo).replace("'", "''") + "' "
				+ "ORDER BY meas_file_dt, " + "meas_file_tm, " + "meas_file_no";

		// rejectSpecialNumbers is false, so a reserved number such as 99999x is still returned
		// when it is asked for directly.
		return readSQL(sql, site, "MeasFileDAO.readList", " for site_id = "
				+ site.getSiteId() + ", MeasNo " + measNo, false);
	}

	/**
	 * Retrieves a list of wl quick measurements from MEAS_FILE table for one date.
	 * @param site  site for meas to get
	 * @param date  measurement date
	 */
	public Vector<MeasFileVO> readList(SiteVO site, String date)
	   throws DataAccessException
	{
		// meas_file_dt is compared as a string, so the date argument must use the same text format
		// as the stored column to match.
		String sql = "SELECT meas_file_no, meas_file_dt, meas_file_tm, meas_file_party_tx, "
				+ "meas_file_cd, meas_file_IGh_Va, meas_file_Ogh_Va, "
				+ "meas_file_Q_1_Va, meas_file_Q_1_Cd, meas_file_Q_2_Va, "
				+ "meas_file_Q_2_Cd, meas_file_Qual_Cd, meas_file_gage_ht_ch_va, "
				+ "meas_file_gage_ht_ch_du, meas_file_cntrl_cond_cd, "
				+ "meas_file_wdth_va, meas_file_area_va, meas_file_vel_va, "
				+ "meas_file_rat_no, meas_file_shift_va, meas_file_diff_pc, "
				+ "meas_file_sect_nu, meas_file_air_temp_va, meas_file_wtr_temp_va, "
				+ "meas_file_base_flw_cd, meas_file_cm_tx "
				+ "FROM " + tableName + " "
				+ "WHERE site_id = " + site.getSiteId() + " AND meas_file_dt = "
				+ "'" + String.valueOf(date).replace("'", "''") + "' "
				+ "ORDER BY meas_file_dt, " + "meas_file_tm, " + "meas_file_no";

		return readSQL(sql, site, "MeasFileDAO.readList", " for site_id = "
				+ site.getSiteId() + ", Date " + date, false);
	}

	/**
	 * Retrieves a list of wlquick measurements from MEAS_FILE table for a specific date
	 * and time.
	 * @param site station id
	 * @param dateTime the date and time to check Meas_File records against
	 */
	public Vector<MeasFileVO> readList(SiteVO site, PartialDateTime dateTime)
		throws DataAccessException
	{
		// The formatted text is split by position: the first 8 characters become the date and the
		// rest the time, for example a 12-character string gives an 8-character date and a
		// 4-character time.
		String dateTimeString = dateTime.getFormattedDate("yyyymmddhhmm");
		String date = " ";
		// If the string is exactly 8 characters, time stays a single space, so the query matches
		// only rows whose meas_file_tm is one space.
		String time = " ";

		if (dateTimeString.length() >= 8)
		{
			date = dateTimeString.substring(0, 8);

			if (dateTimeString.length() > 8)
			{
				time = dateTimeString.substring(8, dateTimeString.length());
			}

			String sql = "SELECT meas_file_no, meas_file_dt, meas_file_tm, meas_file_party_tx, "
					+ "meas_file_cd, meas_file_IGh_Va, meas_file_Ogh_Va, "
					+ "meas_file_Q_1_Va, meas_file_Q_1_Cd, meas_file_Q_2_Va, "
					+ "meas_file_Q_2_Cd, meas_file_Qual_Cd, meas_file_gage_ht_ch_va, "
					+ "meas_file_gage_ht_ch_du, meas_file_cntrl_cond_cd, "
					+ "meas_file_wdth_va, meas_file_area_va, meas_file_vel_va, "
					+ "meas_file_rat_no, meas_file_shift_va, meas_file_diff_pc, "
					+ "meas_file_sect_nu, meas_file_air_temp_va, meas_file_wtr_temp_va, "
					+ "meas_file_base_flw_cd, meas_file_cm_tx "
					+ "FROM " + tableName + " "
					+ "WHERE site_id = " + site.getSiteId() + " AND meas_file_dt = "
					+ "'" + date + "' " + "AND meas_file_tm = " + "'" + time + "' "
					+ "ORDER BY meas_file_dt, " + "meas_file_tm, " + "meas_file_no";

			return readSQL(sql, site, "MeasFileDAO.readList", " for site_id = "
					+ site.getSiteId() + ", Date " + dateTime.getFormattedDate("yyyy-mm-dd hh:mm:ss"),
					false);
		}
		else
		{
			// Only reached when the formatted string is shorter than 8 characters, meaning the
			// year, month or day is not known.
			throw new DataAccessException(
				"MeasFileDAO.readList - partial date " + date + "  not allowed.  "
				+ "Year, month, and day must all be specified.");
		}
	}

	/**
	 * Retrieves all quick measurements from MEAS_FILE table
	 */
	public Vector<MeasFileVO> readList(SiteVO site)
		throws DataAccessException
	{
		String sql = "SELECT meas_file_No, meas_file_Dt, meas_file_Tm, meas_file_party_tx, "
				+ "meas_file_cd, meas_file_IGh_Va, meas_file_Ogh_Va, "
				+ "meas_file_Q_1_Va, meas_file_Q_1_Cd, meas_file_Q_2_Va, "
				+ "meas_file_Q_2_Cd, meas_file_Qual_Cd, meas_file_gage_ht_ch_va, "
				+ "meas_file_gage_ht_ch_du, meas_file_cntrl_cond_cd, "
				+ "meas_file_wdth_va, meas_file_area_va, meas_file_vel_va, "
				+ "meas_file_rat_no, meas_file_shift_va, meas_file_diff_pc, "
				+ "meas_file_sect_nu, meas_file_air_temp_va, meas_file_wtr_temp_va, "
				+ "meas_file_base_flw_cd, meas_file_cm_tx "
				+ "FROM " + tableName + " "
				+ "WHERE site_id = " + site.getSiteId() + " ORDER BY meas_file_No";

		// Passing true skips the reserved measurement numbers, so only regular measurements are
		// listed, ordered by number alone.
		return readSQL(sql, site, "MeasFileDAO.readList1",
				" for site_id = " + site.getSiteId(), true);
	}

	/**
	 * Retrieves all of a stations measurements within a date range
	 */
	public Vector<MeasFileVO> readList(SiteVO site, String startDate, String endDate)
		throws DataAccessException
	{
		// Both bounds are exclusive string comparisons on meas_file_dt, so rows dated exactly
		// startDate or endDate are left out.
		String sql = "SELECT meas_file_No, meas_file_Dt, meas_file_Tm, meas_file_party_tx, "
				+ "meas_file_cd, meas_file_IGh_Va, meas_file_Ogh_Va, "
				+ "meas_file_Q_1_Va, meas_file_Q_1_Cd, meas_file_Q_2_Va, "
				+ "meas_file_Q_2_Cd, meas_file_Qual_Cd, meas_file_gage_ht_ch_va, "
				+ "meas_file_gage_ht_ch_du, meas_file_cntrl_cond_cd, "
				+ "meas_file_wdth_va, meas_file_area_va, meas_file_vel_va, "
				+ "meas_file_rat_no, meas_file_shift_va, meas_file_diff_pc, "
				+ "meas_file_sect_nu, meas_file_air_temp_va, meas_file_wtr_temp_va, "
				+ "meas_file_base_flw_cd, meas_file_cm_tx "
				+ "FROM " + tableName + " "
				+ "WHERE site_id = " + site.getSiteId() + " AND "
				+ "meas_file_dt > " + "'" + String.valueOf(startDate).replace("'", "''") + "'"
				+ " AND " + "meas_file_Dt < " + "'" + String.valueOf(endDate).replace("'", "''") + "' "
				+ " ORDER BY meas_file_No";

		return readSQL(sql, site, "MeasFileDAO.readList2",
				" for site_id = " + site.getSiteId() + " from " + startDate + " to " + endDate, true);
	}

	/**
	 * Change a value to null if it is <= -9.999999680285692E37
	 * @return -1.7976931348623157E308 if value is null
	 */
	private double setValueOrNull(double value)
	{
		// Values at or above the threshold pass through unchanged. A SQL NULL column reaches this
		// method as 0 because ResultSet.getDouble returns 0 for NULL, so it is not turned into a
		// null marker here.
		if (value <= -9.999999680285692E37)
		{
			return (NWISConstants.NULL_DOUBLE_VALUE);
		}

		return (value);
	}

	/**
	 * Retrieves quick measurements with a predefined sql term
	 */
	private Vector<MeasFileVO> readSQL(String sql, SiteVO site, String logString, String info,
			boolean rejectSpecialNumbers)
		throws DataAccessException
	{
		// The loop ends only after a pass completes. After a failure, processSQLException receives
		// the try count from before the increment and decides whether the loop runs again or an
		// exception ends it.
		boolean tryAgain = true;
		int tries = 0;
		Statement stmt = null;
		ResultSet rs;
		Vector<MeasFileVO> measurementVector = new Vector<MeasFileVO>();
		MeasFileVO mfvo;
		String number;
		String baseFlowCode;
		Parameter durationParameter;
		DoubleValue duration;

		String debugMessage = logString + " sql = " + sql;
		Logger.instance().log(0, debugMessage);

		while (tryAgain)
		{
			// Cleared on each pass so rows read before a failed attempt are not repeated in the
			// result.
			measurementVector.clear();

			try
			{
				stmt = NWISDataBase.instance().connection.createStatement();
				rs = stmt.executeQuery(sql);

				// One duration parameter is built per pass and shared by every row's temporary
				// duration holder.
				durationParameter = new Parameter(" ", "duration", "9999999990", "seconds",
					"time");

				while (rs.next())
				{
					// Column indexes below follow the SELECT order shared by every caller, so a
					// caller's column list must keep this exact order.
					number = rs.getString(1);

					// skip reserved measurement numbers 99998? and 99999?
					if (rejectSpecialNumbers && number.matches("9999[89]."))
					{
						// matches() needs the whole string to fit, so only six-character numbers
						// beginning 99998 or 99999 are skipped, for example 999981 but not
						// 9999812.
						continue;
					}

					mfvo = new MeasFileVO();
					mfvo.setSiteVO(site);
					mfvo.setNumber(number);
					mfvo.setCharDate(rs.getString(2));
					mfvo.setCharTime(rs.getString(3));
					mfvo.setPartyText(rs.getString(4));
					mfvo.setMethodCode(rs.getInt(5));

					mfvo.insideGageHeight.setValue(setValueOrNull(rs.getDouble(6)));
					mfvo.outsideGageHeight.setValue(setValueOrNull(rs.getDouble(7)));
					mfvo.q1.setValue(setValueOrNull(rs.getDouble(8)));
					mfvo.setQ1TypeCode(rs.getString(9));
					mfvo.q2.setValue(setValueOrNull(rs.getDouble(10)));
					// Unlike the Q1 type code, this code and the quality code are trimmed as they
					// are read.
					mfvo.setQ2TypeCode(rs.getString(11).trim());
					mfvo.setQualityCode(rs.getString(12).trim());

					mfvo.gageHeightChange.setValue(setValueOrNull(rs.getDouble(13)));
					duration = new DoubleValue(durationParameter);
					// The duration goes through a DoubleValue so that isNull can detect the
					// sentinel mapped by setValueOrNull.
					duration.setValue(setValueOrNull(rs.getDouble(14)));

					if (duration.isNull())
					{
						// A null duration is stored as the long null marker, not as zero seconds.
						mfvo.setGageHeightChangeDuration(NWISConstants.NULL_LONG_VALUE);
					}
					else
					{
						// stored in hours, kept in seconds
						mfvo.setGageHeightChangeDuration((new Double(3600.0 * duration.getValue())).longValue());
					}

					mfvo.setControlConditionCode(rs.getInt(15));
					mfvo.width.setValue(setValueOrNull(rs.getDouble(16)));
					mfvo.area.setValue(setValueOrNull(rs.getDouble(17)));
					mfvo.velocity.setValue(setValueOrNull(rs.getDouble(18)));

					double rat_no_value = rs.getDouble(19);

					// Rating numbers of zero or below, including SQL NULL read as 0, are stored as
					// null.
					if (rat_no_value <= 0.0)
					{
						mfvo.ratingNumber.setValue( NWISConstants.NULL_DOUBLE_VALUE);
					}
					else
					{
						mfvo.ratingNumber.setValue(rat_no_value);
					}

					mfvo.shift.setValue(setValueOrNull(rs.getDouble(20)));
					mfvo.percentDifference.setValue(setValueOrNull(rs.getDouble(21)));
					mfvo.setNumberOfSections(rs.getInt(22));
					mfvo.airTemp.setValue(setValueOrNull(rs.getDouble(23)));
					mfvo.waterTemp.setValue(setValueOrNull(rs.getDouble(24)));

					baseFlowCode = rs.getString(25);
					mfvo.setBaseFlowCode(baseFlowCode);
					mfvo.setComment(NWISUtilities.clearNonPrintableCharacters(rs.getString(26)));
					// These calls mark the object as freshly loaded and unchanged, and setUpdate
					// replaces the insert state set by the MeasFileVO constructor, so a later save
					// is treated as an update.
					mfvo.setHasDataChanged(false);
					mfvo.setHasData(true);
					mfvo.setUpdate();
					measurementVector.addElement(mfvo);
				}

				// The statement is closed and the read committed only after every row has been
				// read. A failure part way through discards the partial vector through the clear
				// at the start of the next pass.
				stmt.close();
				commit();
				tryAgain = false;
			}
			catch (SQLException ex)
			{
				closeQuietly(stmt);
				processSQLException(ex, tries++, logString);
			}
		}

		return (measurementVector);
	}
}
