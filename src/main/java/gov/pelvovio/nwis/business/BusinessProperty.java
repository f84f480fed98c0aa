/*
 * Holds one field of a business object: its current value, copies of that value taken at the
 * baseline and before the latest non-resetting set, and flags for editing, saving and display.
 * Validity comes from an attached BusinessRule when one is set, and otherwise from the value
 * itself when it is Validatable. checkValidation stores the result and an explanation, and reports
 * whether validity flipped. The property registers itself as a listener on its rule, so a rule
 * event triggers checkValidation and, on a flip, a VALID_CHANGED event to the property's own
 * listeners. The change checks compare the current value with the stored copies.
 */
package gov.pelvovio.nwis.business;

import gov.pelvovio.nwis.components.Validatable;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** A BusinessObject will typically contain several
  * BusinessProperties, each of which represents a field of the object
  * which might change with state of that object, e.g., value, description,
  * editability, visibility.
  * Note a BusinessProperty may contain another business object through its 'value'. 
  */
public class BusinessProperty implements Serializable, Cloneable, Comparable, Validatable, BusinessListener {
    /**
     * Returned by toString and printed by printBusinessRule; it defaults to empty text rather than
     * null.
     */
    String name = "";  // optional nickname for this property
    private Object value;
    /**
     * Copy taken when setValue is called with setOriginalValue true, or by resetHasChanged;
     * getHasChangedFromOriginal compares against it.
     */
    private Object originalValue;
    /**
     * Copy of the value from before the latest setValue(o, false), or a copy of the new value when
     * the original is reset as well.
     */
    private Object lastValue;
    private String description;
    private String longDescription;
    private boolean edit = true;
    private boolean save = true;
    private boolean display = true;
    private BusinessRule businessRule = null;
    private String invalidExplanation = null;
    /**
     * Last result stored by checkValidation; it starts true, so a property with no rule and a
     * valid value reports no flip on its first check.
     */
    private boolean valid = true;
    /**
     * Listeners notified by fireBusinessEvent; addBusinessListener skips any entry that contains
     * already finds by equals.
     */
    protected List<BusinessListener> businessListenerList = new ArrayList<BusinessListener>();

    public static final boolean DISPLAYABLE = true;
    public static final boolean NOT_DISPLAYABLE = false;
    public static final boolean EDITABLE = true;
    public static final boolean NOT_EDITABLE = false;
    public static final boolean SAVEABLE = true;
    public static final boolean NOT_SAVEABLE = false;

    /**
     * Event ids passed to fireBusinessEvent(Object); within this class only VALID_CHANGED is
     * fired, from handleEvent.
     */
    public static final int VALID_CHANGED = 1;
    public static final int VALUE_CHANGED = 2;
    public static final int EDITABLE_CHANGED = 3;
    public static final int DISPLAYABLE_CHANGED = 4;

    public static final int VALUE_TYPE_CHANGED = 22;

    public BusinessProperty() {
        this( null, "", EDITABLE, SAVEABLE, DISPLAYABLE );
    }
    public BusinessProperty( Object o ) {
        this( o, "", EDITABLE, SAVEABLE, DISPLAYABLE );
    }
    public BusinessProperty( Object o, String d ) {
        this( o, d, EDITABLE, SAVEABLE, DISPLAYABLE );
    }
    public BusinessProperty( Object o, String d, boolean e ) {
        this( o, d, e, SAVEABLE, DISPLAYABLE );
    }
    public BusinessProperty( Object o, String d, boolean e, boolean s ) {
        this( o, d, e, s, DISPLAYABLE );
    }
    /**
     * Every shorter constructor ends here, and setValue with true makes the original and last
     * copies match the initial value.
     */
    public BusinessProperty( Object o, String d, boolean e, boolean s, boolean v ) {
        setValue( o );
        description = d;
        edit = e;
        save = s;
        display = v;
    }
    /** Interface Comparable */
    public int compareTo(Object o) { 
        // Unwraps another property to its value and compares against that, so two properties
        // compare by their values.
        if ( o instanceof BusinessProperty) {
            return compareTo( ((BusinessProperty)o).value );
        }
        // A specific cast is the responsibility of the calling class.
        if( value instanceof Comparable ) {
            return( ((Comparable)value).compareTo(o ) );
        }
        // The fallback for a non-Comparable value yields only 0 or 1: 0 when equal or both null, 1
        // otherwise, never a negative number.
        return( value != null ? (value.equals(o) ? 0 : 1 ) : (o == null ? 0 : 1) ); 
    }
    public boolean equals(Object o) 
       { if ( o instanceof BusinessProperty)
            return ( Objects.equals( value, ((BusinessProperty)o).value ) );
         // A non-property argument is compared directly with the value, e.g. a property holding
         // Integer 5 equals Integer 5.
         return Objects.equals( value, o );
       }
    // Setter/fetchers
    public Object getOriginalValue() { return originalValue; }
    public Object getValue() { return value; }
    public void setValue( Object o) { setValue(o,true); }
    /**
     * With true, the new value becomes the baseline for both change checks; with false, lastValue
     * first snapshots the old value, so getHasChangedFromLast compares the new value against the
     * previous one.
     */
    public void setValue( Object o, boolean setOriginalValue ) { 
        if (setOriginalValue) {
            originalValue = createCopy(o);
            lastValue = createCopy(o);
        } else {
            lastValue = createCopy(value);
        }
        value = o; 
    }

    /**
     * Copies only the listed types; any other type yields null, and a null copy makes the matching
     * change check report false. For a ReferenceListSelection the stored copy is its selected code
     * rather than the selection itself.
     */
    private Object createCopy( Object o ) {
        Object copy = null;
        if ( o != null ) {
            if ( o instanceof Boolean )
                copy = new Boolean( ((Boolean)o).booleanValue() );
            if ( o instanceof Short )
                copy = new Short( ((Short)o).shortValue() );
            if ( o instanceof Integer )
                copy = new Integer( ((Integer)o).intValue() );
            if ( o instanceof Long )
                copy = new Long( ((Long)o).longValue() );
            if ( o instanceof Float )
                copy = new Float( ((Float)o).floatValue() );
            if ( o instanceof Double )
                copy = new Double( ((Double)o).doubleValue() );
            if ( o instanceof String )
                copy = new String( ((String)o) );
            if ( o instanceof gov.pelvovio.nwis.components.measurement.Value )
                copy = ((gov.pelvovio.nwis.components.measurement.Value)o).clone();
            if ( o instanceof gov.pelvovio.nwis.components.NwisString )
                copy = ((gov.pelvovio.nwis.components.NwisString)o).clone();
            if ( o instanceof gov.pelvovio.nwis.components.dateTime.NWISDate )
                copy = ((gov.pelvovio.nwis.components.dateTime.NWISDate)o).clone();
            if ( o instanceof gov.pelvovio.nwis.business.reflist.ReferenceListSelection )
                copy = ((gov.pelvovio.nwis.business.reflist.ReferenceListSelection)o).getSelectedCode();
         }      
        return copy;
    }

    public String getName() { return name; }
    public void setName( String s ) { name = s; }
    public String getDescription() { return description; }
    public void setDescription( String s ) { description = s; }
    public boolean getEditable() { return edit; }
    public void setEditable( boolean b ) { edit = b; }
    public boolean getSaveable() { return save; }
    public void setSaveable( boolean b ) { save = b; }
    public boolean getDisplay() { return display; }
    public void setDisplay( boolean b ) { display = b; }

    public boolean checkValidation() {
        // Starts true, since DISPLAYABLE is true, and either branch below overwrites it.
        boolean isValid = DISPLAYABLE;
        if( businessRule != null ) {
            // Run the rule to determine if valid.
            isValid = businessRule.evaluate();
            if (!isValid) {
                // The explanation becomes the rule's failure text on failure and empty text on
                // success, so callers can read it after every check.
                invalidExplanation = businessRule.getFailureExplanation();
            } else {
                invalidExplanation = "";
            }
        } else {
            // There is no rule, so use the getValidForInput() method to determine validity.
            isValid = getValidForInput();
            if (!isValid) { invalidExplanation = getValidationMessage(); } else { invalidExplanation = ""; }
        }
        // Returns whether validity flipped, not the validity itself, which getValid reads. E.g.
        // with valid true and the rule now false, this returns true and valid becomes false.
        boolean fireEvent = ( isValid != this.valid );
        valid = isValid;
        return fireEvent;
    }

    /** BusinessListener methods. */
    public void addBusinessListener(BusinessListener businessListener) {
        // Duplicate registrations are ignored, so a listener receives each event once.
        if(!this.businessListenerList.contains(businessListener)) {
            this.businessListenerList.add(businessListener);
        }
    }
    public void removeBusinessListener(BusinessListener businessListener) { this.businessListenerList.remove(businessListener); }
    /**
     * Returns a snapshot; changing it does not change registration.
     */
    public List<BusinessListener> getListeners() { return new ArrayList<BusinessListener>(this.businessListenerList); }
    public void fireBusinessEvent(Object id) {
        this.fireBusinessEvent(new BusinessEvent(this, id));
    }
    public void fireBusinessEvent(BusinessEvent e) {
        // Using a clone of listeners array insulates us from possible listener add/removal during a fire.
        List listeners = new ArrayList(this.businessListenerList);
        Iterator it = listeners.iterator();
        while (it.hasNext()){
            ((BusinessListener)it.next()).handleEvent(e);
        }
    }
    public void handleEvent(BusinessEvent e) {
        // Only events from rules are handled; if they change validity, listeners are notified.
        if( e.getSource() instanceof BusinessRule ) {
            // Fires only when checkValidation reports a flip, so repeated rule events with
            // unchanged validity notify no one.
            if( checkValidation() ) {
                fireBusinessEvent( VALID_CHANGED );
            }        
        }
    }

    public BusinessRule getBusinessRule() { return businessRule; }
    public void setBusinessRule( BusinessRule br ) {
        // Detaching from the previous rule first stops its events from revalidating this property;
        // passing null only detaches.
        if ( businessRule != null ) { businessRule.removeBusinessListener(this); }
        businessRule = br;
        if ( businessRule != null ) { businessRule.addBusinessListener(this); }
    }
    public boolean getValid() { return valid; }
    public boolean getHasChangedFromOriginal() { 
        boolean ret = false;
        // Reports false whenever either side is null, which covers a change to or from null and
        // any type createCopy does not copy.
        if( (value != null) && (originalValue != null) ) {
            ret = !(value.equals(originalValue)); 
        }
        return ret;
    }
    public boolean getHasChangedFromLast() { 
        boolean ret = false;
        // Same null rule as above: a null value or a null snapshot counts as unchanged.
        if( (value != null) && (lastValue != null) ) { 
            ret = !(value.equals(lastValue));
        } 
        return ret;
    }

    /**
     * Makes the current value the new baseline for both change checks, then fires event id 0 to
     * the listeners.
     */
    public void resetHasChanged() { 
        originalValue = createCopy(value);
        lastValue = createCopy(value);
        // Notify listeners of the reset.
        fireBusinessEvent( 0 ); 
    }
    public String getInvalidExplanation() { return invalidExplanation; }


/** Interface Validatable */
    public boolean getValidForInput() {
        // Delegates to the value if it is Validatable; otherwise valid.
        if( (value != null) && (value instanceof Validatable) ) {
            return ((Validatable)value).getValidForInput();
        }
        return true;
    }

    public boolean getValidForComparison() {
        // Returns valid iff comparison (with null, < , > etc) of two values should be allowed
        if( (value != null) && (value instanceof Validatable) ) {
            return ((Validatable)value).getValidForComparison();
        }
        // Unlike the other Validatable methods here, a null or non-Validatable value disallows
        // comparison.
        return false;
    }

    public String getValidationMessage() {
        // Will return empty string iff no problem.
        if( (value != null) && (value instanceof Validatable) ) {
            return ((Validatable)value).getValidationMessage();
        }
        return "";
    }
    public boolean getNullIsValid() {
        // Returns valid iff a 'null' value should be considered valid
        if( (value != null) && (value instanceof Validatable) ) {
            return ((Validatable)value).getNullIsValid();
        }
        return true;
    }

/**
 * Debug methods
 */
    public void printBusinessRule( PrintStream out, boolean useNameForRuleIfAvail) {
        // Needs a rule to have been set; the rule prints its tree one indent step under the name.
        out.println( "" + name + " valid if");
        businessRule.print( out, "    ", 0, useNameForRuleIfAvail );
    }

    /**
     * Returns the nickname, not the value; it is empty unless setName was called.
     */
    public String toString()
    { return name; }

}
