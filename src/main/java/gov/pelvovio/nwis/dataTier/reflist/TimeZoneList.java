package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/*********************************************************************
  The TimeZoneList is a singleton that represents the time
  zones list.
***********************************************************************/
public class TimeZoneList extends Reflist
{
    /**
     * The single cached instance, built on the first call to instance().
     */
    private static TimeZoneList timeZoneList = null;
    /**
     * Scratch field shared by the lookup, index and output methods; it holds whichever item was
     * touched last.
     */
    private TimeZoneVO valueObject;

    /****************************************************
     * In addition to instantiating the time zone list and
     * filling it, this function retrieves the title,
     * description, and authority for the list, and sets
     * these as the properties of the list.
     *****************************************************/
    private TimeZoneList()
    throws InvalidListItemException, DataAccessException
    {
	// Set the title, description, and authority
	setTitle("Time Zone");
	setAuthority(
	    "United States Geological Survey, National Water Information System");

	// Retrieve the list items
        if (NWISDataBase.instance().isConnected())
	{
	TimeZoneListDAO timeZoneListDAO = new TimeZoneListDAO();
	setDescription(timeZoneListDAO.readDescription("tz"));
        list = timeZoneListDAO.read();
	}
	else
	{
	  try
	  {
	    String slash = System.getProperty("file.separator");
	    // Gives <NWIS home>/Java/CoreNwis/support/TimeZoneList.xml, joined with the platform file
	    // separator.
	    String V_XML_FILE = NWISUtilities.getNwisHome() + slash + "Java" +
		    slash + "CoreNwis" + slash + "support" + slash +
		        "TimeZoneList.xml";
	    File inputXMLFile = new File(V_XML_FILE);
	    TimeZoneXML timeZoneXML = new TimeZoneXML();
	    list = timeZoneXML.read(inputXMLFile);
	  }
	  catch (Exception ex)
	  {
	    System.out.print(ex.getMessage());
	    // Any file or parse error reaches the caller as a DataAccessException carrying only the
	    // message text.
	    throw new DataAccessException(ex.getMessage());
	  }
	}

	  // Index the list to allow searching for list items by code or name
	indexList();

  // Set the default item of the list
	setDefaultByCode("EST");
    }


    /****************************************************
     * Method called to create an instance of the TimeZoneList
     * if one has not already been created. If the
     * TimeZoneList has already been created, the same
     * instance is returned to the caller.
     *****************************************************/
    public static TimeZoneList instance()
    throws InvalidListItemException, DataAccessException
    {
	// Built once; later calls return the same instance even if the connection state has changed
	// since.
	if (timeZoneList == null)
		timeZoneList = new TimeZoneList();
	return timeZoneList;
    }


    /****************************************************
     * Method called to retrieve a the UTC offset when passed
     * a time zone code.
     *****************************************************/
    public String getOffset(String Code)
    throws InvalidListItemException
    {
	String offset;

	// The cast relies on every item being a TimeZoneVO, which holds for both load paths in the
	// constructor.
	valueObject = (TimeZoneVO) getListItemFromCode(Code);
	offset = valueObject.getUtcOffset();

	return offset;
    }

    /****************************************************
     * Method called to retrieve a the UTC offset in
     * minutes when passed a time zone code.
     *****************************************************/
    public int getIntOffset(String Code)
    throws InvalidListItemException
    {
      int offset_hour, offset_minute;
      int offset;
      String sign;

      valueObject = (TimeZoneVO) getListItemFromCode(Code);
      String Tz = valueObject.getUtcOffset();
      // Expects offsets shaped like "-05:30": sign at 0, hours at 1-2, a separator at 3, minutes
      // at 4-5. That gives -(30 + 5*60) = -330; any sign other than "-" counts as positive.
      sign = Tz.substring(0,1);
      offset_hour = Integer.parseInt(Tz.substring(1,3));
      offset_minute = Integer.parseInt(Tz.substring(4,6));
      offset = offset_minute + offset_hour * 60;
      if (sign.equals("-")) offset = -1 * offset;

      return offset;
    }

    /****************************************************
     * Method called to retrieve a the DST offset in
     * minutes when passed a current time zone code.
     *****************************************************/
    public int getDstIntOffset(String Code)
    throws InvalidListItemException
    {
      int offset_hour, offset_minute;
      int offset;
      String sign;

      valueObject = (TimeZoneVO) getListItemFromCode(Code);
      String Tz = valueObject.getDstUtcOffset();
      // A zone with no daylight offset falls back to its standard offset, so a number is always
      // returned.
      if (Tz == null)
	offset = getIntOffset(Code);
      else
      {
	sign = Tz.substring(0,1);
        offset_hour = Integer.parseInt(Tz.substring(1,3));
        offset_minute = Integer.parseInt(Tz.substring(4,6));
        offset = offset_minute + offset_hour * 60;
        if (sign.equals("-")) offset = -1 * offset;
      }
      return offset;
    }

    /****************************************************
     * Method called to retrieve a the DST code
     * when passed a time zone code.
     *****************************************************/
    public String getDstCode(String Code)
    throws InvalidListItemException
    {
	String dstCode;

	valueObject = (TimeZoneVO) getListItemFromCode(Code);
	dstCode = valueObject.getDstCode();

	return dstCode;
    }

    /****************************************************
     * Function indexList
     * 
     * Fills the code and name index Vectors with the code
     * and name of every list item, in the same order as
     * the items exist in the Vector list, so that items
     * can be searched for by code or by name.
     *****************************************************/
    @Override
    protected void indexList()
    {
	// Appends without clearing, so index positions match list positions only when called once on
	// empty indexes.
	for (int i=0; i<list.size(); i++)
            {
		valueObject = (TimeZoneVO) list.elementAt(i);
		codeIndex.addElement(valueObject.getCode());
		nameIndex.addElement(valueObject.getName());
            }
    }

    @Override
    public void toXML(String outputXMLFileName)
    throws FileNotFoundException
    {
        File outputXMLFile = new File(outputXMLFileName);

        // The file is opened for appending, so any existing content is kept and this document
        // follows it.
        FileOutputStream outputStream = new FileOutputStream(outputXMLFileName, true);
        PrintStream outputOut = new PrintStream(outputStream, true);

        // Open the XML Document
        outputOut.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

        outputOut.println("<ReferenceList "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xsi:noNamespaceSchemaLocation=\"C:/XML/ReferenceList.xsd\">");

        // Output the Reference List tags
        outputOut.println("  <ListName>" + getTitle() + "</ListName>");
        outputOut.println("  <ListDescription>" + getDescription()
                + "</ListDescription>");
        outputOut.println("  <ListAuthority>" + getAuthority()
                + "</ListAuthority>");
        outputOut.println("  <List>");

        // Output the list items
        for (int i=0; i<list.size(); i++)
        {
            valueObject = (TimeZoneVO) list.elementAt(i);
            outputOut.println("    <ListItem>");
            outputOut.println("      <Code>" + valueObject.getCode() + "</Code>");
            outputOut.println("      <SortOrderNumber>" + valueObject.getSortNumber()
                    + "</SortOrderNumber>");
            outputOut.println("      <UTCOffset>" + valueObject.getUtcOffset()
                    + "</UTCOffset>");
            // Null daylight fields are written as the text "null" by string concatenation.
            outputOut.println("      <DSTCode>" + valueObject.getDstCode() +
                    "</DSTCode>");
            outputOut.println("      <DSTName>" + valueObject.getDstName() +
                    "</DSTName>");
            outputOut.println("      <DSTUTCOffset>" + valueObject.getDstUtcOffset() +
                    "</DSTUTCOffset>");
            outputOut.println("      <Name>" + valueObject.getName() + "</Name>");
            outputOut.println("      <Description>" + valueObject.getDescription()
                    + "</Description>");
            outputOut.println("    </ListItem>");
        }
        outputOut.println("  </List>");

        // Close the XML Document
        outputOut.println("</ReferenceList>");

        // Close the output stream
        outputOut.close();
    }
}
