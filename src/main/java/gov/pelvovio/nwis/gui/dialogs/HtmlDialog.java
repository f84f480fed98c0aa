package gov.pelvovio.nwis.gui.dialogs;

import java.awt.Frame;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Modal dialog that shows the page at a given address in a scrolling text pane; a bad address or
 * load error only prints a stack trace.
 */
public class HtmlDialog extends JDialog
{
	/**
	 * Constructor; shows the page at the given address in a modal dialog
	 */
	public HtmlDialog(Frame frame, String title, String address)
	{
		super(frame, title, true);
		JTextPane textPane = new JTextPane();
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(textPane);
		getContentPane().add(scrollPane);
		// setSize overrides the packed size, so the dialog is always 400 by 500.
		pack();
		setSize(400, 500);

		try
		{
			textPane.setPage(new URL(address));

		}
		catch (Exception err)
		{
			err.printStackTrace();
		}
		// Shown only after the page is set: the modal setVisible blocks until the dialog closes.
		setVisible(true);
	}
}
