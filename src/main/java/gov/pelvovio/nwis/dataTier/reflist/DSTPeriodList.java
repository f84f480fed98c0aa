package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.NWISUtilities;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*********************************************************************
  The DSTPeriodList is a singleton that holds the daylight saving
  time periods in start year order, read from nwis.dst_period when
  connected, else from support/DSTPeriodList.xml. The periods must
  be contiguous in years; a period without a start month has no DST.
***********************************************************************/
public class DSTPeriodList extends Reflist
{
    private static DSTPeriodList dstPeriodList = null;

    private DSTPeriodList()
    throws InvalidListItemException, DataAccessException
    {
	// Set the title, description, and authority
	setTitle("Daylight Saving Time Period");
	setAuthority(
	    "United States Geological Survey, National Water Information System");

	// Retrieve the list items
	if (NWISDataBase.instance().isConnected())
	{
	    setDescription(new ReflistDAO().readDescriptionNoCd("dst_period"));
	    list = readDataBase();
	}
	else
	{
	  try
	  {
	    String slash = System.getProperty("file.separator");
	    String V_XML_FILE = NWISUtilities.getNwisHome() + slash + "Java" +
		    slash + "CoreNwis" + slash + "support" + slash +
		        "DSTPeriodList.xml";
	    list = readXML(new File(V_XML_FILE));
	  }
	  catch (Exception ex)
	  {
	    throw new DataAccessException(ex.getMessage());
	  }
	}

	// Index the list by start year
	indexList();
    }

    /****************************************************
     * Returns the single DSTPeriodList, building it on
     * the first call.
     *****************************************************/
    public static DSTPeriodList instance()
    throws InvalidListItemException, DataAccessException
    {
	if (dstPeriodList == null)
		dstPeriodList = new DSTPeriodList();
	return dstPeriodList;
    }

    public int getStartYear(int i) { return period(i).getStartYear(); }
    public int getStartMonth(int i) { return period(i).getStartMonth(); }
    public String getStartDay(int i) { return period(i).getStartDay(); }
    public int getEndYear(int i) { return period(i).getEndYear(); }
    public int getEndMonth(int i) { return period(i).getEndMonth(); }
    public String getEndDay(int i) { return period(i).getEndDay(); }

    private DSTPeriodVO period(int i)
    {
	return (DSTPeriodVO) list.elementAt(i);
    }

    /**
     * Reads nwis.dst_period; a NULL month becomes the -2147483647 null marker, a NULL day stays null.
     */
    private Vector<DSTPeriodVO> readDataBase() throws DataAccessException
    {
	Vector<DSTPeriodVO> periods = new Vector<>();
	Statement sqlstmt = null;
	try
	{
	    String sqlGet = "SELECT dst_start_yr, dst_start_mo, dst_start_dy, " +
		    "dst_end_yr, dst_end_mo, dst_end_dy " +
		    "FROM nwis.dst_period ORDER BY dst_start_yr";

	    sqlstmt = NWISDataBase.instance().connection.
		createStatement();
	    ResultSet rs = sqlstmt.executeQuery(sqlGet);

	    while (rs.next())
	    {
		DSTPeriodVO vo = new DSTPeriodVO();
		vo.setStartYear(rs.getInt(1));
		vo.setStartMonth(DAOObject.getIntWithNull(rs, 2));
		vo.setStartDay(trimmed(rs.getString(3)));
		vo.setEndYear(rs.getInt(4));
		vo.setEndMonth(DAOObject.getIntWithNull(rs, 5));
		vo.setEndDay(trimmed(rs.getString(6)));
		addPeriod(periods, vo);
	    }
	    sqlstmt.close();
	    DAOObject.commit();
	}
	catch (SQLException se)
	{
	    throw new DataAccessException("DSTPeriodList.readDataBase" +
		    " - SQL error in read " + se.getMessage() + " " +
		    se.getSQLState() + " " + se.getErrorCode());
	}
	finally
	{
	    DAOObject.closeQuietly(sqlstmt);
	}

	if (periods.size() == 0)
	    throw new DataAccessException("DSTPeriodList.readDataBase" +
		" - Reference list Data not found for dst_period");

	return periods;
    }

    /**
     * One period per ListItem with StartYear, StartMonth, StartDay, EndYear, EndMonth and EndDay;
     * an empty or missing month means no DST (null marker), an empty day is null.
     */
    private Vector<DSTPeriodVO> readXML(File inputXMLFile) throws Exception
    {
	Vector<DSTPeriodVO> periods = new Vector<>();

	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	// do not resolve external entities
	dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
	Document document = null;
	try
	{
	    document =
		documentBuilder.parse(
		    inputXMLFile.toURI().toURL().toString());
	}
	catch(Exception e)
	{
	    throw new Exception("Input Parser error: " + e);
	}

	NodeList listItems = document.getElementsByTagName("ListItem");
	for (int i=0; i<listItems.getLength(); i++)
	{
	    Element listItem = (Element)listItems.item(i);
	    DSTPeriodVO vo = new DSTPeriodVO();
	    vo.setStartYear(Integer.parseInt(itemText(listItem, "StartYear")));
	    vo.setStartMonth(itemMonth(listItem, "StartMonth"));
	    vo.setStartDay(itemText(listItem, "StartDay"));
	    vo.setEndYear(Integer.parseInt(itemText(listItem, "EndYear")));
	    vo.setEndMonth(itemMonth(listItem, "EndMonth"));
	    vo.setEndDay(itemText(listItem, "EndDay"));
	    addPeriod(periods, vo);
	}

	if (periods.size() == 0)
	    throw new Exception("No DST periods in " + inputXMLFile);

	return periods;
    }

    /**
     * Sets the list fields of the period (sort number = position) and adds it.
     */
    private void addPeriod(Vector<DSTPeriodVO> periods, DSTPeriodVO vo)
    {
	vo.setSortNumber(periods.size());
	vo.setValid(true);
	vo.setName(vo.getStartYear() + "-" + vo.getEndYear());
	periods.addElement(vo);
    }

    private static String trimmed(String value)
    {
	return (value == null) ? null : value.trim();
    }

    /**
     * Trimmed text of the first child element with the tag, or null if it is missing or blank.
     */
    private static String itemText(Element listItem, String tag)
    {
	Node node = listItem.getElementsByTagName(tag).item(0);
	if (node == null)
	    return null;
	String text = node.getTextContent().trim();
	return text.isEmpty() ? null : text;
    }

    private static int itemMonth(Element listItem, String tag)
    {
	String text = itemText(listItem, tag);
	return (text == null) ? NWISConstants.NULL_INT_VALUE : Integer.parseInt(text);
    }
}
