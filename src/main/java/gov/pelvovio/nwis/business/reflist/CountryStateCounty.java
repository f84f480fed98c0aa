/*
 * Holds one shared, lazily built country list and resolves codes down the country, state and
 * county chain. Each lookup starts at the country list and casts the item found for the country
 * code to CountryVO. It then takes that country's state list and repeats the same step with the
 * state code and then the county code, so a county lookup needs all three codes. Title,
 * description and authority are plain descriptive fields set once in the constructor.
 */
package gov.pelvovio.nwis.business.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.reflist.CountryVO;
import gov.pelvovio.nwis.dataTier.reflist.CountyVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.StateVO;

/**
 * <p>Description: This class aggregates the country, state and county code lists in one place. </p>
 *
 */
public class CountryStateCounty {
  private String title;
  private String description;
  private String authority;
  
  private CountryList countryList;
  /**
   * Shared instance; it stays null until instance() first succeeds.
   */
  private static CountryStateCounty countryStateCounty = null;

  private CountryStateCounty()
    throws DataAccessException, InvalidListItemException 
  {
  // ------------------------------------------------------------------------
    setTitle("CountryStateCounty");
    setDescription("Country, State, County aggregate reference list");
    setAuthority("United States Geological Survey, Surface Water User Group");
    // Reading the country list here means the first call to instance() passes on any
    // DataAccessException from the DAO.
    countryList = new CountryList();
  } // method

  static public CountryStateCounty instance() 
    throws DataAccessException, InvalidListItemException 
  {
  // ------------------------------------------------------------------------
    if (countryStateCounty == null) {
      // If the constructor throws, the field stays null and the next call tries to build the
      // instance again.
      countryStateCounty = new CountryStateCounty();
    } // if
    return countryStateCounty;
  } // method

  public void setTitle(String title) {
    this.title = title;
  } // method

  public String getTitle() {
    return title;
  } // method

  public void setDescription(String description) {
    this.description = description;
  } // method

  public String getDescription() {
    return description;
  } // method

  public void setAuthority(String authority) {
    this.authority = authority;
  } // method

  public String getAuthority() {
    return authority;
  } // method

  public CountryList getCountryList() {
    return countryList;
  } // method

  public CountryVO getCountry(String countryCode) 
    throws InvalidListItemException
  {
    return (CountryVO) getCountryList().getListItemFromCode(countryCode);
  } // method

  public StateList getStateList(String countryCode) 
    throws InvalidListItemException, DataAccessException
  {
    return getCountry(countryCode).getStateList();
  } // method

  public StateVO getState(String countryCode, String stateCode)
    throws InvalidListItemException, DataAccessException
  {
    // Builds on getStateList, so a country code that does not resolve stops the lookup before the
    // state code is tried.
    return (StateVO) getStateList(countryCode).getListItemFromCode(stateCode);
  } // method

  public CountyList getCountyList(String countryCode, String stateCode) 
    throws InvalidListItemException, DataAccessException
  {
    return getState(countryCode, stateCode).getCountyList();
  } // method

  public CountyVO getCounty(String countryCode, String stateCode, String countyCode) 
    throws InvalidListItemException, DataAccessException
  {
    // Resolves three levels in turn: getCounty("US", s, c) looks up the country, then the state s,
    // then the county c.
    return (CountyVO) getCountyList(countryCode, stateCode).getListItemFromCode(countyCode);
  } // method

} // class
