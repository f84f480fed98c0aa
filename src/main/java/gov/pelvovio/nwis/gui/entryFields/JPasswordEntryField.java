package gov.pelvovio.nwis.gui.entryFields;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JPasswordField;

/**
 * This class is an edit field that is based on the JPasswordField.
 */
public class JPasswordEntryField extends JPasswordField
	implements FocusListener, ActionListener
{
	public JPasswordEntryField(int len, String tooltip )
	{
		super(len);
		setToolTipText(tooltip);
		addFocusListener(this);
		setBackground(Color.cyan);

// Size the edit field
		int height = 3 + getFontMetrics(getFont()).getHeight();
		// Allows len widest glyphs plus 3 pixels each. For example, len 8 with an 11-pixel 'W'
		// gives 112 pixels.
		int width  = len * 
                  (3 + getFontMetrics(getFont()).charWidth('W'));
		setMinimumSize(new Dimension(width, height));

// Enter moves the focus to the next component.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent k)
			{
				if (k.getKeyCode() == KeyEvent.VK_ENTER)
					transferFocus();
			}
		});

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
	}

// ActionListener methods
// ---------------------
	public void actionPerformed(ActionEvent e)
	{
		// Forwards to this field's own listener list. The listeners receive a new event, not e.
		this.fireActionEvents(e);
	}

	public Dimension getMinimumSize()
	{
		return super.getMinimumSize();
	}

	public Dimension getPreferredSize()
	{
		return super.getPreferredSize();
	}

	public Dimension getMaximumSize()
	{
		return super.getMaximumSize();
	}

	protected void fireActionEvents(ActionEvent e)
	{
		ActionListener actionListener = null;
// Make a copy of the vector in case someone adds a listener while
// we're calling listeners.
		Vector<ActionListener> listenersCopy = null;
		// Always sends source this and command "Set", whatever event was passed in.
		ActionEvent actionEvent = new ActionEvent(this,
	        	ActionEvent.ACTION_PERFORMED, "Set");

		synchronized(this)
		{
			// Listeners are called from this snapshot outside the lock, so they may change the
			// list during dispatch.
			listenersCopy = (Vector)actionListeners.clone();
		}
		int n = listenersCopy.size();
		for (int i = 0; i < n; i++)
		{
			actionListener = listenersCopy.elementAt(i);
			actionListener.actionPerformed(actionEvent);
		}
	}

	public synchronized void addActionListener(ActionListener l)
	{
// If l is not found in actionListeners then indexOf will return -1 
		if( actionListeners.indexOf(l) == -1)
			actionListeners.addElement(l);
	}

	public synchronized void addremoveActionListener(ActionListener l)
	{
		actionListeners.removeElement(l);
	}

	public synchronized void removeActionListener(ActionListener l)
	{
		actionListeners.removeElement(l);
	}

// Data Members

	protected Vector<ActionListener> actionListeners = new Vector(); 
}
