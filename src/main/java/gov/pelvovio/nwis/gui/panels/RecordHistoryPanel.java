package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.components.dateTime.NWISDateTime;
import gov.pelvovio.nwis.gui.entryFields.JDateTimeEntryField;
import gov.pelvovio.nwis.gui.entryFields.JTextEntryField;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* This panel contains the information for creation and modification date and user for NWIS records
*/
public class RecordHistoryPanel extends JPanel
{
	// relationship
	String createUser;
	/**
	 * Values passed in at construction. The user names here reach the text fields only through the
	 * no-argument setFromModel.
	 */
	NWISDateTime createDateTime;
	String modifyUser;
	NWISDateTime modifyDateTime;
	
	// GUI elements
	private JLabel createUserLabel;
	protected JTextEntryField createUserField;
	protected JDateTimeEntryField createDateField;
	
	private JLabel modifyUserLabel;
	protected JTextEntryField modifyUserField;
	protected JDateTimeEntryField modifyDateField;
	
	/** 
	 * Contructor 
	 */
	public RecordHistoryPanel(String createUser, NWISDateTime createDateTime,
		String modifyUser, NWISDateTime modifyDateTime)
	{
		// call super
		super();

		Logger.instance().log(2,"RecordHisotryPanel - construction started!");

		// assign the variables
		this.createUser = createUser;
		// The date fields are built from these references, so they must be assigned before the
		// fields are created below.
		this.createDateTime = createDateTime;
		this.modifyUser = modifyUser;
		this.modifyDateTime = modifyDateTime;

		// create the created information
		createUserLabel = new JLabel("Created: ");
		this.add(createUserLabel);
		createUserField = new JTextEntryField(8,"The user who created the record");
		// The history fields are display-only. Disabling them, plus a gray 0xC8 (200,200,200)
		// background and black disabled text, keeps them readable but not editable.
		createUserField.setEnabled(false);
		createUserField.setBackground(new Color(0xC8,0xC8,0xC8));
		Font font = createUserField.getFont();
		createUserField.setFont(new Font(font.getName(),Font.BOLD, font.getSize()));
		createUserField.setDisabledTextColor(Color.black);
		this.add(createUserField);
		
		createDateField = new JDateTimeEntryField(this.createDateTime, new String(
			"The date and time the record was created"));
		createDateField.setEnabled(false);
		createDateField.setBackground(new Color(0xC8,0xC8,0xC8));
		font = createDateField.getFont();
		createDateField.setFont(new Font(font.getName(),Font.BOLD, font.getSize()));
		createDateField.setDisabledTextColor(Color.black);
		this.add(createDateField);
		
		// create the modify information
		modifyUserLabel = new JLabel("Modified: ");
		this.add(modifyUserLabel);
		modifyUserField = new JTextEntryField(8,"The user who last modified the record");
		modifyUserField.setEnabled(false);
		modifyUserField.setBackground(new Color(0xC8,0xC8,0xC8));
		font = modifyUserField.getFont();
		modifyUserField.setFont(new Font(font.getName(),Font.BOLD, font.getSize()));
		modifyUserField.setDisabledTextColor(Color.black);
		this.add(modifyUserField);
		
		modifyDateField = new JDateTimeEntryField(this.modifyDateTime, new String(
			"The date and time the record was created"));
		modifyDateField.setEnabled(false);
		modifyDateField.setBackground(new Color(0xC8,0xC8,0xC8));
		font = createDateField.getFont();
		modifyDateField.setFont(new Font(font.getName(),Font.BOLD, font.getSize()));
		modifyDateField.setDisabledTextColor(Color.black);
		this.add(modifyDateField);

		Logger.instance().log(2,"RecordHistoryPanel - construction finished!");

	}
	
	/** SetFromModel function */
	public void setFromModel() 
	{
		Logger.instance().log(1,"RecordHistoryPanel.setFromModel() started!");

		// set the information from the model
		createDateField.setFromModel();
		// The constructor never sets the user text, so the user fields stay empty until a
		// setFromModel call.
		createUserField.setText(createUser);
		modifyDateField.setFromModel();
		modifyUserField.setText(modifyUser);

		Logger.instance().log(1,"RecordHistoryPanel.setFromModel() finished!");
		
	}

	/** SetFromModel function 
	  @param createUser The user issuing the create
	  @param createDateTime The create DateTime
	  @param modifyUser The user issuing the modify
	  @param modifyDateTime The modify DateTime
	  */
	public void setFromModel(String createUser, NWISDateTime createDateTime, 
		String modifyUser, NWISDateTime modifyDateTime) 
	{
		Logger.instance().log(1,"RecordHistoryPanel.setFromModel() started!");

		// set the information from the model
		this.createDateTime = createDateTime;
		// The date fields hold the constructor's date objects, so they are bound to the new ones.
		createDateField.setDateTime(createDateTime);
		createDateField.setFromModel();
		// The user names passed to this method go straight to the text fields. The createUser and
		// modifyUser fields keep their constructor values, so a later no-argument setFromModel
		// shows those again.
		createUserField.setText(createUser);
		this.modifyDateTime = modifyDateTime;
		modifyDateField.setDateTime(modifyDateTime);
		modifyDateField.setFromModel();
		modifyUserField.setText(modifyUser);

		Logger.instance().log(1,"RecordHistoryPanel.setFromModel() finished!");
		
	}

	
	
	
}
