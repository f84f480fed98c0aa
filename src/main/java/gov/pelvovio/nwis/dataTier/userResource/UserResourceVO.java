package gov.pelvovio.nwis.dataTier.userResource;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

//==============================================================
/** UserResourceVO holds values associated with a row in the the 
    nwis.nwis_rsrc database table.
*/
public class UserResourceVO extends ValueObject
{
	private String userId;
	private String resourceName;
	private String resourceValue;

	//-------------------------------------------------------------
	/**
	 * The constructor.
	 */
	public UserResourceVO()
		throws DataAccessException
	{
		// Every new object starts in insert state; readList and write move it to update state once
		// the row exists.
		setInsert(); // Need to insert until data is retrieved or set
	}
	//-------------------------------------------------------------
	/**
	 * Sets the user_id.
	 * @param value the user_id.
	 */
	public void setUserId(String value)
	{
		// Unlike the name and value setters, this does not mark the data as changed.
		userId = value;
	}
	//-------------------------------------------------------------
	/** 
	 * Get the user Id
	 * @return the user Id
	 */
	public String getUserId()
	{
		return userId;
	}
	//-------------------------------------------------------------
	/**
	 * Sets the resource name.
	 * @param value the resource name.
	 */
	public void setResourceName(String value)
	{
		resourceName = value;
		setHasDataChanged(true);
	}
	//-------------------------------------------------------------
	/** 
	 * Get the resource name
	 * @return the resource name
	 */
	public String getResourceName()
	{
		return resourceName;
	}
	//-------------------------------------------------------------
	/**
	 * Sets the resource value, trimmed.
	 * @param value the resource value.
	 */
	public void setResourceValue(String value)
	{
		// The value must not be null because trim is called on it; leading and trailing blanks are
		// never stored.
		resourceValue = value.trim();
		setHasDataChanged(true);
	}
	//-------------------------------------------------------------
	/** 
	 * Get the resource value
	 * @return the resource value
	 */
	public String getResourceValue()
	{
		return resourceValue;
	}
	//-------------------------------------------------------------
	/**
	 * Returns a string representation of the object's key.
	 * @return A String representation of the object's key.
	 */
	public String getKeyString()
	{
		// Used only to label log lines and error messages, for example "userId = a, resourceName =
		// b".
		String s = "userId = " + userId 
			+ ", resourceName = " + resourceName;

		return s;
	}
}
