package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.TimeDatumList;
import gov.pelvovio.nwis.dataTier.reflist.TimeZoneList;

import ilex.util.Logger;

import java.util.Calendar;
import java.util.Date;

/**
 * An NWISDateTime is a NWISDate with a time datum and with a reliability code 
 *
 */
public abstract class NWISDateTime extends NWISDate
{
// ----------------------------------------------------------- instance data
	protected String reliabilityCode;
	protected SiteTimeZone siteTimeZone;
//-------------------------------------------------------------- construction

	/**
	 * Default Constructor
	 */
	public NWISDateTime()
	{
		super();
		clearDate();
		// clearDate leaves siteTimeZone untouched, so it is reset here explicitly.
		siteTimeZone = null;
	}

	/**
	 * Copy Constructor
	 * 
	 * @param dateTime The instance to copy
	 */
	public NWISDateTime(NWISDateTime dateTime)
	{
		super(dateTime);
		reliabilityCode = NWISUtilities.copyString(dateTime.reliabilityCode);
		// The site zone is shared by reference with the source, not copied.
		this.siteTimeZone = dateTime.siteTimeZone;
		
	} // end copy constructor	
		

// ------------------------------------------------------------------ methods
	/**
	 * Implements equality logic.
	 * Date is expected to be in UTC.  Subclass equals() methods must ensure
	 * that this is the case prior to invoking super.
	 * 
	 * @param obj The obejct to compare with <code>this</code>.
	 * 
	 * @return <code>true</code> if <code>obj</code> is an NWISDateTime with
	 * the same time in milliseconds and <code>false</code> otherwise.
	 */
	protected boolean blindlyEquals(Object obj)
	{
		if (!(obj instanceof NWISDateTime))
			{ return false; }
		
		// Only the instant counts; datum code, reliability code and site zone are ignored.
		return super.blindlyEquals(obj);
	}

	/** 
	 * Clear the date
	 */
	public void clearDate() {
		super.clearDate();
		originalTimeDatumCode = "UTC";
		reliabilityCode = "K";
	}

	/** 
	 * Set the date.
	 * @precondition
	 * Milliseconds since Epoch properly set in UTC
	 * @param timeInMillis The number of millisenconds that have elapsed
	 * since the epoch.
	 */
	public void setDate(long timeInMillis) {
		// clearDate resets the datum to UTC and reliability to K but leaves siteTimeZone, so a
		// site zone assigned earlier carries over.
		clearDate();
		super.setDate(timeInMillis);
		hasDataChanged = true;
	}

	/** 
	 * Set the date.
	 * @precondition
	 * Milliseconds since Epoch properly set in UTC
	 * @param timeInMillis The number of millisenconds that have elapsed
	 * since the epoch.
	 * @param siteTimeZone The zone for the given date and time
	 */
	public void setDate(long timeInMillis, SiteTimeZone siteTimeZone) 
	{
		clearDate();
		super.setDate(timeInMillis);
		this.siteTimeZone  = siteTimeZone;
		hasDataChanged = true;
	}

	/** 
	 * Set the date specifying the original time datum
	 * @precondition 
	 * Milliseconds since Epoch properly set in UTC
	 * @param timeInMillis  The number of millisenconds that have elapsed
	 * since the epoch.
	 * @param originalTimeDatumCode  The code of the timeDatum in which this 
	 * timestamp was supplied
	 * @param reliabilityCode The reliability of this timestamp
	 */
	public void setDate(long timeInMillis, String originalTimeDatumCode,
		String reliabilityCode)
	{
		clearDate();
		// setDate(timeInMillis) clears again, so the datum and reliability codes must be assigned
		// after it; otherwise they would be reset to UTC and K.
		setDate(timeInMillis);   
		this.originalTimeDatumCode = originalTimeDatumCode;
		this.reliabilityCode = reliabilityCode;
		hasDataChanged = true;
	}

	/** 
	 * Set the date specifying the original time datum and the site timezone object .
	 * @precondition Milliseconds since Epoch properly set in UTC and site time zone object set
	 * @param timeInMillis  The number of millisenconds that have elapsed
	 * since the epoch.
	 * @param originalTimeDatumCode  The code of the timeDatum in which this 
	 * timestamp was supplied
	 * @param reliabilityCode The reliability of this timestamp
	 * @param siteTimeZone The site time zone object
	 */
	public void setDate(long timeInMillis, String originalTimeDatumCode,
		String reliabilityCode, SiteTimeZone siteTimeZone)
	{
		clearDate();
		setDate(timeInMillis);   
		this.originalTimeDatumCode = originalTimeDatumCode;
		this.reliabilityCode = reliabilityCode;
		this.siteTimeZone = siteTimeZone;
		hasDataChanged = true;
	}

	/** 
	 * Set the date, specifying the Timestamp
	 * @precondition
	 * Timestamp properly set in UTC
	 * @param date The timestamp for this timedate*/
	public void setDateUtc(String date) throws IllegalDateException{
		clearDate();
		try{
			// On a parse failure the value is cleared, marked invalid and the message is rethrown;
			// hasDataChanged is then left as it was.
			DateElements dateElements = ParseDateFormat.instance().setDate(date);
			dateAccuracy = dateElements.getDateAccuracy();
			setDate(dateElements);
		}
		catch(IllegalDateException ide){
			clearDate();
			isValid = false;
			validationMessage = ide.getMessage();
			throw new IllegalDateException(ide.getMessage());
		}
		hasDataChanged = true;
	}

	/** 
	 * Set the date, specifying the Timestamp in local time
	 * @param date The timestamp for this timedate in local time
	 * @throws IllegalDateException */
	public void setDate(String date) throws IllegalDateException{
		setDateUtc(date);
		convertLocalToUTC();
		hasDataChanged = true;
	}

	/** 
	 * Set the date, specifying the local date and the site timezone object
	 * @param date The timestamp for this timedate in local time
	 * @param siteTZ The site time zone
	 * @throws IllegalDateException */
	public void setDate(String date, SiteTimeZone siteTZ) throws IllegalDateException {
		clearDate();
		try{
			DateElements dateElements = ParseDateFormat.instance().setDate(date);
			dateAccuracy = dateElements.getDateAccuracy();
			setDate(dateElements);
		}
		catch(IllegalDateException ide){
			clearDate();
			isValid = false;
			validationMessage = ide.getMessage();
			throw new IllegalDateException(ide.getMessage());
		}
		// The site zone is assigned only after a successful parse. The parsed value is stored as
		// UTC with no conversion.
		siteTimeZone = siteTZ;
		hasDataChanged = true;
	}

	/** 
	 * Set the date, specifying the Time of the Date and the time datum code.
	 * The date is parsed, then converted from the time datum to UTC.
	 * If there are no error, hasDataChanged would be set to true.
	 * @param date The timestamp for this timedate in the given time datum
	 * @param timeDatumCode The time datum code, must be valid
	 * @throws IllegalDateException */
	public void setDate(String date, String timeDatumCode) throws IllegalDateException{
		clearDate();
		try{
			DateElements dateElements = ParseDateFormat.instance().setDate(date);
			dateAccuracy = dateElements.getDateAccuracy();
			setDate(dateElements);
			originalTimeDatumCode = timeDatumCode;
			reliabilityCode = "K";
		}
		catch(IllegalDateException ide){
			clearDate();
			isValid = false;
			validationMessage = ide.getMessage();
			throw new IllegalDateException(ide.getMessage());
		}
	
		// Conversion runs outside the try. A failing conversion is thrown by convertDate after
		// marking the value invalid, but unlike a parse failure the parsed fields are not cleared.
		convertDate(timeDatumCode, "UTC");
		hasDataChanged = true;
	}

	/** 
	 * Set the date, specifying the Time of the Date and the time datum code.
	 * The date is parsed, then converted from the time datum to UTC.
	 * If there are no error, hasDataChanged would be set to true.
	 * @param date The timestamp for this timedate in the given time datum
	 * @param timeDatumCode The time datum code, must be valid
	 * @param siteTimeZone The site time zone object
	 * @throws IllegalDateException */
	public void setDate(String date, String timeDatumCode, SiteTimeZone siteTimeZone)throws IllegalDateException {
		clearDate();
		try{
			DateElements dateElements = ParseDateFormat.instance().setDate(date);
			dateAccuracy = dateElements.getDateAccuracy();
			setDate(dateElements);
			originalTimeDatumCode = timeDatumCode;
			reliabilityCode = "K";
		}
		catch(IllegalDateException ide){
			clearDate();
			isValid = false;
			validationMessage = ide.getMessage();
			throw new IllegalDateException(ide.getMessage());
		}
		convertDate(timeDatumCode, "UTC");
		this.siteTimeZone = siteTimeZone;
		hasDataChanged = true;
	}

	/** 
	 * Specifies the Time DatumCode.
	 * The date is converted from the given time datum to UTC.
	 * If there are no error, hasDataChanged would be set to true.
	 * @param td The time datum code, must be valid
	 * @throws IllegalDateException */
	public void setTimeDatum(String td) throws IllegalDateException {
	
		originalTimeDatumCode = td;
		reliabilityCode = "K";
	
		// The stored value is reinterpreted as being in td and shifted to UTC, so calling this
		// twice shifts twice. For example, a td offset of -300 moves the value forward 300 minutes
		// on each call.
		convertDate(td, "UTC");
	
		hasDataChanged = true;
	}

	/**
	 * Converts the parsed local reading to UTC with the datum in force at that instant, and sets
	 * originalTimeDatumCode to that datum.
	 */
	private void convertLocalToUTC() throws IllegalDateException {
		String tdCode = getLocalTimeDatumCode();
		originalTimeDatumCode = tdCode;
		convertDate(tdCode, "UTC");

		// only change the original time datum if its different.
		String newlocalTZCode = getLocalTimeDatumCode();
		// The datum was picked from the parsed clock reading treated as UTC. After shifting to the
		// real UTC instant, daylight time may be judged differently, so the conversion is undone
		// and repeated once with the datum for the corrected instant. If the datum still changes
		// after that, the input is rejected.
		if (!newlocalTZCode.equals(tdCode))
		{	// The local time datum changed after conversion,
			// so redo the conversion once with the new time datum.
			originalTimeDatumCode = newlocalTZCode;
			convertDate("UTC", tdCode); // undo previous conversion
			convertDate(newlocalTZCode, "UTC");
			if (!getLocalTimeDatumCode().equals(newlocalTZCode)) // should be equal now
			{
				throw new IllegalDateException( 
					"Unable to determine final time datum for convertion to local time");
			}	
		}
	}

//    Set the date coming from the ISO DateTime format
//    (length 15: yyyymmddhhmmss : Reliability code will be set to Knowm.)
//    (length longer: same above PLUS timedatum code)
//    (empty string will result in a null date)
//    @param The ISO Date Time String (all numeral ending with timedatum 1 to 4 chars)
	public void setDateFromISO(String isodt) throws IllegalDateException {
		clearDate();    // clear data internally
		// Null or all-space input leaves the cleared date and returns without throwing or setting
		// hasDataChanged.
		if (isodt == null || isodt.matches(" *")) { return; } // ignore the string cause its empty
		// Input shorter than 15 characters is taken as local time, shifted to UTC with the datum in
		// force at that instant.
		if (isodt.length() < 15) {
			try{
				DateElements d = ParseDateFormat.instance().setDate("yyyymmddhhmmss", isodt);
				dateAccuracy = d.getDateAccuracy();
				setDate(d);
				// Set to Known in Local Time and then convert to UTC
				convertLocalToUTC();
				reliabilityCode = "K";
				hasDataChanged = true;
			}
			catch (IllegalDateException e) {
				clearDate();
				isValid = false;
				validationMessage = e.getMessage();
				throw new IllegalDateException(e.getMessage());
			}
		}
		else {
			// Index 15 skips the fourteen date digits plus the separator that getISOLocalDateTime
			// writes before the datum. So "yyyymmddhhmmss UTC" yields the datum "UTC".
			String tdcode = isodt.substring(0,15);
			String timedatum = isodt.substring(15);
			// Check if timedatum is valid
			try {
				// The datum is checked against TimeDatumList before any date is set. The value was
				// already cleared above, so a rejected code leaves an empty date marked invalid.
				TimeDatumList.instance().getName(timedatum); // checks if its a valid code
			}
			catch (DataAccessException e) {
				isValid = false;
				validationMessage = e.getMessage();
				throw new IllegalDateException(e.getMessage());						
			}
			catch (InvalidListItemException e) {
				isValid = false;
				validationMessage = e.getMessage();
				throw new IllegalDateException(e.getMessage());						
			}
	
			try{
				// Now set the dates.
				DateElements d = ParseDateFormat.instance().setDate("yyyymmddhhmmss", tdcode);
				dateAccuracy = d.getDateAccuracy();
				setDate(d);
				originalTimeDatumCode = timedatum;
				reliabilityCode = "K";
			}
			catch (IllegalDateException e) {
				clearDate();
				isValid = false;
				validationMessage = e.getMessage();
				throw new IllegalDateException(e.getMessage());
			}
			try {
				convertDate(originalTimeDatumCode, "UTC");
			}
			catch (Exception e) {
				clearDate();
				isValid = false;
				validationMessage = e.getMessage();
				throw new IllegalDateException(e.getMessage());
			}
			hasDataChanged = true;
		}
	}

//    Set the date coming from the ISO DateTime format, using the given site time zone
//    (length 15: yyyymmddhhmmss : Reliability code will be set to Knowm.)
//    (length longer: same above PLUS timedatum code)
//    (empty string will result in a null date)
	public void setDateFromISO(String isodt, SiteTimeZone siteTimeZone) throws IllegalDateException {
		clearDate();    // clear data internally
		// The site zone is kept even when the string turns out blank. It also decides the local
		// datum for short input.
		this.siteTimeZone = siteTimeZone;
		if (isodt == null || isodt.matches(" *")) { return; } // ignore the string cause its empty
		if (isodt.length() < 15) {
			try{
				DateElements d = ParseDateFormat.instance().setDate("yyyymmddhhmmss", isodt);
				dateAccuracy = d.getDateAccuracy();
				setDate(d);
				// Set to Known in Local Time and then convert to UTC
				convertLocalToUTC();
				reliabilityCode = "K";
				hasDataChanged = true;
			}
			catch (IllegalDateException e) {
				clearDate();
				isValid = false;
				validationMessage = e.getMessage();
				throw new IllegalDateException(e.getMessage());
			}
		}
		else {
			String tdcode = isodt.substring(0,15);
			String timedatum = isodt.substring(15);
			try {
				TimeDatumList.instance().getName(timedatum);
			}
			catch (DataAccessException e) {
				throw new IllegalDateException(e.getMessage());						
			}
			catch (InvalidListItemException e) {
				throw new IllegalDateException(e.getMessage());						
			}
	
			try{
				// Now set the dates.
				DateElements d = ParseDateFormat.instance().setDate("yyyymmddhhmmss", tdcode);
				dateAccuracy = d.getDateAccuracy();
				setDate(d);
				originalTimeDatumCode = timedatum;
				reliabilityCode = "K";
			}
			catch (IllegalDateException e) {
				clearDate();
				isValid = false;
				validationMessage = e.getMessage();
				throw new IllegalDateException(e.getMessage());
			}
			try {
				convertDate(originalTimeDatumCode, "UTC");
			}
			catch (Exception e) {
				clearDate();
				isValid = false;
				validationMessage = e.getMessage();
				throw new IllegalDateException(e.getMessage());
			}
			hasDataChanged = true;
		}
	}

    /** Get the ISO DateTime format String in local time
    * (Dont set any internal parameters of the ADeltaDate, since not relying on junk)
    * @return The ISO Date Time String (all numeral ending with timedatum 1 to 4 chars)
    * @throws IllegalDateException */
	public String getISOLocalDateTime() throws IllegalDateException {
		String outstr;
		// Formatting shifts the stored value and back, which would otherwise mark it changed. The
		// flag is saved here and restored at the end so that reading never counts as an edit.
		boolean hadChanges = hasDataChanged;
		if(isNull()){
			outstr = " ";
		}
		else{
			// The local datum is taken from the stored UTC instant before shifting. The same code
			// is then used to undo the shift, so the stored value ends where it started.
			String tdcode = getLocalTimeDatumCode();		
			convertDate("UTC", tdcode);
			outstr = super.getFormattedDate("yyyymmddhhmmss") + " " + tdcode;
			convertDate(tdcode, "UTC"); // Undo conversion
		}
		setHasDataChanged(hadChanges);
		return outstr;
	}

/** Get the ISO DateTime format String in local time, without the time datum
* (Dont set any internal parameters of the ADeltaDate, since not relying on junk)
* @return The ISO Date Time String (all numeral)
 * @throws IllegalDateException */
	public String getISOLocalDateTimeNoTD() throws IllegalDateException {
		// This delegates to the local-time formatter, so the output is in local time even though
		// no datum is appended.
		return(getFormattedDate("yyyymmddhhmmss"));
	}

/*  Get the formatted date in local time; falls back to UTC with a " UTC" suffix on error */
	public String getFormattedDate() {
		// A null date formats as a single space.
		String   outstr = " ";
		boolean hadChanges = hasDataChanged;
		if (isNull() == false) {
			try {
				String tdcode = getLocalTimeDatumCode();
				convertDate("UTC", tdcode);
				outstr = super.getFormattedDate();
				convertDate(tdcode, "UTC");
			} catch(IllegalDateException ide) {
				outstr = super.getFormattedDate() + " UTC";
			}
		}
		setHasDataChanged(hadChanges);
		return outstr;
	}

	public String getFormattedDateUtc() {
		return super.getFormattedDate();
	}
/*  Get the formatted date in local time; falls back to UTC with a " UTC" suffix on error */
	public String getFormattedDate(String format) {
		String   outstr = " ";
		boolean hadChanges = hasDataChanged;
		if (isNull() == false) {
			try {
				String tdcode = getLocalTimeDatumCode();
				convertDate("UTC", tdcode);
				outstr = super.getFormattedDate(format);
				convertDate(tdcode, "UTC");
			} catch(IllegalDateException ide) {
				outstr = super.getFormattedDate() + " UTC";
			}
		}
		setHasDataChanged(hadChanges);
		return outstr;
	}

	public String getFormattedDateUtc(String format) {
		return super.getFormattedDate(format);
	}

	public String getDateTime(String timeDatum) throws IllegalDateException {
		String outstr;
		boolean hadChanges = hasDataChanged;
		if(isNull()){
			outstr = " ";
		}
		else{
			convertDate("UTC", timeDatum);
			outstr = super.getFormattedDate() + " " + timeDatum;
			convertDate(timeDatum, "UTC"); // Undo conversion
		}
		setHasDataChanged(hadChanges);
		return outstr;
	}

	public String getOriginalDateTime(boolean withTimeDatumString) {
		String outstr = " ";
	
		if (!isNull()) {
			boolean hadChanges = hasDataChanged;
			try {
				// A failure only logs a warning and returns " "; a null date also yields " ".
				convertDate("UTC", originalTimeDatumCode);
				outstr = super.getFormattedDate();
				if (withTimeDatumString) {
					outstr = outstr + " " + originalTimeDatumCode;
				}
				convertDate(originalTimeDatumCode, "UTC");
			} catch (IllegalDateException ide) {
				Logger.instance().warning("Invalid date: " + ide);
				outstr = " ";
			}
			setHasDataChanged(hadChanges);
		}

		return outstr;
	}


	public String getLocalDateTime() throws IllegalDateException {
		String outstr;
		boolean hadChanges = hasDataChanged;
		if(isNull()){
			outstr = " ";
		}
		else{
			String tdcode = getLocalTimeDatumCode();		
			convertDate("UTC", tdcode);
			outstr = super.getFormattedDate() + " " + tdcode;
			convertDate(tdcode, "UTC"); // Undo conversion
		}
		setHasDataChanged(hadChanges);
		return outstr;
	}

	public String getLocalDateTimeNoTD() throws IllegalDateException {
		String outstr;
		boolean hadChanges = hasDataChanged;
		if(isNull()){
			outstr = " ";
		}
		else{
			String tdcode = getLocalTimeDatumCode();
			convertDate("UTC", tdcode);
			outstr = super.getFormattedDate();
			convertDate(tdcode, "UTC"); // Undo conversion
		}
		setHasDataChanged(hadChanges);
		return outstr;
	}


	/**
	 * Get the timeDatumReliabilityCode specifying the reliability of the timeTimeDatumCode.
	 *  
	 * @return The timeDatumReliabilityCode specifying the reliability 
	 * of the timeDatum.
	 */
	public String getTimeDatumReliabilityCode()
	{
		return this.reliabilityCode;
	}

	/** 
	 * Gets the local time datum, from the site time zone if set, otherwise
	 * from the LocalTimeZone.
	 * @return the local time datum
	 * @throws IllegalDateException if either the database list was empty or there
	 * was a problem communicating with the database.
	 */
	public String getLocalTimeDatumCode() throws IllegalDateException {
	    String localTimeDatum;

	    // A site zone, when set, takes precedence over LocalTimeZone. Otherwise daylight time is
	    // judged at the stored instant, so two values in the same zone can yield different codes.
	    if(siteTimeZone == null){
	        if(LocalTimeZone.instance().useDaylightTime()){
	            if(LocalTimeZone.instance().inDaylightTime(new Date(this.getTimeInMillis()))){
	                try{
	                    localTimeDatum =
	                        TimeZoneList.instance().getDstCode(LocalTimeZone.instance().getID().trim());
	                }
	                catch(InvalidListItemException l){
	                    throw new IllegalDateException(l.getMessage());
	                }
	                catch(DataAccessException d){
	                    /* a problem communicating with the database is reported
	                     * up to the app rather than substituting another value
	                     */
	                    throw new IllegalDateException(d.getMessage());
	                }
	            }
	            else{
	                localTimeDatum = LocalTimeZone.instance().getID().trim();
	            }
	        } else{
	            localTimeDatum = LocalTimeZone.instance().getID().trim();
	        }
	    }
	    else {
	        try{
	            localTimeDatum = siteTimeZone.getLocalTimeCode(getTimeInMillis());
	        }
	        catch(NoDataFoundException n){
	            throw new IllegalDateException(n.getMessage());
	        }
	    }
	    return localTimeDatum;
	}  

	public final long getTimeDifference(NWISDate adate)
	{
		if (isNull == false && adate.isNull() == false)
		{
			// The result is positive when this date is later: 1000 ms minus 400 ms gives 600. If
			// either date is null the result is 0, the same as for equal instants.
			return super.getTimeInMillis() - adate.getTimeInMillis();
		}
		return 0;
	}

	// Shifts the date by the minute offset between the two time datums
	private final void convertDate(String fromTDcode, String toTDcode) throws IllegalDateException{
		// Shifting happens only when dateAccuracy is at least 11; lower values keep their instant,
		// so conversions in either direction then do nothing. The shift is toOff minus fromOff
		// minutes. For example, going from an offset of -300 to 0 adds 300 minutes, and swapping
		// the two codes subtracts them again.
		if (dateAccuracy >= Calendar.HOUR_OF_DAY){
			if (! fromTDcode.equals(toTDcode))
			{
				int diffMin=0;
				try {
					int fromOff = TimeDatumList.instance().getIntOffset(fromTDcode);
					int toOff = TimeDatumList.instance().getIntOffset(toTDcode);
					diffMin = toOff - fromOff;
				addMilliseconds(diffMin * 60000);
		
				}
				catch (Exception e) {
					isValid = false;
					validationMessage = e.getMessage();
					throw new IllegalDateException(e.getMessage());
		
				}
		
		
			}
		}
	}

	public String toString() {
	    StringBuffer result = new StringBuffer(256);

	    result.append("components.dateTime.NWISDateTime [");
	    result.append("timeInMillis=" + super.getTimeInMillis() + ",");
	    result.append("dateAccuracy=" + dateAccuracy + ",");
	    result.append("hasDataChanged=" + hasDataChanged + ",");
	    result.append("isNull=" + isNull() + "]");

	    return result.toString();
	}
	
	public SiteTimeZone getSiteTimeZone()
	{
		return siteTimeZone;
	}

	public void setTimeDatumReliabilityCode(String string)
	{
		reliabilityCode = string;		
		hasDataChanged = true;
	}

	public void setSiteTimeZone(SiteTimeZone siteTimeZone) {
		this.siteTimeZone = siteTimeZone;
		hasDataChanged = true;
	}

} // end NWISDateTime
