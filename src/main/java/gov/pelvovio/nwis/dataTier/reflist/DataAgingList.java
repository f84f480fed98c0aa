package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

/****************************************************************
  Data aging codes List (W working, ...). Not the per data
  descriptor list of aging periods, which is
  business.dataAging.DataAgingList.
*****************************************************************/
public class DataAgingList extends Reflist
{
    private static DataAgingList reflist = null;

    private DataAgingList() throws DataAccessException,
	InvalidListItemException
	{
	    ReflistDAO reflistDAO = new ReflistDAO();

	    // Set the title, description, and authority
	    setTitle("Data Aging");
	    setDescription(reflistDAO.readDescription("data_aging"));
	    setAuthority(
		"United States Geological Survey, National Water Information System");

	    // Retrieve the list items
	    list = reflistDAO.read("data_aging");

	    // Index the list to allow searching for list items by code or name
	    indexList();

	    // Set the default item of the list
	    setDefaultByCode("W");
	}

    /**
     * A constructor that throws leaves the field null, so the next call tries to build the list
     * again.
     */
    public static DataAgingList instance() throws DataAccessException,
	InvalidListItemException
	{
	    if (reflist == null)
	    {
		reflist = new DataAgingList();
	    }
	    return (reflist);
	}
}
