/*
 * Button that shows focus through its background: the look and feel's button background when
 * unfocused and yellow while focused, both taken from NwisColors and switched by its own focus
 * listener.
 */
package gov.pelvovio.nwis.gui.entryFields;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

/**
 * Button for NWIS standards.
 */
public class NwisButton extends JButton
	implements FocusListener
{
	public NwisButton() {
		super();
		addFocusListener(this);
		setBackground(NwisColors.nonfocusButtonBackground);
	}

// FocusListener methods
// ---------------------
	public void focusGained(FocusEvent fe) {
		setBackground(NwisColors.focusBackground);
	}

	public void focusLost(FocusEvent fe) {
		setBackground(NwisColors.nonfocusButtonBackground);
	}
}
