/*
 * A country reference item that caches its state list: getStateList builds it from this country on
 * first request, and setStateList replaces it, with null forcing a rebuild on the next call.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.business.reflist.StateList;
import gov.pelvovio.nwis.components.exception.DataAccessException;

public class CountryVO extends ReflistVO
{
    private StateList stateList = null;

    public CountryVO() throws DataAccessException
    {
    }

    /**
      * Returns the state list of this country, building it on first use.
      */
    public StateList getStateList()
        throws DataAccessException, InvalidListItemException
    {
        if (stateList == null) setStateList(new StateList(this));
        return stateList;
    }

    public void setStateList(StateList stateList)
    {
        this.stateList = stateList;
    }
}
