package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.location.LocationDAO;
import gov.pelvovio.nwis.dataTier.location.LocationVO;
import gov.pelvovio.nwis.dataTier.parameter.ParameterDAO;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

import ilex.util.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
	DataDescriptorDAO returns one or more DataDescriptorVO objects.
**/
public class DataDescriptorDAO
	extends DAOObject
{
	/** The LocationDAO. */	
  	private LocationDAO locationDAO;
  	
	/** Site table name. */
	private String siteTableName;

	/** Location table name. */
	private String locTableName;

	/** DD_DS table name. */
	private String dsTableName;
	
	/** 
		Default constructor.
		
		@throws DataAccessException
	**/
	public DataDescriptorDAO() throws DataAccessException
	{
		// The base class takes the DD table name; the other three names are resolved the same way,
		// so these queries follow whatever table names NWISDataBase maps.
		super("dd_##");
		siteTableName = NWISDataBase.instance().getTableName("sitefile_##");
		locTableName = NWISDataBase.instance().getTableName("loc_##");
		dsTableName = NWISDataBase.instance().getTableName("dd_ds_##");
		// The LocationDAO is created once here and reused by every list read and every single
		// read.
		locationDAO = new LocationDAO();
	}


	/**
	 * Doubles single quotes so a value can be placed in a quoted SQL literal.
	 */
	private static String escape(String value)
	{
		// Null passes through unchanged. Example: O'Neil becomes O''Neil, which keeps the quote
		// inside the SQL literal.
		return value == null ? null : value.replace("'", "''");
	}


	/**
	 * Converts a DD number to the integer placed in a numeric SQL comparison.
	 */
	private static int ddNumberValue(String ddNumber)
		throws DataAccessException
	{
		try {
			// Null is turned into an empty string, so null, blank and non-numeric input all end up
			// as DataAccessException. Example: " 12 " becomes 12. Because the number is parsed
			// before any query is built, bad input fails without touching the database.
			return Integer.parseInt(ddNumber == null ? "" : ddNumber.trim());
		} catch (NumberFormatException ex) {
			throw new DataAccessException("Invalid DD number: " + ddNumber);
		}
	}


	/** 
		Retrieves the DataDescriptors of a site, official DDs first,
		then ordered by DD number.

		@param siteVO  SiteVO
		@return  returns Vector &lt;DataDescriptorVO&gt;
		@throws  DataAccessException , NoDataFoundException
	**/
	public Vector<DataDescriptorVO> readListSorted( SiteVO siteVO )
		throws DataAccessException, NoDataFoundException
	{
		String sql;
		// The left join keeps DDs that have no dd_ds row; their description comes back null and
		// handleDDResultSet replaces it with a blank.
		sql = "SELECT d.dd_id, d.loc_id, ds.dd_ds, d.dd_nu, d.stat_cd, "
			+ "d.parm_cd, d.dd_official_fg, d.alt_rnd_tx, d.dv_tbl_opt_tx, "
			+ "d.accs_cd, d.dd_cn, d.dd_cr, d.dd_mn, d.dd_md "
			+ "FROM (" + tableName + " d LEFT JOIN " + dsTableName + " ds "
			+ "ON ds.dd_id = d.dd_id), "
			+ siteTableName + " s,  "
			+ locTableName + " l "
			+ "WHERE s.agency_cd = \'" + escape(siteVO.getAgencyCode()) + "\' AND "
			+ "      s.site_no = \'" + escape(siteVO.getSiteNumber()) + "\' AND "
			+ "      l.site_id = s.site_id AND "
			+ "      d.loc_id = l.loc_id "
			+ "ORDER BY d.dd_official_fg desc, d.dd_nu";
		    
		// The criteria text is used only in the NoDataFoundException message.
		return readListSql(sql, siteVO, "DataDescriptor.readListSorted",
			"for agency_cd = " + siteVO.getAgencyCode()
			+ " site_nu = " + siteVO.getSiteNumber());	        
	}


	/** 
		Retrieves the DataDescriptors of a site, ordered by DD number.

		@param siteVO  SiteVO
		@return  returns Vector &lt;DataDescriptorVO&gt;
		@throws  DataAccessException , NoDataFoundException
	**/
	public Vector<DataDescriptorVO> readList( SiteVO siteVO )
		throws DataAccessException, NoDataFoundException
	{
		String sql;
		sql = "SELECT d.dd_id, d.loc_id, ds.dd_ds, d.dd_nu, d.stat_cd, "
			+ "d.parm_cd, d.dd_official_fg, d.alt_rnd_tx, d.dv_tbl_opt_tx, "
			+ "d.accs_cd, d.dd_cn, d.dd_cr, d.dd_mn, d.dd_md "
			+ "FROM (" + tableName + " d LEFT JOIN " + dsTableName + " ds "
			+ "ON ds.dd_id = d.dd_id), "
			+ siteTableName + " s,  "
			+ locTableName + " l "
			+ "WHERE s.agency_cd = \'" + escape(siteVO.getAgencyCode()) + "\' AND "
			+ "      s.site_no = \'" + escape(siteVO.getSiteNumber()) + "\' AND "
			+ "      l.site_id = s.site_id AND "
			+ "      d.loc_id = l.loc_id "
			+ "ORDER BY d.dd_nu";
	    
		return readListSql(sql, siteVO, "DataDescriptor.readList1",
			"for agency_cd = " + siteVO.getAgencyCode()
			+ " site_nu = " + siteVO.getSiteNumber());	        
	}


	/** 
		Retrieves the DataDescriptors of a site for a parameter code,
		ordered by DD number. A blank parameter code selects all
		parameters.

		@param siteVO  SiteVO
		@param parameterCode  Code
		@return  returns Vector &lt;DataDescriptorVO&gt;
		@throws  DataAccessException, NoDataFoundException
	**/
	public Vector<DataDescriptorVO> readList(SiteVO siteVO, 
		String parameterCode)
		throws DataAccessException, NoDataFoundException
	{	        
		String sql = "SELECT d.dd_id, d.loc_id, ds.dd_ds, d.dd_nu, d.stat_cd, "
			+ "d.parm_cd, d.dd_official_fg, d.alt_rnd_tx, d.dv_tbl_opt_tx, "
			+ "d.accs_cd, d.dd_cn, d.dd_cr, d.dd_mn, d.dd_md "
			+ "FROM (" + tableName + " d LEFT JOIN " + dsTableName + " ds "
			+ "ON ds.dd_id = d.dd_id), "
			+ siteTableName + " s,  "
			+ locTableName + " l "
			+ "WHERE s.agency_cd = \'"+escape(siteVO.getAgencyCode())+"\' AND "
			+ "      s.site_no = \'"+escape(siteVO.getSiteNumber())+"\' AND "
			+ "l.site_id = s.site_id AND "
			+ "d.loc_id = l.loc_id "; // No AND above.
		// Only an empty string or spaces count as blank; tabs do not. A null parameterCode throws
		// NullPointerException here.
		if (!parameterCode.matches(" *"))
			sql = sql + "AND d.parm_cd = \'"+escape(parameterCode)+"\'";
		       
		// ORDER BY is appended after the optional filter so it stays the last clause.
		return readListSql(sql + " ORDER BY d.dd_nu", siteVO,
			"DataDescriptor.readList2",
			"for agency_cd = " + siteVO.getAgencyCode()
			+ " site_nu = " + siteVO.getSiteNumber() + " parameter code = "
			+ parameterCode);	        
	}
	
	
	/** 
		Retrieves the discharge DataDescriptors (parameter codes 00060
		and 00054) of a site, official DDs first, then ordered by DD
		number.

		@param siteVO  SiteVO of {agency_cd+site_no}
		@return  returns Vector &lt;DataDescriptorVO&gt;
		@throws  DataAccessException, NoDataFoundException
	**/
	public Vector<DataDescriptorVO> readQList( SiteVO siteVO ) 
		throws DataAccessException, NoDataFoundException
	{
		String sql = "SELECT d.dd_id, d.loc_id, ds.dd_ds, d.dd_nu, d.stat_cd, "
			+ "d.parm_cd, d.dd_official_fg, d.alt_rnd_tx, d.dv_tbl_opt_tx, "
			+ "d.accs_cd, d.dd_cn, d.dd_cr, d.dd_mn, d.dd_md "
			+ "FROM (" + tableName + " d LEFT JOIN " + dsTableName + " ds "
			+ "ON ds.dd_id = d.dd_id), "
			+ siteTableName + " s,  "
			+ locTableName + " l "
			+ "WHERE s.agency_cd = \'" + escape(siteVO.getAgencyCode()) + "\' AND "
			+ "      s.site_no = \'" + escape(siteVO.getSiteNumber()) + "\' AND "
			+ "      l.site_id = s.site_id AND "
			+ "      d.loc_id = l.loc_id AND "
			+ " (d.parm_cd = '00060' OR d.parm_cd = '00054') "
			+ "ORDER BY d.dd_official_fg desc, d.dd_nu";
		 
		return readListSql(sql, siteVO, "DataDescriptor.readQList",
			"not found for agency_cd = " + siteVO.getAgencyCode()
			+ " site_nu = " + siteVO.getSiteNumber()
			+ " discharge parameters");	        		

	}


	/** 
		Retrieves the DataDescriptor with the passed dd_id.

		@param ddId  DD id
		@return  DataDescriptorVO of the DD
		@throws  DataAccessException, NoDataFoundException
	**/
	public DataDescriptorVO read( int ddId )
		throws DataAccessException, NoDataFoundException
	{
		// The location is read first, so an unknown dd_id fails with NoDataFoundException before
		// the DD query runs.
		LocationVO locationVO = readLocationVO(ddId);
		
		String sql = "SELECT d.dd_id, d.loc_id, ds.dd_ds, d.dd_nu, d.stat_cd, "
			+ "d.parm_cd, d.dd_official_fg, d.alt_rnd_tx, d.dv_tbl_opt_tx, "
			+ "d.accs_cd, d.dd_cn, d.dd_cr, d.dd_mn, d.dd_md "
			+ "FROM (" + tableName + " d LEFT JOIN " + dsTableName + " ds "
			+ "ON ds.dd_id = d.dd_id), " + locTableName + " l "
			+ "WHERE d.dd_id = " + ddId + " AND l.loc_id = d.loc_id";
		
		// readSQL gets a one-element location list, so the DD row must belong to this exact
		// location.
		return readSQL( sql,  locationVO, "DataDescriptorDAO.read1",
				"for dd_id = " + ddId );
	}

	/**
	 * Retrieves DataDescriptorVO. 
	 * @param agencyCode agency code
	 * @param siteNumber site number
	 * @param ddNumber DD number
	 * @returns DataDescriptorVO containing requested data
	 * @exception NoDataFoundException, DataAccessException
	 */
	public DataDescriptorVO read(String agencyCode, String siteNumber, 
		String ddNumber)
		throws DataAccessException, NoDataFoundException
	{
		// This also validates ddNumber: a non-numeric number fails here, before either query.
		LocationVO locationVO = readLocationVO(agencyCode, siteNumber, 
			ddNumber);
		
		String sql = "SELECT d.dd_id, d.loc_id, ds.dd_ds, d.dd_nu, d.stat_cd, "
			+ "d.parm_cd, d.dd_official_fg, d.alt_rnd_tx, d.dv_tbl_opt_tx, "
			+ "d.accs_cd, d.dd_cn, d.dd_cr, d.dd_mn, d.dd_md "
			+ "FROM (" + tableName + " d LEFT JOIN " + dsTableName + " ds "
			+ "ON ds.dd_id = d.dd_id), "
			+ locTableName + " l, "
			+ siteTableName + " s "
			+ "WHERE s.agency_cd = \'" + escape(agencyCode) + "\' AND "
			+ "s.site_no = \'" + escape(siteNumber) + "\' AND "
			+ "l.site_id=s.site_id "
			+ "AND d.loc_id=l.loc_id "
			+ "AND d.dd_nu = " + ddNumberValue(ddNumber);

		return readSQL(sql,  locationVO, "DataDescriptorDAO.read2",
				"for agency_cd = " + agencyCode 
				+ " site_nu = " + siteNumber + " DD number = " + ddNumber);
	}

	/**
	 * Handles DD result sets for multiple DAO methods. 
	 * @param resultSet ResultSet
	 * @param locationList Vector &lt;LocationVO&gt;
	 * @param ddVO DataDescriptorVO
	 * @exception DataAccessException, SQLException
	 */
	private void handleDDResultSet(ResultSet resultSet, 
			Vector<LocationVO> locationList, DataDescriptorVO ddVO)
		throws DataAccessException, SQLException
	{		
		// d.dd_id, d.loc_id, ds.dd_ds, d.dd_nu, d.stat_cd, d.parm_cd, 
		// d.dd_official_fg, d.alt_rnd_tx, d.dv_tbl_opt_tx, d.accs_cd, 
		// d.dd_cn, d.dd_cr, d.dd_mn, d.dd_md

		ddVO.setDDId(resultSet.getInt(1));
		// Each DD row must match a location from the supplied list. If none matches, the whole
		// read fails.
		int locId = resultSet.getInt(2);

		// Find the location in the list.
		boolean found_location = false;
		for (int i = 0; i < locationList.size(); i++) 
		{					
			LocationVO lv = locationList.elementAt(i);
			if(locId == lv.getLocationId())
			{									
				ddVO.setLocationVO( lv );
				found_location = true;
				break;
			}
		}
		if ( !found_location ) {
			throw new DataAccessException("DD Location not found in "
				+ "supplied list" );
		}

		// The description is optional.
		String optionalText = resultSet.getString(3);
		// wasNull reports on the last column read, so it must come directly after getString(3).
		if ( resultSet.wasNull() )
			ddVO.setOptionalText(" ");
		else
			ddVO.setOptionalText( optionalText );
		
		ddVO.setDDNumber(resultSet.getString(4));
		ddVO.setStatisticCode( resultSet.getString(5));
		ddVO.setParameterCode( resultSet.getString(6));
		ddVO.setDDOfficial( getBooleanFromString(resultSet.getString(7)));
		ddVO.setAlternateRounding( resultSet.getString(8));
		ddVO.setDvTableOptions( resultSet.getString(9));
		ddVO.setAccessCode(resultSet.getShort(10));
		// d.dd_cn, d.dd_cr, d.dd_mn, d.dd_md
		ddVO.setCreateUser( resultSet.getString(11) );
		// dd_cr and dd_md must be non-null. A null timestamp throws NullPointerException here.
		ddVO.setCreateDateTime( resultSet.getTimestamp(12).getTime());
		ddVO.setModifyUser( resultSet.getString(13) );
		ddVO.setModifyDateTime( resultSet.getTimestamp(14).getTime());
		
		// Set the VO states.
		ddVO.setHasDataChanged( false );
		ddVO.setHasData( true );
		// State flags are set last, so a VO counts as read from the database only after every
		// field is filled.
		ddVO.setUpdate();
	}


	/**
	 * Retrieves the parameter VO for the passed DD.
	 * @param ddVO DataDescriptorVO
	 * @exception DataAccessException
	 */
	private void getParameter(DataDescriptorVO ddVO)
		throws DataAccessException
	{
		// Retrieves the parameterVO 		
		try {
			// getParameterCode is filled by handleDDResultSet, so this must run after the row is
			// read. A code that ParameterDAO does not find becomes a DataAccessException after a
			// rollback.
			ddVO.setParameterVO( 
				ParameterDAO.instance().read(ddVO.getParameterCode()));
			ParameterDAO.commit();
		} catch (NoDataFoundException nde) {
			rollback();
			throw new DataAccessException("DD has an invalid parameter "
				+ "code: " + ddVO.getParameterCode());
		}
	}


	/** 
	 * Builds a DD label
	 * <br> 
	 * <code> ddLabel = parmShortName optionalText (unitName) </code>
	 * @param ddVO  DataDescriptorVO
	 * @return String DD label
	**/
	private String buildDDLabel( DataDescriptorVO ddVO )
	{
		// DD Label
		// ddLabel = parmShortName optionalText, (unitName)
		StringBuffer ddLabel = new StringBuffer(
			ddVO.getParameterVO().getShortName().trim());
		
		// At location number 0 add the optional text
		if ( ddVO.getLocationNumber() == 0 ) {								
			// At location number 0 the optional text is the qualifier; at any other location the
			// location name takes its place. Null or blank values add nothing.
			if ( ddVO.getOptionalText() != null && 
				!ddVO.getOptionalText().matches(" *") )
			{
				ddLabel.append(" " + ddVO.getOptionalText().trim());
			}
		} else {
			// Add the Location Name
			if ( ddVO.getLocationName() != null && 
				!ddVO.getLocationName().matches(" *") )
			{										
				ddLabel.append(" "+ddVO.getLocationName().trim());						
			}
		}
		
		// Add the units
		if ( !ddVO.getParameterVO().getUnitsName().trim().equals("None") )
			ddLabel.append(" ("+ddVO.getParameterVO().getUnitsName().trim()+")");
			
		// Example: short name "Discharge", location 0, optional text "Main channel", units "ft3/s"
		// gives "Discharge Main channel (ft3/s)". Units "None" add no parenthesis.
		return ddLabel.toString();
	}


	/** 
		Executes sql to retrieve DD information and populates the
		DD with parameter and units information.

		<br>LOCATION HANDLING
		@param sql, SiteVO, Method and criteria strings
		@return Vector &lt;DataDescriptorVO&gt; DataDescriptors with Location, and Parameter objects
		@throws DataAccessException
		@throws  NoDataFoundException
	**/
	private Vector<DataDescriptorVO> readListSql(String sql, SiteVO siteVO,
		String methodName, String criteria)
		throws DataAccessException, NoDataFoundException
	{
		// LOCATION HANDLING
		Vector locationList = locationDAO.readList(siteVO);	
		// Locations are read once, before the retry loop, and every DD row is matched against this
		// list.
		Vector ddList = new Vector();
		Logger.instance().log(0, methodName+" sql = " + sql);
		int tries = 1;
		int w = 0;
		int nr = 0;
		// The loop ends only when the query completes or processSQLException throws. nr counts the
		// failed tries passed to it.
		while ( tries == 1 ) {
			w = 0;
			// The list and row count are reset on every try, so a partial earlier try leaves no
			// duplicates.
			ddList.clear();
			Statement stmt = null;
			try
			{
				stmt = 
					NWISDataBase.instance().connection.createStatement();
				ResultSet rs = stmt.executeQuery(sql);
				
				while ( rs.next() ) {				
					w++;
					DataDescriptorVO ddVO = new DataDescriptorVO();
					handleDDResultSet(rs, locationList, ddVO);
					ddList.addElement(ddVO);	
				}
				stmt.close();
				commit();
				tries = 0; // Completed.
			} catch (SQLException ex) {
				DAOObject.processSQLException(ex, nr++, methodName);
			} finally {
				closeQuietly(stmt);
			}
		}
		if (w==0)
			throw new NoDataFoundException(methodName+" - Data not found "
				+ criteria);

		// Get the parameters.	
		for ( int i=0; i<ddList.size(); i++ ) {
			// Parameters are fetched only after the DD query has committed, one ParameterDAO read
			// per DD. The label depends on the parameter, so it is built after it.
			DataDescriptorVO ddVO = (DataDescriptorVO)ddList.elementAt(i);
			// Retrieves the parameterVO 		
			getParameter(ddVO);
			// Add the DD label.
			ddVO.setDDLabel(buildDDLabel(ddVO));
			ddList.setElementAt(ddVO, i);
		}		
		return ddList;		     
	}

	/** 
		Executes sql to retrieve DD information and populates the
		DD with parameter and units information.

		<br>LOCATION HANDLING
		@param sql, LocationVO, Method and criteria strings
		@return DataDescriptorVO DataDescriptor with Location, and Parameter objects
		@throws DataAccessException
		@throws  NoDataFoundException
	**/
	private DataDescriptorVO readSQL(String sql, LocationVO locationVO,
		String methodName, String criteria)
		throws DataAccessException, NoDataFoundException
	{
		int tries = 1;
		int w = 0;
		int nr = 0;
		DataDescriptorVO ddVO = new DataDescriptorVO();		
		Logger.instance().log(0, methodName+" sql = " + sql);		
		
		// LOCATION HANDLING
		Vector locationList = new Vector(1);
		// A single-location list lets handleDDResultSet be shared with the list reads.
		locationList.add(locationVO);	
		
		// Retrieve the DD
		while ( tries == 1 ) {
			w = 0;
			// A fresh VO on each try keeps no fields from a failed attempt.
			ddVO = new DataDescriptorVO();		
			Statement stmt = null;
			try
			{
				stmt = 
					NWISDataBase.instance().connection.createStatement();
				ResultSet rs = stmt.executeQuery(sql);
				
				while ( rs.next() ) {
					w++;
					// Every row overwrites the same VO. Extra rows are rejected below, so only a
					// single match is returned.
					handleDDResultSet( rs, locationList, ddVO );
				}
				stmt.close();
				commit();
				tries = 0; // Completed.
			} catch (SQLException ex) {
				DAOObject.processSQLException(ex, nr++, methodName);
			} finally {
				closeQuietly(stmt);
			}
		}
		if (w==0)
			throw new NoDataFoundException(methodName + " - Data "
				+ "not found " + criteria);
		// More than one row means the criteria did not identify a single DD.
		if (w>1)
			throw new DataAccessException(methodName + " - More then "
				+ "one DD found " + criteria);
			
		// Retrieves the parameterVO 		
		getParameter(ddVO);	
		// Add the DD label.
		ddVO.setDDLabel(buildDDLabel(ddVO));
		return ddVO;		     
	}

	/**
	 * Gets a LocationVO for the passed dd_id.
	 * @param ddId
	 * @return LocationVO
	 * @exception NoDataFoundException, DataAccessException
	 */
	private LocationVO readLocationVO(int ddId)
		throws NoDataFoundException, DataAccessException
	{	
		String sql = "SELECT loc_id FROM " + tableName 
			+ " WHERE dd_id = " + ddId;
		
		return readLocationVOSQL(sql, "DataDescriptorDAO.readLocationVO",
				"for DD id " + ddId);		
	}

	/**
	 * Gets a LocationVO for the passed site and DD number.
	 * @param agencyCode, site number, DD number
	 * @return LocationVO
	 * @exception NoDataFoundException, DataAccessException
	 */
	private LocationVO readLocationVO(String agencyCode, String siteNumber, 
		String ddNumber)
		throws NoDataFoundException, DataAccessException
	{			
		String sql = "SELECT l.loc_id "	+ "FROM "
			+ siteTableName + " s, " 
			+ locTableName + " l, " 
			+ tableName + " d "
			+ " WHERE s.agency_cd = '" + escape(agencyCode) + "' AND "
			+ "s.site_no = '" + escape(siteNumber) + "' AND "
			+ "l.site_id=s.site_id and d.loc_id=l.loc_id "
			+ "AND d.dd_nu = " + ddNumberValue(ddNumber);

		return readLocationVOSQL(sql, "DataDescriptorDAO.readLocationVO",
				"for site " + agencyCode+siteNumber + ", dd " + ddNumber);		
	}
	

	/**
	 * Executes a LocationVO sql.
	 * @param sql, method name, and criteria statements
	 * @return LocationVO
	 * @exception NoDataFoundException, DataAccessException
	 */
	private LocationVO readLocationVOSQL(String sql, String methodName,
		String criteria)
		throws DataAccessException, NoDataFoundException
	{
		// This starting value is never returned: with no rows the method throws before reading
		// locId.
		int locId = NWISConstants.NULL_INT_VALUE;
	
		int tries = 1;
		int w = 0;
		int nr = 0;		
		Logger.instance().log(0, methodName+" sql = " + sql);		
		
		// Find the location
		while ( tries == 1 ) {
			w = 0;
			Statement stmt = null;
			try
			{
				stmt = 
					NWISDataBase.instance().connection.createStatement();
				ResultSet rs = stmt.executeQuery(sql);				
				while ( rs.next() ) {
					// With several rows the last loc_id wins, but that case is rejected below.
					locId = rs.getInt(1);
					w++;
				}
				stmt.close();
				commit();
				tries = 0; // Completed.
			} catch (SQLException ex) {
				DAOObject.processSQLException(ex, nr++, methodName);
			} finally {
				closeQuietly(stmt);
			}
		}
		if (w==0)
			throw new NoDataFoundException("DataDescriptorDAO.readLocationVO"
				+ " - Data not found " + criteria);
		if (w>1)
			throw new DataAccessException("DataDescriptorDAO.readLocationVO"
				+ " - More then one site found "	+ criteria);			
		
		// The location is read by id through locationDAO, outside this method's transaction
		// handling.
		return locationDAO.read(locId);
	}


}
