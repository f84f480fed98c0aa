package gov.pelvovio.nwis.components.measurement;

import gov.pelvovio.nwis.components.EqualsUtil;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.Validatable;

import java.util.Vector;

public class IntegerValue extends Value implements Validatable {

    // -2147483647 marks a null value.
    private int value;	
    /**
     * Both bounds default to the null marker, which means no bound is applied.
     */
    private int minimumAllowed = NWISConstants.NULL_INT_VALUE;
    private int maximumAllowed = NWISConstants.NULL_INT_VALUE;

    /**
     * Constructor.
     *
     */
    public IntegerValue() {

	super();
		
	clear();

    }


    /**
     * Constructor with min and max values.
     *
     */
    public IntegerValue( int min, int max, boolean nullIsAllowed ) {

	super();

	minimumAllowed = min;
	maximumAllowed = max;
	nullIsValid = nullIsAllowed;

	clear();

    }


    /**
     * Copy constructor.
     *
     */
    public IntegerValue( IntegerValue value ) {
	
	// Value() has already run clear() here, so the null marker is overwritten by the copied value.
	this.value = value.value;
	this.minimumAllowed = value.minimumAllowed;
	this.maximumAllowed = value.maximumAllowed;
	this.nullIsValid = value.nullIsValid;
	this.valid = value.valid;
	this.validationMessage = value.validationMessage;
	
    }
    
    public IntegerValue clone() {

	return new IntegerValue( this );

    }
    

    /**
     * Clears out the data for the measurement.
     */
    public final void clear() {
	
        super.clear();
	value = NWISConstants.NULL_INT_VALUE;

	// A cleared integer counts as valid for input; a mandatory-but-null value is reported only by
	// validate().
	valid = true;
	validationMessage = " ";

    }

    
    /**
     * Tells whether the value is set or null.
     * @return boolean True if null
     */
    public final boolean isNull() {

	if( value <= NWISConstants.NULL_INT_VALUE )
	    return true;
	
	return false;
	
    }
    

    /**
     * Set the value with a string.
     *
     * @param val The value of the measurement
     */
    public final void setValue( String val ) throws NumberFormatException {
	
	// Surrounding whitespace is trimmed, so " 12 " parses as 12, and an all-blank string clears.
	String newVal = val.trim();
	if( !newVal.matches( " *" ) ) {
	    try {
	    
		setValue( new Integer( newVal ).intValue() );
	
	    }
	    catch( NumberFormatException e ) {

		// valid stays false after the throw, so getValidForInput() reports the bad entry.
		valid = false;
		validationMessage = val + " is not a valid integer number";
		
		throw new NumberFormatException( validationMessage );
	
	    }
	}
	else {

	    clear();

	}
	
    }
    
    /**
     * Set the value.
     *
     * @param val The value of the measurement
     */
    public final void setValue( int val ) {

	// Default to being valid unless something says otherwise.
	valid = true;
	validationMessage = " ";

	// The marker itself and anything below it clear the value, so Integer.MIN_VALUE is also
	// treated as null.
	if( val > NWISConstants.NULL_INT_VALUE ) {

	    // Now check validity against allowed min and max.
	    // Assumes the min and max aren't null themselves, but they could both be null
	    // if the check is skipped.  Also assume min <= max.  Neither or which should
	    // ever be a problem, so I didn't check for them.  If I didn't replace the special
	    // null number for min and max I'd have to do a null check for them as well,
	    // So instead use the rough check min > NULL or max > NULL, meaning min or max is 
	    // not NULL and must be supplied.  A more exact way would be min != NULL && max != NULL
	    // but that requires two checks rather than just one.
	    if( minimumAllowed > NWISConstants.NULL_INT_VALUE && val < minimumAllowed ) {

		valid = false;
		validationMessage = "Value: " + val + " is less than the minimum allowed value of " + minimumAllowed;

	    }
	    // If both checks fail, which needs min > max, this message replaces the minimum message.
	    if( maximumAllowed > NWISConstants.NULL_INT_VALUE && val > maximumAllowed ) {

		valid = false;
		validationMessage = "Value: " + val + " is greater than the maximum allowed value of " + maximumAllowed;

	    }

	    // An out-of-range value is still stored; only valid and validationMessage record the
	    // problem.
	    value = val;
	    hasDataChanged = true;

	}
	else {

	    clear();

	}
	
    }

    /**
     * Get the value.
     *
     * @return int The number value
     */
    public final int getValue() {
	
	return value;
	
    }


    /**
     * Sets the value to NULL.
     */
    public final void setNull() {
	
	// Unlike clear(), this marks the data as changed and leaves valid and validationMessage as
	// they were.
	value = NWISConstants.NULL_INT_VALUE;
	hasDataChanged = true;
	
    }


    /**
     * Performs a validation of the integer.
     * 
     * @param className The name of the class calling this method
     * @param messages A vector of validation messages.  New messages will be added if found
     *                 in addition to those already in the list.
     *
     * @return boolean Whether the data are all valid
     */
    public boolean validate( String className, Vector<String> messages  ) {
	
	boolean validData = true;
	
	// Check for mandatory nature
	if( !getNullIsValid() && isNull() ) {
	    
	    messages.addElement( className + ", the integer value is mandatory and must be specified!" );
	    validData = false;
	    
	}
	
	// Check for valid range of values
        if( !getValidForInput() ) {
	    
	    validData = false;
	    messages.addElement( className + ", " + getValidationMessage() );
	    
	}
	
	return validData;
	
    }
    
    
    /**
     * Get the input value.  Returns a blank if there is no value.
     *
     * @return String The input value, unrounded, in string format.
     */
    public final String getInputValue() {

	String theValue;
	if( value > NWISConstants.NULL_INT_VALUE )
	    theValue = String.valueOf( value );
	else
	    theValue = " ";
	
	return theValue;
	
    }
    

    /**
     * Compares two IntegerValue objects for equality.  Use anotherIntegerValue.equals()
     * or they won't be checked properly!
     *
     * @param another The other object to check for equality
     *
     * @return boolean Whether the objects are equal
     */
    @Override
    protected boolean blindlyEquals( Object another ) {

	// Assume the check is made from the IntegerValue class so accept that.
	if( !(another instanceof IntegerValue) )
	    return false;
	
	// Need to check the value data.
	return ( EqualsUtil.areEqual( ((IntegerValue) another).value, this.value ) );

    }

    public int getMinimumAllowed() {
	return minimumAllowed;
    }

    public int getMaximumAllowed() {
	return maximumAllowed;
    }

}
