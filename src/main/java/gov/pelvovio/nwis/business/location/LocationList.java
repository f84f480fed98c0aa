/*
 * Holds the locations of one site as Location objects, filled by read(), which asks the DAO for
 * the site's location records and wraps each one with the same site value object. Callers then
 * reach entries by offset, by id, by name or by sequence number, or iterate over them. The offset
 * accessors rely on Vector.elementAt and throw ArrayIndexOutOfBoundsException for a bad offset,
 * while getLocationAt returns null instead. One DAO instance is created with the list and reused
 * by read() and save().
 */
package gov.pelvovio.nwis.business.location;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.location.LocationDAO;
import gov.pelvovio.nwis.dataTier.location.LocationVO;
import gov.pelvovio.nwis.dataTier.site.SiteDAO;
import gov.pelvovio.nwis.dataTier.site.SiteVO;

import java.util.Iterator;
import java.util.Objects;
import java.util.Vector;

public class LocationList implements Iterable<Location>
{
    private Vector<Location> list;
    private SiteVO locationSiteVO;
    /**
     * Shared by read() and save(), so the commit in save() is issued on the same DAO that did the
     * reads.
     */
    private LocationDAO locationDAO = new LocationDAO();

    public LocationList()
        throws DataAccessException
    {
        list = new Vector<Location>();
    }

    public void save()
        throws DataAccessException, DataValidationException
    {
        Location tempLocation;

        for(int i = 0; i < list.size(); i++)
        {
            tempLocation = list.elementAt(i);
        }
        locationDAO.commit();
    }

    public void read(SiteVO aSiteVO)
        throws DataAccessException
    {
        LocationVO locationVO;
        Location tempLocation;
        Vector tempList;

        locationSiteVO = aSiteVO;
        tempList = locationDAO.readList(aSiteVO);
        // Earlier entries are discarded, so a second read replaces the list rather than appending
        // to it; every Location built below holds a reference to the same aSiteVO.
        list.clear();
        for(Iterator<LocationVO> it = tempList.iterator(); it.hasNext(); )
        {
            locationVO = it.next();
            tempLocation = new Location(aSiteVO, locationVO);
            list.addElement(tempLocation);
        }
    }
    public void read(int aSiteId)
        throws DataAccessException, NoDataFoundException
    {
        // The site is loaded first and read(SiteVO) then fetches its locations; if the site read
        // throws, the list keeps its previous contents.
        SiteVO siteVO = new SiteDAO().read(aSiteId);
        read(siteVO);
    }
    public int size()
    {
        return list.size();
    }

    public int getLocationId(int aOffset)
    {
        Location tempLocation;

        tempLocation = list.elementAt(aOffset);
        return tempLocation.getLocationId();
    }

    public SiteVO getSiteVO()
    {
        return locationSiteVO;
    }

    public int getSiteId(int aOffset)
    {
        Location tempLocation;

        tempLocation = list.elementAt(aOffset);
        // The site id comes from the entry's own site value object, which after read() is the same
        // object that getSiteVO() returns.
        return tempLocation.getSiteVO().getSiteId();
    }
    public int getLocationNumber(int aOffset)
    {
        Location tempLocation;

        tempLocation = list.elementAt(aOffset);
        return tempLocation.getLocationNumber();
    }
    public String getLocationName(int aOffset)
    {
        String name;
        Location tempLocation;

        tempLocation = list.elementAt(aOffset);
//The default location has sequence number 0 and is named "[Default]".
        if(tempLocation.getLocationNumber() == 0)
        {
            name = "[Default]";
        }
        else
        {
            name = tempLocation.getLocationName();
        }

        return name;
    }
    /**
     * Scans in list order and returns the name of the first location whose id matches, or null
     * when none does.
     */
    public String getLocationNameFromId(int aLocationId)
    {
        Location tempLocation;

        for(int i = 0; i < list.size(); i++)
        {
          tempLocation = list.elementAt(i);

          if(tempLocation.getLocationId() == aLocationId)
          {
//The default location has sequence number 0 and is named "[Default]".
            if(tempLocation.getLocationNumber() == 0)
            {
                return "[Default]";
            }
            else
            {
                return tempLocation.getLocationName();
            }
          }
        }
        return null;
    }
    public Location getLocationFromName(String aLocationName)
        throws NoDataFoundException
    {
        Location tempLocation;
      
        for(int i = 0; i < list.size(); i++)
        {
            tempLocation = list.elementAt(i);

            // Matching goes through Location.getLocationName, so the default location is found by
            // "[Default]" and not by its stored name; Objects.equals also lets a null argument
            // match a null name.
            if ( Objects.equals(tempLocation.getLocationName(), aLocationName) )
            {
                return tempLocation;
            }
        }
        throw new NoDataFoundException("Location not found for name = "
            + aLocationName);
    }
    public Location getLocationFromNumber(int aLocationNumber)
        throws NoDataFoundException
    {
        Location tempLocation;
        
        for(int i = 0; i < list.size(); i++)
        {
            tempLocation = list.elementAt(i);

            // The first entry with this number is returned; when none has it, the exception
            // message carries the number that was asked for.
            if ( (tempLocation.getLocationNumber() == aLocationNumber) )
            {
                return tempLocation;
            }
        }
            
        throw new NoDataFoundException("Location not found for Sequence number = "
            + aLocationNumber);
    }
            
    public String getLocationDescription(int aOffset)
    {
        Location tempLocation;

        tempLocation = list.elementAt(aOffset);
        return tempLocation.getLocationDescription();
    }
    public String getCrossSectionCode(int aOffset)
    {
        Location tempLocation;

        tempLocation = list.elementAt(aOffset);
        return tempLocation.getCrossSectionCode();
    }
    public String getElevationCode(int aOffset)
    {
        Location tempLocation;

        tempLocation = list.elementAt(aOffset);
        return tempLocation.getElevationCode();
    }
    public Iterator<Location> iterator()
    {
        // This is the backing Vector's own iterator, so removing through it changes this list.
        return list.iterator();
    }
    /**
     * Bounds-checked counterpart of the offset accessors: for a list of three entries, index 3 or
     * -1 gives null instead of an exception.
     */
    public Location getLocationAt(int index)
    {
        if (index >= 0 && index < list.size())
            return list.elementAt(index);
        else
            return null;
    }
}
