/*
 * Builds the county list for one state from CountyDAO rows and titles it with the state's name.
 */
package gov.pelvovio.nwis.business.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.reflist.CountyDAO;
import gov.pelvovio.nwis.dataTier.reflist.CountyVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.Reflist;
import gov.pelvovio.nwis.dataTier.reflist.StateVO;

public class CountyList
  extends Reflist
{
  public CountyList(StateVO vo) 
    throws DataAccessException, InvalidListItemException
  {
    setTitle("Counties for " + vo.getName());
    list = new CountyDAO().readList(vo);
    indexList();
    // The first row read becomes the default, so the DAO is expected to return at least one
    // county.
    setDefaultByCode(((CountyVO) list.elementAt(0)).getCode());
  } 

} // class
