package gov.pelvovio.nwis.gui.panels;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * class ChoicePanel - Base class to create a list chooser panel.
 */
public class ChoicePanel
    extends JPanel
    implements Serializable, PropertyChangeListener
{
    /**
     * Subclasses set this. It is null until then, and ChoiceAndEditorPanel shows whatever is here.
     */
    protected EditorPanel editorPanel = null;
    protected Preferences prefs = Preferences.userNodeForPackage(this.getClass( ));

    protected List<ChangeListener> changeListenerList = new ArrayList<ChangeListener>( );
    /**
     * One event object is reused for every notification; its source is always this panel.
     */
    protected ChangeEvent changeEvent = new ChangeEvent(this );

    
    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt )
    {
        // Override in subclasses
    }


    /**
     * The addChangeListener method sets the change listener for this component.
     * 
     * @param changeListener Event listener to listen for changes
     */
    public void addChangeListener(ChangeListener changeListener )
    {
        // Duplicates are ignored, so each listener is called once per fire.
        if (!changeListenerList.contains(changeListener ))
            changeListenerList.add(changeListener );
    }


    /**
     * The removeChangeListener method removes the change listener for this component.
     * 
     * @param changeListener Event listener to listen for changes
     */
    public void removeChangeListener(ChangeListener changeListener )
    {
        changeListenerList.remove(changeListener );
    }

    
    /**
     * @return a shallow copy of the list of change listeners
     */
    public List<ChangeListener> getListeners( )
    {
        // A copy, so callers cannot change the registrations through it.
        return new ArrayList<ChangeListener>(changeListenerList );
    }


    /**
     * The fireStateChanged method cycles through event listeners to call them in turn.
     */
    public void fireStateChanged( )
    {
        // This iterates the live list. A listener must not add or remove listeners while it is
        // being notified, or the iteration throws ConcurrentModificationException.
        for (ChangeListener changeListener : changeListenerList)
            changeListener.stateChanged(changeEvent );
    }


    /**
     * @return the editor panel
     */
    public EditorPanel getEditorPanel( )
    {
        return editorPanel;
    }

}
