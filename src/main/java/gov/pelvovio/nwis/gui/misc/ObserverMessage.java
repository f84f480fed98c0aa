package gov.pelvovio.nwis.gui.misc;

/**
 * Holds either a typed text message or a fatal exception. Only the exception constructor sets a
 * non-null fatal exception, with type "FATAL" and a single-space message.
 */
public class ObserverMessage
{
    private String message = null;
    private String type = null;
    private Exception fatalException = null;

    /**
     * Public constructor
     *
     * @param type
     *            type of message
     * @param message
     *            message to be observed
     */
    public ObserverMessage( String type, String message )
    {
        super( );

        this.message = message;
        this.type = type;
        fatalException = null;
    }

    /**
     * Public constructor
     *
     * @param exception
     *            exception to be observed
     */
    public ObserverMessage( Exception exception )
    {
        super( );

        type = "FATAL";
        fatalException = exception;
        message = " ";
    }

    /**
     * @return message type
     */
    public String getMessageType( )
    {
        return type;
    }

    /**
     * @return message
     */
    public String getMessageText( )
    {
        return message;
    }
    
    /**
     * @return fatal exception
     */
    public Exception getFatalException( )
    {
        return fatalException;
    }

}
