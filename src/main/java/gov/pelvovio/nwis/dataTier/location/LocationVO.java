package gov.pelvovio.nwis.dataTier.location;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.components.parameter.Parameters;
import gov.pelvovio.nwis.dataTier.ValueObject;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

import ilex.util.Logger;

import java.lang.reflect.Field;

/**
 * Represents a physical location within the site.
 * 
 */
public class LocationVO extends ValueObject {

	private SiteVO siteVO;
	private int locationId;
	private int locationNumber;
	private String locationName;
	private String locationDescription;
	private String crossSectionCode;
	/**
	 * Created once here. clear() resets both values in place, while the setters replace them with
	 * new objects.
	 */
	private DoubleValue crossSection = new DoubleValue(Parameters.instance()
			.getStage());
	private String elevationCode;
	private DoubleValue elevation = new DoubleValue(Parameters.instance()
			.getStage());

	/**
	 * Constructor
	 * @throws DataAccessException
	 */
	public LocationVO() throws DataAccessException {
		super();
		clear();
	}

	/**
	 * Cleares the object.
	 */
	public void clear() {
		// After clear() the site is null. getSiteId and getSiteTimeZone throw NullPointerException
		// until setSiteVO is called.
		siteVO = null;		
		locationId = NWISConstants.NULL_INT_VALUE;
		locationNumber = 0;
		locationName = " ";
		locationDescription = " ";
		crossSectionCode = "UNSP";
		crossSection.clear();
		elevationCode = "UNSP";
		elevation.clear();
		// Back to insert state with no data and no pending change.
		this.setInsert();
		this.setHasDataChanged(false);
		this.setHasData(false);
		Logger.instance().log(2, "LocationVO - executed clear()");
	}	
	
	/**
	 * Sets the unique surrogate locationId.
	 * @param locationId
	 */
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	/**
	 * Returns the surrogate Site Id.
	 * @return Returns the surrogate Site Id.
	 */
	public int getSiteId() {
		return siteVO.getSiteId();
	}

	/**
	 * Returns the unique surrogate location Id.
	 * @return Returns the unique surrogate location Id.
	 */
	public int getLocationId() {
		return locationId;
	}

	/**
	 * Sets the Site value object data associated with this location.
	 * @param siteVO
	 */
	public void setSiteVO(SiteVO siteVO) {
		this.siteVO = siteVO;
	}

	/**
	 * Returns the Site value object data associated with the location.
	 * @return Returns the Site value object data associated with the location.
	 */
	public SiteVO getSiteVO() {
		return siteVO;
	}
	
	/**
	 * Returns the site timezone associated with the location.
	 * @return Returns the site timezone associated with the location.
	 */
	public SiteTimeZone getSiteTimeZone() {
		return siteVO.getSiteTimeZone();
	}

	/**
	 * Sets the location number.
	 * @param number
	 */
	public void setLocationNumber(int number) {
		this.locationNumber = number;
	}

	/**
	 * Returns the location number.
	 * @return Returns the location number.
	 */
	public int getLocationNumber() {
		return locationNumber;
	}

	/**
	 * Sets the location name.
	 * @param locationName
	 */
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * Returns the location name.
	 * @return Returns the location name.
	 */
	public String getLocationName() {
		return locationName;
	}

	/**
	 * Sets the location description.
	 * @param locationDescription
	 */
	public void setLocationDescription(String locationDescription) {
		this.locationDescription = locationDescription;
	}

	/**
	 * Returns the location description.
	 * @return Returns the location description.
	 */
	public String getLocationDescription() {
		return locationDescription;
	}

	/**
	 * Sets the cross section code.
	 * @param cxc
	 */
	public void setCrossSectionCode(String cxc) {
		this.crossSectionCode = cxc;
	}

	/**
	 * Returns the cross section code.
	 * @return Returns the cross section code.
	 */
	public String getCrossSectionCode() {
		return crossSectionCode;
	}

	/**
	 * Returns the <code>DoubleValue</code> cross section value.
	 * @return Returns the <code>DoubleValue</code> cross section value.
	 */
	public DoubleValue getCrossSection() {
		return crossSection;
	}

	/**
	 * Sets the cross section.
	 * @param cx
	 */
	public void setCrossSection(DoubleValue cx) {
		// Replacing the value marks the whole VO changed, which also sets hasData.
		crossSection = cx;
		setHasDataChanged(true);
	}

	/**
	 * Sets the elevation code.
	 * @param cxe
	 */
	public void setElevationCode(String cxe) {
		this.elevationCode = cxe;
	}

	/**
	 * Returns the elevation code.
	 * @return Returns the elevation code.
	 */
	public String getElevationCode() {
		return elevationCode;
	}

	/**
	 * Returns the <code>DoubleValue</code> elevation value.
	 * @return Returns the <code>DoubleValue</code> elevation value.
	 */
	public DoubleValue getElevation() {
		return elevation;
	}

	/**
	 * Sets the elevation value.
	 * @param el
	 */
	public void setElevation(DoubleValue el) {
		elevation = el;
		setHasDataChanged(true);
	}

	/**
	 * Sets the hasDataChanged flag.
	 * @param hasDataChanged
	 */
	public void setHasDataChanged(boolean hasDataChanged) {
		this.hasDataChanged = hasDataChanged;
		// The flag is pushed into both DoubleValues, so false also clears their own change flags.
		this.crossSection.setHasDataChanged(hasDataChanged);
		this.elevation.setHasDataChanged(hasDataChanged);
		// Any change implies data, but clearing the change flag leaves hasData as it was.
		if (this.hasDataChanged)
			setHasData(true);
	}

	/**
	 * Returns the hasDataChanged flag.
	 * @return Returns the hasDataChanged flag.
	 */
	public boolean getHasDataChanged() {
		// True if the VO or either value reports a change, so editing a DoubleValue in place still
		// counts.
		if (this.hasDataChanged 
				|| crossSection.hasDataChanged()
				|| elevation.hasDataChanged())
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the hasData flag.
	 * @return Returns the hasData flag.
	 */
	public boolean getHasData() {
		// A non-null cross section or elevation counts as data even when the hasData flag is
		// false.
		if (hasData
				|| !crossSection.isNull() 
				|| !elevation.isNull())
			return true;
		else
			return false;
	}	
	
	/**
	 * Returns the class data as a string.
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(256);
		sb.append("dataTier.location.LocationVO [");
		// Lists only the fields declared on the runtime class, not inherited ones; those come from
		// super.toString().
		Field field[] = this.getClass().getDeclaredFields();
		for (int i = 0; i < field.length; i++) {
			sb.append(field[i].getName() + "=");
			try {
				String type = field[i].getType().getName();
				if (type.equals("int"))
					sb.append(field[i].getInt(this) + ",");
				else if (type.equals("java.lang.String"))
					sb.append(field[i].get(this) + ",");
				else
					sb.append(field[i].get(this) + ",");
			} catch (IllegalAccessException ex) {
				sb.append("IllegalAccessException,");
			}
		}
		sb.append(super.toString() + "]");
		return sb.toString();
	}
	
	/**
	 * @return Returns the key of this location as a string.
	 */
	public String getKeyString() {
		// Used as the key text in the DAO's log and error messages.
		return "loc_id = " + locationId;
	}
	
}
