package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.site.Site;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.site.SiteAgencyList;
import gov.pelvovio.nwis.gui.misc.ApplicationMessageHandler;
import gov.pelvovio.nwis.gui.misc.Controller;

import ilex.util.Logger;

import java.awt.event.ActionEvent;

/**
 * Keeps one Site in step with the panel's agency combo, site ID field, and name field.
 */
public class SiteSelectionController extends Controller
{
	// relationships
	private SiteSelectionPanel siteSelectionPanel;
	private Site site;

	public SiteSelectionController(SiteSelectionPanel siteSelectionPanel) 
		throws DataAccessException
	{
		// set the results panel
		this.siteSelectionPanel = siteSelectionPanel;
		
		// create the site 
		site = new Site();
	}


	/** returns the site */
	public Site getSite() { return site; }
	
	/** Set the agency cd @param agencyCd the agency cd @throws DataAccessException 
	    This function does not clear the site data base 
	   on entry a valid agencyCd MUST BE SET
	*/
   public void setAgencyCd(String agencyCd) throws DataAccessException
   {
   	Logger.instance().log(2,"SiteSelectionController.setAgencyCd (" + agencyCd + ") started!");
	   	
   	// Nothing is reset when the code equals the current one after trimming, so reselecting the
   	// same agency keeps the site. A null agencyCd fails here.
   	if (!agencyCd.equals(site.getAgencyCode().trim()))
   	{
   		site.clear();
			
			// Validate the site agency cd
			String fallbackAgencyCode = " ";
			// The looked-up names are not kept. This chain tries agencyCd, then "USGS", then the
			// list's first code, uses the first one found, and throws only when all three fail.
			try 
			{ 
				String agencyName = SiteAgencyList.instance().getName(agencyCd); 
			}
			catch(InvalidListItemException e) 
			{
				fallbackAgencyCode = "USGS";
				try 
				{ 
					String agencyName = SiteAgencyList.instance().getName(fallbackAgencyCode); 
				}
				catch(InvalidListItemException e1) 
				{
					try
					{
						fallbackAgencyCode = SiteAgencyList.instance().getCode(0);
						String agencyName = SiteAgencyList.instance().getName(fallbackAgencyCode); 
					}
					catch(InvalidListItemException e2) 
					{
						throw new DataAccessException(e2.getMessage());
					}
				}
				// The fallback replaces the code the list does not hold.
				agencyCd = fallbackAgencyCode;
			}
			
			// set the site
			try
			{
				// A rejected code is reported to the user rather than rethrown. The panel fields
				// below are updated either way.
				site.setAgencyCode(agencyCd);
				Logger.instance().log(1,"SiteSelectionPanel, Set agency to " + agencyCd);
			}
			catch (InvalidListItemException e)
			{
				ApplicationMessageHandler.instance().sendMessage(e);
			}
			// The controller is also the combo's item listener, so this selection can notify it
			// again. The equality check above is what stops a repeat reset once the site holds the
			// new code.
			siteSelectionPanel.agencyField.setSelectedItem(agencyCd);
			siteSelectionPanel.siteIDField.setText("");
			siteSelectionPanel.siteNameField.setText("");
   	}
   }
   
	/** Set the site number and retrieve from data base @param siteNumber the siteNumber @throws DataAccessException */
	public void setSite(String siteNumber) throws DataAccessException, NoDataFoundException
	{
		Logger.instance().log(2,"SiteSelectionPanel.setSite(" + site.getAgencyCode() + ") started!");
		Logger.instance().log(0,"SiteSelectionPanel.setSite(" + siteNumber + ") started!");
	
	
		// A lookup happens only when the number changes. The ID and name fields are updated only
		// after setSiteNumber succeeds.
		if (!siteNumber.equals(site.getSiteNumber()))
		{
			site.setSiteNumber(siteNumber);
			siteSelectionPanel.siteIDField.setText(site.getSiteNumber());
			siteSelectionPanel.siteNameField.setText(site.getSiteName());
			Logger.instance().log(1,"Site: " + site.getAgencyCode() + " " + site.getSiteNumber() + " " + 
				site.getSiteName());
		}
	} // end setSite
	
	// action listeners
	/**
	 * handles the event when the action has been performed
	 @param source the object's source
	 */
	public void handleAction(Object source)
	{
		// agency field
		if (source.equals(siteSelectionPanel.agencyField))
		{
			try
			{
    			// After an agency change, focus moves on to the site number.
    			setAgencyCd((String)siteSelectionPanel.agencyField.getSelectedItem());
				siteSelectionPanel.siteIDField.requestFocus();
			}
			catch (DataAccessException e)
			{
				// send error message if problem getting station information
				ApplicationMessageHandler.instance().sendMessage(e);
			}
		}
		else if (source.equals(siteSelectionPanel.siteIDField))
		{
			// create site information
			String siteNo = " ";
			try
			{
				siteNo = siteSelectionPanel.siteIDField.getText();
				setSite(siteNo);
				ApplicationMessageHandler.instance().sendMessage("CLEAR"," ");
				// Panel listeners hear "SetSite" only after the site was found and set.
				siteSelectionPanel.fireActionEvents(new ActionEvent(this,ActionEvent.ACTION_FIRST,"SetSite"));
			}
			catch(NoDataFoundException e)
			{
				// give a message
				Logger.instance().log(1,"Exception: " + e.getMessage());
				// siteNo starts as the " " placeholder, so resubmitting a blank field gives no
				// warning.
				if (!siteNo.equals(" "))
					ApplicationMessageHandler.instance().sendMessage("WARNING",
						"Site (" + site.getAgencyCode() + " " + siteNo + ") not found, please re-enter site!");
				try
				{
					// Recovers from a missing site by clearing it, reapplying the combo's agency,
					// blanking the fields, and returning focus to the agency combo.
					site.clear();
					setAgencyCd((String)siteSelectionPanel.agencyField.getSelectedItem());
				}
				catch(DataAccessException e1)
				{
					ApplicationMessageHandler.instance().sendMessage(e1);
				}
				siteSelectionPanel.siteIDField.setText(" ");
				siteSelectionPanel.siteNameField.setText(" ");
				siteSelectionPanel.agencyField.requestFocus();
			}
			catch (DataAccessException e)
			{
				// send error message if problem getting station information
				ApplicationMessageHandler.instance().sendMessage(e);
			}
		} // end else if site ID field
	} // end handleAction

} // end SiteSelectionController
