/*
 * Provides the base for data-access classes that move NWIS value objects to and from the single
 * JDBC connection held by NWISDataBase. It also supplies the retry, commit and rollback plumbing
 * those classes run statements through. Most helpers are static and bind or read a group of
 * consecutive parameter or column positions starting at a caller-given index, so a composite value
 * such as a measurement with its codes spans two to five columns. The "WithNull" variants map SQL
 * NULL to the sentinel constants in NWISConstants and back, while plain variants either throw on a
 * sentinel or expect a non-null column. Callers prepare a fresh statement per attempt and loop
 * while executePreparedStatement returns true; commit and rollback act on the whole shared
 * connection.
 */
package gov.pelvovio.nwis.dataTier;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.NWISDate;
import gov.pelvovio.nwis.components.dateTime.NWISDateTime;
import gov.pelvovio.nwis.components.dateTime.PartialDateTime;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.components.measurement.IntegerValue;
import gov.pelvovio.nwis.components.measurement.UncertainDoubleValue;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import ilex.util.Logger;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

/**
 * Abstract, though it declares no abstract methods; subclasses inherit tableName and the two
 * instance date readers.
 */
public abstract class DAOObject
{

  /** 
	max number of times to retry a sql call when there is an exception, e.g.
      	for deadlocks AND "no open cursor"
   */
  public final static int SQL_EXCEPTION_NUM_RETRY = 5;
  /**
   * Pause before retrying after a "No open cursor" error in processSQLException;
   * DEADLOCK_SLEEP_MILLIS is the pause used after a deadlock in every retry path here.
   */
  public final static int NO_OPEN_CURSOR_SLEEP_MILLIS = 500;
  public final static int DEADLOCK_SLEEP_MILLIS = 1000;

  /** consntants for executePreparedStatement() indicating if the caller
   *	is willing to ignore the RowCount field in an ExecuteUpdate() call
   *	if this is set to IGNORE_ROWCOUNT, then a RowCount of 0 scenario will
   *	NOT cause the method to raise an exception
   */
  public final static boolean IGNORE_ROWCOUNT = true;
  /**
   * Default passed by the three-argument executePreparedStatement, so a statement that touches no
   * row is treated as a failure.
   */
  public final static boolean NO_IGNORE_ROWCOUNT = false;

  /**
   * Physical table name resolved once at construction; it stays null when the no-argument
   * constructor is used.
   */
  protected String tableName;

  public DAOObject(String tablePropertyName) throws DataAccessException
  {
  	// Resolves the table name under the given property key through the NWISDataBase singleton; a
  	// DataAccessException from the lookup propagates out of the constructor.
  	tableName = NWISDataBase.instance().getTableName(tablePropertyName);
  }

  public DAOObject()
  {

  }

  /* executes raw sql ... SHOULD BE USED CAREFULLY!!! */
  public static void executeSqlStatement(String sql) throws DataAccessException
  {
	// Prefix used in error messages raised by the retry helper.
	String daoMethodName = "DAOObject.executeSqlStatement";

	// Starts at 1 and grows after each pass. With SQL_EXCEPTION_NUM_RETRY at 5, tries 1 to 4 that
	// deadlock return true and loop, and a deadlock on try 5 is thrown, so there are at most five
	// attempts.
	int numTries = 1;
	PreparedStatement pstmt;
	do
  	{
  		// A new statement is prepared on every pass because executePreparedStatement closes the
  		// one it is given on every outcome.
  		try{ pstmt = NWISDataBase.instance().connection.prepareStatement(sql); }
  		catch (SQLException ex)
  		{
  	       		throw new DataAccessException(daoMethodName + " SQL prep error: " + ex.getMessage() + " " 
				+ ex.getSQLState() + " " + ex.getErrorCode());
  		}

  	} while (DAOObject.executePreparedStatement(pstmt, daoMethodName, numTries++));
  }

  /* calls .commit() on the NWISDataBase connection object */
  public static void commit() throws DataAccessException
  {
  	// Commits all work pending on the shared connection, including statements run by other DAOs
  	// since the last commit or rollback.
  	try{ NWISDataBase.instance().connection.commit(); }
  	catch (SQLException ex)
  	{
  	       	throw new DataAccessException("Commit, SQL Error: " + ex.getMessage() + " " + 
                               ex.getSQLState() + " " + ex.getErrorCode());
  	}
 
	// Logged at level 2 only after a successful commit; a failure throws before reaching this
	// line.
	Logger.instance().log(2, "DAO.commit executed!");
  }

  /* closes a statement, and with it any open result set, ignoring errors */
  public static void closeQuietly(Statement statement)
  {
  	// A null statement is ignored, so callers can pass one whose preparation never happened.
  	if (statement == null)
  		return;
  	try { statement.close(); }
  	catch (SQLException ignored) { }
  }

  /* and, calls .rollback() on the NWISDataBase connection object */
  public static void rollback() throws DataAccessException
  {
       	// Undoes everything pending on the shared connection, not just the caller's last
       	// statement.
       	try{ NWISDataBase.instance().connection.rollback(); }
       	catch (SQLException ex)
       	{
       		throw new DataAccessException("Rollback, SQL Error: " + ex.getMessage() + " " + 
				ex.getSQLState() + " " + ex.getErrorCode());
       	}

	Logger.instance().log(2, "DAO.Rollback executed!");
  }

  /* provides a means for converting 'Y' || 'true' (case insensitive) into a boolean */
  public static boolean getBooleanFromString(String stringIn)
  {
        // Uppercasing first makes the "Y" test case-insensitive, so "y" and "Y" are true and
        // "TRUE" still matches the pattern below; "yes", "N" and "" return false.
        stringIn = stringIn.toUpperCase();
        if (stringIn.equals("Y"))
          return true;
        else
          if (stringIn.matches("[Tt][Rr][Uu][Ee]"))
            return true;
          else
            return false;

  }

  /* provides a means for converting boolean into String */
  public static String getStringFromBoolean(boolean trueFalse)
  {
	// Single-letter form that getBooleanFromString reads back: "Y" round-trips to true and "N" to
	// false.
	return (trueFalse ? "Y" : "N");
  }

  public static String getXMLStringFromBoolean(boolean trueFalse)
  {
	// Lowercase words for XML output, unlike the single-letter database form.
	return (trueFalse ? "true" : "false");
  }

  /* Methods for setting the specific NWIS data types */

  /* first group of overloaded methods are for the basics, including doubles with NULL
	support by using -Double.MAX_VALUE and -Integer.MAX_VALUE as null markers
   */

  public static void setDoubleWithNull(PreparedStatement pstmt, int index, double dataIn)
	throws SQLException
  {
	// Only values strictly above the null sentinel are written; the sentinel itself and anything
	// lower become SQL NULL of type DOUBLE.
	if (dataIn > NWISConstants.NULL_DOUBLE_VALUE)
		pstmt.setDouble(index, dataIn);
	else
		pstmt.setNull(index, Types.DOUBLE);
  }

  public static double getDoubleWithNull(double dataIn, boolean isNull)
  {
	// Pairs with ResultSet.wasNull(): pass the value just read and its null flag to get the
	// sentinel back for a NULL column.
	return isNull ? NWISConstants.NULL_DOUBLE_VALUE : dataIn;
  }

  // overloaded methods getting and setting the DoubleValue object

  public static void setDoubleValue(PreparedStatement pstmt, int index, DoubleValue dataIn)
	throws SQLException, DataAccessException
  {
	// Binds three consecutive parameters: the value at index, the input specification at index+1
	// and the rounding specification at index+2, each char written as a one-character string.
	double value = dataIn.getValue();
	if (value > NWISConstants.NULL_DOUBLE_VALUE)
	{
		pstmt.setDouble(index, value);
		pstmt.setString(index+1, String.valueOf(dataIn.getInputSpecification()));
		pstmt.setString(index+2, String.valueOf(dataIn.getRoundingSpecification()));
	}
	else // this method does NOT support null setting ... just throws an Exception
	{
		// The value is checked before anything is bound, so a sentinel value leaves all three
		// parameters untouched.
		throw new DataAccessException("DAOObject - non-nullable value is null!, index = " + index);
	}
  }

  /**
   * Reads the same three-column layout; setMeasurement takes the rounding code from index+2 before
   * the input code from index+1.
   */
  public static void getDoubleValue(ResultSet rs, int index, DoubleValue dataOut)
	throws SQLException
  {
	double value = rs.getDouble(index);
	// Only the first character is kept, so the column must hold at least one character.
	char inputSpec = rs.getString(index+1).charAt(0);
	dataOut.setMeasurement(value, rs.getString(index+2).charAt(0), inputSpec);
  }

  public static void setDoubleValueWithUnc(PreparedStatement pstmt, int index, UncertainDoubleValue dataIn)
	throws SQLException, DataAccessException
  {
	// Extends the DoubleValue layout to five parameters: the uncertainty at index+3, which may
	// itself be NULL through setDoubleWithNull, and the uncertainty code at index+4.
	double value = dataIn.getValue();
	if (value > NWISConstants.NULL_DOUBLE_VALUE)
	{
		pstmt.setDouble(index, value);
		pstmt.setString(index+1, String.valueOf(dataIn.getInputSpecification()));
		pstmt.setString(index+2, String.valueOf(dataIn.getRoundingSpecification()));
		setDoubleWithNull(pstmt, index+3, dataIn.getUncertainty());
		pstmt.setString(index+4, dataIn.getUncertaintyCode());
	}
	else // this method does NOT support null setting ... just throws an Exception
	{
		throw new DataAccessException("DAOObject - non-nullable value is null!, index = " + index);
	}

  }

  public static void getDoubleValueWithUnc(ResultSet rs, int index, UncertainDoubleValue dataOut)
	throws SQLException
  {
	// Same five-column layout as setDoubleValueWithUnc; only the uncertainty column is
	// null-checked here.
	double value = rs.getDouble(index);
	char inputSpec = rs.getString(index+1).charAt(0);
	dataOut.setMeasurement(value, rs.getString(index+2).charAt(0), inputSpec);
 	double uncert = rs.getDouble(index+3);
	// wasNull reports on the last column read, so this test must directly follow the getDouble at
	// index+3.
	if (rs.wasNull())
		uncert = NWISConstants.NULL_DOUBLE_VALUE;
	dataOut.setUncertainty(uncert);
	// Trimmed so padding stored in a fixed-width column does not reach the value object.
	dataOut.setUncertaintyCode(rs.getString(index+4).trim());
  }

 // *****   The follow are NullValue compliant DoubleValue/UncertainDoubleValue methods  *****

  public static void setDoubleValueWithNull(PreparedStatement pstmt, int index, DoubleValue dataIn)
	throws SQLException
  {
	// For a sentinel value, writes NULL plus single-space spec codes instead of throwing, so the
	// row can still be stored.
	double value = dataIn.getValue();
	if (value > NWISConstants.NULL_DOUBLE_VALUE)
	{
		pstmt.setDouble(index, value);
		pstmt.setString(index+1, String.valueOf(dataIn.getInputSpecification()));
		pstmt.setString(index+2, String.valueOf(dataIn.getRoundingSpecification()));
	}
	else
	{
		pstmt.setNull(index, Types.DOUBLE);
		pstmt.setString(index+1, " ");
		pstmt.setString(index+2, " ");
	}
  }

  public static void getDoubleValueWithNull(ResultSet rs, int index, DoubleValue dataOut)
	throws SQLException
  {
	double value = rs.getDouble(index);
	char inputSpec, roundSpec;
	// A NULL value skips the spec columns and substitutes spaces, mirroring what
	// setDoubleValueWithNull stores.
	if (rs.wasNull())
	{
		value = NWISConstants.NULL_DOUBLE_VALUE;
		inputSpec=' ';
		roundSpec=' ';
	}
	else
	{
		inputSpec = rs.getString(index+1).charAt(0);
		roundSpec = rs.getString(index+2).charAt(0);
	}
		
	// Argument order is value, rounding, input, as in getDoubleValue.
	dataOut.setMeasurement(value, roundSpec, inputSpec);
  }

  public static void setDoubleValueWithNullUnc(PreparedStatement pstmt, int index, UncertainDoubleValue dataIn)
	throws SQLException
  {
	double value = dataIn.getValue();
	if (value > NWISConstants.NULL_DOUBLE_VALUE)
	{
		pstmt.setDouble(index, value);
		pstmt.setString(index+1, String.valueOf(dataIn.getInputSpecification()));
		pstmt.setString(index+2, String.valueOf(dataIn.getRoundingSpecification()));
		setDoubleWithNull(pstmt, index+3, dataIn.getUncertainty());
		pstmt.setString(index+4, dataIn.getUncertaintyCode());
	}
	else
	{
		// Null layout: NULL value and uncertainty, single-space spec codes, and "UNSP" as the
		// uncertainty code.
		pstmt.setNull(index, Types.DOUBLE);
		pstmt.setString(index+1, " ");
		pstmt.setString(index+2, " ");
		pstmt.setNull(index+3, Types.DOUBLE);
		pstmt.setString(index+4, "UNSP");
	}
  }

  public static void getDoubleValueWithNullUnc(ResultSet rs, int index, UncertainDoubleValue dataOut)
	throws SQLException
  {
	double value = rs.getDouble(index);
	if (rs.wasNull())
		value = NWISConstants.NULL_DOUBLE_VALUE;

	// Unlike getDoubleValueWithNull, the spec columns are read even after a NULL value; the single
	// spaces written by setDoubleValueWithNullUnc yield ' '.
	char inputSpec = rs.getString(index+1).charAt(0);

	dataOut.setMeasurement(value, rs.getString(index+2).charAt(0), inputSpec);
 	double uncert = rs.getDouble(index+3);
	if (rs.wasNull())
		uncert = NWISConstants.NULL_DOUBLE_VALUE;
	dataOut.setUncertainty(uncert);
	dataOut.setUncertaintyCode(rs.getString(index+4).trim());
  }

  public static void getDoubleValueWithNullNoSgRd(ResultSet rs, int index, DoubleValue dataOut)
	throws SQLException
  {
	double value = rs.getDouble(index);
	if (rs.wasNull())
		value = NWISConstants.NULL_DOUBLE_VALUE;
	// Fits tables without spec columns: only the value column is read, and both spec codes are set
	// to a space.
	dataOut.setMeasurement(value, ' ', ' ');
  }

  /* Methods for getting and setting IntegerValue objects */
  public static void getIntegerValue(ResultSet rs, int index, IntegerValue dataOut)
	throws SQLException
  {
	// A NULL column comes back from getInt as 0 and is stored as 0; getIntegerValueWithNull keeps
	// it as the sentinel.
	dataOut.setValue(rs.getInt(index));
  }

  public static void getIntegerValueWithNull(ResultSet rs, int index, IntegerValue dataOut)
	throws SQLException
  {
	int value = rs.getInt(index);
	if (rs.wasNull())
		value = NWISConstants.NULL_INT_VALUE;
	dataOut.setValue(value);
  }

  public static void setIntegerValue(PreparedStatement pstmt, int index, IntegerValue dataIn)
	throws SQLException
  {
	// Binds whatever the object holds, sentinel included, with no check.
	pstmt.setInt(index, dataIn.getValue());
  }

  public static void setIntegerValueWithNull(PreparedStatement pstmt, int index, IntegerValue dataIn)
	throws SQLException
  {
	int value = dataIn.getValue();
	// Strictly above the sentinel is written; the sentinel or below becomes NULL of type INTEGER.
	if (value > NWISConstants.NULL_INT_VALUE)
		pstmt.setInt(index, value);
	else
		pstmt.setNull(index, Types.INTEGER);
  }

  /* Methods for getting, setting a PartialDateTime object */
  public static void getPartialDateTime(ResultSet rs, int index, PartialDateTime dataOut)
	throws SQLException
  {
	try
	{
		// Four columns: timestamp, accuracy char, original time-datum code, reliability code.
		// Expects a non-null timestamp; getPartialDateTimeWithNull handles NULL.
		dataOut.setDate(rs.getTimestamp(index).getTime(), rs.getString(index+1).charAt(0),
			rs.getString(index+2), rs.getString(index+3));
	}
	catch(IllegalDateException e)
	{
		// IllegalDateException is rethrown as SQLException with the same message, so callers
		// handle it with their other SQL errors.
		throw new SQLException(e.getMessage());
	}
  }

  public static void setPartialDateTime(PreparedStatement pstmt, int index, PartialDateTime dataIn)
	throws SQLException, DataAccessException
  {
	// Rejecting a null date before binding means no parameter changes when the exception is
	// thrown.
	if (dataIn.isNull())
		throw new DataAccessException("Cannot save a NULL PartialDateTime with the setPartialDateTime method");
	// Four parameters mirroring getPartialDateTime: timestamp from milliseconds, accuracy, datum
	// code, reliability code.
	pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
	pstmt.setString(index+1, String.valueOf(dataIn.getDateAccuracy()));
	pstmt.setString(index+2, dataIn.getOriginalTimeDatumCode());
	pstmt.setString(index+3, dataIn.getTimeDatumReliabilityCode());
  }

  public static void setPartialDateTimeNoRlblty(PreparedStatement pstmt, int index, PartialDateTime dataIn)
	throws SQLException, DataAccessException
  {
	if (dataIn.isNull())
		throw new DataAccessException("Cannot save a NULL PartialDateTime with the setPartialDateTime method");
	// Same as setPartialDateTime but stops at three parameters, leaving out the reliability code.
	pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
	pstmt.setString(index+1, String.valueOf(dataIn.getDateAccuracy()));
	pstmt.setString(index+2, dataIn.getOriginalTimeDatumCode());
  }

  public static void setPartialDateTimeNoTdRlblty(PreparedStatement pstmt, int index, PartialDateTime dataIn)
	throws SQLException, DataAccessException
  {
	if (dataIn.isNull())
		throw new DataAccessException("Cannot save a NULL PartialDateTime with the setPartialDateTime method");
	// Two parameters only: timestamp and accuracy.
	pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
	pstmt.setString(index+1, String.valueOf(dataIn.getDateAccuracy()));
  }

  public static void getPartialDateTimeWithNull(ResultSet rs, int index, PartialDateTime dataOut)
	throws SQLException
  {
	try
	{
		Timestamp timeStamp = rs.getTimestamp(index);
		long date;
		char accuracy;
		String origDtmCd, rlblyCd;

		// wasNull here reports on the timestamp just read; on NULL the other three columns are not
		// read.
		if (rs.wasNull())
		{
			date = NWISConstants.NULL_LONG_VALUE;
			// A NULL date is given accuracy 's' and blank codes alongside the null long sentinel.
			accuracy = 's';
			origDtmCd = " ";
			rlblyCd = " ";
		}
		else
		{
			date = timeStamp.getTime();
			accuracy = rs.getString(index+1).charAt(0);
			origDtmCd = rs.getString(index+2);
			rlblyCd = rs.getString(index+3);
		}

		dataOut.setDate(date, accuracy, origDtmCd, rlblyCd);
	}
	catch(IllegalDateException e)
        {
                throw new SQLException(e.getMessage());
        }
  }

  public static void setPartialDateTimeWithNull(PreparedStatement pstmt, int index, PartialDateTime dataIn)
	throws SQLException
  {
	if (dataIn.isNull())
	{
		// Null layout: NULL timestamp, and single spaces rather than NULL in the three code
		// columns.
		pstmt.setNull(index, Types.TIMESTAMP);
		pstmt.setString(index+1, " ");
		pstmt.setString(index+2, " ");
		pstmt.setString(index+3, " ");
	}
	else
	{
		pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
		pstmt.setString(index+1, String.valueOf(dataIn.getDateAccuracy()));
		pstmt.setString(index+2, dataIn.getOriginalTimeDatumCode());
		pstmt.setString(index+3, dataIn.getTimeDatumReliabilityCode());
	}

  }

  public static void setPartialDateTimeWithNullNoRlblty(PreparedStatement pstmt, int index, PartialDateTime dataIn)
	throws SQLException
  {
	if (dataIn.isNull())
	{
		// Three-column form of setPartialDateTimeWithNull, without the reliability code.
		pstmt.setNull(index, Types.TIMESTAMP);
		pstmt.setString(index+1, " ");
		pstmt.setString(index+2, " ");
	}
	else
	{
		pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
		pstmt.setString(index+1, String.valueOf(dataIn.getDateAccuracy()));
		pstmt.setString(index+2, dataIn.getOriginalTimeDatumCode());
	}

  }


  /* Methods for setting a FullDate, getting/setting FullDateTime, NWISDateTime objects */
  public static void setFullDate(PreparedStatement pstmt, int index, FullDate dataIn)
	throws SQLException, DataAccessException
  {
	if (dataIn.isNull())
		throw new DataAccessException("Cannot save a NULL Datee with the setFullDate method");
	// Converts through a formatted string, which Date.valueOf parses into a java.sql.Date.
	pstmt.setDate(index, Date.valueOf(dataIn.getFormattedDate("yyyy-mm-dd")));
  }

  public static void setDateTimeOnly(PreparedStatement pstmt, int index, NWISDateTime dataIn)
	throws SQLException, DataAccessException
  {
	if (dataIn.isNull())
		throw new DataAccessException("Cannot save a NULL DateTime with the setDateTimeOnly method");
	// Binds only the instant; no datum or reliability columns.
	pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
  }

  public static void setFullDateTime(PreparedStatement pstmt, int index, FullDateTime dataIn)
	throws SQLException, DataAccessException
  {
	if (dataIn.isNull())
		throw new DataAccessException("Cannot save a NULL DateTime with the setFullDateTime method");
	// Three parameters: timestamp, original time-datum code, reliability code; the same layout
	// getFullDateTime reads.
	pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
	pstmt.setString(index+1, dataIn.getOriginalTimeDatumCode());
	pstmt.setString(index+2, dataIn.getTimeDatumReliabilityCode());
  }

  public static void setFullDateTimeWithNull(PreparedStatement pstmt, int index, FullDateTime dataIn)
	throws SQLException
  {
	if (dataIn.isNull())
	{
		// Null layout: NULL timestamp with single-space code columns.
		pstmt.setNull(index, Types.TIMESTAMP);
		pstmt.setString(index+1, " ");
		pstmt.setString(index+2, " ");
	}
	else
	{
		pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
		pstmt.setString(index+1, dataIn.getOriginalTimeDatumCode());
		pstmt.setString(index+2, dataIn.getTimeDatumReliabilityCode());
	}

  }

  public static void setFullDateTimeNoRlblty(PreparedStatement pstmt, int index, FullDateTime dataIn)
	throws SQLException, DataAccessException
  {
	if (dataIn.isNull())
		throw new DataAccessException("Cannot save a NULL DateTime with the setFullDateTime method");
	// Two parameters: timestamp and datum code.
	pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
	pstmt.setString(index+1, dataIn.getOriginalTimeDatumCode());
  }

  public static void setFullDateTimeWithNullNoRlblty(PreparedStatement pstmt, int index, FullDateTime dataIn)
	throws SQLException
  {
	if (dataIn.isNull())
	{
		// Two-column null layout: NULL timestamp and a single-space datum code.
		pstmt.setNull(index, Types.TIMESTAMP);
		pstmt.setString(index+1, " ");
	}
	else
	{
		pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
		pstmt.setString(index+1, dataIn.getOriginalTimeDatumCode());
	}

  }

  public static void getFullDate(ResultSet rs, int index, FullDate dataOut)
        throws SQLException, DataAccessException
  {
	// Expects a non-null DATE column.
	Date jDate = rs.getDate(index);
	try
	{
        	// The date travels as text and is parsed back with the same pattern that setFullDate
        	// formats with.
        	dataOut.setDate("yyyy-mm-dd", jDate.toString());
	}
	catch(IllegalDateException e)
	{
		// A parse failure becomes a DataAccessException that includes the database's date text.
		throw new DataAccessException("Ingres date " + jDate.toString() + " formats to an invalid date");
	}
  }

  public static void getDateTimeOnly(ResultSet rs, int index, FullDateTime dataOut)
	throws SQLException
  {
	// Expects a non-null timestamp column; only the instant is set.
	dataOut.setDate(rs.getTimestamp(index).getTime());
  }

  public static void getDateTimeOnlyWithNull(ResultSet rs, int index, FullDateTime dataOut)
	throws SQLException
  {
	Timestamp ts = rs.getTimestamp(index);
	// On NULL the object is cleared instead of being given a sentinel value.
	if (rs.wasNull())
		dataOut.clearDate();
	else
		dataOut.setDate(ts.getTime());
  }


  public static void getFullDateTime(ResultSet rs, int index, FullDateTime dataOut)
	throws SQLException
  {
	// Three columns: timestamp, datum code, reliability code; the timestamp must be non-null.
	dataOut.setDate(rs.getTimestamp(index).getTime(),
			rs.getString(index+1),
			rs.getString(index+2));
  }

  public static void getFullDateTimeWithNull(ResultSet rs, int index, FullDateTime dataOut)
	throws SQLException
  {
	Timestamp ts = rs.getTimestamp(index);
	long date;
	String dtmCd, rlblCd;

	// On NULL the sentinel long and blank codes are passed, and the code columns are not read.
	if (rs.wasNull()) {
                date = NWISConstants.NULL_LONG_VALUE;
                dtmCd = " ";
                rlblCd = " ";
        }
        else {
                date = ts.getTime();
                dtmCd = rs.getString(index+1);
                rlblCd = rs.getString(index+2);
        }

	dataOut.setDate(date, dtmCd, rlblCd);
  }

  // Null-safe version that returns a timestamp appropriate for reading with methods
  // in this class
  public long getDateWithNull(ResultSet rs, int index) 
    throws SQLException
  {
    // Instance method, unlike the static readers; returns the null long sentinel for a NULL column
    // and epoch milliseconds otherwise.
    Timestamp timeStamp = rs.getTimestamp(index);

    long date;

    if (rs.wasNull()) 
        date = NWISConstants.NULL_LONG_VALUE;
    else
        date = timeStamp.getTime();

    return date;
  }

  public long getDateTimeInMillis(ResultSet rs, int index)
    throws SQLException
  {
    // Expects a non-null timestamp column.
    return rs.getTimestamp(index).getTime();
  }

  public static void setTimestampWithNull(PreparedStatement pstmt, int index, long dataIn)
      throws SQLException
  {
    // Sentinel or below becomes NULL, declared as DATE rather than TIMESTAMP.
    if (dataIn > NWISConstants.NULL_LONG_VALUE)
      pstmt.setTimestamp(index, new Timestamp(dataIn));
    else
      pstmt.setNull(index, Types.DATE);
  }

  public static void setTimestampWithNull(PreparedStatement pstmt, int index, NWISDate dataIn)
      throws SQLException
  {
    // Same rule, applied to the date object's millisecond value.
    if (dataIn.getTimeInMillis() > NWISConstants.NULL_LONG_VALUE)
      pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
    else
      pstmt.setNull(index, Types.DATE);
  }
  
  public static void setTimestamp(PreparedStatement pstmt, int index, long dataIn)
      throws SQLException
  {
    // Binds the value as given, sentinel included; setTimestampWithNull applies the null rule.
    pstmt.setTimestamp(index, new Timestamp(dataIn));
  }

  public static void setTimestamp(PreparedStatement pstmt, int index, NWISDate dataIn)
      throws SQLException
  {
    // Binds the object's milliseconds with no null check.
    pstmt.setTimestamp(index, new Timestamp(dataIn.getTimeInMillis()));
  }
  public static void setIntWithNull(PreparedStatement pstmt, int index, int dataIn)
      throws SQLException
  {
    // Same sentinel rule as setIntegerValueWithNull, for a bare int.
    if (dataIn > NWISConstants.NULL_INT_VALUE)
      pstmt.setInt(index, dataIn);
    else
      pstmt.setNull(index, Types.INTEGER);
  }

  public static int getIntWithNull(ResultSet rs, int index)
      throws SQLException
  {
    // getInt yields 0 for NULL, so wasNull is what tells a stored zero from a NULL.
    int tmpint = rs.getInt(index);

    if (rs.wasNull())
      tmpint = NWISConstants.NULL_INT_VALUE;

    return tmpint;
  }

  public static String getStringWithNull(ResultSet rs, int index)
      throws SQLException
  {
    String tmpstr = rs.getString(index);

    // NULL becomes the empty string, so callers never receive null from here.
    if (rs.wasNull())
      tmpstr = "";

    return tmpstr;
  }
  
  public static void setCharStringWithNull(PreparedStatement pstmt, int index, String dataIn)
      throws SQLException
  {
    // An empty or all-space string, such as "" or "   ", is written as NULL of type CHAR; " a" is
    // bound as text because it holds a non-space.
    if (dataIn.matches(" *"))
      pstmt.setNull(index, Types.CHAR);
    else
      pstmt.setString(index, dataIn);
  }

  public static void setVarcharStringWithNull(PreparedStatement pstmt, int index, String dataIn)
      throws SQLException
  {
    // Same rule as setCharStringWithNull, with the NULL declared as VARCHAR.
    if (dataIn.matches(" *"))
      pstmt.setNull(index, Types.VARCHAR);
    else
      pstmt.setString(index, dataIn);
  }

  public static double getDoubleWithNull(ResultSet rs, int index)
      throws SQLException
  {
    // Result-set counterpart of setDoubleWithNull: NULL comes back as the sentinel.
    double doubleOut = rs.getDouble(index);
    if (rs.wasNull())
      doubleOut = NWISConstants.NULL_DOUBLE_VALUE;

    return doubleOut;
  }

  /**
   * Executes the given prepared statement (dml), treating a row count of 0
   * as an error.
   *
   * @param pstmt PreparedStatement
   * @return true if a deadlock occurred and the caller should retry
   */
  protected static boolean executePreparedStatement(PreparedStatement pstmt, 
			String callingMethod, int tryNumber)
  	throws DataAccessException
  {
	// Delegates with NO_IGNORE_ROWCOUNT, so a statement that affects no row is an error.
	return executePreparedStatement(pstmt, callingMethod, tryNumber, NO_IGNORE_ROWCOUNT);
  }

  // performs the core duties of executing a Prepared Statement; returns true on a
  // deadlock that may be retried
  protected static boolean executePreparedStatement(PreparedStatement pstmt, 
			String callingMethod, int tryNumber, boolean ignoreRowCount)
  	throws DataAccessException
  {
    	int rowCount;
       	boolean wasDeadlock = false;

	// Once tryNumber passes SQL_EXCEPTION_NUM_RETRY nothing runs and false is returned.
	if (tryNumber <= SQL_EXCEPTION_NUM_RETRY)
	{
       		try
		{
			rowCount = pstmt.executeUpdate();
			// Zero rows counts as failure unless the caller opted out. The connection is rolled
			// back, ignoring a rollback error, and DataAccessException is thrown; since it is not
			// a SQLException it skips the catch below and only the finally runs.
			if (rowCount == 0 && !ignoreRowCount)
			{
				try { rollback(); } catch (DataAccessException e2) { }
				throw new DataAccessException(callingMethod + " Operation not sucessfull, " + 
						"rowCount = " + rowCount + "!");
			}

			// we did something useful
			wasDeadlock = false;
			// The statement is closed here on success and in the finally block below otherwise.
			// Callers prepare a new one for the next try.
			pstmt.close();
        	}
        	catch (SQLException ex)
        	{
                	/* now let's check for deadlock exception */
                	if (ex.getErrorCode() == 4700 && tryNumber != SQL_EXCEPTION_NUM_RETRY)
                	{
                  		// Error code 4700 is treated as a deadlock. Before the last try the method
                  		// sleeps DEADLOCK_SLEEP_MILLIS and returns true without rolling back, so
                  		// the caller can prepare the statement again and retry.
                  		System.out.print(" Deadlock on try " + tryNumber);
                  		wasDeadlock = true;
				try { Thread.sleep(DEADLOCK_SLEEP_MILLIS); } catch(InterruptedException e3) { }
                	}
			else // not a deadlock or retries exhausted
                	{
				// Any other error, or a deadlock on the final try, rolls back the whole connection
				// before throwing.
				try { rollback(); } catch (DataAccessException e2) { }
				throw new DataAccessException(callingMethod + " SQL error: " + ex.getMessage() + " " +
						ex.getSQLState() + " " + ex.getErrorCode());
                	}
        	}
        	finally
        	{
        		// Runs on every path, so the statement cannot be reused after this call; under
        		// JDBC, closing an already closed statement has no effect.
        		closeQuietly(pstmt);
        	}
	}

      // False means the statement ran or was skipped; true only after a retryable deadlock.
      return(wasDeadlock);
  }

  // executes a list of related, order specific INSERT/UPDATE statements
  // with an explicit commit after all the statements are executed
  public static boolean executePreparedStatementList(Vector<PreparedStatement> statementVec, 
			String callingMethod, int tryNumber, boolean ignoreRowCount)
  	throws DataAccessException
  {
    	// i is reset before each loop, so the deadlock message reports the position of the
    	// statement that failed.
    	int rowCount, i = -1;
       	boolean wasDeadlock = false;

	if (tryNumber <= SQL_EXCEPTION_NUM_RETRY)
	{
       		try
		{
			i = 0;
			while (i < statementVec.size())
			{
				PreparedStatement pstmt = statementVec.elementAt(i);
				// Statements run in list order; a zero row count on any of them rolls back all
				// work so far and throws.
				rowCount = pstmt.executeUpdate();
				if (rowCount == 0 && !ignoreRowCount)
				{
					try { rollback(); } catch (DataAccessException e3) { }
						throw new DataAccessException(callingMethod + " Operation not sucessfull, " + 
							"rowCount = " + rowCount + "!");
				}
				i++;
			}

			// if we got here, we executed all statements successfully
			commit();
			// commit runs once after the last statement, so the statements are committed together;
			// a commit failure propagates unchanged as DataAccessException.
			wasDeadlock = false;

			// close the statements, ignoring any errors
			i = 0;
			while (i < statementVec.size())
			{
				// Statements are closed only after the commit succeeds, and close errors are
				// ignored.
				PreparedStatement pstmt = statementVec.elementAt(i++);
				try { pstmt.close();} catch (SQLException ex) { }
			}
        	}
        	catch (SQLException ex)
        	{
                	/* now let's check for deadlock exception */
                	if (ex.getErrorCode() == 4700 && tryNumber != SQL_EXCEPTION_NUM_RETRY)
                	{
                  		// Same deadlock rule as executePreparedStatement: before the last try,
                  		// sleep and return true so the caller can retry.
                  		System.out.print(" Deadlock in statement " + i + " on try " + tryNumber);
				wasDeadlock = true;
				try { Thread.sleep(DEADLOCK_SLEEP_MILLIS); } catch(InterruptedException e3) { }
                	}
			else // not a deadlock or retries exhausted
                	{
				// Rolls back the shared connection, ignoring a rollback error, before throwing.
				try { rollback(); } catch (DataAccessException e4) { }
				throw new DataAccessException(callingMethod + " SQL error: " + ex.getMessage() + " " +
						ex.getSQLState() + " " + ex.getErrorCode());
                	}
        	}
	}

      return(wasDeadlock);
  }

  public static String getRightJustifiedString(String sIn, int p)
	throws SQLException
  {
	String sOut;
	// Trims, then left-pads with spaces to width p: "ab" with p = 5 gives "   ab". A trimmed
	// string longer than p, or p below 2, throws SQLException.
	String s = sIn.trim();
	if (p < 2)
		throw new SQLException("The field width should be greater than 1!");
	else if (s.length() > p)
		throw new SQLException("String is too wide for field!");
	else if (s.length() < p)
	{
		StringBuffer sb = new StringBuffer();
		int l = p - s.length();
		for (int i=0; i<l; i++) sb.append(' ');
		sb.append(s);
		sOut = sb.toString();
	}
	else
		sOut = s;
	return sOut;
  }

	/** Handles "no open cursor" and deadlock errors by sleeping (and rolling back
	 * on deadlock) so the caller can retry; any other error, or exhausted
	 * retries, is thrown as a DataAccessException. */
	public static void processSQLException(SQLException sqlEx, int tryNumber, 
		String callingMethod) throws DataAccessException
	{
				// Checked by message text first, then by error code. With tryNumber counted from
				// 0, as in isClientCertified, tries 0 to 5 sleep and return, and try 6 throws.
				if (sqlEx.getMessage().matches(".*No open cursor exists matching the requested ID.*"))
				{
					Logger.instance().log(0,
						callingMethod + " \"No open cursor exists\" error on try " + tryNumber);
					if (tryNumber > SQL_EXCEPTION_NUM_RETRY)
						throw new DataAccessException(callingMethod + " - SQL cursor error - " +
							"retries exhausted: " + sqlEx.getMessage() + " " +
                                                        sqlEx.getSQLState() + " " + sqlEx.getErrorCode());
					else // sleep for a while to allow server to free up a cursor
						try { Thread.sleep(NO_OPEN_CURSOR_SLEEP_MILLIS); } catch (InterruptedException e) { }

				}
				else if (sqlEx.getErrorCode() == 4700)
				{
					Logger.instance().log(0, callingMethod + 
						" Deadlock on try " + tryNumber);
					if (tryNumber > SQL_EXCEPTION_NUM_RETRY)
						throw new DataAccessException(callingMethod + " - SQL deadlock - " +
							"retries exhausted: " + sqlEx.getMessage() + " " +
                                                        sqlEx.getSQLState() + " " + sqlEx.getErrorCode());

					// Unlike the cursor case, a deadlock rolls back the shared connection before
					// sleeping, so uncommitted work on it is discarded before the retry.
					rollback();
					// sleep to wait for the other guy to release
					try { Thread.sleep(DEADLOCK_SLEEP_MILLIS); } catch (InterruptedException e) { }
				}
				else // some other error ... abort 
				{
					// Any other error is thrown at once, with no retry.
					throw new DataAccessException(callingMethod + " - SQL error: " + sqlEx.getMessage() + " " +
                                                        sqlEx.getSQLState() + " " + sqlEx.getErrorCode());
				}
	}

	public static void logProgram(String program_nm)
	throws DataAccessException
	{
		// Uppercased so the update and the insert use the same name.
		program_nm = program_nm.toUpperCase();
		// Sets program_md to the string "now" and increments program_nu for the named row.
		String updateSQL = "UPDATE program SET program_md=?, program_nu=(program_nu+1)"
                  		+ " WHERE program_nm=?";
                boolean deadlock;

        	try
    		{
        		int retryCount = 1;
               		do
			{
               			PreparedStatement pstmt;
               			try{
                        		pstmt = NWISDataBase.instance().connection.prepareStatement(updateSQL);
                        		pstmt.setString(1, "now");
					pstmt.setString(2, program_nm);
				}
               			catch (SQLException ex){
					rollback();
					throw new DataAccessException("NWISDataBase.logProgram update SQL prep error: " + ex.getMessage()
                                                + " " + ex.getSQLState() + " " + ex.getErrorCode());
				}

              			// Retries with a freshly prepared statement while a deadlock is reported;
              			// a zero row count throws, which sends control to the insert branch.
              			deadlock = DAOObject.executePreparedStatement(pstmt, "NWISDataBase.logProgram update", retryCount++);
			} while (deadlock);
			// Commits the update only after it has affected a row.
			commit();
		}
		catch (DataAccessException ex)
		{
			// the update failed (e.g. no row yet for this program), so insert one
		        String insertSQL = "INSERT INTO program (program_nm, program_md, program_nu) VALUES (?,?,?)";

			// Insert branch, reached on any DataAccessException from the update path, including a
			// failed commit; it keeps its own try count.
			int retryCount = 1;
 	        	do
                        {
               			PreparedStatement pstmt;
                        	try{
					pstmt = NWISDataBase.instance().connection.prepareStatement(insertSQL);
					pstmt.setString(1, program_nm);
					pstmt.setString(2, "now");
					// A new row starts with a count of 1.
					pstmt.setInt(3, 1);
				}
				catch (SQLException ex2){
					rollback();
					throw new DataAccessException("NWISDataBase.logProgram insert SQL prep error: " + ex2.getMessage()
                                                + " " + ex2.getSQLState() + " " + ex2.getErrorCode());
				}

				deadlock = DAOObject.executePreparedStatement(pstmt, "NWISDataBase.logProgram insert", retryCount++);
			} while (deadlock);
			// Failures of the insert or of this commit propagate to the caller.
			commit();
		}
	}

	/**
	 * isClientCertified throws a DataAccessException unless program_name appears in the
	 * certified_client table with matching version_id. Does nothing if version_id is null.
 	 * @param program_name the program name
 	 * @param version_id the program version
 	 **/
	public static void isClientCertified(String program_name, String version_id)
              throws DataAccessException
	{
	  // A null version skips every check, and the method returns normally.
	  if ( version_id == null )
	    return;

	  // Check for presence of certified_client table.
	  String querySQLcc = "SELECT table_name FROM iitables "
		+ "WHERE table_owner = 'nwis' AND table_name = 'certified_client'";
	  // Loops until the query completes; processSQLException either sleeps and returns, causing
	  // another pass, or throws.
	  boolean needsTry = true;
	  int counter = 0;
	  int retryCount = 0;
	  while (needsTry) {
            needsTry = false;
            // Reset on each attempt so rows from a failed pass are not counted twice.
            counter = 0;
            try {
    		Statement st = NWISDataBase.instance().connection.createStatement();
    		ResultSet rs = st.executeQuery(querySQLcc);

    		while (rs.next()) {
		  counter ++;
		  rs.getString(1);
    		}
    		st.close();
    		// Also commits after the read.
    		commit();
  	    } 
            catch (SQLException e) {
    		// Retry counting starts at 0 here; processSQLException throws once it passes
    		// SQL_EXCEPTION_NUM_RETRY.
    		processSQLException(e, retryCount++, "DescPtDAO.read");
    		needsTry = true;
  	    }
	  }

	  // No matching table row means the program is rejected without the second query.
	  if ( counter == 0 ) {
		throw new DataAccessException("Program " + program_name + " " + "Version 4.8 Build 20080326" + " "
			+ "is not certified for this database.");
	  }

	  // Check for certified_nm, certified_version_id in certified_client
	  String querySQL = "SELECT count(1) FROM certified_client "
	     + " WHERE certified_client_nm = ?"
	     + " AND certified_client_version_no = ?";
	
	  // The second query reuses counter, which takes the count(1) result, so the first query's
	  // count no longer matters.
	  needsTry = true;
	  retryCount = 0;
	  while (needsTry) 
	  {
		try 
		{
			PreparedStatement st = NWISDataBase.instance().connection.prepareStatement(querySQL);
			st.setString(1, program_name);
			st.setString(2, version_id);
	      		ResultSet rs = st.executeQuery();
	
	      		while (rs.next()) 
			{
				// count(1) returns one row, so counter ends as the number of matching name and
				// version rows.
				counter = rs.getInt(1);
	      		}
      			st.close();
	      		commit();
	      		needsTry = false;
	    	}
	    	catch (SQLException e)
		{
	      		// Same retry handling as the first query, with its own count restarted at 0.
	      		processSQLException(e, retryCount++, "DescPtDAO.read");
	      		needsTry = true;
	    	}
	  }

	  // If no matching combination is found you are not certified to
	  // use this release.
	  if (counter == 0) {
	    // Zero matching rows rejects the program.
	    throw new DataAccessException("Program " + program_name + " " + "Version 4.8 Build 20080326" + " "
			+ "is not certified for this database.");
	  }
	}
}
