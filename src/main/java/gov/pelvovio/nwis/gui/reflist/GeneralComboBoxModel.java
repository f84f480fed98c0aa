package gov.pelvovio.nwis.gui.reflist;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/** 
<pre>
Title:          GeneralComboBoxModel

Description:
    Creates a combo box model from a Vector of items.
</pre>
*/

public class GeneralComboBoxModel extends AbstractListModel implements ComboBoxModel
{
    private Object selected;
    private Vector list;

    /**
    Constructor for the GeneralComboBoxModel class.
    @param vector -  the list of elements to put in the combo box
    */
    public GeneralComboBoxModel(Vector vector)
    {
        // The Vector is kept by reference. Element 0 is selected at once, so an empty Vector makes
        // elementAt throw ArrayIndexOutOfBoundsException.
        list = vector;
        selected = list.elementAt(0);
    }

    /**
    Method which gets the element at a specific index in the vector;
    @param index_ - index of the item
    @return Object - value at the index item
    */
    public Object getElementAt(int index_)
    {
       return list.elementAt(index_);
    }
    
    /**
    Gets the size of the vector
    @return int - vector size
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
       // Any object is accepted, even one that is not in the list. The change event covers indices
       // 0 to size.
       selected = o;
       fireContentsChanged(this, 0, list.size());
    }

    /**
    Gets the selected item in the combo box
    @return Object - the selected Object
    */
    public Object getSelectedItem()
    {
       return (selected);
    }
}
