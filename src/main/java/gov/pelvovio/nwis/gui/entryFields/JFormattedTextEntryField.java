/*
 * Masked text entry field that turns yellow and selects all its text when focused, turns cyan when
 * not, and moves focus onward when Enter is pressed.
 */
package gov.pelvovio.nwis.gui.entryFields;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

/**
 * This class is an edit field that is based on the JFormattedTextField.
 */
public class JFormattedTextEntryField extends JFormattedTextField
	implements FocusListener 
{

	public JFormattedTextEntryField(String mask, String tooltip) throws ParseException
	{
		// MaskFormatter rejects an invalid mask with ParseException, which the constructor passes
		// on to its caller.
		super( new MaskFormatter(mask));
		addFocusListener(this);
		setActionCommand("Set");
		setBackground(Color.cyan);
		// Enter moves the focus to the next component.
		addKeyListener(new KeyAdapter()
		{
		public void keyPressed(KeyEvent k)
		{
			if (k.getKeyCode() == KeyEvent.VK_ENTER)
				transferFocus();
		}
		});
		setToolTipText(tooltip);
		setColumns(15);
	}

// FocusListener methods
// ---------------------
	public void focusGained(FocusEvent e)
	{
		this.setBackground(Color.yellow);
		this.selectAll();
		
	}
	public void focusLost(FocusEvent e)
	{
		this.setBackground(Color.cyan);
		// Fires an action event with command "Set" on every focus loss, so listeners see the value
		// when the user leaves the field.
		this.fireActionPerformed();
		Logger.instance().debug2("JTextEntryField.focusLost() executed!");
	}
}
