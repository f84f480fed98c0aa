/*
 * Edits the text of an NwisString in a resizable modal dialog and remembers the font and the
 * dialog bounds across sessions in per-user Preferences. The constructor builds the components and
 * then restores font size, font family and dialog bounds from keys prefixed with the runtime
 * class's simple name. Callers must call setString before displayInDialog, because OK writes the
 * text back through setStringFromTextArea into the held NwisString, while Cancel only hides the
 * dialog. A document listener keeps the character-count label in step with every insert and
 * removal.
 */
package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.components.NwisString;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
Panel for editing NwisStrings.
*/
public class NwisStringEditorPanel
	extends JPanel
{
	/** The NwisString being edited. */
	protected NwisString nwisString = null;

	/** Dialog that appears for editing. */
	protected JDialog dialog = null;

	/** Location and size of the dialog. */
	protected Rectangle dialogRect = new Rectangle(300, 300, 500, 500);

	/**
	 * getClass() returns the runtime class, so a subclass in another package reads and writes its
	 * own preferences node.
	 */
	protected Preferences preferences = Preferences.userNodeForPackage(
		getClass());
	/**
	 * Prefix for every preference key, e.g. "NwisStringEditorPanel.fontSize" or
	 * "NwisStringEditorPanel.dialogX".
	 */
	protected String simpleClassName = getClass().getSimpleName();

	/**
	* Creates new form NwisStringEditorPanel
	*/
	public NwisStringEditorPanel()
	{
		// initComponents must run first, because the lines below read the spinner and combo box
		// defaults (12 and "Monospaced") as fallbacks when no preference is stored yet.
		initComponents();
		// If the stored size differs from 12, setting the spinner fires
		// fontSizeSpinnerStateChanged, which applies that size and writes the same value back to
		// preferences.
		int fontSize = ((Integer)fontSizeSpinner.getValue()).intValue();
		fontSize = preferences.getInt(
			simpleClassName + ".fontSize", fontSize);
		fontSizeSpinner.setValue(Integer.valueOf(fontSize));
		String fontFamily = (String)fontComboBox.getSelectedItem();
		// The stored name comes from the fontName key that fontComboBoxActionPerformed writes.
		fontFamily = preferences.get(simpleClassName + ".fontName", fontFamily);
		fontComboBox.setSelectedItem(fontFamily);
		// The font is applied explicitly here, since the generated code leaves the text area on
		// Dialog 12.
		textArea.setFont(new Font(fontFamily, Font.PLAIN, fontSize));

		// Each bound falls back to the field's initial 300, 300, 500, 500 until displayInDialog
		// has saved real bounds after a dialog was closed.
		dialogRect.x = preferences.getInt(
			simpleClassName + ".dialogX", dialogRect.x);
		dialogRect.y = preferences.getInt(
			simpleClassName + ".dialogY", dialogRect.y);
		dialogRect.width = preferences.getInt(
			simpleClassName + ".dialogWidth", dialogRect.width);
		dialogRect.height = preferences.getInt(
			simpleClassName + ".dialogHeight", dialogRect.height);

		// Both inserts and removals recount the whole text. changedUpdate does nothing, since
		// attribute changes do not alter the length.
		class MyDocumentListener
			implements DocumentListener
		{
			@Override
			public void insertUpdate(DocumentEvent evt)
			{
				insertedOrRemoved(evt);
			}
			@Override
			public void removeUpdate(DocumentEvent evt)
			{
				insertedOrRemoved(evt);
			}
			@Override
			public void changedUpdate(DocumentEvent e)
			{
			}
			public void insertedOrRemoved(DocumentEvent evt)
			{
				// The count is the full text length in chars, newlines included, e.g. typing one
				// letter after "abc" shows "4".
				numCharsLabel.setText("" + textArea.getText().length());
			}
		}

		// Registered after initComponents, so the generated setup raises no count updates. Later
		// setText calls from setString do fire this listener.
		textArea.getDocument().addDocumentListener(new MyDocumentListener());
	}

	/**
	 * nwisString must not be null. Its text is loaded and its length rules are shown, but nothing
	 * here enforces those rules.
	 */
	public void setString(NwisString nwisString)
	{
		this.nwisString = nwisString;

		textArea.setText(nwisString.getString());

		// This only tells the user. The text handed back by setStringFromTextArea is not altered
		// in this class.
		if (this.nwisString.getAllowsLineBreaks())
			lineBreakLabel.setText("Line breaks are allowed");
		else
			lineBreakLabel.setText("Line breaks will be removed");

		int minLength = nwisString.getMinLength();
		// A negative minimum is shown as 0, e.g. min -1 and max 80 give "between 0 and 80."; the
		// maximum is shown as is.
		if (minLength < 0)
			minLength = 0;
		maxMinLabel.setText("The number of characters must be between "
			+ minLength + " and " + nwisString.getMaxLength() + ".");

		// Equals the text area length right after setText, because the whole content was just
		// replaced.
		numCharsLabel.setText("" + nwisString.getString().length());
	}

	/**
	* Must be called from the AWT thread:
	* SwingUtilities.invokeAndWait
	*/
	public void displayInDialog(Component parent)
	{
		// The dialog is built once. Its owner is the window ancestor of the first parent passed,
		// and later calls reuse that owner whatever parent they give.
		if (dialog == null)
		{
			dialog = new JDialog(
				SwingUtilities.getWindowAncestor(parent), "Text Editor",
				Dialog.ModalityType.DOCUMENT_MODAL);
			// pack sizes the dialog to the panel, but setBounds below then overrides that size
			// with the remembered bounds.
			dialog.add(this);
			dialog.pack();
		}

		dialog.setBounds(dialogRect);
		// The modal dialog returns only when it is hidden: by OK, by Cancel, or by the title-bar
		// close, which for a JDialog hides by default and so acts like Cancel.
		dialog.setVisible(true); // Blocks for user input
		// Bounds are read after closing, so a move or resize is kept both in this field and in
		// preferences.
		dialogRect = dialog.getBounds();

		// Save the location
		preferences.putInt(
			simpleClassName + ".dialogX", dialogRect.x);
		preferences.putInt(
			simpleClassName + ".dialogY", dialogRect.y);
		preferences.putInt(
			simpleClassName + ".dialogWidth", dialogRect.width);
		preferences.putInt(
			simpleClassName + ".dialogHeight", dialogRect.height);
	}

	/**
	 * Copies the raw text into the NwisString. Returning false would keep the dialog open, since
	 * the OK handler hides it only on true; here the result is always true.
	 */
	protected boolean setStringFromTextArea()
	{
		String newString = textArea.getText();
		nwisString.setString(newString);
		return true;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		scrollPane = new JScrollPane();
		textArea = new JTextArea();
		lineBreakLabel = new JLabel();
		maxMinLabel = new JLabel();
		currentStatementLabel = new JLabel();
		numCharsLabel = new JLabel();
		fontLabel = new JLabel();
		fontComboBox = new JComboBox<>();
		fontSizeLabel = new JLabel();
		fontSizeSpinner = new JSpinner();
		okButton = new JButton();
		cancelButton = new JButton();

		// Horizontal scrolling is off because line wrapping at word boundaries below makes lines
		// fit the width.
		scrollPane.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		textArea.setColumns(20);
		textArea.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
		textArea.setLineWrap(true);
		textArea.setRows(9);
		textArea.setWrapStyleWord(true);
		scrollPane.setViewportView(textArea);

		lineBreakLabel.setFont(lineBreakLabel.getFont().deriveFont(lineBreakLabel.getFont().getStyle() | java.awt.Font.ITALIC));
		lineBreakLabel.setText("Line breaks are allowed");

		maxMinLabel.setFont(maxMinLabel.getFont());
		maxMinLabel.setText("Max min statement");

		currentStatementLabel.setFont(currentStatementLabel.getFont().deriveFont(currentStatementLabel.getFont().getSize()+1f));
		currentStatementLabel.setText("The current number of characters is ");

		numCharsLabel.setFont(numCharsLabel.getFont().deriveFont(numCharsLabel.getFont().getStyle() | java.awt.Font.BOLD));
		numCharsLabel.setText("000");

		fontLabel.setText("Font");

		// Three logical Java font names, so the choice resolves on any platform.
		fontComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Monospaced", "Serif", "SansSerif" }));
		fontComboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				fontComboBoxActionPerformed(evt);
			}
		});

		fontSizeLabel.setFont(fontSizeLabel.getFont());
		fontSizeLabel.setText("Font Size");

		fontSizeSpinner.setFont(fontSizeSpinner.getFont());
		// The default size is 12, limited to 2 through 99 in steps of 1; the constructor's
		// restored size must lie in that range for the spinner to accept it.
		fontSizeSpinner.setModel(new SpinnerNumberModel(12, 2, 99, 1));
		fontSizeSpinner.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent evt)
			{
				fontSizeSpinnerStateChanged(evt);
			}
		});

		okButton.setText("OK");
		okButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(scrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(fontSizeLabel)
							.addComponent(fontLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(fontComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGroup(layout.createSequentialGroup()
								.addComponent(fontSizeSpinner, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 101, Short.MAX_VALUE)
								.addComponent(okButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton))))
					.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
						.addComponent(currentStatementLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numCharsLabel, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
					.addComponent(maxMinLabel, GroupLayout.Alignment.LEADING)
					.addComponent(lineBreakLabel, GroupLayout.Alignment.LEADING))
				.addContainerGap())
		);
		// Gives OK and Cancel the same width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lineBreakLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(maxMinLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(currentStatementLabel)
					.addComponent(numCharsLabel))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(fontLabel)
					.addComponent(fontComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(cancelButton)
					.addComponent(okButton)
					.addComponent(fontSizeLabel)
					.addComponent(fontSizeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
	}// </editor-fold>//GEN-END:initComponents

	private void fontComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_fontComboBoxActionPerformed
	{//GEN-HEADEREND:event_fontComboBoxActionPerformed
		// The font is rebuilt from both controls, so the current size is kept when the family
		// changes, and then the family is saved.
		textArea.setFont(new Font(
			(String)fontComboBox.getSelectedItem(), Font.PLAIN,
			((Integer)fontSizeSpinner.getValue()).intValue()));
		preferences.put(simpleClassName + ".fontName",
			(String)fontComboBox.getSelectedItem());
	}//GEN-LAST:event_fontComboBoxActionPerformed

	private void fontSizeSpinnerStateChanged(ChangeEvent evt)//GEN-FIRST:event_fontSizeSpinnerStateChanged
	{//GEN-HEADEREND:event_fontSizeSpinnerStateChanged
		// Same pattern as the family handler: the current family is kept, and only the size key is
		// saved.
		int fontSize = ((Integer)fontSizeSpinner.getValue()).intValue();
		textArea.setFont(new Font(
			(String)fontComboBox.getSelectedItem(), Font.PLAIN, fontSize));
		preferences.putInt(simpleClassName + ".fontSize", fontSize);
	}//GEN-LAST:event_fontSizeSpinnerStateChanged

	private void okButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
	{//GEN-HEADEREND:event_okButtonActionPerformed
		// OK writes the text back first and hides the dialog only if that succeeds, which lets
		// displayInDialog return.
		if (setStringFromTextArea())
			dialog.setVisible(false);
	}//GEN-LAST:event_okButtonActionPerformed

	private void cancelButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
	{//GEN-HEADEREND:event_cancelButtonActionPerformed
		// Closes without writing anything back, so the NwisString keeps its previous text.
		dialog.setVisible(false);
	}//GEN-LAST:event_cancelButtonActionPerformed
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton cancelButton;
	private JLabel currentStatementLabel;
	private JComboBox fontComboBox;
	private JLabel fontLabel;
	private JLabel fontSizeLabel;
	private JSpinner fontSizeSpinner;
	private JLabel lineBreakLabel;
	private JLabel maxMinLabel;
	private JLabel numCharsLabel;
	private JButton okButton;
	private JScrollPane scrollPane;
	private JTextArea textArea;
	// End of variables declaration//GEN-END:variables
}
