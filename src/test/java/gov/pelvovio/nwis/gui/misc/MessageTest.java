/*
 * Checks how NWISProgram shows messages from the ApplicationMessageHandler singleton in its
 * message field. Warnings, errors and CLEAR each set the text and a background colour, and a later
 * observer replaces the program's.
 */
package gov.pelvovio.nwis.gui.misc;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.apps.NWISProgram;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

/**
 * ApplicationMessageHandler and NWISProgram.update, headless. The program is built with the constructor that
 * opens no window, and kept in a static field: its finalizer would disconnect the shared database.
 */
class MessageTest
{
	static final NWISProgram PROGRAM = new NWISProgram();

	@Test
	void programShowsClearWarningAndErrorMessages()
	{
		PROGRAM.registerMessageObserver();
		ApplicationMessageHandler handler = ApplicationMessageHandler.instance();
		// Sent before messageField exists, the message is dropped without an error.
		handler.sendMessage("WARNING", "before the field exists");
		PROGRAM.messageField = new JTextField();
		handler.sendMessage("WARNING", "Site not found");
		assertEquals("Site not found", PROGRAM.messageField.getText());
		assertEquals(Color.ORANGE, PROGRAM.messageField.getBackground());
		handler.sendMessage("CLEAR", " ");
		assertEquals(" ", PROGRAM.messageField.getText());
		assertEquals(Color.WHITE, PROGRAM.messageField.getBackground());
		// A DataAccessException shows its message with the warning colour.
		handler.sendMessage(new DataAccessException("database gone"));
		assertEquals("database gone", PROGRAM.messageField.getText());
		assertEquals(Color.ORANGE, PROGRAM.messageField.getBackground());
	}

	@Test
	void exceptionsAreErrorsAndOnlyTheLastObserverHears()
	{
		List<ObserverMessage> heard = new ArrayList<>();
		PROGRAM.registerMessageObserver();
		// This observer replaces the program's, so the field keeps its text.
		ApplicationMessageHandler.instance().setObserver((o, m) -> heard.add((ObserverMessage) m));
		PROGRAM.messageField = new JTextField("untouched");
		ApplicationMessageHandler.instance().sendMessage(new NullPointerException());
		assertEquals("untouched", PROGRAM.messageField.getText());
		assertEquals(1, heard.size());
		assertEquals("ERROR", heard.get(0).getMessageType());
		// An exception without a message is reported as an ERROR with its class name as the text.
		assertEquals("java.lang.NullPointerException", heard.get(0).getMessageText());
		assertNull(heard.get(0).getFatalException());
	}
}
