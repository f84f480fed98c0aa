package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

/****************************************************************
  Rating curve expansion options List (LOGX, LINR, EQTN ...)
*****************************************************************/
public class ExpandList extends Reflist
{
    private static ExpandList reflist = null;

    private ExpandList() throws DataAccessException,
	InvalidListItemException
	{
	    ReflistDAO reflistDAO = new ReflistDAO();

	    // Set the title, description, and authority
	    setTitle("Rating Expansion");
	    setDescription(reflistDAO.readDescription("expand"));
	    setAuthority(
		"United States Geological Survey, Surface Water User Group");

	    // Retrieve the list items
	    list = reflistDAO.read("expand");

	    // Index the list to allow searching for list items by code or name
	    indexList();

	    // Set the default item of the list
	    setDefaultByCode("LOGX");
	}

    /**
     * A constructor that throws leaves the field null, so the next call tries to build the list
     * again.
     */
    public static ExpandList instance() throws DataAccessException,
	InvalidListItemException
	{
	    if (reflist == null)
	    {
		reflist = new ExpandList();
	    }
	    return (reflist);
	}
}
