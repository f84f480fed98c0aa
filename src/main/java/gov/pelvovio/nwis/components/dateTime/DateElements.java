package gov.pelvovio.nwis.components.dateTime;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * <b>Description:</b>
 * <p><i>DateElements is a class used internally to dates library. Extra constructor or method should not be added! Used to pass
 * different elements of a date, such as day, month, etc., around efficiently.</i></p>
 *
 */
public class DateElements {
    /**
     * Holds a Calendar field constant such as Calendar.YEAR or Calendar.SECOND. A value of 0 means
     * no accuracy, and NWISDate.setDate(DateElements) then marks the date null.
     */
    private int dateAccuracy;
    private int year;
    /**
     * One-based month from 1 to 12. NWISDate subtracts 1 before setting Calendar.MONTH, so March
     * is stored here as 3.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * Constructor of DateElement
     */
    public DateElements() {
        clear();
    }

    /**
     * Reset all dateElements to their default values.
     */
    public void clear() {
        // The defaults give 1900-01-01 00:00:00 with accuracy 0, so a cleared instance reads as no
        // date rather than as a valid one.
        dateAccuracy = 0;
        year         = 1900;
        month        = 1;
        day          = 1;
        hour         = 0;
        minute       = 0;
        second       = 0;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    /**
     *
     * @return year
     */
    public final int getYear() {
        return year;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    /**
     *
     * @return month
     */
    public final int getMonth() {
        return month;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    /**
     *
     * @return day
     */
    public final int getDay() {
        return day;
    }

    public final void setHour(int hour) {
        this.hour = hour;
    }

    /**
     *
     * @return hour
     */
    public final int getHour() {
        return hour;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     *
     * @return minute
     */
    public final int getMinute() {
        return minute;
    }

    public final void setSecond(int elapsedSeconds) {
        this.second = elapsedSeconds;
    }

    /**
     *
     * @return second
     */
    public final int getSecond() {
        return second;
    }

    /**
     * Set the accuracy of the date to year, month, day, hour, minute, or second.
     * @param dateAccuracy
     */
    public final void setDateAccuracy(int dateAccuracy) {
        this.dateAccuracy = dateAccuracy;
    }

    /**
     *
     * @return dateAccuracy
     */
    public int getDateAccuracy() {
        return(dateAccuracy);
    }

    /**
     *
     * @return dateAccuracyText
     */
    public String getDateAccuracyText() {
        // Only year, month, day and second accuracy get a label. Any other value, including 0,
        // hour and minute, gives "Not specified".
        String dateAccuracyText="Not specified";
        if (dateAccuracy==Calendar.YEAR)
            dateAccuracyText="Year";

        if (dateAccuracy==Calendar.MONTH)
            dateAccuracyText="Month";
        if (dateAccuracy==Calendar.DAY_OF_MONTH)
            dateAccuracyText="Date";
        if (dateAccuracy==Calendar.SECOND)
            dateAccuracyText="Second";
       return(dateAccuracyText);
    }

    /**
     * Get the text form of a dateElements
     * @return toString
     */
    public String toString() {
        StringBuffer toString = new StringBuffer(256);
        toString.append("components.dateTime.DateElements [");

        // Reflection lists every declared field, so a new field appears here without editing this
        // method. The int fields are read with getInt.
        Field[] fields = getClass().getDeclaredFields();
        for (int i=0; i<fields.length; i++) {
            toString.append(fields[i].getName() + "=");
            try {
                String fieldType = fields[i].getType().getName();
                if (fieldType.equals("int")) {
                    toString.append(fields[i].getInt(this) + ",");
                } else if (fieldType.equals("java.lang.String")) {
                    toString.append(fields[i].get(this) + ",");
                } else {
                    toString.append(fields[i].get(this).toString() + ",");
                }
            } catch (IllegalAccessException ex) {
                toString.append("IllegalAccessException,");
            }
        }
        toString.append(super.toString() + "]");
        return(toString.toString());
    }
}
