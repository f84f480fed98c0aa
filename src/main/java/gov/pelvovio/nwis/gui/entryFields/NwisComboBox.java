/*
 * Combo box that shows focus by swapping its background between the look and feel's text field
 * background and yellow, both read from NwisColors, through a focus listener registered on itself.
 */
package gov.pelvovio.nwis.gui.entryFields;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;

/**
 * Combo Box for NWIS standards.
 */
public class NwisComboBox extends JComboBox
	implements FocusListener
{
	public NwisComboBox() {
		super();
		setBackground(NwisColors.nonfocusBackground);
		addFocusListener(this);
	}

	// FocusListener methods
	// ---------------------
	public void focusGained(FocusEvent fe) {
		setBackground(NwisColors.focusBackground);
	}

	public void focusLost(FocusEvent fe) {
		setBackground(NwisColors.nonfocusBackground);
	}

}
