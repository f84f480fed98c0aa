package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import java.io.File;

/*********************************************************************
  The TimeDatumList is a singleton that represents the time
  datums (standard and daylight time codes with their UTC
  offsets), read from the database when connected, else from
  support/TimeDatumList.xml.
***********************************************************************/
public class TimeDatumList extends Reflist
{
    private static TimeDatumList timeDatumList = null;

    private TimeDatumList()
    throws InvalidListItemException, DataAccessException
    {
	// Set the title, description, and authority
	setTitle("Time Datum");
	setAuthority(
	    "United States Geological Survey, National Water Information System");

	// Retrieve the list items
	if (NWISDataBase.instance().isConnected())
	{
	    TimeDatumListDAO timeDatumListDAO = new TimeDatumListDAO();
	    setDescription(timeDatumListDAO.readDescription("tz"));
	    list = timeDatumListDAO.read();
	}
	else
	{
	  try
	  {
	    String slash = System.getProperty("file.separator");
	    String V_XML_FILE = NWISUtilities.getNwisHome() + slash + "Java" +
		    slash + "CoreNwis" + slash + "support" + slash +
		        "TimeDatumList.xml";
	    list = new TimeDatumXML().read(new File(V_XML_FILE));
	  }
	  catch (Exception ex)
	  {
	    throw new DataAccessException(ex.getMessage());
	  }
	}

	// Index the list to allow searching for list items by code or name
	indexList();

	// Set the default item of the list
	setDefaultByCode("UTC");
    }

    /****************************************************
     * Returns the single TimeDatumList, building it on
     * the first call.
     *****************************************************/
    public static TimeDatumList instance()
    throws InvalidListItemException, DataAccessException
    {
	if (timeDatumList == null)
		timeDatumList = new TimeDatumList();
	return timeDatumList;
    }

    /****************************************************
     * Method called to retrieve the UTC offset in
     * minutes when passed a time datum code.
     *****************************************************/
    public int getIntOffset(String Code)
    throws InvalidListItemException
    {
      int offset_hour, offset_minute;
      int offset;
      String sign;

      String Tz = ((TimeDatumVO) getListItemFromCode(Code)).getUtcOffset();
      // Offsets are shaped like "-05:00": sign at 0, hours at 1-2, minutes at 4-5; any sign other
      // than "-" counts as positive.
      sign = Tz.substring(0,1);
      offset_hour = Integer.parseInt(Tz.substring(1,3));
      offset_minute = Integer.parseInt(Tz.substring(4,6));
      offset = offset_minute + offset_hour * 60;
      if (sign.equals("-")) offset = -1 * offset;

      return offset;
    }
}
