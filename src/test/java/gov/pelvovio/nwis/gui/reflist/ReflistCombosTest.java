/*
 * Tests the reference-list combo boxes against code lists read through the TestDb connection. It
 * covers ReflistComboBox and its table cell editor, the factory-made name, code, general and
 * item-list combos, ReferenceListComboBox with its short list and "More..." dialog, and the search
 * in ListSelectionPanel. find and button walk a component tree, and chooseMore answers the modal
 * "Options" dialog from another thread.
 */
package gov.pelvovio.nwis.gui.reflist;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.reflist.ReferenceListModel;
import gov.pelvovio.nwis.business.reflist.ReferenceListSelection;
import gov.pelvovio.nwis.dataTier.reflist.ADSiteList;
import gov.pelvovio.nwis.dataTier.reflist.TransportCodeList;
import gov.pelvovio.nwis.gui.panels.QPrecedenceList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.*;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/** The reference-list combo boxes, their models, the cell editor and the "More..." list panel. */
public class ReflistCombosTest
{
	@Test
	void reflistComboAndItsCellEditorPickACode() throws Exception
	{
		TestDb.connect();
		ReflistComboBox box = new ReflistComboBox(TransportCodeList.instance(), true);
		assertEquals("S", box.getSelectedCode());
		// setSelectedItem takes a name here, and the box reports the matching code "T".
		box.setSelectedItem("Telephone");
		assertEquals("T", box.getSelectedCode());
		assertEquals("Telephone", box.getSelectedName());

		JTable table = new JTable(new DefaultTableModel(new Object[][] {{"E"}}, new Object[] {"Transport"}));
		ReflistCellEditor editor = new ReflistCellEditor(TransportCodeList.instance(), false);
		table.getColumnModel().getColumn(0).setCellEditor(editor);
		// Editing starts from the cell's code "E", which the combo shows as "Datalogger".
		assertTrue(table.editCellAt(0, 0));
		ReflistComboBox cell = (ReflistComboBox) editor.getComponent();
		assertEquals("Datalogger", cell.getSelectedName());
		// The cell combo also accepts a code, and stopCellEditing writes the code, not the name,
		// back into the table.
		cell.setSelectedItem("O");
		assertTrue(editor.stopCellEditing());
		assertEquals("O", table.getValueAt(0, 0));
		assertEquals("Observer", cell.getSelectedName());
	}

	@Test
	void factoryCombosShowNamesOrCodesAndReportTheCode() throws Exception
	{
		TestDb.connect();
		JComboBox names = FactoryCreateComboBox.factoryCreateComboBox(ADSiteList.instance(), "site type");
		assertEquals("Other", names.getSelectedItem());
		names.setSelectedItem("Lake");
		// The combo shows names, and its model maps the selected index to the code.
		assertEquals("LAKE", ((RefLookupComboBoxModel) names.getModel()).getCodeAt(names.getSelectedIndex()));
		// Without a blank the combo still shows names.
		assertEquals("Stream", FactoryCreateComboBox.factoryCreateComboBox(ADSiteList.instance(), "", false).getItemAt(0));

		// The combo shows codes, and its model maps the selected index back to the name.
		JComboBox codes = FactoryCreateKeyComboBox.factoryCreateKeyComboBox(TransportCodeList.instance(), "transport");
		assertEquals("S", codes.getSelectedItem());
		codes.setSelectedItem("T");
		assertEquals("Telephone", ((RefLookupComboBoxModel) codes.getModel()).getNameAt(codes.getSelectedIndex()));
	}

	@Test
	void generalAndItemListCombosPickAnItem() throws Exception
	{
		JComboBox general = FactoryCreateGeneralComboBox.factoryCreateGeneralComboBox(QPrecedenceList.instance(), "");
		assertEquals("Use first discharge", general.getSelectedItem());
		general.setSelectedItem("Use second discharge");
		assertEquals("SCND", QPrecedenceList.instance().getItemCd((String) general.getSelectedItem()));

		Vector<ListItem> items = new Vector<>();
		items.add(new ListItem(7, "Seven"));
		items.add(new ListItem(9, "Nine"));
		// List here is a class of this package, which is why java.util.List is written out in full
		// elsewhere in this file.
		ListComboBox list = FactoryCreateItemListComboBox.factoryCreateItemListComboBox(new List(items), "");
		assertEquals(7, list.getSelectedIdentifier());
		list.setSelectedItem("Nine");
		assertEquals("Nine", list.getSelectedName());
		assertEquals(9, list.getSelectedIdentifier());
		list.getModel().setSelectedItem("T5 nobody"); // a name the list lacks gives identifier 0
		assertEquals(0, list.getSelectedIdentifier());

		// Both factories throw on an empty list rather than returning an empty combo.
		assertThrows(ArrayIndexOutOfBoundsException.class,
			() -> FactoryCreateGeneralComboBox.factoryCreateGeneralComboBox(new Vector(), ""));
		assertThrows(ArrayIndexOutOfBoundsException.class,
			() -> FactoryCreateItemListComboBox.factoryCreateItemListComboBox(new List(new Vector<>()), ""));
	}

	@Test
	void referenceListComboPicksFromTheFullList() throws Exception
	{
		TestDb.connect();
		ReferenceListSelection sel = ReferenceListSelection.createInstance(TransportCodeList.instance(), "S");
		ReferenceListComboBox box = new ReferenceListComboBox(sel);
		assertEquals(" Unspecified", box.getItemAt(0)); // a blank code is shown without separator
		assertEquals("S -- Satellite", box.getSelectedItem());
		// Items read "code -- name", and choosing one writes its code into the selection.
		box.setSelectedItem("T -- Telephone");
		assertEquals("T", sel.getSelectedCode());
		assertEquals("T -- Telephone", sel.toString());
		// equals ignores surrounding blanks in a String, and it accepts a list that contains the
		// selected code.
		assertTrue(sel.equals(" T ") && sel.equals(java.util.List.of("O", "T")));
		box.setSelectedCode("O");
		assertEquals("O -- Observer", box.getSelectedItem());
		assertEquals("O", sel.getSelectedCode());
		sel.setSelectedCode("T5"); // an unknown code selects the first row
		assertEquals(" ", sel.getSelectedCode());

		// With these flags the items are names only, yet choosing a name still sets the code.
		ReferenceListSelection namesOnly = ReferenceListSelection.createInstance(TransportCodeList.instance(), "E",
			ReferenceListSelection.NO_WRITE_CODE, ReferenceListSelection.WRITE_NAME);
		assertEquals("Datalogger", namesOnly.getSelectedItem());
		namesOnly.setSelectedItem("Observer");
		assertEquals("O", namesOnly.getSelectedCode());
	}

	@Test
	void shortListKeepsRecentCodesAndMoreOpensThePanel() throws Exception
	{
		TestDb.connect();
		ReferenceListSelection sel = ReferenceListSelection.createInstance(TransportCodeList.instance(), "S");
		ReferenceListComboBox box = new ReferenceListComboBox();
		// With a threshold of 3 and five codes, the box shows the short list.
		box.setDisplayFullThreshold(3);
		box.setReferenceList(sel); // 5 codes > 3: the short list is shown
		assertFalse(box.getDisplayFullList());
		box.setShortCodes("E|||T5|||O|||");
		assertEquals("E|||O|||", box.getShortCodes()); // the unknown code is dropped
		box.setNumberOfShortItems(2);
		box.setSelectedCode("T");
		// Tracing "E|||O|||" with a cap of 2: choosing T puts T on top and drops O, giving
		// "T|||E|||".
		assertEquals("T|||E|||", box.getShortCodes()); // newest on top, at most 2 codes
		assertEquals("T", sel.getSelectedCode());
		box.setSelectedItem("E"); // picked straight from the short list
		assertEquals("E", sel.getSelectedCode());
		// Each code must end with the "|||" separator, so a last code without it makes parsing
		// throw.
		assertThrows(StringIndexOutOfBoundsException.class, () -> box.setShortCodes("E|||O"));

		// Choosing O through the dialog puts O on top of the short list and drops E.
		chooseMore(box, "observ", "Select");
		assertEquals("O", box.getSelectedItem());
		assertEquals("O", sel.getSelectedCode());
		assertEquals("O|||T|||", box.getShortCodes());

		// Cancel leaves both the box and the short list unchanged.
		chooseMore(box, "satel", "Cancel");
		assertEquals("O", box.getSelectedItem());
	}

	@Test
	void listPanelFindsForwardWrapsAndGoesBack() throws Exception
	{
		TestDb.connect();
		ListSelectionPanel panel = new ListSelectionPanel();
		// Judging by the assertions, the list holds Unspecified at row 0, Datalogger at row 2 and
		// Telephone at row 3.
		panel.setReferenceListModel(new ReferenceListModel(
			ReferenceListSelection.createInstance(TransportCodeList.instance(), "S")));
		JList list = find(panel, JList.class).get(0);
		JTextField field = find(panel, JTextField.class).get(0);
		field.setText("unsp"); // matches row 0, "Unspecified", with nothing selected yet
		assertEquals(0, list.getSelectedIndex());
		// Each text change runs the search at once. Matching is case-insensitive, and it also
		// searches the description shown in the text area.
		field.setText("tele");
		assertEquals(3, list.getSelectedIndex());
		assertEquals("Data relayed by telephone", find(panel, JTextArea.class).get(0).getText());
		field.setText("DATA"); // searches on from Telephone and wraps past the end to "Datalogger"
		assertEquals(2, list.getSelectedIndex());
		button(panel, "Previous").doClick(); // no other match: the selection stays
		assertEquals(2, list.getSelectedIndex());
		field.setText("s");
		// Previous searches backward from the current row for the same text.
		button(panel, "Previous").doClick();
		assertEquals(1, list.getSelectedIndex());
		// Text that matches nothing leaves the selection where it was.
		field.setText("T5 none");
		assertEquals(1, list.getSelectedIndex());
	}

	/** Picks "More...", types the search text in the dialog, presses the button; the dialog must then stay shut. */
	static void chooseMore(ReferenceListComboBox box, String search, String buttonText) throws Exception
	{
		// The dialog is modal, so selecting "More..." blocks the event thread until it closes. A
		// pool thread therefore polls up to 200 times, 50 ms apart, for a showing JDialog titled
		// "Options". It then types the text and clicks the button on the event thread through
		// invokeAndWait, which the dialog's modal loop serves.
		CompletableFuture<Object> answered = CompletableFuture.supplyAsync(() -> {
			try
			{
				for (int i = 0; i < 200; i++, Thread.sleep(50))
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && "Options".equals(((JDialog) w).getTitle()))
						{
							SwingUtilities.invokeAndWait(() -> {
								find(w, JTextField.class).get(0).setText(search);
								button(w, buttonText).doClick();
							});
							return null;
						}
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			// Reached only after every poll found no dialog, about ten seconds in all.
			throw new AssertionError("no Options dialog");
		});
		// invokeLater opens the dialog on the event thread, so the test thread stays free to wait
		// on the answer.
		SwingUtilities.invokeLater(() -> box.setSelectedItem("More..."));
		answered.get();
		SwingUtilities.invokeAndWait(() -> {}); // the modal loop of a reopened dialog would run this too
		assertFalse(box.selectionPanel.dialog.isShowing(), "the dialog opened again");
	}

	/**
	 * Collects matches depth first. A component that matches is not searched further.
	 */
	static <T> java.util.List<T> find(Component c, Class<T> type)
	{
		java.util.List<T> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		else if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	static JButton button(Component c, String text)
	{
		// findFirst().get() throws NoSuchElementException when no button has the text.
		return find(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}
}
