package gov.pelvovio.nwis.components.browser;

import gov.pelvovio.nwis.components.NWISProperties;
import gov.pelvovio.nwis.components.exception.NWISException;

import java.io.IOException;

/**
 * Opens a page (URL or file path) in the browser that the NWIS property
 * "Browser" names: that command is started with the page as its one argument.
 */
public class BareBonesBrowserLaunch
{
	public static void openURL(String url) throws NWISException
	{
		String browser;
		try
		{
			browser = NWISProperties.getNwisProperties().getProperty("Browser");
		}
		catch(IOException e)
		{
			throw new NWISException("Cannot read the NWIS properties to find the browser: "
				+ e.getMessage(), e);
		}

		if(browser == null || browser.trim().length() == 0)
			throw new NWISException("No browser is set: the NWIS property \"Browser\" is missing, "
				+ "so " + url + " cannot be opened.");

		try
		{
			new ProcessBuilder(browser.trim(), url).inheritIO().start();
		}
		catch(IOException e)
		{
			throw new NWISException("Cannot start the browser \"" + browser + "\" for "
				+ url + ": " + e.getMessage(), e);
		}
	}
}
