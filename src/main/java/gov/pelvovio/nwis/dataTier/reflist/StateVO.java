package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.business.reflist.CountyList;
import gov.pelvovio.nwis.components.exception.DataAccessException;

/***************************************************************
  The StateVO represents a single row of the state table: the
  state code and name (inherited) within its country, with the
  list of its counties built on first use.
****************************************************************/
public class StateVO extends ReflistVO
{
    private String countryCode = "";
    private CountyList countyList = null;

    public void setCountryCode(String countryCode)
    {
	this.countryCode = countryCode;
    }

    public String getCountryCode()
    {
	return countryCode;
    }

    /**
      * Returns the county list of this state, building it on first use.
      */
    public CountyList getCountyList()
	throws DataAccessException, InvalidListItemException
    {
	// If building throws, the field stays null and the next call tries again.
	if (countyList == null) countyList = new CountyList(this);
	return countyList;
    }
}
