/*
 * Wraps one location record together with the site record it belongs to, and offers read access
 * plus a few setters over the pair. A Location is built empty, from a pair of value objects
 * already loaded, or filled by read(), which loads the location by id and then its site. Location
 * number 0 marks the default location, whose name is reported and stored as "[Default]" whatever
 * name it carries.
 */
package gov.pelvovio.nwis.business.location;

import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.location.LocationDAO;
import gov.pelvovio.nwis.dataTier.location.LocationVO;
import gov.pelvovio.nwis.dataTier.site.SiteDAO;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

public class Location
{
    private SiteVO locationSiteVO;
    private LocationVO locationVO;

    public Location()
        throws DataAccessException
    {
        locationSiteVO = new SiteVO();
        locationVO = new LocationVO();
    }

    /**
     * Clears only the location value object; the site value object keeps its contents.
     */
    public void clear()
    {
        locationVO.clear();
    }

    public Location(SiteVO aLocationSiteVO, LocationVO aLocationVO)
        throws DataAccessException
    {
        locationSiteVO = aLocationSiteVO;
        locationVO = aLocationVO;
    }

    public void read(int aLocationId)
        throws NoDataFoundException, DataAccessException
    {
        // The site lookup below needs the site id taken from this freshly read location, so these
        // two reads must run in this order.
        locationVO = new LocationDAO().read(aLocationId);
        locationSiteVO = new SiteDAO().read(locationVO.getSiteId());
    }

    public int getLocationId()
    {
        return locationVO.getLocationId();
    }

    public SiteVO getSiteVO()
    {
        return locationSiteVO;
    }

    /**
     * This id is read through the location value object's own site reference, not through the site
     * value object held in this class.
     */
    public int getSiteId()
    {
        return locationVO.getSiteVO().getSiteId();
    }

    public int getLocationNumber()
    {
        return locationVO.getLocationNumber();
    }

    public String getLocationName()
    {
        String name;

//The default location has sequence number 0 and is named "[Default]".
        if(locationVO.getLocationNumber() == 0)
        {
            name = "[Default]";
        }
        else
        {
            name = locationVO.getLocationName();
        }
        return name;
    }

    public String getLocationDescription()
    {
        return locationVO.getLocationDescription();
    }

    public String getCrossSectionCode()
    {
        return locationVO.getCrossSectionCode();
    }

    public String getElevationCode()
    {
        return locationVO.getElevationCode();
    }

    public SiteTimeZone getSiteTimeZone()
    {
        return locationSiteVO.getSiteTimeZone();
    }

    public void setSequenceNumber(int aSequenceNumber)
    {
        locationVO.setLocationNumber(aSequenceNumber);
    }

    /**
     * The check uses the number already stored, so call setSequenceNumber before setName: when the
     * old number is nonzero, setName("Gage") followed by setSequenceNumber(0) leaves "Gage"
     * stored, while the reverse order stores "[Default]" and drops the argument.
     */
    public void setName(String aName)
    {
//The default location has sequence number 0 and is named "[Default]".
        if(locationVO.getLocationNumber() == 0)
        {
            locationVO.setLocationName("[Default]");
        }
        else
        {
            locationVO.setLocationName(aName);
        }
    }

    public void setDescription(String aDescription)
    {
        locationVO.setLocationDescription(aDescription);
    }
}
