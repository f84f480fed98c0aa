/*
 * Login form that shows the connection settings of the shared NWISDataBase object, lets the user
 * edit them, and tries to connect. The constructor reads the server, database name and number from
 * NWISDataBase, plus the user ID and password unless vnode mode is on, and places each field at
 * fixed bounds. Ok copies the fields back into NWISDataBase and calls connect. Success closes the
 * dialog; a DataAccessException shows a wrapped error and leaves the form open for another try.
 * Exit, or closing the window, ends the whole application.
 */
package gov.pelvovio.nwis.gui.dialogs;

import gov.pelvovio.nwis.components.NWISProperties;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.gui.entryFields.JPasswordEntryField;
import gov.pelvovio.nwis.gui.entryFields.JTextEntryField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//********************************************************************
/** Modal dialog used to present information needed to login to the
    database. 
*/
public class LoginDialog extends JDialog 
	implements ActionListener, WindowListener
{
	/**
	 * In vnode mode the server field is labeled Vnode, and the user ID and password rows are
	 * neither shown nor copied to NWISDataBase.
	 */
	private boolean useVnode;

	private JFrame frame;
	private JPanel contentPane;
	private JLabel versionLabel;
	private JLabel jLabelServer = new JLabel("Server:");
	private JLabel jLabelDataBase = new JLabel("Database:");
	private JLabel jLabelNumber = new JLabel("Number:");
	private JLabel jLabelUserID = new JLabel("User ID:");
	private JLabel jLabelPassword = new JLabel("Password:");

	private JTextEntryField jTextFieldServer = new JTextEntryField(36,
		"Data base server");
	private JTextEntryField jTextFieldDataBase = new JTextEntryField(24,
		"Data base name");
	private JTextEntryField jTextFieldNumber = new JTextEntryField(3,
		"internal data base number");
	private JTextEntryField jTextFieldUserID = new JTextEntryField(16,
		"User data base login Id");
	private JPasswordEntryField jTextFieldPassword = new JPasswordEntryField(16,
		"User password");
	/**
	 * Starts checked; the dialog only reports this choice through isSavePropertiesSelected and
	 * saves nothing itself.
	 */
	private JCheckBox saveToProperties = new JCheckBox("Save settings to " + NWISProperties.getNwisPropertiesName());

	private JButton jButtonOk = new JButton("Ok");
	private JButton jButtonExit = new JButton("Exit");

	//-----------------------------------------------------------------------
	/**
	 * Constructor, builds the login dialog and fills it from the current
	 * database settings
	 */
	public LoginDialog(JFrame parent, boolean isModal, boolean useVnode)
		throws Exception
	{
		super(parent, "NWIS Login", isModal);
		this.useVnode = useVnode;

		this.frame = parent;
		this.addWindowListener(this);

		// The content pane uses a null layout, so every component gets fixed bounds; vMargin is
		// the running top edge and grows by entryHeight plus 10 after each row.
		int vMargin = 10;  //vertical margin
		int hMargin = 15;  //horizontal margin
		int labelWidth = 65;
		int fieldWidth = 140;
		int entryHeight = 20;
		// Fields start at x = 90, to the right of the 65-pixel labels plus margins.
		int leftEntryX = labelWidth + hMargin+10;
		//Set Layout for the dialog's pane
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(null);

		versionLabel = new JLabel("Version 4.8 Build 20080326");
		versionLabel.setBounds(hMargin,vMargin,200,entryHeight-5);
		contentPane.add(versionLabel, null);
		vMargin += entryHeight + 10;

		if ( useVnode == false) {
			jLabelServer.setText("Server:");
		} else {
			jLabelServer.setText("Vnode:");
		}
		jLabelServer.setBounds(hMargin,vMargin,labelWidth,entryHeight-5);
		jTextFieldServer.setBounds(leftEntryX,vMargin,fieldWidth,entryHeight);
		jTextFieldServer.setText(NWISDataBase.instance().getServerName());
		jTextFieldServer.setBackground(Color.cyan);
		contentPane.add(jLabelServer, null);
		contentPane.add(jTextFieldServer, null);
		vMargin += entryHeight + 10;

		jLabelDataBase.setBounds(hMargin,vMargin,labelWidth,entryHeight-5);
		jTextFieldDataBase.setBounds(leftEntryX,vMargin,fieldWidth,entryHeight);
		jTextFieldDataBase.setText(NWISDataBase.instance().getDataBaseName());
		jTextFieldDataBase.setBackground(Color.cyan);
		contentPane.add(jLabelDataBase, null);
		contentPane.add(jTextFieldDataBase, null);
		vMargin += entryHeight + 10;

		jLabelNumber.setBounds(hMargin,vMargin,labelWidth,entryHeight-5);
		jTextFieldNumber.setBounds(leftEntryX,vMargin,fieldWidth,entryHeight);
		jTextFieldNumber.setText(NWISDataBase.instance().getDataBaseNumber());
		jTextFieldNumber.setBackground(Color.cyan);
		contentPane.add(jLabelNumber, null);
		contentPane.add(jTextFieldNumber, null);
		vMargin += entryHeight + 10;

		if ( useVnode == false) 
		{
			jLabelUserID.setBounds(hMargin,vMargin,labelWidth,entryHeight-5);
			jTextFieldUserID.setBounds(leftEntryX,vMargin,fieldWidth,entryHeight);
			jTextFieldUserID.setText(NWISDataBase.instance().getUserId());
			jTextFieldUserID.setBackground(Color.cyan);
			contentPane.add(jLabelUserID, null);
			contentPane.add(jTextFieldUserID, null);
			vMargin += entryHeight + 10;

			jLabelPassword.setBounds(hMargin,vMargin,labelWidth,entryHeight-5);
			jTextFieldPassword.setBounds(leftEntryX,vMargin,fieldWidth,
				entryHeight);
			jTextFieldPassword.setText(NWISDataBase.instance().getPassWord());
			jTextFieldPassword.setBackground(Color.cyan);
			contentPane.add(jLabelPassword, null);
			contentPane.add(jTextFieldPassword, null);
			vMargin += entryHeight + 10;
		}
		// Without vnode the rows sit at 10, 40, 70, 100, 130 and 160, so the checkbox lands at 195
		// and the buttons at 225; in vnode mode the checkbox is at 135 and the buttons at 165.
		vMargin += 5;
		saveToProperties.setBounds(hMargin, vMargin, 300, entryHeight - 5);
		contentPane.add(saveToProperties, null);

		saveToProperties.setSelected(true);

		vMargin += entryHeight + 10;

		jButtonOk.setBounds(hMargin,vMargin,100,25);
		jButtonOk.addActionListener(this);
		jButtonOk.setActionCommand("Ok");
		// Exit gets no explicit action command, so its events carry the button text "Exit", which
		// actionPerformed matches.
		jButtonExit.setBounds(125,vMargin,65,25);
		jButtonExit.addActionListener(this);

		contentPane.add(jButtonOk, null);
		contentPane.add(jButtonExit, null);

		// Pressing Enter in any field triggers Ok.
		this.getRootPane().setDefaultButton(jButtonOk);

		//set reasonable window size and center it on the screen
		this.setSize(new Dimension(leftEntryX + fieldWidth + 40, 
			vMargin + 80));
		// With the layout above the size is 270 by 305, or 270 by 245 in vnode mode. The clamped
		// values only position the dialog and its size is not changed, so a dialog larger than the
		// screen is placed at the top-left corner.
		Dimension	dlgSize = getSize();
		Dimension	frmSize = Toolkit.getDefaultToolkit().getScreenSize();
		if (dlgSize.height > frmSize.height)
			dlgSize.height = frmSize.height;
		if (dlgSize.width > frmSize.width)
			dlgSize.width = frmSize.width;
		setLocation((frmSize.width - dlgSize.width) / 2,
			(frmSize.height - dlgSize.height) / 2);
	}

	//Exit when window is closed
	/**
	 * Process window close event and exit the application when it occurs
	 * in the dialog.
	 * @param e the window event
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Closing the window ends the program, not just the dialog; the empty windowClosing
			// listener below adds nothing to this.
			System.exit(0);
		}
	}

	/**
	 * On Ok, pass the entered settings to the database and connect;
	 * on Exit, end the application.
	 * @param e the ActionEvent, which represents the click of a button.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try{
		if (e.getActionCommand() == "Ok")
		{
			// Settings are written into the shared NWISDataBase before connect, so they stay there
			// even when the connection fails.
			NWISDataBase.instance().setServerName(
				jTextFieldServer.getText());
			NWISDataBase.instance().setDataBaseName(
				jTextFieldDataBase.getText());
			NWISDataBase.instance().setDataBaseNumber(
				jTextFieldNumber.getText());
			if  (useVnode == false)
			{
				NWISDataBase.instance().setUserId(
					jTextFieldUserID.getText());
				NWISDataBase.instance().setPassWord(
					new String(jTextFieldPassword.getPassword()));
			}
			// Only a successful connect reaches the lines that hide and dispose the dialog.
			NWISDataBase.instance().connect();
			setVisible(false);
			dispose();
		}
		else if (e.getActionCommand() == "Exit")
		{
			setVisible(false);
			dispose();
			System.exit(0);
		}
		} catch (DataAccessException ex)
		{
			// Wrap the error message at about 70 characters per line
			String errMsg = ex.getMessage();
			// Words are split on single spaces and appended while counting characters on the
			// current line, starting at 6 for the prefix. Once a word brings the count to 70 or
			// more, a newline follows and the count restarts at 0. For example, at a count of 64 a
			// 9-character word makes 73, so a newline comes next; a line can therefore run past 70
			// by up to one word.
			String[] msgArray = errMsg.split(" ");
			StringBuffer sBuf = new StringBuffer("Error: ");
			int numChars = 6;
			for (int idx = 0; idx<msgArray.length; ++idx)
			{
				sBuf.append(msgArray[idx]);
				numChars += msgArray[idx].length();
				if (numChars < 70) {
					sBuf.append(" ");
					++numChars;
				} else {
					sBuf.append("\n");
					numChars = 0;
				}
			}
			sBuf.append("\n\nPlease check the server name, database name and number, user ID, and Password");
			JOptionPane.showMessageDialog(this, sBuf.toString(),
				"Data Base Connection Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	public void windowOpened( WindowEvent event )
	{
		// Puts the cursor in the password field when the dialog opens, since the other fields come
		// filled from the current settings.
		jTextFieldPassword.requestFocus();
	}
	/**
	 * Window closing is handled in processWindowEvent, so this and the other listener methods are
	 * left empty.
	 */
	public void windowClosing( WindowEvent event )
	{
	}
	public void windowClosed( WindowEvent event )
	{
	}
	public void windowIconified( WindowEvent event )
	{
	}
	public void windowDeiconified( WindowEvent event )
	{
	}
	public void windowActivated( WindowEvent event )
	{
	}
	public void windowDeactivated( WindowEvent event )
	{
	}

	/**
	 * Indicates if user wants to save the NWIS Data Base Connection properties
	 * to the NWIS properties file upon successful connection.
	 *
	 * @return true user wants properties saved.
	 */
	public boolean isSavePropertiesSelected() { return saveToProperties.isSelected(); }
}
