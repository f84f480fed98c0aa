/*
 * Loads the slope_q_comp row for one time-series computation instance into a SlopeQCompVO: the
 * auxiliary and base data descriptor ids, four limit and datum values, and an upstream flag. The
 * pattern matches the other computation DAOs. It selects by ts_comp_inst_id, copies the row,
 * commits, and treats no rows as NoDataFoundException. On SQLException it closes the statement,
 * rolls back and rethrows as DataAccessException.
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
 SlopeQCompDAO - DAO for SLOPE_Q_COMP_## table

 @see SlopeQCompVO
 */

public class SlopeQCompDAO
extends DAOObject
{
	//--------------------------------------------------------------------------
	/**
     SlopeQCompDAO constructor.
     @see DAOObject
     @exception DataAccessException
     */
	public SlopeQCompDAO()
	throws DataAccessException
	{
		super("slope_q_comp_##");
	}

	//--------------------------------------------------------------------------
	/**
     Reads a row from slope_q_comp_##, returns value object.
     @param inTsCompInstId for PK
     @return a SlopeQCompVO 
     @exception DataAccessException
     @exception NoDataFoundException
     */
	public SlopeQCompVO read(int inTsCompInstId)
	throws DataAccessException, NoDataFoundException
	{
		SlopeQCompVO vo = null;
		String sql = null;                
		// Declared outside the try so the catch block can close it.
		Statement st = null;

        vo = new SlopeQCompVO();
        
		try
		{
            int count = 0;

            // The column order here fixes the indexes read below; adding or moving a column means
            // renumbering every getter call.
            sql = "SELECT ts_comp_inst_id, slope_q_comp_aux_dd_id, slope_q_comp_base_dd_id, " +
            		"slope_q_comp_low_stage_lmt_va, slope_q_comp_up_stage_lmt_va, " +
            		"slope_q_comp_base_slp_datum_va, slope_q_comp_max_fall_va, " +
            		"slope_q_comp_upstrm_fg " +
                  "FROM " + this.tableName + " " +
                  "WHERE ts_comp_inst_id = " + inTsCompInstId;
            
            Logger.instance().log(0,"SlopeQCompDAO.read sql = " + sql);
            
            st = NWISDataBase.instance().connection.createStatement();
            ResultSet rs = st.executeQuery(sql);

            while (rs.next())
			{
                count++;
                vo.setTsCompInstId(rs.getInt(1));
                // Column 2 is the auxiliary id and column 3 the base id, following the SELECT
                // order, not the VO's field order.
                vo.setAuxDDId(rs.getInt(2));
                vo.setBaseDDId(rs.getInt(3));
                
                // The low stage limit, upper stage limit, base slope datum and maximum fall are
                // filled into the VO's own DoubleValue objects, which have no setters.
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 4, vo.getLowStageLimit());
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 5, vo.getUpStageLimit());
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 6, vo.getBaseSlopeDatum());
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 7, vo.getMaxFall());
                // The flag column is read as a string and converted by the inherited
                // getBooleanFromString.
                vo.setUpstreamFg(getBooleanFromString(rs.getString(8)));
                
                vo.setHasDataChanged(false);
                vo.setHasData(true);
                vo.setUpdate();
			}
			st.close();            
            commit();

            if (count == 0)
			{
				throw new NoDataFoundException("SlopeQCompDAO.read - Data not found for ts_comp_inst_id = " + inTsCompInstId);
			}
        }                 
        catch (SQLException ex)
		{
			closeQuietly(st);
			rollback();
			throw new DataAccessException("SlopeQCompDAO.read - SQL error: " + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode());
        }

		return vo;
	}
}
