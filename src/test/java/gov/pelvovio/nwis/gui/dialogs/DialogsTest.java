/*
 * Swing dialog and panel tests that drive the real components. A dialog opened on the event thread
 * is found by title by a background watcher that polls the open windows, answers it on the event
 * thread and hands back a value through a CompletableFuture. The watcher is started before the
 * action that opens the dialog, so it is already polling when the dialog appears. Components
 * inside a dialog or panel are located by type with a recursive search, and tests pick them by
 * their position in the component tree.
 */
package gov.pelvovio.nwis.gui.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.components.NwisString;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.gui.entryFields.JDateTimeEntryField;
import gov.pelvovio.nwis.gui.entryFields.JTextEntryField;
import gov.pelvovio.nwis.gui.misc.TablePopupMouser;
import gov.pelvovio.nwis.gui.misc.TopFrame;
import gov.pelvovio.nwis.gui.panels.NwisStringEditorPanel;
import gov.pelvovio.nwis.gui.panels.RecordHistoryPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.swing.*;

import org.junit.jupiter.api.Test;

public class DialogsTest
{
	/**
	 * Depth-first search in component order. When a component matches, its children are not
	 * searched, and the root itself can be the match.
	 */
	public static <T> List<T> find(Component c, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		else if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	static JButton button(Component c, String text)
	{
		// Button text is trimmed before comparing; if no button matches, get() throws
		// NoSuchElementException.
		return find(c, JButton.class).stream().filter(b -> b.getText().trim().equals(text)).findFirst().get();
	}

	/** Waits for the showing dialog with this title and answers it on the event thread. */
	static <T> CompletableFuture<T> onDialog(String title, Function<JDialog, T> answer)
	{
		return CompletableFuture.supplyAsync(() -> {
			try
			{
				// Up to 200 scans with a 50 ms sleep after each, so a dialog has about ten seconds
				// to show before the future fails with AssertionError.
				for (int i = 0; i < 200; i++, Thread.sleep(50))
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
						{
							List<T> result = new ArrayList<>();
							// The answer runs on the event thread and this thread waits for it;
							// the list carries its value out of the lambda.
							SwingUtilities.invokeAndWait(() -> result.add(answer.apply((JDialog) w)));
							return result.get(0);
						}
			}
			catch (Exception e)
			{
				// Checked exceptions from sleeping or from invokeAndWait are wrapped, so the
				// future completes exceptionally and get() throws.
				throw new RuntimeException(e);
			}
			throw new AssertionError("no dialog " + title);
		});
	}

	/** Waits for the showing option pane with this title, closes it and gives its message. */
	public static CompletableFuture<Object> closeOptionPane(String title)
	{
		return onDialog(title, d -> {
			// The dialog is disposed first; its option pane stays in its component tree, so the
			// message can still be read.
			d.dispose();
			return find(d, JOptionPane.class).get(0).getMessage();
		});
	}

	/**
	 * The first text field takes the name and the second the value. It returns null only to fit a
	 * Function returning Void.
	 */
	static Void edit(JDialog d, String name, String value)
	{
		List<JTextField> fields = find(d, JTextField.class);
		fields.get(0).setText(name);
		fields.get(1).setText(value);
		button(d, "OK").doClick();
		return null;
	}

	@Test
	void aboutAndHtmlDialogsShowTheirText() throws Exception
	{
		AboutThisDialog about = new AboutThisDialog(null, "NWISMenu", "Version 4.8", "Menu of NWIS programs");
		// Shown through invokeLater so this thread goes on to wait for the dialog.
		SwingUtilities.invokeLater(() -> about.setVisible(true));
		String shown = onDialog("About NWISMenu", d -> {
			// Label 2 in tree order holds the program name and version.
			String text = find(d, JLabel.class).get(2).getText() + "|" + find(d, JTextArea.class).get(0).getText();
			button(d, "Close").doClick();
			return text;
		}).get();
		assertEquals("<html>NWISMenu   Version 4.8|Menu of NWIS programs", shown);
		assertFalse(about.isShowing());
		SwingUtilities.invokeLater(() -> about.setVisible(true));
		onDialog("About NWISMenu", d -> { // closed from the title bar: disposed, the program goes on
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
			return null;
		}).get();
		// Closing from the title bar disposes the dialog, so it is no longer displayable.
		assertFalse(about.isDisplayable());

		// The page path is built from the NWISHOME environment variable, which must be set for
		// this test.
		String page = new File(System.getenv("NWISHOME"), "Java/CoreNwis/doc/ProgramA.html").toURI().toString();
		// The constructor runs on its own thread while this one waits for the "Manual" dialog to
		// show.
		new Thread(() -> new HtmlDialog(null, "Manual", page)).start();
		String text = onDialog("Manual", d -> d).thenApply(d -> {
			JTextPane pane = find(d, JTextPane.class).get(0);
			// The page loads after the dialog shows, so the text is polled up to 100 times at 50
			// ms intervals.
			for (int i = 0; i < 100 && !pane.getText().contains("small test program"); i++)
				try { Thread.sleep(50); } catch (InterruptedException e) { }
			SwingUtilities.invokeLater(d::dispose);
			return pane.getText();
		}).get();
		assertTrue(text.contains("ProgramA is a small test program"), text);
	}

	@Test
	void propertiesEditPanelAddsEditsDeletesAndSaves() throws Exception
	{
		Properties props = new Properties();
		props.setProperty("LoggerLevel", "0");
		props.setProperty("Browser", "mozilla");
		PropertiesEditPanel panel = new PropertiesEditPanel(props);
		JTable table = find(panel, JTable.class).get(0);
		assertEquals("Browser", table.getValueAt(0, 0));

		// Each edit dialog's answer is set up before the button that opens it is clicked.
		CompletableFuture<Void> added = onDialog("Edit Property Value", d -> edit(d, "UserId", "nwis"));
		button(panel, "Add").doClick();
		added.get();
		table.setRowSelectionInterval(1, 1);
		CompletableFuture<Void> edited = onDialog("Edit Property Value", d -> edit(d, "LoggerLevel", "3"));
		button(panel, "Edit").doClick();
		edited.get();
		table.setRowSelectionInterval(0, 0);
		// Row 0 is deleted; by the expected result below, that row is Browser.
		button(panel, "Delete").doClick();
		assertTrue(panel.hasChanged());
		// Props still holds its two original entries: the edits stay in the panel until
		// saveChanges writes them.
		assertEquals(2, props.size());
		panel.saveChanges();
		assertFalse(panel.hasChanged());
		Properties expected = new Properties();
		expected.setProperty("LoggerLevel", "3");
		expected.setProperty("UserId", "nwis");
		assertEquals(expected, props);
	}

	@Test
	void recordHistoryShowsUsersAndDates() throws Exception
	{
		FullDateTime created = new FullDateTime(), modified = new FullDateTime();
		created.setDateUtc("03 15 2024 10:30:00");
		modified.setDateUtc("04 01 2024 08:00:00");
		RecordHistoryPanel history = new RecordHistoryPanel("alice", created, "bob", modified);
		history.setFromModel();
		List<JTextEntryField> users = find(history, JTextEntryField.class);
		List<JDateTimeEntryField> dates = find(history, JDateTimeEntryField.class);
		assertEquals("alice", users.get(0).getText());
		// The date fields show the local form of the UTC times given.
		assertEquals(created.getLocalDateTime(), dates.get(0).getText());

		FullDateTime later = new FullDateTime();
		later.setDateUtc("05 02 2024 09:15:00");
		// The overload replaces both users and both dates at once.
		history.setFromModel("carol", later, "dave", later);
		assertEquals("dave", users.get(1).getText());
		assertEquals(later.getLocalDateTime(), dates.get(0).getText());
		assertEquals(later.getLocalDateTime(), dates.get(1).getText());
	}

	@Test
	void stringEditorDialogEditsTheString() throws Exception
	{
		NwisString remark = new NwisString("one line", 0, 80);
		NwisStringEditorPanel editor = new NwisStringEditorPanel();
		editor.setString(remark);
		List<String> labels = new ArrayList<>();
		find(editor, JLabel.class).forEach(l -> labels.add(l.getText()));
		assertTrue(labels.contains("Line breaks will be removed"));
		// The labels state the limits taken from the NwisString, here 0 and 80 characters.
		assertTrue(labels.contains("The number of characters must be between 0 and 80."));
		SwingUtilities.invokeLater(() -> editor.displayInDialog(new JPanel()));
		onDialog("Text Editor", d -> {
			find(d, JTextArea.class).get(0).setText("edited text");
			button(d, "OK").doClick();
			return null;
		}).get();
		// OK writes the edited text back into the same NwisString object.
		assertEquals("edited text", remark.getString());
	}

	@Test
	void topFrameCentresDialogsShowsErrorsAndTablePopups() throws Exception
	{
		TopFrame frame = new TopFrame();
		GuiApp.topFrame = frame;
		assertNotNull(TopFrame.instance());
		frame.setBounds(100, 100, 800, 600);
		JTable table = new JTable(3, 2);
		frame.add(table);
		frame.setVisible(true);
		JDialog dialog = new JDialog(frame, "Centred");
		dialog.getContentPane().setPreferredSize(new java.awt.Dimension(300, 200));
		frame.launchDialog(dialog);
		java.awt.Dimension size = dialog.getPreferredSize();
		// The dialog is centred in the frame. If its preferred size were 300×200, it would sit at
		// (100 + 250, 100 + 200) = (350, 300).
		assertEquals(new Point(100 + (800 - size.width) / 2, 100 + (600 - size.height) / 2), dialog.getLocation());
		dialog.dispose();

		// Started before showError, which opens the "Error!" option pane.
		CompletableFuture<Object> error = closeOptionPane("Error!");
		frame.showError("The database connection was lost");
		assertEquals("The database connection was lost", error.get());

		JPopupMenu popup = new JPopupMenu();
		popup.add("Delete row");
		TablePopupMouser mouser = new TablePopupMouser(popup);
		// A press flagged as a popup trigger shows the menu even though the release is not one.
		// With no trigger on either event, nothing shows.
		mouser.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, true));
		mouser.mouseReleased(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 12, 12, 1, false));
		assertTrue(popup.isVisible());
		popup.setVisible(false);
		mouser.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false));
		mouser.mouseReleased(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 12, 12, 1, false));
		assertFalse(popup.isVisible());
		frame.dispose();
	}
}
