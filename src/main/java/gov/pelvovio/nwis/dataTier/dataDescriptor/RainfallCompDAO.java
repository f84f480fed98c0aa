/*
 * Loads the rainfall computation row for one time-series computation instance: the two ids plus
 * minimum, first/last and siphon thresholds. read builds a SELECT on the inherited table name and
 * copies the matching row into a new RainfallCompVO. It then commits and reports an empty result
 * as NoDataFoundException. On SQLException the statement is closed, the transaction is rolled
 * back, and the error is rethrown as DataAccessException.
 */
package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

//--------------------------------------------------------------------------
/**
 RainfallCompDAO - DAO for rainfall_comp_## table

 <h3>Description</h3>
 Reads the rainfall computation row (thresholds) for a time series
 computation instance.

 @see TsCompInstVO
 @see DataDescriptorVO
 */

public class RainfallCompDAO
extends DAOObject
{
	//--------------------------------------------------------------------------
	/**
     RainfallCompDAO constructor.
     @see DAOObject
     @exception DataAccessException
     */
	public RainfallCompDAO()
	throws DataAccessException
	{
		super("rainfall_comp_##");
	}

	//--------------------------------------------------------------------------
	/**
     Reads a row from rainfall_comp_##, returns value object.
     @param inTsCompInstId for PK
     @return a RainfallCompVO 
     @exception DataAccessException
     @exception NoDataFoundException
     */
	public RainfallCompVO read(int inTsCompInstId)
	throws DataAccessException, NoDataFoundException
	{
		RainfallCompVO vo = null;
		String sql = null;                

        // A new VO is in insert state until a row has been copied into it.
        vo = new RainfallCompVO();
        Statement st = null;
        
		try
		{
            int count = 0;
            
            sql = "SELECT ts_comp_inst_id, dd_id, min_thresh_va, fl_thresh_va, siph_thresh_va " +
                  "FROM " + this.tableName + " " +
                  "WHERE ts_comp_inst_id = " + inTsCompInstId;
            
            Logger.instance().log(0,"RainfallCompDAO.read sql = " + sql);
            
            st = NWISDataBase.instance().connection.createStatement();
            ResultSet rs = st.executeQuery(sql);

            while (rs.next())
			{
                count++;
                vo.setTsCompInstId(rs.getInt(1));
                vo.setDDId(rs.getInt(2));
                
                // The helper receives the VO's own DoubleValue objects, since the VO has no
                // threshold setters; columns 3 to 5 map to the minimum, first/last and siphon
                // thresholds.
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 3, vo.getMinimumThreshold());
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 4, vo.getFirstLastThreshold());
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 5, vo.getSiphonThreshold());

                vo.setHasDataChanged(false);
                vo.setHasData(true);
                vo.setUpdate();
			}
			// Closed here on success; the catch block closes it when a query step fails first.
			st.close();            
            commit();

            // Checked after the commit, so the transaction is ended even when no row matched.
            if (count == 0)
			{
				throw new NoDataFoundException("RainfallCompDAO.read - Data not found for ts_comp_inst_id = " + inTsCompInstId);
			}
        }                 
        catch (SQLException ex)
		{
			// Closes the statement before rollback, covering failures raised before the close in
			// the try block.
			closeQuietly(st);
			rollback();
			throw new DataAccessException("RainfallCompDAO.read - SQL error: " + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode());
        }

		return vo;
	}
}
