package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.NWISDateTime;
import gov.pelvovio.nwis.components.dateTime.ParseDateFormat;
import gov.pelvovio.nwis.gui.misc.ApplicationMessageHandler;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * This class is an edit field that is based on the JTextField.
 * It converts the contents to and from an NWISDateTime
 * object.
 */
public class JDateTimeEntryField extends JTextField
	implements FocusListener
{

/**
 * Creates a 15 column field with no date/time model.
 */
	public JDateTimeEntryField()
	{
		// The model stays null here. setFromModel and the verifier dereference it, so they need
		// the two-argument constructor.
		super(15);
		dateTime = null;
		setBackground(Color.cyan);
		addFocusListener(this);
// Enter moves the focus to the next component.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent k)
			{
				if (k.getKeyCode() == KeyEvent.VK_ENTER)
					transferFocus();
			}
		});
		// JDateTimeWithDatum treats any command other than "comboBoxChanged" as coming from this
		// field.
		setActionCommand("SetDate");
	}

	public JDateTimeEntryField(NWISDateTime parentDateTime,
		String tooltip )
	{
		this();
		// Keeps the caller's object itself, so parsing here changes the caller's date/time.
		dateTime = parentDateTime;
		setToolTipText(tooltip);
		int height = 4 + 
			getFontMetrics(getFont()).getHeight();
		// Allows 16 digit widths plus 4 pixels of height. For example, an 8-pixel '9' gives 128
		// pixels.
		int width = 16 *
			getFontMetrics(getFont()).charWidth('9');
		setMinimumSize(new Dimension(width, height));
		setInputVerifier(new DateVerifier());
		// The placeholder is the date format followed by " hh:mm:ss".
		setText(ParseDateFormat.instance().getDateFormat() + " hh:mm:ss");
}

	/**
	 * Binds the field to another date/time model; setFromModel then shows it.
	 */
	public void setDateTime(NWISDateTime parentDateTime)
	{
		dateTime = parentDateTime;
	}

/**
 * Set the time datum flag. Setting the flag to true means to display the
 * calendar date and time using the local time zone for the time datum for
 * the date/time. Setting the flag to false, means use the time datum code
 * for UTC time but display the reported time for the time datum code.
 */
	public void setTimeDatumFg( boolean newValue) {
		timeDatumFg = newValue;
	}

	/**
	 * Requires a model. A null model shows the placeholder. timeDatumFg chooses local-datum text
	 * or reported-time text. If the model cannot produce text, it is cleared and the placeholder
	 * is shown.
	 */
	public void setFromModel()
	{
		Logger.instance().log(1, "JDateTimeField.setFromModel() started!");
		if (dateTime.isNull() )
		{
			Logger.instance().log(1,
				"JDateTimeField.setFromModel() null!");
			setText(ParseDateFormat.instance().getDateFormat() + " hh:mm:ss");
		}
		else try
		{
// When model is changed the display must reflect the time
// datum for the date/time value set from the caller.
			Logger.instance().log(1,
					"JDateTimeField.setFromModel(, local DTM = " +
					dateTime.getLocalDateTime());
			if( timeDatumFg ) 
			{
				Logger.instance().log(1,
					"JDateTimeField.setFromModel(, local DTM = " +
					dateTime.getLocalDateTime());
				setText(dateTime.getLocalDateTime());
			}
			else
			{
				Logger.instance().log(1,
					"JDateTimeField.setFromModel(, local DTM = " +
					dateTime.getFormattedDate());
				setText(dateTime.getLocalDateTimeNoTD());
			}
		}
		catch(IllegalDateException ex)
		{
			dateTime.clearDate();
			setText(ParseDateFormat.instance().getDateFormat() + " hh:mm:ss");
		}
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
		// Unlike the other entry fields, losing focus fires no action here. Actions come only from
		// the verifier.
		this.setBackground(Color.cyan);
	}

/**
 * Date verifier - handles events with no date, a valid date, or
 * a date in error - and leaves the date cleared if it is in error
 * and disallows the loss of focus by this field.
 */
	class DateVerifier extends InputVerifier
	{
		/**
		 * Verify given date string.
		 * @param comp the JComponent whose input is to be verified.
		 * @return true if the value entered is valid (<code>false</code> indicates 
		 *	invalid input). If the input does NOT verify, selects all field
		 *	text so the user can correct the mistake.
		 */
		public boolean verify(JComponent comp)
		{
			JTextField textField = (JTextField)comp;
			String datestr = textField.getText();
			try
			{
				// Only text exactly equal to the placeholder (the date format plus " hh:mm:ss") is
				// left unparsed. Any other non-blank text goes to setDateUtc.
				Logger.instance().log(3, 
					"JDateTimeEntryField. inputVerifier started!");
				if(datestr == null || 
							datestr.matches(" *") )
				{
					Logger.instance().log(3, 
						"JDateTimeEntryField. inputVerifier null date!");
					textField.setText( ParseDateFormat.instance().getDateFormat() +
						" hh:mm:ss");
					transferFocus();
					dateTime.setDateUtc(" ");
					// Fires only after the model is updated, so listeners read the new value.
					fireActionPerformed();
				}
				else
				{
 // The placeholder format text is not a date, so it is not parsed.
					if (!datestr.equals(ParseDateFormat.instance().getDateFormat() + " hh:mm:ss"))
					{
						Logger.instance().log(3, 
							"JDateTimeEntryField. inputVerifier verify date!");
						dateTime.setDateUtc(textField.getText());
						fireActionPerformed();
					}
				}
			}
			catch(IllegalDateException ex)
			{
				// Reports the error, clears the model and shows the placeholder before selecting
				// it. Returning false keeps the focus here.
				ApplicationMessageHandler.instance().sendMessage(
					"ERROR",
					ex.getMessage());
                                dateTime.clearDate();
                                textField.setText( ParseDateFormat.instance().getDateFormat() +
                                        " hh:mm:ss");
 // Select the text for user to correct and return false so focus won't leave the field.
                                selectAll();
				return false;
			}
			return true;
		}
	}


/////////////////////////////////////////////////
//                DATA MEMBER                  //
/////////////////////////////////////////////////

	private NWISDateTime dateTime;
	// Set to true if the date should be displayed in the local time datum
	// given the time datum code for the date/time.
	private boolean timeDatumFg = true;
}
