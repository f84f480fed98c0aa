package gov.pelvovio.nwis.components;

import gov.pelvovio.nwis.components.exception.NWISException;

import ilex.util.Logger;
import ilex.util.PropertiesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**  Class represents the session properties for NWIS and provides methods to 
load and manipulate them. There are two sets of properties; persistent 
properties and session length properties, both are kept in the instance
<br>
It is a singleton pattern singleton. Use instance
*/

public class NWISProperties
{
	private static NWISProperties _instance = null;
	public int LoggerLevel = 0;
	public String DataBaseServer;
	public String DataBaseName;
	public String DataBaseNumber;
	public String Browser;
	public String XmlToAppLocation;
	public String AppToXmlLocation;
	public String QPrecedenceDefault;
	public String ControlExcludeDefault;
	public boolean LoggerFlag;
	public String UserId;
	private static String nwisPropertiesName = null;
	private static String nwisPropertiesPath = null;

	/**
	 * Creates the single instance on the first call and fills it from the properties file. If
	 * loading fails, the failure is logged and the constructor's defaults remain.
	 */
	public static NWISProperties instance()
	{
		if(_instance == null)
		{
			_instance = new NWISProperties();

			try
			{
				PropertiesUtil.loadFromProps(_instance, getNwisProperties());
			}
			catch(IOException e)
			{
				Logger.instance().failure("Cannot load properties: " + e);
			}
		}

		return _instance;
	}

	private NWISProperties()
	{
		LoggerLevel = 0;
		DataBaseServer = "dbhost4.example";
		DataBaseName = "nwis4_5";
		DataBaseNumber = "01";
		Browser = "mozilla";
		XmlToAppLocation = null;
		AppToXmlLocation = null;
		QPrecedenceDefault = "SCND/FRST";
		ControlExcludeDefault = "SICE,CICE";
		LoggerFlag = true;
		UserId = System.getProperty("user.name");
	}

	/**
	 * Ensures the file exists in the user's home. When it is absent, the file is seeded from the
	 * prototype, or from the built-in values below if there is none, then written so later runs
	 * take the else branch.
	 */
	public static Properties getNwisProperties()
		throws FileNotFoundException, IOException
	{
		Properties theProperties = new Properties();
		String dbFile = getNwisPropertiesPath();
		File propFile = new File(dbFile);
		if(!propFile.exists())
		{
			try
			{
				// open the prototype and load() it
				dbFile = getNwisPropertiesPrototypePath();
				System.out.println("Got prototype at \"" + dbFile + "\"");
				try (FileInputStream fin = new FileInputStream(dbFile))
				{
					theProperties.load(fin);
				}
			}
			catch(FileNotFoundException e)
			{
				// Also reached when NWIS.jar is not on the class path, since the prototype lookup
				// reports that as FileNotFoundException.
				System.out.println("No prototype");
				theProperties.setProperty("UseVnode", "false");
				theProperties.setProperty("ShowLoginDialog", "true");
				theProperties.setProperty("DataBaseServer", "dbhost2.example");
				theProperties.setProperty("DataBaseName", "nwishq");
				theProperties.setProperty("DataBaseNumber", "01");
				theProperties.setProperty("Browser", "C:\\Program Files\\Internet Explorer\\iexplore.exe");
				theProperties.setProperty("QPrecedenceDefault", "SCND/FRST");
				theProperties.setProperty("ControlExcludeDefault","SICE,CICE");
				theProperties.setProperty("LoggerFlag", "Yes");
				theProperties.setProperty("LoggerLevel", "0");
			}

			addMissingNwisProperties(theProperties);

			// then save it
			saveNwisProperties(theProperties);
		}
		else
		{
			// use existing properties, but check for missing and save if found
			try (FileInputStream fin = new FileInputStream(getNwisPropertiesPath()))
			{
				theProperties.load(fin);
			}

			// The file is rewritten only when a key had to be added.
			if(addMissingNwisProperties(theProperties))
				saveNwisProperties(theProperties);
		}

		return theProperties;
	}

	public static void saveNwisProperties(Properties inProperties)
		throws IOException
	{
		String dbFile = getNwisPropertiesPath();
		try (FileOutputStream fout = new FileOutputStream(dbFile))
		{
			inProperties.store(fout, "NWIS Properties");
		}
	}

	/**
	 * Searches under NWISHOME first, then beside NWIS.jar. Throws FileNotFoundException when
	 * neither gives an existing file.
	 */
	public static String getNwisPropertiesPrototypePath()
		throws FileNotFoundException
	{
		boolean foundPrototype = false;
		String rtnPath = null;
		String ff = System.getProperty("file.separator");

		// First try looking for this file in "NWISHOME/Java/CoreNwis/config"
		try
		{
			// A missing or invalid NWISHOME is not an error here; it only moves the search on to
			// the class path.
			rtnPath = NWISUtilities.getNwisHome() + ff + "Java" + ff + "CoreNwis" +
				ff + "config" + ff + "NWIS.properties";
			// Does this file exist?
			File fileBefore = new File(rtnPath);
			if(fileBefore.exists())
				foundPrototype = true;
		}
		catch(NWISException e)
		{}

		// otherwise look for config/NWIS.properties relative to NWIS.jar on the
		// class path
		if(!foundPrototype)
		{
			boolean foundNwisJarInCpath = false;
			String cpath = System.getProperty("java.class.path");
			String pathSeparator = System.getProperty("path.separator");

			StringTokenizer pathElms = new StringTokenizer(cpath,pathSeparator);
			while(pathElms.hasMoreTokens())
			{
				String p = pathElms.nextToken();
				// The match ignores case, and the separator prefix means a bare NWIS.jar entry
				// with no directory is not matched.
				int index = p.toLowerCase().indexOf(ff + "nwis.jar");

				if(index == -1)
					continue;

				char c = p.charAt(0);
				int start = 0;

				// A leading quote on the entry is skipped.
				if(c == '"' || c == '\'')
					start = 1;

				foundNwisJarInCpath = true;
				// Drops the directory that holds the jar, such as "/lib". For
				// "/a/lib/NWIS.jar" the index is 6, giving "/a" and then
				// "/a/config/NWIS.properties".
				// A jar whose folder has no parent folder gives the relative "config" path.
				int dirEnd = p.lastIndexOf(ff, index - 1);
				rtnPath = (dirEnd < start ? "" : p.substring(start, dirEnd) + ff)
					+ "config" + ff + "NWIS.properties";
				break;
			}

			if(!foundNwisJarInCpath)
				throw new FileNotFoundException("NWIS.jar file not found in CLASSPATH");

			// Does this file exist?
			File fileBefore = new File(rtnPath);
			if(fileBefore.exists())
				foundPrototype = true;
			else
				throw new FileNotFoundException("Prototype NWIS.properties file does not exist");
		}

		return rtnPath;
	}

	/**
	  * main()
	  * nwisProperties list() and list of System.getProperties () for testing
	  */
	public static void main(String a[])
	{
		try
		{
			Properties nwisProps = NWISProperties.getNwisProperties();
			nwisProps.list(System.out);
			System.getProperties().list(System.out);
		}
		catch(Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
	}

	public static String getNwisPropertiesName()
	{
		// Cached on the first call; the NwisPropertiesFileName system property is read only then.
		if(nwisPropertiesName == null)
		{
			if(System.getProperty("NwisPropertiesFileName") == null)
				nwisPropertiesName = "NWIS.properties";
			else
				nwisPropertiesName = System.getProperty("NwisPropertiesFileName");
		}
		return nwisPropertiesName;
	}

	private static String getNwisPropertiesPath()
	{
		// Also cached, so user.home and the file name stay fixed for the life of the JVM.
		if(nwisPropertiesPath == null)
		{
			nwisPropertiesPath = System.getProperty("user.home")
				+ System.getProperty("file.separator")
				+ getNwisPropertiesName();
		}
		return nwisPropertiesPath;
	}

	/**
	 * Fills in absent keys only and keeps existing values, even empty ones. Returns true when
	 * anything was added, so callers save only then.
	 */
	private static boolean addMissingNwisProperties(Properties inProperties)
	{
		// start with the values that cannot be missing
		boolean changed = false;

		if(inProperties.getProperty("UserId") == null)
		{
			inProperties.setProperty("UserId", System.getProperty("user.name"));
			changed = true;
		}

		if(inProperties.getProperty("UserHome") == null)
		{
			inProperties.setProperty("UserHome",System.getProperty("user.home"));
			changed = true;
		}

		// fill in default values for the less important ones
		String missings[] =
			{"DataBaseNumber", "ControlExcludeDefault", "LoggerLevel", "LoggerFlag",
			"QPrecedenceDefault", "UseVnode", "ShowLoginDialog"};
		// Parallel to missings: the default at each index belongs to the key at the same index, so
		// both arrays must change together.
		String defaults[] =
			{"01", "SICE,CICE", "0", "No", "SCND/FRST", "false", "true"};

		for(int i=0; i<missings.length; i++)
		{
			if(inProperties.getProperty(missings[i]) == null)
			{
				inProperties.setProperty(missings[i],defaults[i]);
				changed = true;
			}
		}

		return changed;
	}
}
