package gov.pelvovio.nwis.gui.misc;

import java.util.Observable;
import java.util.Observer;

/**
 * Shared channel for application messages. Each message goes as an ObserverMessage to the one
 * registered observer (the program's main window); with no observer it is dropped.
 */
public class ApplicationMessageHandler
    extends Observable
{
    private static ApplicationMessageHandler _instance = null;

    private ApplicationMessageHandler( )
    {
        super( );
    }

    /**
     * @return the shared instance, created on first use
     */
    public static synchronized ApplicationMessageHandler instance( )
    {
        if( _instance == null )
            _instance = new ApplicationMessageHandler( );
        return _instance;
    }

    /**
     * Makes the given observer the only one that receives messages.
     *
     * @param observer receiver of the messages
     */
    public void setObserver( Observer observer )
    {
        deleteObservers( );
        addObserver( observer );
    }

    /**
     * Sends a message, e.g. type "CLEAR", "WARNING" or "ERROR".
     *
     * @param type message type
     * @param text message text
     */
    public void sendMessage( String type, String text )
    {
        setChanged( );
        notifyObservers( new ObserverMessage( type, text ) );
    }

    /**
     * Reports an exception as an "ERROR" message. It is not fatal: the caller carries on.
     *
     * @param e the exception to report
     */
    public void sendMessage( Exception e )
    {
        String text = e.getMessage( );
        if( text == null )
            text = e.toString( );
        sendMessage( "ERROR", text );
    }
}
