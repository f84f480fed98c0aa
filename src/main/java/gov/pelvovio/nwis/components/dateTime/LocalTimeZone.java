package gov.pelvovio.nwis.components.dateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

public class LocalTimeZone {
    /**
     * This is a single shared zone, and each call to the three-argument instance replaces it for
     * every caller.
     */
    private static SimpleTimeZone localTimeZone = null;

    private LocalTimeZone() {
    }

    /**
     * Method instance returns the private variable localTimeZone.
     * @return localTimeZone
     */
    public static SimpleTimeZone instance() {
        // The zone is created on first use as UTC with zero offset when none has been set.
        if (LocalTimeZone.localTimeZone == null)
            LocalTimeZone.localTimeZone = new  SimpleTimeZone(0, "UTC");

        return(LocalTimeZone.localTimeZone);
    }

    /**
     *
     * @param rawoffset
     * @param ID
     * @param observesDaylightTime
     * @return localTimeZone
     */
    public static SimpleTimeZone instance(int rawoffset, String ID, boolean observesDaylightTime) {
        // Daylight time runs from 2:00 on the first Sunday on or after April 1 to 2:00 on the last
        // Sunday in October, with a one-hour shift.
        if (observesDaylightTime)
            localTimeZone = new SimpleTimeZone(rawoffset, ID, Calendar.APRIL, 1, -1, 2*60*60*1000,
                                               Calendar.OCTOBER, -1, Calendar.SUNDAY, 2*60*60*1000, 1*60*60*1000);
        else
            localTimeZone = new SimpleTimeZone(rawoffset, ID);

        return(localTimeZone);
    }

    /**
     * Tells whether the given date is in daylight time for the local time zone; false if none is set.
     * @param inDaylightTimeDate
     * @return localTimeZoneBoolean
     */
    public boolean inDaylightTime(java.util.Date inDaylightTimeDate) {
        boolean localTimeZoneBoolean;
        if(localTimeZone == null)
            localTimeZoneBoolean = false;
        else
            localTimeZoneBoolean = localTimeZone.inDaylightTime(inDaylightTimeDate);

        return(localTimeZoneBoolean);
    }
}
