package gov.pelvovio.nwis.business;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A HashMap that also keeps its keys in an ordered list. The list order is insertion order unless
 * add places a key at a given index.
 */
public class HashList<K,V> extends HashMap<K,V> 
{
    private LinkedList<K> hashList = new LinkedList<K>();

	//------------------------------------------------------------------
	//
	//	name:	listIterator
	//
	//	params: none
	//
	//	desc:	Provides an iterator in the order objects were added to 
	//          this HashMap
	//
	public ListIterator<K> listIterator() 
	{
		return this.hashList.listIterator();
	}

	//------------------------------------------------------------------
	//
	//	name:	add
	//
	//	params: index (int)
	//          K key of object to set
	//          V value of object to set
	//
	//	desc:	Used to add/set objects in the hashlist and list
	//
	public void add(int index, K key, V value) 
	{
		// Removing an existing key first shifts every later index down by one, so an index past
		// the old position is reduced. For example, [a,b,c] with add(2, a) gives [b,a,c].
		if ( super.containsKey(key) ) 
		{
			// before we change the position of that key in the list
			// we need to adjust the list index that was passed in
			int i = this.hashList.indexOf(key);
			this.hashList.remove(key);
			if ( i < index) 
			{
				index--;
			}
		}
		this.hashList.add(index, key);
		super.put(key, value);	
	}
	
	//------------------------------------------------------------------
	//
	//	name:	getKey
	//
	//	params: index (int)
	//
	//	desc:	Allows retrieval of the key of an object by index
	//
	public K getKey(int index) 
	{
		// Throws if the index is outside the key list, as LinkedList.get does.
		return this.hashList.get(index);
	}
	
	//------------------------------------------------------------------
	//
	//	name:	getValue
	//
	//	params: index (int)
	//
	//	desc:	Allows retrieval of an object by index
	//
	public V getValue(int index) 
	{
		return super.get(this.hashList.get(index));
	}
	
	// Inherited methods are below
	
	
    public void clear() 
    {
		this.hashList.clear();
		super.clear();
	};
    
    public V put(K key, V value) 
    {
        // Re-putting an existing key replaces its value but keeps its position in the order.
        if ( ! super.containsKey(key) ) 
        {
            this.hashList.add(key);
        }
   		return super.put(key, value);
	};
    
    public V remove(Object key) 
    {
        // The list and map are updated together so listIterator never returns a key whose value is
        // gone.
        this.hashList.remove(key);
   		return super.remove(key);
	}
	
}
