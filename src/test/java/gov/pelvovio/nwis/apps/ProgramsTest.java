package gov.pelvovio.nwis.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.encryption.NWISEncrypter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The programs, each started in its own JVM as a user starts it, against the stand-in database.
 * Needs a display (the README's test command runs under xvfb-run).
 */
public class ProgramsTest
{
	@TempDir
	File home;

	private Process process;

	/** The key that menuLogin puts in the next child's environment, as NWISMenu does. */
	private String menuKey;

	/**
	 * Starts a main class in a child JVM with home as user.home, the JVM options and the driver
	 * script; a program without a script gets input as its whole standard input.
	 */
	private List<String> run(List<String> jvmOptions, String input, String mainClass, String... script) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(
			System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
			"-cp", System.getProperty("java.class.path")));
		command.addAll(jvmOptions);
		command.add(script.length > 0 ? ProgramDriver.class.getName() : mainClass);
		if (script.length > 0)
			command.add(mainClass);
		command.addAll(Arrays.asList(script));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		if (menuKey != null)
			builder.environment().put("NwisId3", menuKey);
		process = builder.start();
		if (script.length == 0)
		{
			process.getOutputStream().write(input.getBytes());
			process.getOutputStream().close();
		}
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		List<String> lines = new ArrayList<String>();
		for (String line = out.readLine(); line != null && !line.endsWith("ready"); line = out.readLine())
			lines.add(line);
		return lines;
	}

	/** The system properties NWISMenu hands a child program, with the password encrypted. */
	private List<String> menuLogin() throws Exception
	{
		String[] key = NWISEncrypter.encrypt("nwis");
		menuKey = key[0];
		return Arrays.asList("-DNwisHost=localhost", "-DNwisDbname=nwisdb", "-DNwisDbnum=01",
			"-DNwisId1=nwis", "-DNwisId2=" + key[1]);
	}

	/** Writes the user's NWIS.properties with a browser that records the page it is asked to open. */
	private File browserLog() throws Exception
	{
		File browser = new File(home, "browser.sh");
		File log = new File(home, "browser.log");
		Files.writeString(browser.toPath(), "#!/bin/sh\necho \"$1\" >> " + log + "\n");
		browser.setExecutable(true);
		Files.writeString(new File(home, "NWIS.properties").toPath(), "Browser=" + browser + "\n");
		return log;
	}

	private static int count(String program) throws Exception
	{
		Object count = TestDb.query("SELECT program_nu FROM program WHERE program_nm = ?", program);
		return count == null ? 0 : ((Number) count).intValue();
	}

	private static String find(List<String> lines, String start)
	{
		return lines.stream().filter(l -> l.startsWith(start) || l.contains(start)).findFirst().orElse("none: " + lines);
	}

	@Test
	public void menuLogsInSavesSettingsAndLaunchesAChild() throws Exception
	{
		int menuRuns = count("NWISMENU");
		int childRuns = count("PROGRAMA");
		List<String> lines = run(List.of(), null, "gov.pelvovio.nwis.apps.nwisMenu.NWISMenu",
			"password:wrong", "click:Ok", "click:OK", "password:nwis", "click:Ok", "click:Program A");
		try
		{
			assertTrue(find(lines, "[NWIS Login").contains("Server:|localhost|Database:|nwisdb|Number:|01|User ID:|nwis|"),
				lines.toString());
			assertTrue(find(lines, "password authentication failed").startsWith("["), lines.toString());
			String menu = find(lines, "[NWIS Main Menu 600x400]");
			for (String label : new String[] { "Server: localhost", "Data Base Name: nwisdb", "Data Base Number: 01",
				"User: nwis", "Access: read/write", "tab Test Programs", "Program A|Program B|Program C" })
				assertTrue(menu.contains(label), menu);
			String saved = Files.readString(new File(home, "NWIS.properties").toPath());
			assertTrue(saved.contains("DataBaseServer=localhost") && saved.contains("UserId=nwis"), saved);
			assertEquals(menuRuns + 1, count("NWISMENU"));
			// The launch echoes its command line, which holds the encrypted password but not its key.
			String launch = find(lines, "-DNwisId2=");
			assertTrue(!launch.contains("NwisId3"), launch);
			// The child connects silently with the password the menu encrypted for it.
			for (int tries = 0; tries < 120 && count("PROGRAMA") == childRuns; tries++)
				Thread.sleep(500);
			assertEquals(childRuns + 1, count("PROGRAMA"));
		}
		finally
		{
			process.getOutputStream().close();
			process.waitFor();
		}
	}

	@Test
	public void menuItemsOfEachProgram() throws Exception
	{
		for (String program : new String[] { "NWISMenu", "ProgramA", "ProgramB", "ProgramC" })
		{
			File log = browserLog();
			String title = program.equals("NWISMenu") ? "NWIS Main Menu" : "NWIS Program " + program.charAt(7);
			List<String> lines = run(menuLogin(), null, "gov.pelvovio.nwis.apps.nwisMenu." + program,
				"click:About " + program, "click:Close", "click:Manual", "click:Quit");
			assertTrue(find(lines, "[" + title + " ").startsWith("["), lines.toString());
			assertTrue(find(lines, "[About " + program).contains("<html>" + program + " "), lines.toString());
			assertEquals(0, process.waitFor());
			assertEquals(new File(System.getenv("NWISHOME"), "Java/CoreNwis/doc/" + program + ".html").getPath(),
				Files.readString(log.toPath()).trim());
			log.delete();
		}
	}

	@Test
	public void consoleTools() throws Exception
	{
		// NWISProperties seeds a new user's properties from the prototype and lists them, then
		// adds the keys that an existing file lacks.
		List<String> lines = run(List.of(), "", "gov.pelvovio.nwis.components.NWISProperties");
		assertTrue(lines.contains("DataBaseName=nwisdb"), lines.toString());
		File properties = new File(home, "NWIS.properties");
		Files.writeString(properties.toPath(), "DataBaseServer=otherhost\nUserId=nwis\n");
		lines = run(List.of(), "", "gov.pelvovio.nwis.components.NWISProperties");
		assertTrue(lines.contains("DataBaseServer=otherhost") && lines.contains("LoggerLevel=0"), lines.toString());
		assertTrue(Files.readString(properties.toPath()).contains("QPrecedenceDefault=SCND/FRST"));

		// TestAllJdbcConnections, with the host names of two of its servers pointed at this machine.
		File hosts = new File(home, "hosts");
		Files.writeString(hosts.toPath(), "127.0.0.1 db16.example\n127.0.0.1 db01.example\n");
		lines = run(List.of("-Djdk.net.hosts.file=" + hosts), "nwis\n", "gov.pelvovio.nwis.dataTier.connection.TestAllJdbcConnections");
		assertTrue(find(lines, "Connecting to Alaska at db16.example::nwisdb, DB Number 01 as nwis").endsWith("Success!"), lines.toString());
		assertTrue(find(lines, "Connecting to Server01 at db01.example::nwishq").endsWith("Failed!"), lines.toString());
		assertTrue(find(lines, "Connecting to Wyoming").endsWith("Failed!"), lines.toString());

		// TestDataAgingList is refused by the certification check before it lists anything.
		lines = run(menuLogin(), null, "gov.pelvovio.nwis.business.dataAging.TestDataAgingList", "click:OK");
		assertTrue(find(lines, "[Fatal Error").contains("is not certified for this database."), lines.toString());
		assertEquals(255, process.waitFor());
	}
}
