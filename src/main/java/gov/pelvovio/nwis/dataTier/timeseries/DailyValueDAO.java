package gov.pelvovio.nwis.dataTier.timeseries;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.dataAging.DataAgingDAO;
import gov.pelvovio.nwis.dataTier.dataAging.DataAgingVO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Vector;

/**
 * daily value data access object
 */
public class DailyValueDAO extends DAOObject
{
    private String dvDataTableName;

    public DailyValueDAO() throws DataAccessException
    {
        // tableName comes from the superclass. The data table name is resolved once here, so both
        // names stay fixed for the life of this object.
        super("dv_##");
        dvDataTableName = NWISDataBase.instance().getTableName("dv_data_##");
    }

    /**
     * read a list of daily values
     * @param dataDescriptorVO TimeSeries descriptor
     * @param statCode descriptor stat code
     * @param parameter value description object
     * @return Vector a list of DailyValueVO
     * @throws DataAccessException if there is a low-level data access problem
     * @throws NoDataFoundException if no daily values are found
     */
    public Vector<DailyValueVO> readList(DataDescriptorVO dataDescriptorVO, String statCode,
    	Parameter parameter) 
    	throws DataAccessException, NoDataFoundException, InvalidListItemException
    {
    	// Single spaces mean no date bound. Every date check below treats an empty or all-space
    	// string this way.
    	return readList(dataDescriptorVO, statCode, parameter, " ", " ");
    }
    /**
     * read a list of daily values
     * @param dataDescriptorVO TimeSeries descriptor
     * @param statCode descriptor stat code
     * @param parameter value description object
     * @param startDate string in yyyymmdd format
     * @param endDate string in yyyymmdd format
     * @return Vector a list of DailyValueVO
     * @throws DataAccessException if there is a low-level data access problem
     * @throws NoDataFoundException if no daily values are found
     */
    public Vector<DailyValueVO> readList(DataDescriptorVO dataDescriptorVO, String statCode,
        Parameter parameter, String startDate, String endDate)
        throws DataAccessException, NoDataFoundException
    {
        String rangeIndication = "DailyValueDAO.readList date range (dd_id = " + dataDescriptorVO.getDDId() +
            ", stat code = " + statCode + ")";
        DailyValueVO dailyValueVO;
        Vector<DailyValueVO> dailyValueList = new Vector<DailyValueVO>();

        // dv_rd is selected twice, so the remark, type and aging codes sit in columns 5, 6 and 7.
        // Removing either copy shifts those indexes.
        String queryString = "SELECT dvd.dv_dt, dvd.dv_va, dvd.dv_rd, dvd.dv_rd, "
            + "dvd.dv_rmk_cd, dvd.dv_type_cd, dvd.data_aging_cd FROM "
            + tableName + " dv, " + dvDataTableName + " dvd "
            + "WHERE dv.dd_id = ? "
            + "AND dv.stat_cd = ? "
            + "AND dvd.dv_id = dv.dv_id ";
        
        // Placeholders are appended in the same order the dates are bound below. The blank tests
        // here and in the binding code must stay identical.
        if (!startDate.matches(" *"))
            queryString += "AND dvd.dv_dt >= ? ";
         
        if (!endDate.matches(" *"))
            queryString += "AND  "
                + "dvd.dv_dt <= ? ";
        queryString += "ORDER BY dvd.dv_dt";

        Logger.instance().log(0, "DailyValueDAO.readList2 sql = " +
        	queryString);

        int attempts = 0;
        boolean retry = true;

		// This loops until the query succeeds. Each SQLException is passed to processSQLException
		// with the attempt count, and the loop repeats unless that call throws.
		while (retry)
		{
            // The index is reset on every attempt, so a retry binds the same indexes again.
            int paramNo = 0;
            dailyValueList.clear();
            PreparedStatement statement = null;

            try
            {
                // Create a prepared statement to submit sql to db.
                statement = NWISDataBase.instance().
                    connection.prepareStatement(queryString);
                // Set all parameters, beginning with the first (1).
                statement.setInt(1, dataDescriptorVO.getDDId());
                statement.setString(2, statCode);
                // dd_id and stat_cd take indexes 1 and 2, so the start date binds at 3 and the end
                // date at 3 or 4.
                paramNo += 2;
                FullDate fullDate = new FullDate();
                if (!startDate.matches(" *"))
                {
                    try
                    {
                        fullDate.setDate("yyyymmdd", startDate);
                    }
                    catch(IllegalDateException ex)
                    {
	                    // A bad date is thrown as DataAccessException, outside the SQLException
	                    // handler, so it is not retried.
	                    throw new DataAccessException("Invalid ISO start date " +
    	                	startDate + " supplied. " + ex.getMessage());
                    }
                    // Contruct a date from the beginning of the date input field.
                    // Set sql query parameter.
                    setFullDate(statement, ++paramNo, fullDate);
                }
                if (!endDate.matches(" *"))
                {
                    try
                    {
                        fullDate.setDate("yyyymmdd", endDate);
                    }
                    catch(IllegalDateException ex)
                    {
    	                throw new DataAccessException("Invalid ISO end date " +
        	            	endDate + " supplied. " + ex.getMessage());
                    }
                    // Contruct a date from the beginning of the date input field.
                    // Set sql query parameter.
                    setFullDate(statement, ++paramNo, fullDate);
                }
                ResultSet resultSet = statement.executeQuery();

                while (resultSet.next())
                {
                    try
                    {
                        dailyValueVO  = new DailyValueVO(parameter);

                        // columns 3 and 4 (dv_rd) are not read
                        getFullDate(resultSet, 1, dailyValueVO.getDvDate());
                        getDoubleValueWithNull(resultSet, 2, dailyValueVO.getDvValue());
                        // An empty or null code column throws an unchecked exception here, which
                        // the per-row handler below does not catch.
                        dailyValueVO.setDvRemarkCode(resultSet.getString(5).charAt(0));
                        dailyValueVO.setDvTypeCode(resultSet.getString(6).charAt(0));
                        dailyValueVO.setDataAgingCode(resultSet.getString(7).charAt(0));

                        dailyValueVO.setHasData(true);
                        dailyValueVO.setUpdate();

                        dailyValueList.addElement(dailyValueVO);
                    }
                    catch (DataAccessException ex)
                    {
						// A row whose date or value cannot be converted is logged and dropped, and
						// the remaining rows are still returned.
						Logger.instance().log(5, "DailyValueDAO.readList2 " +
							ex.getMessage() + ".  Daily value ignored.");
                    }
                }
                statement.close();
                commit();
                retry = false;
            }
            catch (SQLException ex)
            {
				processSQLException(ex, attempts++, rangeIndication);
            }
            finally
            {
                closeQuietly(statement);
            }
        }
        // An empty result is reported by exception, never as an empty vector.
        if (dailyValueList.size() < 1)
	      throw new NoDataFoundException(rangeIndication + " Data not found!");

    	Logger.instance().log(2, rangeIndication + " dailyValues read!");

        return dailyValueList;
    }
    
    /**
     * read a list of daily values, filling each missing day in the range
     * with an empty daily value carrying the data aging code of that day
     * @param dataDescriptorVO TimeSeries descriptor
     * @param statCode descriptor stat code
     * @param parameter value description object
     * @param startDate string in yyyymmdd format
     * @param endDate string in yyyymmdd format
     * @return Vector a list of DailyValueVO, one per day
     * @throws DataAccessException if there is a low-level data access problem
     * @throws NoDataFoundException if no daily values are found and the range is open
     */
    public Vector<DailyValueVO> readFilledList(DataDescriptorVO dataDescriptorVO, 
    		String statCode, Parameter parameter, String startDate, String endDate)
        throws DataAccessException, NoDataFoundException
    {
    	// This stays empty when both bounds are given and nothing was found. The loops below then
    	// emit one empty value for each day of the range.
    	Vector<DailyValueVO> dailyValueList = new Vector<DailyValueVO>();
        try
        {
		    dailyValueList = readList(dataDescriptorVO, statCode, 
		    	parameter, startDate, endDate);
        }
        catch (NoDataFoundException ex)
        {
            // With either bound open there is no range to fill, so the no-data exception is
            // rethrown.
            if (startDate.matches(" *") || endDate.matches(" *"))
                throw ex;    // If caller didn't specify start and end date, then
                             // no data means the series is empty.
        }
		Vector<DailyValueVO> filledDailyValueList = new Vector<DailyValueVO>(dailyValueList.size());
        FullDate date = new FullDate();
        
        // A blank start reaches this point only when readList returned at least one value, so
        // element 0 exists.
        if (startDate.matches(" *"))    // No startDate specified by caller?
        {                               // Use date from first available daily value.
            try
            {
                date.setDate("yyyymmdd", 
					dailyValueList.elementAt(0).getDvDate().getISODt());
            }
            catch(IllegalDateException ex)
            {
                throw new DataAccessException("Invalid ISO date " +
                	dailyValueList.elementAt(0).getDvDate().getISODt() +
                	" found. " + ex.getMessage());
            }
        }
        else
        {
            try
            {
	            date.setDate("yyyymmdd", startDate);
            }
            catch(IllegalDateException ex)
            {
               	throw new DataAccessException("Invalid ISO start date " +
                	startDate + " supplied. " + ex.getMessage());
            }
        }
        
        DataAgingDAO dataAgingDAO = new DataAgingDAO();
        // One aging record is cached and re-read only when a day falls outside its start and end
        // dates, instead of one lookup per day.
        DataAgingVO dataAgingVO = dataAgingDAO.getAgingForDate(
        	dataDescriptorVO, date.getISODt());
        
        DailyValueVO vo;
        
		// For example, with start 20240101 and values on the 1st and 4th, the 1st is added and the
		// date moves to the 2nd. Empty values for the 2nd and 3rd are then added before the 4th.
		for (int i=0; i < dailyValueList.size(); i++)
		{
			// ISO dates are parsed here as fixed-width yyyymmdd, so string order equals date
			// order, as in "20240131" < "20240201".
			while (date.getISODt().compareTo(
					dailyValueList.elementAt(i).getDvDate().getISODt()) < 0)
			{
				vo = new DailyValueVO(parameter);
                vo.getDvDate().setDate(date.getTimeInMillis());
                if (date.compareTo(dataAgingVO.getStartDate()) < 0 ||
                	date.compareTo(dataAgingVO.getEndDate()) > 0)
                {
                	dataAgingVO = dataAgingDAO.getAgingForDate(
        				dataDescriptorVO, date.getISODt());
                }
                vo.setDataAgingCode(dataAgingVO.getCode().charAt(0));
                filledDailyValueList.addElement(vo);
                date.add(Calendar.DATE, 1);
			}
			filledDailyValueList.addElement(dailyValueList.elementAt(i));
			try
			{
				// The date is reset to the value's own day plus one, so two values on the same day
				// are both kept with no filler between them.
				date.setDate("yyyymmdd", 
						dailyValueList.elementAt(i).getDvDate().getISODt());
				date.add(Calendar.DATE, 1);
			}
			catch(IllegalDateException ex)
			{
                throw new DataAccessException("Invalid ISO date " +
                	dailyValueList.elementAt(i).getDvDate().getISODt() +
                	" found. " + ex.getMessage());
			}
		}
		
		// With a blank end date the list ends at the last stored value. Otherwise it is padded
		// through endDate inclusive.
		if (!endDate.matches(" *"))
		{
			FullDate endFullDate = new FullDate();
			try
			{
				endFullDate.setDate("yyyymmdd", endDate);
			}
            catch(IllegalDateException ex)
            {
               	throw new DataAccessException("Invalid ISO end date " +
                	endDate + " supplied. " + ex.getMessage());
            }

            while (date.getISODt().compareTo(endFullDate.getISODt()) <= 0)
			{
				vo = new DailyValueVO(parameter);
                vo.getDvDate().setDate(date.getTimeInMillis());
                if (date.compareTo(dataAgingVO.getStartDate()) < 0 ||
                	date.compareTo(dataAgingVO.getEndDate()) > 0)
                {
                	dataAgingVO = dataAgingDAO.getAgingForDate(
        				dataDescriptorVO, date.getISODt());
                }
                vo.setDataAgingCode(dataAgingVO.getCode().charAt(0));
                filledDailyValueList.addElement(vo);
				date.add(Calendar.DATE, 1);
			}
		}
        return filledDailyValueList;
    }
    


    /**
     * get a list of stat codes that have data for a given data descriptor,
     * optionally for a given period of record.
	 * @param dataDescriptorVO a descriptor of a parameter at a site in history
     * @param startDate start date of the period of record of interest, in iso format
     * @param endDate endDate of the period of record of interest, in iso format
	 * @return list of stat codes present. Empty list if none.
     * @throws DataAccessException if there is a low-level data access problem
	 */
	public Vector<String> getStatCodes(DataDescriptorVO dataDescriptorVO, 
			String startDate, String endDate)
		throws DataAccessException
	{
        String rangeIndication = "DailyValueDAO.getStatCodes date range (dd_id = " + dataDescriptorVO.getDDId() ;
        Vector<String> list = new Vector<String>();
		
        String queryString = "SELECT distinct dv.stat_cd FROM "
            + tableName + " dv, " + dvDataTableName + " dvd "
            + "WHERE dv.dd_id = ? "
            + "AND dvd.dv_id = dv.dv_id ";
        
        if (!startDate.matches(" *"))
            queryString += "AND dvd.dv_dt >= ? ";
         
        if (!endDate.matches(" *"))
            queryString += "AND  "
                + "dvd.dv_dt <= ? ";
        queryString += "ORDER BY stat_cd";

        Logger.instance().log(0, "DailyValueDAO.getStatCodes sql = " +
        	queryString);

        int attempts = 0;
        boolean retry = true;

		while (retry)
		{
            int paramNo = 0;
            list.clear();
            PreparedStatement statement = null;

            try
            {
                // Create a prepared statement to submit sql to db.
                statement = NWISDataBase.instance().
                    connection.prepareStatement(queryString);
                // Set all parameters, beginning with the first (1).
                statement.setInt(1, dataDescriptorVO.getDDId());
                // Only dd_id is bound here, so the dates start at index 2.
                paramNo++;
                // Dates are bound with java.sql.Date.valueOf, which throws
                // IllegalArgumentException unless the text is in yyyy-mm-dd form.
                FullDate fullDate = new FullDate();
                if (!startDate.matches(" *"))
                {
                    try
                    {
                        fullDate.setDate("yyyymmdd", startDate);
                    }
                    catch(IllegalDateException ex)
                    {
	                    throw new DataAccessException("Invalid ISO start date " +
    	                	startDate + " supplied. " + ex.getMessage());
                    }
                    // Contruct a date from the beginning of the date input field.
                    // Set sql query parameter.
                    statement.setDate(++paramNo, 
                    	java.sql.Date.valueOf(
                    		fullDate.getFormattedDate("yyyy-mm-dd")));
                }
                if (!endDate.matches(" *"))
                {
                    try
                    {
                        fullDate.setDate("yyyymmdd", endDate);
                    }
                    catch(IllegalDateException ex)
                    {
    	                throw new DataAccessException("Invalid ISO end date " +
        	            	endDate + " supplied. " + ex.getMessage());
                    }
                    // Contruct a date from the beginning of the date input field.
                    // Set sql query parameter.
                    statement.setDate(++paramNo, java.sql.Date.valueOf(fullDate.getFormattedDate("yyyy-mm-dd")));
                }
                ResultSet resultSet = statement.executeQuery();

                while (resultSet.next())
                {
                    list.addElement(resultSet.getString(1));
                }
                statement.close();
                commit();
                retry = false;
            }
            catch (SQLException ex)
            {
				processSQLException(ex, attempts++, rangeIndication);
            }
            finally
            {
                closeQuietly(statement);
            }
        }
       	
        // Unlike readList, no match returns an empty vector rather than throwing
        // NoDataFoundException.
        return list;
	}
}
