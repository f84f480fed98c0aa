/*
 * Reads parameter-method associations from nwis.parm_meth, joined to nwis.meth for the method name
 * and to nwis.parm for the parameter name and unit text. readList returns every association as a
 * Vector ordered by parameter, then method. The other two reads return the associations for one
 * parameter, keyed by method code, or for one method, keyed by parameter code. All three select
 * the same columns in the same order, so handleResultSet can read them by position and build a
 * composite code and display name for each row.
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
import java.util.TreeMap;
import java.util.Vector;

public class ParameterMethodDAO extends DAOObject {
    /**
     * Returns all associations, each with a sort number equal to its 1-based position in parm_cd,
     * meth_cd order. An empty result raises DataAccessException.
     */
    public Vector<ParameterMethodVO> readList() throws DataAccessException {
        Vector<ParameterMethodVO> v = new Vector<ParameterMethodVO>();
        try {
            // The LEFT JOIN keeps associations whose meth_cd has no row in nwis.meth, leaving
            // meth_nm null. The comma join with the WHERE condition drops associations whose
            // parm_cd has no row in nwis.parm.
            String sql = "SELECT pm.meth_cd, m.meth_nm, pm.parm_cd, "
                    + "p.parm_nm, p.parm_unt_tx, "
                    + "pm.parm_meth_lgcy_cd, pm.parm_meth_rnd_tx, "
                    + "pm.parm_meth_init_nm, pm.parm_meth_init_dt, "
                    + "pm.parm_meth_rev_nm, pm.parm_meth_rev_dt, "
                    + "pm.parm_meth_vld_fg FROM "
                    + "(nwis.parm_meth pm LEFT JOIN nwis.meth m ON m.meth_cd=pm.meth_cd), "
                    + "nwis.parm p " + "WHERE p.parm_cd=pm.parm_cd "
                    + "ORDER BY pm.parm_cd, pm.meth_cd";
            Logger.instance().log(0,
                    "ParameterMethodDAO.readList sql = " + sql);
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
                // Closes the statement on every path, including when executeQuery or the row
                // mapping throws.
                statement.close();
            }
            commit();
            if (v.size() == 0) {
                throw new DataAccessException(
                        "ParameterMethodDAO.readList - Reference list Data not found for county");
            }
            return v;
        } catch (SQLException sqle) {
            throw new DataAccessException(
                    "ParameterMethodDAO.readList - SQL error in retrieving from county - "
                            + sqle.getMessage() + " " + sqle.getSQLState()
                            + " " + sqle.getErrorCode());
        }
    }

    /**
     * Returns one parameter's associations as a TreeMap keyed by method code, so iteration follows
     * ascending string order of method codes. No rows raises NoDataFoundException, and SQL errors
     * raise DataAccessException.
     */
    public TreeMap<String, ParameterMethodVO> readMethodsForParameter(
            String parameterCode) throws DataAccessException,
            NoDataFoundException {
        TreeMap<String, ParameterMethodVO> m = new TreeMap<String, ParameterMethodVO>();
        try {
            String sql = "SELECT pm.meth_cd, m.meth_nm, pm.parm_cd, "
                    + "p.parm_nm, p.parm_unt_tx, "
                    + "pm.parm_meth_lgcy_cd, pm.parm_meth_rnd_tx, "
                    + "pm.parm_meth_init_nm, pm.parm_meth_init_dt, "
                    + "pm.parm_meth_rev_nm, pm.parm_meth_rev_dt, "
                    + "pm.parm_meth_vld_fg "
                    + "FROM (nwis.parm_meth pm LEFT JOIN nwis.meth m ON m.meth_cd=pm.meth_cd), "
                    + "nwis.parm p " + "WHERE pm.parm_cd = ? "
                    + "AND p.parm_cd=pm.parm_cd " + "ORDER BY pm.meth_cd";
            Logger.instance().log(0,
                    "ParameterMethodDAO.readMethodsForParameter sql = " + sql);
            PreparedStatement statement = NWISDataBase.instance().connection
                    .prepareStatement(sql);
            try {
                statement.setString(1, parameterCode);
                ResultSet resultSet = statement.executeQuery();
                int sequence = 0;
                while (resultSet.next()) {
                    sequence++;
                    ParameterMethodVO v = handleResultSet(resultSet, sequence);
                    // A repeated method code replaces the earlier entry, so the later row is kept.
                    m.put(v.getMethodCode(), v);
                }
            } finally {
                statement.close();
            }
            commit();
            // Unlike readList, an empty result here raises NoDataFoundException, which lets
            // callers treat it as "no associations" rather than as an access failure.
            if (m.size() == 0) {
                throw new NoDataFoundException(
                        "ParameterMethodDAO.readMethodsForParameter - Reference list Data not found for parameter \""
                                + parameterCode + "\"");
            }
            return m;
        } catch (SQLException sqle) {
            throw new DataAccessException(
                    "ParameterMethodDAO.readMethodsForParameter - SQL error retrieving methods for parameter "
                            + parameterCode + "\" - " + sqle.getMessage()
                            + " " + sqle.getSQLState() + " "
                            + sqle.getErrorCode());
        }
    }

    /**
     * Mirrors readMethodsForParameter with the roles swapped: it filters on meth_cd, orders by
     * parm_cd and keys the TreeMap by parameter code.
     */
    public TreeMap<String, ParameterMethodVO> readParametersForMethod(
            String methodCode) throws DataAccessException,
            NoDataFoundException {
        TreeMap<String, ParameterMethodVO> m = new TreeMap<String, ParameterMethodVO>();
        try {
            String sql = "SELECT pm.meth_cd, m.meth_nm, pm.parm_cd, "
                    + "p.parm_nm, p.parm_unt_tx, "
                    + "pm.parm_meth_lgcy_cd, pm.parm_meth_rnd_tx, "
                    + "pm.parm_meth_init_nm, pm.parm_meth_init_dt, "
                    + "pm.parm_meth_rev_nm, pm.parm_meth_rev_dt, "
                    + "pm.parm_meth_vld_fg "
                    + "FROM (nwis.parm_meth pm LEFT JOIN nwis.meth m ON m.meth_cd=pm.meth_cd), "
                    + "nwis.parm p " + "WHERE pm.meth_cd = ? "
                    + "AND p.parm_cd=pm.parm_cd " + "ORDER BY pm.parm_cd";
            Logger.instance()
                    .log(0,
                            "ParameterMethodDAO.readParametersForMethod sql = "
                                    + sql);
            PreparedStatement statement = NWISDataBase.instance().connection
                    .prepareStatement(sql);
            try {
                statement.setString(1, methodCode);
                ResultSet resultSet = statement.executeQuery();
                int sequence = 0;
                while (resultSet.next()) {
                    sequence++;
                    ParameterMethodVO v = handleResultSet(resultSet, sequence);
                    m.put(v.getParameterCode(), v);
                }
            } finally {
                statement.close();
            }
            commit();
            if (m.size() == 0) {
                throw new NoDataFoundException(
                        "ParameterMethodDAO.readParametersForMethod - Reference list Data not found for method \""
                                + methodCode + "\"");
            }
            return m;
        } catch (SQLException sqle) {
            throw new DataAccessException(
                    "ParameterMethodDAO.readParametersForMethod - SQL error retrieving parameters for method "
                            + methodCode + "\" - " + sqle.getMessage() + " "
                            + sqle.getSQLState() + " " + sqle.getErrorCode());
        }
    }

    /**
     * @return the populated parameter method data object.
     * @throws SQLException
     */
    private ParameterMethodVO handleResultSet(ResultSet rs, int sequence)
            throws SQLException {
        // Reads columns by position in the shared select list, so any change to the column order
        // of the three queries must be matched here.
        ParameterMethodVO row = new ParameterMethodVO();

        // pm.meth_cd 1, m.meth_nm 2, pm.parm_cd 3,
        // p.parm_nm 4, p.parm_unt_tx 5,
        // pm.parm_meth_lgcy_cd 6, pm.parm_meth_rnd_tx 7,
        // pm.parm_meth_init_nm 8, pm.parm_meth_init_dt 9,
        // pm.parm_meth_rev_nm 10, pm.parm_meth_rev_dt 11,
        // pm.parm_meth_vld_fg 12

        // code
        String methProp = rs.getString(1).trim();
        // The method code is trimmed before it is stored, so column 1 must be non-null.
        row.setMethodCode(methProp);
        String methName = getStringWithNull(rs, 2);
        // After trimming, a blank method code becomes the empty string, which matches " *". Such
        // an association gets the method name "Unspecified", e.g. meth_cd "   " gives a name
        // ending "by Unspecified".
        if (methProp.matches(" *")) {
            methName = "Unspecified";
        }
        row.setParameterCode(rs.getString(3).trim());
        String paramName = rs.getString(4).trim();
        String paramProp = rs.getString(5).trim();

        // The legacy code is stored untrimmed, unlike the other text columns.
        row.setLegacyCode(rs.getString(6));

        row.setRoundText(rs.getString(7).trim());

        row.setInitName(rs.getString(8).trim());
        // Fills the VO's existing FullDateTime from column 9 instead of replacing it, and column
        // 11 is handled the same way below.
        getDateTimeOnly(rs, 9, row.getInitDateTime());

        row.setRevisionName(rs.getString(10).trim());
        getDateTimeOnly(rs, 11, row.getRevisionDateTime());

        row.setValid(DAOObject.getBooleanFromString(rs.getString(12)));
 
        
        // Create fully described method name for this association
        row.setCode(row.getParameterCode() + "/" + row.getMethodCode());
        // The code set just above joins the parameter and method codes with a slash, e.g. "00010"
        // and "ABC" give "00010/ABC". The name reads e.g. "Temperature (deg C) by Unspecified".
        row.setName(paramName + " (" + paramProp + ") by " + methName);
        row.setDescription("ParameterMethodVO for parameter "
                + row.getParameterCode() + " - " + paramName + " (" + paramProp
                + ") using method " + row.getMethodCode() + " - " + methName);
        // The sort number is the row's 1-based position in the query's ORDER BY, e.g. 3 for a
        // parameter's third method.
        row.setSortNumber(sequence);
        return row;
    }

}
