package gov.pelvovio.nwis.business.site;

import gov.pelvovio.nwis.business.location.LocationList;
import gov.pelvovio.nwis.components.dateTime.LocalTimeZone;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.ReflistVO;
import gov.pelvovio.nwis.dataTier.reflist.TimeZoneList;
import gov.pelvovio.nwis.dataTier.site.SiteAgencyDAO;
import gov.pelvovio.nwis.dataTier.site.SiteDAO;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

import java.util.Vector;

/**
 * A site is a slave to the SiteVO data object.
 */

public class Site {

	// Private Attributes
  private SiteAgencyDAO siteAgencyDAO = new SiteAgencyDAO();
  private SiteDAO siteDAO = new SiteDAO();
	/**
	 * Replaced as a whole by setSiteId and setSiteNumber. The getters always read whichever object
	 * is current.
	 */
	private SiteVO valueObject;
	
  /**
   * Construct site object instance
   */
  public Site() 
    throws DataAccessException {
    // Because clear runs here, a new Site already has an agency code and may have queried the
    // agency table.
    clear();
  } // end constructor

  /**
   * Clear data members
   */
  public void clear()
    throws DataAccessException {
	    // The agency default is set right after the new SiteVO. Its InvalidListItemException is
	    // rethrown as DataAccessException, so callers of clear see only that type.
	    this.valueObject = new SiteVO();
      try {
        setAgencyDefault();  
      } catch (InvalidListItemException error) {
           throw new DataAccessException(error.getMessage());
      } // end catch
  } // end clear method
  
  /**
   * Set agency code
   */
  public void setAgencyCode(String agencyCode) 
    throws InvalidListItemException, DataAccessException {
    try {
      // The read only checks that the agency exists, and its result is discarded. An unknown
      // agency raises InvalidListItemException before the stored code is touched.
      siteAgencyDAO.read(agencyCode);
    } catch (gov.pelvovio.nwis.components.exception.NoDataFoundException error) {
             throw new InvalidListItemException(error.getMessage());
    } // end catch
    valueObject.setAgencyCode(agencyCode);
  } // end setAgencyCode method

  /**
   * Set agency code default
   */
  private void setAgencyDefault()
    throws InvalidListItemException, DataAccessException {
    try {
      // The lookup and the stored value both use this exact string, including its trailing blank.
      // The commit runs only when the row is found.
      siteAgencyDAO.read("USGS ");
      SiteAgencyDAO.commit();
      valueObject.setAgencyCode("USGS ");
    } catch (NoDataFoundException error1) {
             try {
    	  // If "USGS " is absent, the first entry of the agency list becomes the default. An empty
    	  // list makes elementAt(0) throw ArrayIndexOutOfBoundsException, which is not caught
    	  // here.
    	  Vector v = siteAgencyDAO.readList();
				  valueObject.setAgencyCode(((ReflistVO)v.elementAt(0)).getCode());
             } catch (DataAccessException error2) {
               throw new InvalidListItemException(error2.getMessage());
             } // end catch       
    } // end catch
  } // end setAgencyDefault
  
  /**
   * Get agency code
   */
  public String getAgencyCode() {
    return valueObject.getAgencyCode();
  } // end getAgencyCode method
		
	/**
	 * Set siteId 
	 */
	public void setSiteId(int siteId)
		throws DataAccessException, NoDataFoundException {
		  // The loaded record replaces the whole value object, including the agency code, and only
		  // then is the time zone set. If no site is found, neither happens.
		  valueObject = siteDAO.read(siteId);        
		  determineTimeZone();
	}  // end setSiteId method

  public void setSiteNumber(String siteNumber)
    throws DataAccessException, NoDataFoundException {
      // The lookup uses the current agency code, so setAgencyCode must come before this call for
      // sites outside the default agency.
      this.valueObject = siteDAO.read(valueObject.getAgencyCode(), siteNumber);
      determineTimeZone();
  }  // end setSiteNumber method

	/**
	 * Get siteVO 
	 */
  public SiteVO getSiteVO() {
 	  // Returns the live value object rather than a copy, so changes made through it show up in
 	  // this Site.
 	  return(this.valueObject);
 	} // end method getSiteVO
		
	/**
	 * Get site id 
	 */
  public int getSiteId() {
		return(this.valueObject.getSiteId());
 	} // end method getSiteId

  /**
   * Get site number 
   */
  public String getSiteNumber() {
      return(this.valueObject.getSiteNumber());
  } // end method getSiteNumber

  /**
   * Get site name 
   */
  public String getSiteName() {
		return(this.valueObject.getSiteName());
  } // end method getSiteName
    
  /**
   * Get site type
   */
  public String getSiteType() {
    return(this.valueObject.getSiteType());
  } // end method getSiteType
    
	/**
	 * Get decimal latitide 
	 */
	public double getDecimalLatitude() {
  		return(this.valueObject.getDecimalLatitude());
	} // end method getDecimalLatitude

	/**
	 * Get decimal longitude 
	 */
	public double getDecimalLongitude() {
  		return(this.valueObject.getDecimalLongitude());
	} // end getDecimalLongitude method

	/**
	 * Get latitude 
	 */
	public String getLatitude() {
  		return(this.valueObject.getLatitude());
	} // end method getLatitude

	/**
	 * Get longitude 
	 */
	public String getLongitude() {
    return(this.valueObject.getLongitude());
	} // end method getLongitude

	/**
	 * Get coordinate method code 
	 */
	public String getCoordinateMethodCode() {
    return(this.valueObject.getCoordinateMethodCode());
	} // end method getCoordinateMethodCode

	/**
	 * Get coordinate accuracy code 
	 */
	public String getCoordinateAccuracyCode() {
    return(this.valueObject.getCoordinateAccuracyCode());
	} // end method getCoordinateAccuracyCode

	/**
	 * Get coordinate datum code 
	 */
	public String getCoordinateDatumCode() {
    return(this.valueObject.getCoordinateDatumCode());
	} // end method getCoordinateDatumCode

	/**
	 * Get altitude method code 
	 */
	public String getAltitudeMethodCode() {
    return(this.valueObject.getAltitudeMethodCode());
	} // end method getAltitudeMethodCode

	/**
	 * Get altitude accuracy 
	 */
	public String getAltitudeAccuracy() {
    return(this.valueObject.getAltitudeAccuracy());
	} // end method getAltitudeAccuracy

	/**
	 * Get altitude datum code 
	 */
	public String getAltitudeDatumCode() {
    return(this.valueObject.getAltitudeDatumCode());
	} // end method getAltitudeDatumCode

  /**
   * Get drainage area
   */
  public DoubleValue getDrainageArea() {
    return(this.valueObject.getDrainageArea());
  } // end method getDrainageArea

  /**
   * Get drainage area input
   */
  public String getDrainageAreaInput() {
    return(this.valueObject.getDrainageArea().getInputValue());
  } // end method getDrainageAreaInput
  	
  /**
   * Get contributingDrainageArea
   */
  public DoubleValue getContributingDrainageArea() {
    return(this.valueObject.getContributingDrainageArea());
  } // end method getContributingDrainageArea

  /**
   * Get contributingDrainageArea input
   */
  public String getContributingDrainageAreaInput() {
    return(this.valueObject.getContributingDrainageArea().getInputValue());
  } // end method getContributingDrainageAreaInput

  /**
   * Get altitude 
   */
  public DoubleValue getAltitude() {
    return(this.valueObject.getAltitude());
  } // end method getAltitude

  /**
   * Get altitude input 
   */
  public String getAltitudeInput() {
    return(this.valueObject.getAltitude().getInputValue());
  } // end method getAltitudeInput

  /**
   * Get country code 
   */
  public String getCountryCode() {
    return(this.valueObject.getCountryCode());
  } // end method getCountryCode

  /**
   * Get state code 
   */
  public String getStateCode() {
    return(this.valueObject.getStateCode());
  } // end method getStateCode

  /**
   * Get county code 
   */
  public String getCountyCode() {
    return(this.valueObject.getCountyCode());
  } // end method getCountyCode

  /**
   * Get district code 
   */
  public String getDistrictCode() {
    return(this.valueObject.getDistrictCode());
  } // end method getDistrictCode

  /**
   * Get hydrologic unit code 
   */
  public String getHydrologicUnitCode() {
    return(this.valueObject.getHydrologicUnitCode());
  } // end method getHydrologicUnitCode

  /**
   * Get time zone code 
   */
  public String getTimeZoneCode() {
    return(this.valueObject.getTimeZone());
  } // end method getTimeZoneCode

  /**
   * Is Daylight Savings Time observed true/false 
   */
  public boolean getIsDstUsed() {
  	// Only the exact string "Y" counts as true, so "y" or a blank gives false. A null code throws
  	// NullPointerException.
  	if (this.valueObject.getIsDstUsedCode().equals("Y")) { return true; }
  	else { return false; }
  } // end method getIsDstUsed

  /**
   * Is Daylight Savings Time observed Y/N 
   */
  public String getIsDstUsedCode() {
  	return(this.valueObject.getIsDstUsedCode());
  } // end method getIsDstUsedCode

  private void determineTimeZone() 
    throws DataAccessException {
      int offset;
      // getIntOffset is treated as minutes and scaled to milliseconds, so -300 becomes
      // -18,000,000. An unknown zone code is rethrown as DataAccessException before LocalTimeZone
      // is touched.
      try {
      	// Get offset in milliseconds 
      	offset = TimeZoneList.instance().getIntOffset(getTimeZoneCode()) * 60000;
      } catch (InvalidListItemException error) {
        throw new DataAccessException(error.getMessage());
      } // end catch
      // The zone code and DST flag come from the site record loaded just before.
      LocalTimeZone.instance(offset, getTimeZoneCode(), getIsDstUsed());
  } // end determineTimeZone method
  
  public SiteTimeZone getSiteTimeZone() {
    return(valueObject.getSiteTimeZone());
  } // end getSiteTimeZone method
  
  public int getDefaultLocationId() 
    throws DataAccessException {
    return(valueObject.getDefaultLocationId());
  } // end getDefaultLocationId method
  
  public LocationList getLocationList() {
    return(valueObject.getLocationList());
  } // end getLocationList method
    
} // end Site class
