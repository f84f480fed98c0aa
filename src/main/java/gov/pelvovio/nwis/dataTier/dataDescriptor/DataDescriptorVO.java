package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;
import gov.pelvovio.nwis.dataTier.location.LocationVO;
import gov.pelvovio.nwis.dataTier.parameter.ParameterVO;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

/**
 * DataDescriptorVO class for DB objects of the same name.
 */
public class DataDescriptorVO
	extends ValueObject
{		
	/** The DD Location. */
  	private LocationVO locationVO = null;

  	/** The private DD id (internal database value) */	
  	private int ddId = NWISConstants.NULL_INT_VALUE;  	
  	
  	/** Optional DD description text. */
  	private String optionalText;

	/** Public DD NWIS identification number. */
	private String ddNu;
	
	/** Data Descriptor description (label). */
	private String ddLabel;

	/** User identified statistic description or code. */
	private String statisticCd;

	/** User identified parameter description or code. */
	private String parameterCode;
	/** The parameterVO for the DD. */	
  	private ParameterVO parameter;


	/** Boolean. True if this is the official DD 	*/
	private boolean officialFg;
	
  	/** Alternate Rounding */	
  	private String altRoundTx;

  	/** DV Table Options */
  	private String dvTableOptTx;

  	/** Access code. */	
  	private short accessCd;

	/** 
		Default constructor. Throws DataAccessException
	**/
	public DataDescriptorVO() throws DataAccessException
	{
		// A new VO starts in the insert state with an empty ParameterVO. It switches to update
		// only once handleDDResultSet fills it from a row.
		super();
		parameter = new ParameterVO();
		setInsert();
	}

	/**
	 * Clears all data elements and sets flags to insert.
	 */
	public void clear()
		throws DataAccessException
	{
		// After clear the location is null again, so the site and location getters below fail
		// until setLocationVO is called.
		locationVO = null;
		ddId = NWISConstants.NULL_INT_VALUE;  	
		parameter = new ParameterVO();
		optionalText = " ";
		ddNu = " ";
		ddLabel = " ";
		statisticCd = " ";
		parameterCode = " ";
		officialFg = false;
		altRoundTx = " ";
		dvTableOptTx = " ";
		accessCd = 0;
		setInsert();
	}		
	

	/** Sets DD private identifier (dd_id) value. */	
	public void setDDId( int ddId ) { 
		this.ddId = ddId; 
	}
	
	/** Returns DD private identifier (dd_id) value. */
	public int getDDId() { 
		return ddId; 
	}


	/** Returns SiteVO site_id value. */
	public int getSiteId() {
		// These getters delegate to locationVO and throw NullPointerException while no location
		// has been set.
		return locationVO.getSiteVO().getSiteId();
	}

	/** Returns SiteVO value. */
	public SiteVO getSiteVO() {
		return locationVO.getSiteVO();
	}

	/** Returns SiteTimeZone. */
	public SiteTimeZone getSiteTimeZone() {
		return locationVO.getSiteTimeZone();
	}


	/**
	 * @param locationVO Sets the locationVO.
	 */
	public void setLocationVO(LocationVO locationVO) {
		this.locationVO = locationVO;
	}


	/**
	 * @return location id
	 */
	public int getLocationId() {		
		return locationVO.getLocationId();
	}

	/**
	 * @return location number
	 */
	public int getLocationNumber() {		
		return locationVO.getLocationNumber();
	}
	
	/**
	 * @return String locationName
	 */
	public String getLocationName() {		
		return locationVO.getLocationName();
	}

	/** Sets Optional Text. */
	public void setOptionalText(String optionalText) { 
		this.optionalText = optionalText; 
	}
	
	/** returns Optional Text. */
	public String getOptionalText() { 
		return optionalText; 
	}
	
	

	/** Sets DD Number (NWIS identifier). */	
	public void setDDNumber( String ddNu ) { 
		this.ddNu = ddNu; 
	}
	
	/** Returns DD Nu (NWIS identifier). */
	public String getDDNumber() { 
		return ddNu; 
	}


	/** Sets DD Label (description). */
	public void setDDLabel(String ddLabel) {
		this.ddLabel = ddLabel;
	}
	
	/** Returns DD Label (description). */
	public String getDDLabel() {
		return ddLabel;
	}

	/** Sets DD offical flag. */
	public void setDDOfficial( boolean officialFg ) { 
		this.officialFg = officialFg; 
	}	
	
	/** Returns true if this is the offical DD */
	public boolean isDDOffical() { 
		return officialFg; 
	}

	/** Sets DD ParameterVO */
	public void setParameterVO( ParameterVO parameter ) { 
		this.parameter = parameter; 
	}
	
	/** Returns the ParameterVO */
	public ParameterVO getParameterVO() { 
		// This is the empty ParameterVO from the constructor until setParameterVO replaces it.
		return parameter; 
	}


	/** Sets Parameter Code. */
	public void setParameterCode(String parameterCode) {
		this.parameterCode = parameterCode;
	}
	
	/** Returns Parameter Code. */
	public String getParameterCode() {
		return parameterCode;
	}
	

	/** Sets statistic code. */
	public void setStatisticCode(String statisticCd) {
		this.statisticCd = statisticCd;
	}
	
	/** Returns the  Statistic Code. */
	public String getStatisticCode() {
		return statisticCd;
	}


	/** Sets Alternate Rounding. */
	public void setAlternateRounding( String altRoundTx ) { 
		this.altRoundTx = altRoundTx; 
	}
	
	/** Returns Alternate Rounding. */
	public String getAlternateRounding() { 
		return altRoundTx; 
	}

	/** Sets DV Table Options. */
	public void setDvTableOptions( String dvTableOptTx ) { 
		this.dvTableOptTx = dvTableOptTx; 
	}
	
	/** Returns DV Table Options. */
	public String getDvTableOptions() { 
		return dvTableOptTx; 
	}


	/** Sets Access Code. */
	public void setAccessCode(short accessCd) {
		this.accessCd = accessCd;
	}

	/** Returns Access Code. */
	public short getAccessCd() {
		return accessCd;
	}


	/** Returns Display Label. */
	public String getDisplayLabel()
	{
		String dispLabel;
	
		if (officialFg) {
			// The three-space gap in the other branch matches the width of " * ", so official and
			// other labels line up. Example: "#3 * Discharge (ft3/s)" and "#3   Discharge
			// (ft3/s)".
			dispLabel = "#" + ddNu + " * " + ddLabel;
		} else {
			dispLabel = "#" + ddNu + "   " + ddLabel;
		}
		return dispLabel;
	}
	

}
