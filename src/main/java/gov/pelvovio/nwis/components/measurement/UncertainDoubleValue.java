package gov.pelvovio.nwis.components.measurement;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.EqualsUtil;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.parameter.Parameters;

/**
 * This class defines a floating point value with associated parameters
 * along with an uncertainty.
 */
public class UncertainDoubleValue extends DoubleValue {
	
	
    protected double uncertainty;	
    protected String uncertaintyCode;

    public UncertainDoubleValue(Parameter param) {

	super(param);

    }

    public UncertainDoubleValue(Parameter param, double min, double max, boolean nullIsAllowed) {

	super(param, min, max, nullIsAllowed);

    }

    /**
     * Copy constructor
     *
     * @param value The UncertainDoubleValue object to be copied
     */
    public UncertainDoubleValue( UncertainDoubleValue value ) {
	
	// The copy gets its own Parameter object rather than sharing the source's.
	super( new Parameter( value.parameter ) );

	// Fields are assigned directly instead of through setValue, so no range check runs and
	// hasDataChanged stays false.
	this.value = value.value;
	inputSpecification = value.inputSpecification;
	roundingSpecification = value.roundingSpecification;
	nullIsValid = value.nullIsValid;
	minimumAllowed = value.minimumAllowed;
	maximumAllowed = value.maximumAllowed;
	valid = value.valid;
	validationMessage = value.validationMessage;

	uncertainty  = value.uncertainty;
	// The uncertainty code is copied via NWISUtilities.copyString; the plain double fields are
	// copied by value.
	uncertaintyCode = NWISUtilities.copyString( value.uncertaintyCode );

    }
    
    public UncertainDoubleValue clone() {

	return new UncertainDoubleValue( this );

    }
    
    
    /**
     * Clears out the data for the measurement.
     */
    public void clear() {
	
	super.clear();
	// Uncertainty uses the same null marker as the value, and the code defaults to "UNSP".
	uncertainty = NWISConstants.NULL_DOUBLE_VALUE;
	uncertaintyCode = "UNSP";
	
    }
    
    
    /**
     * Sets the uncertainty.
     *
     * @param uncertainty double
     */
    public final void setUncertainty( double uncertainty ) {
	
	this.uncertainty = uncertainty;
	hasDataChanged = true;
	
    }
    
    
    /**
     * Gets the uncertainty value.
     *
     * @return double The uncertainty
     */
    public final double getUncertainty() {
	
	return uncertainty;
	
    }
    
    
    /**
     * Gets the uncertainty as a DoubleValue object with tne uncertainty parameter.
     *
     * @return DoubleValue The uncertainty as an object
     */
    public final DoubleValue getUncertaintyAsDoubleValue() {
	
	// The returned object is built fresh from the shared uncertainty parameter on each call, so
	// changes to it do not affect this object.
	DoubleValue uncertaintyValue = new DoubleValue( Parameters.instance().getUncertainty() );
	// setValue applies range checks, and a null uncertainty yields a cleared DoubleValue.
	uncertaintyValue.setValue( uncertainty );
	
	return uncertaintyValue;
	
    }

    public final void setUncertaintyCode( String code ) {

	uncertaintyCode = code;
	hasDataChanged = true;

    }
    
    public final String getUncertaintyCode() {

	return uncertaintyCode;

    }

    /**
     * Compares two UncertainDoubleValue objects for equality.  Use anotherUncertainDoubleValue.equals()
     * or they won't be checked properly!
     *
     * @param another The other object to check for equality
     *
     * @return boolean Whether the objects are equal
     */
    @Override
    protected boolean blindlyEquals( Object another ) {

	// A plain DoubleValue fails here, so it never equals an UncertainDoubleValue.
	if( !(another instanceof UncertainDoubleValue) )
	    return false;

	UncertainDoubleValue other = (UncertainDoubleValue) another;

	// If different units are used, we've got to do a conversion, especially if
	// the new internal units are specified as null, which is legal.  Still need
	// to write this part, if we care (probably don't).
	if( other.parameter.getUnitName() == null ? this.parameter.getUnitName() != null
		: !other.parameter.getUnitName().equals( this.parameter.getUnitName() ) )
	    return false;

	// Need to check the various member data.  The input specification is not compared.
	return ( EqualsUtil.areEqual( other.value, this.value ) &&
		 EqualsUtil.areEqual( other.roundingSpecification, this.roundingSpecification ) &&
		 EqualsUtil.areEqual( other.uncertainty, this.uncertainty ) );

    }

}
