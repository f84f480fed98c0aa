package gov.pelvovio.nwis.dataTier.site;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.reflist.ReflistVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * DAO for NWIS system database table sitefile_##
 * Used to look up the agencies referenced by the sitefile_##
 * table.
 * Reads only.
 *
 * @see table.sitefile_##
 */
public class SiteAgencyDAO extends DAOObject {

	/**
	 * Constructor
	 */
	public SiteAgencyDAO()
		throws DataAccessException {
		// This table is read only to find the agencies that sites refer to; nothing here writes to
		// it.
		super("sitefile_##");
	} // end SiteAgencyDAO

	/**
	 * Reads the agency name for the given agency code.
	 * Throws NoDataFoundException if no agency is found and
	 * DataAccessException if more than one is found.
	 * @return the agency name
	 */
	public String read(
		String agencyCode)
		throws
			DataAccessException,
			NoDataFoundException {
		String agencyName = " ";
		Statement stmt = null;

		try {
			// DISTINCT folds the many sites of one agency into a single row. The name comes from
			// joining agency to party.
			String sql = "SELECT DISTINCT party.party_nm FROM "
				+ "nwis.party, nwis.agency, "
				+ tableName + " "
				+ "WHERE " + tableName + ".agency_cd = '"
				+ escapeQuotes(agencyCode) + "'  AND "
				+ "agency.agency_cd = " + tableName + ".agency_cd AND "
				+ "party.party_id = agency.party_id";

			stmt
				= NWISDataBase.instance().connection.createStatement();

			ResultSet rset = stmt.executeQuery(sql);

			// The loop keeps the last name it reads, but that name is returned only when exactly
			// one distinct name was found.
			int count = 0;
			while (rset.next()) {
				count++;
				agencyName = rset.getString(1);
			}

			stmt.close();

			commit();

			if (count < 1) {
				throw new NoDataFoundException(
					"SiteAgencyDAO.read - Agency not found for " + agencyCode);
			 }
			 else if (count > 1) {
				throw new DataAccessException("SiteAgencyDAO.read "
					+ "(agency_cd = " + agencyCode + ") "
					+ "More then one agency found!");
			}
		}
		catch (SQLException e) {
			closeQuietly(stmt);
			rollback();
			throw new DataAccessException("SiteAgencyDAO.read "
				+ "(agency_cd = " + agencyCode + ") "
				+ "SQL error: " + e.getMessage() + " " + e.getSQLState() + " "
				+ e.getErrorCode());
		}

		return agencyName;
	} // end read

	/**
	 * Get list of all the agency codes in this table.
	 * @return the Vector
	 */
	public Vector<ReflistVO> readList()
		throws DataAccessException {
			Vector vec = new Vector<ReflistVO>();
		Statement stmt = null;

		try {
			String sql = "SELECT DISTINCT agency.agency_cd, party.party_nm FROM "
				+ "nwis.party, nwis.agency, "
				+ tableName + " "
				+ "WHERE "
				+ "agency.agency_cd = " + tableName + ".agency_cd AND "
				+ "party.party_id = agency.party_id "
				+ "ORDER BY agency.agency_cd";

			stmt
				= NWISDataBase.instance().connection.createStatement();

			ResultSet rset = stmt.executeQuery(sql);

			int count = 0;
			while (rset.next()) {
				count++;
				// The sort number is the 1-based row position after ORDER BY agency_cd, so the
				// list order follows the code. The code is trimmed and the name is not.
				ReflistVO rVo = new ReflistVO();
				rVo.setCode(rset.getString(1).trim());
				rVo.setSortNumber(count);
				rVo.setValid(true);
				rVo.setName(rset.getString(2));
				rVo.setDescription(" ");
				vec.addElement(rVo);
			}

			stmt.close();

			commit();

			// An empty result is raised as DataAccessException, since readList declares no
			// NoDataFoundException.
			if (vec.size() == 0) {
				throw new DataAccessException(
					 "SiteAgencyDAO.readList - No agency codes found in table"
					 + tableName + ".  Table is empty." );
			 }
		}
		catch (SQLException e) {
			closeQuietly(stmt);
			rollback();
			throw new DataAccessException("SiteAgencyDAO.readList - "
				+ "SQL error: " + e.getMessage() + " " + e.getSQLState() + " "
				+ e.getErrorCode());
		}

		return vec;

	} // end readList

	/**
	 * Doubles single quotes so a value can be placed in a SQL string literal.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	} // end escapeQuotes
} // end class SiteAgencyDAO
