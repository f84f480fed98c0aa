package gov.pelvovio.nwis.components.dateTime;

/* ParseInstruction
 * Let the set date method follow directions as to how to parse out the elements
 * of a date.
 */
 public class ParseInstruction{

 	/**
 	 * One of "year", "month", "day", "hour", "minute", "second" or "delimiter", as set by
 	 * prepareDateFormat.
 	 */
 	private String parseElementName;
 	private int parseStartIndex;
 	/**
 	 * Inclusive end position. It is ignored for the last instruction, which runs to the end of the
 	 * string.
 	 */
 	private int parseEndIndex;
 	/**
 	 * Meaningful only for month; false means a three-letter abbreviation.
 	 */
 	private boolean monthIsDigit;
 	/**
 	 * Set only on delimiter instructions.
 	 */
 	private char delimiter;

 	public ParseInstruction(){}

 	public void setParseElementName(String parseElementName){
 		this.parseElementName = parseElementName;
 	} // setParseElementName

	public String getParseElementName(){
		return parseElementName;
	} // getParseElementName

	public void setParseStartIndex(int parseStartIndex){
		this.parseStartIndex = parseStartIndex;
	} // setParseStartIndex

	public int getParseStartIndex(){
		return parseStartIndex;
	} // getParseStartIndex

	public void setParseEndIndex(int parseEndIndex){
		this.parseEndIndex = parseEndIndex;
	} // setParseEndIndex

	public int getParseEndIndex(){
		return parseEndIndex;
	} // getParseEndIndex

	public void setMonthIsDigit(boolean monthIsDigit){
		this.monthIsDigit = monthIsDigit;
	} // setMonthIsDigit

	public boolean getMonthIsDigit(){
		return monthIsDigit;
	} // getMonthIsDigit

	public void setDelimiter(char delimiter){
		this.delimiter = delimiter;
	} // setDelimiter

	public char getDelimiter(){
		return delimiter;
	} // getDelimiter

} // ParseInstruction
