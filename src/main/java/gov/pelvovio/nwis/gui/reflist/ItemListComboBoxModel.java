package gov.pelvovio.nwis.gui.reflist;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/** 
<pre>
Title:          ItemListComboBoxModel

Description:
   	Class that creates a combo box model from a List.
</pre>
*/

public class ItemListComboBoxModel extends AbstractListModel implements ComboBoxModel
{

    private List list;
    private Object selected;
    
    /**
    Constructor for the ItemListComboBoxModel class.
    The first name in the list is selected.
    @param list -  the list of elements to put in the combo box
    */
    public ItemListComboBoxModel(List list)
    {
        this.list = list;
		// The first name is selected at once, so an empty List throws here.
		selected = this.list.getName(0); 
    }

    /**
    Method which gets the element at a specific index in the list;
    @param index - index of the item
    @return String - name at the index item
    */
    public Object getElementAt(int index) {
        // The combo box shows names only; getSelectedIdentifier maps the selected name back to its
        // identifier.
        return list.getName(index);
    }
    
    /**
    Gets the size of the list
    @return int - list size
    */
    public int getSize()
    {
       return list.size();
    }

    /**
    Sets the selected item
    */
    public void setSelectedItem(Object o)
    {
       selected = o;
       fireContentsChanged(this, 0, list.size());
    }

    /**
    Gets the selected item in the combo box
    @return Object - the selected Object
    */
    public Object getSelectedItem(){
       return (selected);
    }

	/**
	Get an integer from the currently selected item
	@return int of the id for the selected String, or 0 if not found
	*/
	public int getSelectedIdentifier(){
		try {
			// Returns 0 when no name matches, when the selection is null, or when it is not a
			// String. That result cannot be told apart from an item whose identifier is 0.
			return list.getIdentifier((String)selected);
		} catch (Exception e) {
			return 0;
		}
	}
}
