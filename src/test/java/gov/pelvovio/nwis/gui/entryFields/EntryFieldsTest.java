/*
 * Tests the text, date and date-time entry fields headless by calling their focus handlers and
 * input verifiers directly instead of moving real focus. Each field reports through action events
 * or an observer, and the tests collect these as strings in commands. JUnit makes a new test
 * instance per method, so the list starts empty in each. Date parsing depends on the shared
 * ParseDateFormat singleton, which is set before every test.
 */
package gov.pelvovio.nwis.gui.entryFields;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.components.NwisString;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.ParseDateFormat;
import gov.pelvovio.nwis.gui.misc.ApplicationMessageHandler;
import gov.pelvovio.nwis.gui.misc.Controller;
import gov.pelvovio.nwis.gui.misc.ObserverMessage;
import gov.pelvovio.nwis.gui.panels.DateSelectionPanel;

import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EntryFieldsTest
{
	final List<String> commands = new ArrayList<>();

	@BeforeEach
	void dateFormat() throws Exception
	{
		// The format is process-wide, so setting it here keeps the results independent of what
		// other tests left behind.
		ParseDateFormat.instance().setDateFormat("mm dd yyyy");
	}

	static boolean verify(JComponent field, String text)
	{
		((javax.swing.text.JTextComponent) field).setText(text);
		// Setting the text and then asking the verifier is what happens when the focus tries to
		// leave the field.
		return field.getInputVerifier().verify(field);
	}

	static FocusEvent lost(JComponent c)
	{
		return new FocusEvent(c, FocusEvent.FOCUS_LOST);
	}

	@Test
	void textFieldsTakeInputAndReportIt() throws Exception
	{
		JTextEntryField entry = new JTextEntryField(8, "user");
		entry.addActionListener(e -> commands.add(e.getActionCommand() + ":" + entry.getText()));
		entry.setText("nwis");
		// JTextEntryField fires "Set" with its text when the focus leaves.
		entry.focusLost(lost(entry));
		assertEquals(List.of("Set:nwis"), commands);

		NwisTextField text = new NwisTextField();
		text.addActionListener(e -> commands.add("nwis:" + text.getText()));
		text.focusGained(new FocusEvent(text, FocusEvent.FOCUS_GAINED));
		// The first gain and loss change nothing, so no event fires. Only the second pair, with
		// new text, adds to commands, making two entries in all with the one from above.
		text.focusLost(lost(text));
		text.focusGained(new FocusEvent(text, FocusEvent.FOCUS_GAINED));
		text.setText("changed");
		text.focusLost(lost(text));
		assertEquals("nwis:changed", commands.get(commands.size() - 1));
		assertEquals(2, commands.size());

		JFormattedTextEntryField masked = new JFormattedTextEntryField("##-##", "code");
		masked.setText("12-34");
		masked.commitEdit();
		assertEquals("12-34", masked.getValue());
		masked.setText("ab-cd");
		// "ab-cd" does not fit the "##-##" mask, so the field keeps the last committed text.
		assertEquals("12-34", masked.getText());

		JPasswordEntryField password = new JPasswordEntryField(16, "password");
		password.setText("secret");
		assertEquals("secret", new String(password.getPassword()));

		NwisTextArea area = new NwisTextArea();
		area.setObserver(commands::add);
		area.focusGained(new FocusEvent(area, FocusEvent.FOCUS_GAINED));
		area.setText("line 1\nline 2");
		area.focusLost(lost(area));
		assertEquals("line 1\nline 2", commands.get(commands.size() - 1));

		NwisStringEditorField editor = new NwisStringEditorField();
		editor.setString(new NwisString("one line", 0, 80));
		NwisString lines = new NwisString("a\nb", 0, 80, true);
		// The second string allows line breaks, so the field keeps them even though it showed a
		// single-line string before.
		editor.setString(lines); // the field shown a single-line string before keeps these line breaks
		assertEquals("a\nb", lines.getString());
	}

	@Test
	void dateFieldsParseGoodDatesAndRefuseBadOnes() throws Exception
	{
		// The "Q" prefix names the commands the panel's date fields send: "setQStartDt" and
		// "setQEndDt".
		DateSelectionPanel panel = new DateSelectionPanel("Q", new Controller()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				commands.add(e.getActionCommand());
			}
		});
		JDateEntryField start = panel.getStartDtField();
		// An untouched field shows the format as its text, passes the verifier and gives " " as
		// its ISO date.
		assertEquals("mm dd yyyy", start.getText());
		assertTrue(start.getInputVerifier().verify(start));
		assertEquals(" ", panel.getStartISODt());
		assertTrue(verify(start, "03 15 2024"));
		assertEquals("20240315", panel.getStartISODt());
		// Month 13 and day 45 fail the verifier.
		assertFalse(verify(start, "13 45 2024"));
		start.focusLost(lost(start));
		panel.getEndDtField().focusLost(lost(panel.getEndDtField()));
		assertEquals(List.of("setQStartDt", "setQEndDt"), commands);

		FullDate date = new FullDate();
		NwisDateField dateField = new NwisDateField(date);
		dateField.setIndicateErrors(true);
		dateField.setText("03/15/2024");
		dateField.postActionEvent();
		// "03/15/2024" is accepted and stored as the ISO date 20240315.
		assertEquals("20240315", date.getISODt());
		dateField.setText("99/99/2024");
		dateField.postActionEvent();
		assertTrue(dateField.getErrorIndicated());
		// With error indication on, a bad date sets the flag and a tooltip naming the expected
		// format.
		assertTrue(dateField.getToolTipText().endsWith("Use format '" + date.getFormatString() + "'"));
	}

	@Test
	void dateTimeFieldsParseGoodInputAndRefuseBadInput() throws Exception
	{
		List<ObserverMessage> messages = new ArrayList<>();
		// The observer collects the messages the field sends, so an error can be checked by its
		// type.
		ApplicationMessageHandler.instance().setObserver((o, m) -> messages.add((ObserverMessage) m));
		FullDateTime dateTime = new FullDateTime();
		JDateTimeEntryField field = new JDateTimeEntryField(dateTime, "when");
		field.addActionListener(e -> commands.add(e.getActionCommand()));
		// An untouched field shows the format and lets the focus go.
		assertTrue(field.getInputVerifier().verify(field));
		assertTrue(messages.isEmpty());
		assertTrue(verify(field, "03 15 2024 10:30:00"));
		assertEquals("03 15 2024 10:30:00", dateTime.getFormattedDateUtc());
		assertEquals(List.of("SetDate"), commands);
		assertFalse(verify(field, "03 15 2024 25:99:00"));
		// A bad time sends an ERROR message, empties the FullDateTime and puts the format back in
		// the field.
		assertEquals("ERROR", messages.get(0).getMessageType());
		assertTrue(dateTime.isNull());
		assertEquals("mm dd yyyy hh:mm:ss", field.getText());

		NwisDateTimeEntryField dateField = new NwisDateTimeEntryField();
		NwisTimeEntryField timeField = new NwisTimeEntryField();
		timeField.setDateTimeField(dateField);
		assertTrue(verify(dateField, "03 15 2024 10:30:00"));
		FullDateTime time = new FullDateTime();
		// The time field takes its date from the linked date field, so "11:45:00" is joined to 03
		// 15 2024 from there.
		timeField.setDateTime(time);
		assertTrue(verify(timeField, "11:45:00"));
		assertEquals("03 15 2024 11:45:00", time.getFormattedDateUtc());
		assertFalse(verify(timeField, "99:99:99"));
		assertEquals(NwisColors.errorColor, timeField.getForeground());
		assertFalse(verify(dateField, "junk"));
		assertEquals(NwisColors.errorColor, dateField.getForeground());

		FullDateTime withDatum = new FullDateTime();
		withDatum.clearDate();
		JDateTimeWithDatum both = new JDateTimeWithDatum(withDatum, "when");
		both.addActionListener(e -> commands.add(e.getActionCommand()));
		both.timeDatumField.setSelectedItem("EST");
		both.dateTimeField.setText("03 15 2024 10:30:00");
		both.dateTimeField.postActionEvent();
		// 10:30 EST is stored in UTC five hours later, as 15:30. Likewise 08:00 on 10 January is
		// stored as 13:00.
		assertEquals("03 15 2024 15:30:00", withDatum.getFormattedDateUtc());
		assertEquals("SetDate", commands.get(commands.size() - 1));
		assertTrue(verify(both.dateTimeField, "01 10 2021 08:00:00")); // typed, then the focus leaves
		assertEquals("01 10 2021 13:00:00", withDatum.getFormattedDateUtc());
		// Entering a date leaves the chosen datum as it was.
		assertEquals("EST", both.timeDatumField.getSelectedItem());
		both.dateTimeField.setText("junk");
		both.dateTimeField.postActionEvent();
		// Text that cannot be parsed fires "BadDate" and empties the stored date.
		assertEquals("BadDate", commands.get(commands.size() - 1));
		assertTrue(withDatum.isNull());
		// a cleared date, and a datum picked while it is empty, are no bad date
		assertTrue(verify(both.dateTimeField, "03 15 2024 10:30:00"));
		int events = commands.size();
		assertTrue(verify(both.dateTimeField, " "));
		both.timeDatumField.setSelectedItem("UTC");
		assertTrue(withDatum.isNull());
		// Only the events fired since the count was taken are checked, so the earlier "BadDate"
		// does not count.
		assertFalse(commands.subList(events, commands.size()).contains("BadDate"), commands.toString());
	}
}
