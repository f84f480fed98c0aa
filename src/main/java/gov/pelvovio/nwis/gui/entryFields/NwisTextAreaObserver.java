package gov.pelvovio.nwis.gui.entryFields;

/**
 Called by an NwisTextArea when it loses focus and its text has changed
 since it gained focus.
*/
public interface NwisTextAreaObserver
{
	/**
	 * Receives the whole new text.
	 */
	public void textAreaChanged(String newValue);
}
