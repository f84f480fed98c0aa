package gov.pelvovio.nwis.gui.reflist;

/**
<pre>
Title:        ListItem

Description:
   	One named item with an identifier, as held by List.
</pre>
*/

public class ListItem
{
	private int identifier;
	private String name;

	/**
	Constructor for the ListItem class.
	@param identifier identifier of the item
	@param name name of the item
	*/
	public ListItem(int identifier, String name)
	{
		this.identifier = identifier;
		this.name = name;
	}

	public int getIdentifier()
	{
		return identifier;
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return name;
	}
}
