/*
 * Tests MeasurementSelectionPanel headless. The panel is built from a controller and a Properties
 * object of defaults, and it reports the user's changes to the controller, which here records the
 * commands and sources it gets. The defaults come from the NWIS properties prototype file, from
 * given properties, or from built-in values when none are given. The Clear button brings the panel
 * back to those defaults through the controller.
 */
package gov.pelvovio.nwis.gui.panels;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.components.NWISProperties;
import gov.pelvovio.nwis.gui.misc.Controller;

import java.awt.Component;
import java.awt.Container;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

/** The discharge-measurement selection panel and the controller it reports to. */
class MeasurementPanelTest
{
	/** The controller a caller gives: it records the sources and clears on the Clear button. */
	static class Recorder extends Controller
	{
		/**
		 * Set by panel() after building, so handleAction can clear the panel that reports to it.
		 */
		MeasurementSelectionPanel panel;
		List<Object> sources = new ArrayList<Object>();
		List<String> commands = new ArrayList<String>();

		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			commands.add(e.getActionCommand());
			// Commands are recorded before the base Controller handles the event.
			super.actionPerformed(e);
		}

		public void handleAction(Object source)
		{
			sources.add(source);
			// The controller, not the panel, answers the "AllMeas" button by calling clear(true).
			if (source instanceof AbstractButton && "AllMeas".equals(((AbstractButton) source).getActionCommand()))
				panel.clear(true);
		}
	}

	/**
	 * Unlike a search that stops at a match, this one also searches inside matching containers,
	 * and the root itself is never included.
	 */
	static <T extends Component> List<T> find(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	static JLabel label(Container c, String start)
	{
		for (JLabel l : find(c, JLabel.class))
			if (l.getText().startsWith(start)) return l;
		return null;
	}

	static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText())) return b;
		return null;
	}

	static MeasurementSelectionPanel panel(Recorder controller) throws Exception
	{
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(NWISProperties.getNwisPropertiesPrototypePath()))
		{
			props.load(in);
		}
		controller.panel = new MeasurementSelectionPanel(controller, props);
		return controller.panel;
	}

	@Test
	void setsUpSelectionAndReportsToController() throws Exception
	{
		Recorder controller = new Recorder();
		MeasurementSelectionPanel panel = panel(controller);
		assertEquals("SCND/FRST", panel.getDischargePrecedenceCd());
		assertEquals(Arrays.asList("SICE", "CICE"), panel.getControlExcludeList());
		assertFalse(panel.isNoneSelected());
		// An empty threshold field reads as -Double.MAX_VALUE or less.
		assertTrue(panel.getQThresholdVa() <= -Double.MAX_VALUE);

		JComboBox<?> precedence = find(panel, JComboBox.class).get(0);
		precedence.setSelectedItem("Use first discharge");
		assertEquals("FRST", panel.getDischargePrecedenceCd());
		assertTrue(controller.sources.contains(precedence));

		panel.setMinQVa(12.0);
		panel.setMaxQVa(800.0);
		// The minimum keeps its decimal and the maximum is shown without one.
		assertEquals("Meas Qs range from 12.0 to 800", label(panel, "Meas Qs").getText());
		panel.qThresholdText.setText("250");
		assertEquals(250.0, panel.getQThresholdVa());

		panel.dateSelectionPanel.getStartDtField().setText("01 15 2020");
		assertTrue(panel.dateSelectionPanel.getStartDtField().getInputVerifier().verify(panel.dateSelectionPanel.getStartDtField()));
		assertEquals("20200115", panel.getStartISODt());
		panel.dateSelectionPanel.getStartDtField().postActionEvent();
		assertTrue(controller.commands.contains("setQMeasStartDt"), controller.commands.toString());

		JList<?> controls = find(panel, JList.class).get(0);
		// Indexes 0 and 7 of the control list are UNSP and SUBM, which replace the defaults.
		controls.setSelectedIndices(new int[] { 0, 7 });
		assertEquals(Arrays.asList("UNSP", "SUBM"), panel.getControlExcludeList());
		assertTrue(controller.sources.contains(controls));

		panel.setNumRetrieved(7);
		panel.setNumSelected(3);
		assertEquals("Selected 3 measurements out of 7", label(panel, "Selected").getText());

		button(panel, "None").doClick();
		assertTrue(panel.isNoneSelected());
		button(panel, "Clear").doClick();
		assertFalse(panel.isNoneSelected());
		assertEquals("SCND/FRST", panel.getDischargePrecedenceCd());
		assertEquals(Arrays.asList("SICE", "CICE"), panel.getControlExcludeList());
		assertEquals(" ", panel.getStartISODt());
		// Clear resets the threshold to 400, not to the empty value the panel started with.
		assertEquals(400.0, panel.getQThresholdVa());
	}

	@Test
	void readsTheDefaultsGiven() throws Exception
	{
		MeasurementSelectionPanel panel = panel(new Recorder());
		// Names are matched to indexes in a nine-slot array, with unused slots at -1. With null,
		// the default SICE,CICE gives 5 and 6, so CICE is index 6 in both calls, and one of the
		// other names gives 8.
		assertArrayEquals(new int[] { 6, 8, -1, -1, -1, -1, -1, -1, -1 }, panel.getDefaultControlExcludeList("CICE,XXXX, SICE,ALGA"));
		assertArrayEquals(new int[] { 5, 6, -1, -1, -1, -1, -1, -1, -1 }, panel.getDefaultControlExcludeList(null));
		Properties props = new Properties();
		props.setProperty("QPrecedenceDefault", "FRST/SCND");
		props.setProperty("ControlExcludeDefault", "CLER");
		MeasurementSelectionPanel other = new MeasurementSelectionPanel(new Controller(), props);
		assertEquals("FRST/SCND", other.getDischargePrecedenceCd());
		assertEquals(Arrays.asList("CLER"), other.getControlExcludeList());
		// With no properties at all, the built-in defaults match those of the prototype file.
		other = new MeasurementSelectionPanel(new Controller(), new Properties());
		assertEquals("SCND/FRST", other.getDischargePrecedenceCd());
		assertEquals(Arrays.asList("SICE", "CICE"), other.getControlExcludeList());
	}
}
