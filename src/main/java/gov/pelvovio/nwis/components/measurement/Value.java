package gov.pelvovio.nwis.components.measurement;

import gov.pelvovio.nwis.components.Validatable;

public abstract class Value implements Cloneable, Validatable {

    protected boolean hasDataChanged = false;

    protected boolean nullIsValid = true;

    protected String validationMessage = " ";
    protected boolean valid = true;

    /**
     * The constructor calls the overridable clear(); subclass clear() runs before subclass field
     * initializers and constructor bodies, which is why subclasses clear again.
     */
    public Value() {

	super();
	clear();

    }

    /**
     * Clears all the values for the measurement.
     */
    public void clear() {

	hasDataChanged = false;
	
    }

    /**
     * Sets hasDataChanged to supplied boolean.
     *
     * @param hasDataChanged The hasDataChanged to set
     */
    public final void setHasDataChanged( boolean hasDataChanged ) {

	this.hasDataChanged = hasDataChanged;
	
    }


    /**
     * Get the hasDataChanged variable.  This attribute keeps track of whether
     * any of the data values change.
     *
     * @return boolean The status of the data changing
     */
    public final boolean hasDataChanged() {

	return hasDataChanged;
	
    }


    /**
     * Returns the value validation message.
     *
     * @return String The validation message
     */
    public String getValidationMessage() {

	return validationMessage;

    }


    /**
     * Checks if the value is valid for comparison to other values.
     *
     * @return boolean If the data are suitable for comparison
     */
    public boolean getValidForComparison() {
	
	// This base version always reports false; subclasses must override it to allow comparison.
	return false;
	
    }

    /**
     * Checks if the value is valid for input.
     *
     * @return boolean If the data are suitable as input
     */
    public boolean getValidForInput() { 

	return valid; 

    }
    
    
    /**
     * Checks if a null (blank) value in a field is valid.
     *
     * @return boolean If nulls are valid
     */
    public boolean getNullIsValid() {
	
	return nullIsValid;
	
    }
    

    /**
     * Checks whether the argument is also a Value.
     *
     * @param another The object to compare the current object to
     *
     * @return boolean If the argument is a Value
     */
    protected boolean blindlyEquals( Object another ) {
	
	// The base check accepts any Value; subclasses narrow it to their own type.
	if( !(another instanceof Value) )
	    return false;
	
	return true;

    }


    /**
     * Requiring both blindlyEquals calls to agree keeps equality symmetric across subclasses.
     */
    @Override
    public boolean equals( Object another ) {
	
	// Both sides must agree for the objects to be equal.
	return ( !(another instanceof Value) ) ? false : 

	    ( blindlyEquals( another ) && ((Value) another).blindlyEquals( this ) );
	
    }
    

    /**
     * Narrows Object.clone() so subclasses return their own type without a cast.
     */
    abstract public Value clone();

}
