/*
 * Headless tests of the site and data-descriptor selection and display panels against rows written
 * to the test database. rows() runs once before all tests and rebuilds sites 6031 to 6033 with
 * their locations and DDs. observe() runs before each test and records the type of every
 * application message in messages, while listeners added by the tests record action commands in
 * commands. Each test drives a panel by typed entry or by direct calls, then checks the shown
 * text, the commands fired and the messages posted.
 */
package gov.pelvovio.nwis.gui.panels;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.gui.misc.ApplicationMessageHandler;
import gov.pelvovio.nwis.gui.misc.ObserverMessage;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Headless: site 6031 with DDs 6031 (gage height, official) and 6032 (discharge); site 6032
 * without DDs; site 6033 whose only DD (6033) has a parameter code the database does not know.
 */
class SiteDDPanelsTest
{
	/**
	 * JUnit creates a new test instance for each test method by default, so both lists start empty
	 * in every test.
	 */
	final List<String> messages = new ArrayList<>(), commands = new ArrayList<>();

	@BeforeAll
	static void rows() throws Exception
	{
		// Deleting the whole 6031 to 6039 range makes the setup repeatable, and it ensures site
		// 6039 is absent, which unknownSiteWarnsAndResetsFields relies on.
		TestDb.exec("delete from dd_01 where dd_id between 6031 and 6039");
		TestDb.exec("delete from loc_01 where site_id between 6031 and 6039 or loc_id between 6031 and 6039");
		TestDb.exec("delete from sitefile_01 where site_id between 6031 and 6039");
		// Each site number is "600" plus the id, so id 6031 gives "6006031", the text the tests
		// type. loc_id equals site_id, which gives each site one location numbered 0.
		for (int id = 6031; id <= 6033; id++)
		{
			TestDb.exec("insert into sitefile_01 (agency_cd, site_no, site_id, station_nm, tz_cd, local_time_fg)"
				+ " values ('USGS', ?, ?, ?, 'EST', 'Y')", "600" + id, id, "Panel Creek " + id);
			TestDb.exec("insert into loc_01 (loc_id, site_id, loc_nu) values (?, ?, 0)", id, id);
		}
		// DD 6031 is the only row inserted with the official flag 'Y'. Site 6032 gets no DD, and
		// DD 6033 carries parameter code '99999'.
		TestDb.exec("insert into dd_01 (dd_id, loc_id, dd_nu, parm_cd, dd_official_fg) values (6031, 6031, 1, '00065', 'Y')");
		TestDb.exec("insert into dd_01 (dd_id, loc_id, dd_nu, parm_cd) values (6032, 6031, 2, '00060')");
		TestDb.exec("insert into dd_01 (dd_id, loc_id, dd_nu, parm_cd) values (6033, 6033, 1, '99999')");
	}

	@BeforeEach
	void observe()
	{
		// Every message is cast to ObserverMessage and only its type is kept, so the tests compare
		// lists such as "CLEAR", "WARNING" and "ERROR".
		ApplicationMessageHandler.instance().setObserver((o, m) -> messages.add(((ObserverMessage) m).getMessageType()));
	}

	@Test
	void selectsSiteOnScreenAndShowsIt()
	{
		SiteSelectionPanel panel = new SiteSelectionPanel();
		panel.addActionListener(e -> commands.add(e.getActionCommand()));
		panel.siteIDField.setText("6006031");
		// postActionEvent fires the field's action listeners as if Enter were pressed. The lookup
		// must fill in the name, fire SetSite exactly once and post a single CLEAR.
		panel.siteIDField.postActionEvent();
		assertEquals("Panel Creek 6031", panel.siteNameField.getText());
		assertEquals(List.of("SetSite"), commands);
		assertEquals(List.of("CLEAR"), messages);
		assertEquals(6031, panel.getSite().getSiteId());

		SiteDisplayPanel display = new SiteDisplayPanel();
		display.setSiteName(panel.getSite().getSiteName());
		assertEquals("Panel Creek 6031", display.siteNameField.getText());
	}

	@Test
	void unknownSiteWarnsAndResetsFields()
	{
		SiteSelectionPanel panel = new SiteSelectionPanel();
		panel.addActionListener(e -> commands.add(e.getActionCommand()));
		// No site row exists for 6039, so the panel posts a WARNING and fires no command. It also
		// resets both fields to a single space and sets the agency back to USGS.
		panel.siteIDField.setText("6006039");
		panel.siteIDField.postActionEvent();
		assertEquals(List.of("WARNING"), messages);
		assertEquals(List.of(), commands);
		assertEquals(" ", panel.siteIDField.getText());
		assertEquals(" ", panel.siteNameField.getText());
		assertEquals("USGS", panel.agencyField.getSelectedItem());
	}

	@Test
	void agencyNotInSiteFileFallsBackToUSGS() throws Exception
	{
		SiteSelectionPanel panel = new SiteSelectionPanel();
		// Setting the values by method posts no message. The agency USCE does not match the
		// site-file row, so USGS is kept, and the ID field keeps its empty initial text rather
		// than the single space left after a failed typed entry.
		panel.setSiteNo("6006031");
		panel.setAgencyCd("USCE");
		assertEquals(List.of(), messages);
		assertEquals("USGS", panel.getSite().getAgencyCode().trim());
		assertEquals("USGS", panel.agencyField.getSelectedItem());
		assertEquals("", panel.siteIDField.getText());
	}

	@Test
	void picksDDOnScreenAndShowsIt() throws Exception
	{
		DDSelectionPanel panel = new DDSelectionPanel();
		panel.addActionListener(e -> commands.add(e.getActionCommand()));
		// The last argument "2" asks for DD number 2, so DD 6032 is selected. Both DDs of location
		// 6031 are listed.
		panel.resetDDList("USGS", "6006031", " ", "2");
		assertEquals(2, panel.ddList.getItemCount());
		assertEquals(6032, panel.getDataDescriptor().getDDId());
		// Clearing commands means only the selection change below is counted.
		commands.clear();
		panel.ddList.setSelectedIndex(0);
		assertEquals(List.of("SetDD"), commands);
		assertEquals(6031, panel.getDataDescriptor().getDDId());

		DDDisplayPanel display = new DDDisplayPanel();
		display.setDDName(panel.getDataDescriptor().getDisplayLabel());
		// The expected label starts with the DD number, and the asterisk appears on DD 6031, the
		// row inserted as official.
		assertEquals("#1 * Gage height (ft)", display.ddName.getText());
	}

	@Test
	void ddListFailuresEmptyTheCombo() throws Exception
	{
		DDSelectionPanel panel = new DDSelectionPanel();
		// A blank DD number selects DD 6031.
		panel.resetDDList("USGS", "6006031", " ", " ");
		assertEquals(6031, panel.getDataDescriptor().getDDId());
		// Site 6032 has no DDs, so the call throws, and the combo is left empty and disabled.
		assertThrows(NoDataFoundException.class, () -> panel.resetDDList("USGS", "6006032", " ", " "));
		assertEquals(0, panel.ddList.getItemCount());
		assertFalse(panel.ddList.isEnabled());
		// DD number 7 does not exist, so the selection falls back to DD 6031.
		panel.resetDDList("USGS", "6006031", " ", "7");
		assertEquals(6031, panel.getDataDescriptor().getDDId());
		// a DD with an unknown parameter makes the list read fail with a DataAccessException
		panel.resetDDList("USGS", "6006033", " ", " ");
		// This failure is reported as an ERROR message instead of being thrown, and it still
		// leaves the combo empty.
		assertEquals(List.of("ERROR"), messages);
		assertEquals(0, panel.ddList.getItemCount());
	}

	@Test
	void choosesOutputsPerRelatedDD() throws Exception
	{
		DataDescriptor gage = new DataDescriptor(), q = new DataDescriptor();
		gage.read(6031);
		q.read(6032);
		RelatedDDSelectionPanel panel = new RelatedDDSelectionPanel();
		// Each row is a DataDescriptor followed by exactly four boolean output flags.
		panel.loadData(new Object[][] { { gage, true, false, true, false }, { q, false, false, false, false } });
		assertEquals(2, panel.getNumDDs());
		assertArrayEquals(new boolean[] { true, false, true, false }, panel.getFlagsAt(0));
		assertSame(q, panel.getDDAt(1));
		// All sets every flag of every row and None clears them, which is why row 1 and row 0 can
		// be checked interchangeably.
		button(panel, "All").doClick();
		assertArrayEquals(new boolean[] { true, true, true, true }, panel.getFlagsAt(1));
		button(panel, "None").doClick();
		assertArrayEquals(new boolean[] { false, false, false, false }, panel.getFlagsAt(0));
	}

	@Test
	void relatedDDRowsMustHaveDDAndFourFlags() throws Exception
	{
		RelatedDDSelectionPanel panel = new RelatedDDSelectionPanel();
		DataDescriptor dd = new DataDescriptor();
		// Each row is rejected in turn: a row with only three flags, a row with a String in the DD
		// slot, and a row with a String among the flags. A null array loads no rows.
		assertThrows(DataValidationException.class, () -> panel.loadData(new Object[][] { { dd, true, true, true } }));
		assertThrows(DataValidationException.class,
			() -> panel.loadData(new Object[][] { { "#1", true, true, true, true } }));
		assertThrows(DataValidationException.class, () -> panel.loadData(new Object[][] { { dd, true, "Y", true, true } }));
		panel.loadData(null);
		assertEquals(0, panel.getNumDDs());
	}

	/**
	 * Searches depth first and returns the first JButton whose text matches, or null when none
	 * does.
	 */
	static JButton button(java.awt.Container parent, String text)
	{
		for (Component c : parent.getComponents())
		{
			if (c instanceof JButton && text.equals(((JButton) c).getText()))
				return (JButton) c;
			if (c instanceof java.awt.Container && button((java.awt.Container) c, text) != null)
				return button((java.awt.Container) c, text);
		}
		return null;
	}
}
