package gov.pelvovio.nwis.gui.entryFields;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Class NwisTextField is a general-purpose text field that moves focus
 * on enter and fires an action when its text changed while focused.
 */
public class NwisTextField extends JTextField
	implements FocusListener
{
	private String prefocusValue;

	/**
	 * Constructor creates a new KeyListener and makes this the
	 * focus listener.
	 */
	public NwisTextField()
	{
		super();
		addFocusListener(this);
		setActionCommand("Set");
		setBackground(NwisColors.nonfocusBackground);
		addKeyListener(
			new KeyAdapter()
			{
				public void keyPressed(KeyEvent evt)
				{
					// Enter moves focus to the next component:
					if (evt.getKeyCode() == KeyEvent.VK_ENTER)
					{
						transferFocus();
					}
				}
			}
		);
		prefocusValue = "";
	}

	public void focusGained(FocusEvent e)
	{
		// Snapshot for focusLost. Tabbing through without edits fires no action.
		prefocusValue = getText();
		setBackground(NwisColors.focusBackground);
		// Typing then replaces the whole value.
		selectAll();
	}

	public void focusLost(FocusEvent e)
	{
		setBackground(NwisColors.nonfocusBackground);
		if (!getText().equals(prefocusValue))
		{
			fireActionPerformed();
		}
	}
	
	public void setError(boolean iserror)
	{
		// Only the foreground color changes.
		setForeground(iserror ? NwisColors.errorColor : NwisColors.nonerrorColor);
	}
}
