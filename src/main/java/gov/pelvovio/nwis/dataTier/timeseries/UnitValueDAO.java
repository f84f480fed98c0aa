/*
 * Reads unit values for one data descriptor from a pair of tables: a header table whose rows carry
 * a date, an aging code and a last segment number, and a data table that holds each header row's
 * bytes in numbered segments. readListByDate and the short readList turn date strings into bounds
 * and call the main readList. That method splits the range into retrieval periods, queries each
 * one, rebuilds each row's byte buffer and passes it to UnitValueUnpacker for decoding.
 * preCountByDate runs a separate sum query, and every query is rerun after an SQLException handled
 * by processSQLException, then committed once it succeeds.
 */
package gov.pelvovio.nwis.dataTier.timeseries;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

public class UnitValueDAO
  extends DAOObject
{
	/**
	 * Only the starting capacity of the per-row byte buffer; the Vector grows if a row's segments
	 * hold more bytes than this.
	 */
	private static int UV_BYTES_PER_ROW = 660;
	public UnitValueDAO() throws DataAccessException
	{
		super("pf_in_##");
	}

	/**
	 * Passes single spaces as both bounds, so the main readList falls back to
	 * NWISConstants.MINIMUM_DTM_MILLIS and MAXIMUM_DTM_MILLIS and reads every period the
	 * descriptor has.
	 */
	public Vector<UnitValueVO> readList(DataDescriptorVO descriptor,
		String uvType, String transportCode, Parameter parameter)
		throws DataAccessException, NoDataFoundException,
		       InvalidListItemException, IllegalDateException
	{
		return readList(descriptor, uvType, transportCode, parameter, " ", " ");
	}

	/**
	 * Expects plain dates and widens them to date-times in the site time zone; a blank date stays
	 * a single space and leaves that side unbounded.
	 */
	public Vector<UnitValueVO> readListByDate(DataDescriptorVO descriptor,
		String uvType, String transportCode, Parameter parameter,
		String startDate, String endDate)
		throws DataAccessException, NoDataFoundException, IllegalDateException
	{
		String st = " ";
		if (!startDate.matches(" *"))
		{
			FullDateTime ldt = new FullDateTime();
			// Appending six zeros makes the date midnight at the start of that day.
			ldt.setDateFromISO(startDate + "000000",
				descriptor.getSiteTimeZone());
			st = ldt.getISOLocalDateTime();
		}
		String et = " ";
		if (!endDate.matches(" *"))
		{
			FullDateTime ldt = new FullDateTime();
			ldt.setDateFromISO(endDate + "000000",
				descriptor.getSiteTimeZone());
			// Moving the end to midnight of the next day lets every value on the end date pass the
			// inclusive upper bound, along with any value stamped exactly at that next midnight.
			ldt.add(Calendar.DATE, 1);
			et = ldt.getISOLocalDateTime();
		}
		return readList(descriptor, uvType, transportCode, parameter, st, et);
	}

	/**
	 * Accepts the types edit, corr, shift, da and msar, case-insensitive and trimmed; any other
	 * type throws DataAccessException. Throws NoDataFoundException when no value falls in the
	 * range.
	 */
	public Vector<UnitValueVO> readList(DataDescriptorVO descriptor,
		String uvType, String transportCode, Parameter parameter,
		String startIsoDate, String endIsoDate)
		throws DataAccessException, NoDataFoundException, IllegalDateException
	{
		String requestedType = uvType;
		uvType = uvType.toLowerCase().trim();
		boolean raw = false;
		if (uvType.equals("meas"))
			throw new DataAccessException(
				"Type \"meas\" UV retrieval not yet supported.");

		// msar values are read from the meas tables, so the type is rewritten before table names
		// and periods are looked up.
		if (uvType.equals("msar"))
		{
			raw = true;
			uvType = "meas";
		}
		else if (!uvType.equals("edit") && !uvType.equals("corr")
			&& !uvType.equals("shift") && !uvType.equals("da"))
		{
			throw new DataAccessException("Invalid UV table type \""
				+ requestedType + "\" supplied.");
		}

		String msg = "UnitValueDAO.readList date range (dd_id = "
			+ descriptor.getDDId() + ", uv type = " + uvType + ")";

		Vector<UnitValueVO> ret = new Vector<UnitValueVO>();
		UnitValueUnpacker uvUnpacker = new UnitValueUnpacker();

		// Index 0 is used as the header table and index 1 as the segment table in the join below.
		String[] tablenames = NWISDataBase.instance()
			.getUvTableNames(uvType, descriptor);

		// Blank start/end times fall back to fixed default limits.
		Vector<UvRetrievalPeriod> periods =
			buildUvRetrievalPeriodList(descriptor, uvType, transportCode,
				getDateTimeFromISODateTime(descriptor, startIsoDate,
					NWISConstants.MINIMUM_DTM_MILLIS),
				getDateTimeFromISODateTime(descriptor, endIsoDate,
					NWISConstants.MAXIMUM_DTM_MILLIS));

		for (int ip = 0; ip < periods.size(); ip++)
		{
			UvRetrievalPeriod period = periods.elementAt(ip);
			String utableType = period.getUvType().toLowerCase();

			// Joins each header row to its segments; ordering by date and then sequence number is
			// what lets the loop below append segments in order and treat segment 1 as the start
			// of a new row.
			String sql = "SELECT uv." + utableType + "_uv_dt, "
				+ "uv.data_aging_cd, " + "uv." + utableType + "_uv_z_nu, "
				+ "uvd." + utableType + "_uv_seq_nu, " + "byte(uvd."
				+ utableType + "_uv_data), " + "length(uvd." + utableType
				+ "_uv_data) " + "FROM " + tablenames[0] + " uv, "
				+ tablenames[1] + " uvd " + "WHERE uvd." + utableType
				+ "_uv_id = " + "uv." + utableType + "_uv_id "
				+ "AND uv.dd_id = ? " + "AND uv." + utableType
				+ "_uv_dt >= ? " + "AND uv." + utableType + "_uv_dt <= ? ";
			// Only meas periods that carry a transport code are narrowed by it, and the same test
			// decides whether the fourth parameter is bound below.
			if (utableType.equals("meas")
				&& !period.getTransportCode().matches(" *"))
			{
				sql = sql + "AND uv.transport_cd = ? ";
			}

			sql = sql + "ORDER BY uv." + utableType + "_uv_dt, " + "uvd."
				+ utableType + "_uv_seq_nu";

			Logger.instance().log(0,
				"UnitValueDAO.readList2 sql = " + sql);

			// The query bounds are whole days taken from the period's times, so boundary days come
			// back complete and are trimmed to exact times after decoding.
			FullDate startDate =
				getDateFromDateTime(descriptor, period.getStartDateTime());
			FullDate endDate =
				getDateFromDateTime(descriptor, period.getEndDateTime());

			boolean retry = true;
			int errStreak = 0;
			int rowCount = 0;
			FullDate rowDate = new FullDate();
			// Values collected for earlier periods stay; ret.setSize below cuts back to this count
			// so that a rerun pass does not add the same values twice.
			int valuesBefore = ret.size();

			while (retry)
			{
				int pNum = 1;
				PreparedStatement uvPrepStmt = null;
				// Values kept from a failed pass are dropped before the query is rerun.
				ret.setSize(valuesBefore);
				try
				{
					uvPrepStmt =
					NWISDataBase.instance().connection.prepareStatement(sql);
					uvPrepStmt.setInt(pNum++, descriptor.getDDId());
					uvPrepStmt.setDate(pNum++,
						Date.valueOf(startDate.getFormattedDate(
							"yyyy-mm-dd")));
					uvPrepStmt.setDate(pNum++,
						Date.valueOf(endDate.getFormattedDate(
							"yyyy-mm-dd")));
					if (utableType.equals("meas")
						&& !period.getTransportCode().matches(" *"))
					{
						uvPrepStmt.setString(pNum++, period.getTransportCode());
					}

					ResultSet rset = uvPrepStmt.executeQuery();

					Vector<Byte> rowBytes = new Vector<Byte>(UV_BYTES_PER_ROW);

					while (rset.next())
					{
						Date sqlDate = rset.getDate(1);
						try
						{
							rowDate.setDate("yyyy-mm-dd",
								sqlDate.toString());
						}
						catch (IllegalDateException ex)
						{
							ex.printStackTrace();
						}
						String agingCode = rset.getString(2);
						int lastSeqNo = rset.getInt(3);
						int seqno = rset.getInt(4);
						byte[] sBytes = rset.getBytes(5);
						int nbytes = rset.getInt(6);
	
						// Sequence number 1 marks the first segment of a new header row, so the
						// previous row's bytes are discarded.
						if (seqno == 1)
							rowBytes.clear();
	
						for (int i = 0; i < nbytes; i++)
							rowBytes.addElement(new Byte(sBytes[i]));
						// When the column returns more bytes than its stored length, the extra
						// positions are filled with the value parsed from binary 00100000, so each
						// segment contributes its full returned width.
						for (int i = nbytes; i < sBytes.length; i++)
							rowBytes.addElement(
								Byte.valueOf("00100000", 2));
	
						// The last segment of a row completes the buffer.
						if (seqno == lastSeqNo)
						{
							Vector<UnitValueVO> uvalues =
								uvUnpacker.decodeUVbuffer(rowBytes, descriptor,
									parameter, agingCode);
							for (int i = 0; i < uvalues.size(); i++)
							{
								UnitValueVO uv = uvalues.elementAt(i);
								// Both ends are inclusive; for example, a period running 06:00 to
								// 18:00 keeps values at 06:00 and 18:00 but drops one at 05:45
								// from the same decoded day.
								if (uv.getUvDateTime().compareTo(
									period.getStartDateTime()) >= 0
									&& uv.getUvDateTime().compareTo(
										period.getEndDateTime()) <= 0)
									ret.addElement(uv);
							}
							rowCount++;
						}
					}
					uvPrepStmt.close();
					commit();
					retry = false;
				}
				catch (SQLException e)
				{
					// The loop repeats until a pass completes; whether another attempt happens is
					// left to processSQLException, which receives the running count of consecutive
					// failures.
					processSQLException(e, errStreak++, msg);
				}
				finally
				{
					closeQuietly(uvPrepStmt);
				}
			} // while(retry)
		}

		if (ret.size() < 1)
			throw new NoDataFoundException(msg + " Data not found!");

		Logger.instance()
			.log(2, msg + " " + ret.size() + " unitValues read!");
		return ret;
	}

	/**
	 * @return the number of rows available for a query for UV values given
	 * the same parameters.
	 */
	public int preCountByDate(DataDescriptorVO descriptor, String uvType,
		String transportCode, String startDate, String endDate)
		throws DataAccessException, NoDataFoundException, IllegalDateException
	{
		// Unlike readList, the type is neither trimmed nor checked, the dates are read as
		// yyyymmdd, and the end date is compared as a date without being moved forward a day.
		String msg = "UnitValueDAO.preCountByDate date range (dd_id = "
			+ descriptor.getDDId() + ", uv type = " + uvType + ")";

		String utableType = uvType.toLowerCase();
		// msar values are held in the meas tables, as in readList.
		if (utableType.equals("msar"))
			utableType = "meas";
		String[] tablenames = NWISDataBase.instance()
			.getUvTableNames(utableType, descriptor);

		// Sums the header rows' _uv_nu column rather than counting rows; a blank date leaves out
		// that bound.
		String sql = "SELECT sum(" + utableType + "_uv_nu) " + "FROM "
			+ tablenames[0] + " " + "WHERE dd_id = ? ";
		if (!startDate.matches(" *"))
			sql = sql + "AND " + utableType + "_uv_dt >= ? ";
		if (!endDate.matches(" *"))
			sql = sql + "AND " + utableType + "_uv_dt <= ? ";
		if (utableType.equals("meas") && !transportCode.matches(" *"))
			sql = sql + "AND transport_cd = ? ";

		Logger.instance().log(0, "UnitValueDAO.preCountByDate sql = " + sql);

		boolean retry = true;
		int errStreak = 0;
		int rval = 0;

		while (retry)
		{
			int pNum = 1;
			PreparedStatement uvPrepStmt = null;
			try
			{
				uvPrepStmt =
				NWISDataBase.instance().connection.prepareStatement(sql);
				// Parameters are bound in the same order the optional clauses were appended
				// (dd_id, start, end, transport code), so the two conditions must stay in step
				// with the SQL built above.
				uvPrepStmt.setInt(pNum++, descriptor.getDDId());
				FullDate beg = new FullDate();
				if (!startDate.matches(" *"))
				{
					try
					{
						beg.setDate("yyyymmdd", startDate);
					}
					catch (IllegalDateException ex)
					{
						throw new DataAccessException(
							"Invalid ISO start datetime " + startDate
							+ " supplied. " + ex.getMessage());
					}
					uvPrepStmt.setDate(pNum++,
						Date.valueOf(beg.getFormattedDate(
							"yyyy-mm-dd")));
				}
				FullDate end = new FullDate();
				if (!endDate.matches(" *"))
				{
					try
					{
						end.setDate("yyyymmdd", endDate);
					}
					catch (IllegalDateException ex)
					{
						throw new DataAccessException("Invalid ISO end date "
							+ endDate + " supplied. " + ex.getMessage());
					}
					uvPrepStmt.setDate(pNum++,
						Date.valueOf(end.getFormattedDate(
							"yyyy-mm-dd")));
				}
				if (utableType.equals("meas")
					&& !transportCode.matches(" *"))
				{
					uvPrepStmt.setString(pNum++, transportCode);
				}

				ResultSet rset = uvPrepStmt.executeQuery();
				while (rset.next())
				{
					// With no matching rows the sum is SQL NULL, which getInt reads as 0, so the
					// method then returns 0 rather than throwing.
					rval = rset.getInt(1);
				}
				uvPrepStmt.close();
				commit();
				retry = false;
			}
			catch (SQLException e)
			{
				processSQLException(e, errStreak++, msg);
			}
			finally
			{
				closeQuietly(uvPrepStmt);
			}
		} // while(retry)

		return rval;
	}

	/**
	 * Builds a list of unit value retrieval periods. For measured values
	 * without a transport code, one period is built for each processing
	 * interval that overlaps the requested range, clipped to that range.
	 */
	private Vector<UvRetrievalPeriod> buildUvRetrievalPeriodList(
		DataDescriptorVO descriptor, String uvType, String transportCode,
		FullDateTime startDateTime, FullDateTime endDateTime)
		throws DataAccessException, IllegalDateException
	{
		// Every branch returns a list, but it may be empty; in that case readList runs no data
		// query and reports no data found.
		Vector<UvRetrievalPeriod> periods = new Vector<UvRetrievalPeriod>();
		// Non-meas types, and meas with a given transport code, need no interval lookup, so the
		// whole requested range becomes one period.
		if (!uvType.toLowerCase().equals("meas")
			|| !transportCode.matches(" *"))
		{
			periods.addElement(new UvRetrievalPeriod(uvType, transportCode,
				startDateTime, endDateTime));
		}
		else
		{
			String msg = "UnitValueDAO.buildUvRetrievalPeriodList ";

			// The three alternatives select intervals that straddle the requested start, lie
			// inside the range, or straddle the requested end; an interval covering the whole
			// range matches the first.
			String sql = "SELECT pf_in_start_dt, pf_in_end_dt, "
				+ "transport_cd FROM " + tableName + " WHERE "
				+ "dd_id = ? "
				+ "AND ((pf_in_start_dt < ? AND pf_in_end_dt >= ?) "
				+ "OR (pf_in_start_dt >= ? AND pf_in_end_dt <= ?) "
				+ "OR (pf_in_start_dt <= ? AND pf_in_end_dt > ?)) "
				+ "ORDER BY pf_in_start_dt";

			boolean retry = true;
			int errStreak = 0;
			int rowCount = 0;
			while (retry)
			{
				PreparedStatement prepStmt = null;
				// Clearing here keeps a rerun after a failed pass from keeping periods built
				// before the failure.
				periods.clear();
				try
				{
					prepStmt =
						NWISDataBase.instance().connection.prepareStatement(sql);
					prepStmt.setInt(1, descriptor.getDDId());
					setDateTimeOnly(prepStmt, 2, startDateTime);
					setDateTimeOnly(prepStmt, 3, startDateTime);
					setDateTimeOnly(prepStmt, 4, startDateTime);
					setDateTimeOnly(prepStmt, 5, endDateTime);
					setDateTimeOnly(prepStmt, 6, endDateTime);
					setDateTimeOnly(prepStmt, 7, endDateTime);

					ResultSet rset = prepStmt.executeQuery();

					while (rset.next())
					{
						// Each period keeps its own bound objects.
						FullDateTime startDt = new FullDateTime();
						FullDateTime endDt = new FullDateTime();
						Timestamp ts = rset.getTimestamp(1);
						startDt.setDate(ts.getTime(),
							descriptor.getSiteTimeZone());

						ts = rset.getTimestamp(2);
						endDt.setDate(ts.getTime(),
							descriptor.getSiteTimeZone());

						// Each interval supplies its own transport code, so readList filters that
						// period's meas query by it.
						transportCode = rset.getString(3);

						FullDateTime startDateTime2 = new FullDateTime();
						// Clips the interval to the request: an interval from 08:00 to 20:00 with
						// a request from 12:00 to 18:00 yields 12:00 to 18:00. When clipped, the
						// period shares the caller's start or end object instead of holding a
						// copy.
						if (startDt.compareTo(startDateTime) < 0)
							startDateTime2 = startDateTime;
						else
							startDateTime2 = startDt;
						FullDateTime endDateTime2 = new FullDateTime();
						if (endDt.compareTo(endDateTime) > 0)
							endDateTime2 = endDateTime;
						else
							endDateTime2 = endDt;

						periods.addElement(new UvRetrievalPeriod(uvType,
							transportCode, startDateTime2, endDateTime2));
						rowCount++;
					}
					prepStmt.close();
					commit();
					retry = false;
				}
				catch (SQLException e)
				{
					processSQLException(e, errStreak++, msg);
				}
				finally
				{
					closeQuietly(prepStmt);
				}
			} // while(retry)
		}

		return periods;
	}

	/**
	 * Keeps the first eight characters of the ISO local date-time, its yyyymmdd part, and drops
	 * the time of day.
	 */
	private FullDate getDateFromDateTime(DataDescriptorVO descriptor,
		FullDateTime fullDateTime)
		throws DataAccessException, IllegalDateException
	{
		FullDate fd = new FullDate();
		fd.setDate("yyyymmdd",
			fullDateTime.getISOLocalDateTime().substring(0, 8));
		return fd;
	}

	/**
	 * A blank string gives defaultTime in the site time zone; any other string is parsed in that
	 * zone, and a parse failure becomes DataAccessException.
	 */
	private FullDateTime getDateTimeFromISODateTime(
		DataDescriptorVO descriptor, String idt, long defaultTime)
		throws DataAccessException, IllegalDateException
	{
		FullDateTime ldt = new FullDateTime();
		if (idt.matches(" *"))
			ldt.setDate(defaultTime, descriptor.getSiteTimeZone());
		else
			try
			{
				ldt.setDateFromISO(idt, descriptor.getSiteTimeZone());
			}
			catch (IllegalDateException ex)
			{
				throw new DataAccessException("Invalid ISO datetime " + idt
					+ " supplied. " + ex.getMessage());
			}
		return ldt;
	}
}
