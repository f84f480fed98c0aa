/*
 * Reads and writes rows of the curve table, each keyed by curve_id with a single expand_cd column,
 * moving values between the shared NWISDataBase connection and CurveVO objects. read returns a VO
 * marked as holding data and in update mode. save checks the VO's insert or update flag; for an
 * insert it first takes a new curve_id from SurrogateKey, then it calls the private insert or
 * update. Each write runs in a do-while that prepares the statement again whenever
 * DAOObject.executePreparedStatement returns true. An SQLException while preparing rolls back and
 * is rethrown as DataAccessException.
 */
package gov.pelvovio.nwis.dataTier.curve;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.connection.SurrogateKey;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Class CurveDAO -- Data access object for the curve table.
 */
public class CurveDAO extends DAOObject
{
    /**
     * Class constructor. Sets the table name.
     */
    public CurveDAO() throws DataAccessException
    {
        super("curve_##");

    } // END CONSTRUCTOR


    /**
     * Reads the curve table row for the given curve_id and
     * assigns the values retrieved to the ValueObject.
     */
    public CurveVO read(int curveId) throws DataAccessException, NoDataFoundException
    {
        CurveVO result = new CurveVO();
        int rowCount = 0;
        
        try
        {
            // curveId is an int, so putting it straight into the SQL text can only add a number.
            String thissql = "SELECT " + "curve_id, "
                + "expand_cd "
                + "FROM " + tableName + " "
                + "WHERE curve_id = " + curveId;
            Logger.instance().log(0, "CurveDAO.read sql = " + thissql);

            // The finally block closes the statement whether the query succeeds or fails; under
            // JDBC, closing a statement also closes its ResultSet.
            Statement statement = NWISDataBase.instance().connection.createStatement();
            try
            {
                ResultSet result_data = statement.executeQuery(thissql);
                // Every row is counted; if several rows match, the last one's values stay in
                // result, but the count check below rejects that case.
                while (result_data.next())
                {
                    rowCount++;
                    result.setCurveId(result_data.getInt(1));
                    result.setExpandCode(result_data.getString(2));
                }
            }
            finally
            {
                statement.close();
            }
            // The read is committed before the row check, so no transaction is left open when
            // NoDataFoundException is thrown.
            commit();
            // Exactly one row is required: zero rows and two or more rows both raise
            // NoDataFoundException.
            if (rowCount != 1)
            	throw new NoDataFoundException("CurveDAO.read (curve_id = " + curveId + ") Data not found!");
            
        }
        catch(SQLException sqle)
        {
            // Rolls back the shared connection on an SQL error, then reports the message, SQLState
            // and vendor error code.
            rollback();
            throw new DataAccessException("CurveDAO.read (curve_id = " + curveId +
                                          ") SQL error: " + sqle.getMessage()+ " " +
                                          sqle.getSQLState()+ " " +
                                          sqle.getErrorCode());
        }

        // setExpandCode marked the VO as changed while it was loaded, so the flag is reset here,
        // after all setters, to make a freshly read VO look unmodified.
        result.setHasDataChanged(false);
        result.setHasData(true);
        result.setUpdate();

        return(result);

    } //END Read




    /**
     * Dispatches the request to save the values in the ValueObject to either
     * insert() or update() depending on the condition of the ValueObject.
     */
    public void save(CurveVO theVO)
        throws DataAccessException
    {
        // A VO with neither the insert nor the update flag set is not written, but it still gets
        // the flags set below.
        if (theVO.getInsert() == true)
        {
            // The new surrogate key replaces any curve_id the caller set, so callers must read the
            // new id from the VO after save.
            theVO.setCurveId(SurrogateKey.instance().getNextSurrogateKey("curve_id"));
            insert(theVO);
        }
        else if (theVO.getUpdate() == true)
        {
            update(theVO);
        }

        // These flags are set after either branch, so a saved VO always ends unchanged, holding
        // data and in update mode, whatever insert or update left behind.
        theVO.setHasDataChanged(false);
        theVO.setHasData(true);
        theVO.setUpdate();

        return;

    } // END SAVE


    /**
     * Deletes the row corresponding to the values in the ValueObject.
     */
    public void delete(CurveVO theVO)
        throws DataAccessException
    {
        String thisFuncName = "CurveDAO.delete (" + theVO.getKeyString() + ")";


        String delsql = "DELETE FROM " + tableName + " WHERE curve_id = ? ";

        PreparedStatement deleteData = null;
        // attempts starts at 1 and is post-incremented, so executePreparedStatement gets 1 on the
        // first run, 2 on the first retry, and so on.
        int attempts = 1;

        Logger.instance().log(0, "CurveDAO.delete sql = " + delsql);

        do
        {
            try
            {
                // Because the statement is prepared inside the loop, every retry gets a new
                // PreparedStatement.
                deleteData = NWISDataBase.instance().connection.prepareStatement(delsql);
                deleteData.setInt(1, theVO.getCurveId());
            }
            catch(SQLException sqle)
            {
                rollback();
                throw new DataAccessException(thisFuncName + " SQL Prep Error: "
                    + sqle.getMessage()+ " "
                    + sqle.getSQLState()+ " "
                    + sqle.getErrorCode());
            }

        }while (executePreparedStatement(deleteData, thisFuncName, attempts++) == true);

    } //END Delete



    /**
     * Inserts a new row into the curve table corresponding to
     * the value in the ValueObject.
     */
    private void insert(CurveVO theVO)
        throws DataAccessException
    {
        // Called only from save, after the new curve_id has been put on the VO.
        String thisFuncName = "CurveDAO.insert (" + theVO.getKeyString() + ")";


        String insertsql = "INSERT INTO " + tableName + " "
            + " (curve_id, "
            + "  expand_cd) "
            + "VALUES (?,?)";

        PreparedStatement insertData = null;
        int attempts = 1;

        Logger.instance().log(0, "CurveDAO.insert sql = " + insertsql);

        do
        {
            try
            {

                insertData = NWISDataBase.instance().connection.prepareStatement(insertsql);
                insertData.setInt(1, theVO.getCurveId());

                insertData.setString(2, theVO.getExpandCode());
            }
            catch(SQLException sqle)
            {
                rollback();
                throw new DataAccessException(thisFuncName + " SQL Prep Error: "
                    + sqle.getMessage()+ " "
                    + sqle.getSQLState()+ " "
                    + sqle.getErrorCode());
            }

        }while (executePreparedStatement(insertData, thisFuncName, attempts++) == true);

        theVO.setHasDataChanged(false);
        theVO.setHasData(true);
        theVO.setUpdate();

        return;

        } //END Insert




    /**
     * Updates the table row corresponding to the values in
     * ValueObject.
     */

    private void update(CurveVO theVO)
        throws DataAccessException
    {
        String thisFuncName = "CurveDAO.update (" + theVO.getKeyString() + ")";


        // curve_id appears only in the WHERE clause, so expand_cd is the only column this
        // statement can change.
        String updatesql = "UPDATE " + tableName + " SET "
            + "expand_cd = ? "
            + "WHERE curve_id = ?";


        PreparedStatement preparedSQL = null;
        int attempts = 1;

        Logger.instance().log(0, "CurveDAO.update sql = " + updatesql);
        do
        {
            try
            {
                preparedSQL = NWISDataBase.instance().connection.prepareStatement(updatesql);
                preparedSQL.setString(1, theVO.getExpandCode());
                preparedSQL.setInt(2, theVO.getCurveId());
            }
            catch(SQLException sqle)
            {
                rollback();
                throw new DataAccessException(thisFuncName + " SQL Prep Error: "
                    + sqle.getMessage()+ " "
                    + sqle.getSQLState()+ " "
                    + sqle.getErrorCode());
            }

        }while (executePreparedStatement(preparedSQL, thisFuncName, attempts++) == true);

        theVO.setHasDataChanged(false);
        theVO.setHasData(false);
        theVO.setInsert();

        return;

   } //END Update

} // END CLASS
