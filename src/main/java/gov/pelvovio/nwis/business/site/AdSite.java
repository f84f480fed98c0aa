package gov.pelvovio.nwis.business.site;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.reflist.ADSiteList;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.site.AdSiteDAO;
import gov.pelvovio.nwis.dataTier.site.AdSiteVO;

/**
 * Wraps one AdSiteVO. Every getter and setter works on the current value object, which a read
 * replaces and clear resets to a new empty one.
 */
public class AdSite {

  private AdSiteDAO adSiteDAO = new AdSiteDAO();
  private AdSiteVO valueObject;

  /**
   * Construct site authorization object instance
   */
  public AdSite() throws DataAccessException {
    clear();
  } // end constructor

  /**
   * Clear data members
   */
  public void clear() throws DataAccessException {
    valueObject = new AdSiteVO();
  } // end clear method                              
  
  /**
   * Read DB record
   */
  public void read(int adSiteId) 
    throws DataAccessException, NoDataFoundException {    
      valueObject = adSiteDAO.read(adSiteId);
      // The commit runs only after the read returns. A NoDataFoundException skips both the
      // assignment and the commit, so the previous value object stays in place.
      AdSiteDAO.commit();
  } // end read method
  
  public void read(String agencyCode, String stationNumber)
    throws DataAccessException, NoDataFoundException {
      valueObject = adSiteDAO.read(agencyCode, stationNumber);
      AdSiteDAO.commit();    
  } // end read method

  /**
   * Save data to DB
   */
  public void save()
    throws DataAccessException {
      // Only the current value object is written. No commit follows here, unlike the reads.
      this.adSiteDAO.save(this.valueObject);
    } // end save method
    
  /**
   * Set authorized measurements code
   */
  public void setMeasAccsCd(int measAccsCd) {
    valueObject.setMeasAccsCd(measAccsCd);
  } // end setMeasAccsCd method

  /**
   * Get authorized measurements code
   */
  public int getMeasAccsCd() {
    return valueObject.getMeasAccsCd();
  } // end getMeasAccsCd method
  
  /**
   * Set authorized peak stats access code
   */
  public void setPeakAccsCd(int peakAccsCd) {
    valueObject.setPeakAccsCd(peakAccsCd);
  } // end setPeakAccsCd method

  /**
   * Get authorized peak stats access code
   */
  public int getPeakAccsCd() {
    return valueObject.getPeakAccsCd();
  } // end getPeakAccsCd method

  /**
   * Set authorized site code
   */
  public void setAdSiteCd(String adSiteCd) {
    valueObject.setAdSiteCd(adSiteCd);
  } // end setAdSiteCd method

  /**
   * Get authorized site code
   */
  public String getAdSiteCd() {
    return valueObject.getAdSiteCd();
  } // end getAdSiteCd method

  /**
   * Set authorized site name
   */
  public void setAdSiteNm(String adSiteNm) 
    throws DataValidationException, DataAccessException {
    String code;
    try {
      // The name is turned into a code through ADSiteList, and only the code is stored. An unknown
      // name becomes a DataValidationException and leaves the stored code unchanged.
      code = ADSiteList.instance().getCode(adSiteNm);
    } catch (InvalidListItemException error) {
           throw new DataValidationException(error.getMessage());
    } // end catch
    valueObject.setAdSiteCd(code);
  } // end setAdSiteNm method
  
  /**
   * Get authorized site name
   */
  public String getAdSiteNm()
    throws DataValidationException, DataAccessException {
    try {
      // The name is never stored. It is looked up again from the current code on every call.
      return ADSiteList.instance().getName(valueObject.getAdSiteCd());  
    } catch (InvalidListItemException error) {
           throw new DataValidationException(error.getMessage());
    } // end catch
  } // end getAdSiteNm method

} // end AdSite class
