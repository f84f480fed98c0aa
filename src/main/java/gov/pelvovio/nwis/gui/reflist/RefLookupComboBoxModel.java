package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.dataTier.reflist.Reflist;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
The data model for a JComboBox for displaying a list of items from a lookup table.
By default, provides the item names as element values, but if 'useName' is set
false in the constructor, then it provides the item key instead.
*/
public class RefLookupComboBoxModel extends AbstractListModel
                                implements ComboBoxModel
{
	/**
	 * Holds the selected name or code itself, matching useName, not an index.
	 */
	protected Object selected;
	protected Reflist refList;
	protected boolean useName;

	/**
	Constructor (must specify the lookup table contents).
	Initial selected item is set to the default name, or the default key
	if names are not used.
	@param ref the lookup table values.
	@param useName boolean flag indicating that we want names rather than keys.
	*/
	public RefLookupComboBoxModel( Reflist ref, boolean useName )
	{
		// useName is fixed at construction and decides whether elements and the initial selection
		// are names or codes.
		this.useName = useName;
		refList = ref;
		selected = useName ? refList.getDefaultName()
			: refList.getDefaultCode();
	}

	/**
	Constructor (must specify the lookup table contents).
	Initial selected item is set to the default 'name' value for the table.
	@param ref the lookup table values.
	*/
	public RefLookupComboBoxModel( Reflist ref )
	{
		this(ref, true);
	}

	/**
	Gets the Name or Key of the ith element of the list.
	@param i index of desired item
	@return From the list, the name if useName is set true at constructor,
	otherwise the key (db field value).
	*/
	public Object getElementAt( int i )
	{
		return useName ? getNameAt(i) : getCodeAt(i);
	}

	/**
	 * Gives the name or the code at i whatever useName holds, so a selected index can be mapped
	 * either way.
	 */
	public String getNameAt( int i )
	{
		return refList.getName(i);
	}
	public String getCodeAt( int i )
	{
		return refList.getCode(i);
	}

	/**
	*Gets the number of elements in the list.
	*@return From the list, the number of elements.
	*/
	public int getSize()
	{
		return refList.size();
	}

	/**
	Sets the selected item in the data model.
	@param s the item that will be selected.
	*/
	public void setSelectedItem( Object s )
	{
		selected = s;
		// Fires a change over the whole range so the combo box redraws its selection.
		fireContentsChanged(this, 0, refList.size());
	}

	/**
	Gets the selected element in the data model.
	@return From the list, the selected element.
	*/
	public Object getSelectedItem()
	{
		return selected;
	}
}
