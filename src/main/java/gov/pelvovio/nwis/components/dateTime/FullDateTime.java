package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.EqualsUtil;

import java.util.Calendar;

public class FullDateTime extends NWISDateTime {

    public FullDateTime() {
        super();
    }

    public FullDateTime(FullDateTime copyBuffer) {
        super(copyBuffer);
    }

    /**
     * Copy that can be used in a derived class in program
     * code without forcing the result to be cast.
     *
     * @return a copy of this date-time
     */
    public FullDateTime clone() {
        return (new FullDateTime(this));
    }

    /**
    *
    * @param obj
    * @return <code>true</code> if obj is a FullDateTime with the same time
    */
    protected boolean blindlyEquals(Object obj) {
        if (!(obj instanceof FullDateTime)) {
            return false;
        }
        FullDateTime that = (FullDateTime) obj;
        return EqualsUtil.areEqual(this.getTimeInMillis(), that.getTimeInMillis());
    }

    /**
     * Sets the date and time; the time must be given at least to the minute.
     *
     * @param dateStr
     */
    public void setDate(String dateStr) throws IllegalDateException {
        super.setDate(dateStr);
        // Calendar constants order accuracy from YEAR (1) to SECOND (13). Anything coarser than
        // MINUTE is rejected and the date cleared.
        if (dateAccuracy < Calendar.MINUTE) {
            isValid = false;
            clearDate();
            this.validationMessage = "Illegal date/time entry, for a Full date-time, time must be specified at least to the minute";
            throw new IllegalDateException(this.validationMessage);
        } else if (dateAccuracy == Calendar.MINUTE) {
            // Minute entries are promoted to second accuracy, so formatting prints 00 seconds
            // instead of dropping the field.
            dateAccuracy = Calendar.SECOND;
        }
    }

    /**
     *
     * @param dateStr
     * @param timeStr
     */
    public void setDate(String dateStr, String timeStr) throws IllegalDateException {
        super.setDate(dateStr, timeStr);
        // This two-string form accepts hour-only accuracy, one step coarser than the single-string
        // form allows.
        if (dateAccuracy < Calendar.HOUR_OF_DAY) {
            clearDate();
            isValid = false;
            validationMessage = "Illegal date/time entry, a partial date and time is not allowed, the full date and time must be supplied!";
            throw new IllegalDateException(validationMessage);
        }
    }

    /**
     * @return getFormatString
     * Returns the format string for a full date-time
     */
    public String getFormatString() {
        return("MM DD YYYY hh:mm:ss");
    }
}
