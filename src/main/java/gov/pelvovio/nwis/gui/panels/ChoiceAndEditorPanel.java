package gov.pelvovio.nwis.gui.panels;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * class ChoiceAndEditorPanel - Handle displaying a list selection panel and an possible editor panel.
 * 
 */
public class ChoiceAndEditorPanel
    extends JPanel
    implements ChangeListener, PropertyChangeListener, Serializable
{
    protected JScrollPane choiceScrollPane = null;
    protected JScrollPane editorScrollPane = null;
    /**
     * The node follows the runtime subclass's package, and keys are prefixed with its simple name,
     * e.g. "Foo.dividerLocation".
     */
    protected Preferences preferences = Preferences.userNodeForPackage(this
        .getClass( ));
    protected String simpleClassName = this.getClass( ).getSimpleName( );
    private JSplitPane splitPane;
    /**
     * The ChoiceAndEditorPanel default constructor identify the location of the split panel.
     */
    public ChoiceAndEditorPanel( )
    {
        super( );
        initComponents( );

        // This is the 200 set in initComponents, used when nothing is stored yet.
        int defDividerLocation = splitPane.getDividerLocation( );
        int dividerLocation = preferences.getInt(
            simpleClassName + ".dividerLocation", defDividerLocation);

        // The listener is attached before the final setDividerLocation below, so that position is
        // written back to preferences too.
        splitPane.addPropertyChangeListener(this);

        choiceScrollPane = new JScrollPane( );
        choiceScrollPane
            .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        splitPane.setLeftComponent(choiceScrollPane );

        editorScrollPane = new JScrollPane( );
        editorScrollPane
            .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        splitPane.setRightComponent(editorScrollPane );

        // A negative location means no usable pixel position, so fall back to a 30% proportional
        // split.
        if (dividerLocation < 0)
            splitPane.setDividerLocation(0.30);
        else
            splitPane.setDividerLocation(dividerLocation );
    }


    /**
     * The setChoicePanel method places the given choice panel into the left component of the split panel.
     * 
     * @param choicePanel The choice panel to be displayed
     */
    public void setChoicePanel( ChoicePanel choicePanel )
    {
        // Unhook the previous choice panel so it no longer swaps editors in here. The instanceof
        // test also excludes null.
        Component oldChoicePanel = choiceScrollPane.getViewport( ).getView( );
        if (oldChoicePanel != null
            && oldChoicePanel instanceof ChoicePanel)
            ((ChoicePanel) oldChoicePanel).removeChangeListener(this );

        choiceScrollPane.setViewportView( choicePanel );
        choiceScrollPane.getViewport( ).revalidate( );
        choiceScrollPane.getViewport( ).repaint( );

        // choicePanel must not be null. The editor shown is whatever the choice panel holds, and a
        // null editor leaves the right side empty.
        EditorPanel editorPanel = choicePanel.getEditorPanel( );
        editorScrollPane.setViewportView( editorPanel );
        editorScrollPane.getViewport( ).revalidate( );
        editorScrollPane.getViewport( ).repaint( );

        // Registered last. addChangeListener ignores duplicates, so setting the same panel twice
        // does not notify twice.
        choicePanel.addChangeListener(this );
    }


    /**
     * @return choicePanel   
     */
    public ChoicePanel getChoicePanel( )
    {
        // Null when no panel has been set. The cast fails if the view was replaced by something
        // other than a ChoicePanel.
        ChoicePanel choicePanel = (ChoicePanel) choiceScrollPane.getViewport( )
            .getView( );
        return choicePanel;
    }


    /**
     * @return editorScrollPane   
     */
    public JScrollPane getEditorScrollPane( )
    {
        return editorScrollPane ;
    }


    /**
     * The propertyChange method stores the splitPane divider location in the preferences.
     * 
     * @param propertyChangeEvent The property change event to be examined.
     */
    @Override
    public void propertyChange( PropertyChangeEvent propertyChangeEvent )
    {
        Object source = propertyChangeEvent.getSource( );

        // Every divider move is saved under the current prefix. After setPreferences this is the
        // new node and prefix, because the fields are read here at event time.
        if (source == splitPane
            && propertyChangeEvent.getPropertyName( ).equals(
                "dividerLocation" ))
            preferences.putInt( simpleClassName
                + ".dividerLocation",
                (Integer)propertyChangeEvent.getNewValue( ) );
    }


    /**
     * The stateChanged method shows the editor panel of the event's source choice panel.
     * 
     * @param changeEvent - Event to be examined for a change
     */
    @Override
    public void stateChanged( ChangeEvent changeEvent )
    {
       
        // Only ChoicePanels passed to setChoicePanel register this listener, so the source is
        // always a ChoicePanel.
        ChoicePanel source = (ChoicePanel)changeEvent.getSource( );

        EditorPanel editorPanel = source.getEditorPanel( );
        editorScrollPane.setViewportView( editorPanel );
    }


    /**
     * The setPreferences method sets the prefs and simpleClassName of this instance.
     * 
     * @param prefs The preferences node to be used
     * @param simpleClassName The name used as the preference key prefix
     */
    public void setPreferences( Preferences prefs, String simpleClassName )
    {
        this.simpleClassName = simpleClassName;
        this.preferences = prefs;

        // Unlike the constructor, a negative stored value is applied as is, with no fallback to
        // the 30% split.
        int defDividerLocation = splitPane.getDividerLocation( );
        int dividerLocation = preferences.getInt(
            this.simpleClassName + ".dividerLocation", defDividerLocation);
        splitPane.setDividerLocation(dividerLocation );
    }

    /**
     * initComponents method
     */
    // GEN-BEGIN:initComponents
    private void initComponents( )
    {
        splitPane = new JSplitPane( );

        // Initial pixel position; it becomes the default when no preference is stored.
        splitPane.setDividerLocation(200 );

        GroupLayout layout = new GroupLayout( this );
        this.setLayout( layout );
        layout.setHorizontalGroup(layout.createParallelGroup(
            GroupLayout.Alignment.LEADING ).addComponent( splitPane,
            GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE ) );
        layout.setVerticalGroup(layout.createParallelGroup(
            GroupLayout.Alignment.LEADING ).addComponent( splitPane,
            GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE ) );
    }
    // GEN-END:initComponents

}
