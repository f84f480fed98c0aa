/*
 * Builds the list of states for one country from StateDAO rows, titled with the country's name.
 */
package gov.pelvovio.nwis.business.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.reflist.CountryVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.Reflist;
import gov.pelvovio.nwis.dataTier.reflist.StateDAO;
import gov.pelvovio.nwis.dataTier.reflist.StateVO;

public class StateList 
  extends Reflist
{
  public StateList(CountryVO vo)
  // ---------------------------------------------------------------------
    throws DataAccessException, InvalidListItemException
  {
  // ---------------------------------------------------------------------
    setTitle("States for " + vo.getName());
    list = new StateDAO().readList(vo);
    indexList();
    // Defaulting to element 0 expects at least one state; the list is indexed first so the default
    // can be found by its code.
    setDefaultByCode(((StateVO) list.elementAt(0)).getCode());
  } // method

} // class
