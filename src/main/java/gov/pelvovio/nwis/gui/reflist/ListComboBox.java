package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.gui.entryFields.NwisColors;
import gov.pelvovio.nwis.gui.entryFields.NwisComboBox;

/** 
<pre>
Title:        ListComboBox

Description:
	Creates a tweaked combo box for item list lookups.
</pre>
*/

public class ListComboBox extends NwisComboBox
{

	private ItemListComboBoxModel myModel = null;

	/**
	Constructor
	 */
	public ListComboBox()
	{
		super();

		setBackground(NwisColors.nonfocusBackground);

		addFocusListener(this);
	}


	/**
	Constructor
	 @param list - the list to build from
	 */
	public ListComboBox(List list)
	{
		this();
		setReflist(list);
	}

	/**
	Sets the list to display and selects its first name.
	 @param list - the list to build from
	 */
    public void setReflist(List list)
    {
		// Each call replaces the model. The first name is then selected explicitly, which fires a
		// change event on the new model.
		myModel = new ItemListComboBoxModel(list);
		setModel(myModel);
		myModel.setSelectedItem(myModel.getElementAt(0));
    }

	/**
	Get an integer from the currently selected item
	@return int of the id for the selected String
	*/
	public int getSelectedIdentifier()
	{
		// Requires setReflist to have run first; with the no-argument constructor, myModel stays
		// null until then.
		return (myModel.getSelectedIdentifier());
	}

	/**
	Gets the selected name from the list
	@return String
	 */
	public String getSelectedName()
	{
		return (String) myModel.getSelectedItem();
	}
}
