package gov.pelvovio.nwis.business;

/**
 * Container class for BusinessProperty objects that manages
 * which objects are displayed, editable, or stored.  This class is implemented
 * as a restricted HashList so that order is maintained but the number and name of
 * properties are defined before hand.
 * @see BusinessProperty
 */
public class BusinessProperties extends HashList<String,BusinessProperty>
{
    /**
     * Adds the given object to the internal list of objects at the given index.
	 * The name of the property is given in the hashtableName parameter.
	 * Sets the hashtable name of the member BusinessProperty to the same name.
	 */
	public void add(int index, String hashtableName, BusinessProperty element)
	{
		// Keeps the property's name equal to the key it is stored under; element must not be null.
		element.name = hashtableName;
        super.add(index, hashtableName, element);
	}

	public BusinessProperty put(String hashtableName, BusinessProperty element)
	{
		// As in add, the property's name is overwritten with its key.
		element.name = hashtableName;
        return super.put(hashtableName, element);
	}
}
