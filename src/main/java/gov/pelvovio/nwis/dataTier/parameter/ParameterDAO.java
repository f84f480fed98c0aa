package gov.pelvovio.nwis.dataTier.parameter;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeMap;

/*
* ParameterDAO.java
*
* DB Connectivity Class to retrieve a parameter for a
* specified code.
*/

public class ParameterDAO extends DAOObject 
{

	private static ParameterDAO parmDao = null;
	// Cache of parameters read so far; a null entry marks a code known to be missing
	TreeMap<String,ParameterVO> parameterMap;

	public ParameterDAO(	) throws DataAccessException	{
		super("parm");
		parameterMap = new TreeMap<String,ParameterVO>();
	}

	/**
	* Get the instance of this singleton
	*
	* @return the instance of this DAO object.
	* @throws DataAccessException if the DAO object cannot be created.
	*/
	public static ParameterDAO instance()
		throws DataAccessException	{

		if (parmDao == null)	{
			parmDao = new ParameterDAO();
		}
		return parmDao;
	}

	/**
	* Read method for the parameter
	*
	* @param parmCd parameter code
	*
	* @return a copy of the ParameterVO for the code
	* @throws DataAccessException if a SQLException is thrown
	*	or a NoDataFoundException if the parameter is not found
	*/
	public ParameterVO read( String parmCd )
		throws DataAccessException, NoDataFoundException	{

		ParameterVO parmVO;
		// A key that is present with a null value marks a code already found missing, so repeat
		// lookups throw without querying again.
		if(parameterMap.containsKey(parmCd))	{
			parmVO = parameterMap.get(parmCd);
			if(parmVO == null)	{
				throw new NoDataFoundException( "ParameterDAO.read - parameter not found for "
					+ parmCd);
			}
		} else	{
			parmVO = new ParameterVO();
			String sql = "SELECT p.parm_nm,p.parm_unt_tx,p.parm_ds,pa.parm_alias_nm,"
				+ "pm.parm_meth_rnd_tx "
				+ "FROM (PARM p LEFT JOIN PARM_ALIAS pa ON pa.parm_cd=p.parm_cd "
					+ "AND pa.parm_alias_cd='ADAPS'),parm_meth pm  "
				+ "WHERE p.parm_cd=? "
				+ "AND pm.parm_cd=p.parm_cd and pm.meth_cd=' '";

			Logger.instance().log(0,"ParameterDAO.read sql = " + sql);

			boolean done = false;
			int attempt = 0;
			int numRows = 0;
			while( !done ) 	{
				// numRows is reset on each attempt so rows counted before a failure aren't counted
				// twice.
				numRows = 0;
				PreparedStatement stmt = null;
				try	{
					// Execute SQL to retrieve parameter info
					stmt = NWISDataBase.instance().connection.prepareStatement( sql );
					stmt.setString( 1, parmCd );
					ResultSet rs = stmt.executeQuery();

					// If several rows match, the values of the last row are kept.
					while( rs.next() )	{
						numRows++;
						parmVO.setCode( parmCd );
						parmVO.setShortName( rs.getString( 1 ) );
						parmVO.setRoundText( fillRndZerosNoMaxdec(rs.getString( 5 )) );
						parmVO.setUnitsName( rs.getString( 2 ) );
						String alias = rs.getString( 4 );
						// With no ADAPS alias, the long name falls back to parm_ds.
						if( rs.wasNull() )	{
							parmVO.setLongName( rs.getString( 3 ) );
						} else	{
							parmVO.setLongName( alias );
						}
					}

					stmt.close();
					commit();
					done = true;
				} catch( SQLException se )	{
					processSQLException(se, attempt++, "ParameterDAO.read");
				} finally	{
					closeQuietly(stmt);
				}
			}  // end of while

			// Now go get parmHead 
			String[] colNames = new String[7];
			for(int i=0; i<7; i++)	{
				// A position with no PARM_HEAD row keeps this eight-space heading.
				colNames[i] = "        ";
			}
			sql = "SELECT parm_head_nu,parm_head_tx FROM PARM_HEAD WHERE "
				+ "parm_cd=? ORDER BY parm_head_nu";

			Logger.instance().log(0,"ParameterDAO.read parm_head sql = " + sql);

			done = false;
			attempt = 0;
			while( !done ) 	{
				int headRows = 0;
				PreparedStatement stmt = null;
				try	{
					// Execute SQL to retrieve the column headings
					stmt = NWISDataBase.instance().connection.prepareStatement( sql );
					stmt.setString( 1, parmCd );
					ResultSet rs = stmt.executeQuery();

					while( rs.next() )	{
						headRows++;
						int cn = rs.getInt(1);
						// Heading number n goes to index n-1. Numbers outside 1 to 7 are ignored.
						if(cn >= 1 && cn <= 7) 	{
							colNames[cn-1] = rs.getString( 2 );
						}
					}

					stmt.close();
					commit();
					done = true;
				} catch( SQLException se ) {
					processSQLException(se, attempt++, "ParameterDAO.read");
				} finally	{
					closeQuietly(stmt);
				}
			}  // end of while
			parmVO.setColumnName(colNames);

			// The code is cached only after both queries succeed. The heading query runs even for
			// a code that turns out to be missing.
			if( numRows == 0 )	{
				parameterMap.put(parmCd, null);
				throw new NoDataFoundException( "ParameterDAO.read - parameter not found for "
					+ parmCd);
			} else	{
				parameterMap.put(parmCd, parmVO);
			}
			
		}
		// Callers get a copy, so changing the result never alters the cached entry.
		return new ParameterVO(parmVO);
	}

	/**
	 * This replaces every leading zero with the first non-zero character, so "0029" becomes
	 * "2229". An empty or all-zero string comes back unchanged.
	 */
	private static String fillRndZerosNoMaxdec( String nums	)	{
		StringBuffer sb = new StringBuffer(nums);
		int i=0;
		while(i < sb.length()) {
			if(sb.charAt(i) == '0') {
				i++;
				continue;
			}

			for(int j=0; j < i; j++) {
				sb.setCharAt(j, sb.charAt(i));
			}
			break;
		}
		return sb.toString();
	}
}
