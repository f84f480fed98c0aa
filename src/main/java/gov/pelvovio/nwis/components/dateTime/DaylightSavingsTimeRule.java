/*
 * Reports whether a moment is in daylight time and what UTC offset applies, but only between
 * startDate and endDate inclusive; outside that range both methods throw NoDataFoundException.
 * Inside the range, inDaylightSavingsTime either asks simpleTimeZone or returns the fixed
 * periodInDst flag. getOffset asks simpleTimeZone in every case. When januaryInDst is set, the
 * first hour after startDate counts as daylight time and gets one extra hour of offset.
 */
package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.exception.NoDataFoundException;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

/**
 * DaylightSavingsTimeRule is a class used to describe simple the daylight savings time rule for a
 * time zone
 */
public class DaylightSavingsTimeRule {
    private GregorianCalendar startDate, endDate;
    private SimpleTimeZone simpleTimeZone;
    /**
     * useSimpleTimeZone picks between asking simpleTimeZone and giving the fixed periodInDst
     * answer for the whole period.
     */
    private boolean useSimpleTimeZone, periodInDst, januaryInDst;

    public DaylightSavingsTimeRule(GregorianCalendar startDate, GregorianCalendar endDate, boolean useSimpleTimeZone,
                     boolean periodInDst, boolean januaryInDst, SimpleTimeZone simpleTimeZone) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.useSimpleTimeZone = useSimpleTimeZone;
        this.periodInDst = periodInDst;
        this.januaryInDst = januaryInDst;
        this.simpleTimeZone = simpleTimeZone;
    }

    /**
     *
     * @return endDate
     */
    public GregorianCalendar getEndDate() {
        return(this.endDate);
    }

    /**
     *
     * @return simpleTimeZone
     */
    public SimpleTimeZone getSimpleTimeZone() {
        return(this.simpleTimeZone);
    }

    /**
     *
     * @return startDate
     */
    public GregorianCalendar getStartDate() {
        return(this.startDate);
    }

    /**
     *
     * @param timeInMillis
     * @return isDST
     * @throws NoDataFoundException
     */
    public boolean inDaylightSavingsTime(long timeInMillis) throws NoDataFoundException {
        boolean isDST = false;
        if ((timeInMillis >= this.startDate.getTimeInMillis()) && (timeInMillis <= this.endDate.getTimeInMillis())) {
            if (this.useSimpleTimeZone) {
                // 3600000 ms is one hour: with startDate at 00:00, a time of 00:30 is reported as
                // daylight time without consulting the zone.
                if (this.januaryInDst && timeInMillis < (this.startDate.getTimeInMillis()+3600000l)) {
                    isDST = true;
                } else {
                    isDST = this.simpleTimeZone.inDaylightTime(new Date(timeInMillis));
                }
            } else {
                // Without a zone rule, every moment in the range gets the same answer.
                isDST = this.periodInDst;
            }
        } else {
            throw new NoDataFoundException("Date out of range for the DaylightSavingsTimeRule");
        }
        return(isDST);
    }

    /**
     *
     * @param timeInMillis
     * @return offset
     * @throws NoDataFoundException
     */
    public int getOffset(long timeInMillis) throws NoDataFoundException {
        int offset = 0;
        if ((timeInMillis >= this.startDate.getTimeInMillis()) && (timeInMillis <= this.endDate.getTimeInMillis())) {
            if (this.januaryInDst && timeInMillis < (this.startDate.getTimeInMillis()+3600000l)) {
                // Adds one hour to the zone's offset in that first hour, so a raw offset of
                // -18000000 (-5h) becomes -14400000 (-4h).
                offset = this.simpleTimeZone.getOffset(timeInMillis) + 3600000;
            } else {
                offset = this.simpleTimeZone.getOffset(timeInMillis);
            }
        } else {
            throw new NoDataFoundException("Date out of range for the DaylightSavingsTimeRule");
        }
        return(offset);
    }
}
