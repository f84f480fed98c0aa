package gov.pelvovio.nwis.gui.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
This panel displays the site information (without allowing the user 
to select the site).  This is useful for the read only apps.
*/
public class SiteDisplayPanel extends JPanel
{
	// GUI Information
	private JPanel agencySitePanel;
	private JLabel agencyLabel;
	protected JTextField agencyField;
	private JLabel siteLabel;
	protected JTextField siteIDField;
	
	private JPanel namePanel;
	private JLabel nameLabel;
	protected JTextField siteNameField;
	
    public SiteDisplayPanel() 
	{
		// call super
		super();
		
		try
		{
			// set up the layout
			this.setLayout(new GridLayout(2,1));
		
			// create agency and site portions of the panel
			agencySitePanel = new JPanel();
			agencySitePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			this.add(agencySitePanel);

			// create the agency portion of the panel
			agencyLabel = new JLabel("Agency: ");
			// The label is sized from its font. For example, a 15-pixel line height gives 18, and
			// an 11-pixel 'W' gives 50 × (3 + 11) = 700 wide.
			int widthH = agencyLabel.getFontMetrics(agencyLabel.getFont()).getHeight()+3;
			int widthW = 50*(3+agencyLabel.getFontMetrics(agencyLabel.getFont()).charWidth('W'));
			Dimension labelDim = new Dimension(widthW,widthH);
			agencyLabel.setMinimumSize(labelDim);
			agencySitePanel.add(agencyLabel);
			// addTextField adds to the parent as it creates, so call order sets the order on
			// screen.
			agencyField = addTextField(5,agencySitePanel);
			
			// create the site ID information
			siteLabel = new JLabel("Site: ");
			agencySitePanel.add(siteLabel);
			siteIDField = addTextField(16,agencySitePanel);
			
			// create site name panel
			namePanel = new JPanel();
			namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			this.add(namePanel);

			// add name item
			nameLabel = new JLabel("Name: ");
			namePanel.add(nameLabel);
			siteNameField = addTextField(50,namePanel);
			
			
		} catch (Exception e) 
		{
			// Any failure while building the panel prints the error and ends the whole process
			// with status -1.
			System.out.print(e);
			e.printStackTrace();
			System.exit(-1);
		}
	}
	/**
        Sets the agency code in the panel
		@param agencyCd the agencyCd
	*/
    public void setAgencyCd(String agencyCd)
    {
		// set the agency field information
		agencyField.setText(agencyCd);
    }

	/**
        Sets the site number in the panel
		@param siteNo the site number
	*/
    public void setSiteNo(String siteNo)
    {
		// set the site field information
		siteIDField.setText(siteNo);
    }

	/**
	 *  Sets the site name in the panel
		@param siteName the site name
	*/
	public void setSiteName(String siteName)
	{
		// set the site field information
		siteNameField.setText(siteName);
	}

	/** clear function */
	public void clear()
	{
		// clear all information
		agencyField.setText(" ");
		// Resets to the single-space placeholder that addTextField starts each field with.
		siteIDField.setText(" ");
		siteNameField.setText(" ");
	}

	/** 
	Function to add a text field
	@param width The width of the field
	@param parent The parent panel
	@return The text field
	*/
	private JTextField addTextField(int width, JPanel parent)
	{
		// create the text field
		JTextField text = new JTextField(width);
		// Fields are display-only. A gray background and black disabled text keep them readable.
		text.setEnabled(false);
		text.setBackground(new Color(0xC8,0xC8,0xC8));
		Font font = text.getFont();
		text.setFont(new Font(font.getName(),Font.BOLD, font.getSize()));
		text.setDisabledTextColor(Color.black);
		text.setText(" ");
		parent.add(text);
		return text;
	} 

}
