package gov.pelvovio.nwis.components.dateTime;

import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import java.util.Calendar;
import java.util.Vector;

/**
 * Singleton holding the accepted input formats for one DATEFORMATLIST entry and the matching
 * output format. setDateFormat changes both on the shared instance, so the choice affects every
 * caller.
 */
public class ParseDateFormat{



	//////////////////////////////// Constants
	public static final String[] STRINGMONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
										    	 "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
											    };
	/**
	 * Parallel to STRINGMONTHS: the same index gives the abbreviation and its two-digit month
	 * number.
	 */
	public static final String[] STRINGMONTHNUMBERS = {"01", "02", "03", "04", "05", "06",
											     	   "07", "08", "09", "10", "11", "12"
											         };
	/**
	 * February is listed as 28; getDaysPerMonth handles leap years before this table is read.
	 */
	public static final int[] DAYPERMONTH = {31, 28, 31, 30, 31, 30,
								     	     31, 31, 30, 31, 30, 31
								     	     };
	/**
	 * Index 0 is used by the undelimited output formats, and index 1 by the spaced ones and by
	 * getDateTimeFormat. An 'm' inside a time is read as minute only because it follows the date;
	 * see prepareDateFormat.
	 */
	public static final String[] TIMEFORMATS = {"hhmmss", "hh:mm:ss", "hh mm ss", "hhmm", "hh:mm", "hh"};
	/**
	 * The position of each entry is the index passed to constructFormats and used in both pointer
	 * tables. Entries cannot be reordered or added without updating FORMATPOINTERS and
	 * PARTIALFORMATPOINTERS, which each hold one more element than this list.
	 */
	private static final String [] DATEFORMATLIST = {"mmddyyyy",
												  	 "mm dd yyyy",
												  	 "mm/dd/yyyy",
												  	 "mm-dd-yyyy",
												  	 "MMM dd yyyy",
												 	 "yyyymmdd",
												  	 "yyyy mm dd",
												  	 "yyyy.mm.dd",
												  	 "yyyy_mm_dd",
												  	 "dd-MMM-yyyy"
												  	};

	// start index in DATEFORMATS for each entry of DATEFORMATLIST, plus the end of the last one
	private static final int [] FORMATPOINTERS =    {0, 		//0
												     3,		//1
												     7,		//2
												     11,	//3
												     15,	//4
												     17,	//5
												     21,	//6
												     25,	//7
												     29,	//8
												     33,	//9
												     35 };	//10

	/**
	 * Grouped per DATEFORMATLIST entry as delimited by FORMATPOINTERS, with one- and two-digit
	 * month and day variants. For example, entry 1 spans 3 to 6: "mm dd yyyy", "m dd yyyy", "mm d
	 * yyyy", "m d yyyy".
	 */
	private static final String[] DATEFORMATS = {"mmddyyyy",   //0
											     "mmyyyy", 	  //1
											     "yyyy", 	  //2
											     "mm dd yyyy",	//3
											     "m dd yyyy",	//4
											     "mm d yyyy",	//5
											     "m d yyyy",	//6
											     "mm/dd/yyyy",  //7
											     "m/dd/yyyy", 	  //8
											     "mm/d/yyyy", //9
											     "m/d/yyyy", 		//10
											     "mm-dd-yyyy",  //11
											     "m-dd-yyyy", 	  //12
											     "mm-d-yyyy", //13
											     "m-d-yyyy", 		//14
											     "MMM dd yyyy",	//15
     										     "MMM d yyyy",	//16
												 "yyyymmdd",    //17
												 "yyyymdd",     //18
												 "yyyymmd",		//19
												 "yyyymd", 	  	//20
												 "yyyy mm dd",	//21
												 "yyyy m dd",	//22
											     "yyyy mm d",	//23
											     "yyyy m d", 	//24
											     "yyyy.mm.dd",	//25
											     "yyyy.m.dd",	//26
												 "yyyy.mm.d", 	//27
												 "yyyy.m.d",	//28
												 "yyyy_mm_dd",	//29
												 "yyyy_m_dd",	//30
												 "yyyy_mm_d",	//31
												 "yyyy_m_d",	//32
												 "dd-MMM-yyyy", //33
												 "d-MMM-yyyy"	//34
												};

	// start index in PARTIALDATEFORMATS for each entry of DATEFORMATLIST, plus the end of the last one
	private static final int [] PARTIALFORMATPOINTERS =    {0, 	//0
												    	   3,	//1
												    	   6,	//2
												    	   8,	//3
												    	   10,	//4
												    	   11,	//5
												    	   13,	//6
												    	   15,	//7
												    	   17,	//8
												    	   19,	//9
												    	   20 };//10

	/**
	 * Year-only and year-month layouts, grouped as delimited by PARTIALFORMATPOINTERS. For
	 * example, entry 0 spans 0 to 2: "yyyy", "mmyyyy", "myyyy".
	 */
	private static final String[] PARTIALDATEFORMATS = {"yyyy",       //0
											        	"mmyyyy", 	  //1
											    	    "myyyy",      //2
											    	    "yyyy",	      //3
											        	"mm yyyy",	  //4
											    	    "m yyyy",	  //5
											        	"mm/yyyy",    //6
											    	    "m/yyyy", 	  //7
											        	"mm-yyyy",    //8
											    	    "m-yyyy",     //9
									  					"MMM yyyy",	  //10
													    "yyyymm",     //11
													    "yyyym",      //12
													    "yyyy mm",	  //13
													    "yyyy m", 	  //14
													    "yyyy.mm",    //15
													    "yyyy.m",     //16
													    "yyyy_mm",    //17
													    "yyyy_m",     //18		
												    	"MMM-yyyy"    //19
												       };

	private static ParseDateFormat parseDateFormat = null;
	/**
	 * This call also sets outputFormat. outputFormat has no initializer, so the value set here
	 * survives; an initializer on it would run afterwards and overwrite it.
	 */
	private String [] formats = constructFormats(1);			//default is "mm dd yyyy"
	private String outputFormat;

	private ParseDateFormat(){}	// made private since class is implemented as a Singleton


	////////////////////////////// singleton pattern implementation
	public static ParseDateFormat instance(){

		// Created on the first call; later calls return the same object.
		if (parseDateFormat == null){
			parseDateFormat = new ParseDateFormat();
		} // if
		return parseDateFormat;
	} // instance


	///////////////////////////////////// methods

	/* setDateFormat
	 * Setup up the input and output date and time formats.
	 */
	public void setDateFormat(String dateFormat) throws InvalidListItemException{

		// The name must equal a DATEFORMATLIST entry exactly, case included. When nothing matches,
		// the exception is thrown and formats and outputFormat keep their previous values.
		for(int i = 0; i < DATEFORMATLIST.length; i++){

			if (DATEFORMATLIST[i].equals(dateFormat)){
				formats = constructFormats(i);
				return;
			} // if
		} // for
		throw new InvalidListItemException(dateFormat + " is not a valid date format");
	} // setDateFormat

   /* getDateFormat
    * Return the date format that will be used to set the date.
    * @return Returns the format of the input data.
    */
    public String getDateFormat(){
    	// The leading date-only format of the current group, e.g. "mm dd yyyy" for the default
    	// entry 1.
    	return formats[0];
	} // getDateFormat

   /* getDateTimeFormat
    * Return the date/time format that will be used to set the date.
    * @return Returns the format of the input data.
    */
    public String getDateTimeFormat(){
    	return formats[0] + " " + TIMEFORMATS[1];
	} // getDateTimeFormat

   /* getOutputDateFormat
    * @return the optimal format to use to output the date.
    * It is a good idea to always use this format because it will
    * ensure round trip date consistency.
    */
    public String getOutputDateFormat(){

    	// Set by constructFormats. Entries 0 and 5 append "hhmmss" with no separator, the others "
    	// hh:mm:ss", e.g. "mm dd yyyy hh:mm:ss".
    	return this.outputFormat;
	} // getOutputDateFormat


   /* setDate
	* Set the date (or date and time) from a string.
	* The string is first parsed to determine it's format (yyyy, mmddyyyy, etc.) and
	* then the parse technique for the determined format is used to find and set
	* the date elements.
	* @return returns the parsed date elements, empty if the string is blank.
	*/
	public final DateElements setDate(String dateString) throws IllegalDateException {
		Vector parsedElements = new Vector();
		DateElements dateVector;

		// Only a string of spaces, including the empty string, gives the empty result. A null
		// string throws NullPointerException, and tabs or other whitespace go on to format
		// detection.
		if (dateString.matches(" *")){
			dateVector = new DateElements(); // return "null" date
		} // if
		else {

			try  {
				// The same trimmed string is used for detection and for parsing, so the positions
				// of the matched format line up with the input.
				dateVector = parseDate(prepareDateFormat(determineFormat(dateString.trim())), dateString.trim());
			} // try
			catch(IllegalDateException e){
				throw new IllegalDateException(e.getMessage());
			} // catch
		} // else

		return dateVector;
	} // setDate


   /* setDate
	* Set the date (or date and time) from a string and a format.
	* @return returns the parsed date elements, empty if the string is blank.
	*/
	public final DateElements setDate(String format, String dateString) throws IllegalDateException{

		Vector parsedElements = new Vector();
		DateElements dateVector;

		if (dateString.matches(" *")){
			dateVector = new DateElements(); // return "null" date
		} // if
		else {

			try{
				// The format is not matched against the string; positions come from the format
				// alone, so a string shorter than the format throws
				// StringIndexOutOfBoundsException from substring.
				dateVector = parseDate(prepareDateFormat(format), dateString.trim());
			} // try
			catch(IllegalDateException e){
				throw new IllegalDateException(e.getMessage());
			} // catch
		} // else
		return dateVector;
	} // setDate

	public void displayFormats(String [] formats){

		for(int i = 0; i < formats.length; i++)
			System.out.println("Format = " + formats[i]);
	} // displayFormats


	/* determineFormat
	 * Determine the format of a date string by comparing it with each of the
	 * current formats in order. A format matches if it has the same length,
	 * digits stand where the format has d, m, y, h or s, letters where it has M,
	 * and every other character is the same.
	 * @return Returns the first format matching the input date.
	 */
	private String determineFormat(String sDate) throws IllegalDateException{

		// Lengths must be equal, so one- and two-digit variants are separate formats: "3/5/2020"
		// matches "m/d/yyyy" but not "mm/dd/yyyy". An 'M' position accepts any letter;
		// convertMonthAbbrev rejects unknown names later.
		boolean found = true;
		String format = null;
		char s;
		char c;
		int sDateMax = sDate.length();

		for(int f = 0; f < formats.length; f++){
			found = true;
			format = formats[f];

			if ( sDateMax == format.length()){	//quick test to prune most alternative formats
				for (int j = 0; j < format.length(); j++){
					c = format.charAt(j);   //format character
					s = sDate.charAt(j);  //date character
					if ( c == 'd' || c == 'm' || c == 'y' || c == 'h' || c == 's' ){
						if ( !Character.isDigit(s)){
							format = "Not found";
							found = false;
							break;
						}
					} // if
					else if (c == 'M'){
						if ( !Character.isLetter(s)){
							format = "Not found";
							found = false;
							break;
						}
					} // else if
					else if ((c != s)){
						format = "Not found";
						found = false;
						break;
					} // else if
				} // for

			} // if
			else {
				found = false;
				format = null;
			} // else
			if (found){
				return format;
			} // if
		} // for
		// Reached when no format matches, including input with extra characters before or after
		// the date.
		throw new IllegalDateException ("A valid format was not found for " + sDate);

	} // determineFormat


	/* prepareDateFormat
	 * Translate the date format symbols into data element types.
	 * Break apart the date format into pieces where each piece
	 * is made up of like characters such as ddddd , mmmmm or
	 * any delimiter symbol.
	 * @return Returns a vector of parse instructions.
	 */
	protected Vector<ParseInstruction> prepareDateFormat(String dateFormat){

		// Each run of identical format characters becomes one instruction. A delimiter run gets no
		// start index and is skipped by parseDate. Example: "mm/dd/yyyy" gives month 0-1,
		// delimiter, day 3-4, delimiter, year 6 to the end.
		Vector<ParseInstruction> elements = new Vector<ParseInstruction>();
		char current = ' ';
		char symbol = ' ';
		int index;
		boolean first = true;
		ParseInstruction instruction = new ParseInstruction();

		for (int i = 0; i < dateFormat.length(); i++){
			symbol = dateFormat.charAt(i);

			if (symbol != current){	// A new type of format element has been encountered.

				// The previous run ends just before the first character of the new one.
				if (!first){	//Pair off the parse start and parse end positions.
					index = i - 1;
					instruction.setParseEndIndex(index);
					elements.addElement(instruction);
					instruction = new ParseInstruction();
				} // if

				first = false;

				if (symbol == 'y'){
					instruction.setParseElementName("year");
					instruction.setParseStartIndex(i);
				} // if
				else if (symbol == 'm'){

					// In every format built here, a month run falls within the first three runs
					// (e.g. "yyyy mm dd": year, delimiter, month). A minute run comes after the
					// date and an hour, so more than two earlier instructions means minute.
					if(elements.size() > 2){ //hour check
						instruction.setParseElementName("minute");
						instruction.setParseStartIndex(i);
					} // if
					else{
						instruction.setMonthIsDigit(true);
						instruction.setParseElementName("month");
						instruction.setParseStartIndex(i);
					} // else
				} // else if
				else if (symbol == 'M'){
					instruction.setMonthIsDigit(false);
					instruction.setParseElementName("month");
					instruction.setParseStartIndex(i);
				} // else if
				else if (symbol == 'd'){
					instruction.setParseElementName("day");
					instruction.setParseStartIndex(i);
				} // else if
				else if (symbol == 'h'){
					instruction.setParseElementName("hour");
					instruction.setParseStartIndex(i);
				} // else if
				else if (symbol == 's'){
					instruction.setParseElementName("second");
					instruction.setParseStartIndex(i);
				} // else if
				else{	//must be a delimiter
					instruction.setParseElementName("delimiter");
					instruction.setDelimiter(symbol);
				} // else

				current = symbol;	// update the current symbol
			} // if
		} // for
		instruction.setParseEndIndex(0); // no -1, because want input date string length to determine (otherwise get chopped off!)
		elements.addElement(instruction);

		return elements;
	} // prepareDateFormat


	/* parseDate
	 * Parse out the elements of a date into ints.
	 * @param elements - a vector of parse instructions
	 * @param dateString - the date string to parse into integer date
	 * elements.
	 * @return returns the parsed date elements.
	 */
	private DateElements parseDate(Vector elements, String dateString) throws IllegalDateException{

		DateElements dateVector = new DateElements();
		// Accuracy codes are java.util.Calendar field numbers: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11
		// HOUR_OF_DAY, 12 MINUTE, 13 SECOND. Every format has a year, so 1 is the floor.
		dateVector.setDateAccuracy(Calendar.YEAR);

		int elementInt = 0;
		int start = 0;
		int end = 0;
		boolean isDigit = true;
		String element = null;
		ParseInstruction instruction = new ParseInstruction();

		for(int i = 0; i < elements.size(); i++){
			instruction = (ParseInstruction)elements.elementAt(i);
			element = instruction.getParseElementName();

			if (!element.equals("delimiter")){
				start = instruction.getParseStartIndex();
				end = instruction.getParseEndIndex();
				isDigit = instruction.getMonthIsDigit();
				String elementString;

				if ((i == elements.size() - 1)){  //Last element is a special case.
					elementString = dateString.substring(start);  //Use the length of string if > number of format elements.
				} // if
				else{
					elementString = dateString.substring(start, end + 1);
				} // else

				if (element.equals("year")){

					try{
						elementInt = new Integer(elementString);

						// The two-digit expansion applies to any value below 100, whatever its
						// width: "0045" gives 2045, "0075" gives 1975, and 60 stays 60.
						if (elementInt < 60)
							elementInt = 2000 + elementInt;
						else if ((elementInt > 60) && (elementInt < 100))
							elementInt = 1900 + elementInt;

						dateVector.setYear(elementInt);
					} // try
					catch (NumberFormatException nfe){
						dateVector.clear();
						throw new IllegalDateException("The year " + elementString +  " is not valid");
					} // catch

				} // if
				else if  ((element.equals("month"))){

					try{
						// An unknown abbreviation raises IllegalDateException from
						// convertMonthAbbrev, which is not caught here and leaves parseDate
						// unchanged.
						if (!isDigit)
							elementInt = new Integer(convertMonthAbbrev(elementString)).intValue();
						else
							elementInt = new Integer(elementString).intValue();

						// Only raised, never lowered, because in "dd-MMM-yyyy" the day is parsed
						// before the month and has already set 5.
						if (dateVector.getDateAccuracy() < Calendar.MONTH)
							dateVector.setDateAccuracy(Calendar.MONTH);

						dateVector.setMonth(elementInt);
					} // try
					catch (NumberFormatException nfe){
						dateVector.clear();
						throw new IllegalDateException("The month " + elementString +  " is not valid");
					} // catch
				} // if
				else if (element.equals("day")){

					try{
						elementInt = new Integer(elementString).intValue();
						dateVector.setDay(elementInt);
						if (dateVector.getDateAccuracy() < Calendar.DAY_OF_MONTH)
							dateVector.setDateAccuracy(Calendar.DAY_OF_MONTH);
					} // try
					catch (NumberFormatException nfe){
						dateVector.clear();
						throw new IllegalDateException("The day " + elementString +  " is not valid");
					} // catch
				} // else if
				else if (element.equals("hour")){

					try{
						elementInt = new Integer(elementString).intValue();
						dateVector.setHour(elementInt);
					} // try
					catch (NumberFormatException nfe){
						dateVector.clear();
						throw new IllegalDateException("The hour " + elementString +  " is not valid");
					} // catch
					// Time fields always follow the full date, in hour, minute, second order, so
					// each one can set its level outright.
					dateVector.setDateAccuracy(Calendar.HOUR_OF_DAY);
				} // else if
				else if (element.equals("minute")){

					try{
						elementInt = new Integer(elementString).intValue();
						dateVector.setMinute(elementInt);
					} // try
					catch (NumberFormatException nfe){
						dateVector.clear();
						throw new IllegalDateException("The Minute " + elementString +  " is not valid");
					} // catch
					dateVector.setDateAccuracy(Calendar.MINUTE);
				} // else if
				else if (element.equals("second")){

					try{
						elementInt = new Integer(elementString).intValue();
						dateVector.setSecond(elementInt);
					} // try
					catch (NumberFormatException nfe){
						dateVector.clear();
						throw new IllegalDateException("The Second " + elementString +  " is not valid");
					} // catch

					dateVector.setDateAccuracy(Calendar.SECOND);
				} // else if
			} // if
		} // for

		// Validation waits until every field is parsed because the day check needs both year and
		// month. Each check runs only when the accuracy shows that field was present.
		try{
			validateYear(dateVector.getYear());
		} // try
		catch(IllegalDateException e){
			dateVector.clear();
			throw e;
		} // catch

		if (dateVector.getDateAccuracy() >= Calendar.MONTH){
			try{
				validateMonth(dateVector.getMonth());
			} // try
			catch(IllegalDateException e){
				dateVector.clear();
				throw e;
			} // catch
		} // if

		if (dateVector.getDateAccuracy() >= Calendar.DAY_OF_MONTH){
			try{
				validateDay(dateVector.getYear(),dateVector.getMonth(), dateVector.getDay());
			} // try
			catch(IllegalDateException e){
				dateVector.clear();
				throw e;
			} // catch
		} // if

		if (dateVector.getDateAccuracy() >= Calendar.HOUR_OF_DAY){
			try{
				validateTime(dateVector.getHour(), dateVector.getMinute(), dateVector.getSecond());
			} // try
			catch(IllegalDateException e){
				dateVector.clear();
				throw e;
			} // catch
		} // if
		return dateVector;
	} // parseDate


	/* validateDate
	 * Validate the integer date
	 */
	private final void validateDate(int year, int month, int day) throws IllegalDateException {
		validateYear(year);
		validateMonth(month);
		validateDay(year, month, day);
	} // validateDate


	/* validateYear
	 * Verify that the year field is valid
	 */
	private final void validateYear(int year) throws IllegalDateException {

		// Accepted range is 1 to 3000 inclusive.
		if (year < 1)
			throw new IllegalDateException("The year " + year + " is less " + "then 1");
		if (year > 3000)
			throw new IllegalDateException("The year " + year + " is greater " + "then 3000");
	} // validateyear


	/* validateMonth
	 * Verify that the month field is a valid month
	 */
	private final void validateMonth(int month) throws IllegalDateException {

		if (month < 1)
			throw new IllegalDateException("The month  " + month + " is invalid because it is less then 1");
		if (month > 12)
			throw new IllegalDateException("The month " + month + ", is invalid because it is greater then 12");
	} // validateMonth


	/* validateDay
	 * Verify that the day field is a valid day of the current month.
	 */
	private final void validateDay(int year, int month, int day) throws IllegalDateException {

		if (day < 1)
			throw new IllegalDateException("The day " + day + " is less " + " is less then 1");
		// getDaysPerMonth validates year and month again, so this also holds when called on its
		// own.
		if (day > getDaysPerMonth(year, month))
			throw new IllegalDateException("The day " + day +
										   ", is invalid because it is greater then the number of " +
			 							   "days in this month!");
	} // validateDay


	/* validateTime
	 * Verify that the time fields are valid
	 */
	private final void validateTime(int hour, int minute, int second)
		throws IllegalDateException
	{
		validateHour(hour);
		validateMinute(minute);
		validateSecond(second);
	} // validateTime


	/* validateHour
	 * Verify that the Time field is valid
	 */
	private final void validateHour(int hour) throws IllegalDateException{

		if (hour < 0)
			throw new IllegalDateException("The Hour  " + hour + ", is invalid because it is less then 0!");

		if (hour > 23)
			throw new IllegalDateException("The Hour  " + hour + ", is invalid because it is greater then 24!");
	} // validateHour


	/* validateMinute
	 * Verify that the Minute field is valid
	 */
	private final void validateMinute(int minute) throws IllegalDateException{

		if (minute < 0)
			throw new IllegalDateException("The Minute " + minute + ", is invalid because it is less then 0!");

		if (minute > 59)
			throw new IllegalDateException("The Minute  " + minute + ", is invalid because it is greater then 59!");
	} // validateMinute


	/* validateSecond
	 * Verify that the Second field is valid
	 */
	private final void validateSecond(int Second)throws IllegalDateException {

		if (Second < 0)
			throw new IllegalDateException("The Second " + Second + ", is invalid because it is less then 0!");

		if (Second > 59)
			throw new IllegalDateException("The Second  " + Second + ", is invalid because it is greater then 59!");
	} // validateSecond




	/* getDaysPerMonth
	 * Return the number of days (28,29,30,31) for a given month.
	 * Doesn't matter what year it is unless the month is
	 * February. Accounts for leap year too.
	 */
	private final int getDaysPerMonth(int year, int month) throws IllegalDateException{

		int days;

		// Validated here so DAYPERMONTH is never indexed out of range. Examples: (2000, 2) gives
		// 29, (1900, 2) gives 28, (2023, 4) gives 30.
		validateYear(year);
		validateMonth(month);

		if (month == 2){

			if(isLeapYear(year))
				days = 29;
			else
				days = 28;
		} // if
		else
			days = DAYPERMONTH[month - 1];

		return days;
	} // getDaysPerMonth


	/* isLeapYear
	 * Return true if the year is a leap year.
	 * Leap years = evenly divisible by 4 EXCEPT those evenly divisible by 100
	 * but not by 400.
	 */
	public final boolean isLeapYear(int year){
		boolean isLeapYear;

		// e.g. 2024 and 2000 are leap years; 1900 and 2023 are not.
		if ((year % 4) != 0)
			isLeapYear = false;
		else
			isLeapYear = (year % 100 == 0) & (year % 400 != 0) ? false: true;
		return isLeapYear;
	} // isLeapYear


	/* convertMonthAbbrev
	 * Make sure the month abbreviation String that is provided
	 * is a legitimate month abbreviation and return the number
	 * of the corresponding month.
	 */
	public final String convertMonthAbbrev(String month) throws IllegalDateException {
		int numMonths = 12;

		for(int i = 0; i < numMonths; i++){
            // Case-insensitive: "mar" and "MAR" both give "03". The caller parses the string back
            // to an int.
            if(month.equalsIgnoreCase(STRINGMONTHS[i])){
                return STRINGMONTHNUMBERS[i];
            } // if
		} // for
        throw new IllegalDateException("The month " + month + " is not a valid month abbreviation!");
	} // convertMonthAbbrev


	/* toString
	 * Pad an int with a leading zero if only 1 digit wide.
	 */
	private String toString(int i){
		// 7 gives "07" and 12 stays "12". A negative single digit such as -5 is already two
		// characters and is not padded.
		String s = String.valueOf(i);

		if (s.length() == 1)
			s = "0" + s;

		return s;
	} // toString


	/* constructFormats
	 * Build the list of accepted formats for the date format at the given
	 * index: first the full date formats, then each of them combined with
	 * every time format (appended directly, after a space or after '@'),
	 * and last the partial date formats. The order is significant because
	 * determineFormat returns the first format in the list that matches.
	 * Also sets the output format for the given index.
	 * Return the constructed formats array only.
	 */
	public String [] constructFormats(int index){

		//calculate length of format array
		int datePtr = FORMATPOINTERS[index];
		// index must be 0 to 9; the pointer tables are read at index + 1, so 10 throws
		// ArrayIndexOutOfBoundsException. Calling this also changes outputFormat on the instance,
		// not only the returned list.
		int datePtrPlus1 = FORMATPOINTERS[index + 1];
		int dateDelta = datePtrPlus1 - datePtr;  //number of formats with no time increment

		int partialDatePtr = PARTIALFORMATPOINTERS[index];
		int partialDatePtrPlus1 = PARTIALFORMATPOINTERS[index + 1];
		int partialDateDelta = partialDatePtrPlus1 - partialDatePtr;

		// One entry per date-only format, three per date and time pair, then the partial formats.
		// Default entry 1: 4 + 4 * 6 * 3 + 3 = 79.
		int length = dateDelta + (dateDelta * (TIMEFORMATS.length * 3)) + partialDateDelta;

		String list[] = new String[length];
		int count = 0;

		// Entries 0 and 5 are the undelimited layouts, so the time is appended without a
		// separator.
		if (index == 0 || index == 5)
			this.outputFormat = DATEFORMATLIST[index] + TIMEFORMATS[0];
		else
			this.outputFormat = DATEFORMATLIST[index] + " " + TIMEFORMATS[1];


		// date-only formats first
		for(int s = FORMATPOINTERS[index]; s < FORMATPOINTERS[index + 1]; s++){
			list[count] = DATEFORMATS[s];
			count++;
		} // for

		// Construct date and time formats with no delimiter, a space, or '@' between the date and the time.
		for(int i = FORMATPOINTERS[index]; i < FORMATPOINTERS[index + 1]; i++){

			for(int j = 0; j < TIMEFORMATS.length; j++){
				list[count] = DATEFORMATS[i] + TIMEFORMATS[j];
				count++;
				list[count] = DATEFORMATS[i] + " " + TIMEFORMATS[j];
				count++;
				list[count] = DATEFORMATS[i] + "@" + TIMEFORMATS[j];
				count++;
			} // for
		} // for

		// Construct partial date instances at end of list
		for(int p = PARTIALFORMATPOINTERS[index]; p < PARTIALFORMATPOINTERS[index + 1]; p++){
			list[count] = PARTIALDATEFORMATS[p];
			count++;
		} // for
		return list;
	} // constructFormats

} // ParseDateFormat
