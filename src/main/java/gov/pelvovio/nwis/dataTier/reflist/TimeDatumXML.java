/*
 * Builds a TimeDatumVO list from an XML reference-list file, one entry per ListItem element in
 * document order. The parser is set not to resolve external general or parameter entities. Each
 * ListItem's Code, UTCOffset, Name and Description children then fill the entry. No separate
 * daylight entries are made here, and sort numbers are positions in the file.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TimeDatumXML
{
    public Vector<TimeDatumVO> read(File inputXMLFile) throws Exception
    {
	Vector<TimeDatumVO> list = new Vector<>();

	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	// do not resolve external entities
	dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
	Document document = null;
	try
	{
	    // The file is parsed through its URL string. Any failure is rewrapped as a plain Exception
	    // whose message starts with "Input Parser error: ".
	    document =
		documentBuilder.parse(
		    inputXMLFile.toURI().toURL().toString());
	}
	catch(Exception e)
	{
	    throw new Exception("Input Parser error: " + e);
	}

	// get the ListItems
	NodeList listItems = document.getElementsByTagName("ListItem");

	// load the Vector with ListItemVOs
	for (int i=0; i<listItems.getLength(); i++)
	{
	    TimeDatumVO vo = new TimeDatumVO();

	    Element listItem = (Element)listItems.item(i);
	    Element code = (Element)listItem.getElementsByTagName(
		"Code").item(0);
	    // Takes the text of the first child of the first Code element. Each ListItem therefore
	    // needs a Code element with text content.
	    vo.setCode(((Text)code.getFirstChild()).getNodeValue());
	    // The sort number is the zero-based position, so the third ListItem gets 2.
	    vo.setSortNumber(i);
	    vo.setValid(true);
	    Element utcOffset = (Element)listItem.getElementsByTagName(
		"UTCOffset").item(0);
	    vo.setUtcOffset(((Text)utcOffset.getFirstChild()).getNodeValue());
	    Element name = (Element)listItem.getElementsByTagName(
		"Name").item(0);
	    vo.setName(((Text)name.getFirstChild()).getNodeValue());
	    Element description = (Element)listItem.getElementsByTagName(
		"Description").item(0);
	    vo.setDescription(((Text)description.getFirstChild()).
		getNodeValue());

	    // add the ListItemVO to the Vector
	    list.addElement(vo);
	}
	return list;
    }
}
