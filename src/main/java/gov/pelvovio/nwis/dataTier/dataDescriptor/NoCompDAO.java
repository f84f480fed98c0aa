/*
 * Reads the one row of a time-series computation table that holds only the instance id and data
 * descriptor id into a NoCompVO, keyed by ts_comp_inst_id. The query is built on the inherited
 * table name, run on the shared NWISDataBase connection and committed. An empty result raises
 * NoDataFoundException. An SQLException is rolled back and rethrown as DataAccessException with
 * its message, SQL state and vendor code.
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
NoCompDAO - DAO for ts_comp_inst_##.
@see DataDescriptorVO
*/
public class NoCompDAO extends DAOObject
{	
    //----------------------------------------------------------------------
    /**
    NoCompDAO constructor.
    @exception DataAccessException
    */
    public NoCompDAO()
    throws DataAccessException
    {
        // The name given here is the inherited tableName that the SELECT below reads from.
        super( "ts_comp_inst_##" );
    }
    
    //----------------------------------------------------------------------
    /**
    Reads a row, returns value object.
    @param tsCompInstId as PK
    @return a NoCompVO
    @exception DataAccessException
    @exception NoDataFoundException
    */
    public NoCompVO read(
        int tsCompInstId)
    throws DataAccessException, NoDataFoundException
    {
        NoCompVO myVO = null;
        String mySQL = null;
        // The VO starts in insert state from its constructor and is switched to update state only
        // when a row is copied in.
        myVO = new NoCompVO();
        
        try
        {
            int count = 0;
            
            mySQL = 
                "SELECT ts_comp_inst_id, dd_id " +
                "FROM " + tableName + " " +
                "WHERE ts_comp_inst_id = " + tsCompInstId ;
                
            Logger.instance().log(0,"NoCompDAO.read sql = " + mySQL);

            Statement st = NWISDataBase.instance().connection.createStatement();
            try
            {
            ResultSet rs = st.executeQuery(mySQL);
            // If several rows match, each overwrites the previous values, so the last row read is
            // the one returned.
            while(rs.next())
            {
                count++;
                myVO.setTsCompInstId( rs.getInt( 1 ) );  
                myVO.setDDId( rs.getInt( 2 ) );  
                
                // Clears the changed flag and moves the VO out of the insert state set by its
                // constructor.
                myVO.setHasDataChanged(false);
                myVO.setHasData(true);
                myVO.setUpdate();
            }
            }
            finally
            {
                st.close();
            }
            
            // The commit runs before the empty-result check, so the transaction ends even when
            // nothing was found.
            this.commit();
            
            if( count == 0 )
            {
                throw new NoDataFoundException("NoCompDAO.read - Data not found for ts_comp_inst_id = " + tsCompInstId );
            }
                
        }
        catch (SQLException ex)
        {
            this.rollback();
                    
            throw new DataAccessException("NoCompDAO.read - SQL error: " + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode() );
        }
        
        return myVO;
    }
}
