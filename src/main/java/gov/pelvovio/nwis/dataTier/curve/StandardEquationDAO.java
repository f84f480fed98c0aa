/*
 * Reads and writes the single standard-equation row of a curve: four coefficient columns keyed by
 * curve_id. read loads the row into a StandardEquationVO and requires exactly one match. save
 * picks insert or update from the object's insert/update state, and delete removes the row for the
 * object's curve id. Queries run on the shared NWISDataBase connection and commit on success.
 * Writes go through DAOObject.executePreparedStatement in a prepare-and-execute loop.
 */
package gov.pelvovio.nwis.dataTier.curve;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class StandardEquationDAO extends DAOObject
{
    public StandardEquationDAO() throws DataAccessException
    {
        // tableName, used in every SQL string below, is inherited from DAOObject and set up from
        // this name.
        super("standard_equation_##");
    }

    public StandardEquationVO read(int curveId) throws DataAccessException, NoDataFoundException
    {
        StandardEquationVO vo = new StandardEquationVO();
        Statement stmt = null;

        try
        {
            int recCount = 0;
            String sql = "SELECT curve_id, equation_a_va, equation_b_va, equation_c_va, equation_d_va FROM " + tableName + " "
                        + "WHERE curve_id = " + curveId;

            Logger.instance().log(0, "StandardEquationDAO.read sql = " + sql);

            stmt = NWISDataBase.instance().connection.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
            {
                recCount++;

                // Columns equation_a_va through equation_d_va map in order to the multiplier,
                // first additive, power and second additive values, each read through
                // DAOObject.getDoubleWithNull.
                vo.setCurveId(rs.getInt(1));
                vo.setMultiplierVa(getDoubleWithNull(rs, 2));
                vo.setFirstAdditiveVa(getDoubleWithNull(rs, 3));
                vo.setPowerVa(getDoubleWithNull(rs, 4));
                vo.setSecondAdditiveVa(getDoubleWithNull(rs, 5));
            }
            stmt.close();
            commit();

            // Both zero rows and more than one row are reported as NoDataFoundException. With
            // several rows, the object would otherwise hold only the last row's values.
            if (recCount != 1)
            {
                String msg = "StandardEquationDAO.read (curve_id = " + curveId + ") Data not found!";
                throw new NoDataFoundException(msg);
            }
        }
        catch (SQLException ex)
        {
            rollback();
            String msg = "StandardEquationDAO.read (curve_id = " + curveId + ") SQL error: "
                         + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode();
            throw new DataAccessException(msg);
        }
        finally
        {
            closeQuietly(stmt);
        }
        // Reached only when exactly one row was read. The object is then marked as an existing,
        // unchanged row, so a later save updates it.
        vo.setHasDataChanged(false);
        vo.setHasData(true);
        vo.setUpdate();

        return vo;
    }

    public void save(int curveId, StandardEquationVO vo) throws DataAccessException
    {
        // A new object, in the insert state from its constructor, is inserted under the given
        // curveId. An object from read is updated by the curve id it already holds, so curveId is
        // not applied in that branch. If neither state is set, nothing is written.
        if (vo.getInsert())
        {
            vo.setCurveId(curveId);
            insert(vo);
        }
        else if (vo.getUpdate())
        {
            update(vo);
        }
        // Every path ends in the stored, unchanged update state, so saving the same object again
        // updates rather than inserts.
        vo.setHasDataChanged(false);
        vo.setHasData(true);
        vo.setUpdate();
    }

    public void delete(StandardEquationVO vo) throws DataAccessException
    {
        String callerId = "StandardEquationDAO.delete (" + vo.getCurveId() + ")";

        // The curve id is bound as a parameter here, while OffsetDAO builds it into the SQL text.
        String sql = "DELETE FROM " + tableName + " WHERE curve_id = ? ";

        Logger.instance().log(0, "StandardEquationDAO.delete sql = " + sql);

        PreparedStatement pstmt = null;
        int attemptCount = 1;
        do
        {
            try
            {
                pstmt = NWISDataBase.instance().connection.prepareStatement(sql);
                pstmt.setInt(1, vo.getCurveId());
            }
            catch (SQLException ex)
            {
                rollback();
                String msg = callerId + " SQL Prep Error: "
                               + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode();
                throw new DataAccessException(msg);
            }
        }
        while (executePreparedStatement(pstmt, callerId, attemptCount++));
    }

    private void insert(StandardEquationVO vo) throws DataAccessException
    {
        String callerId = "StandardEquationDAO.delete (" + vo.getCurveId() + ")";

        // Binds the curve id first, then the four coefficients in column order a to d.
        String sql = "INSERT INTO " + tableName + " "
                     + " (curve_id, "
                     + " equation_a_va, "
                     + " equation_b_va, "
                     + " equation_c_va, "
                     + " equation_d_va) "
                     + "VALUES (?,?,?,?,?)";

        Logger.instance().log(0, "StandardEquationDAO.insert sql = " + sql);

        PreparedStatement pstmt = null;
        int attemptCount = 1;
        do
        {
            try
            {
                pstmt = NWISDataBase.instance().connection.prepareStatement(sql);
                pstmt.setInt(1, vo.getCurveId());
                setDoubleWithNull(pstmt, 2, vo.getMultiplierVa());
                setDoubleWithNull(pstmt, 3, vo.getFirstAdditiveVa());
                setDoubleWithNull(pstmt, 4, vo.getPowerVa());
                setDoubleWithNull(pstmt, 5, vo.getSecondAdditiveVa());
            }
            catch (SQLException ex)
            {
                rollback();
                String msg = callerId + " SQL Prep Error: "
                               + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode();
                throw new DataAccessException(msg);
            }
        }
        while (executePreparedStatement(pstmt, callerId, attemptCount++));

        vo.setHasDataChanged(false);
        vo.setHasData(true);
        vo.setUpdate();
    }

    private void update(StandardEquationVO vo) throws DataAccessException
    {
        String callerId = "StandardEquationDAO.delete ("+ vo.getCurveId() +")";

        // Only the coefficients are rewritten. The curve id is the match key, bound last as
        // parameter 5.
        String sql = "UPDATE " + tableName + " SET "
                     + "equation_a_va = ?, "
                     + "equation_b_va = ?, "
                     + "equation_c_va = ?, "
                     + "equation_d_va = ? "
                     + "WHERE curve_id = ?";

        Logger.instance().log(0, "StandardEquationDAO.update sql = " + sql);

        PreparedStatement pstmt = null;
        int attemptCount = 1;
        do
        {
            try
            {
                pstmt = NWISDataBase.instance().connection.prepareStatement(sql);
                setDoubleWithNull(pstmt, 1, vo.getMultiplierVa());
                setDoubleWithNull(pstmt, 2, vo.getFirstAdditiveVa());
                setDoubleWithNull(pstmt, 3, vo.getPowerVa());
                setDoubleWithNull(pstmt, 4, vo.getSecondAdditiveVa());
                pstmt.setInt(5, vo.getCurveId());
            }
            catch (SQLException ex)
            {
                rollback();
                String msg = callerId + " SQL Prep Error: "
                               + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode();
                throw new DataAccessException(msg);
            }
        }
        while (executePreparedStatement(pstmt, callerId, attemptCount++));

        vo.setHasDataChanged(false);
        vo.setHasData(false);
        vo.setInsert();
    }
}
