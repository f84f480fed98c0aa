/*
 * Stores the description points of a curve as rows of the desc_pt table, keyed by curve_id and
 * desc_pt_seq_nu, each holding an independent and a dependent value. read loads all points of one
 * curve in sequence order into DescPtVO objects whose values carry the caller's parameters. save
 * writes a whole vector back: it numbers the elements from 1 upward, updates as many existing rows
 * as it can, inserts the rest and deletes any surplus rows at the end. getCount gives save the
 * number of stored rows, which decides between update, insert and delete. All statements use the
 * shared NWISDataBase connection; reads commit when done, and writes repeat while
 * DAOObject.executePreparedStatement returns true.
 */
package gov.pelvovio.nwis.dataTier.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Class DescPtDAO -- Data access object for the desc_pt table.
 */
public class DescPtDAO extends DAOObject
{
    /**
     * Class constructor. Sets the table name.
     */
    public DescPtDAO() throws DataAccessException
    {
        super("desc_pt_##");

    } // END CONSTRUCTOR


    /**
     * Returns the number of description points stored for the curve.
     */
    public int getCount(int curveId)
    	throws DataAccessException
    {
        int count = 0;
        Statement statement = null;
        
        try
        {
            // count(*) returns one row, so the loop below runs once, and a curve with no points
            // gives 0.
            String thissql = "SELECT count(*) " +
                "FROM " + this.tableName + " " +
                "WHERE curve_id = " + curveId;
            
            Logger.instance().log(0, "DescPtDAO.getCount sql = " + thissql);

            statement = NWISDataBase.instance().connection.createStatement();
            ResultSet result_data = statement.executeQuery(thissql);
            while (result_data.next())
            	count = result_data.getInt(1);
            // On success the statement is closed here; on an SQLException, closeQuietly in the
            // catch closes it.
            statement.close();
            this.commit();
            
        }
        catch(SQLException sqle)
        {
        	this.rollback();
            closeQuietly(statement);
            throw new DataAccessException("DescPtDAO.getCount (curve_id = " + curveId +
                                          ") SQL error: " + sqle.getMessage()+ " " +
                                          sqle.getSQLState()+ " " +
                                          sqle.getErrorCode());
        }
        
        return(count);
    }

    

    
    /**
     * Reads the desc_pt rows for the given curve_id, ordered by
     * sequence number, into a vector of ValueObjects.
     */
    public Vector<DescPtVO> read(Parameter independentParameter,
                  Parameter dependentParameter,
                  int curveId)
                  throws DataAccessException, NoDataFoundException
    {
    // The same Vector is kept across retries; clearing it at the start of each attempt keeps rows
    // from a failed attempt out of the result.
    Vector<DescPtVO> results = new Vector<DescPtVO>();
    DescPtVO result = null;
        
        // Ordering by desc_pt_seq_nu makes the vector index follow the sequence; with rows
        // numbered from 1 as save writes them, element 0 holds sequence 1.
        String thissql = "SELECT " + 
            "curve_id, " +
            "desc_pt_seq_nu, " +
            "independent_va, " +
            "dependent_va "  +
            "FROM " + this.tableName + " " +
            "WHERE curve_id = " + curveId +
            " order by desc_pt_seq_nu";
        
        Logger.instance().log(0, "DescPtDAO.read sql = " + thissql);

        // reps stays 1 until an attempt completes and sets it to 0; reads counts failed attempts
        // and is passed to processSQLException.
        int reps = 1;
        int rowCount = 0;
        int reads = 0;
        do
        {
            // rowCount is reset on each attempt, so only the rows of the final, successful attempt
            // are counted.
            rowCount = 0;
            Statement statement = null;
            try
            {
                results.clear();
                statement = NWISDataBase.instance().connection.createStatement();
                ResultSet result_data = statement.executeQuery(thissql);
                while (result_data.next())
                {
                    rowCount++;
                    
                    // A new VO is built for each row from the caller's parameters, so each
                    // DoubleValue is tied to the given independent or dependent parameter.
                    result = new DescPtVO(independentParameter, dependentParameter);
                    
                    result.setCurveId(result_data.getInt(1));
                    result.setDescPtSeqNu(result_data.getInt(2));
                    
                    // The DoubleValue made in the constructor is filled in and set back; the
                    // setters mark the VO as changed, which is why the flags are reset after them.
                    DoubleValue value = result.getIndependentVa();
                    value.setValue(result_data.getDouble(3));
                    result.setIndependentVa(value);
                    
                    value = result.getDependentVa();
                    value.setValue(result_data.getDouble(4));
                    result.setDependentVa(value);
                    
                    // These resets must come after the setters above, or every loaded point would
                    // look modified.
                    result.setHasDataChanged(false);
                    result.setHasData(true);
                    result.setUpdate();
                    
                    results.addElement(result);
                    
                }
                
                statement.close();
                DAOObject.commit();
                
                reps = 0; // NO ERROR
            }
            catch(SQLException sqle)
            {
                // retries the read until processSQLException gives up
                closeQuietly(statement);
                DAOObject.processSQLException(sqle, reads++, "DescPtDAO.read");
            }
        }while (reps != 0);
        
        
        
        // This check runs after the retry loop, so a curve without points raises
        // NoDataFoundException instead of returning an empty vector.
        if (rowCount < 1)
            throw new NoDataFoundException("DescPtDAO.read (curve_id = " +
                    curveId + ") Not found!");
        
        
        return(results);
    } //END Read
    


    /**
     * Updates/Inserts the table rows corresponding to the values,
     * and deletes rows beyond the number of values.
     */
    
    public void save(int curveId, Vector<DescPtVO> values)
        throws DataAccessException
    {

        // Example: with 5 rows stored and 3 values passed, sequences 1 to 3 are updated and
        // sequences 4 and 5 are deleted; with 2 rows stored and 4 values, sequences 1 and 2 are
        // updated and 3 and 4 are inserted.
        int dbCount = this.getCount(curveId); // get the count from the database
        int valuesCount = 0; // values count will contain sequence number
        
        for(int recnum=0; recnum<values.size(); recnum++)
        {
            DescPtVO value = values.elementAt(recnum); 

            
            // valuesCount is the 1-based position in the vector, and it replaces any
            // desc_pt_seq_nu the caller set.
            valuesCount++;
            
            // Updating by position assumes the stored rows use sequences 1 to dbCount.
            if(valuesCount <= dbCount)
            {
                // setDescPtSeqNu marks the VO as changed, so each element passes the changed check
                // in update or insert and gets written.
                value.setCurveId(curveId);
                value.setDescPtSeqNu(valuesCount);
                this.update(value);
            }
            else
            {
                value.setCurveId(curveId);
                value.setDescPtSeqNu(valuesCount);
                this.insert(value);
            }
        
            values.setElementAt(value, recnum);
		
        } // END FOR LOOP
        
        // If the vector is empty and rows are stored, every row of the curve is deleted; if no
        // rows are stored, nothing changes.
        if(dbCount > values.size()) // fewer values than rows in the database
        {
        	// loop is a zero-based index, so loop + 1 is the sequence number to delete; each row
        	// is removed with its own statement.
        	for(int loop = values.size(); loop < dbCount; loop++)
               this.delete(curveId, (loop + 1)); // IN DAO, DB SEQ CAN START AT 1

        } // END IF DB COUNT > VALUES COUNT

    }


    
    
    /**
     * Inserts a new row into the desc_pt table corresponding to
     * the value in the ValueObject.
     */
    private void insert(DescPtVO theVO)
        throws DataAccessException
    {
        String thisFuncName = "DescPtDAO.insert (" + theVO.getKeyString() + ")";
        
        
        
        // An unchanged VO is skipped entirely: no SQL runs and its flags stay as they were.
        if(theVO.getHasDataChanged())
        {
            String insertsql = "INSERT INTO " + tableName + " " +
                "(curve_id, " +
                "desc_pt_seq_nu, " +
                "independent_va, " +
                "dependent_va) " +
                "VALUES (?,?,?,?)";
            
            Logger.instance().log(0, "DescPtDAO.insert sql = " + insertsql);
            
            PreparedStatement insertData = null;
            // attempts starts at 1 and is post-incremented, so executePreparedStatement gets 1
            // first and 2 on a retry.
            int attempts = 1;
            
            do
            {
                try
                {
                    // A new statement is prepared on every pass; if preparing fails, the
                    // connection is rolled back and save ends with DataAccessException.
                    insertData = NWISDataBase.instance().connection.prepareStatement(insertsql);
                    insertData.setInt(1, theVO.getCurveId());
                    insertData.setInt(2, theVO.getDescPtSeqNu());
                    insertData.setDouble(3, theVO.getIndependentVa().getValue());
                    insertData.setDouble(4, theVO.getDependentVa().getValue());
                    
                }
                catch(SQLException sqle)
                {
                    rollback();
                    throw new DataAccessException(thisFuncName + " SQL Prep Error: " +
                                                  sqle.getMessage()+ " " +
                                                  sqle.getSQLState()+ " " +
                                                  sqle.getErrorCode());
                }
                
            }while (executePreparedStatement(insertData, thisFuncName, attempts++) == true);
            
            theVO.setHasDataChanged(false);
            theVO.setHasData(true);
            theVO.setUpdate();
            
        }
        
        
        return;
        
    } //END Insert
    
    
    
    
    /**
     * Updates the table row corresponding to the values in
     * ValueObject.
     */
    
    private void update(DescPtVO theVO)
        throws DataAccessException
    {
        String thisFuncName = "DescPtDAO.update (" + theVO.getKeyString() + ")";
        
        
        
        if(theVO.getHasDataChanged())
        {
            // The two key values are ints written into the SQL text, while the two data values are
            // bound as parameters.
            String updatesql = "UPDATE " + tableName + " SET " +
                "independent_va = ?, " +
                "dependent_va  = ? " +
                "WHERE curve_id = " + theVO.getCurveId()  + " AND " +
                " desc_pt_seq_nu = " + theVO.getDescPtSeqNu();
            
            Logger.instance().log(0, "DescPtDAO.update sql = " + updatesql);
            
            PreparedStatement preparedSQL = null;
            int attempts = 1;
            
            do
            {
                try
                {
                    preparedSQL = NWISDataBase.instance().connection.prepareStatement(updatesql);
                    preparedSQL.setDouble(1, theVO.getIndependentVa().getValue());
                    preparedSQL.setDouble(2, theVO.getDependentVa().getValue());
                    
                }
                catch(SQLException sqle)
                {
                    rollback();
                    throw new DataAccessException(thisFuncName + " SQL Prep Error: " +
                                                  sqle.getMessage()+ " " +
                                                  sqle.getSQLState()+ " " +
                                                  sqle.getErrorCode());
                }
                
            }while (executePreparedStatement(preparedSQL, thisFuncName, attempts++) == true);
            
            // After the write the VO is unchanged and in update mode, so saving it again without
            // edits writes nothing.
            theVO.setHasDataChanged(false);
            theVO.setHasData(true);
            theVO.setUpdate();
            
        }
        
        return;
        
   } //END Update

    
      /**
     * Deletes the table row for the given curve_id and
     * sequence number.
     */
    
        private void delete(int curveId, int descPtSeqNu)
        throws DataAccessException
    {
        // Both numbers are ints written into the DELETE text, so the prepared statement has no
        // parameters to bind.
        String thisFuncName = "DescPtDAO.delete (curve_id = " + curveId + ", desc_pt_seq_nu = " + descPtSeqNu +  ")";

            
            String deleteSql = "DELETE FROM " + tableName +
                " WHERE curve_id = " + curveId + " AND " +
                " desc_pt_seq_nu = " + descPtSeqNu;

            
            Logger.instance().log(0, "DescPtDAO.delete sql = " + deleteSql);
            
            PreparedStatement deleteData = null;
            int attempts = 1;
            
            do
            {
                try
                {
                    deleteData = NWISDataBase.instance().connection.prepareStatement(deleteSql);
                    
                }
                catch(SQLException sqle)
                {
                    rollback();
                    throw new DataAccessException(thisFuncName + " SQL Prep Error: " +
                                                  sqle.getMessage()+ " " +
                                                  sqle.getSQLState()+ " " +
                                                  sqle.getErrorCode());
                }
                
            }while (executePreparedStatement(deleteData, thisFuncName, attempts++) == true);
            
     } //END Delete

        

} // END CLASS
