/*
 * Reads agency names by joining nwis.agency to nwis.party on party_id, either one name for a code
 * or the whole list as ReflistVO items ordered by agency code. Both methods run on the shared
 * NWISDataBase connection, close their statement and commit after reading, and turn SQL errors
 * into DataAccessException carrying the message, SQL state and vendor code.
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

public class AgencyDAO
{

    /**
    * Reads the agency name for the given agency code.
    */
    public String read(String agencyCode)
      throws DataAccessException, NoDataFoundException
    {
        // Placeholder only; when no row matches, an exception is thrown instead of returning it.
        String agencyName = " ";
        PreparedStatement stmt = null;

        try
        {
            String query = "SELECT party.party_nm " +
            "FROM nwis.party, nwis.agency where agency.agency_cd = ?" +
            " AND party.party_id = agency.party_id";
            Logger.instance().log(0,"AgencyDAO.read sql = " + query);

            stmt = 
                NWISDataBase.instance().connection.prepareStatement(query);
            stmt.setString(1, agencyCode);
            ResultSet rs = stmt.executeQuery();

            int rowCount = 0;
            // Every matching row is counted and the last name kept, so the count checks below can
            // tell a missing agency from a duplicated one.
            while (rs.next())
            {
                rowCount++; 
                agencyName = rs.getString(1);
            }
            stmt.close();
            // The commit ends the read transaction on the shared connection before either count
            // check can throw.
            NWISDataBase.instance().connection.commit();
            // Zero rows raises NoDataFoundException and two or more raise DataAccessException, so
            // a returned name always comes from exactly one row.
            if (rowCount < 1) 
            {
                throw new NoDataFoundException(
                "AgencyDAO.read - Agency not found for " + agencyCode);
            }
            else if (rowCount > 1)
            {
                throw new DataAccessException(
                  "AgencyDAO.read - More then one agency found for " +
                    agencyCode);
            }
        }
        catch (SQLException e)
        {
            // Only the SQL error path closes here; the normal path closed the statement above.
            DAOObject.closeQuietly(stmt);
            throw new DataAccessException(
            "AgencyDAO.read - SQL error in retrieving from agency and party - " +
             e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
        }
        return agencyName;
    }

    /**
    * Retrieve the agency reference list.
    */
    public Vector<ReflistVO> readList()
        throws DataAccessException
    {
        Vector<ReflistVO> theVector = new Vector<ReflistVO>();
        String agencyName;
        Statement stmt = null;

        try
        {
            String query = "SELECT agency.agency_cd, party.party_nm " +
            "FROM nwis.party, nwis.agency where party.party_id = agency.party_id ORDER BY agency.agency_cd";
            Logger.instance().log(0,"AgencyDAO.readList sql = " + query);

            stmt = 
                NWISDataBase.instance().connection.createStatement();
            ResultSet rs = stmt.executeQuery(query);

            int rowCount = 0;
            while (rs.next())
            {
                rowCount++; 
                ReflistVO theItem = new ReflistVO();
                theItem.setCode(rs.getString(1));
                // Sort numbers follow the query's agency_cd order, starting at 1 for the first
                // row.
                theItem.setSortNumber(rowCount);
                theItem.setValid(true);
                agencyName = rs.getString(2);
                theItem.setName(agencyName);
                // The party name serves as both the item's name and description.
                theItem.setDescription(agencyName);
                theVector.addElement(theItem);
            }
            stmt.close();
            NWISDataBase.instance().connection.commit();
            // An empty join is treated as an error, not as an empty list.
            if (theVector.size() == 0) 
            {
                throw new DataAccessException(
                "AgencyDAO.readList - Reference list Data not found for agency");
            }
        }
        catch (SQLException e)
        {
            DAOObject.closeQuietly(stmt);
            throw new DataAccessException(
                "AgencyDAO.readList - SQL error in retrieving from agency and party - " +
                e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
        }

        return theVector;
    }
}
