/*
 * Checks ProgramList as built from empty Properties: it resolves a program's path and document,
 * grants access by level, and refuses names it does not hold.
 */
package gov.pelvovio.nwis.apps.nwisMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/** ProgramList reads the shipped NWISProgram.xml under NWISHOME. */
public class ProgramListTest
{
	@Test
	public void listsProgramsAndTheirAccess() throws Exception
	{
		ProgramList programs = new ProgramList(new Properties());
		Program b = programs.getProgram("ProgramB");
		assertEquals("nwisMenu.ProgramB", b.getPath());
		assertEquals("ProgramB.html", b.getDocument());
		assertTrue(programs.userHasAccess("ProgramA", "read/write"));
		assertTrue(!programs.userHasAccess("ProgramA", "read only"));
		// The exact message for an unknown program is part of what is checked, so rewording it
		// breaks this test.
		assertEquals("Program not found!", assertThrows(Exception.class, () -> programs.getProgram("ProgramZ")).getMessage());
		assertThrows(Exception.class, () -> programs.userHasAccess("ProgramZ", "read/write"));
	}
}
