package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

/****************************************************************
  Transport Codes List
*****************************************************************/
public class TransportCodeList extends Reflist
{
    private static TransportCodeList reflist = null;

    /**
     * Loads description and items only from the database; unlike TimeZoneList, there is no file
     * fallback.
     */
    private TransportCodeList() throws DataAccessException,
	InvalidListItemException
	{
	    TransportCodeDAO listDAO = new TransportCodeDAO();

	    // Set the title, description, and authority
	    setTitle("Transport Codes");
	    setDescription(listDAO.readDescription("transport"));
	    setAuthority(
		"United States Geological Survey, Surface Water User Group");

	    // Retrieve the list items
	    list = listDAO.read();

	    //Index the list to allow searching for list items by code or name
	    indexList();
 // Set the default item of the list
	    setDefaultByCode("S");
	}

    /**
     * A constructor that throws leaves the field null, so the next call tries to build the list
     * again.
     */
    public static TransportCodeList instance() throws DataAccessException,
	InvalidListItemException
	{
	    if (reflist == null)
	    {
		reflist = new TransportCodeList();
	    }
	    return (reflist);
	}
}
