/*
 * Text area that tints its background by focus. On focus loss it passes the text to an optional
 * observer, but only when the text differs from what it held when focus was gained.
 */
package gov.pelvovio.nwis.gui.entryFields;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

public class NwisTextArea 
	extends JTextArea
	implements FocusListener
{
	private String prefocusText;
	private NwisTextAreaObserver observer;

	/**
	 * Constructor.
	 */
	public NwisTextArea()
	{
		super();
		addFocusListener(this);
		setBackground(NwisColors.nonfocusBackground);
		observer = null;
	}
	
	public void setObserver(NwisTextAreaObserver obs)
	{
		observer = obs;
	}

	public void focusGained(FocusEvent e)
	{
		setBackground(NwisColors.focusBackground);
		// focusLost compares against this snapshot, so unchanged text never reaches the observer.
		prefocusText = getText();
	}

	public void focusLost(FocusEvent e)
	{
		setBackground(NwisColors.nonfocusBackground);
		String t = getText();
		if (observer != null && !prefocusText.equals(t))
		{
			observer.textAreaChanged(t);
		}
	}
}
