/*
 * Loads the vel_q_comp row for one time-series computation instance into a VelQCompVO. The row
 * holds the gage and velocity data descriptor ids, lower and upper stage limits, an equation flag,
 * and x, y and k coefficients. read queries by ts_comp_inst_id and copies the row. It closes the
 * statement in a finally block, commits, and raises NoDataFoundException when nothing matched. An
 * SQLException is rolled back and rethrown as DataAccessException.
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
 VelQCompDAO - DAO for VEL_Q_COMP_## table
 */

public class VelQCompDAO
extends DAOObject
{
	//--------------------------------------------------------------------------
	/**
     VelQCompDAO constructor.
     @see DAOObject
     @exception DataAccessException
     */
	public VelQCompDAO()
	throws DataAccessException
	{
		super("vel_q_comp_##");
	}

	//--------------------------------------------------------------------------
	/**
     Reads a row from vel_q_comp_##, returns value object.
     @param inTsCompInstId for PK
     @return a VelQCompVO 
     @exception DataAccessException
     @exception NoDataFoundException
     */
	public VelQCompVO read(int inTsCompInstId)
	throws DataAccessException, NoDataFoundException
	{
		VelQCompVO vo = null;
		String sql = null;                

        // The VO is created before the query so it can receive the row; setUpdate in the loop runs
        // only when a row is found.
        vo = new VelQCompVO();
        
		try
		{
            int count = 0;
            
            // Nine columns are selected, and their order fixes the indexes 1 to 9 used in the
            // loop.
            sql = "SELECT ts_comp_inst_id, vel_q_comp_gage_dd_id, vel_q_comp_vel_dd_id, " +
            		"vel_q_comp_low_stage_lmt_va, vel_q_comp_up_stage_lmt_va, " +
            		"vel_q_comp_eqn_fg, vel_q_comp_x_coef_va, vel_q_comp_y_coef_va, vel_q_comp_k_va " +
                  "FROM " + this.tableName + " " +
                  "WHERE ts_comp_inst_id = " + inTsCompInstId;
            
            Logger.instance().log(0,"VelQCompDAO.read sql = " + sql);
            
            Statement st = NWISDataBase.instance().connection.createStatement();
            // The inner try/finally closes the statement whether the query succeeds or throws,
            // before the outer catch rolls back.
            try
            {
            ResultSet rs = st.executeQuery(sql);

            while (rs.next())
			{
                count++;
                vo.setTsCompInstId(rs.getInt(1));
                vo.setGageDDId(rs.getInt(2));
                vo.setVelDDId(rs.getInt(3));
                
                // The helper is handed the DoubleValue objects returned by the VO's getters for
                // the lower and upper stage limits, and later for the three coefficients.
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 4, vo.getLowStageLimit());
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 5, vo.getUpStageLimit());
                // Column 6 is a string flag converted by the inherited getBooleanFromString,
                // sitting between the stage limits and the coefficients.
                vo.setEquationFlag(getBooleanFromString(rs.getString(6)));
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 7, vo.getXCoefficient());
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 8, vo.getYCoefficient());
                DAOObject.getDoubleValueWithNullNoSgRd(rs, 9, vo.getK());
                
                vo.setHasDataChanged(false);
                vo.setHasData(true);
                vo.setUpdate();
			}
            }
            finally
            {
			st.close();            
            }
            commit();

            // Tested after the commit, so an empty result still ends the transaction.
            if (count == 0)
			{
				throw new NoDataFoundException("VelQCompDAO.read - Data not found for ts_comp_inst_id = " + inTsCompInstId);
			}
        }                 
        catch (SQLException ex)
		{
			rollback();
			throw new DataAccessException("VelQCompDAO.read - SQL error: " + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode());
        }

		return vo;
	}
}
