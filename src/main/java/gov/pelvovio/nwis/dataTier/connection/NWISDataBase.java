package gov.pelvovio.nwis.dataTier.connection;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * NWISDataBase is the singleton holding the one JDBC connection every DAO uses, with the server,
 * database, database number and login it was opened with. The server is PostgreSQL standing in
 * for Ingres; the URL options make it accept the Ingres-era SQL of the DAOs unchanged.
 */
public class NWISDataBase
{
	private static NWISDataBase nwisDataBase = null;

	/** The shared connection; null until connect() succeeds. Autocommit is off. */
	public Connection connection = null;

	private String serverName = "";
	private String dataBaseName = "";
	private String dataBaseNumber = "";
	private String userId = "";
	private String passWord = "";
	private boolean useVnode = false;

	private NWISDataBase()
	{
	}

	public static NWISDataBase instance()
	{
		if (nwisDataBase == null)
			nwisDataBase = new NWISDataBase();
		return nwisDataBase;
	}

	/**
	 * Opens the connection, closing any earlier one first. With a vnode the program holds no
	 * login: the OS user name is used and the password comes from the server side (~/.pgpass).
	 */
	public void connect() throws DataAccessException
	{
		disconnect();
		String url = "jdbc:postgresql://" + serverName + "/" + dataBaseName
			+ "?stringtype=unspecified&autosave=always&prepareThreshold=0&currentSchema=nwis";
		Properties login = new Properties();
		if (useVnode)
			userId = System.getProperty("user.name");
		else
			login.setProperty("password", passWord);
		login.setProperty("user", userId);
		try
		{
			connection = DriverManager.getConnection(url, login);
			connection.setAutoCommit(false);
		}
		catch (SQLException ex)
		{
			connection = null;
			throw new DataAccessException("Unable to connect to database " + dataBaseName
				+ " on " + serverName + " as " + userId + ": " + ex.getMessage(), ex);
		}
	}

	/** Closes the connection, if open; uncommitted work is rolled back by the server. */
	public void disconnect() throws DataAccessException
	{
		if (connection == null)
			return;
		try
		{
			connection.close();
		}
		catch (SQLException ex)
		{
			throw new DataAccessException("NWISDataBase.disconnect - " + ex.getMessage(), ex);
		}
		finally
		{
			connection = null;
		}
	}

	public boolean isConnected()
	{
		try
		{
			return connection != null && !connection.isClosed();
		}
		catch (SQLException ex)
		{
			return false;
		}
	}

	/**
	 * The access the database grants the user: "read/write" when it may insert ratings, else
	 * "read only"; "" when not connected.
	 */
	public String getUserType()
	{
		if (!isConnected())
			return "";
		String userType = "";
		PreparedStatement pstmt = null;
		try
		{
			pstmt = connection.prepareStatement(
				"SELECT has_table_privilege(?, 'INSERT')");
			pstmt.setString(1, getTableName("rat_##"));
			ResultSet rs = pstmt.executeQuery();
			if (rs.next())
				userType = rs.getBoolean(1) ? "read/write" : "read only";
			pstmt.close();
			connection.commit();
		}
		catch (SQLException ex)
		{
			userType = "";
		}
		finally
		{
			DAOObject.closeQuietly(pstmt);
		}
		return userType;
	}

	/** Replaces "##" in the pattern with the database number, e.g. "loc_##" gives "loc_01". */
	public String getTableName(String pattern)
	{
		return pattern.replace("##", dataBaseNumber);
	}

	/**
	 * Returns the unit value header table [0] and data table [1] for a type such as "edit",
	 * "corr", "shift", "da" or "meas"; the DD does not change them.
	 */
	public String[] getUvTableNames(String uvType, DataDescriptorVO dd)
	{
		String type = uvType.toLowerCase();
		return new String[] { getTableName(type + "_uv_##"), getTableName(type + "_uv_data_##") };
	}

	public void setUseVnode(boolean useVnode)
	{
		this.useVnode = useVnode;
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = (serverName == null ? "" : serverName);
	}

	public String getDataBaseName()
	{
		return dataBaseName;
	}

	public void setDataBaseName(String dataBaseName)
	{
		this.dataBaseName = (dataBaseName == null ? "" : dataBaseName);
	}

	public String getDataBaseNumber()
	{
		return dataBaseNumber;
	}

	public void setDataBaseNumber(String dataBaseNumber)
	{
		this.dataBaseNumber = (dataBaseNumber == null ? "" : dataBaseNumber);
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = (userId == null ? "" : userId);
	}

	public String getPassWord()
	{
		return passWord;
	}

	public void setPassWord(String passWord)
	{
		this.passWord = (passWord == null ? "" : passWord);
	}
}
