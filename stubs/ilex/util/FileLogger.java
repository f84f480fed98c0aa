package ilex.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Stand-in for ilex.util.FileLogger from the ilex utility library, which no registry serves.
 * A Logger that appends its lines to the named file.
 */
public class FileLogger extends Logger
{
	/** Opens (or creates) the file for appending; throws when it cannot be opened. */
	public FileLogger(String procName, String path)
		throws FileNotFoundException
	{
		super(procName, new PrintStream(new FileOutputStream(path, true), true));
	}
}
