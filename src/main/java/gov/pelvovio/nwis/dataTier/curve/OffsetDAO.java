/*
 * Reads and writes the ordered offset rows of one curve, each row holding a sequence number, a
 * breakpoint and an offset value. read loads every row for a curve id, in sequence order, into
 * OffsetVO objects. save replaces a stored set position by position: it calls getCount first, then
 * the private update, insert and single-row delete. All statements use the shared NWISDataBase
 * connection. Queries commit on success and roll back on SQL errors, while writes run through
 * DAOObject.executePreparedStatement.
 */
package gov.pelvovio.nwis.dataTier.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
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

public class OffsetDAO extends DAOObject
{

    /**
     * tableName, used in every SQL string below, is inherited from DAOObject, which sets it up
     * from the name passed here.
     */
    public OffsetDAO() throws DataAccessException
    {
        super("offset_##");
    }

    public int getCount(int curveId) throws DataAccessException
    {
        // Returns how many rows are stored for the curve, and save uses it to split the new set
        // into updates and inserts. The count query yields a single row, so the loop stores just
        // that value; a curve with no rows gives 0.
        int count = 0;
        Statement stmt = null;
        try
        {
            String sql = "SELECT count(*) FROM " + tableName + " "
                        + "WHERE curve_id = " + curveId;

            Logger.instance().log(0, "OffsetDAO.getCount sql = " + sql);

            stmt = NWISDataBase.instance().connection.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
            {
                count = rs.getInt(1);
            }
            // Ends the read transaction on success. On SQLException the catch rolls back instead
            // and wraps the message in a DataAccessException.
            commit();
            stmt.close();
        }
        catch (SQLException ex)
        {
            rollback();
            String msg = "OffsetDAO.update (curve_id = "+ curveId +") SQL error: "
                         + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode();
            throw new DataAccessException(msg);
        }
        finally
        {
            // Covers the error path, where the stmt.close call above is skipped.
            closeQuietly(stmt);
        }

        return count;
    }

    //////////////////////////////////////////////////////////////////
    //
    // reads a complete offset set
    //
    //////////////////////////////////////////////////////////////////
    public Vector<OffsetVO> read(Parameter param, int curveId) throws DataAccessException, NoDataFoundException
    {
        // Rows come back ordered by offset_seq_nu. When the stored numbers run from 1 without
        // gaps, vector index i holds sequence number i+1, which is the layout save writes.
        Vector<OffsetVO> offsets = new Vector<OffsetVO>();
        Statement stmt = null;

        try
        {
            int recCount = 0;
            String sql = "SELECT curve_id, offset_seq_nu, breakpoint_va, curve_offset_va FROM " + tableName + " "
                        + "WHERE curve_id = " + curveId + " order by offset_seq_nu";

            Logger.instance().log(0, "OffsetDAO.read sql = " + sql);

            stmt = NWISDataBase.instance().connection.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
            {
                recCount++;

                // Each row gets a fresh OffsetVO built on the caller's parameter, so both of its
                // DoubleValues carry that parameter.
                OffsetVO vo = new OffsetVO(param);

                vo.setCurveId(rs.getInt(1));
                vo.setOffsetSeqNu(rs.getInt(2));

                DoubleValue breakpointVa = vo.getBreakPointVa();
                breakpointVa.setValue(rs.getDouble(3));
                // getDouble returns 0 for SQL NULL, so wasNull swaps in NULL_DOUBLE_VALUE to keep
                // a missing breakpoint apart from a real zero.
                if (rs.wasNull())
                    breakpointVa.setValue(NWISConstants.NULL_DOUBLE_VALUE);
                vo.setBreakPointVa(breakpointVa);

                DoubleValue offsetVa = vo.getOffsetVa();
                offsetVa.setValue(rs.getDouble(4));
                vo.setOffsetVa(offsetVa);

                // The setters above flag the object as changed, so the flag is cleared here.
                // setUpdate marks it as an existing row rather than one to insert.
                vo.setHasDataChanged(false);
                vo.setHasData(true);
                vo.setUpdate();

                offsets.addElement(vo);
            }
            stmt.close();
            commit();

            // An empty result is reported as NoDataFoundException instead of an empty vector. It
            // is not an SQLException, so it skips the catch and reaches the caller directly.
            if (recCount < 1)
            {
                String msg = "OffsetDAO.read (curve_id = "+ curveId +") Data not found!";
                throw new NoDataFoundException(msg);
            }
        }
        catch (SQLException ex)
        {
            rollback();
            String msg = "OffsetDAO.read (curve_id = "+ curveId +") SQL error: "
                         + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode();
            throw new DataAccessException(msg);
        }
        finally
        {
            closeQuietly(stmt);
        }
        return offsets;
    }

    //////////////////////////////////////////////////////////////////
    //
    // saves a complete offset set
    //
    //////////////////////////////////////////////////////////////////
    public void save(int curveId, Vector<OffsetVO> offsets) throws DataAccessException
    {
        OffsetVO vo;
        // Rewrites the set by position. The first count entries overwrite stored rows, later ones
        // are inserted, and leftover stored rows are then deleted. Sequence numbers are reassigned
        // as 1..n in vector order, and stored rows are taken to be numbered 1..count. Example:
        // with 5 stored rows and 3 offsets, seq 1-3 are updated and seq 4 and 5 deleted. With 2
        // stored rows and 4 offsets, seq 1-2 are updated and seq 3-4 inserted.
        int count = this.getCount(curveId);

        int li = 0;
        for (int i = 0; i < offsets.size(); i++)
        {
            vo     = new OffsetVO();
            vo     = offsets.elementAt(i);
            li     = li + 1;
            if (li <= count)
            {
                vo.setCurveId(curveId);
                vo.setOffsetSeqNu(li);
                update(vo);
            }
            else
            {
                vo.setCurveId(curveId);
                vo.setOffsetSeqNu(li);
                insert(vo);
            }
            // Puts the same object back; insert or update has already reset its flags to the saved
            // state.
            offsets.setElementAt(vo, i);
        }
        // remove stored rows beyond the new set size
        if (count > offsets.size())
        {
            // Deletes sequence numbers offsets.size()+1 through count one row at a time. An empty
            // vector therefore deletes every stored row, e.g. count 3 gives deletes of seq 1, 2
            // and 3.
            for (int i = offsets.size(); i < count; i++)
            {
                delete(curveId, (i+1));
            }
        }
    }

    private void insert(OffsetVO vo) throws DataAccessException
    {
        // callerId labels the log and error messages handed to executePreparedStatement.
        String callerId = "OffsetDAO.insert (" + vo.getKeyString() + ")";

        String sql = "INSERT INTO " + tableName + " "
                     + "(curve_id, offset_seq_nu, breakpoint_va, curve_offset_va) "
                     + "VALUES (?,?,?,?)";

        Logger.instance().log(0, "OffsetDAO.insert sql = " + sql);
        PreparedStatement pstmt = null;
        int attemptCount = 1;
        // Prepares and binds the statement, then runs it through executePreparedStatement with
        // attempt number 1, 2 and so on. Whenever that call returns true, the statement is
        // prepared, bound and run again. A prepare or bind error rolls back and leaves the loop
        // with a DataAccessException.
        do
        {
            try
            {
                pstmt = NWISDataBase.instance().connection.prepareStatement(sql);
                pstmt.setInt(1, vo.getCurveId());
                pstmt.setInt(2, vo.getOffsetSeqNu());
                DAOObject.setDoubleWithNull(pstmt, 3, vo.getBreakPointVa().getValue());
                DAOObject.setDoubleWithNull(pstmt, 4, vo.getOffsetVa().getValue());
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

        // After the write, the object is marked as a stored, unchanged row, the same state read
        // produces.
        vo.setHasDataChanged(false);
        vo.setHasData(true);
        vo.setUpdate();
    }

    private void update(OffsetVO vo) throws DataAccessException
    {
        String callerId = "OffsetDAO.update (" + vo.getKeyString() + ")";

        // The WHERE clause uses the curve id and sequence number that save sets just before the
        // call. The SET list writes those same two values back, so the row key stays as it was.
        String sql = "UPDATE " + tableName + " SET "
                     + "curve_id = ?, "
                     + "offset_seq_nu = ?, "
                     + "breakpoint_va = ?, "
                     + "curve_offset_va  = ? "
                     + "Where curve_id = " + vo.getCurveId() + " AND "
                     + " offset_seq_nu = " + vo.getOffsetSeqNu();

        Logger.instance().log(0, "OffsetDAO.update sql = " + sql);

        PreparedStatement pstmt = null;
        int attemptCount = 1;
        // Same prepare-and-execute loop as insert.
        do
        {
            try
            {
                pstmt = NWISDataBase.instance().connection.prepareStatement(sql);
                pstmt.setInt(1, vo.getCurveId());
                pstmt.setInt(2, vo.getOffsetSeqNu());
                DAOObject.setDoubleWithNull(pstmt, 3, vo.getBreakPointVa().getValue());
                DAOObject.setDoubleWithNull(pstmt, 4, vo.getOffsetVa().getValue());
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

    /**
     * Removes one row by curve id and sequence number. Both values are built into the SQL text, so
     * nothing is bound before execution.
     */
    private void delete(int curveId, int offsetSeqNu) throws DataAccessException
    {
        String callerId = "OffsetDAO.delete (curve_id = " + curveId 
                           + ", offset_seq_nu = " + offsetSeqNu + ")";

        String sql = "DELETE FROM " + tableName + " "
                     + "WHERE curve_id = " + curveId + " AND "
                     + " offset_seq_nu = " + offsetSeqNu;

        Logger.instance().log(0, "OffsetDAO.delete sql = " + sql);

        PreparedStatement pstmt = null;
        int attemptCount = 1;
        do
        {
            try
            {
                pstmt = NWISDataBase.instance().connection.prepareStatement(sql);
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

    /**
     * Removes every offset row of the curve. Unlike the other writes, it passes an extra true
     * argument to executePreparedStatement.
     */
    public void delete(int curveId) throws DataAccessException
    {
        String callerId = "OffsetDAO.delete (curve_id = " + curveId + ")";

        String sql = "DELETE FROM " + tableName + " "
                     + "WHERE curve_id = " + curveId;

        Logger.instance().log(0, "OffsetDAO.delete sql = " + sql);

        PreparedStatement pstmt = null;
        int attemptCount = 1;
        do
        {
            try
            {
                pstmt = NWISDataBase.instance().connection.prepareStatement(sql);
            }
            catch (SQLException ex)
            {
                rollback();
                String msg = callerId + " SQL Prep Error: "
                               + ex.getMessage() + " " + ex.getSQLState() + " " + ex.getErrorCode();
                throw new DataAccessException(msg);
            }
        }
        while (executePreparedStatement(pstmt, callerId, attemptCount++, true));
    }
}
