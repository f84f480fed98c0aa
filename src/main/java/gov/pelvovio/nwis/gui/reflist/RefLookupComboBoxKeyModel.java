package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.dataTier.reflist.Reflist;

/**
The data model for a JComboBox for displaying a list of items from a lookup table.
Overrides the getElementAt method to return the item's key (i.e. db field
value) rather than the display string.
*/
public class RefLookupComboBoxKeyModel extends RefLookupComboBoxModel
{
	/**
	Constructor (must specify the lookup table contents).
	Initial selected item is set to the default 'key' value for the table.
	@param ref the lookup table values.
	*/
	RefLookupComboBoxKeyModel( Reflist ref )
	{
		// With useName false, the base model's selection and elements are codes.
		super(ref, false);
		selected = refList.getDefaultCode();
	}

	/**
	Gets the key (code) of the ith element of the list.
	@param i index of desired item
	@return the object at the specified index
	*/
	public Object getElementAt( int i )
	{
		// Always returns the code, whatever useName holds.
		return refList.getCode(i);
	}
}
