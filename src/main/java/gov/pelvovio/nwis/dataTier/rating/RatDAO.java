package gov.pelvovio.nwis.dataTier.rating;

import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.connection.SurrogateKey;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

/**
* Rating DAO Class
*
* This class handles the persistence I/O of the Rating object.
*/
public class RatDAO extends DAOObject	{
	DataDescriptorDAO dataDescriptorDAO;

	public RatDAO()
		throws DataAccessException	{
		super( "rat_##" );
		new DataDescriptorDAO();
	}

	/**
	* Read the ratings for the given ddd
	*
	* @param ddVO contains the ddd
	* @param ratCode the rating code
	*
	* @return list of the matching ratings
	*/
	public Vector<RatVO> readList(
		DataDescriptorVO ddVO, String ratCode )
		throws DataAccessException,
		NoDataFoundException, DataValidationException	{

		String sql = "";
		int rowCount;
		Vector<RatVO> vec = new Vector<RatVO>();

		// set up the SQL
		sql = "SELECT rat_id, rat_no, rat_cd, transport_cd," +
				" data_aging_cd FROM " + tableName + " " +
				"WHERE dd_id = " + ddVO.getDDId();
		// An empty or all-space ratCode means no rat_cd filter. This test and the one before
		// binding must agree, or the number of placeholders won't match the number of bound
		// values.
		if( !ratCode.matches(" *")) {
			sql = sql + " AND rat_cd = ?";
		}
		sql = sql + " ORDER BY rat_cd,rat_no desc";
		Logger.instance().log(0,"RatDAO.readList sql = " + sql);

		int attempt = 0;
		boolean done = false;
		RatVO ratVO;
		rowCount = 0;
		while(!done)	{
			rowCount = 0;
			// The list and count are reset on each attempt, so a failed attempt leaves no partial
			// rows behind.
			vec.clear();
			PreparedStatement stmt = null;
			try	{
				// Execute SQL
				stmt = NWISDataBase.instance().connection.prepareStatement( sql );
				if( !ratCode.matches(" *")) {
					stmt.setString( 1, ratCode );
				}
				ResultSet rs = stmt.executeQuery();

				// Process the resultset
				while( rs.next() )	{
					rowCount++;

					ratVO = new RatVO();
					ratVO.setDataDescriptorVO( ddVO );
					ratVO.setRatId( rs.getInt( 1 ) );
					// rat_no is stored right-justified to width 4, so it is trimmed when read
					// back.
					ratVO.setRatNo(rs.getString( 2 ).trim());
					ratVO.setRatCd( rs.getString( 3 ) );
					ratVO.setTransportCd( rs.getString( 4 ) );
					ratVO.setDataAgingCd( rs.getString( 5 ) );
					ratVO.setHasDataChanged(false);
					ratVO.setHasData(true);
					ratVO.setUpdate();
					vec.addElement( ratVO );
				}
				stmt.close();
				commit();
				done = true;
			} catch( SQLException se )	{
				processSQLException( se, attempt++, "RatDAO.readList" );
			} finally	{
				closeQuietly( stmt );
			}
		}  // end of while

		Logger.instance().log(2, "RatDAO.readList (dd_id = " + ddVO.getDDId()
			+ ", rat_cd = " + ratCode + ") retrieved!");

		if( rowCount < 1 )	{
			throw new NoDataFoundException( "RatDAO.read - Data not found for "
				+ tableName + ", DD_id = " + ddVO.getDDId()  );
		}

		// If active - is active
		for(int i=0; i<vec.size(); i++) {
			ratVO = vec.elementAt(i);
			ratVO.setActive( isActive(ratVO) );
		}
		return vec;
	}

	/**
	* Read the rating with the given id
	*
	* @param ratId the rating id
	*
	* @return RatVO
	* @throws DataAccessException if a SQLException is thrown
	*	or a NoDataFoundException if no data is returned
	*/
	public RatVO read(int ratId)
		throws DataAccessException, NoDataFoundException	{

		// Looking up dd_id first makes an unknown ratId fail with NoDataFoundException before the
		// rating query runs.
		DataDescriptorVO ddVO = readDataDescriptorVO(ratId);
		String sql = "SELECT rat_id, rat_no, rat_cd, transport_cd, " 
			+ "sensor_type_id, data_aging_cd, curve_id, rat_cm_id, "
			+ "rat_cn, rat_cr, rat_mn, rat_md "
			+ "FROM " + tableName + " WHERE rat_id = " + ratId;
		return readSQL(sql, ddVO, "RatDAO.read1", "for rat_id = " + ratId);
	}

	/** 
	* Read the rating for the given data descriptor, ratCd and ratNo;
	* transCd is only used for MEAS ratings
	* @param ddVO the data descriptor
	* @param ratCd the rating code
	* @param ratNo the rating number
	* @param transCd the transport code
	* @return RatVO
	*/
	public RatVO read(DataDescriptorVO ddVO, 
		String ratCd, String ratNo, String transCd)
		throws DataAccessException, NoDataFoundException	{

		String sql = "";
		String paddedRatNo = "";
		try	{
			sql = "SELECT rat_id, rat_no, rat_cd, transport_cd, " 
				+ "sensor_type_id, data_aging_cd, curve_id, rat_cm_id, "
				+ "rat_cn, rat_cr, rat_mn, rat_md "
				+ "FROM " + tableName + " WHERE dd_id = " + ddVO.getDDId()
				+ " AND rat_cd = ?" 
				+ " AND rat_no = ?";
			// Padding to width 4 matches the form that insert and update write into rat_no.
			paddedRatNo = DAOObject.getRightJustifiedString(ratNo, 4);

		} catch (SQLException e)	{
			throw new DataAccessException("RatDAO.read1 - SQL error: "
				+ e.getMessage() + " " + e.getSQLState() + " " + e.getErrorCode());
		}
		String[] args;
		// transport_cd is filtered only for MEAS. The args must stay in the same order as the
		// placeholders.
		if(ratCd.equals("MEAS"))	{
			sql += " AND transport_cd = ?";
			args = new String[] { ratCd, paddedRatNo, transCd };
		} else	{
			args = new String[] { ratCd, paddedRatNo };
		}

		return readSQL( sql, ddVO, "RatDAO.read1",
			"for dd_id = " + ddVO.getDDId()+ ", RatCd = \"" + ratCd 
			+ "\", RatNo = \"" + ratNo + "\", TransportCd = \"" + transCd, args);
	}

	private void handleResultSet(ResultSet rs, DataDescriptorVO ddVO, RatVO ratVO)
		throws SQLException	{
		ratVO.setDataDescriptorVO( ddVO );
		ratVO.setRatId(rs.getInt(1));
		try	{
			ratVO.setRatNo(rs.getString(2).trim());
		}
		catch (DataValidationException dve)	{
			// Wrapping the validation failure as an SQLException sends it to readSQL's catch, so
			// processSQLException handles it like any other SQL failure of that read.
			throw new SQLException(dve.getMessage());
		}
		ratVO.setRatCd(rs.getString(3));
		ratVO.setTransportCd(rs.getString(4));
		ratVO.setSensorId(getIntWithNull(rs,5));
		ratVO.setDataAgingCd(rs.getString(6));
		ratVO.setCurveId(rs.getInt(7));
		ratVO.setCommentId(getIntWithNull(rs,8));
		ratVO.setCreateUser(rs.getString(9));
		ratVO.setCreateDateTime(getDateTimeInMillis(rs,10));
		ratVO.setModifyUser(rs.getString(11));
		ratVO.setModifyDateTime(getDateTimeInMillis(rs,12));
	}

	/**
	* Check whether a rating exists for the given data descriptor and rating code
	*
	* @param ddId the data descriptor id
	* @param transCd the transport code (not used)
	* @param ratCd the rating code
	* @return boolean True if a record exists, false if it does not
	*/
	public boolean findRatNo( int ddId, String transCd, String ratCd )
		throws DataAccessException	{

		// Get the data if it exists
		PreparedStatement stmt = null;
		try	{
			// Setup the sql
			int rowCount = 0;
			// Only dd_id and rat_cd are tested; transCd plays no part.
			String sql = "SELECT rat_id FROM " + tableName + " " +
					"WHERE dd_id = " + ddId + " AND " +
					" rat_cd = ? ";

			// Execute statement
			stmt = NWISDataBase.instance().connection.prepareStatement( sql );
			stmt.setString( 1, ratCd );
			ResultSet rs = stmt.executeQuery();

			// Process the resultset
			while( rs.next() )	{
				rowCount++;
				rs.getInt( 1 );
			}
			stmt.close();
			commit();

			if( rowCount == 0 ) return false;
			else return true;
		} catch( SQLException se )	{
			// Unlike the reads, a failure here rolls back and throws at once, with no retry.
			rollback();
			throw new DataAccessException( "RatDAO.findRatNo - SQL error: " +
				se.getMessage() + " " + se.getSQLState() + " " + se.getErrorCode() );
		} finally	{
			closeQuietly( stmt );
		}
	}

	/**
	* Save method for the RatVO.
	*
	* @throws DataAccessException if database error occurs
	*/
	public void save(RatVO ratVO)
		throws DataAccessException	{

		// Only one action runs per call, with insert taking precedence. A rat_id is drawn from
		// SurrogateKey before insert is called, even when insert then returns early because the
		// rating has no data.
		if( ratVO.getInsert() )	{
			ratVO.setRatId( SurrogateKey.instance().getNextSurrogateKey("rat_id"));
			insert( ratVO );
		}
		else if ( ratVO.getUpdate() )	{
			update( ratVO );
		}
		else if ( ratVO.getDelete() )	{
			delete( ratVO );
		}
	}

	/**
	* Insert method for RatingVO
	* @param ratVO rating which needs to be inserted
	* @throws DataAccessException if database error occurs
	*/
	private void insert( RatVO ratVO )
		throws DataAccessException	{

		PreparedStatement ps = null;
		long now;
		String eMessage = "RatDAO.insert (" + ratVO.getKeyString() + ")";

		// no data just do nothing
		if( !ratVO.getHasData() ) return;

		// Setup the sql
		String sql = "INSERT INTO " + tableName + " ("
			+ "rat_id, "
			+ "dd_id, "
			+ "rat_no, "
			+ "rat_cd, "
			+ "transport_cd, "
			+ "sensor_type_id, "
			+ "data_aging_cd, "
			+ "curve_id, "
			+ "rat_cm_id, "
			+ "rat_cn, "
			+ "rat_cr, "
			+ "rat_mn, "
			+ "rat_md) "
			+ "VALUES ("
			+ "?,?,?,?,?,?,?,?,?,?,?,?,?" + ")";

		int attempt = 1;
		// Repeat while executePreparedStatement asks for a retry
		do	{
			// ps is prepared and bound again on every pass of the retry loop.
			int ndx = 1;
			try	{
				ps = NWISDataBase.instance().connection.prepareStatement( sql );
				ps.setInt(ndx++,ratVO.getRatId());
				ps.setInt(ndx++,ratVO.getDDId());
				ps.setString(ndx++, getRightJustifiedString(ratVO.getRatNo(), 4));
				ps.setString(ndx++,ratVO.getRatCd());
				ps.setString(ndx++,ratVO.getTransportCd());
				setIntWithNull(ps,ndx++,ratVO.getSensorId());
				ps.setString(ndx++,ratVO.getDataAgingCd());
				ps.setInt(ndx++,ratVO.getCurveId());
				setIntWithNull(ps,ndx++,ratVO.getCommentId());
				// now is read again on each pass, so the stored times come from the last attempt.
				// The same value fills the create and modify columns and is copied back onto
				// ratVO.
				now = System.currentTimeMillis();
				ps.setString(ndx++,NWISDataBase.instance().getUserId());
				ps.setTimestamp(ndx++,new Timestamp(now));
				ps.setString(ndx++,NWISDataBase.instance().getUserId());
				ps.setTimestamp(ndx++,new Timestamp(now));
			} 
			catch(SQLException se)	{
				rollback();
				throw new DataAccessException(eMessage 
					+ " SQL prep error: " + se.getMessage()
					+ " " + se.getSQLState() + " " + se.getErrorCode());
			}
		} while( executePreparedStatement(ps, eMessage, attempt++) );
		ratVO.setCreateDateTime(now);
		ratVO.setModifyDateTime(now);

		// Log, reset stale, change, and update flag
		ratVO.setHasDataChanged( false );
		ratVO.setHasData( true );
		// After an insert the rating is flagged for update, so the next save updates this row
		// instead of inserting it again.
		ratVO.setUpdate();
		Logger.instance().log(2, eMessage + " inserted!");
	}

	/**
	* Update method for RatingVO
	*
	* @throws DataAccessException if database error occurs
	*/
	private void update( RatVO ratVO )
		throws DataAccessException	{

		PreparedStatement ps = null;
		String eMessage = "RatDAO.update (" + ratVO.getKeyString() + ")";

		// didn't change just do nothing
		if( !ratVO.getHasDataChanged() ) return;

		// Setup the sql
		String sql = "UPDATE " + tableName + " SET "
			+ "rat_id = ?, "
			+ "dd_id = ?, "
			+ "rat_no = ?, "
			+ "rat_cd = ?, "
			+ "transport_cd = ?, "
			+ "sensor_type_id = ?, "
			+ "data_aging_cd = ?, "
			+ "curve_id = ?, "
			+ "rat_cm_id = ?, "
			+ "rat_mn = ?, "
			+ "rat_md = ? "
			+ "WHERE rat_id = ?";

		// The SET list leaves rat_cn and rat_cr untouched, which keeps the original creator and
		// creation time.
		int attempt = 1;
		long now;

		// Repeat while executePreparedStatement asks for a retry
		do	{
			int ndx = 1;
			try	{
				ps = NWISDataBase.instance().connection.prepareStatement( sql );
				ps.setInt(ndx++,ratVO.getRatId());
				ps.setInt(ndx++,ratVO.getDDId());
				ps.setString(ndx++, getRightJustifiedString(ratVO.getRatNo(), 4));
				ps.setString(ndx++,ratVO.getRatCd());
				ps.setString(ndx++,ratVO.getTransportCd());
				setIntWithNull(ps,ndx++,ratVO.getSensorId());
				ps.setString(ndx++,ratVO.getDataAgingCd());
				ps.setInt(ndx++,ratVO.getCurveId());
				setIntWithNull(ps,ndx++,ratVO.getCommentId());

				now = System.currentTimeMillis();
				ps.setString(ndx++,NWISDataBase.instance().getUserId());
				ps.setTimestamp(ndx++,new Timestamp(now));

				ps.setInt(ndx++,ratVO.getRatId());
			} 
			catch ( SQLException se )	{
				rollback();
				throw new DataAccessException(eMessage 
					+ " SQL prep error: " + se.getMessage() + " " + se.getSQLState() + " " +
					se.getErrorCode());
			}
		} while( executePreparedStatement(ps, eMessage, attempt++) );
		// Log, reset stale, change, and update flag
		ratVO.setModifyDateTime(now);
		ratVO.setHasDataChanged( false );
		ratVO.setHasData( true );
		ratVO.setUpdate();
		Logger.instance().log(2, eMessage + " updated!");
	}

	/**
	* Delete method for RatingVO
	*
	* @throws DataAccessException if database error occurs
	*/
	private void delete( RatVO ratVO )
		throws DataAccessException	{

		PreparedStatement ps = null;
		String eMessage = "RatingDAO.delete (" + ratVO.getKeyString() + ")";

		// Setup the sql
		String sql = "DELETE FROM " + tableName + " "
				+ " WHERE rat_id = ?";

		int attempt = 1;
		// Repeat while executePreparedStatement asks for a retry
		do	{
			int ndx = 1;
			try	{
				ps = NWISDataBase.instance().connection.prepareStatement( sql );
				ps.setInt(ndx++,ratVO.getRatId());
			} 
			catch ( SQLException se )	{
				rollback();
				throw new DataAccessException ( eMessage
					+ " SQL Prep Error: " + se.getMessage() + " " + se.getSQLState() + " "
					+ se.getErrorCode()  );
			}
		} while( executePreparedStatement(ps, eMessage, attempt++) );
		// Log, reset stale, change, and update flag
		ratVO.setHasDataChanged(false);
		ratVO.setHasData(false);
		// After a delete the rating has no data and is flagged for insert. Saving it again draws a
		// new rat_id, but insert adds no row until data is set.
		ratVO.setInsert();
		Logger.instance().log(2, eMessage + " deleted!");
	}

	/** 
	* Check whether the given rating is active now
	* @param ratVO the rating
	* @return boolean True if an active date range exists, false if it does not
	*/
	private boolean isActive(RatVO ratVO)
		throws DataAccessException	{

		boolean isActive = false;
		int numRows = 0;

		// Get the data if it exists
		Statement stmt = null;
		try	{
			// Setup the sql
			String RAT_DATE_TABLE = NWISDataBase.instance().getTableName("RAT_DATE_##");
			// A rating is active if at least one RAT_DATE range covers the current time, with both
			// ends inclusive. 'now' is a literal in the SQL, so the database's clock decides.
			String sql = "Select rat_start_dt FROM " +  
				RAT_DATE_TABLE + " WHERE rat_id = " + ratVO.getRatId() +
				" AND rat_start_dt <= 'now' AND rat_end_dt >= 'now'";

			// Execute statement
			stmt = NWISDataBase.instance().connection.createStatement();
			ResultSet rs = stmt.executeQuery( sql );

			// Process the resultset
			while( rs.next() )	{ 
				numRows++;
			}
			stmt.close();
			commit();
		} catch( SQLException se )	{
			rollback();
			throw new DataAccessException( "RatDAO.read - SQL error: "
				+ se.getMessage() + " " +  se.getSQLState() + " " + se.getErrorCode() );
		} finally	{
			closeQuietly( stmt );
		}

		if( numRows > 0 )	{
			isActive = true;
		}
		return isActive;
	}

	/** 
	* Check whether the rating with the given data descriptor, code and number is active now
	* @param ddId the data descriptor id
	* @param ratCd the rating code
	* @param ratNo the rating number
	* @return boolean True if an active date range exists, false if it does not
	*/
	public boolean isActive(int ddId, String ratCd, String ratNo)
		throws DataAccessException	{

		boolean isActive = false;
		int numRows = 0;
		PreparedStatement stmt = null;

		// Get the data if it exists
		try	{
			// Setup the sql
			String RAT_DATE_TABLE = NWISDataBase.instance().getTableName("RAT_DATE_##");
			// transport_cd is not tested, so a match with any transport code counts.
			String sql = "Select rd.rat_start_dt FROM " 
				+ tableName + " r, " + RAT_DATE_TABLE + " rd"
				+ " WHERE r.dd_id=" + ddId + " AND rd.rat_id=r.rat_id AND r.rat_cd=?"
				+ " AND r.rat_no=?"
				+ " AND rd.rat_start_dt <= 'now' AND rd.rat_end_dt >= 'now'";

			// Execute statement
			stmt = NWISDataBase.instance().connection.prepareStatement( sql );
			stmt.setString( 1, ratCd );
			stmt.setString( 2, DAOObject.getRightJustifiedString(ratNo, 4) );
			ResultSet rs = stmt.executeQuery();

			// Process the resultset
			while( rs.next() )	{
				numRows++;
			}
			stmt.close();
			commit();
		} catch( SQLException se )	{
			rollback();
			throw new DataAccessException( "RatDAO.read - SQL error: " 
				+ se.getMessage() + " " + se.getSQLState() + " " + se.getErrorCode() );
		} finally	{
			closeQuietly( stmt );
		}

		if( numRows > 0 ) {
			isActive = true;
		}
		return isActive;
	}

	/**
	* Actually read the Rating data from the db
	*/
	private RatVO readSQL( String sql, DataDescriptorVO ddVO,
		String eString, String params, String... args )
			throws DataAccessException, NoDataFoundException	{

		// Get the data if it exists
		boolean done = false;
		int attempt = 0;
		int numRows = 0;
		RatVO ratVO =  new RatVO();

		while( !done ) {
			numRows = 0;

			// A fresh object on each attempt keeps fields read during a failed attempt out of the
			// result.
			ratVO =  new RatVO();

			// Execute statement
			PreparedStatement stmt = null;
			try	{
				stmt = NWISDataBase.instance().connection.prepareStatement( sql );
				// Bind the query's string arguments in order
				for( int n = 0; n < args.length; n++ ) {
					stmt.setString( n + 1, args[n] );
				}
				ResultSet rs = stmt.executeQuery();

				// Process the resultset
				while( rs.next() ) {
					numRows++;
					handleResultSet( rs, ddVO, ratVO );
				}
				stmt.close();
				commit();
				done = true;

				// This call sits inside the try, but isActive throws DataAccessException rather
				// than SQLException, so a failure here ends the read instead of retrying it.
				ratVO.setActive( isActive( ratVO ) );

			} catch( SQLException se ) {
				processSQLException( se, attempt++, eString );
			} finally	{
				closeQuietly( stmt );
			}
		} // end of while

		// More than one matching row is also reported as not found; in that case ratVO would hold
		// the values of the last row.
		if( numRows != 1 )	{
			throw new NoDataFoundException( eString + " Data not found " + params );
		}

		// Log, reset stale, change, and update flag
		ratVO.setHasDataChanged( false );
		ratVO.setHasData( true );
		ratVO.setUpdate();
		Logger.instance().log(2, eString 
			+ " (Rating " + params + " retrieved!");

		return ratVO;
	}

	/**
	* Get the DataDescriptor for the given rating id
	* @param ratId rating id
	* @return the data descriptor which this rating belongs to
	*/
	private DataDescriptorVO readDataDescriptorVO( int ratId )
		throws DataAccessException, NoDataFoundException   {

		// Get the data if it exists
		int dataDescId = NWISConstants.NULL_INT_VALUE;
		boolean done = false;
		int attempt = 0;
		int numRows = 0;

		// Setup the sql
		String sql = "SELECT dd_id FROM " + tableName + " WHERE rat_id = " + ratId;
		Logger.instance().log(0,"readDataDescriptorVO sql = " + sql);
		while( !done )	{
			numRows = 0;
			Statement stmt = null;
			try	{
				// Execute statement
				stmt = NWISDataBase.instance().connection.createStatement();
				ResultSet rs = stmt.executeQuery( sql );

				// Process the resultset
				while( rs.next() )	{
					dataDescId = rs.getInt( 1 );
					numRows++;
				}
				stmt.close();
				commit();
				done = true;
			} catch( SQLException se ) {
				processSQLException( se, attempt++, "readDataDescriptorVO" );
			} finally	{
				closeQuietly( stmt );
			}
		} // end of while

		// dataDescId keeps its starting value only when no row was read, and that case throws
		// here, so dd.read never receives it.
		if( numRows == 0 )	{
			throw new NoDataFoundException( "DataDescriptorDAO.readDataDescriptorVO"
				+ " - Data not found for rat_id = " + ratId );
		} else if( numRows > 1 ) {
			// Several ratings sharing one rat_id is treated as an access error, not as missing
			// data.
			throw new DataAccessException( "DataDescriptorDAO.readDataDescriptorVO"
				+ " - More then one site found for rat_id = " + ratId );
		}

        // Create the DataDescriptor obj using the id that was found
        // and get the VO from it.
        DataDescriptor dd = new DataDescriptor();
        dd.read( dataDescId );
		return dd.getDataDescriptorVO();
	}
}
