package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.EqualsUtil;

import java.util.Calendar;

/**
 * Adds hour, minute and second accuracy as codes 11, 12 and 13, the Calendar HOUR_OF_DAY, MINUTE
 * and SECOND field numbers.
 */
public class PartialDateTime extends NWISDateTime{

   	////////////////////////////////// constructors ///////////////////////////////////////////

	public PartialDateTime(){
		super();
	} // PartialDateTime


	public PartialDateTime(PartialDateTime date){
		super(date);	// cloning constructor
	} // PartialDateTime

	////////////////////////////////// methods /////////////////////////////////////////////////


	public PartialDateTime clone(){
		return new PartialDateTime(this);
	} // clone

	/**
	 * Compare the accuracy of the two dates plus the dates.
	 */
	protected boolean blindlyEquals(Object o){

		if ( !(o instanceof PartialDateTime) ){
			return false; // object o must be a PartialDateTime
		} // if
		PartialDateTime date = (PartialDateTime)o;

		return (EqualsUtil.areEqual(dateAccuracy, date.dateAccuracy) &&
				super.blindlyEquals(o));
	} // blindlyEquals


	/**
	 * Set the date and original datum code and reliability code from a char
	 * identifying data precision.
	 * @param time the number of milliseconds from January 1, 1970 00:00:00.
	 * @param dateChar indicates the date precision.
	 * @param originalTimeDatumCode
	 * @param reliabilityCode
	 * @throws IllegalDateException
	 */
	public void setDate(long time, char dateChar, String originalTimeDatumCode, String reliabilityCode) throws IllegalDateException{
		setDate(time);
		this.originalTimeDatumCode = originalTimeDatumCode;
		this.reliabilityCode = reliabilityCode;
		// Accuracy is set last, so it is the value kept after setDate(time). An invalid char
		// throws after the time and both codes are already stored.
		setDateAccuracy(dateChar);
	} // setDate(long time, char dateChar, String originalTimeDatumCode, String reliabilityCode)

	
	/** 
	 * Set the accuracy of the date.
	 * @param accuracyChar indicates the accuracy of the future dates after they
	 * are set. Posible values are '[Y]ear, [M]onth, [D]ay, [h]hour, [m]inute, [s]second'
	 * Corresponding units smaller than the unit indicated by the accuracy character
	 * contain garbage.
	 */
	public final void setDateAccuracy(char accuracyChar) throws IllegalDateException{

		// Case matters: 'M' is month and 'm' is minute.
		if (accuracyChar == 'Y'){
			dateAccuracy = Calendar.YEAR;
		} // if
		else if (accuracyChar == 'M'){
			dateAccuracy = Calendar.MONTH;
		} // else if
		else if (accuracyChar == 'D'){
			dateAccuracy = Calendar.DAY_OF_MONTH;
		} // else if
		else if (accuracyChar == 'h'){
			dateAccuracy = Calendar.HOUR_OF_DAY;
		} // else if
		else if (accuracyChar == 'm'){
			dateAccuracy = Calendar.MINUTE;
		} // else if
		else if (accuracyChar == 's'){
			dateAccuracy = Calendar.SECOND;
		} // else if
		else{
			throw(new IllegalDateException ("Invalid date accuracy"));
		} // else
	} // setDateAccuracy(char c)


	/**
	 * A date is partial if it does not have second accuracy.
	 * @return boolean indicating whether or not the date is partial.
	 */	
	public boolean isPartial(){
		// Only second accuracy counts as complete.
		return (dateAccuracy != Calendar.SECOND);
	} // isPartial


	/**
	 * Format the date with full second accuracy, whatever the accuracy
	 * of this date is.
	 */
	public String getLocalFormattedDateNoTruncation(String format) throws IllegalDateException{

		String date;
		int tempAccuracy = this.dateAccuracy;
		// Raised temporarily so the formatted text includes every field down to the second;
		// restored before returning.
		this.dateAccuracy = Calendar.SECOND;
		try{
			date = getFormattedDate(format);
		} // try
		finally{
			this.dateAccuracy = tempAccuracy;
		} // finally
		
		return date;
	} // getLocalFormattedDateNoTruncation(String format)


	/**
	 * Returns the format this class is designed to use.
	 */
	public String getFormatString(){
		return "MM DD YYYY hh:mm:ss";
	} // getFormatString


} // PartialDateTime
