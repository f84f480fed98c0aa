package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.gui.misc.Controller;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A bordered wrapper around a date selection panel labelled "Shift".
 */
public class ShiftSelectionPanel extends JPanel 
{
    // GUI Elements
    protected DateSelectionPanel dateSelectionPanel;
	
    /**
    Contstructor.
    */
    public ShiftSelectionPanel(Controller controller) 
    {
		// call the JPanel constructor
		super();
		
		// set up the panel
		setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createLineBorder(Color.black),"Shift Selection"));
			
		// use border layout
		setLayout(new BorderLayout());

		// add the date selection panel
		dateSelectionPanel = new DateSelectionPanel("Shift",controller);
		// NORTH keeps the date panel at its preferred height at the top, however tall this panel
		// grows.
		add(dateSelectionPanel,BorderLayout.NORTH);
	}
	
    /** clear function */
	public void clear() 
	{
		dateSelectionPanel.clear();
	}
	
}
