package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.NWISDateTime;
import gov.pelvovio.nwis.components.dateTime.ParseDateFormat;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.TimeDatumList;
import gov.pelvovio.nwis.gui.reflist.FactoryCreateKeyComboBox;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * <p>
 * A composite for entering date time and datum.
 */
public class JDateTimeWithDatum extends JPanel 
	implements ActionListener
{
	//////////////////////////////
	//       Constructors       //
	//////////////////////////////

	public JDateTimeWithDatum(NWISDateTime parentDateTime, String toolTipText) {
		// Any exception while building the child fields ends the JVM with status -1.
		super();
		try
		{
			dateTime = parentDateTime;
			setLayout(new FlowLayout(FlowLayout.LEFT));
			dateTimeField = new JDateTimeEntryField(dateTime, toolTipText);
			// We want to allow the user to override the time datum for 
			// the date/time value entered by the user.
			dateTimeField.setTimeDatumFg(false);
			dateTimeField.addActionListener(this);
			add(dateTimeField);
			// The combo box items come from TimeDatumList. Its action events, with command
			// "comboBoxChanged", also arrive at actionPerformed.
			timeDatumField = FactoryCreateKeyComboBox.factoryCreateKeyComboBox(
				TimeDatumList.instance(),
				"The time datum code for the date and time"); 
			timeDatumField.addActionListener(this);
			add(timeDatumField);
		}
		catch(Exception ex)
		{
			System.out.print(ex);
			ex.printStackTrace();
			System.exit(-1);
		}
	}

	/**
	 * Forwards only to the two children, because super.setEnabled is not called.
	 */
	public void setEnabled(boolean enable)
	{
		timeDatumField.setEnabled(enable);
		dateTimeField.setEnabled(enable);
	}

	public void requestFocus()
	{
		dateTimeField.requestFocus();
	}

	public void setDisabledTextColor(Color color)
	{
		dateTimeField.setDisabledTextColor(color);
	}

/**
Sets display from model. 
*/
	public void setFromModel()
	{
		// Detaching first keeps setFromModel and setSelectedItem from calling actionPerformed and
		// reparsing into the model during a programmatic update. Both listeners are reattached at
		// the end.
		dateTimeField.removeActionListener(this);
		timeDatumField.removeActionListener(this);

		dateTimeField.setFromModel();

		// A null model leaves the combo box selection unchanged.
		if( ! dateTime.isNull() ) {
			try	{
				String displayTz = dateTime.getLocalTimeDatumCode();
				timeDatumField.setSelectedItem(displayTz);
				Logger.instance().log(2, 
					"JDateTimeWithDatum setFromModel: Local time datum for " + 
					"date/time = " + displayTz);
			}
			catch(IllegalDateException ex )	{
				dateTime.clearDate();
			}
		}

		dateTimeField.addActionListener(this);
		timeDatumField.addActionListener(this);
	}

	/**
	 * Sets this instance's dateTime NWISDateTime object from the current date/time
	 * string and timezone combo box value. If the object cannot be set as the date
	 * and datum displayed, it is cleared and a "BadDate" action event is fired.
	 *
	 * It expects a full date time.
	 *
	 * @param evt ActionEvent from the date time text field or the time datum combo box
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Logger.instance().log(3, 
		  "JDateTimeWithDatum.actionPerformed Started! event = " + evt.getActionCommand() );
		Object source = evt.getSource();
	
		// Text-field events adopt the combo's datum; the combo keeps the user's choice, which the
		// text is reparsed with below. A combo change skips this.
		if( ! evt.getActionCommand().equals("comboBoxChanged") ) {
			try
			{
				String dispTz = (String)timeDatumField.getSelectedItem();
		
                dateTime.setTimeDatum(dispTz);
				Logger.instance().log(3, 
					"JDateTimeWithDatum.actionPerformed New time datum = " + 
					timeDatumField.getSelectedItem());
			} catch(IllegalDateException ex) {
				dateTime.clearDate();
			}
		}
		try
		{
			// For either source, the text is reparsed below with the selected datum.
			String date = dateTimeField.getText();

			// Allow tab on empty date, which the field shows as its format placeholder.
			if( date == null || date.matches(" *")
				|| date.equals(ParseDateFormat.instance().getDateTimeFormat()) ) {
				// Blank text fires no event and leaves the model as it is.
				return;
			}

			String timeDatum = (String)timeDatumField.getSelectedItem();
			// Throws an exception if the String is not a valid time datum code. 
			// The result is not used.
			String timeDatumName = TimeDatumList.instance().getName(timeDatum);

			dateTime.setDate(date, timeDatum);

			// Goes only to listeners registered on this panel, never to the children's listeners.
			fireActionEvents(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "SetDate"));
				Logger.instance().log(3, 
					"JDateTimeWithDatum, date/time set!");
		}
		catch(IllegalDateException ex)
		{
			handleError(ex);
		}
		catch(InvalidListItemException ex)
		{
			handleError(ex);
		} catch(DataAccessException ex)
		{
			ex.printStackTrace();
			// A data access failure ends the JVM with status -1.
			System.exit(-1);
		}
	}

	/**
	 * Clears the model, shows the placeholder through setFromModel, and then fires "BadDate" so
	 * listeners can react.
	 */
	private void handleError(Exception ex)
	{
		Logger.instance().log(3, 
			"JDateTimeWithDatum " + ex.getMessage());
		dateTime.clearDate();
		dateTimeField.setFromModel();
		fireActionEvents(
			new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "BadDate"));
	}

	/////////////////////////////////
	//   ActionListener Support    //
	/////////////////////////////////
	
	protected void fireActionEvents(ActionEvent e) {
		// Make a copy of the vector in case someone adds a listener while 
		// we're calling listeners.
		ActionListener actionListener = null;
		// Dispatches from a snapshot taken under the lock, so listeners may add or remove
		// listeners during dispatch. They are called outside the lock.
		Vector listenersCopy = null;
		synchronized(this) {
			listenersCopy = (Vector) actionListeners.clone();
		}
		int n = listenersCopy.size();
		for (int i = 0; i < n; i++){
			actionListener = (ActionListener)listenersCopy.elementAt(i);
			actionListener.actionPerformed(e);
		}
	}


	/**
	 * A listener added twice is kept once and receives each event once.
	 */
	public synchronized void addActionListener(ActionListener l) {
		// If l is not found in actionListeners then indexOf will return -1 
		if( actionListeners.indexOf(l) == -1) {
			actionListeners.addElement(l);
		}
	}

	public synchronized void addremoveActionListener(ActionListener l) {
		// Does nothing if l was never added.
		actionListeners.removeElement(l);
	}



	///////////////////////////////
	//       Data Members        //
	///////////////////////////////

	protected Vector<ActionListener> actionListeners = new Vector<>(); 
	protected JDateTimeEntryField dateTimeField;
	protected JComboBox timeDatumField;
	private NWISDateTime dateTime;
}
