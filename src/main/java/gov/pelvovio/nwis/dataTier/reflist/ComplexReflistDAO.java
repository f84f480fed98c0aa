/*
 * Loads a categorized reference list and its table description for a table prefix, using the
 * shared NWISDataBase connection. read builds column and table names from the prefix, maps each
 * row to a ComplexReflistVO in sort-number order and rejects an empty table, while readDescription
 * fetches the table's long remark from iidb_comments. Each method closes its statement in a
 * finally block, commits only after a successful read, and wraps SQL errors in
 * DataAccessException.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class ComplexReflistDAO extends DAOObject
{

    /**
    * Retrieve reference list from IIS_DB
    */
    public Vector<ComplexReflistVO> read(String rlToRetrieve)
        throws DataAccessException
    {

        Vector<ComplexReflistVO> theVector = new Vector<ComplexReflistVO>();

        try
        {
            // The prefix is pasted into every name: for "ad_site" the query reads ad_site_type_cd,
            // ad_site_cd, ad_site_srt_nu, ad_site_vld_fg, ad_site_nm and ad_site_ds from table
            // ad_site_cd, ordered by ad_site_srt_nu.
            String query =
            "SELECT " +
            rlToRetrieve + "_type_cd, " +
            rlToRetrieve + "_cd, " +
            rlToRetrieve + "_srt_nu, " +
            rlToRetrieve + "_vld_fg, " +
            rlToRetrieve + "_nm, " +
            rlToRetrieve + "_ds " +
            "FROM " + rlToRetrieve + "_cd " +
            "ORDER BY " + rlToRetrieve + "_srt_nu";

            Statement stmt =
                NWISDataBase.instance().connection.createStatement();
            try
            {
            ResultSet rs = stmt.executeQuery(query);

            while (rs.next())
            {
                ComplexReflistVO theItem = new ComplexReflistVO();
                // String columns are trimmed so padded values match the trimmed lookups in
                // ComplexReflist.
                theItem.setCategoryCode(rs.getString(1).trim());
                theItem.setCode(rs.getString(2).trim());
                theItem.setSortNumber(rs.getInt(3));
                theItem.setValidFlag(getBooleanFromString(rs.getString(4)));
                theItem.setName(rs.getString(5).trim());
                theItem.setDescription(rs.getString(6).trim());

                theVector.addElement(theItem);

            }
            }
            finally
            {
                // Closing in finally releases the statement even when a row fails to read; the
                // commit below then runs only on success.
                stmt.close();
            }
            NWISDataBase.instance().connection.commit();
            // Zero rows is reported as a DataAccessException, so callers never receive an empty
            // list.
            if (theVector.size() == 0)
            {
                throw new DataAccessException(
                "ComplexReflistDAO.retrieve - Reference list Data not found for " +
                    rlToRetrieve + "_cd");
            }
        }
        catch (SQLException e)
        {
            throw new DataAccessException(
                "ComplexReflistDAO.retrieve - SQL error in retrieving from " +
                rlToRetrieve + "_cd" + e.getMessage() + " " + e.getSQLState() +
                " " + e.getErrorCode());
        }

        return theVector;
    }

    /**
    * Retrieve reference list description from IIS_DB
    */
    public String readDescription(String rlToRetrieve)
        throws DataAccessException
    {

        // Returned unchanged when no remark row exists; when several exist, the last one read
        // wins.
        String description = "Not Available";

        try
        {
            String query =
            "SELECT long_remark " +
            "FROM iidb_comments " +
            "where object_name = ? AND object_type = 'T'";

            PreparedStatement stmt =
                NWISDataBase.instance().connection.prepareStatement(query);
            try
            {
            // Remarks are keyed by the table name, so prefix "ad_site" looks up object_name
            // ad_site_cd.
            stmt.setString(1, rlToRetrieve + "_cd");
            ResultSet rs = stmt.executeQuery();

            while (rs.next())
            {
                description = rs.getString(1);
            }
            }
            finally
            {
                stmt.close();
            }
            NWISDataBase.instance().connection.commit();
        }
        catch (SQLException e)
        {
            throw new DataAccessException(
                "ComplexReflistDAO.retrieve - SQL error in retrieving from " +
                rlToRetrieve + "_cd" + e.getMessage() + " " + e.getSQLState() +
                " " + e.getErrorCode());
        }

        return description;
    }


}
