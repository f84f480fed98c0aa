package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.ParseDateFormat;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * This class is an edit field that is based on the JTextField.
 * It must be used in the following context:
 * <ul><li>1. The application has installed a ParseDateFormat object to
 * format dates for internal display.</li>
 * <li>2. The date entered has no time values</li></ul>
 */
public class JDateEntryField extends JTextField
	implements FocusListener
{

	public JDateEntryField()
	{
		this("");
		
	}

	/**
	 * Sizes the field for 10 characters and shows the date format string as a placeholder, so the
	 * model stays clear until the verifier accepts real input.
	 */
	public JDateEntryField(String tooltip )
	{
		super(10);
		setToolTipText(tooltip);
		addFocusListener(this);
		setBackground(Color.cyan);

// Set the edit fields size
		int height = 3 + getFontMetrics(getFont()).getHeight();
		// Allows 10 of the widest glyph plus 3 pixels each. For example, a 'W' 11 pixels wide
		// gives 10 * 14 = 140 pixels.
		int width  = 10 * (3 + getFontMetrics(getFont()).charWidth('W'));
		setMinimumSize(new Dimension(width, height));

// Set input verifier and our default format
		setInputVerifier( new DateVerifier() );
		// The verifier compares the text against this same format string and skips parsing when
		// they match.
		setText( ParseDateFormat.instance().getDateFormat());

// Enter moves the focus to the next component.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent k)
			{
				if (k.getKeyCode() == KeyEvent.VK_ENTER)
					transferFocus();
			}
		});
	}

	/**
	 * Resets both the model and the text, so getISODt and getDateInMillis no longer report the
	 * previous date.
	 */
	public void clear()
	{
		date.clearDate();
		setText( ParseDateFormat.instance().getDateFormat());
	}

	public String getISODt()
	{
		return date.getISODt();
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
		this.setBackground(Color.cyan);
		// Fires an action on every focus loss, not only on Enter, so listeners see each edit when
		// the user tabs away.
		this.fireActionPerformed();
		Logger.instance().debug2("JDateEntryField.focusLost() executed!");

	}
	public Dimension getMinimumSize()
	{
		return super.getMinimumSize();
	}

	public Dimension getPreferredSize()
	{
		return super.getPreferredSize();
	}

	public Dimension getMaximumSize()
	{
		return super.getMaximumSize();
	}

// Date verifier

	class DateVerifier extends InputVerifier
	{
		/**
		 * Blank or all-space text resets to the placeholder and sets the model from " ". Text
		 * equal to the format is accepted unparsed. Any other text must parse, or verify returns
		 * false.
		 */
		public boolean verify(JComponent comp)
		{
			JTextField textField = (JTextField)comp;
			String datestr = textField.getText();
			try
			{
				if (datestr == null ||
						datestr.matches(" *") )
				{
					textField.setText( ParseDateFormat.instance().getDateFormat());
					transferFocus();
					date.setDateUtc(" ");
				}
				else
				{
// The placeholder format text is not a date, so it is not parsed.
					if (!datestr.equals(ParseDateFormat.instance().getDateFormat()))
						date.setDateUtc(textField.getText());
				}
			}
			catch(IllegalDateException ex)
			{
// Select the text for user to correct and return false so focus won't leave the field.
				selectAll();
				return false;
			}
			return true;
		}
	}

	public void setDate(long timeInMillis)
	{
		date.setTimeInMillis(timeInMillis);
		// Redisplays from the model so the text and the stored date agree.
		setText(date.getFormattedDate());
	}

	public FullDate getDate()  { return date; }
	/**
	 * Read from the model, which holds the last verified value, not whatever text is currently
	 * typed.
	 */
	public long getDateInMillis() { return date.getTimeInMillis(); }


	///////////////////////////////////////////// //
	//                DATA MEMBER                  //
	/////////////////////////////////////////////////

	protected Vector<ActionListener> actionListeners = new Vector(); 
	private FullDate date = new FullDate();
}
