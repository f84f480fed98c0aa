package gov.pelvovio.nwis.apps.nwisMenu;

import gov.pelvovio.nwis.components.NWISUtilities;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Holds the programs read from NWISProgram.xml when it is built; each lookup scans the list in
 * file order.
 */
public class ProgramList
{

  // Variables.
  private Vector<Program> list;

  /**
	 * Constructor for the ProgramList class.  This constructor accepts the
   * properties object that contains all the NWIS properties.
   * 
   * @param properties the NWIS properties object.
	 */
  public ProgramList(Properties properties)
	  throws Exception
  {

    // Parse the NWISProgram.xml configuration file in the $NWIS_HOME/Java/CoreNwis/support directory.
    String fileSeparator = System.getProperty("file.separator");
    // For example, with the NWIS home at /nwis this reads
    // /nwis/Java/CoreNwis/support/NWISProgram.xml.
    File xmlFile = new File(NWISUtilities.getNwisHome()
        + fileSeparator + "Java" + fileSeparator + "CoreNwis"
        + fileSeparator + "support" + fileSeparator + "NWISProgram.xml");
    
    // Call the readPrograms method.
    this.list = this.readPrograms(xmlFile);    
  }

  /**
	 * Determines if the user has access to the program specified.
	 * 
   * @param programName the name of the program to determine access to.
   * @param userAccess the user's level of access.
   * @return boolean true if access is given, false if access is denied.
	 */
  public boolean userHasAccess(String programName,
      String userAccess)
    throws Exception
  {
    // Only the first program with a matching name is checked, and access is granted only when its
    // Access text equals userAccess exactly, case included.
    for (int i = 0; i < list.size(); i++)
    {
      Program program = list.elementAt(i);

      if (program.getName().equals(programName))
      {
        if (program.getAccess().equals(userAccess))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
    }

    // An unknown program name throws instead of returning false.
    throw new Exception("Program not found!");
  }

  /**
	 * This method returns the program matching the name passed in.
	 * 
   * @param name the name of the program to return.
   * @return Program the Program object.
	 */
  public Program getProgram(String name)
  	throws Exception
  {
    for (int i = 0; i < list.size(); i++)
    {
      Program program = list.elementAt(i);

      if (program.getName().equals(name))
      {
        return program;
      }
    }     
    
    // An unknown name throws instead of returning null.
    throw new Exception("Program not found!");
  }
  
  /**
   * This method reads the XML configuration file and returns a vector
   * of programs.
   * 
   * @param configurationFile the configuration file.
   * @return Vector the vector of programs.
   * @exception Exception if the xml configuration file is invalid.
   */
  private Vector<Program> readPrograms(File configurationFile)
      throws Exception
  {

    // A document builder factory is used to create document builders.
    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
        .newInstance();
    // Do not resolve external entities.
    documentBuilderFactory.setFeature(
        "http://xml.org/sax/features/external-general-entities", false);
    // With external entities off, the file cannot pull in other files through entity references.
    documentBuilderFactory.setFeature(
        "http://xml.org/sax/features/external-parameter-entities", false);
    // Now we can create a document builder from our
    // document builder factory.
    DocumentBuilder documentBuilder = documentBuilderFactory
        .newDocumentBuilder();
    Document document = null;

    // Now we will parse the document and create an internal DOM
    // structure.
    try
    {
      document = documentBuilder.parse(configurationFile.toURI().toURL()
          .toString());
    }
    catch (Exception anError)
    {
      // Only the cause's toString survives in the new message; its stack trace is dropped.
      throw new Exception("Input Parser error: " + anError);
    }

    // Variable declarations.
    Program program;
    Vector programList = new Vector();
    Element element;
    NodeList nodeList;
    Text text;

    // Walk the XML document and build the program list.
    nodeList = document.getElementsByTagName("Program");

    // Every Program element needs Name, Path, Access and Document children with text as their
    // first child, or reading stops with an exception.
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      program = new Program();
      // Get the program element.
      element = (Element) nodeList.item(i);

      // Get the program name.
      element = (Element) element.getElementsByTagName("Name").item(0);
      text = (Text) element.getFirstChild();
      program.setName(text.getNodeValue());

      // Get the program path
      element = (Element) nodeList.item(i);
      element = (Element) element.getElementsByTagName("Path").item(0);
      text = (Text) element.getFirstChild();
      program.setPath(text.getNodeValue());

      // Get the user Access
      element = (Element) nodeList.item(i);
      element = (Element) element.getElementsByTagName("Access").item(0);
      text = (Text) element.getFirstChild();
      program.setAccess(text.getNodeValue());

      // Get the html document
      element = (Element) nodeList.item(i);
      element = (Element) element.getElementsByTagName("Document").item(0);
      text = (Text) element.getFirstChild();
      program.setDocument(text.getNodeValue());

      // Duplicate names are kept, and the earlier entry wins in every lookup.
      programList.addElement(program);
    }

    return programList;
  }
}
