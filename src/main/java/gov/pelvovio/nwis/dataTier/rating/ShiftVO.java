package gov.pelvovio.nwis.dataTier.rating;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

/*
 * Rating shift data value object, holds data for one shift record.
 */
public class ShiftVO extends ValueObject
{
    // Hooks to parents
    private RatVO ratVO = null;

    // Local data
    private FullDateTime startDateTime = new FullDateTime();
    private FullDateTime endDateTime = new FullDateTime();
    private int sequenceNumber;
    private int curveId;
    private String dataAgingCode = "W";
    private int commentId;
    // The shift_start_dt of the stored row, which update and delete match on, since the start
    // may be changed in memory after the row is read or saved.
    private long storedStartMillis;

    /**
      * New shifts start with unset curve and comment ids and are marked
      * for insert.
      */
    public ShiftVO() throws DataAccessException
    {
        // Both ids start at the same marker, so code testing for an unset id must compare against
        // this exact value.
        curveId = NWISConstants.NULL_INT_VALUE;
        commentId = NWISConstants.NULL_INT_VALUE;
        setInsert();
    }

    public void setRatVO(RatVO ratVO)
    {
        this.ratVO = ratVO;
    }

    public RatVO getRatVO()
    {
        return ratVO;
    }

    /**
     * Delegates to the parent rating, so setRatVO must be called first; with no parent this throws
     * NullPointerException.
     */
    public SiteTimeZone getSiteTimeZone()
    {
        return ratVO.getSiteTimeZone();
    }

    public int getRatingId()
    {
        return ratVO.getRatId();
    }

    public void setSequenceNumber(int sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
        // Each setter marks the record changed even when the new value equals the old one.
        setHasDataChanged(true);
    }

    public int getSequenceNumber()
    {
        return sequenceNumber;
    }

    public void setDataAgingCode(String dataAgingCode)
    {
        this.dataAgingCode = dataAgingCode;
        setHasDataChanged(true);
    }

    public String getDataAgingCode()
    {
        return dataAgingCode;
    }

    public void setCurveId(int curveId)
    {
        this.curveId = curveId;
        setHasDataChanged(true);
    }

    public int getCurveId()
    {
        return curveId;
    }

    public void setCommentId(int commentId)
    {
        this.commentId = commentId;
        setHasDataChanged(true);
    }

    public int getCommentId()
    {
        return commentId;
    }

    public long getStoredStartMillis()
    {
        return storedStartMillis;
    }

    public void setStoredStartMillis(long storedStartMillis)
    {
        this.storedStartMillis = storedStartMillis;
    }

    //
    // These have a getter, but no setter; the object itself is supposed to
    // fill in the data.
    //
    public FullDateTime getStartDateTime()
    {
        return startDateTime;
    }

    public FullDateTime getEndDateTime()
    {
        return endDateTime;
    }

    /**
    * Return the key string, called whenever an exception occurs and a message
    * should be logged, or to print all current information about this class.
    */
    public String getKeyString()
    {
        String retval;

        // A bad start date still yields a key string, so logging never fails on the date; a
        // missing parent still fails.
        try
        {
            retval = "rat_id = " + ratVO.getRatId() +
                 ", start_dt = " + startDateTime.getISOLocalDateTime();

        } catch ( IllegalDateException ex)
        {
            retval = "rat_id = " + ratVO.getRatId() +
                 ", start_dt = INVALID DATE";
        }

        return retval;
    }

    /**
    * Return changed flag for this class including those in the FullDateTime.
    */
    public boolean getHasDataChanged()
    {
        // True if this object or either date was changed, since the dates are edited without going
        // through a setter here.
        if (hasDataChanged ||
             startDateTime.hasDataChanged() ||
             endDateTime.hasDataChanged()) return true;
        else return false;
    }

    /**
    * Return 'hasData' flag for this class including those in the FullDateTime.
    */
    public boolean getHasData()
    {
        // False only when the own flag is false and both dates are null.
        if (hasData ||
             !(startDateTime.isNull() &&
             endDateTime.isNull())) return true;
        else return false;
    }

}
