/*
 * Reads country names from nwis.country, either one name for a code or the whole table as
 * CountryVO items ordered by country code. Both methods query on the shared NWISDataBase
 * connection, close the statement and call the inherited commit after reading, and wrap SQL errors
 * in DataAccessException with message, SQL state and vendor code. A finally block closes the
 * statement again on every exit.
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

public class CountryDAO extends DAOObject
{

    /**
    * Reads the country name for the given country code.
    */
    public String read(String countryCode)
      throws DataAccessException, NoDataFoundException
    {
        String countryName = " ";
        PreparedStatement stmt = null;

        try
        {
            String query = "SELECT country_nm " +
            "FROM nwis.country where country_cd = ?";
            Logger.instance().log(0,"CountryDAO.read sql = " + query);

            stmt = 
                NWISDataBase.instance().connection.prepareStatement(query);
            stmt.setString(1, countryCode);
            ResultSet rs = stmt.executeQuery();

            // The loop counts matches and keeps the last name so the checks below can separate a
            // missing code from a duplicated one.
            int rowCount = 0;
            while (rs.next())
            {
                rowCount++; 
                countryName = rs.getString(1);
            }
            stmt.close();
            // Committing before the count checks ends the read transaction even when they then
            // throw.
            commit();
            // Zero rows raises NoDataFoundException and more than one raises DataAccessException,
            // so a returned name always comes from a single row.
            if (rowCount < 1) 
            {
                throw new NoDataFoundException(
                "CountryDAO.read - Country not found for " + countryCode);
            }
            else if (rowCount > 1)
            {
                throw new DataAccessException(
                  "CountryDAO.read - More then one country found for " +
                    countryCode);
            }
        }
        catch (SQLException e)
        {
            throw new DataAccessException(
            "CountryDAO.read - SQL error in retrieving from country - " +
             e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
        }
        finally
        {
            // This runs on success too, after the explicit close above; JDBC makes closing an
            // already closed statement a no-op.
            closeQuietly(stmt);
        }
        return countryName;
    }

    /**
    * Retrieve the country reference list.
    */
    public Vector<CountryVO> readList()
        throws DataAccessException
    {
        Vector<CountryVO> theVector = new Vector<CountryVO>();
        String countryName;
        Statement stmt = null;

        try
        {
            String query = "SELECT country_cd, country_nm " +
            "FROM nwis.country ORDER BY country_cd";
            Logger.instance().log(0,"CountryDAO.readList sql = " + 
                query);

            stmt = 
                NWISDataBase.instance().connection.createStatement();
            ResultSet rs = stmt.executeQuery(query);

            int rowCount = 0;
            while (rs.next())
            {
                rowCount++; 
                CountryVO theItem = new CountryVO();
                // Codes and names are stored as read, without trimming.
                theItem.setCode(rs.getString(1));
                countryName = rs.getString(2);
                theItem.setName(countryName);
                theItem.setDescription(countryName);
                // Sort numbers follow the country_cd order, 1 for the first row; name and
                // description are both the country name.
                theItem.setSortNumber(rowCount);
                theItem.setValid(true);
                theVector.addElement(theItem);
            }
            stmt.close();
            commit();
            // An empty table is an error rather than an empty list.
            if (theVector.size() == 0) 
            {
                throw new DataAccessException(
                "CountryDAO.readList - Reference list Data not found for country");
            }
        }
        catch (SQLException e)
        {
            throw new DataAccessException(
                "CountryDAO.readList - SQL error in retrieving from country - " +
                e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
        }
        finally
        {
            closeQuietly(stmt);
        }

        return theVector;
    }
}
