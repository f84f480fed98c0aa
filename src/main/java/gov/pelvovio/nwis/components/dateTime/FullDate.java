package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.EqualsUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/** <br>
* <b>Description: </b>
* <i>FullDate handles input dates with year, month, and day accuracy.</i>
* <br>
*/
public class FullDate extends NWISDate {
    public FullDate() {
        super();
        clearDate();
    }

    public FullDate(FullDate copyBuffer) {
        super(copyBuffer);
    }

    /** Copy that can be used in a derived class in program code without forcing the result to be cast.
     *
     * @return a copy of this date
     */
    public FullDate clone() {
        return(new FullDate(this));
    }

    /**
     *
     * @param obj
     * @return <code>true</code> if obj is a FullDate with the same time
     */
    protected boolean blindlyEquals(Object obj) {
        if (!(obj instanceof FullDate))
            return false;
        FullDate that = (FullDate) obj;
        // Only another FullDate can match, which keeps equals symmetric with the other NWISDate
        // types.
        return EqualsUtil.areEqual(this.getTimeInMillis(),  that.getTimeInMillis());
    }

    /**
     * Get the date in YYYYMMDD [ISO8601] format; if the date is null, return a string containing a single blank separator field
     * @return ISODate
     */
    public String getISODt() {
        String dateAsFormattedStr;
        if (isNull())
            dateAsFormattedStr = " ";
        else
            dateAsFormattedStr = getFormattedDate("yyyymmdd");
        return(dateAsFormattedStr);
    }

    /**
     * Sets a date only with y, m, d
     * @param dateStr
     */
    public final void setDate(String dateStr) throws IllegalDateException {
        // The base parse calls the overriding setDate(DateElements) below, which already rejects
        // partial dates and second accuracy. This check adds hour and minute.
        super.setDate(dateStr);
        if (dateAccuracy > Calendar.DAY_OF_MONTH) {
            isValid = false;
            clearDate();
            validationMessage = "Illegal date entry, for a Full date, time cannot be specified";
            throw new IllegalDateException(validationMessage);
        }
        // The stored accuracy is always day after a successful parse.
        dateAccuracy = Calendar.DAY_OF_MONTH;
    }

    /**
     * Sets the Current time in millisecond and the date accuracy to date
     * @param timeInMillis
     */
    public final void setDate(long timeInMillis) {
        super.setDate(timeInMillis);
        // Any time of day stays in the millis but is never printed, because formatting stops at
        // day accuracy.
        dateAccuracy = Calendar.DAY_OF_MONTH;
    }

    protected void setDate(DateElements dateElements) throws IllegalDateException {
        // Accuracy 0 means nothing was parsed: a null date, which nullIsValid allows or refuses.
        if (dateElements.getDateAccuracy() == 0) {
            clearDate();
            hasDataChanged = true;
            return;
        }
        // The result is midnight UTC of the given day; hour, minute and second from dateElements
        // are ignored. Month 3 becomes Calendar.MONTH 2.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
        cal.clear();
        cal.set(Calendar.YEAR, dateElements.getYear());
        cal.set(Calendar.MONTH, dateElements.getMonth()-1);
        cal.set(Calendar.DAY_OF_MONTH, dateElements.getDay());
        this.millis = cal.getTimeInMillis();
        this.isNull = false;
        this.isValid = true;
        this.validationMessage = "";
        // This check runs after millis are set, so a rejected entry is wiped by clearDate before
        // throwing.
        if (dateAccuracy == Calendar.SECOND) {
            clearDate();
            isValid = false;
            validationMessage = "Illegal date entry, The entry of a time with this date is not allowed, Only the date can be supplied!";
            throw new IllegalDateException(validationMessage);
        } else if (dateAccuracy < Calendar.DAY_OF_MONTH) {
            clearDate();
            isValid = false;
            validationMessage = "Illegal date entry, a partial date is not allowed, the full date must be supplied!";
            throw new IllegalDateException(validationMessage);
        }
        hasDataChanged = true;
    }

    /**
     * Adds amount of field to the date as long as field <= DAY_OF_MONTH
     * @param field
     * @param amount
     * @throws IllegalArgumentException
     */
    public final void add(int field, int amount) throws IllegalArgumentException {
        if (isNull)
            throw new IllegalArgumentException("Illegal action, Can't add the specified time amount to a null date field!");
        // Calendar constants from YEAR (1) to DAY_OF_MONTH (5), weeks included, are allowed, while
        // HOUR_OF_DAY (11) and finer are rejected. Adding one MONTH to January 31 gives the last
        // day of February.
        if (field <= Calendar.DAY_OF_MONTH) {
            GregorianCalendar cal = getGregorianCalendar();
            cal.add(field, amount);
            this.millis = cal.getTimeInMillis();
        } else {
            throw new IllegalArgumentException("Illegal action, Can't add an hour, minute, or second time increment to a date-only field!");
        }
    }

    /**
     * @return getFormatString
     * Returns the format string for a full date
     */
    public String getFormatString() {
        return("MM DD YYYY");
    }
}
