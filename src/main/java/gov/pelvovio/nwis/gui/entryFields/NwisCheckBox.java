/*
 * Check box that swaps its background between the look and feel's label background when unfocused
 * and yellow while focused, using the shared NwisColors values from a focus listener registered on
 * itself.
 */
package gov.pelvovio.nwis.gui.entryFields;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;

/**
 * Checkbox for NWIS standards
 */
public class NwisCheckBox extends JCheckBox
	implements FocusListener
{
	public NwisCheckBox() {
		super();
		addFocusListener(this);
		setBackground( NwisColors.nonfocusTextBackground);
	}

// FocusListener methods
// ---------------------
	public void focusGained(FocusEvent fe) {
		setBackground(NwisColors.focusBackground);
	}

	public void focusLost(FocusEvent fe) {
		setBackground( NwisColors.nonfocusTextBackground);
	}
}
