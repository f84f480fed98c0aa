/*
 * Builds, once, the Agency reference list from AgencyDAO.readList, with the agency code "USGS " as
 * its default, and returns that cached instance on every later call.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

public class AgencyList extends Reflist
{
   // Singleton so at most one instance is active.
   private static AgencyList reflist = null; 

   private AgencyList()
      throws DataAccessException, InvalidListItemException
   {
      setTitle("Agency");
      list = new AgencyDAO().readList();
      indexList();
      setDefaultByCode("USGS ");
   }

   public static AgencyList instance()
      throws DataAccessException, InvalidListItemException
   {
      if(reflist == null) reflist = new AgencyList();
      return reflist;
   }

}
