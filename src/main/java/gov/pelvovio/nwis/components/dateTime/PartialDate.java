package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.components.EqualsUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date with year, month or day accuracy, stored as codes 1, 2 and 5. These are the
 * java.util.Calendar YEAR, MONTH and DAY_OF_MONTH field numbers.
 */
public class PartialDate extends NWISDate{

	
	////////////////////////////////// constructors ////////////////////////////////////////
	
	public PartialDate(){
		super();
		clearDate();
	} // PartialDate

	
	public PartialDate(PartialDate date){
		super(date);
	} // cloning constructor

	
	//////////////////////////////////// methods /////////////////////////////////////////
	
	public PartialDate clone(){
		return new PartialDate(this);
	} // clone
	
	
	/**
	 * Compare the accuracy of the two dates plus the dates.
	 */
	protected boolean blindlyEquals(Object o){

		if ( !(o instanceof PartialDate) ){
			return false; // object o must be a PartialDate
		} // if
		PartialDate date = (PartialDate)o;

		// The same instant with different accuracy is unequal, e.g. a year-accuracy and a
		// day-accuracy date with the same millisecond value.
		return (EqualsUtil.areEqual(dateAccuracy, date.dateAccuracy) &&
				EqualsUtil.areEqual(getTimeInMillis(),date.getTimeInMillis()));
	} // blindlyEquals


	/**
	 * Return the accuracy of this PartialDate object.
	 * @return returns the date accuracy, or 0 if the date is null.
	 */
	public final int getAccuracy(){

		// A null date reports 0, whatever accuracy is stored.
		if (isNull){
			return 0;
		} // if

		return dateAccuracy;
	} // getAccuracy


	/** 
	 * Set the date from a millsecond value.
	 * @param time the number of milliseconds from January 1, 1970 00:00:00.
	 */
	public final void setDate(long time){
		super.setTimeInMillis(time);
		// A raw millisecond value always counts as day accuracy.
		dateAccuracy = Calendar.DAY_OF_MONTH;
	} // setDate(long time)


	/** 
	 * Set the accuracy of the date.
	 * @param accuracyChar indicates the accuracy of the future dates after they
	 * are set.
	 * <p>
	 * 'Y' = year<br>
	 * 'M' = month<br>
	 * 'D' = day<br>
	 * Corresponding units smaller than the unit indicated by the accuracy character
	 * contain garbage.
	 */
	public final void setDateAccuracy(char accuracyChar) throws IllegalDateException{

		if (accuracyChar == 'Y'){
			dateAccuracy = Calendar.YEAR;
		} // if
		else if (accuracyChar == 'M'){
			dateAccuracy = Calendar.MONTH;
		} // else if
		else if (accuracyChar == 'D'){
			dateAccuracy = Calendar.DAY_OF_MONTH;
		} // else if
		else{
			throw(new IllegalDateException ("Invalid date accuracy"));
		} // else
	} // setDateAccuracy(char c)


	/**
	 * Set the date from a dateElements object. Only the year, month and day
	 * are used.
	 * @param dateElements the date parts of the date to set.
	 * @throws IllegalDateException
	 */
	protected void setDate(DateElements dateElements) throws IllegalDateException{

		// Accuracy 0 means nothing was parsed: a null date, which nullIsValid allows or refuses.
		if (dateElements.getDateAccuracy() == 0){
			clearDate();
			hasDataChanged = true;
			return;
		} // if

		// Built in UTC with all fields cleared, so the result is midnight UTC of the given day.
		// The month is converted from 1-based to Calendar's 0-based value, e.g. 3 becomes 2 for
		// March. dateAccuracy is left as it was.
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
		calendar.clear();  // needed to get rid of all time components
		calendar.set(Calendar.YEAR, dateElements.getYear());
		calendar.set(Calendar.MONTH, dateElements.getMonth()-1);
		calendar.set(Calendar.DAY_OF_MONTH, dateElements.getDay());
		this.millis = calendar.getTimeInMillis();
		isNull = false;
		isValid = true;
		validationMessage = "";
	} // setDate(DateElements dateElements)


	/** 
	 * A date is partial if it does not have day accuracy.
	 * @return boolean indicating whether or not the date is partial.
	 */	
	public boolean isPartial(){
		return (dateAccuracy != Calendar.DAY_OF_MONTH);
	} // isPartial


	/**
	 * An instance of a partial date cannot be added to below the existing partial
	 * date accuracy. For example, a month partial date cannot be added to by
	 * an amount less than MONTH.
	 * @param amount the amount of time to add to the date.
	 */
	public final void add(int field, int amount) throws IllegalArgumentException{

		if (isNull){
			throw new IllegalArgumentException("Illegal action, Can't add the specified time amount to a null date field!");
		} // if
		else if (field <=  this.dateAccuracy){
			super.add(field, amount);
		} // else
		else if ( field > Calendar.DAY_OF_MONTH){
			throw(new IllegalArgumentException("Illegal action, Can not add an hour, minute, or second time increment to a date-only field!"));
		} // else if
		else{
			throw(new IllegalArgumentException("Illegal action, Can not add time increment to a date field with less accuracy then the increment to be added!"));
		} // else
	} // add

 	
	/**
	 * Returns the format this class is designed to use.
	 */
	public String getFormatString(){
		return "MM DD YYYY";
	} // getFormatString


} // PartialDate
