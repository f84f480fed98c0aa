package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

/****************************************************************
  ADCP water Mode options List
*****************************************************************/
public class WaterModeList extends Reflist
{
    private static WaterModeList reflist = null;

    /**
     * The code "wtr_mode" selects both the list description and the items through the generic
     * ReflistDAO.
     */
    private WaterModeList() throws DataAccessException,
	InvalidListItemException
	{
	    ReflistDAO reflistDAO = new ReflistDAO();

	    // Set the title, description, and authority
	    setTitle("ADCP Water Mode Setting");
	    setDescription(reflistDAO.readDescription("wtr_mode"));
	    setAuthority(
		"United States Geological Survey, Surface Water User Group");

	    // Retrieve the list items
	    list = reflistDAO.read("wtr_mode");

	    // Index the list to allow searching for list items by code or name
	    indexList();

	    // Set the default item of the list
	    setDefaultByCode("UNSP");
	}


    /**
     * A constructor that throws leaves the field null, so the next call tries to build the list
     * again.
     */
    public static WaterModeList instance() throws DataAccessException,
	InvalidListItemException
	{
	    if (reflist == null)
	    {
		reflist = new WaterModeList();
	    }
	    return (reflist);
	}
}
