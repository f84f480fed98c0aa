package gov.pelvovio.nwis.gui.entryFields;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * This class is an edit field that is based on the JTextField.
 */
public class JTextEntryField extends JTextField
	implements FocusListener {
	/**
	 * Initializes with 0 size. You should call setSize() and
	 * setMinimum(Maximum)Size() afterwards.
	 */
	public JTextEntryField() {
		// Without columns or a minimum size, the layout decides the width.
		super();
		addFocusListener(this);
		setActionCommand("Set");
		setBackground(Color.cyan);
		// Enter moves the focus to the next component.
		addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent k)
			{
				if (k.getKeyCode() == KeyEvent.VK_ENTER)
					transferFocus();
			}
		});
	}

	public JTextEntryField(int numChars, String toolTip) {
		super(numChars);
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
		setToolTipText(toolTip);
		int height = 3 + getFontMetrics(getFont()).getHeight();
		// Allows numChars widest glyphs plus 3 pixels each, and the font height plus 3.
		int width  = numChars * 
			(3 + getFontMetrics(getFont()).charWidth('W'));
		setMinimumSize(new Dimension(width, height));
	}

	// FocusListener methods
	// ---------------------
	public void focusGained(FocusEvent e) {
		this.setBackground(Color.yellow);
		this.selectAll();
		
	}
	public void focusLost(FocusEvent e) {
		this.setBackground(Color.cyan);
		// Fires "Set" on every focus loss, so listeners see edits made before tabbing away.
		this.fireActionPerformed();
		Logger.instance().debug2("JTextEntryField.focusLost() executed!");
	}
}
