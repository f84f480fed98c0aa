package ilex.util;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for ilex.util.Logger from the ilex utility library, which no registry serves.
 * Only the members the NWIS code calls.
 * <p>
 * One logger is current at a time (setLogger); before any is set, instance() gives one that
 * writes to stderr. A line is written only when its priority is at least the minimum priority
 * (setMinLogPriority, default 0 = everything). Priorities, from most to least verbose:
 * 0 DEBUG3, 1 DEBUG2, 2 DEBUG1, 3 INFO, 4 WARNING, 5 FAILURE, 6 FATAL.
 * Each line is "yyyy-MM-dd HH:mm:ss.SSS PRIORITY procName: text".
 */
public class Logger
{
	private static final String[] priorityNames =
		{"DEBUG3", "DEBUG2", "DEBUG1", "INFO", "WARNING", "FAILURE", "FATAL"};

	private static Logger current = null;

	private String procName;
	private PrintStream out;
	private int minLogPriority = 0;

	protected Logger(String procName, PrintStream out)
	{
		this.procName = procName;
		this.out = out;
	}

	/** Returns the current logger; a stderr logger until one is set. */
	public static synchronized Logger instance()
	{
		if(current == null)
			current = new Logger("NWIS", System.err);
		return current;
	}

	/** Makes the given logger the current one. */
	public static synchronized void setLogger(Logger logger)
	{
		current = logger;
	}

	/** Lines with a lower priority than this are dropped. */
	public void setMinLogPriority(int priority)
	{
		minLogPriority = priority;
	}

	/** Writes one line when priority (0..6) is at least the minimum priority. */
	public synchronized void log(int priority, String text)
	{
		if(priority < minLogPriority)
			return;
		String name = priorityNames[Math.max(0, Math.min(priority, priorityNames.length - 1))];
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		out.println(time + " " + name + " " + procName + ": " + text);
		out.flush();
	}

	public void debug3(String text) { log(0, text); }
	public void debug2(String text) { log(1, text); }
	public void debug1(String text) { log(2, text); }
	public void info(String text) { log(3, text); }
	public void warning(String text) { log(4, text); }
	public void failure(String text) { log(5, text); }
}
