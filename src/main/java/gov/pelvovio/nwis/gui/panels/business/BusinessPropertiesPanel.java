package gov.pelvovio.nwis.gui.panels.business;

import gov.pelvovio.nwis.business.BusinessEvent;
import gov.pelvovio.nwis.business.BusinessListener;
import gov.pelvovio.nwis.business.BusinessProperties;
import gov.pelvovio.nwis.business.BusinessProperty;
import gov.pelvovio.nwis.business.HashList;
import gov.pelvovio.nwis.gui.panels.EditorPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;

/*
<pre>
Title:        BusinessPropertiesPanel

Description:
        Formats the contents and layout of a list of BusinessPropertyPanels.

        This BusinessPropertiesPanel is designed to display multiple
        BusinessProperty values; a BusinessPropertyPanel for each property.

        This provides a means for viewing and editing properties.
</pre>
*/

public class BusinessPropertiesPanel extends EditorPanel implements BusinessListener
{
    private int dividerLocation = 200;
	private boolean locked = false;
	protected boolean quickEntry = false;
	protected boolean screenReader = false;
    /**
     * Guards layoutPanels against re-entry, for example when a BusinessEvent from a property panel
     * arrives while a layout is under way.
     */
    protected boolean performingLayout = false;
	/**
	 * Keys are the properties and values their panels; populate compares the keys, by identity and
	 * in iteration order, against the incoming properties.
	 */
	private HashList<BusinessProperty,BusinessPropertyPanel> propertyPanels =
		new HashList<BusinessProperty,BusinessPropertyPanel>();
	/**
	 * The node belongs to the concrete class's package. Keys are prefixed with its simple name, so
	 * each subclass keeps its own divider and screen reader settings.
	 */
	protected Preferences preferences =
		Preferences.userNodeForPackage(this.getClass());
	protected String simpleClassName;
	protected JScrollPane scrollPane;
    private JSplitPane titleSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private JPanel titlePanel = new JPanel();
	private JPanel propertyListPanel = new JPanel();

   /**
    Public constructor
    **/
    public BusinessPropertiesPanel() {
        super();
		scrollPane = new JScrollPane();
		simpleClassName = this.getClass().getSimpleName();
		// Keys look like "BusinessPropertiesPanel.dividerLocation"; the field defaults apply only
		// when nothing has been stored.
		dividerLocation = preferences.getInt(
			simpleClassName + ".dividerLocation", dividerLocation);
		screenReader = preferences.getBoolean(
			simpleClassName + ".screenReader", screenReader);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		propertyListPanel.setLayout(
			new BoxLayout(propertyListPanel, BoxLayout.Y_AXIS));
		propertyListPanel.setBackground(Color.WHITE);
		// Must follow the preference loading, since setupTitlePanel applies dividerLocation to the
		// title split pane.
		setupTitlePanel();
		scrollPane.setHorizontalScrollBarPolicy
			(scrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Let the Enter key also move the focus forward.

        Set keys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // Copied because the set returned by getFocusTraversalKeys is unmodifiable.
        Set newKeys = new HashSet(keys); 
        newKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)); 
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newKeys);
    }

    /**
    Set up the panel which includes the titles for the columns.
    This panel stays static at the top of the panel (much like a spreadsheet).
    **/
    public void setupTitlePanel()
    {
        // Set before the listener below is attached, so the initial value is neither written back
        // to preferences nor pushed to the property panels.
        titleSplitPane.setDividerLocation(dividerLocation);
        titleSplitPane.setDividerSize(2);
        titleSplitPane.setBackground(Color.BLACK);

        //left panel
        JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.X_AXIS));
		leftPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		leftPanel.add(Box.createRigidArea(new Dimension(5, 20)));
		leftPanel.add(new JLabel("Property"));
		leftPanel.add(Box.createRigidArea(new Dimension(10, 20)));
        titleSplitPane.setLeftComponent(leftPanel);

        //right panel
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));
		rightPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		rightPanel.add(Box.createRigidArea(new Dimension(5, 20)));
		rightPanel.add(new JLabel("Value"));
		rightPanel.add(Box.createRigidArea(new Dimension(10, 20)));
		titleSplitPane.setRightComponent(rightPanel);

        //property change to adjust divider location
        titleSplitPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                if (pce.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
                    dividerLocation = (Integer) pce.getNewValue();
					preferences.putInt(simpleClassName + ".dividerLocation",
						dividerLocation);
                    updateDividerLocation();
                }
            }
        });
   
        //title panel setup
        titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
        titlePanel.setBackground(Color.BLACK);
        titlePanel.add(titleSplitPane);
        titlePanel.setAlignmentX(Component.CENTER_ALIGNMENT);

		// Equal minimum, preferred and maximum heights fix the row at 30 pixels; the wide maximum
		// lets BoxLayout stretch it only horizontally.
		titlePanel.setMinimumSize(new Dimension(50,30));
		titlePanel.setPreferredSize(new Dimension(280,30));
		titlePanel.setMaximumSize(new Dimension(32767,30));
    }

   /**
    Public method
    @param properties Properties to display.
	@param locked Indicates whether the fields should be editable.
    **/
    public void setProperties(BusinessProperties properties, boolean locked)
    {
		// Must be set before populate, because createPropertyPanel passes locked to each new
		// panel.
		this.locked = locked;
		populate(properties);
		layoutPanels();
	}

	/**
	Populates the propertyPanels list with BusinessPropertyPanels.
	@param properties List of BusinessProperty objects on which
	BusinessPropertyPanels will be created and displayed.
	@return true if the propertyPanels are changed, otherwise false.
	*/
	protected boolean populate(BusinessProperties properties) {
		// Checks to see if a reset is necessary.
		Iterator pi = properties.listIterator();
		// Panels are rebuilt only if the properties differ in identity, order or count. For
		// example, the same properties in a new order count as a change.
		Iterator ppi = propertyPanels.listIterator();
		boolean changed = false;
		while (pi.hasNext() && ppi.hasNext()) {
			BusinessProperty p = properties.get(pi.next());
			BusinessProperty existing = (BusinessProperty)ppi.next();
			if (p != existing) {
				changed = true;
				break;
			}
		}
		// Lists of unequal length leave one iterator unfinished, which also counts as a change.
		if (pi.hasNext() || ppi.hasNext()) {
			changed = true;
		}
		// When nothing changed, the existing panels are kept along with their listeners.
		if (!changed) {
			return false;
		}
		Iterator oi = propertyPanels.listIterator();
		while (oi.hasNext()) {
			BusinessProperty op = (BusinessProperty)oi.next();
			BusinessPropertyPanel opp = propertyPanels.get(op);
			op.removeBusinessListener(opp);
			opp.removeBusinessListener(this);
		}
		propertyPanels.clear();
		pi = properties.listIterator();
		while(pi.hasNext()){
			BusinessProperty p = properties.get(pi.next());
			BusinessPropertyPanel pp = createPropertyPanel(p);
			propertyPanels.put(p, pp);
		}
		return true;
	}

   /**
    Public method
    Lays out the various BusinessPropertyPanels
    **/
    public void layoutPanels()
    {
        if (performingLayout) {
            return;
        }
        performingLayout = true;
        // Captured before removeAll, which can move the focus, and restored once the layout is
        // done.
        Component focusOwner = KeyboardFocusManager.
            getCurrentKeyboardFocusManager().getFocusOwner();
        setBackground(Color.WHITE);
        removeAll();

        repaint();

        // With no panels at all, only the label is shown: no title row and no scroll pane.
        if (propertyPanels.size() == 0)
        {
			JLabel label = new JLabel("No Properties");
			// In screen reader mode the panel itself takes focus so that its description can be
			// read.
			if (screenReader) {
				setFocusable(true);
				getAccessibleContext().setAccessibleDescription("No Properties");
			}
            add(label);
            add(Box.createVerticalGlue());
            revalidate();
			// The flag must be cleared on every return path, or every later layout call would be
			// ignored.
			performingLayout = false;
            return;
        }

        if (screenReader) {
            setFocusable(true);
            // For example, "3 Properties".
            getAccessibleContext().setAccessibleDescription(
                "" + propertyPanels.size() + " Properties");
        }
        else {
            setFocusable(false);
            getAccessibleContext().setAccessibleDescription("Properties");
        }
        add(titlePanel);
		// Now build up the list of display values.
		propertyListPanel.removeAll();
		BusinessProperty p;
		BusinessPropertyPanel pp;
	
		// Maintain information to detect none are displayed
		boolean allNotDisplayed = true; // All properties not displayed
		int hpanels = 0; // Panels total height

		Iterator iter = propertyPanels.listIterator();
		while(iter.hasNext()) {
			p = (BusinessProperty)iter.next();
			pp = propertyPanels.get(p);
			// Hidden properties keep their panels but are not added to the list, so they do not
			// clear allNotDisplayed.
			if (p.getDisplay()) {
				// Format for output in list
				JComponent vc = pp.setLocked(locked);
				if (vc != null) {
					setFocusHandler(vc);
				}
				propertyListPanel.add(pp);
				hpanels += pp.getHeight();
				allNotDisplayed = false;
			}
		}

		// The title row stays, and the empty scroll pane is still added beneath this label.
		if (allNotDisplayed) {
			// Show "No Properties"
			JLabel label = new JLabel("No Properties");
			if (screenReader) {
				setFocusable(true);
				getAccessibleContext().setAccessibleDescription("No Properties");
			}
			add(label);
			add(Box.createVerticalGlue());
		}
		scrollPane.setViewportView(propertyListPanel);
		add(scrollPane);
        revalidate();
        // Restore the focus if the previous owner can still take it
        if (focusOwner != null) {
            if (focusOwner.isVisible() && focusOwner.isFocusable()) {
                focusOwner.requestFocus();
            }
        }
		performingLayout = false;
    }

	/**
	Attempt to focus on the first component in the editor that is a good
	starting point for focus.
	*/
	public void focusOnFirstComponent() {
		// Iterate through the propertyPanels and find first with
		// a focusable component.
		BusinessProperty p;
		BusinessPropertyPanel pp;
		JComponent vc;
		Iterator iter = propertyPanels.listIterator();
		// Hidden properties are skipped. If no shown property has a focusable value component, the
		// focus is left where it is.
		while (iter.hasNext()) {
			p = (BusinessProperty)iter.next();
			pp = propertyPanels.get(p);
			if (!p.getDisplay()) {
				continue;
			}
			vc = pp.getValueComponent();
			if (vc != null && vc.isFocusable()) {
				// Request the focus
				vc.requestFocus();
				break;
			}
		}
	}

   /**
    Creates a BusinessPropertyPanel object and links it to it's corresponding
	property.
    @param property - property for which to create the panel
    @return BusinessPropertyPanel - the property panel for display.
    **/
    public BusinessPropertyPanel createPropertyPanel(BusinessProperty property)
    {
        // The panel takes the current locked, dividerLocation, quickEntry and screenReader values.
        // The property notifies the panel and the panel notifies this object, so any panel event
        // relays out the whole list.
        BusinessPropertyPanel propertyPanel =
            new BusinessPropertyPanel(property, locked, dividerLocation,
			quickEntry, screenReader);

        // Add the focus handler to the value component and, recursively,
		// to all of its nested components so that gaining focus anywhere
		// scrolls the property panel into view.
		setFocusHandler(propertyPanel.getValueComponent());

        // listen to the property
        property.addBusinessListener(propertyPanel);

        // listen to the panel
        propertyPanel.addBusinessListener(this);

        return propertyPanel;
    }

    /**
	Sets the focus handler, which is used to ensure that the desired property is scrolled
	to so that it is visible.
	*/
	public void setFocusHandler(Component c) {
		// Set the focus handler as needed
		if (c.isFocusable()) {
			// Only focusable components get a listener, but containers are descended into either
			// way, so every nested component is reached.
			c.addFocusListener(new FocusListener() {
				public void	focusLost(FocusEvent fe) {
					// Nothing to do, but needed to implement abstract method in FocusListener
				}
				public void	focusGained(FocusEvent fe) {
					// Search the component tree up to find the panel where
					// the layout is occurring, use that as the panel for
					// which to compute the scrolling.
					Component sc = (Component)fe.getSource();
					Container sp = sc.getParent(); // Property panel that needs to be checked.
					// Keep going up the hierarchy until the parent container
					// is the desired panel (BusinessPropertyPanel)
					// If not found, then just return.
					while (true) {
						if (sp == null) {
							break;
						}
						if (sp instanceof BusinessPropertyPanel) {
							break;
						}
						sp = sp.getParent();
					}
					// A component outside any BusinessPropertyPanel never causes a scroll.
					if (sp == null) {
						return;
					}
					// The bounds of the container panel to be completely scrolled to
					// are relative to the propertyListPanel since that is where panels are laid out
					Rectangle bounds = sp.getBounds();
					// The view rectangle is in propertyListPanel coordinates, the same as the
					// bounds.
					Rectangle vis = scrollPane.getViewport().getViewRect();
					// Test whether the bounds y and height fit within the viewport
					int ry = bounds.y;
					int ryh = bounds.y + bounds.height;
					int visy = vis.y;
					int visyh = vis.y + vis.height;
					// field bounds
					Rectangle r;
					// Nothing scrolls when the panel already lies within the view. Example: with
					// view y 100 and height 200, visyh is 300 and margin is 400, so a panel ending
					// at 320 has ryh raised to 400.
					if (ryh > visyh) {
						// May need to scroll down to show the entire panel
						int margin = visyh + vis.height/2; // Half of display height is margin
						if (ryh < margin) {
							// Move to specified margin from the bottom
							ryh = margin;
						}
						r = new Rectangle(bounds.x, ry, bounds.width, ryh - ry);
						propertyListPanel.scrollRectToVisible (r);							
					}
					else if (ry < visy){
						// May need to scroll up to show entire panel
						int margin = visy - vis.height/2; // Half of display height is margin
						// Example: with view y 100 and height 200, margin is 0, so a panel
						// starting at 60 has ry lowered to 0.
						if (ry > margin) {
							// Move to specified margin from the top
							ry = margin;
						}
						r = new Rectangle(bounds.x, ry, bounds.width, ryh - ry);
						propertyListPanel.scrollRectToVisible (r);							
					}
				}
			});
		}
		// Will be nested in a container so try to set the focus handler
		if (c instanceof Container) {
			// Recursion covers the whole subtree, including nested editors.
			Component [] cs = ((Container)c).getComponents();
			for (int i = 0; i < cs.length; i++) {
				setFocusHandler(cs[i]);
			}
		}
	}

   /**
    Updates the divider location of all the BusinessPropertyPanels.
    **/
    public void updateDividerLocation()
    {
        BusinessProperty p;
		BusinessPropertyPanel pp;
		// Panels of hidden properties are updated too, so they line up when shown.
		Iterator iter = propertyPanels.listIterator();
		while(iter.hasNext()) {
			p = (BusinessProperty)iter.next();
			pp = propertyPanels.get(p);
			pp.setDividerLocation(dividerLocation);
		}
        revalidate();
    }

   /**
    Public method
    Implements the handleEvent method of the BusinessListener interface
    @param e triggered event
    **/
    public void handleEvent(BusinessEvent e)
    {
        // Only the layout is redone; populate is not rerun, so the set of panels stays the same.
        layoutPanels();
    }

   /**
    Public method
    Returns whether the panel is locked
    @return boolean locked value
	*/
    public boolean getLocked()
    {
        return locked;
    }

	/**
	Set whether or not quick entry mode is on (off by default).
	@param quickEntry if true, then BusinessPropertyPanels are created in quick entry mode
	*/
	public void setQuickEntry(boolean quickEntry) {
		// This value is read only by createPropertyPanel, so existing panels keep their mode until
		// populate rebuilds them.
		this.quickEntry = quickEntry;
	}

	/**
	Return whether or not quick entry mode is on (off by default).
	@return boolean true if quick entry is on
	*/
	public boolean getQuickEntry() {
		return quickEntry;
	}
}
