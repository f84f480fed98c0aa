/*
 * Reads method type rows from the nwis.meth_tp table, either one row by code or the whole table in
 * code order. Both queries run on the shared NWISDataBase connection, close their statement in a
 * finally block and commit. Each row goes through handleResultSet, which numbers it by its 1-based
 * position in the result. SQL failures are wrapped in a DataAccessException that carries the
 * message, SQL state and vendor error code.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class MethodTypeDAO extends DAOObject {

    /**
     * Read a Method Type for a given code.
     * 
     * @param code
     *            the requested code.
     * @return MethodTypeVO with the ref list record requested.
     * @throws NoDataFoundException
     *             if no Method Type is found for the code.
     * @throws DataAccessException
     *             if more than one Method Type is found or SQL error.
     */
    public MethodTypeVO read(String code) throws DataAccessException,
            NoDataFoundException {
        // vo stays null unless a row is read, and the loop leaves it holding the last row mapped.
        MethodTypeVO vo = null;
        try {

            String sql = "SELECT meth_tp, "
                    + "meth_tp_vld_fg, meth_tp_nm, meth_tp_ds, "
                    + "meth_tp_init_nm, meth_tp_init_dt, "
                    + "meth_tp_rev_nm, meth_tp_rev_dt"
                    + " FROM nwis.meth_tp"
                    + " WHERE meth_tp = ? "
                    + "ORDER BY meth_tp";
            Logger.instance().log(0,
                    "MethodTypeDAO.read sql = " + sql);
            PreparedStatement statement = NWISDataBase.instance().connection
                    .prepareStatement(sql);
            // Counts the matching rows so the checks after the query can tell zero, one or several
            // matches apart. The count also becomes each row's sort number.
            int sequence = 0;
            try {
                statement.setString(1, code);
                // queries
                ResultSet resultSet = statement.executeQuery();
                // Every matching row is mapped, so sequence reaches the true count before the
                // checks below reject duplicates.
                while (resultSet.next()) {
                    sequence++;
                    vo = handleResultSet(resultSet, sequence);
                }
            } finally {
                statement.close();
            }
            // The commit happens before the count checks, so a missing or duplicated code still
            // ends the read transaction.
            commit();
            // Zero rows means the code is unknown. This NoDataFoundException is not an
            // SQLException, so it leaves the method without passing through the catch below.
            if (sequence < 1) {
                throw new NoDataFoundException(
                        "MethodTypeDAO.read - Method Type not found for code "
                                + code);
            }
            // A code that matches more than one row, e.g. sequence 2, is reported as a
            // DataAccessException, and neither row is returned.
            if (sequence > 1) {
                throw new DataAccessException(
                        "MethodTypeDAO.read - More then one Method Type found for code"
                                + code);
            }
            return vo;
        } catch (SQLException sqle) {
            throw new DataAccessException(
                    "MethodTypeDAO.read - SQL error in retrieving from method type for code "
                            + code + " - " + sqle.getMessage() + " "
                            + sqle.getSQLState() + " " + sqle.getErrorCode());
        }
    }

    /**
     * Gets the list of Method Type from the database.
     * 
     * @return a Vector of Method Type sorted by method type code.
     */
    public Vector<MethodTypeVO> readList() throws DataAccessException {
        Vector<MethodTypeVO> v = new Vector<MethodTypeVO>();
        try {

            // Uses the same columns as read but has no WHERE clause, so every method type comes
            // back in meth_tp order.
            String sql = "SELECT meth_tp, "
                    + "meth_tp_vld_fg, meth_tp_nm, meth_tp_ds, "
                    + "meth_tp_init_nm, meth_tp_init_dt, "
                    + "meth_tp_rev_nm, meth_tp_rev_dt" + " FROM nwis.meth_tp "
                    + "ORDER BY meth_tp";
            Logger.instance().log(0,
                    "MethodTypeDAO.readList sql = " + sql);
            Statement statement = NWISDataBase.instance().connection
                    .createStatement();
            try {
                // queries
                ResultSet resultSet = statement.executeQuery(sql);
                int sequence = 0;
                while (resultSet.next()) {
                    sequence++;
                    v.addElement(handleResultSet(resultSet, sequence));
                }
            } finally {
                statement.close();
            }
            NWISDataBase.instance().connection.commit();
            // An empty table raises DataAccessException, so callers never receive an empty Vector.
            if (v.size() == 0) {
                throw new DataAccessException(
                        "MethodTypeDAO.readList - Reference list Data not found in meth_tp");
            }
            return v;
        } catch (SQLException sqle) {
            throw new DataAccessException(
                    "MethodTypeDAO.readList - SQL error in retrieving from meth_tp - "
                            + sqle.getMessage() + " " + sqle.getSQLState()
                            + " " + sqle.getErrorCode());
        }
    }

    /**
     * Maps the current row by column name into a new MethodTypeVO and stores sequence as its sort
     * number. In readList this numbers the rows 1, 2, 3 in meth_tp order.
     */
    private MethodTypeVO handleResultSet(ResultSet rs, int sequence)
            throws SQLException {
        MethodTypeVO row = new MethodTypeVO();
        // meth_tp, meth_tp_vld_fg, meth_tp_nm,
        // meth_tp_ds, meth_tp_init_nm, meth_tp_init_dt,
        // meth_tp_rev_nm, meth_tp_rev_dt
        row.setCode(rs.getString("meth_tp"));
        row.setValid(getBooleanFromString(rs.getString("meth_tp_vld_fg")));
        row.setName(rs.getString("meth_tp_nm"));
        row.setDescription(rs.getString("meth_tp_ds"));
        row.setInitName(rs.getString("meth_tp_init_nm"));
        // getTime is called directly on the timestamp, so both date columns must be non-null. The
        // milliseconds go into the VO's existing FullDateTime.
        row.getInitDateTime().setDate(
                rs.getTimestamp("meth_tp_init_dt").getTime());
        row.setRevisionName(rs.getString("meth_tp_rev_nm"));
        row.getRevisionDateTime().setDate(
                rs.getTimestamp("meth_tp_rev_dt").getTime());
        row.setSortNumber(sequence);
        return row;
    }

}
