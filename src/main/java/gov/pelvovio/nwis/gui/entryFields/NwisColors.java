package gov.pelvovio.nwis.gui.entryFields;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * <p>
 * Constants colors for fields.
 */
public class NwisColors {
	/** Color to use on a field that does not have the input focus */
	public static Color nonfocusBackground = UIManager.getDefaults().getColor("TextField.background");
	/** Color to use on a field that has the input focus. */
	public static Color focusBackground = Color.yellow;

	/** Color to use on a data label that does not have the input focus */
	public static Color nonfocusTextBackground = UIManager.getDefaults().getColor("Label.background");

	/** Color to use on a button that does not have the focus. */
	public static Color nonfocusButtonBackground = UIManager.getDefaults().getColor("Button.background");
	/**
	 * Color to use foreground only on a field that needs correction
	 * or an error message.
	 */
	public static Color errorColor = Color.red;

	/**
	 * Color to use in normal foreground, taken from the look and feel's
	 * text field foreground.
	 */
	public static Color nonerrorColor = 
		UIManager.getDefaults().getColor("TextField.foreground");
}
