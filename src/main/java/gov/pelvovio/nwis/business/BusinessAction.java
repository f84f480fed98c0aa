package gov.pelvovio.nwis.business;

import gov.pelvovio.nwis.components.measurement.DoubleValue;

/**
 * Allows the modeling of rules and their consequences.
 * BusinessAction is both a rule and an action. When the rule succeeds,
 * then the action is executed. 
 */
public class BusinessAction
  extends BusinessRule
{
  public static final int DISPLAY = 100;
  public static final int EDIT = 101;
  public static final int SAVE = 102;
  public static final int LOCK = 103;
  public static final int VALID = 104;
  public static final int VALUE = 110;
  public static final int INVALIDATE = 120;

  protected Object   actionDestination = null;
  protected int      actionAttribute = VALID;
  protected Object   actionSource = null;
  protected Object   alternateActionSource = null;
  protected BusinessAction nextAction = null;

  /**
   * Constructor for the BusinessAction object
   */
  public BusinessAction(
    BusinessRule firstRule,
    int actionAttribute,
    Object actionDestination,
    Object actionSource,
    Object alternateActionSource,
    String explanation,
    BusinessAction nextAction )
  {
    this.firstRule = firstRule;
    this.actionAttribute = actionAttribute;
    this.actionDestination = actionDestination;
    this.actionSource = actionSource;
    this.alternateActionSource = alternateActionSource;
    this.explanation = explanation;
    this.nextAction = nextAction;
  }

  /**
   * When evaluate is called, the rule is evaluated. If the rule is
   * true, then the action is executed, if there is one. If the
   * rule is false and there is an alternative action, it is
   * executed. The entire processing is possibly a two step
   * process. If there is an additional action (nextAction) then it
   * is executed as well.
   * @return boolean
   */
  public boolean evaluate()
  {

    if ( super.evaluate()  )
    {
      executeAction( actionDestination, actionSource, actionAttribute );
      if ( nextAction != null )
      {
        // The chained actions' own rules are never evaluated. Each runs on this rule's outcome and
        // recurses through the rest of the chain.
        nextAction.executeAction( false );
      }
      return true;
    }
    else
    {
      // A false rule with no destination and the default VALID attribute is a pure check. Nothing
      // is set here, chained actions still get their alternate sources, and only this path returns
      // false.
      if ( (actionDestination == null) && (actionAttribute == VALID) )
      {
        if ( nextAction != null )
        {
          nextAction.executeAction( true );
        }
        return false;
      }

      executeAction( actionDestination, alternateActionSource, actionAttribute );
      if ( nextAction != null )
      {
        nextAction.executeAction( true );
      }
    }
    // Returns true even though the rule failed, because the alternate source was applied instead.
    return true;
  }

  /**
   * Execute next action.  Next action may be an alternative action
   * to the first.
   */
  protected void executeAction( boolean alternate )
  {
    if ( alternate )
    {
      executeAction( actionDestination, alternateActionSource, actionAttribute );
    }
    else
    {
      executeAction( actionDestination, actionSource, actionAttribute );
    }
    if ( nextAction != null )
    {
      nextAction.executeAction( alternate );
    }
  }

  /**
   * Executes the action
   * @param destination The destination object whose attribute is to be set
   * @param source The source of the new attribute value
   * @param attribute The attribute of the destination that is to be set
   */
  protected void executeAction( Object destination, Object source, int attribute )
  {
    boolean temp;
    if ( destination instanceof BusinessProperty )
    {
      BusinessProperty property = (BusinessProperty)destination;
      if ( attribute == VALUE )
      {
        if ( source instanceof BusinessProperty )
        {
          property.setValue( ((BusinessProperty)source).getValue() );
        }
        else
        {
          Object val = property.getValue();
          try
          {
            // If the source's class cannot be assigned to the current value's class, it is only
            // accepted for a DoubleValue given a Double or String. Any other mismatch leaves the
            // value unchanged. A null source or a null current value is stored directly.
            if ( (source != null) && (val != null) &&
              ! ( val.getClass().isAssignableFrom( source.getClass() ))
            )
            {
              // Special Case DoubleValue
              if ( val instanceof DoubleValue )
              {
                if ( source instanceof Double )
                {
                  ((DoubleValue)val).setValue((((Double)source).doubleValue()));
                }
                if ( source instanceof String )
                {
                  ((DoubleValue)val).setValue((String)source);
                }
              }
            }
            else
            {
              property.setValue(source);
            }
          }
          catch ( NullPointerException npe )
          {
            npe.printStackTrace();
          }
        }
      }
      else
      {
        // Every attribute except VALUE needs a Boolean source, and anything else is ignored. LOCK
        // takes effect only for a BusinessObject below, and VALID sets nothing.
        if ( source instanceof Boolean )
        {
          temp = ((Boolean) source).booleanValue();
          if ( attribute == DISPLAY )
          {
            // The event fires only on an actual change, so repeating the same setting raises no
            // event.
            if ( property.getDisplay() != temp )
            {
              property.setDisplay( temp );
              // event type 4: display changed
              property.fireBusinessEvent( Integer.valueOf(BusinessProperty.DISPLAYABLE_CHANGED) );
            }
          }
          if ( attribute == EDIT )
          {
            if ( property.getEditable() != temp )
            {
              property.setEditable( temp );
              // event type 3: editable changed
              property.fireBusinessEvent( Integer.valueOf(BusinessProperty.EDITABLE_CHANGED) );
            }
          }
          if ( attribute == SAVE )
          {
            // Saveable is set without a change check and without an event.
            property.setSaveable( temp );
          }
        }
      }
    }
    // This is a separate test, not an else, so one destination is checked as both a property and
    // an object.
    if ( destination instanceof BusinessObject )
    {
      BusinessObject object = (BusinessObject)destination;
      if ( (source instanceof Boolean) && (attribute == LOCK) )
      {
        object.setLocked( (Boolean)source );
      }
    }
  }

}
