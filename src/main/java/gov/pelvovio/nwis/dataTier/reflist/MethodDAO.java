/*
 * Runs one query over the shared connection, builds a valid MethodVO per row whose name doubles as
 * its description, then commits. An empty table or an SQL error ends in a DataAccessException.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Reads the nwis.meth rows (code and name) into MethodVO objects in code order.
 */
public class MethodDAO extends DAOObject {

    /**
     * Gets the list of Methods from the database.
     * 
     * @return a Vector of Methods sorted by method code.
     */
    public Vector<MethodVO> readList() throws DataAccessException {
        Vector<MethodVO> v = new Vector<MethodVO>();
        Statement statement = null;
        try {

            String sql = "SELECT meth_cd, meth_nm FROM nwis.meth "
                    + "ORDER BY meth_cd";
            Logger.instance().log(0,
                    "MethodDAO.readList sql = " + sql);
            statement = NWISDataBase.instance().connection
                    .createStatement();
            ResultSet resultSet = statement.executeQuery(sql);
            // Incremented before use, so numbering starts at 1: the first row gets sort number 1
            // and the third gets 3.
            int sequence = 0;
            while (resultSet.next()) {
                sequence++;
                MethodVO row = new MethodVO();
                // The code is trimmed but the name and description are kept as read.
                row.setCode(resultSet.getString(1).trim());
                row.setName(resultSet.getString(2));
                row.setDescription(resultSet.getString(2));
                // The sort number is the row's position in code order.
                row.setSortNumber(sequence);
                row.setValid(true);
                v.addElement(row);
            }
            // Closing and committing come before the empty check, so the read transaction is ended
            // even when no rows came back.
            statement.close();
            commit();
            // This DataAccessException is not an SQLException, so it passes the catch below
            // unchanged while the finally block still runs.
            if (v.size() == 0) {
                throw new DataAccessException(
                        "MethodDAO.readList - Reference list Data not found in meth");
            }
            return v;
        } catch (SQLException sqle) {
            throw new DataAccessException(
                    "MethodDAO.readList - SQL error in retrieving from meth - "
                            + sqle.getMessage() + " " + sqle.getSQLState()
                            + " " + sqle.getErrorCode());
        } finally {
            // Runs on every path, so the statement is released even when the query or the empty
            // check throws; on success it follows the earlier close.
            closeQuietly(statement);
        }
    }

}
