package gov.pelvovio.nwis.components;

import gov.pelvovio.nwis.components.exception.NWISException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

public abstract class NWISUtilities
{
	/**  Process an input String and remove any non printable characters from it and
	return a new modified String. The characters removed are the ISO control
	characters.
	@param inString input String to process
	@return the modified String with any non printable characters removed
	*/  
	public static String clearNonPrintableCharacters(String inString)
	{
		StringBuffer theSB = new StringBuffer();
		// isISOControl matches U+0000–U+001F and U+007F–U+009F, so tabs and line breaks are
		// removed too. A null input throws.
		for(int i=0; i<inString.length(); i++)
		{
			char c = inString.charAt(i);
			// drop the character if it is flagged as not printable
			if(!Character.isISOControl(c))
				theSB.append(c);
		}
		return theSB.toString();
	}
	/**  copies a string.
	@param inString the String to be copied
	@return a different String object that is the same as inString, or null
	*/  
	public static String copyString(String inString)
	{
		String rs = null;
		// new String yields a distinct object with the same contents. Null maps to null.
		if(inString != null)
			rs = new String(inString);
		return rs;
	}
	/**
	  * returns the value of env var $NWISHOME, or a platform default if it is
		not set. If the directory is missing or not a directory, a NWISException
		is thrown.
		@return String of the env var or the default.
		@exception NWISException on failure with cause.
	  */
	public static String getNwisHome()
		throws NWISException
	{
		String nwisHome = System.getenv("NWISHOME");

		// A set NWISHOME must be an existing directory. It is never replaced by the default when
		// it fails that test.
		if(nwisHome != null)
		{
			File f = new File(nwisHome);

			if(!f.exists())
				throw new NWISException("NWISHOME pathname \"" + nwisHome +
					"\" does not exist.");
			if(!f.isDirectory())
				throw new NWISException("NWISHOME pathname \"" + nwisHome +
					"\" exists but is not a directory.");
		}
		else
		{
			// Used only when NWISHOME is unset. Mac OS has no default; Windows and all other
			// systems get fixed paths that must exist.
			String osName = System.getProperty("os.name");

			if(osName.startsWith("Mac OS"))
				throw new NWISException("Default NWISHOME pathname for \"MAC OS\" " +
					"not implemented.");
			if(osName.startsWith("Windows"))
				nwisHome = "C:\\Program Files\\NWIS";
			else
				nwisHome = "/usr/opt/nwis";

			File f2 = new File(nwisHome);
			if(!f2.exists())
				throw new NWISException("NWISHOME not set.  Default NWISHOME " +
					"pathname \"" + nwisHome + "\" does not exist.");
			if(!f2.isDirectory())
				throw new NWISException("NWISHOME not set.  Default NWISHOME " +
					"pathname \"" + nwisHome + "\" exists but is not a directory.");
		}

		return nwisHome;
	}
	
	/**  Returns the 'base' name of the specified file. The base name is the text
	after the last file pathname separator. If there is no separator in the
	filename, then the entire string is returned.
	@param inFilename the String of the filename
	@return the base name of the file as a String
	*/  
	public static String basename(String inFilename)
	{
		// Pull the basename from the given shell input string. The basename is
		// specified as text after the last file pathname separator. If there is
		// no separator in the filename, then the entire string is returned.
		String theBasename = inFilename;

		String slashString = System.getProperty("file.separator");

		if(!inFilename.contains(slashString))
		{
			// The system separator is not used in this filename, so try the
			// other separators.
			slashString = "//";
		
			if(!inFilename.contains(slashString))
				slashString = "/";
		}

		// Empty tokens are skipped. "a/b/c.txt" gives "c.txt", "a/b/" gives "b", and a string of
		// only separators is returned unchanged.
		StringTokenizer st = new StringTokenizer(inFilename, slashString);
		while(st.hasMoreTokens())
			theBasename = st.nextToken();

		return theBasename;
	}
	
	/**  Returns as a long the checksum value of the passed file
	@param inFile File object to be evaluated
	@return the checksum value as a long
	*/  
	public static long checkSum(File inFile)
		throws java.io.IOException
	{
		java.io.FileInputStream fin = null;
		java.util.zip.CheckedInputStream cin = null;
		java.util.zip.Adler32 sum = null;
		long result = 0;
		long fileSize = 0;
	
		fin = new FileInputStream(inFile);
		sum = new Adler32();
		cin = new CheckedInputStream(fin,sum);
		fileSize = inFile.length();
		byte buf[] = new byte[1024];
		try
		{
			// The checksum is read after each successful read. An empty file returns 0, because
			// the loop body never runs.
			while(cin.read(buf) >= 0)
				result = cin.getChecksum().getValue();
		}
		finally
		{
			// Closing the CheckedInputStream also closes fin.
			cin.close();
		}
	
		return result;
	}
}
