package gov.pelvovio.nwis.dataTier.site;

import gov.pelvovio.nwis.business.location.LocationList;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

/*
* SiteVO holds data for a site row.
*/
public class SiteVO extends ValueObject
{
	private int siteId;
	private String agencyCode;
	private String siteNumber = " ";
	private String siteName;
	private String	siteType;
	private String	latitude;
	private String	longitude;
	private double	decimalLatitude;
	private double	decimalLongitude;
	private String	coordinateMethodCode;
	private String	coordinateAccuracyCode;
	private String	coordinateDatumCode;
	private String	countryCode;
	private String	stateCode;
	private String	districtCode;
	private String	countyCode;
	private String	hydrologicUnitCode;
	private String	altitudeMethodCode;
	private String	altitudeAccuracy;
	private String	altitudeDatumCode;
	private String timeZone;
	private String isDstUsed;
	private SiteTimeZone siteTimeZone;
	/**
	 * These three fields are built by field initializers, which run before the constructor body,
	 * so clear() can call clear() on them. All three use the same parameter code and differ only
	 * in description, units and kind.
	 */
	private DoubleValue drainageArea		= 
		new DoubleValue(new Parameter("00065", "Drainage Area, " +
       		"in square miles", "2222233332", "sq/mi", "area"));
    private DoubleValue contributingDrainageArea = 
    	new DoubleValue(new Parameter("00065", "Contributing " +
       		"Drainage Area, in square miles", "2222233332", "sq/mi", "area"));
	private DoubleValue altitude	= 
		new DoubleValue(new Parameter("00065", "altitude, " +
       		"in feet", "2222233332", "ft", "length"));
	private LocationList locationList;
		
	/**
	 * constructor
	 * @throws DataAccessException
	 */
	public SiteVO() throws DataAccessException 
	{
		// After clear(), siteTimeZone is null. It is built only when setTimeZone or setIsDstUsed
		// is called.
		clear();
	}
		
	/**
	 * clear all data to initial values
	 */
	public void clear()
	{
    	agencyCode		= " ";
    	siteNumber		= " ";
    	siteName		= " ";
    	// These defaults let either time zone setter run first. setIsDstUsed builds a UTC zone
    	// until setTimeZone is called, and setTimeZone always sees a non-null DST code of "N".
    	timeZone		= "UTC";
    	isDstUsed		= "N";
    	// This stays null even though timeZone reads UTC, so getTimeZone and getSiteTimeZone
    	// disagree until a setter runs.
    	siteTimeZone	= null;
    	drainageArea.clear();
    	contributingDrainageArea.clear();
    	altitude.clear();
	}
	
	/**
	 * set the siteId
	 * @param siteId
	 */
	public void setSiteId(int siteId)
	{
		this.siteId = siteId;
	}
	
	/**
	 * get the siteId
	 * @return siteId
	 */
	public int getSiteId()
	{
		return siteId;
	}
	
	/**
	 * set the agencyCode
	 * @param agencyCode
	 */
	public void setAgencyCode(String agencyCode)
	{
		this.agencyCode = agencyCode;
	}
	
	/**
	 * get the agencyCode
	 * @return agencyCode
	 */
	public String getAgencyCode()
	{
		return agencyCode;
	}
	
	/**
	 * set the siteNumber
	 * @param siteNumber
	 */
	public void setSiteNumber(String siteNumber)
	{
		this.siteNumber = siteNumber;
	}
	
	/**
	 * get the siteNumber
	 * @return siteNumber
	 */
	public String getSiteNumber()
	{
		// The value is trimmed on read, so the blank default comes back as an empty string. A null
		// stored here throws NullPointerException on read, and getSiteName behaves the same way.
		return siteNumber.trim();
	}
	
	/**
	 * set the siteName
	 * @param siteName
	 */
	public void setSiteName(String siteName)
	    {this.siteName = siteName;}

	/**
	 * get the siteName
	 * @return siteName
	 */
	public String getSiteName()
	    {return siteName.trim();}

	/**
	 * set the latitude
	 * @param latitude
	 */
	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}
	
	/**
	 * get the latitude
	 * @return latitude
	 */
	public String getLatitude()
	{
		return this.latitude;
	}
	
	/**
	 * set the longitude
	 * @param longitude
	 */
	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}
	
	/**
	 * get the longitude
	 * @return longitude
	 */
	public String getLongitude()
	{
		return this.longitude;
	}
	
	/**
	 * set the decimalLatitude
	 * @param decimalLatitude
	 */
	public void setDecimalLatitude(double decimalLatitude)
	{
		this.decimalLatitude = decimalLatitude;
	}
	
    /**
	 * get the decimalLatitude
	 * @return decimalLatitude
	 */
	public double getDecimalLatitude()
	{
		return this.decimalLatitude;
	}
	
	/**
	 * set the decimalLongitude
	 * @param decimalLongitude
	 */
	public void setDecimalLongitude(double decimalLongitude)
	{
		this.decimalLongitude = decimalLongitude;
	}
	
	/**
	 * get the decimalLongitude
	 * @return decimalLongitude
	 */
	public double getDecimalLongitude()
	{
		return this.decimalLongitude;
	}
	
	/**
	 * set the Horizontal Datum code
	 * @param coordinateDatumCode
	 */
	public void setCoordinateDatumCode(String coordinateDatumCode)
	{
		this.coordinateDatumCode = coordinateDatumCode;
	}
	
	/**
	 * get the Horizontal Datum code, e.g. NAD83
	 * @return coordinateDatumCode
	 */
	public String getCoordinateDatumCode()
	{
		return this.coordinateDatumCode;
	}

	/**
	 * set the Vertical Datum code
	 * @param altitudeDatumCode
	 */
	public void setAltitudeDatumCode(String altitudeDatumCode)
	{
		this.altitudeDatumCode = altitudeDatumCode;
	}
	
	/**
	 * get the Vertical Datum code, e.g. NGVD29
	 * @return altitudeDatumCode
	 */
	public String getAltitudeDatumCode()
	{
		return this.altitudeDatumCode;
	}

	/**
	 * set the country code
	 * @param countryCode
	 */
	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}
	
	/**
	 * get the country code
	 * @return countryCode
	 */
	public String getCountryCode()
	{
		return this.countryCode;
	}

	/**
	 * set the state code
	 * @param stateCode
	 */
	public void setStateCode(String stateCode)
	{
		this.stateCode = stateCode;
	}
	
	/**
	 * get the state code
	 * @return stateCode
	 */
	public String getStateCode()
	{
		return this.stateCode;
	}

	/**
	 * set the county code
	 * @param countyCode
	 */
	public void setCountyCode(String countyCode)
	{
		this.countyCode = countyCode;
	}
	
	/**
	 * get the county code
	 * @return countyCode
	 */
	public String getCountyCode()
	{
		return this.countyCode;
	}

	/**
	 * set the district code
	 * @param districtCode
	 */
	public void setDistrictCode(String districtCode)
	{
		this.districtCode = districtCode;
	}
	
	/**
	 * get the district code
	 * @return districtCode
	 */
	public String getDistrictCode()
	{
		return this.districtCode;
	}

	/**
	 * set the hydrologic unit code
	 * @param hydrologicUnitCode
	 */
	public void setHydrologicUnitCode(String hydrologicUnitCode)
	{
		this.hydrologicUnitCode = hydrologicUnitCode;
	}
	
	/**
	 * get the hydrologic unit code
	 * @return hydrologicUnitCode
	 */
	public String getHydrologicUnitCode()
	{
		return this.hydrologicUnitCode;
	}
	
	/**
	 * set the site time zone (e.g. EST, CST, PST, MST, etc. ).
	 * cascades a call to  setSiteTimeZone( this.timeZone, this.isDstUsed)
	 * to create the SiteTimeZone field.
	 * @param timeZone time zone code
	 * @throws IllegalDateException if the TimeZone can't be set
	 */
	public void setTimeZone(String timeZone) throws IllegalDateException 
	{ 
		// The code is stored before the zone is rebuilt. If SiteTimeZone.instance throws, timeZone
		// holds the new code while siteTimeZone keeps the previous object.
		this.timeZone = timeZone; 
		setSiteTimeZone( this.timeZone, this.isDstUsed);
	}
	
	/**
	 * get the time zone  (e.g. EST, CST, PST, MST, etc. )
	 * @return timeZone
	 */
	public String getTimeZone()
	{
		return this.timeZone;
	}
	
	/**
	 * set whether DST is observed or not
	 * cascades a call to  setSiteTimeZone( this.timeZone, this.isDstUsed)
	 * to create the SiteTimeZone field.
	 * @param dstCode 'Y' or 'N'
	 * @throws IllegalDateException if the TimeZone can't be set
	 */
	public void setIsDstUsed(String dstCode) throws IllegalDateException 
	{ 
		// This follows the same order as setTimeZone, so the stored code changes even when
		// rebuilding the zone throws.
		this.isDstUsed = dstCode; 
		setSiteTimeZone( this.timeZone, this.isDstUsed);
	}
	
	/**
	 * Get the code that indicates whether or not Day Light Saving Time is present.
	 * It doesn't make sense to ask for isDstUsed unless you've
	 * already set the timeZone.
	 * If you're ready to use the timeZone or care about DST, ask for getSiteTimeZone.
	 * @return isDstUsed - 'Y' or 'N'
	 */
	public String getIsDstUsedCode()
	{
		return this.isDstUsed;
	}

	/**
	 * get the contributing drainage area value
	 * @return contributingDrainageArea
	 */
	public DoubleValue getContributingDrainageArea()
	{
	    return this.contributingDrainageArea;
	}
	
	/**
	 * get the drainage area value
	 * @return drainageArea
	 */
	public DoubleValue getDrainageArea()
	{
	    return this.drainageArea;
	}
	
	/**
	 * get the site datum value
	 * @return altitude
	 */
	public DoubleValue getAltitude()
	    {return this.altitude;}
	
	/**
	 * Set the locationList associated with this site.
	 */
	public void setLocationList(LocationList list)
	    { locationList = list; }
	
	/**
	 * @return the locationList associated with this site.
	 */
	public LocationList getLocationList()
	    {return locationList; }
	
	/**
	 * @return the locationId of the default (i.e., location #0) location
	 * associated with this site.
	 */ 
	public int getDefaultLocationId() throws DataAccessException {
	    // This throws NullPointerException if no list was set. It returns the id of the first
	    // entry numbered 0 and ignores any later entry with that number.
	    for (int i=0; i<locationList.size(); i++)
	        if (locationList.getLocationNumber(i) == 0)
	            return locationList.getLocationId(i);
	    // no default location for this station
	    throw new DataAccessException("Default location not found for station "
	        + this.agencyCode + this.siteNumber);
	}
	
	/**
	 * return the full SiteTimeZone info
	 * @return siteTimeZone for this site
	 */
	public SiteTimeZone getSiteTimeZone()
	{
	    return this.siteTimeZone;
	}

	/**
	 * build the SiteTimeZone field from a time zone code and a DST code
	 * @param tzCode time zone code
	 * @param dstCode 'Y' if DST is observed
	 * @throws IllegalDateException if the TimeZone can't be set
	 */
	private void setSiteTimeZone( String tzCode, String dstCode) 
		throws IllegalDateException
	{
		boolean dst;
		// Only the exact string "Y" means DST, and anything else, including "y", means no DST. A
		// null code throws NullPointerException.
		if ( dstCode.equals("Y"))
			dst = true;
		
		else
			dst = false;
		this.siteTimeZone = SiteTimeZone.instance( tzCode, dst);		
	}
	
	public String getSiteType() {
		return siteType;
	}

	public void setSiteType(String siteType) {
		this.siteType = siteType;
	}

	public String getCoordinateAccuracyCode() {
		return coordinateAccuracyCode;
	}

	public void setCoordinateAccuracyCode(String coordinateAccuracyCode) {
		this.coordinateAccuracyCode = coordinateAccuracyCode;
	}

	public String getCoordinateMethodCode() {
		return coordinateMethodCode;
	}

	public void setCoordinateMethodCode(String coordinateMethodCode) {
		this.coordinateMethodCode = coordinateMethodCode;
	}

	public String getAltitudeAccuracy() {
		return altitudeAccuracy;
	}

	public void setAltitudeAccuracy(String altitudeAccuracy) {
		this.altitudeAccuracy = altitudeAccuracy;
	}

	public String getAltitudeMethodCode() {
		return altitudeMethodCode;
	}

	public void setAltitudeMethodCode(String altitudeMethodCode) {
		this.altitudeMethodCode = altitudeMethodCode;
	}
	
}
