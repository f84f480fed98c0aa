/*
 * Reads time-series computation instances that belong to a data descriptor. readList returns their
 * ids in start-date order, and read takes one such id and loads it into a TsCompInstVO linked back
 * to the parent. read matches on both the id and the parent's dd_id. Both methods run one query on
 * the shared NWISDataBase connection and commit on success. On SQLException they roll back and
 * rethrow as DataAccessException, and a finally block closes the statement.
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
import java.util.Vector;

//--------------------------------------------------------------------------
/**
TsCompInstDAO - DAO for ts_comp_inst single table.
*/
public class TsCompInstDAO
extends DAOObject
{
    //----------------------------------------------------------------------
    /**
    TsCompInstDAO constructor.
    @exception DataAccessException
    */
    public TsCompInstDAO()
    throws DataAccessException
    {
        super("ts_comp_inst_##");
    }

    //----------------------------------------------------------------------
    /**
    Reads the ts_comp_inst_ids of a data descriptor into a vector,
    ordered by start date.
    @param parent - the parent DataDescriptorVO that owns these
    @return a vector of ts_comp_inst_ids
    @exception DataAccessException
    @exception NoDataFoundException
    */
    public Vector<Integer> readList(
        DataDescriptorVO parent)
    throws DataAccessException, NoDataFoundException
    {
        Vector<Integer> tsCompIdVector = null;
        String mySQL = null;
        Statement st = null;
        
        // An empty vector, not an exception, is returned when the descriptor has no instances.
        tsCompIdVector = new Vector<Integer>();

        try
        {
            int count = 0;
            // ORDER BY ts_comp_start_dt puts the ids in ascending start order, earliest instance
            // first.
            mySQL = 
                "SELECT ts_comp_inst_id " +
                "FROM " + tableName + " " +
                "WHERE dd_id = " + parent.getDDId() + " " +
                "ORDER BY ts_comp_start_dt";

            Logger.instance().log(0,"TsCompInstDAO.readList sql = " + mySQL);

            st = NWISDataBase.instance().connection.createStatement();
            ResultSet rs = st.executeQuery(mySQL);

            while(rs.next())
            {
                count++;
                // Each id is boxed as an Integer because the Vector holds objects.
                tsCompIdVector.addElement(new Integer(rs.getInt(1)));
            }
            st.close();

            this.commit();

        }
        catch (SQLException ex)
        {
            this.rollback();

            throw new DataAccessException("TsCompInstDAO.read - SQL error: " + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode() );
        }
        finally
        {
            // Also runs when executeQuery fails, closing a statement the try block never reached
            // the close for.
            closeQuietly(st);
        }

        return tsCompIdVector;
    }
    
    //----------------------------------------------------------------------
    /**
    Reads ts_comp_inst_## row, returns value object.
    @param tsCompId as PK
    @param parent, the parent Data Descriptor VO which owns this
    @return a TsCompInstVO
    @exception DataAccessException
        also thrown if there is more then one record retrieved.
    @exception NoDataFoundException
    */
    public TsCompInstVO read(
        int tsCompId, DataDescriptorVO parent)
    throws DataAccessException, NoDataFoundException
    {
        TsCompInstVO myVO = null;
        String mySQL = null;
        myVO = new TsCompInstVO();
        Statement st = null;

        try
        {
            int count = 0;
            // Filtering on dd_id as well as ts_comp_inst_id means an id owned by another data
            // descriptor yields no row. The trailing numbers give each column's position, which
            // col++ below must follow.
            mySQL = "SELECT ts_comp_inst_id, " +            //  1
                "ts_comp_start_dt, " +                   //  2
                "ts_comp_end_dt, " +                     //  3
                "data_aging_cd, " +                      //  4
                "ts_comp_inst_cd, " +                    //  5
                "uv_miss_gap_du, " +                     //  6
                "std_prim_rpt_fg, " +                    //  7
                "base_va, " +                            //  8
                "int_btwn_peaks_du, " +                  //  9
                "approval_nm, " +                        // 10
                "approval_dt, " +                        // 11
                "ts_comp_inst_cn, " +                    // 12
                "ts_comp_inst_cr, " +                    // 13
                "ts_comp_inst_mn, " +                    // 14
                "ts_comp_inst_md " +                     // 15
                "FROM " + tableName + " " +
                "WHERE ts_comp_inst_id = " + tsCompId + " " +
                "AND dd_id = " + parent.getDDId();

            Logger.instance().log(0,"TsCompInstDAO.read sql = " + mySQL);

            st = NWISDataBase.instance().connection.createStatement();
            ResultSet rs = st.executeQuery(mySQL);

            while(rs.next())
            {
                count++;
                // The parent is attached only when a row exists; the VO's getDDId and
                // getSiteTimeZone delegate to it.
                myVO.setDataDescriptorVO(parent);
                // col advances once per read, so the setters below must stay in the same order as
                // the SELECT list.
                int col=1;
                myVO.setId( rs.getInt( col++ ) );  
                // Start and end are written into the VO's existing FullDateTime objects rather
                // than replacing them.
                getDateTimeOnly( rs, col++, myVO.getStartDateTime() );
                getDateTimeOnly( rs, col++, myVO.getEndDateTime() );
                myVO.setDataAgingCode( rs.getString( col++ ) );  
                myVO.setCode( rs.getString( col++ ) );  
                // JDBC getInt and getDouble return 0 for SQL NULL, so a missing gap duration, base
                // value or peak interval reads as 0.
                myVO.setUvMissingGapDuration( rs.getInt( col++ ) ); 
                myVO.setStandardPrimaryReport( 
                    getBooleanFromString( rs.getString( col++ ) ) );  
                myVO.getBase().setValue( rs.getDouble( col++ ) );  
                myVO.setIntervalBetweenPeaksDuration(rs.getInt( col++ ) ); 
                myVO.setApprovalUser( rs.getString( col++ ) ); 
                // getDateWithNull supplies milliseconds that are copied into the VO's approval
                // FullDateTime.
                myVO.getApprovalDateTime().setTimeInMillis(
                        this.getDateWithNull( rs, col++ ) );
                myVO.setCreateUser( rs.getString( col++ ) );  
                // Create and modify times are stored as epoch milliseconds taken from the
                // timestamp columns.
                myVO.setCreateDateTime( rs.getTimestamp( col++ ).getTime() );  
                myVO.setModifyUser( rs.getString( col++ ) );  
                myVO.setModifyDateTime( rs.getTimestamp( col++ ).getTime() );  

                myVO.setHasDataChanged(false);
                myVO.setHasData(true);
                myVO.setUpdate();
            }
            st.close();

            this.commit();

            // Both checks follow the commit. For example, if two rows match, the VO is filled
            // twice and count is 2, so DataAccessException is thrown instead of returning it.
            if( count == 0 )
            {
                throw new NoDataFoundException("TsCompInstDAO.read - Data not found for ts_comp_inst_id = " + tsCompId + ", dd_id = " + parent.getDDId() );
            }
            else if( count !=  1 )
            {
                throw new DataAccessException("TsCompInstDAO.read - more then one record retrieved when only one was expected");            
            }
        }
        catch (SQLException ex)
        {
            // Rollback comes before the rethrow; the finally block then closes the statement.
            this.rollback();
            throw new DataAccessException("TsCompInstDAO.read - SQL error: " + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode() );
        }
        finally
        {
            closeQuietly(st);
        }

        return myVO;
    }
}
