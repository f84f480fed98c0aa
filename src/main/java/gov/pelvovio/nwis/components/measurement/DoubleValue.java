package gov.pelvovio.nwis.components.measurement;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.EqualsUtil;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import java.util.Vector;

//The DoubleValue class defines a floating point value with associated parameters.

public class DoubleValue extends Value {

	
    protected Parameter parameter;	            // parameter definition
    
    // -1.7976931348623157E308 (the most negative double) marks a null value.
    protected double value = NWISConstants.NULL_DOUBLE_VALUE;	    
    /**
     * A digit character, or ' ' when none has been derived yet.
     */
    protected char roundingSpecification;		// set by rounding specification search
    protected char inputSpecification;	    	    // set by user input data

    /**
     * Both bounds default to the null marker, which means no bound is applied.
     */
    double minimumAllowed = NWISConstants.NULL_DOUBLE_VALUE;
    double maximumAllowed = NWISConstants.NULL_DOUBLE_VALUE;

	
    /**
     * Constructor.
     *
     * @param param The parameter definition
     */
    public DoubleValue( Parameter param ) {
	
	parameter = param;
		
	// Value() already called clear() before this class's field initializers ran, so it runs again
	// here to reset the fields after construction.
	clear();

    }


    /**
     * Constructor with validation of min and max values and whether null should be valid.
     *
     * @param param The parameter definition
     * @param minimum The minimum allowed value
     * @param maximum The maximum allowed value
     * @param nullIsAllowed Whether a null value is valid
     */
    public DoubleValue( Parameter param, double minimum, double maximum, boolean nullIsAllowed ) {

	parameter = param;
	minimumAllowed = minimum;
	maximumAllowed = maximum;
	nullIsValid = nullIsAllowed;

	// clear() must come after nullIsValid is set, because it copies nullIsValid into valid.
	clear();

    }


    /**
     * Copy constructor
     *
     * @param value The DoubleValue object to be copied
     */
    public DoubleValue( DoubleValue value ) {
	
	// Resets derived state first; every field that matters is then overwritten from the source.
	clear();

	// The copy gets its own Parameter object rather than sharing the source's.
	this.parameter = new Parameter( value.parameter );
	this.value = value.value;
	inputSpecification = value.inputSpecification;
	roundingSpecification = value.roundingSpecification;
	nullIsValid = value.nullIsValid;
	minimumAllowed = value.minimumAllowed;
	maximumAllowed = value.maximumAllowed;
	valid = value.valid;
	validationMessage = value.validationMessage;

    }

        
    public DoubleValue clone() {

	return new DoubleValue( this );

    }
    
    
    /**
     * Clears out the data for the measurement.
     */
    public void clear() {

        super.clear();
	
	value = NWISConstants.NULL_DOUBLE_VALUE;
	roundingSpecification = ' ';
	inputSpecification = ' ';
	valid = nullIsValid;
	validationMessage = "Must be set to a number";
	
    }
    
    
    /**
     * Sets the value from a string.
     * Assumes there's no units field.
     *
     * @param val
     */
    public final void setValue( String val ) throws NumberFormatException {

	// Allow blank field to be interpreted as null rather than throwing a format exception.
	if( !val.matches( " *" ) ) {
	    try {

		// NaN parses here but is then treated as null by setValue(double), since NaN never
		// compares greater than the marker.
		double newValue = Double.parseDouble( val );
		// The input precision is taken from the typed text before setValue(double) runs, so line
		// 245 keeps it instead of substituting the rounding specification.
		inputSpecification = parameter.rounding.getInputPrecision( val );
	
		setValue( newValue );

	    }
	    catch( NumberFormatException e ) {

		// valid stays false after the throw, so getValidForInput() reports the bad entry.
		valid = false;
		validationMessage = val + " is not a valid floating-point number";
		
		throw new NumberFormatException( validationMessage );

	    }
	}
	else {

	    clear();

	}
	
    }

    
    /**
     * Sets the value and rounding specification and flags it as changed.
     *
     * @param val The new value
     */
    public final void setValue( double val ) {

	// Default to being valid unless something says otherwise.
	valid = true;
	validationMessage = " ";

	// Anything at or below the marker, and NaN, clears the value instead of storing it.
	if( val > NWISConstants.NULL_DOUBLE_VALUE ) {

	    // Now check validity against allowed min and max.
	    // Assumes the min and max aren't null themselves, but they could both be null
	    // if the check is skipped.  Also assume min <= max.  Neither or which should
	    // ever be a problem, so I didn't check for them.  If I didn't replace the special
	    // null number for min and max I'd have to do a null check for them as well,
	    // So instead use the rough check min > NULL or max > NULL, meaning min or max is 
	    // not NULL and must be supplied.  A more exact way would be min != NULL && max != NULL
	    // but that requires two checks rather than just one.
	    if( minimumAllowed > NWISConstants.NULL_DOUBLE_CHECK && val < minimumAllowed ) {

		valid = false;
		validationMessage = "Value: " + val + " is less than the minimum allowed value of " + minimumAllowed;

	    }
	    // If both checks fail, which needs min > max, this message replaces the minimum message.
	    if( maximumAllowed > NWISConstants.NULL_DOUBLE_CHECK && val > maximumAllowed ) {

		valid = false;
		validationMessage = "Value: " + val + " is greater than the maximum allowed value of " + maximumAllowed;

	    }

	    // An out-of-range value is still stored; only valid and validationMessage record the
	    // problem.
	    value = val;
	    // The rounding specification is re-derived on every numeric set.
	    roundingSpecification = parameter.rounding.getRndSpec( value );
	    // Only fills a missing input specification; clear() resets it to ' ', so a plain numeric
	    // set copies the rounding spec.
	    if( inputSpecification == ' ' )
	        inputSpecification = roundingSpecification;
	    hasDataChanged = true;

	}
	else {

	    clear();

	}

    }

    
    /**
     * Gets the raw value.
     *
     * @return The value
     */
    public final double getValue() {
		
	return value;

    }
    
    
    /**
     * Rounds the internal value based on the rounding specification given.
     */
    public final void roundValue() {
	
	if( !isNull() ) {

	    // The input specification follows the rounding spec so getInputValue() shows the rounded
	    // digits.
	    value = parameter.rounding.roundToDouble(value);	
	    inputSpecification = roundingSpecification;

	}
	
    }
    
    
    
    /**
     * Tells whether the value is set or null.
     * @return boolean True if null
     */
    public final boolean isNull() {

	// Any value at or below the marker counts as null.
	if( value > NWISConstants.NULL_DOUBLE_VALUE )
	    return false;
	else
	    return true;

    }
    
    
    /**
     * Gets the rounded value string.
     * <p/>
     * <b>Note:</b> Rounds the passed in value per the rounding specification
     * that was set.
     *
     * @return The rounded value string
     */
    public final String getRoundedValue() {
	
	String theVal;
	if( value > NWISConstants.NULL_DOUBLE_VALUE ) {

	    // ' ' means no specification was derived, so the parameter's default rounding is used.
	    if( roundingSpecification == ' ' )  {

		theVal = parameter.rounding.roundToString( value );	

	    }
	    else {

		theVal = parameter.rounding.roundToString( value, roundingSpecification );	

	    }

	}
	else {

	    // A null value yields a single space, not an empty string.
	    theVal = " ";

	}
	
	return theVal;
	
    }
    

    /**
     * Gets the input value string.
     * <p/>
     * <b>Note:</b> Rounds the passed in value per the input specification
     * that was set.
     *
     * @return The rounded value string
     */
    public final String getInputValue() {

	String theVal;
	if( value > NWISConstants.NULL_DOUBLE_VALUE ) {

	    // The '\0' as the inputSpecification means there is no input
	    // specification, so return a blank.
	    if( inputSpecification == '\0' )
		theVal = " ";
	    else
		theVal = parameter.rounding.roundToString( value, inputSpecification );	

	}
	else {

	    theVal = " ";

	}

	return theVal;
	
    }
    

    /**
     * Converts the internal value to the requested units.
     *
     * @param newUnits The new units to covert the floating point value to.
     *
     * @return double The double for the converted units
     *
     */
    public final double convertUnits( String newUnits ) throws InvalidListItemException {
	
	double newValue;
	// Matching unit names return the stored value untouched, including the null marker.
	if( newUnits.equals( getUnitName() ) )
	    newValue = value;
	else
	    newValue = parameter.units.convertUnit( value, getUnitName(), newUnits );

	return newValue;
	
    }

    
    /**
    * Get the roundingSpecification variable.
    * @return      roundingSpecification
    */
    public final char getRoundingSpecification() {

	return roundingSpecification;

    }

    /**
    * Get the roundingSpecification variable as an int.
    * @return      roundingSpecification
    */
    public final int getRoundingSpecificationAsInt() {

	// Non-digit characters below '0' give 0. For example, '3' gives 3, and ' ' gives max(32 - 48,
	// 0) = 0.
	return Math.max( roundingSpecification - '0', 0 );

    }
    
    /**
    * Set the roundingSpecification variable.
    * @param roundingSpecification the value to set
    */
    public void setRoundingSpecification( char roundingSpecification ) {
	
	this.roundingSpecification = roundingSpecification;
	hasDataChanged = true;
	
    }

    /**
    * Set the roundingSpecification variable from an int.
    * @param roundingSpecification the value to set
    */
    public void setRoundingSpecification( int roundingSpecification ) {
	
	// For example, 3 becomes '3'. Values above 9 give non-digit characters, such as 10 becoming
	// ':'.
	this.roundingSpecification = (char) (roundingSpecification+'0');
	hasDataChanged = true;
	
    }

    /**
    * Get the inputSpecification variable.
    * @return      inputSpecification
    */
    public final char getInputSpecification() {

	return inputSpecification;

    }
    
    /**
    * Get the inputSpecification variable as an int.
    * @return      inputSpecification
    */
    public final int getInputSpecificationAsInt() {
	
	return Math.max( inputSpecification - '0', 0 );

    }

    public final String getUnitName() {
	
	return parameter.getUnitName();
	
    }

    
    /**
     * Sets the values for a measurement.
     * @param value             the double value
     * @param roundingSpec      the rounding specification
     * @param inputSpec         the input specification
     */
    public final void setMeasurement( double value, char roundingSpec, char inputSpec ) {
	
	// setValue derives both specifications and clears on a null value; the explicit arguments then
	// overwrite them, even after a clear.
	setValue( value );
	roundingSpecification = roundingSpec;
	inputSpecification = inputSpec;
	hasDataChanged = true;

    }


    /**
     * Performs a validation of the double.
     * 
     * @param className The name of the class calling this method
     * @param messages A vector of validation messages.  New messages will be added if found
     *                 in addition to those already in the list.
     *
     * @return boolean Whether the data are all valid
     */
    public boolean validate( String className, Vector<String> messages  ) {
	
	// Messages are appended to the caller's list and never removed, and both checks can add one.
	boolean validData = true;
	
	// Check for mandatory nature
	if( !getNullIsValid() && isNull() ) {
	    
	    messages.addElement( "Class: " + className + ", Parameter: " + parameter.getCode() + ", the double value is mandatory and must be specified!" );
	    validData = false;
	    
	}
	
	// Check for valid range of values
        if( !getValidForInput() ) {
	    
	    validData = false;
	    messages.addElement( "Class: " + className + ", Parameter: " + parameter.getCode() + ", " + getValidationMessage() );
	    
	}
	
	return validData;
	
    }
    
    
    /**
     * Returns a string representation of the object.
     *
     * @return The string representation
     */
    @Override
    public String toString() {
	
	StringBuffer buffer = new StringBuffer( 256 );
	
	buffer.append( "DoubleValue [" );
	// Shows the input-precision string, which is a single space for a null value.
	buffer.append( getInputValue() + "]" );
	
	return buffer.toString();
	
    }
    
    
    /**
     * Compares two DoubleValue objects for equality.  Use anotherDoubleValue.equals()
     * or they won't be checked properly!
     *
     * @param another The other object to check for equality
     *
     * @return boolean Whether the objects are equal
     */
    @Override
    protected boolean blindlyEquals( Object another ) {

	// Assume the check is made from the DoubleValue class, so will
	// accept both DoubleValue- and UncertainDoubleValue objects.
	if( !(another instanceof DoubleValue) )
	    return false;

	// UncertainDoubleValue passes the check above, but equals() also asks the other side, and its
	// check rejects a plain DoubleValue, so mixed comparisons are false.
	DoubleValue other = (DoubleValue) another;

	// If different units are used, we've got to do a conversion, especially if
	// the new internal units are specified as null, which is legal.  Still need
	// to write this part, if we care (probably don't).
	if( !other.parameter.getUnitName().equals( this.parameter.getUnitName() ) )
	    return false;

	// Need to check the various member data.
	return ( EqualsUtil.areEqual( other.value, this.value ) &&
	    EqualsUtil.areEqual( other.roundingSpecification, this.roundingSpecification ) );
	
    }


    public double getMinimumAllowed() {
	return minimumAllowed;
    }

    public double getMaximumAllowed() {
	return maximumAllowed;
    }

}
