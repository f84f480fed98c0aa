package gov.pelvovio.nwis.dataTier.site;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
 * Data fields are:
 * <ul>
 * <li>siteId int () Unique identification number for a site.</li>
 * <li>measAccsCd int () Code for accuracy of data</li>
 * <li>peakAccsCd int () Code of accuracy for peak data</li>
 * <li> adSiteCd String () Publication code</li>
 * </ul>
 *
 * @see table.ad_site_##
 */

public class AdSiteVO extends ValueObject {

	/**
	* siteId int () Unique identification number for a site.
	*/
	private int siteId;

	/**
	* measAccsCd int () Code for accuracy of data
	*/
	private int measAccsCd;

	/**
	* peakAccsCd int () Code of accuracy for peak data
	*/
	private int peakAccsCd;

	/**
	* adSiteCd String () Publication code
	*/
	private String adSiteCd;

	/**
	 * Default constructor.
	 */
	public AdSiteVO()
		throws DataAccessException {

		// The constructor calls clear so that adSiteCd starts as a single space rather than null.
		clear();

	} // end AdSiteVO

	/**
	* Initialize
	*/
	public void clear() {
		// Only adSiteCd is reset here; the int fields keep whatever values they already hold.
		adSiteCd=" ";
	} // end clear

	/**
	* Sets siteId.
	* @param siteId
	*/
	public void setSiteId(int siteId) {
		this.siteId = siteId;

		// Every setter marks the VO as changed, including the calls made by the DAO read methods,
		// so a freshly read VO reports changed data.
		setHasDataChanged(true);

	} // end setSiteId

	/**
	* Gets siteId.
	* @return the siteId
	*/
	public int getSiteId() {
		return this.siteId;
	} // end getSiteId

	/**
	* Sets measAccsCd.
	* @param measAccsCd
	*/
	public void setMeasAccsCd(int measAccsCd) {
		this.measAccsCd = measAccsCd;

		setHasDataChanged(true);

	} // end setMeasAccsCd

	/**
	* Gets measAccsCd.
	* @return the measAccsCd
	*/
	public int getMeasAccsCd() {
		return this.measAccsCd;
	} // end getMeasAccsCd

	/**
	* Sets peakAccsCd.
	* @param peakAccsCd
	*/
	public void setPeakAccsCd(int peakAccsCd) {
		this.peakAccsCd = peakAccsCd;

		setHasDataChanged(true);

	} // end setPeakAccsCd

	/**
	* Gets peakAccsCd.
	* @return the peakAccsCd
	*/
	public int getPeakAccsCd() {
		return this.peakAccsCd;
	} // end getPeakAccsCd

	/**
	* Sets adSiteCd.
	* @param adSiteCd
	*/
	public void setAdSiteCd(String adSiteCd) {
		this.adSiteCd = adSiteCd;

		setHasDataChanged(true);

	} // end setAdSiteCd

	/**
	* Gets adSiteCd.
	* @return the adSiteCd
	*/
	public String getAdSiteCd() {
		return this.adSiteCd;
	} // end getAdSiteCd

	/**
	 * Returns the key as a string for more informative error messages.
	 * @return key String
	 */
	public String getKeyString() {
		// Used in the DAO log lines and error ids, e.g. "site_id = 42".
		return "site_id = " + getSiteId();
	}

} // end class AdSiteVO
