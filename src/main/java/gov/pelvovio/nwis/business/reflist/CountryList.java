/*
 * Builds the country reference list from CountryDAO rows, with "US" as its default entry.
 */
package gov.pelvovio.nwis.business.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.reflist.CountryDAO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.Reflist;

public class CountryList 
  extends Reflist
{
  public CountryList()
    throws DataAccessException, InvalidListItemException
  {
    setTitle("Country");
    list = new CountryDAO().readList();
    // Indexing runs before setDefaultByCode, which finds the default entry by its code.
    indexList();
    setDefaultByCode("US");
  }
}
