/*
 * Reads the ad_site reference list once through ReflistDAO, sets its title, description, authority
 * and OTHR default, and hands out that one cached instance.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

public class ADSiteList extends Reflist
{
    // Singleton so at most one instance is active.
    private static ADSiteList reflist = null;

    private ADSiteList()
       throws DataAccessException, InvalidListItemException
    {
        ReflistDAO reflistDAO = new ReflistDAO();
        setTitle("ADAPS Site Type");
        setDescription(reflistDAO.readDescription("ad_site"));
        setAuthority("United States Geological Survey, Surface Water User Group");
        list = reflistDAO.read("ad_site");
        indexList();
        setDefaultByCode("OTHR");
    }

    public static ADSiteList instance()
       throws DataAccessException, InvalidListItemException
    {
        // Only the first call reads the database; later calls reuse the cached list.
        if (reflist == null)
        {
           reflist = new ADSiteList();
        }
        return reflist;
    }    
}
