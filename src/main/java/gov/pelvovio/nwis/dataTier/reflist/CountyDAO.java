/*
 * Reads counties from nwis.county: a single county name for a country, state and county code, or a
 * list of CountyVO items covering either the whole table or one state. Queries run on the shared
 * NWISDataBase connection, close the statement and call the inherited commit after reading, and
 * wrap SQL errors in DataAccessException with message, SQL state and vendor code. The no-argument
 * readList delegates to readList(null), so both list forms share one query builder.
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
import java.util.Vector;

public class CountyDAO extends DAOObject
{

    /**
    * Reads the county name for the given country, state and county codes.
    */
    public String read(String countryCode, String stateCode, String countyCode)
      throws DataAccessException, NoDataFoundException
    {
        String countyName = " ";
        PreparedStatement stmt = null;

        try
        {
            // The county is matched on all three codes, bound in the order country, state, county.
            String query = "SELECT county_nm " +
            "FROM nwis.county where country_cd = ?" +
            " and state_cd = ?" +
            " and county_cd = ?";
            Logger.instance().log(0,"CountyDAO.read sql = " + query);

            stmt = 
                NWISDataBase.instance().connection.prepareStatement(query);
            stmt.setString(1, countryCode);
            stmt.setString(2, stateCode);
            stmt.setString(3, countyCode);
            ResultSet rs = stmt.executeQuery();

            int rowCount = 0;
            // Counting every row lets the checks below tell a missing county from a duplicated
            // one; the last name read is kept.
            while (rs.next())
            {
                rowCount++; 
                countyName = rs.getString(1);
            }
            stmt.close();
            commit();
            // Zero rows raises NoDataFoundException and several raise DataAccessException; both
            // messages name only the county code.
            if (rowCount < 1) 
            {
                throw new NoDataFoundException(
                "CountyDAO.read - County not found for " + countyCode);
            }
            else if (rowCount > 1)
            {
                throw new DataAccessException(
                  "CountyDAO.read - More then one county found for " +
                    countyCode);
            }
        }
        catch (SQLException e)
        {
            // Only the SQL error path closes here; the success path closed the statement before
            // committing.
            closeQuietly(stmt);
            throw new DataAccessException(
            "CountyDAO.read - SQL error in retrieving from county - " +
             e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
        }
        return countyName;
    }

    /**
    * Retrieve all counties from the county table.
    */
    public Vector<CountyVO> readList()
        throws DataAccessException
    {
       return readList(null);
    }
    /**
    * Retrieve counties from the county table that belong to the passed in
    * StateVO.
    */
    public Vector<CountyVO> readList(StateVO state)
        throws DataAccessException
    {
        Vector<CountyVO> theVector = new Vector<CountyVO>();
        String countyName;
        PreparedStatement stmt = null;

        try
        {
            String query =
            "SELECT country_cd, state_cd, county_cd, county_nm, " +
            "county_min_lat_va, county_max_lat_va, " +
            "county_min_long_va, county_max_long_va, " +
            "county_min_alt_va, county_max_alt_va, county_md " +
            "FROM nwis.county";
            // The WHERE clause and the parameter binding below both depend on state being
            // non-null, so the two checks must change together or the placeholder count will not
            // match the bound values.
            if(state != null)
            {
              query += " WHERE country_cd = ?" +
                       " and state_cd = ?";
            }
            // Ordering by country, state and county makes the sort numbers assigned below follow
            // that nesting, starting at 1.
            query += " ORDER BY country_cd, state_cd, county_cd";
            Logger.instance().log(0,"CountyDAO.readList sql = " +
                query);

            stmt = 
                NWISDataBase.instance().connection.prepareStatement(query);
            if(state != null)
            {
              // The state's codes are trimmed before binding, so a padded code such as "01 " is
              // sent as "01".
              stmt.setString(1, state.getCountryCode().trim());
              stmt.setString(2, state.getCode().trim());
            }
            ResultSet rs = stmt.executeQuery();

            int rowCount = 0;
            while (rs.next())
            {
                rowCount++; 
                CountyVO theItem = new CountyVO();
                // Columns are read by name, so the SELECT list order does not matter; numeric
                // range columns and the last-modified date are passed on as strings.
                theItem.setCountryCode(rs.getString("country_cd"));
                theItem.setStateCode(rs.getString("state_cd"));
                theItem.setCode(rs.getString("county_cd"));
                countyName = rs.getString("county_nm");
                theItem.setName(countyName);
                theItem.setMinimumLatitude(rs.getString("county_min_lat_va"));
                theItem.setMaximumLatitude(rs.getString("county_max_lat_va"));
                theItem.setMinimumLongitude(rs.getString("county_min_long_va"));
                theItem.setMaximumLongitude(rs.getString("county_max_long_va"));
                theItem.setMinimumAltitude(rs.getString("county_min_alt_va"));
                theItem.setMaximumAltitude(rs.getString("county_max_alt_va"));
                theItem.setLastModifiedDate(rs.getString("county_md"));
                // The county name is also used as the description.
                theItem.setDescription(countyName);
                theItem.setSortNumber(rowCount);
                theItem.setValid(true);
                theVector.addElement(theItem);
            }
            stmt.close();
            commit();
            // No matching counties, including a state with none, is reported as a
            // DataAccessException rather than an empty vector.
            if (theVector.size() == 0) 
            {
                throw new DataAccessException(
                "CountyDAO.readList - Reference list Data not found for county");
            }
        }
        catch (SQLException e)
        {
            closeQuietly(stmt);
            throw new DataAccessException(
                "CountyDAO.readList - SQL error in retrieving from county - " +
                e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
        }

        return theVector;
    }
}
