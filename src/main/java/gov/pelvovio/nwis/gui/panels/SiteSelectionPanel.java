package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.site.Site;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.site.SiteAgencyList;
import gov.pelvovio.nwis.gui.entryFields.JTextEntryField;
import gov.pelvovio.nwis.gui.reflist.FactoryCreateKeyComboBox;

import ilex.util.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
This panel contains the components that manage site selection
*/
public class SiteSelectionPanel extends JPanel
{
	
	/**
	 * Listeners are added and removed under the panel's lock, and fireActionEvents copies the list
	 * under the same lock.
	 */
	protected Vector<ActionListener> actionListeners = new Vector<ActionListener>();
	
	// GUI Information
	private JPanel agencySitePanel;
	private JLabel agencyLabel;
	protected JComboBox agencyField;
	private JLabel siteLabel;
	protected JTextEntryField siteIDField;
	
	private JPanel namePanel;
	private JLabel nameLabel;
	protected JTextEntryField siteNameField;

    // relationships 
    private SiteSelectionController controller;
	
	/**
   Constructor.
   */
    public SiteSelectionPanel() 
	{
		// call super
		super();
		
		// The controller must exist first, because it is attached to the fields as they are
		// created and used at the end.
		try
		{
			// create the controller
			controller = new SiteSelectionController(this);
			
			// set up the layout
			setLayout(new GridLayout(2,1));
		
			// create agency and site portions of the panel
			agencySitePanel = new JPanel();
			agencySitePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			add(agencySitePanel);

			// create the agency portion of the panel
			agencyLabel = new JLabel("Agency: ");
			// The height is the font's line height plus 3, and the width is 50 times (3 plus the
			// width of 'W').
			int widthH = agencyLabel.getFontMetrics(agencyLabel.getFont()).getHeight()+3;
			int widthW = 50*(3+agencyLabel.getFontMetrics(agencyLabel.getFont()).charWidth('W'));
			Dimension labelDim = new Dimension(widthW,widthH);
			agencyLabel.setMinimumSize(labelDim);
			agencySitePanel.add(agencyLabel);
			agencyField = 
				FactoryCreateKeyComboBox.factoryCreateKeyComboBox(SiteAgencyList.instance(),"The agency code for the site");
			// Agency selection changes go to the controller.
			agencyField.addItemListener(controller);
			agencySitePanel.add(agencyField);
			
			// create the site ID information
			siteLabel = new JLabel("Site: ");
			agencySitePanel.add(siteLabel);
			siteIDField = new JTextEntryField(16,"The USGS site identification number");
			// The controller receives both focus changes and Enter on the site ID field.
			siteIDField.addFocusListener(controller);
			siteIDField.addActionListener(controller);
			agencySitePanel.add(siteIDField);
			
			// create site name panel
			namePanel = new JPanel();
			namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			add(namePanel);

			// add name item
			nameLabel = new JLabel("Name: ");
			namePanel.add(nameLabel);
			siteNameField = new JTextEntryField(50,"The agency name for the site");
			// The site name is filled in by the controller and is never user-editable.
			siteNameField.setEnabled(false);
			siteNameField.setBackground(new Color(0xC8,0xC8,0xC8));
			Font font = siteNameField.getFont();
			siteNameField.setFont(new Font(font.getName(),Font.BOLD, font.getSize()));
			siteNameField.setDisabledTextColor(Color.black);
			namePanel.add(siteNameField);
			
			// The default agency is set last, because setAgencyCd writes to the combo and both
			// text fields, so they must already exist.
			controller.setAgencyCd("USGS");
			
		} catch (Exception e) 
		{
			// Any construction failure, including a DataAccessException from the controller, ends
			// the process with status -1.
			System.out.print(e);
			e.printStackTrace();
			System.exit(-1);
		}
	}
	/** 
	 * force the panel to be enabled or disabled
	 @param enabled the enabled flag
	 */
	public void setEnabled(boolean enabled)
	{
		agencyField.setEnabled(enabled);
		siteIDField.setEnabled(enabled);
		// The name field stays disabled whatever flag is passed.
		siteNameField.setEnabled(false);
	}

	/** 
	 * used to request the focus on the first item in the panel
	 */
	public void requestFocus()
	{
		// Focus goes to the site ID field, not the agency combo that comes first on screen.
		siteIDField.requestFocus();
	}

	/**
        Sets the agency code in the panel
		@param agencyCd The agency cd
		@exception DataAccessException If problem accessing database
	*/
    public void setAgencyCd(String agencyCd) throws DataAccessException 
    {
		controller.setAgencyCd(agencyCd);
    } // end setAgencyCd


	/**
        Sets the site in the panel
		@param siteNo The site number
		@exception DataAccessException If problem accessing database
		@exception NoDataFoundException If site not found
	*/
    public void setSiteNo(String siteNo) throws DataAccessException, NoDataFoundException
    {
		controller.setSite(siteNo);
    }

	/** returns the site */
	public Site getSite() { return controller.getSite(); }

	/** 
	 * Function used to fire the action events
	 @param aev The event to be fired
	 */
	protected void fireActionEvents(ActionEvent aev)
	{
		Vector targets;
		synchronized (this)
		{
			// Listeners run on a copy outside the lock, so a listener that adds or removes
			// listeners does not change the current round.
			targets = (Vector) actionListeners.clone();
		} // end synchronized
		int i,n;
		n = targets.size();
		for (i = 0; i < n; i++)
		{
			ActionListener target = (ActionListener) targets.elementAt(i);
			target.actionPerformed(aev);
			Logger.instance().log(2,
				"SiteSelectionPanel.fireActionEvents");
		}
	} // end fireActionEvents
	
	
    /**
     * Adds an action listener to the panel.
	 @param actionListener the action listener to be added
     */
	public synchronized void addActionListener(ActionListener actionListener)
	{
		// Duplicates are ignored, so each listener is called once per event.
		if (!actionListeners.contains(actionListener))
			actionListeners.addElement(actionListener);
	} // end addActionListener

	
    /**
     * Added so derived panels can simply instantiate a remove action listener
       function to remove any action listener placed in this panel
	 @param actionListener the action listener to be removed
     */
	public synchronized void addremoveActionListener(ActionListener actionListener)
	{
		// Removing a listener that was never added does nothing.
		actionListeners.removeElement(actionListener);
	} // end addremoveActionListener

}
