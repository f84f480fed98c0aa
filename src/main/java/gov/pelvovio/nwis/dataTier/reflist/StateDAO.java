/*
 * Reads the states of one country from nwis.state, binding the country code as a parameter, and
 * turns each row into a StateVO numbered in state code order. The statement is closed in the try
 * and again in finally, so it is released whether the read succeeds, SQL fails, or the
 * empty-result check throws. SQL errors become a DataAccessException carrying the message, state
 * and error code.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/************************************************************
  StateDAO reads the states of a country from the state table.
*************************************************************/
public class StateDAO extends DAOObject
{

    /**
    * Retrieve the states of the passed in country, ordered by state code.
    */
    public Vector<StateVO> readList(CountryVO country)
        throws DataAccessException
    {
        Vector<StateVO> theVector = new Vector<StateVO>();
        PreparedStatement stmt = null;

        try
        {
            String query =
            "SELECT country_cd, state_cd, state_nm " +
            "FROM nwis.state WHERE country_cd = ? ORDER BY state_cd";
            Logger.instance().log(0,"StateDAO.readList sql = " + query);

            stmt =
                NWISDataBase.instance().connection.prepareStatement(query);
            // Trimmed before binding, so padding on the country's code does not stop the match.
            stmt.setString(1, country.getCode().trim());
            ResultSet rs = stmt.executeQuery();

            int rowCount = 0;
            while (rs.next())
            {
                // Counted before use, so numbering starts at 1: rows AK, AL, AZ get 1, 2 and 3.
                rowCount++;
                StateVO theItem = new StateVO();
                theItem.setCountryCode(rs.getString(1).trim());
                theItem.setCode(rs.getString(2).trim());
                String stateName = rs.getString(3);
                // The name is kept untrimmed and also serves as the description, since the query
                // reads no description column.
                theItem.setName(stateName);
                theItem.setDescription(stateName);
                // Sort number is the position within this result.
                theItem.setSortNumber(rowCount);
                theItem.setValid(true);
                theVector.addElement(theItem);
            }
            stmt.close();
            commit();
            // A country with no states raises DataAccessException, because the state list
            // takes its first row as the default.
            if (theVector.size() == 0)
            {
                throw new DataAccessException(
                "StateDAO.readList - Reference list Data not found for state of country " +
                    country.getCode());
            }
        }
        catch (SQLException e)
        {
            throw new DataAccessException(
                "StateDAO.readList - SQL error in retrieving from state - " +
                e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
        }
        finally
        {
            // stmt is null only when prepareStatement failed; under JDBC, closing an already
            // closed statement has no effect.
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException e)
                {
                    // A failed close is only logged, so it does not replace the result or an
                    // exception already leaving the method.
                    Logger.instance().log(0,"StateDAO.readList close error - " + e.getMessage());
                }
            }
        }

        return theVector;
    }
}
