package gov.pelvovio.nwis.dataTier.site;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.Reflist;

/**
 * Reference list of the agencies found in the site file,
 * with USGS as the default.
 */

public class SiteAgencyList
	extends Reflist {
	/**
	 * This is built on first use and then cached, so later changes to the site file are not seen
	 * by this list.
	 */
	private static SiteAgencyList reflist = null;

	/**
	 * Default constructor.
	 */
	private SiteAgencyList()
		throws DataAccessException, InvalidListItemException {

		setTitle("Agency");
		// If reading or setting the default throws, reflist stays null and the next instance()
		// call builds the list again.
		list = new SiteAgencyDAO().readList();
		indexList();
		setDefaultByCode("USGS");

	} // end SiteAgencyList

	/**
	* Returns the reflist as a singleton class.
	* @return SiteAgencyList
	*/
	public static SiteAgencyList instance()
		throws DataAccessException, InvalidListItemException {
		if (reflist == null) {
			reflist = new SiteAgencyList();
		}

		return reflist;
	} // end instance

} // end class SiteAgencyList
