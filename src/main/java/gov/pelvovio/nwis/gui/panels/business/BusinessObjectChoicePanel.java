/*
 * Shows a navigation tree in a scroll pane under a bar that holds a lock toggle and a Save button,
 * reusing TreeChoicePanel's selection and popup handling. setRoot attaches a BusinessTreeRoot,
 * copies its lock and changed state onto the buttons, and registers this panel as the root's
 * listener. From then on, each event from the root re-evaluates the Save button, and REMOVE_PANEL
 * events are relayed to this panel's own listeners. Save validates the root, writes and saves it,
 * and reports any collected errors in a dialog.
 */
package gov.pelvovio.nwis.gui.panels.business;

import gov.pelvovio.nwis.business.BusinessEvent;
import gov.pelvovio.nwis.business.BusinessListener;
import gov.pelvovio.nwis.business.BusinessTreeRoot;
import gov.pelvovio.nwis.gui.panels.TreeChoicePanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class BusinessObjectChoicePanel extends TreeChoicePanel
{
    /**
     * Set in setRoot to the same object as treeRoot.
     */
    protected BusinessTreeRoot siteVisitRoot = null;

    /**
     * Listeners that receive the events this panel fires. addBusinessListener keeps it free of
     * duplicates.
     */
    protected List<BusinessListener> businessListenerList = new ArrayList<gov.pelvovio.nwis.business.BusinessListener>();

    /**
     * Compared against an Integer event type in handleEvent, so it works through autoboxing.
     */
    public static final int REMOVE_PANEL = 100; //BusinessEvent type

    /** Creates new form BusinessObjectChoicePanel */
    public BusinessObjectChoicePanel()
    {
        // The superclass constructor has already built and wired its own tree. This call replaces
        // the panel's layout with the bar and scrolled tree defined below.
        initComponents();
        // choiceTree must point at the displayed tree before setupTree runs, so the selection and
        // popup listeners attach to it rather than to the superclass's tree.
        choiceTree = selectionTree;
        // set up the popup menus
        setupTree();
        // set up the text on the toggle button
        this.lockButton.setLockedMessage("Locked");
        this.lockButton.setUnlockedMessage("Unlocked");
    }

    /**
     * Sets the root of the tree.
     * @param btr
     */
    public void setRoot(BusinessTreeRoot btr)
    {
        // Assigns treeRoot directly rather than through setTreeRoot, so the listener is registered
        // only once, by the last line here. A null btr throws at the next line.
        treeRoot = btr;
        siteVisitRoot = btr;
        // The lock button starts out showing whatever lock state the root already has.
        lockButton.setLocked(btr.getLocked());
        // handleEvent below keeps the save button in step with the root's changes afterwards.
        saveButton.setEnabled(btr.hasChanged());
        // make sure we've got listeners for the tree events
        btr.addBusinessListener(this);
    }

    public void setLockButtonVisible(boolean view)
    {
        lockButton.setVisible(view);
    }

    /**
     * Write out all changes.
     **/
    protected void performSave()
    {
        // With no root set, Save does nothing.
        if (treeRoot != null)
        {
            // An invalid root is neither written nor saved; the user gets the "Errors Found"
            // dialog instead.
            if (treeRoot.getValid())
            {
                // Runs before save, so save works on the tree after this write step.
                treeRoot.writePropertiesAndChildren();
                // save the tree, collecting any error messages
                Vector errorVector = new Vector();
                treeRoot.save(errorVector);
    
                // An empty error vector means the save succeeded and no dialog is shown.
                if (errorVector.size() > 0)
                {
                    // build up an error buffer
                    String errors = "";
                    Iterator errorIterator = errorVector.iterator();
                    while (errorIterator.hasNext())
                    {
                        // Each error is followed by a newline, so errors "A" and "B" give
                        // "A\nB\n". Elements are cast to String.
                        errors += (String) errorIterator.next();
                        errors += "\n";
                    }
    
                    JOptionPane.showMessageDialog(
                        this,
                        errors,
                        "Save Failed",
                        JOptionPane.ERROR_MESSAGE);
                }
            }
            else
            {
                JOptionPane.showMessageDialog(
                    this,
                    "There are errors that must be fixed before saving",
                    "Errors Found",
                    JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Called to handle changes to the lock/unlock state.
     *
     */
    protected void lockButtonToggled()
    {
    }

    /**
     * Follows the root's changes with the save button and passes REMOVE_PANEL events on to this
     * panel's listeners.
     *
     * @param event
     */
    public void handleEvent( BusinessEvent event )
    {
        // Runs for every event from the root, so the Save button is enabled exactly when the root
        // reports unsaved changes. It depends on treeRoot, which setRoot assigns before
        // registering this listener.
        saveButton.setEnabled(treeRoot.hasChanged());
        // look for specific events that we should pass along
        if ( event.getType() instanceof Integer
            && (Integer) event.getType() == REMOVE_PANEL )
        {
            // fire a business event to say we're done
            fireBusinessEvent( REMOVE_PANEL );
        }
    }

    /**
     * Adds a type safe business event listener.
     *
     * @param listener
     */
    public void addBusinessListener( BusinessListener listener )
    {
        // contains uses equals, so adding an equal listener twice still delivers each event to it
        // once.
        if ( !businessListenerList.contains( listener ))
        {
            businessListenerList.add( listener );
        }
    }

    /**
     * Removes a type safe business event listener.
     *
     * @param listener
     */
    public void removeBusinessListener( BusinessListener listener )
    {
        // Removing a listener that was never added leaves the list unchanged.
        businessListenerList.remove( listener );
    }

    /**
     * Fires an event of the given type to the event listeners.
     *
     * @param type
     */
    public void fireBusinessEvent( Object type )
    {
        // The event's source is this panel, not the tree root that raised the original event.
        fireBusinessEvent( new BusinessEvent( this, type ));
    }

    /**
     * Fire a business event.
     *
     * @param event
     */
    public void fireBusinessEvent( BusinessEvent event )
    {
        // Listeners are called in the order they were added, on the calling thread.
        for ( BusinessListener listener : businessListenerList )
        {
            listener.handleEvent( event );
        }
    }
    /**
     * Builds the bar (lock button, stretchable spacer, Save button) above the scroll pane that
     * holds the tree.
     */
    private void initComponents()
    {
        barPanel = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        lockButton = new gov.pelvovio.nwis.gui.misc.LockButton();
        spacerPanel = new javax.swing.JPanel();
        treeScrollPane = new javax.swing.JScrollPane();
        selectionTree = new javax.swing.JTree();

        barPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        saveButton.setFont(saveButton.getFont());
        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        lockButton.setText(" ");
        lockButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lockButtonActionPerformed(evt);
            }
        });

        // The spacer takes up all spare width, which pushes the lock button to the left edge and
        // the Save button to the right.
        GroupLayout jPanel1Layout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 27, Short.MAX_VALUE)
        );

        GroupLayout barPanelLayout = new GroupLayout(barPanel);
        barPanel.setLayout(barPanelLayout);
        // Left to right: lock button, related gap, growing spacer, a fixed 18-pixel gap, then the
        // Save button.
        barPanelLayout.setHorizontalGroup(
            barPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(barPanelLayout.createSequentialGroup()
                .addComponent(lockButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spacerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(saveButton))
        );
        // The lock and Save buttons share a baseline; the spacer only adds to the bar's height.
        barPanelLayout.setVerticalGroup(
            barPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(barPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lockButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(saveButton))
            .addComponent(spacerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // The tree is shown through the scroll pane, so large trees scroll instead of stretching
        // the panel.
        treeScrollPane.setViewportView(selectionTree);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(barPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(treeScrollPane, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
        );
        // The bar keeps its preferred height at the top, and the tree area takes the remaining
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(barPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(treeScrollPane, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE))
        );
    }

    /**
     * Delegates to performSave so subclasses can change saving without touching the button wiring.
     */
    protected void saveButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        performSave();
    }

    /**
     * Does nothing unless a subclass overrides lockButtonToggled.
     */
    protected void lockButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        lockButtonToggled();
    }
    /**
     * Fields are protected so subclasses can reach the bar, buttons and tree.
     */
    protected javax.swing.JPanel barPanel;
    protected gov.pelvovio.nwis.gui.misc.LockButton lockButton;
    protected javax.swing.JButton saveButton;
    protected javax.swing.JTree selectionTree;
    private javax.swing.JPanel spacerPanel;
    protected javax.swing.JScrollPane treeScrollPane;
}
