/*
 * Reads and writes the correction records of one time series in a single database table,
 * converting between table rows and DataCorrectionVO objects. readList builds a query filtered by
 * data descriptor id, set number and an optional start-day range, and handleResults turns each row
 * into a VO marked as unchanged and ready for update. save picks insert, update or delete from the
 * VO's state, and each writer retries its prepared statement while executePreparedStatement asks
 * for it. The VO's stored start time is refreshed after every read, insert and update, and it is
 * the key that update and delete match on, so it must stay in step with the row.
 */
package gov.pelvovio.nwis.dataTier.dataCorrection;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

public class DataCorrectionDAO extends DAOObject
{	
	public DataCorrectionDAO() throws DataAccessException
	{
		super("corr_##");
	}
	
	/**
	 * Return all DataCorrection records affecting the time series.	
	 * 
	 * @param dataDescriptorVO the parent DataDescriptorVO for this list of DataCorrections
	 * @param setNumber the corr_nu for this list of DataCorrections
	 * @return List of corrections ordered by start date
	 * 
	 * @throws DataAccessException 
	 * @throws NoDataFoundException 
	 * @throws InvalidListItemException 
	 */
	public Vector<DataCorrectionVO> readList(DataDescriptorVO dataDescriptorVO, int setNumber)
		throws DataAccessException, NoDataFoundException, InvalidListItemException
	{
		// Blank strings for both dates leave the query unfiltered by date; a single space passes
		// the " *" test just as an empty string would.
		return readList(dataDescriptorVO, setNumber, " ", " ");				
	}
	
	/**
	 * Return all DataCorrection records affecting the time series.	
	 * @param dataDescriptorVO the parent DataDescriptorVO for this list of DataCorrections
	 * @param setNumber the corr_nu for this list of DataCorrections
	 * @param startDate an ISO start day or blank if no start date
	 * @param endDate an ISO end day or blank if no end date
	 * @return List of corrections ordered by start date
	 * 
	 * @throws DataAccessException 
	 * @throws NoDataFoundException 
	 * @throws InvalidListItemException 
	 */
	public Vector<DataCorrectionVO> readList(DataDescriptorVO dataDescriptorVO, int setNumber, String startDate, String endDate) 
		throws DataAccessException, NoDataFoundException, InvalidListItemException
	{
		boolean restart = true;
		int attempts = 0;
		String attribs = "DataCorrectionDAO.readList date range (" + "dd_id = " + dataDescriptorVO.getDDId()
			+ ", set number = " + setNumber + ")";
		
		Vector<DataCorrectionVO> tempList = new Vector<DataCorrectionVO>();
		// The column order here fixes the indexes handleResults reads: corr_nu is 1, the two dates
		// are 2 and 3, and the four audit columns are 7 through 10.
		String sql = "SELECT corr_nu, corr_start_dt, corr_end_dt, curve_id, data_aging_cd, corr_cm_id, "
				+   "corr_cn, corr_cr, corr_mn, corr_md FROM " + tableName + " " +
					"WHERE dd_id = ? " + "AND corr_nu = ? ";
			
			
		// A date counts as absent when it is empty or only spaces; the same test is repeated when
		// binding below, which keeps placeholders and bound values in step.
		if (!startDate.matches(" *"))
		{
			sql = sql + "AND corr_start_dt >= ? ";
		}

		// The end day also bounds corr_start_dt, not corr_end_dt, so the filter keeps corrections
		// that begin at or before the start of the end day; a correction starting later that same
		// day is left out.
		if (!endDate.matches(" *"))
		{
			sql = sql + "AND " + " " +
					"corr_start_dt <= ? ";
		}
		
		sql = sql + "ORDER BY corr_start_dt";	
			
		Logger.instance().log(0, "DataCorrectionDAO.readList2 sql = " + sql );
		
		// The loop ends only after a successful query; on SQLException it repeats whenever
		// processSQLException returns rather than throwing, with attempts counting from 0.
		while(restart)
		{
			PreparedStatement retrieve = null;
			try
			{
				retrieve = NWISDataBase.instance().connection.prepareStatement(sql);
				retrieve.setInt(1,dataDescriptorVO.getDDId());
				retrieve.setInt(2,setNumber);
				
				FullDateTime fd = new FullDateTime();
				
				if (!startDate.matches(" *"))
				{
					try
					{
						// Six zero digits are appended to the day as its time of day, so the bound
						// is the start of that day in the site's time zone; a malformed day
						// becomes a DataAccessException rather than a retry.
						fd.setDateFromISO(startDate + "000000", dataDescriptorVO.getSiteTimeZone());
					}
					catch (IllegalDateException ex)
					{
						throw new DataAccessException("Invalid ISO start date " + startDate 
								+ " supplied. " + ex.getMessage());
					}
					
					// The shared FullDateTime is bound here, before the end-day branch overwrites
					// it with the end value.
					this.setDateTimeOnly(retrieve, 3, fd);
				}
				
				if (!endDate.matches(" *"))
				{
					// the end date parameter follows the start date parameter when one is present
					int paramIndex = 3;
					
					if (!startDate.matches(" *"))
					{
						paramIndex += 1;
					}
					
					try
					{
						fd.setDateFromISO(endDate + "000000", dataDescriptorVO.getSiteTimeZone());
					}
					catch (IllegalDateException ex)
					{
						throw new DataAccessException("Invalid ISO end date " + endDate 
								+ " supplied. " + ex.getMessage());
					}
					
					this.setDateTimeOnly(retrieve, paramIndex, fd);
				}			
				
				ResultSet rs = retrieve.executeQuery();
		                
				tempList = handleResults(rs, dataDescriptorVO);
				
				retrieve.close();
				// commit ends the transaction even though this is a read-only query.
				commit();
	
				restart = false;
			}
			catch(SQLException e)
			{
				processSQLException(e, attempts++, attribs);
			}
			finally
			{
				// This also runs after success, so the statement is closed a second time; a close
				// failure is only logged and never thrown.
				if (retrieve != null)
				{
					try
					{
						retrieve.close();
					}
					catch (SQLException ce)
					{
						Logger.instance().log(2, attribs + " close error: " + ce.getMessage());
					}
				}
			}
		}
		
		// An empty result is reported as NoDataFoundException, so callers never get an empty
		// Vector from this method.
		if (tempList.size() < 1)
		{
			throw new NoDataFoundException(attribs + " Data not found!");
		}
		
		Logger.instance().log(2, attribs + " dataCorrections read!");

		return tempList;
	}
		
	/**
	 * Acts only on records whose data aging code is "W"; any other code throws, even for a delete.
	 * The VO's state chooses one action, checked in the order insert, update, delete, and if none
	 * is set nothing is written. An insert also needs unsaved changes.
	 */
	public void save(DataCorrectionVO dataCorrectionVO)
		throws DataAccessException
	{
		if(dataCorrectionVO.getDataAgingCode().equals("W"))
		{
			if (dataCorrectionVO.getInsert())
			{
				if (dataCorrectionVO.getHasDataChanged())
				{
					insert(dataCorrectionVO);
				}
			}
			else if (dataCorrectionVO.getUpdate())
			{
				update(dataCorrectionVO);
			}
			else if (dataCorrectionVO.getDelete())
			{
				delete(dataCorrectionVO);
			}
		}
		else
		{
			throw new DataAccessException("DataCorrectionDAO.save - You can not " +
				"save a record that is not in working status!");
		}
		
	}
	
	/**
	 * Writes a new row with both create and modify user set to the current database user and both
	 * timestamps set to one cTime, then copies those values into the VO. The cTime kept is the one
	 * from the last pass of the loop.
	 */
	private void insert(DataCorrectionVO dataCorrectionVO)
		throws DataAccessException
	{
		boolean retry = true;
		int attempts = 1;
		long cTime;
		
		String attribs = "DataCorrectionDAO.insert (" + dataCorrectionVO.getKeyString() + ")";
		
		Logger.instance().log(2, "DataCorrectionDAO.insert(): comment_id = "
			+ dataCorrectionVO.getCommentId());
		
		if (dataCorrectionVO.getHasDataChanged())
		{
			PreparedStatement add;
		
			String sql = "INSERT INTO " + tableName + "(dd_id, "
				+ "corr_nu, "
				+ "corr_start_dt, "
				+ "corr_end_dt, "
				+ "curve_id, "
				+ "data_aging_cd, "
				+ "corr_cm_id, "
				+ "corr_cn, "
				+ "corr_cr, "
				+ "corr_mn, "
				+ "corr_md) "
				+ "VALUES (?,?,?,?,?,?,?,?,?,?,?)";

		
			Logger.instance().log(0, "DataCorrectionDAO.insert sql = " + sql );
		
			do
			{
				try
				{
					add = NWISDataBase.instance().connection.prepareStatement(sql);
					add.setInt(1, dataCorrectionVO.getDataDescriptorVO().getDDId());
					add.setInt(2, dataCorrectionVO.getSetNumber());
					setTimestamp(add, 3, dataCorrectionVO.getStartDateTime().getTimeInMillis());
					// Only the end time goes through the null-aware setter; the start is always
					// bound as a value.
					setTimestampWithNull(add, 4, dataCorrectionVO.getEndDateTime().getTimeInMillis());
					add.setInt(5, dataCorrectionVO.getCurveId());
					add.setString(6, dataCorrectionVO.getDataAgingCode());
					setIntWithNull(add, 7, dataCorrectionVO.getCommentId());
					add.setString(8, NWISDataBase.instance().getUserId());
					cTime = System.currentTimeMillis();
					add.setTimestamp(9, new Timestamp(cTime));
					add.setString(10, NWISDataBase.instance().getUserId());
					add.setTimestamp(11, new Timestamp(cTime));
				}
				catch(SQLException ex)
				{
					throw new DataAccessException(attribs + ") SQL Prep Error: " + ex.getMessage()
						+ " " + ex.getSQLState() + " " + ex.getErrorCode());
				}
				
				// The statement is prepared afresh on every pass; attempts starts at 1 here, and
				// the loop stops as soon as executePreparedStatement returns false.
				retry = this.executePreparedStatement(add,attribs,attempts++);
			}
			while (retry);
		
			dataCorrectionVO.setCreateDateTime(cTime);
			dataCorrectionVO.setModifyDateTime(cTime);
			dataCorrectionVO.setHasDataChanged(false);
			dataCorrectionVO.setHasData(true);
			// Recording the start just written makes it the key that a later update or delete
			// matches; setUpdate moves the VO so its next save updates instead of inserting again.
			dataCorrectionVO.setStoredStartMillis(dataCorrectionVO.getStartDateTime().getTimeInMillis());
			dataCorrectionVO.setUpdate();
		
			Logger.instance().log(2, attribs + " inserted!");
		}
	}
	
	/**
	 * Rewrites every data column of the row found by dd_id, set number and stored start time, and
	 * refreshes only the modify user and time, so corr_cn and corr_cr keep their inserted values.
	 * Nothing runs unless the VO or either of its date objects has changed.
	 */
	private void update(DataCorrectionVO dataCorrectionVO)
		throws DataAccessException
	{
		int attempts = 1;
		boolean retry = true;
		String attribs = "DataCorrectionDAO.update (" + dataCorrectionVO.getKeyString() + ")";
		long cTime;
		
		if (dataCorrectionVO.getHasDataChanged())
		{
			PreparedStatement update;
		
			String sql = "UPDATE " + tableName + " SET " + 
				"corr_start_dt = ?, " +	
				"corr_end_dt = ?, " +	
				"curve_id = ?, " +	
				"data_aging_cd = ?, " +	
				"corr_cm_id = ?, " +	
				"corr_mn = ?, " +				
				"corr_md = ? " +
				"WHERE dd_id = ? " +
				"AND corr_nu = ? " +
				"AND corr_start_dt = ?";
		
			Logger.instance().log(0, "DataCorrectionDAO.update sql = " + sql );
		
			do
			{
				try
				{
					update = NWISDataBase.instance().connection.prepareStatement(sql);
					// corr_start_dt is set from the in-memory start time and matched on the stored
					// one, so a changed start moves the row.
					setTimestamp(update, 1, dataCorrectionVO.getStartDateTime().getTimeInMillis());
					setTimestampWithNull(update, 2, dataCorrectionVO.getEndDateTime().getTimeInMillis());
					update.setInt(3, dataCorrectionVO.getCurveId());
					update.setString(4, dataCorrectionVO.getDataAgingCode());
					setIntWithNull(update, 5, dataCorrectionVO.getCommentId());
					update.setString(6, NWISDataBase.instance().getUserId());
					cTime = System.currentTimeMillis();
					update.setTimestamp(7, new Timestamp(cTime));
					update.setInt(8, dataCorrectionVO.getDataDescriptorVO().getDDId());
					update.setInt(9, dataCorrectionVO.getSetNumber());
					setTimestamp(update, 10, dataCorrectionVO.getStoredStartMillis());
				}
				catch(SQLException e)
				{
					// A preparation failure rolls back and throws instead of retrying.
					rollback();
					throw new DataAccessException(attribs + " SQL Prep Error: " + e.getMessage()
						+ " " + e.getSQLState() + " " + e.getErrorCode());
				}
				
				retry = this.executePreparedStatement(update, attribs,attempts++);
			}
			while (retry);
		
			dataCorrectionVO.setModifyDateTime(cTime);
			dataCorrectionVO.setHasDataChanged(false);
			dataCorrectionVO.setHasData(true);
			// After the row moves, the new start becomes the stored key. For example, a row read
			// with start S and edited to start T is matched on S and written with T, and later
			// saves match on T.
			dataCorrectionVO.setStoredStartMillis(dataCorrectionVO.getStartDateTime().getTimeInMillis());
			dataCorrectionVO.setUpdate();
		
			Logger.instance().log(2, attribs + " updated!");
		}
	}
	
	/**
	 * Removes the row keyed by dd_id, set number and stored start time, whether or not the VO has
	 * unsaved changes. Afterwards the VO is marked empty and put back in insert state, so saving
	 * it again with changes writes it as a new row.
	 */
	private void delete(DataCorrectionVO dataCorrectionVO) throws DataAccessException
	{
		int attempts = 1;
		boolean retry = true;
		
		String attribs = "DataCorrectionDAO.delete (" + dataCorrectionVO.getKeyString() + ")";
			
		String sql = "DELETE FROM " + tableName + " " +
			"WHERE dd_id = ? " +
			"AND corr_nu = ? " +
			"AND corr_start_dt = ?";
		
		Logger.instance().log(0, "DataCorrectionDAO.delete sql = " + sql );
		
		while(retry)
		{
			PreparedStatement delete;
			try
			{
				delete = NWISDataBase.instance().connection.prepareStatement(sql);
				delete.setInt(1, dataCorrectionVO.getDataDescriptorVO().getDDId());
				delete.setInt(2, dataCorrectionVO.getSetNumber());
				// The stored start is used rather than the in-memory one, so an unsaved edit to
				// the start time does not stop the original row from being found.
				setTimestamp(delete, 3, dataCorrectionVO.getStoredStartMillis());
			}
			catch(SQLException e)
			{
				rollback();
				throw new DataAccessException(attribs + " SQL Prep Error: " + e.getMessage()
					+ " " + e.getSQLState() + " " + e.getErrorCode());
			}
			
			retry = this.executePreparedStatement(delete, attribs,attempts++);
		}
		
		dataCorrectionVO.setHasDataChanged(false);
		dataCorrectionVO.setHasData(false);
		dataCorrectionVO.setInsert();
		
		Logger.instance().log(2, attribs + " deleted!");
	}
	
	/**
	 * Builds one VO per row in query order, each sharing the given DataDescriptorVO as parent and
	 * converting dates in its site time zone.
	 */
	private Vector<DataCorrectionVO> handleResults(ResultSet rs, DataDescriptorVO dataDescriptorVO)
		throws SQLException, DataAccessException
	{
		Vector<DataCorrectionVO> newVector = new Vector<DataCorrectionVO>();

		while(rs.next())
		{
			DataCorrectionVO dataCorrectionVO = new DataCorrectionVO(dataDescriptorVO);
			
			dataCorrectionVO.setSetNumber(rs.getInt(1));

			dataCorrectionVO.getStartDateTime().setDate(this.getDateTimeInMillis(rs, 2),
				dataDescriptorVO.getSiteTimeZone());
			// Only the end column is read through the null-aware helper, matching how insert and
			// update write it.
			dataCorrectionVO.getEndDateTime().setDate(this.getDateWithNull(rs, 3),
				dataDescriptorVO.getSiteTimeZone());
			
			dataCorrectionVO.setCurveId(rs.getInt(4));
			dataCorrectionVO.setDataAgingCode(rs.getString(5));			
			dataCorrectionVO.setCommentId(this.getIntWithNull(rs, 6));
			dataCorrectionVO.setCreateUser(rs.getString(7));
			dataCorrectionVO.setCreateDateTime(rs.getTimestamp(8).getTime());
			dataCorrectionVO.setModifyUser(rs.getString(9));
			dataCorrectionVO.setModifyDateTime(rs.getTimestamp(10).getTime());
			// Every setter above marks the VO as changed, and getHasDataChanged also checks both
			// date objects, so all three flags are cleared here; otherwise a freshly read record
			// would look edited and be rewritten on save.
			dataCorrectionVO.setHasDataChanged(false);
			dataCorrectionVO.getStartDateTime().setHasDataChanged(false);
			dataCorrectionVO.getEndDateTime().setHasDataChanged(false);
			dataCorrectionVO.setHasData(true);
			dataCorrectionVO.setStoredStartMillis(dataCorrectionVO.getStartDateTime().getTimeInMillis());
			// Rows come back in update state with their start recorded as the stored key, ready
			// for save to update or delete them.
			dataCorrectionVO.setUpdate();
			
			newVector.addElement(dataCorrectionVO);
		}
		
		return newVector;
	}

}
