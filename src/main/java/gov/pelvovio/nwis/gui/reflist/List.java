package gov.pelvovio.nwis.gui.reflist;

import java.util.Vector;

/** 
<pre>
Title:        List

Description:
   	A list of named items with identifiers.
</pre>
*/

public class List
{
	private Vector<ListItem> list;

	/**
	Constructor for the List class.  Constructs a list
    of elements to use
    @param list vector of elements
    */
	public List(Vector<ListItem> list)
	{
		// The Vector is held, not copied, so clear() also empties the caller's Vector.
		this.list = list;
	}
    
	/**
	Method which clears the vector
	 */
	public void clear()
	{
		list.removeAllElements();
	}

	/**
	Method gives the number of elements in the vector
    @return int size of vector
	 */
	public int size()
	{
		return list.size();
	}

	/**
	Method which gets the identifier of the item with the given name
	 @param name - name of the element
	 @return int - identifier of the element
     @throws Exception if item name not found in list
	 */
	public int getIdentifier(String name) throws Exception
	{
		// A linear search where the first equal name wins, so a duplicate name hides later
		// identifiers. A null name matches nothing and ends in the exception.
		for (int i=0; i < size(); ++i ) {
			if (list.elementAt(i).getName().equals(name)) {
				return (list.elementAt(i).getIdentifier());
			}
        }

		throw (new Exception ("Error in item selection in list, " + name + " not found!"));
	}


	/**
	Method which gets the name of the element at the given index
	@param index - index of the element
	@return String - name of the element
	 */
    public String getName(int index) {
		return list.elementAt(index).getName();
    }
}
