package gov.pelvovio.nwis.business;

/**
 * Defines relevant business events. For example, the event of a
 * change in the data input kind of a data value would be represented
 * by a BusinessEvent.
 */
public class BusinessEvent 
{
    protected Object  source;
    protected Object  type;
    
    /**
    * Constructor for BusinessEvent class.
    * @param source     Object initiating the event
    * @param type     Type of the event
    */
    public BusinessEvent(
      Object source,
      Object type)
    {
        this.source = source;
        // Type can be any Object. BusinessAction passes Integer codes: 3 when editable changes and
        // 4 when display changes.
        this.type = type;
    }
    
    /**
    * Retrieves the source of the event, the Object that raised it.
    * @return the source of the BusinessEvent
    */
    public Object getSource()
    {
        return source;
    }
    
    /**
    * Retrieves the type of event this state change represents.
    * 
    * @return The type of the state change
    */
    
    public Object getType()
    {
        return type;
    }
}
