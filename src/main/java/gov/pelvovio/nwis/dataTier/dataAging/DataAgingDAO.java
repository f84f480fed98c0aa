package gov.pelvovio.nwis.dataTier.dataAging;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import ilex.util.Logger;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

/**
 * Reads data aging periods for one data descriptor. The fill methods also add synthetic working
 * ("W") periods to cover days that no stored row covers; these are never read from the table.
 */
public class DataAgingDAO extends DAOObject
{
	public DataAgingDAO()
		throws DataAccessException
	{
		super("data_aging_##");
	}

	//===========================================================================
	// Methods used to read the records that exist.
	//===========================================================================

	/**
	* Read all the existing data aging records for a specified data descriptor and assure
	* that all periods of time in between the earliest and latest record dates are covered
	* by data aging records with no gaps.
	*
	*
	* @param dataDescriptorVO specifies the data descriptor.
	*/
	public Vector<DataAgingVO> readListFill(DataDescriptorVO dataDescriptorVO)
		throws DataAccessException
	{
		// These two millisecond constants are the default outer bounds. getAgingForDate compares
		// against the same literals to tell a default bound from one read from the table, so all
		// occurrences must stay identical.
		return fillWorkingPeriods(dataDescriptorVO, NWISConstants.MINIMUM_DTM_MILLIS, NWISConstants.MAXIMUM_DTM_MILLIS,
			readList(dataDescriptorVO));
	}

	/**
	* Read the data aging records for a specified data descriptor over the specified
	* date range and fill in any gaps with working status.
	*
	*
	* @param dataDescriptorVO specifies the data descriptor.
	* @param startDateUtc search start date in (YYYYMMDD format)
	* @param endDateUtc search end date in (YYYYMMDD format)
	*/
	public Vector<DataAgingVO> readListFill(DataDescriptorVO dataDescriptorVO,
		String startDateUtc, String endDateUtc)
		throws DataAccessException
	{
		// The rows may start before startDateUtc or end after endDateUtc, because readList also
		// returns periods that only overlap the range.
		Vector<DataAgingVO> dataAgingVOv =
			readList(dataDescriptorVO, startDateUtc, endDateUtc);

		FullDate fd = new FullDate();
		long startTimeInMillis;
		long endTimeInMillis;
		try
		{
			fd.setDate("yyyymmdd", startDateUtc);
			startTimeInMillis = fd.getTimeInMillis();
			fd.setDate("yyyymmdd", endDateUtc);
			endTimeInMillis = fd.getTimeInMillis();
		}
		catch(IllegalDateException ex)
		{
			throw
				new DataAccessException("Illegal date format - should be yyyymmdd: " + ex.getMessage());
		}

		// Filling starts at startDateUtc, so an overlapping first row that starts earlier is kept
		// whole and no leading gap is added before it.
		return fillWorkingPeriods(dataDescriptorVO, startTimeInMillis, endTimeInMillis,
			dataAgingVOv);
	}

	/**
	* Read all the existing data aging records for a specified data descriptor.
	*
	*
	* @param dataDescriptorVO specifies the data descriptor.
	*/
	public Vector<DataAgingVO> readList(DataDescriptorVO dataDescriptorVO)
		throws DataAccessException
	{
		// The ORDER BY is required because fillWorkingPeriods walks the rows assuming ascending
		// start dates.
		String sql =
			"SELECT data_aging_start_dt, data_aging_end_dt, data_aging_cd, " +
			"data_aging_review_dt, data_aging_review_usr_nm, " +
			"data_aging_aprv_dt, data_aging_aprv_usr_nm " + 
			"FROM " + tableName + 
			" WHERE dd_id = " + dataDescriptorVO.getDDId() +
			" ORDER BY data_aging_start_dt";

		Logger.instance().log(0, "DataAgingDAO.readList sql = " + sql);

		return readListSql(sql, dataDescriptorVO, "DataAgingDAO",
			"for dd_id = " + dataDescriptorVO.getDDId());
	}

	/**
	* Read all the data aging records for a specified data descriptor that overlap or are
	* within the specified start and end date range.
	*
	*
	* @param dataDescriptorVO specifies the data descriptor.
	* @param startDateUtc search start date in (YYYYMMDD format)
	* @param endDateUtc search end date in (YYYYMMDD format)
	*/
	public Vector<DataAgingVO> readList(DataDescriptorVO dataDescriptorVO,
		String startDateUtc, String endDateUtc)
		throws DataAccessException
	{
		String startDate, endDate;
		FullDate fd = new FullDate();

		try
		{
			fd.setDate("yyyymmdd", startDateUtc);
			startDate = fd.getFormattedDate("dd-MMM-yyyy");
			fd.setDate("yyyymmdd", endDateUtc);
			endDate = fd.getFormattedDate("dd-MMM-yyyy");
		}
		catch(IllegalDateException ex)
		{
			throw
				new DataAccessException("Illegal date format - should be yyyymmdd: " + ex.getMessage());
		}

		// Sorted by start date for the same reason as the unbounded readList.
		String sql =
			"SELECT data_aging_start_dt, data_aging_end_dt, data_aging_cd, " +
			"data_aging_review_dt, data_aging_review_usr_nm, " +
			"data_aging_aprv_dt, data_aging_aprv_usr_nm " + 
			"FROM " + tableName +
			" WHERE dd_id = " + dataDescriptorVO.getDDId() +
// Periods containing startDate, periods containing endDate, and periods lying
// entirely within the range.
			" AND ( (data_aging_start_dt <= '" + startDate + "' AND data_aging_end_dt >= '" + startDate + "') OR " +
			"(data_aging_start_dt <= '" + endDate + "' AND data_aging_end_dt >= '" + endDate + "') OR " +
			"(data_aging_start_dt >= '" + startDate + "' AND data_aging_end_dt <= '" + endDate + "') ) " +
			"ORDER BY data_aging_start_dt";

		Logger.instance().log(0, "DataAgingDAO.readList sql = " + sql);

		return readListSql(sql, dataDescriptorVO, "DataAgingDAO",
			"for dd_id = " + dataDescriptorVO.getDDId() + " From " + startDate + " To " + endDate);
	}

	//==========================================================================
	// Read data aging for a datadescriptor for a specifc date.
	//==========================================================================

	/**
	Get the data aging for this datadescriptor for a specified date. If there isn't
	one, return a working period covering the gap around that date.
	@return the new DataAgingVO .
	@throws DataAccessException if the SQL cannot be performed successfully
	or if id date is bad.
	*/
	public DataAgingVO getAgingForDate(DataDescriptorVO dataDescriptorVO, String id)
		throws DataAccessException
	{
		PreparedStatement ps = null;
		DataAgingVO dataAgingVO = new DataAgingVO();
		boolean repeat = true;
		int iterations = 0;
		FullDate idDate = new FullDate();

		try
		{
			idDate.setDate("yyyymmdd", id);
		}
		catch (IllegalDateException e)
		{
			throw new DataAccessException("Illegal ISO date format - should be yyyymmdd: " +
				e.getMessage());
		}

		int resultCount = 0;
		String sqlStr =
			"SELECT data_aging_start_dt, data_aging_end_dt, data_aging_cd, " +
			"data_aging_review_dt, data_aging_review_usr_nm, " +
			"data_aging_aprv_dt, data_aging_aprv_usr_nm " + 
			"FROM " + tableName + " WHERE dd_id = ? " +
			"AND data_aging_start_dt <= ? " +
			" AND data_aging_end_dt >= ? ";

		// The loop ends only when the query succeeds, or when processSQLException throws. It
		// receives the attempt count.
		while(repeat)
		{
			resultCount = 0;
			try
			{
				ps = NWISDataBase.instance().connection.prepareStatement(sqlStr);
				ps.setInt(1, dataDescriptorVO.getDDId());
				ps.setDate(2, Date.valueOf(
					idDate.getFormattedDate("yyyy-mm-dd")));
				ps.setDate(3, Date.valueOf(
					idDate.getFormattedDate("yyyy-mm-dd")));
				ResultSet rs = ps.executeQuery();
				// If more than one row covers the date, the last row read is returned.
				while (rs.next())
				{
					resultCount++;
					dataAgingVO = handleResultSet(rs, dataDescriptorVO);
				}
				ps.close();
				commit();
				repeat = false;
			}
			catch (SQLException e)
			{
				processSQLException(e, iterations++, "getAgingForDate");
			}
			finally
			{
				closeQuietly(ps);
			}
		}

		// The working period runs from the day after the latest period ending before id to the day
		// before the earliest period starting after id. For example, with periods ending 20200110
		// and starting 20200120, id 20200115 gives 20200111 to 20200119.
		if (resultCount == 0) // No rows, so fill days with working status
		{
			long startMillis = NWISConstants.MINIMUM_DTM_MILLIS; // Start date of working period around it
			long endMillis = NWISConstants.MAXIMUM_DTM_MILLIS; // End date of working period around it
			String sqlStr2 =
				"SELECT max(data_aging_end_dt) FROM " + tableName +
				" WHERE dd_id = ? " +
				"AND data_aging_end_dt < ? ";
			repeat = true;
			iterations = 0;
			while (repeat)
			{
				try
				{
					ps = NWISDataBase.instance().connection.prepareStatement(sqlStr2);
					ps.setInt(1, dataDescriptorVO.getDDId());
					ps.setDate(2, Date.valueOf(
						idDate.getFormattedDate("yyyy-mm-dd")));
					ResultSet rs = ps.executeQuery();
					while (rs.next())
					{
						Timestamp timestamp = rs.getTimestamp(1);
						// MAX returns one row holding NULL when no earlier period exists, so the
						// default lower bound is kept.
						if (rs.wasNull()) startMillis = NWISConstants.MINIMUM_DTM_MILLIS;
						else
							startMillis = timestamp.getTime();
					}
					ps.close();
					commit();
					repeat = false;
				}
				catch (SQLException e)
				{
					processSQLException(e, iterations++, "getAgingForDate get start of working period");
				}
				finally
				{
					closeQuietly(ps);
				}
			}
			String sqlStr3 =
				"SELECT min(data_aging_start_dt) FROM " + tableName +
				" WHERE dd_id = ? " +
				"AND data_aging_start_dt > ? ";
			repeat = true;
			iterations = 0;
			while (repeat)
			{
				try
				{
					ps = NWISDataBase.instance().connection.prepareStatement(sqlStr3);
					ps.setInt(1, dataDescriptorVO.getDDId());
					ps.setDate(2, Date.valueOf(
						idDate.getFormattedDate("yyyy-mm-dd")));
					ResultSet rs = ps.executeQuery();
					while (rs.next())
					{
						Timestamp timestamp = rs.getTimestamp(1);
						// MIN returns NULL when no later period exists, so the default upper bound
						// is kept.
						if (rs.wasNull()) endMillis = NWISConstants.MAXIMUM_DTM_MILLIS;
						else
							endMillis = timestamp.getTime();
					}
					ps.close();
					commit();
					repeat = false;
				}
				catch (SQLException e)
				{
					processSQLException(e, iterations++, "getAgingForDate get end of working period");
				}
				finally
				{
					closeQuietly(ps);
				}
			}
			FullDate startFD = new FullDate();
			startFD.setDate(startMillis);
			// Only bounds taken from the table are moved by a day; a default bound is used as it
			// is. This is why the comparison must match the constant exactly.
			if(startMillis != NWISConstants.MINIMUM_DTM_MILLIS) startFD.add(Calendar.DAY_OF_MONTH, 1);
			FullDate endFD = new FullDate();
			endFD.setDate(endMillis);
			if(endMillis != NWISConstants.MAXIMUM_DTM_MILLIS) endFD.add(Calendar.DAY_OF_MONTH, -1);
			try
			{
				// Built with the same fields that insertWorkingPeriod sets, so both paths produce
				// identical working periods.
				dataAgingVO = new DataAgingVO();
				dataAgingVO.setDataDescriptorVO(dataDescriptorVO);
				dataAgingVO.getStartDate().setDate("yyyymmdd", startFD.getISODt());
				dataAgingVO.getStartDateTime().setDateFromISO(dataAgingVO.getStartDate().getISODt()
					+ "000000", dataDescriptorVO.getSiteTimeZone()); 
				dataAgingVO.getEndDate().setDate("yyyymmdd", endFD.getISODt());
				dataAgingVO.getEndDateTime().setDateFromISO(dataAgingVO.getEndDate().getISODt()
					+ "235959", dataDescriptorVO.getSiteTimeZone()); 
				dataAgingVO.setCode("W");
				dataAgingVO.getReviewDateTime().clearDate();
				dataAgingVO.setReviewUserName(" ");
				dataAgingVO.getApprovedDateTime().clearDate();
				dataAgingVO.setApprovingUserName(" ");
				dataAgingVO.setHasDataChanged(false);
				dataAgingVO.setHasData(true);
				dataAgingVO.setUpdate();
			}
			catch (IllegalDateException e)
			{
				throw new DataAccessException(e.getMessage());
			}
		}

		return dataAgingVO;
	}
	// ==========================================================================
	// Private methods for reading the records
	// ==========================================================================

	private Vector<DataAgingVO> readListSql(String sql, DataDescriptorVO dataDescriptorVO,
		String routineName, String queryDescription)
		throws DataAccessException
	{
		Vector<DataAgingVO> dataAgingVOv = new Vector<DataAgingVO>();

		Logger.instance().log(0, routineName + " sql = " + sql);

		boolean repeat = true;
		int iterations = 0;
		int resultCount = 0;

		while(repeat)
		{
			resultCount = 0;
			// The list is cleared on every attempt so that a retry after a partial read does not
			// duplicate rows.
			dataAgingVOv.clear();
			Statement stmt = null;
			try
			{
				stmt = NWISDataBase.instance().connection.createStatement();
				ResultSet rs = stmt.executeQuery(sql);
				while (rs.next())
				{
					resultCount++;
					dataAgingVOv.addElement(handleResultSet(rs, dataDescriptorVO));
				}
				stmt.close();
				commit();
				repeat = false;
			}
			catch (SQLException e)
			{
				processSQLException(e, iterations++, routineName);
			}
			finally
			{
				closeQuietly(stmt);
			}
		}

		return dataAgingVOv;
	}

	/**
	 * Walks existingV in order and inserts a working period before each row that starts after the
	 * fill cursor. It then adds one after the last row, up to endMillis. With an empty existingV
	 * the result is a single period from startMillis to endMillis, or nothing if startMillis is
	 * after endMillis.
	 */
	private Vector<DataAgingVO> fillWorkingPeriods(DataDescriptorVO dataDescriptorVO,
		long startMillis, long endMillis, Vector<DataAgingVO> existingV)
		throws DataAccessException
	{
		Vector<DataAgingVO> resultV = new Vector<DataAgingVO>();

		FullDate current = new FullDate();
		current.setDate(startMillis);
		String fillPeriodStart = current.getISODt();

		for(int idx = 0; idx < existingV.size(); idx++)
		{
			DataAgingVO dataAgingVO = existingV.elementAt(idx);
			// Dates in yyyymmdd form compare in date order, so a string comparison is enough.
			if(fillPeriodStart.compareTo(dataAgingVO.getStartDate().getISODt()) < 0)
			{
				// there's a gap in the data aging records
				current.setDate(dataAgingVO.getStartDate().getTimeInMillis());
				// The gap ends the day before the row starts. For example, with the cursor at
				// 20200101 and a row starting 20200110, the gap is 20200101 to 20200109.
				current.add(Calendar.DAY_OF_MONTH, -1);
				insertWorkingPeriod(resultV, dataDescriptorVO, fillPeriodStart, current.getISODt());
			}
			resultV.add(dataAgingVO);
			try
			{
				current.setDate("yyyymmdd", dataAgingVO.getEndDate().getISODt());
			}
			catch (IllegalDateException e)
			{
				throw new DataAccessException(e.getMessage());
			}
			// The next gap can start no earlier than the day after this row ends.
			current.add(Calendar.DAY_OF_MONTH, 1);
			fillPeriodStart = current.getISODt();
		}
		// The cursor is now the day after the last row's end, or startMillis when there were no
		// rows. No trailing period is added once it passes endMillis.
		if (current.getTimeInMillis() <= endMillis)
		{
			// there's a gap in the data aging records at the end
			current.setDate(endMillis);
			insertWorkingPeriod(resultV, dataDescriptorVO, fillPeriodStart, current.getISODt());
		}

		return resultV;
	}

	private void insertWorkingPeriod(Vector<DataAgingVO> vect, DataDescriptorVO dataDescriptorVO,
		String startDate, String endDate)
		throws DataAccessException
	{
		try
		{
			DataAgingVO dataAgingVO = new DataAgingVO();
			dataAgingVO.setDataDescriptorVO(dataDescriptorVO);
			dataAgingVO.getStartDate().setDate("yyyymmdd", startDate);
			// The start time is midnight and the end time is 23:59:59 in the site time zone, so
			// the period covers whole days.
			dataAgingVO.getStartDateTime().setDateFromISO(dataAgingVO.getStartDate().getISODt()
				+ "000000", dataDescriptorVO.getSiteTimeZone()); 
			dataAgingVO.getEndDate().setDate("yyyymmdd", endDate);
			dataAgingVO.getEndDateTime().setDateFromISO(dataAgingVO.getEndDate().getISODt()
				+ "235959", dataDescriptorVO.getSiteTimeZone()); 
			dataAgingVO.setCode("W");
			dataAgingVO.getReviewDateTime().clearDate();
			dataAgingVO.setReviewUserName(" ");
			dataAgingVO.getApprovedDateTime().clearDate();
			dataAgingVO.setApprovingUserName(" ");
			dataAgingVO.setHasDataChanged(false);
			dataAgingVO.setHasData(true);
			dataAgingVO.setUpdate();
			vect.addElement(dataAgingVO);
		}
		catch (IllegalDateException e)
		{
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Helper method to move data from a ResultSet into the DataAgingVO object.
	 */
	private DataAgingVO handleResultSet(ResultSet rs, DataDescriptorVO dataDescriptorVO)
		throws java.sql.SQLException, DataAccessException
	{
		// ======================================================================
		//
		// Set the select fields into the new DataAgingVO.  
		//
		// ======================================================================

		DataAgingVO dataAgingVO = new DataAgingVO();
		try {
			dataAgingVO.setDataDescriptorVO(dataDescriptorVO);
			// Column positions must match the SELECT lists in readList and getAgingForDate.
			getFullDate(rs, 1, dataAgingVO.getStartDate());
			dataAgingVO.getStartDateTime().setDateFromISO(dataAgingVO.getStartDate().getISODt()
				+ "000000", dataDescriptorVO.getSiteTimeZone()); 
			getFullDate(rs, 2, dataAgingVO.getEndDate());
			dataAgingVO.getEndDateTime().setDateFromISO(dataAgingVO.getEndDate().getISODt()
				+ "235959", dataDescriptorVO.getSiteTimeZone()); 
			dataAgingVO.setCode(rs.getString(3));
			getDateTimeOnly(rs, 4, dataAgingVO.getReviewDateTime());
			// Review and approval times are given the site time zone after they are loaded,
			// matching the start and end date-times.
			dataAgingVO.getReviewDateTime().setSiteTimeZone(dataDescriptorVO.getSiteTimeZone());
			dataAgingVO.setReviewUserName(rs.getString(5));
			getDateTimeOnly(rs, 6, dataAgingVO.getApprovedDateTime());
			dataAgingVO.getApprovedDateTime().setSiteTimeZone(dataDescriptorVO.getSiteTimeZone());
			dataAgingVO.setApprovingUserName(getStringWithNull(rs, 7));
			dataAgingVO.setHasDataChanged(false);
			dataAgingVO.setHasData(true);
			dataAgingVO.setUpdate();
		}
		catch(IllegalDateException ex) {
			throw new DataAccessException(ex.getMessage());
		}

		return dataAgingVO;
	}
}
