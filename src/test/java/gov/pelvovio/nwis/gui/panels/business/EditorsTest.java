/*
 * Tests the business-object editor panels. BusinessPropertiesPanel chooses an editor component for
 * each property value type, writes edits back into the properties and shows labels when read-only.
 * BusinessObjectChoicePanel, placed in a ChoiceAndEditorPanel, shows the panel attached to the
 * selected tree node and handles locking, event relay and saving. BusinessObjectSummaryPanel
 * prints the object tree as text. The find and closeOptionPane helpers come from DialogsTest, and
 * Item comes from BusinessObjectTest.
 */
package gov.pelvovio.nwis.gui.panels.business;

import static gov.pelvovio.nwis.gui.dialogs.DialogsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.business.BusinessComparison;
import gov.pelvovio.nwis.business.BusinessEvent;
import gov.pelvovio.nwis.business.BusinessObjectTest.Item;
import gov.pelvovio.nwis.business.BusinessProperties;
import gov.pelvovio.nwis.business.BusinessProperty;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.business.reflist.ReferenceListSelection;
import gov.pelvovio.nwis.components.NwisString;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.components.measurement.IntegerValue;
import gov.pelvovio.nwis.dataTier.reflist.TimeDatumList;
import gov.pelvovio.nwis.gui.entryFields.*;
import gov.pelvovio.nwis.gui.misc.BusinessNode;
import gov.pelvovio.nwis.gui.panels.ChoiceAndEditorPanel;
import gov.pelvovio.nwis.gui.panels.MessagePanel;
import gov.pelvovio.nwis.gui.panels.TreeChoicePanel;
import gov.pelvovio.nwis.gui.reflist.ReferenceListComboBox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.*;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class EditorsTest
{
	/**
	 * Row n is the n-th BusinessPropertyPanel found in the component tree. The test assumes these
	 * appear in the same order as the properties p0 to p8 were put.
	 */
	static JComponent valueOf(BusinessPropertiesPanel panel, int row)
	{
		return find(panel, BusinessPropertyPanel.class).get(row).getValueComponent();
	}

	@Test
	void propertiesPanelPicksEditorsAndWritesEditsBack() throws Exception
	{
		DoubleValue flow = new DoubleValue(new Parameter(" ", "Discharge", "3323333333", "cfs", "flow"));
		IntegerValue number = new IntegerValue();
		FullDate date = new FullDate();
		// The date starts cleared, so the value checked later comes only from the typed entry.
		date.clearDate();
		NwisString remark = new NwisString("hi", 0, 80);
		BusinessProperties props = new BusinessProperties();
		// Each value has the same index as its expected editor class in the editors array below.
		// For example, Boolean maps to a check box, String and Integer map to text fields, and a
		// plain combo model maps to a JComboBox.
		Object[] values = { Boolean.TRUE, "abc", 3, flow, number, date, remark,
			ReferenceListSelection.createInstance(TimeDatumList.instance(), "UTC"),
			new DefaultComboBoxModel<>(new String[] { "a", "b" }) };
		for (int i = 0; i < values.length; i++)
			props.put("p" + i, new BusinessProperty(values[i], "Property " + i));
		BusinessPropertiesPanel panel = new BusinessPropertiesPanel();
		// With false the panel builds editors. The later call with true shows read-only labels
		// instead.
		panel.setProperties(props, false);

		Class<?>[] editors = { BusinessPropertyCheckBox.class, BusinessPropertyTextField.class,
			BusinessPropertyTextField.class, DoubleValueEditor.class, IntegerValueEditor.class,
			NwisDateField.class, NwisStringEditorField.class, ReferenceListComboBox.class, JComboBox.class };
		for (int i = 0; i < editors.length; i++)
			assertEquals(editors[i], valueOf(panel, i).getClass(), "editor of property " + i);

		((BusinessPropertyCheckBox) valueOf(panel, 0)).doClick();
		// The click toggles the initial TRUE, and the new value is written straight into the
		// property.
		assertEquals(Boolean.FALSE, props.get("p0").getValue());
		((JTextField) valueOf(panel, 1)).setText("xyz");
		((JTextField) valueOf(panel, 1)).postActionEvent();
		assertEquals("xyz", props.get("p1").getValue());
		assertTrue(props.get("p1").getHasChangedFromOriginal());
		((JTextField) valueOf(panel, 2)).setText("x");
		((JTextField) valueOf(panel, 2)).postActionEvent();
		// "x" is not an integer, so the property is marked invalid.
		assertFalse(props.get("p2").getValid());
		((JTextField) valueOf(panel, 2)).setText("4"); // a good entry after a bad one is taken
		((JTextField) valueOf(panel, 2)).postActionEvent();
		assertEquals(4, props.get("p2").getValue());
		assertTrue(props.get("p2").getValid());
		// The DoubleValueEditor holds several text fields, and the test takes the last one as the
		// value entry.
		List<JTextField> flowFields = find(valueOf(panel, 3), JTextField.class);
		JTextField flowText = flowFields.get(flowFields.size() - 1);
		flowText.setText("12.5");
		flowText.postActionEvent();
		assertEquals(12.5, flow.getValue());
		assertTrue(props.get("p3").getHasChangedFromOriginal());
		DoubleValue fine = new DoubleValue(flow);
		fine.setRoundingSpecification(':'); // above the precision spinner's 9
		// Showing flow first and then fine in the same editor must leave fine's rounding
		// specification unchanged, even though ':' is beyond the spinner's range.
		DoubleValueEditor shown = new DoubleValueEditor();
		shown.setDoubleValue(flow);
		shown.setDoubleValue(fine);
		assertEquals(':', fine.getRoundingSpecification());
		((JTextField) valueOf(panel, 4)).setText("42");
		((JTextField) valueOf(panel, 4)).postActionEvent();
		assertEquals(42, number.getValue());
		((JTextField) valueOf(panel, 5)).setText("03 15 2024");
		((JTextField) valueOf(panel, 5)).postActionEvent();
		// The entry is read as month, day and year, so "03 15 2024" becomes "20240315".
		assertEquals("20240315", date.getISODt());
		// The remark editor writes on every text change, without needing an action event.
		find(valueOf(panel, 6), JTextPane.class).get(0).setText("edited");
		assertEquals("edited", remark.getString());

		panel.setProperties(props, true);
		// Read-only labels carry a leading space, and Boolean.FALSE is shown as "No".
		assertEquals(" No", ((JLabel) valueOf(panel, 0)).getText());
		assertEquals(" xyz", ((JLabel) valueOf(panel, 1)).getText());
		assertEquals(" 42", ((JLabel) valueOf(panel, 4)).getText());
		assertFalse(find(valueOf(panel, 6), JTextPane.class).get(0).isEditable());
	}

	@Test
	void choicePanelShowsEditorsLocksAndSaves() throws Exception
	{
		Item root = new Item("root", 1), child = new Item("child", 2);
		root.add(child);
		// Resetting the change state after adding the child keeps Save disabled until the edit
		// made below.
		root.resetHasChanged();
		BusinessObjectChoicePanel choice = new BusinessObjectChoicePanel();
		choice.setRoot(root);
		BusinessPropertiesPanel editor = new BusinessPropertiesPanel();
		editor.setProperties(child.getProperties(), root.getBranchLocked());
		MessagePanel message = new MessagePanel();
		message.setTitleMessage("Site visit");
		// Each BusinessNode pairs a business object with the panel shown when that node is
		// selected. The grandchild has no panel.
		BusinessNode rootNode = new BusinessNode(root, message), childNode = new BusinessNode(child, editor);
		rootNode.add(childNode);
		childNode.add(new BusinessNode(new Item("grandchild", 0), null));
		JTree tree = choice.getSelectionTree();
		tree.setModel(new DefaultTreeModel(rootNode));
		ChoiceAndEditorPanel split = new ChoiceAndEditorPanel();
		split.setChoicePanel(choice);
		// Row 1 is the child node, so its editor becomes the view of the split panel's scroll
		// pane. Row 0 shows the message panel.
		tree.setSelectionRow(1);
		assertSame(editor, split.getEditorScrollPane().getViewport().getView());
		tree.setSelectionRow(0);
		assertSame(message, split.getEditorScrollPane().getViewport().getView());
		TreePath childPath = new TreePath(new Object[] { rootNode, childNode });
		TreeChoicePanel.expandAll(tree, new TreePath(rootNode), true);
		assertTrue(tree.isExpanded(childPath));
		TreeChoicePanel.expandAll(tree, new TreePath(rootNode), false);
		assertFalse(tree.isExpanded(childPath));

		choice.lockButton.doClick();
		assertTrue(choice.lockButton.isLocked());
		assertEquals("Locked", choice.lockButton.getText());

		List<BusinessEvent> heard = new ArrayList<>();
		choice.addBusinessListener(heard::add);
		// An event fired by the root reaches the choice panel's listeners.
		root.fireBusinessEvent(BusinessObjectChoicePanel.REMOVE_PANEL);
		assertEquals(BusinessObjectChoicePanel.REMOVE_PANEL, heard.get(0).getType());

		assertFalse(choice.saveButton.isEnabled());
		BusinessProperty count = child.getProperties().get("count");
		// The value is set with false and the event is then fired by hand. That event is what
		// marks the root changed and enables Save.
		count.setValue(5, false);
		count.fireBusinessEvent(BusinessProperty.VALUE_CHANGED);
		assertTrue(root.hasChanged());
		assertTrue(choice.saveButton.isEnabled()); // Save follows the edit
		choice.saveButton.doClick();
		// One save of the root caused exactly one write of the child, and the change state is
		// cleared afterwards.
		assertEquals(1, root.saves);
		assertEquals(1, child.writes);
		assertFalse(root.hasChanged());

		// The rule requires count < 5, so the value 6 set below breaks it. Save then shows the
		// "Errors Found" dialog instead of saving, and root.saves stays at 1.
		count.setBusinessRule(new BusinessComparison(count, BusinessComparison.LT, 5, "Count must be below 5"));
		count.setValue(6, false);
		count.fireBusinessEvent(BusinessProperty.VALUE_CHANGED);
		// The future is awaited after the click and holds the message of the option pane titled
		// "Errors Found".
		CompletableFuture<Object> refused = closeOptionPane("Errors Found");
		choice.saveButton.doClick();
		assertEquals("There are errors that must be fixed before saving", refused.get());
		assertEquals(1, root.saves);

		count.setValue(4, false);
		count.fireBusinessEvent(BusinessProperty.VALUE_CHANGED);
		// Count 4 satisfies the rule, so the save goes ahead. A non-empty root.errors then makes
		// it show "Save Failed", with each error followed by a newline.
		root.errors.add("Disk full");
		CompletableFuture<Object> shown = closeOptionPane("Save Failed");
		choice.saveButton.doClick();
		assertEquals("Disk full\n", shown.get());
	}

	@Test
	void summaryPanelPrintsTheTree()
	{
		Item root = new Item("root", 1);
		root.add(new Item("child", 22));
		BusinessObjectSummaryPanel summary = new BusinessObjectSummaryPanel();
		summary.setTreeRoot(root);
		String text = find(summary, JTextArea.class).get(0).getText();
		// The child's line is indented four spaces under the root. Each property is shown with its
		// key, its type and its value.
		assertTrue(text.contains("Item root <Item>"), text);
		assertTrue(text.contains("    Item child <Item>"), text);
		assertTrue(text.contains("Count <count> (Unbounded Integer)"), text);
		assertTrue(text.contains("value = 22"), text);
	}
}
