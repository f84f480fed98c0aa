package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.EqualsUtil;
import gov.pelvovio.nwis.components.Validatable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * <p><i>Date data validation.</i></p>
 *
 */
public abstract class NWISDate implements Validatable {
    // millisecond value that marks a null date
    private static final long NULL_MILLIS = -9223372036854775807L;

    /**
     * Holds a Calendar field constant: YEAR (1), MONTH (2), DAY_OF_MONTH (5), HOUR_OF_DAY (11),
     * MINUTE (12), SECOND (13). The < and > checks rely on this order, and 0 means no accuracy.
     */
    protected int dateAccuracy;
    protected boolean isNull;
    protected boolean nullIsValid = false;
    protected boolean hasDataChanged;
    protected boolean isValid = true;
    protected String  validationMessage = "";
    // match original time datum code used to load the data,
    // but get and set functions will always use default time datum, i.e UTC
    protected String originalTimeDatumCode = "UTC";
    /**
     * NULL_MILLIS marks a missing date. It is one above Long.MIN_VALUE, so it sorts before any
     * real time in compareTo.
     */
    protected long millis = NULL_MILLIS;

    public NWISDate() {}

    public NWISDate(NWISDate copyBuffer) {
        // Every state flag is copied along with the time, so a clone keeps its validity and change
        // status.
        this.millis = copyBuffer.getTimeInMillis();
        this.originalTimeDatumCode = copyBuffer.getOriginalTimeDatumCode();
        this.dateAccuracy = copyBuffer.dateAccuracy;
        this.isNull = copyBuffer.isNull;
        this.nullIsValid = copyBuffer.nullIsValid;
        this.hasDataChanged = copyBuffer.hasDataChanged;
        this.isValid = copyBuffer.isValid;
        this.validationMessage = new String(copyBuffer.validationMessage);
    }

    /**
     * Copy that can be used in a derived class in program code without forcing the result to be cast.
     * @return a copy of this date
     */
    public abstract NWISDate clone();

    /**
     * Method clearDate clears current date.
     */
    public void clearDate() {
        this.millis = NULL_MILLIS;
        this.dateAccuracy = 0;
        this.isNull = true;
        // A cleared date is valid only when null is allowed. hasDataChanged is reset, so clearing
        // alone never counts as a change.
        this.isValid = this.nullIsValid;

        if (!this.nullIsValid) {
            this.validationMessage = "Null value is not allowed";
        } else {
            this.validationMessage = "";
        }

        this.hasDataChanged = false;
    }

    /**
     * Method isNull
     * @return a boolean isNull
     */
    public final boolean isNull() {
        return(this.isNull);
    }

    /**
     * Method hasDataChanged
     * @return a boolean hasDataChanged
     */
    public final boolean hasDataChanged() {
        return(this.hasDataChanged);
    }

    /**
     * Method setHasDataChanged
     * @param hasDataChanged
     */
    public void setHasDataChanged(boolean hasDataChanged) {
        this.hasDataChanged = hasDataChanged;
    }

    /**
     * Method getFormattedDate
     * @param parseDateString
     * @return the formatted date
     */
    public String getFormattedDate(String parseDateString) {
        Vector<ParseInstruction> parseInstructions = ParseDateFormat.instance().prepareDateFormat(parseDateString);
        return getFormattedDate(parseInstructions);
    }

    /**
     * Method getFormattedDate, using the output date format
     * @return the formatted date
     */
    public String getFormattedDate() {
        Vector<ParseInstruction> parseInstructions = ParseDateFormat.instance().prepareDateFormat(ParseDateFormat.instance().getOutputDateFormat());
        return getFormattedDate(parseInstructions);
    }

    /**
     * Method getFormattedDate
     * @param parseInstructions
     * @return  thisStringBuffer.toString().trim()
     */
    private String getFormattedDate(Vector<ParseInstruction> parseInstructions) {
        int dataLength = 25;
        StringBuffer thisStringBuffer = new StringBuffer(dataLength);
        boolean lastElementWasADelimiter = true;
        String thisParseElementName;
        String dateSeparator;

        // The calendar is built before the null check; a null date returns a single blank below.
        GregorianCalendar calendar = getGregorianCalendar();

        if(isNull())
            return(" ");

        for (int i=0; i<parseInstructions.size(); i++) {
            ParseInstruction thisParseInstruction = parseInstructions.elementAt(i);
            thisParseElementName = thisParseInstruction.getParseElementName();

            // In a run of delimiters only the first is written, and none before the first element.
            // An element skipped for low accuracy leaves the flag set, so "mm/dd/yyyy" at month
            // accuracy gives "03/2024" rather than "03//2024", and "dd-MMM-yyyy" gives "Mar-2024".
            if (thisParseElementName.equals("delimiter")) {
                if (!lastElementWasADelimiter) {
                    dateSeparator = String.valueOf(thisParseInstruction.getDelimiter());
                    thisStringBuffer.append(dateSeparator);
                }
                lastElementWasADelimiter = true;
            }
            else if (thisParseElementName.equals("year")) {
                thisStringBuffer.append(calendar.get(Calendar.YEAR));
                lastElementWasADelimiter = false;
            }
            else if (thisParseElementName.equals("month") && thisParseInstruction.getMonthIsDigit()) {
                if (dateAccuracy > Calendar.YEAR){
                    // Calendar.MONTH is zero-based, so index 2 prints as "03".
                    if (calendar.get(Calendar.MONTH) < 9)
                        thisStringBuffer.append("0");
                    thisStringBuffer.append(calendar.get(Calendar.MONTH)+1);
                    lastElementWasADelimiter = false;
                }
            }
            else if (thisParseElementName.equals("month")) { // a month abbreviation (MMM)
                if (dateAccuracy > Calendar.YEAR){
                    thisStringBuffer.append(ParseDateFormat.STRINGMONTHS[calendar.get(Calendar.MONTH)]);
                    lastElementWasADelimiter = false;
                }
            }
            else if (thisParseElementName.equals("day")) {
                if (dateAccuracy > Calendar.MONTH) {
                    if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
                        thisStringBuffer.append("0");
                    thisStringBuffer.append(calendar.get(Calendar.DAY_OF_MONTH));
                    lastElementWasADelimiter = false;
                }
            }
            else if (thisParseElementName.equals("hour")) {
                if (dateAccuracy > Calendar.DAY_OF_MONTH) {
                    if (calendar.get(Calendar.HOUR_OF_DAY) < 10)
                        thisStringBuffer.append("0");
                    thisStringBuffer.append(calendar.get(Calendar.HOUR_OF_DAY));
                    lastElementWasADelimiter = false;
                }
            }
            else if (thisParseElementName.equals("minute")) {
                if (dateAccuracy > Calendar.HOUR_OF_DAY) {
                    if (calendar.get(Calendar.MINUTE) < 10)
                        thisStringBuffer.append("0");
                    thisStringBuffer.append(calendar.get(Calendar.MINUTE));
                    lastElementWasADelimiter = false;
                }
            }
            else if (thisParseElementName.equals("second")) {
                if (dateAccuracy > Calendar.MINUTE) {
                    if (calendar.get(Calendar.SECOND) < 10)
                        thisStringBuffer.append("0");
                    thisStringBuffer.append(calendar.get(Calendar.SECOND));
                    lastElementWasADelimiter = false;
                }
            }
        }

        // This drops a trailing delimiter left when the last elements were skipped; exactly one
        // character is removed.
        if (lastElementWasADelimiter && thisStringBuffer.length() > 0)
            thisStringBuffer.deleteCharAt(thisStringBuffer.length()-1);

        return(thisStringBuffer.toString().trim());
    }


    /**
     * Return the date accuracy as a char - year, month, day, hour, minute, or second.
     *
     * @return 'Y', if the date accuracy is year only;
     *         'M', if there is month only accuracy;
     *         'D' for date only accuracy;
     *         'h' for hour only accuracy
     *         'm' for minute only accuracy
     *         's' for second accuracy
     */
    public final char getDateAccuracy() {
        char dateAccuracyChar = ' ';

        // A null date and any unlisted accuracy value both give a blank.
        if (isNull) {
            dateAccuracyChar = ' ';
        } else {
            if (dateAccuracy == Calendar.YEAR)
                dateAccuracyChar = 'Y';
            if (dateAccuracy == Calendar.MONTH)
                dateAccuracyChar = 'M';
            if (dateAccuracy == Calendar.DAY_OF_MONTH)
                dateAccuracyChar = 'D';
            if (dateAccuracy == Calendar.HOUR_OF_DAY)
                dateAccuracyChar = 'h';
            if (dateAccuracy == Calendar.MINUTE)
                dateAccuracyChar = 'm';
            if (dateAccuracy == Calendar.SECOND)
                dateAccuracyChar = 's';
        }

        return(dateAccuracyChar);
    }

    /**
     * Method getTimeInMillis returns the current time in Millisecond
     * @return millis
     */
    public final long getTimeInMillis() {
        return(millis);
    }

    /**
     * Gets the signed time difference in millseconds between one date and another.
     * @param thisDate
     * @return time difference between the dates
     */
    public long getTimeDifference(NWISDate thisDate) {
        // if either date is null, return 0
        if ((isNull) || (thisDate.isNull()))
            return 0;
        // The result is positive when this date is later: 5000 minus 2000 gives 3000.
        return(this.millis - thisDate.getTimeInMillis());
    }

    /**
     * Sets the date from a time in milliseconds with second accuracy.
     */
    public void setDate(long timeInMillis) {
        clearDate();
        // Passing NULL_MILLIS leaves the date cleared, the same as clearDate.
        if ( timeInMillis != NULL_MILLIS ) {
            this.millis = timeInMillis;
            this.dateAccuracy = Calendar.SECOND;
            this.isNull = false;
            this.hasDataChanged = true;
            this.isValid = true;
            this.validationMessage = "";
        }
    }

    /**
     * setTimeInMillis sets the timeinmillis to the specifed value.
     * <i>Dangerous method: Calendar objects make it possible to create values that
     * are out of range, the error would not be detected the next time the value
     * is explicitly set, only the next automatic update, so this method should be
     * used carefully!</i>
     * @param timeInMillis
     */
    public void setTimeInMillis(long timeInMillis) {
        // The null branch leaves millis and dateAccuracy as they were; only the flags change.
        if(timeInMillis == NULL_MILLIS) {
            this.isNull = true;
            this.isValid = this.nullIsValid;

            if (!this.nullIsValid) {
                this.validationMessage = "Null value is not allowed";
            } else {
                this.validationMessage = "";
            }
        } else {
            this.millis = timeInMillis;
            // An accuracy already set is kept; only an unset one becomes second.
            if (this.dateAccuracy == 0)
                this.dateAccuracy = Calendar.SECOND;   // Pre calculated to (13)
            this.isNull = false;
            this.hasDataChanged = true;
            this.isValid = true;
            this.validationMessage = "";
        }
    }

    /**
     * Method setDateUtc sets a date-only value; a time is not allowed
     * @param dateStr
     */
    public void setDateUtc(String dateStr) throws IllegalDateException {
        clearDate();
        try {
            DateElements dateElements = ParseDateFormat.instance().setDate(dateStr);
            dateAccuracy = dateElements.getDateAccuracy();
            // Hour, minute or second accuracy is rejected, and any failure leaves the date
            // cleared.
            if (dateAccuracy > Calendar.DAY_OF_MONTH)
                throw new IllegalDateException("Attempt to set a time into a date-only");
            setDate(dateElements);
        } catch (IllegalDateException ex) {
            clearDate();
            throw new IllegalDateException(ex.getMessage());
        }
    }

    /**
     * Method setDate
     * @param dateStr
     * @throws IllegalDateException
     */
    public void setDate(String dateStr) throws IllegalDateException {
        clearDate();
        try {
            DateElements dateElements = ParseDateFormat.instance().setDate(dateStr);
            dateAccuracy = dateElements.getDateAccuracy();
            setDate(dateElements);
            isValid = !isNull || nullIsValid;
        } catch (IllegalDateException ex) {
            // The catch does not call clearDate, so the date keeps whatever state the failing step
            // left, with isValid false.
            isValid = false;
            throw new IllegalDateException(ex.getMessage());
        }
    }

    /**
     * @param dateStr
     * @param timeStr
     * @throws IllegalDateException
     */
    public void setDate(String dateStr, String timeStr) throws IllegalDateException {
        clearDate();
        try {
            DateElements dateElements = ParseDateFormat.instance().setDate(dateStr, timeStr);
            dateAccuracy = dateElements.getDateAccuracy();
            setDate(dateElements);
        } catch (IllegalDateException ex) {
            clearDate();
            throw new IllegalDateException(ex.getMessage());
        }
    }

    /**
     *
     * @param dateElements
     * @throws IllegalDateException
     */
    protected void setDate(DateElements dateElements) throws IllegalDateException {
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
        // clear() drops the current time so unset fields start from zero. The calendar is lenient
        // by default, so day 32 of January becomes February 1.
        cal.clear();
        cal.set(Calendar.YEAR, dateElements.getYear());
        cal.set(Calendar.MONTH, dateElements.getMonth()-1);
        cal.set(Calendar.DAY_OF_MONTH, dateElements.getDay());
        cal.set(Calendar.HOUR_OF_DAY, dateElements.getHour());
        cal.set(Calendar.MINUTE, dateElements.getMinute());
        cal.set(Calendar.SECOND, dateElements.getSecond());

        this.millis = cal.getTimeInMillis();
        // Accuracy 0 means nothing was parsed. The date becomes null, although millis keep the
        // value computed above.
        if (dateElements.getDateAccuracy() == 0) {
            this.isNull = true;
            this.isValid = this.nullIsValid;
            if (!this.nullIsValid)
                this.validationMessage = "Null value is not allowed";
            else
                this.validationMessage = "";
        } else {
            this.isNull = false;
            this.isValid = true;
            this.validationMessage = "";
        }
        this.hasDataChanged = true;
    }


    /**
     * Method add adds an amount of a calendar field to the date
     * @param field
     * @param amount
     * @throws IllegalArgumentException
     */
    public void add(int field, int amount) throws IllegalArgumentException {
        if (!isNull) {
            // Calendar constants are compared here, so a field finer than the stored accuracy is
            // rejected.
            if (field > dateAccuracy)
                throw new IllegalArgumentException("Adding a value to date with more accuracy than the date");
            GregorianCalendar cal = getGregorianCalendar();
            cal.add(field, amount);
            this.millis = cal.getTimeInMillis();
        }
    }

    /**
     * Adds a number of milliseconds to the date.
     * @param millisec
     */
    public void addMilliseconds(int millisec) {
        if (!isNull) {
            // This does nothing on a null date, and it never touches hasDataChanged or the
            // accuracy.
            millis += millisec;
        }
    }

    /**
     * Converts an abbreviated month as a string, to a two character month number (String) (Jan -> 01)
     * @param stringToConvert
     * @return month number
     */
    public final String convertMonthAbbrev(String stringToConvert) throws IllegalDateException {
        String valueToReturn;
        // The match against the twelve abbreviations ignores case, so "Jan" and "JAN" both give
        // "01".
        for (int i=0; i<12; i++)
            if (stringToConvert.equalsIgnoreCase(ParseDateFormat.STRINGMONTHS[i])) {
                valueToReturn = ParseDateFormat.STRINGMONTHNUMBERS[i];
                return (valueToReturn);
            }
        throw new IllegalDateException("The month "+stringToConvert+" is not a valid month abbreviation!");
    }

    /**
     * Returns a message to describe error in data entry.
     * @return validationMessage
     */
    public String getValidationMessage() {
        return this.validationMessage;
    }

    /**
     * Checks if the value is valid for input.
     * @return isValid
     */
    public boolean getValidForInput() {
        return this.isValid;
    }

    /**
     * Checks if the comparison is valid.
     * @return comparisonValid
     */
    public boolean getValidForComparison() {
        return !this.isNull;
    }

    /**
     * Checks if null is valid.
     * @return nullIsValid
     */
    public boolean getNullIsValid() {
        return this.nullIsValid;
    }

    /**
     * Method getIsNullable
     * @return  nullIsValid
     */
    public boolean getIsNullable() {
        return this.nullIsValid;
    }

    /**
     * Method setNullIsValid
     * @param nullIsValid
     */
    public void setNullIsValid(boolean nullIsValid) {
        this.nullIsValid = nullIsValid;
    }

    /**
     * Validates the date
     * @param name
     * @param validationMessages
     * @return validData
     */
    public boolean validate(String name, Vector<String> validationMessages) {
        boolean validData = true;
        // A missing mandatory date can add two messages: this one and the "Null value is not
        // allowed" text that clearDate stored.
        if (!(getNullIsValid()) && isNull()) {
            validationMessages.addElement(name+": the date is mandatory and must be specified!");
            validData = false;
        }

        if (!getValidForInput()) {
            validData = false;
            validationMessages.addElement(name+": "+getValidationMessage());
        }
        return(validData);
    }

    /**
    * Compares date instances. Returns a negative value when this date instance is
    * older, 0 when both are equal and a positive number when this date instance is
    * newer. When the given date is null or empty, returns 0 if this date is null
    * as well, otherwise -1.
    *
    * @param date Date compared to.
    * @return int 0, if this and given date instances are equal, otherwise negative
    *              value when this date instance is older, otherwise positive
    *              value.
    */
    public int compareTo(NWISDate date) {
        int   result;
        long  inputDate;

        // A null argument and a null date are treated alike: the result is 0 when this date is
        // null too, otherwise -1.
        if (date == null) {
            if (this.isNull)
                result = 0;
            else
                result = -1;
        }
        else if (date.isNull()) {
            if (this.isNull)
                result = 0;
            else
                result = -1;
        }
        else {
            // If only this date is null, it sorts below any real time, so the result is -1.
            inputDate = date.getTimeInMillis();

            if (this.isNull)
                result = -1;
            else if (this.millis == inputDate)
                result = 0;
            else if (this.millis < inputDate)
                result = -1;
            else
                result = +1;
        }
        return(result);
    }

    /**
     *
     * @param obj
     * @return <code>true</code> if obj is an NWISDate with the same time
     */
    protected boolean blindlyEquals(Object obj) {
        if (!(obj instanceof NWISDate))
            return false;
        NWISDate that = (NWISDate) obj;
        // A null date keeps stale millis, so two null dates are equal and never equal a real one.
        return this.isNull == that.isNull
            && (this.isNull || EqualsUtil.areEqual(this.getTimeInMillis(),  that.getTimeInMillis()));
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof NWISDate))
            return false;
        // Both sides must agree, so equals stays symmetric when a subclass narrows blindlyEquals.
        return blindlyEquals(obj) && ((NWISDate) obj).blindlyEquals(this);
    }

    /**
     * Method getGregorianCalendar
     * @return cal
     */
    public GregorianCalendar getGregorianCalendar() {
        // Each call returns a fresh UTC calendar, so callers may change it without affecting this
        // date.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
        cal.clear();
        cal.setTimeInMillis(this.millis);
        return(cal);
    }

    /**
     * Method getOriginalTimeDatumCode
     * @return originalTimeDatumCode
     */
    public String getOriginalTimeDatumCode() {
        return(originalTimeDatumCode);
    }

    public abstract String getFormatString();

    /**
     * Formats a number with at least two digits.
     */
    protected String toString(int myInt) {
        String myString = String.valueOf(myInt);
        // Values 0 to 9 are padded to 00 to 09; longer strings are returned unchanged.
        if (myString.length() == 1)
            return("0" + myString);
        else
            return(myString);
    }

    /**
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer toString = new StringBuffer(256);
        toString.append("components.dateTime.NWISDate [");
        toString.append("timeInMillis=" + millis + ",");
        // instance() creates the shared UTC zone here if none has been set yet.
        toString.append("LocalTimeZone=" + LocalTimeZone.instance().toString() + ",");
        toString.append("dateAccuracy=" + dateAccuracy + ",");
        toString.append("hasDataChanged=" + hasDataChanged + ",");
        toString.append("isNull=" + isNull() + "]");
        return(toString.toString());
    }
}
