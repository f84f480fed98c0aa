package gov.pelvovio.nwis.dataTier.reflist;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Base of the reference lists: a list of ReflistVO items with a title,
 * description and authority, searchable by code or name once indexList has
 * run, and a default item.
 */
public abstract class Reflist
{
    // The items of the list, filled by the subclass constructors.
    protected Vector<? extends ReflistVO> list = new Vector<ReflistVO>();

    // Codes and names of the items, in list order (see indexList).
    protected Vector<String> codeIndex = new Vector<String>();
    protected Vector<String> nameIndex = new Vector<String>();

    // This indicates which element in the vector is the default value.
    private int defaultIndex = 0;
    private String title;
    private String description;
    private String authority;

    /**
      * Set and get the title, description and authority of the list.
      */
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setDescription(String d) { description = d; }
    public String getDescription() { return description; }
    public void setAuthority(String a) { authority = a; }
    public String getAuthority() { return authority; }

    /**
     * Returns the number of elements within the list.
     */
    public int size() { return list.size(); }

    /**
     * Returns the list element at the given index.
     */
    public ReflistVO elementAt(int index) { return list.elementAt(index); }

    /**
     * Appends the code and name of every item, in list order, to the code
     * and name indexes. The indexes are not cleared first.
     */
    protected void indexList()
    {
	for (int i = 0; i < list.size(); i++)
	{
	    ReflistVO vo = list.elementAt(i);
	    codeIndex.addElement(vo.getCode());
	    nameIndex.addElement(vo.getName());
	}
    }

    /**
     * Return the list element code when given an index.
     */
    public String getCode(int index)
    {
	return list.elementAt(index).getCode();
    }

    /**
     * Return the list element name when given an index.
     */
    public String getName(int index)
    {
	return list.elementAt(index).getName();
    }

    /**
     * Return the list element name when given its code.
     */
    public String getName(String code) throws InvalidListItemException
    {
	return list.elementAt(retrieveIndexByCode(code)).getName();
    }

    /**
     * Return the list element code when given its name.
     */
    public String getCode(String name) throws InvalidListItemException
    {
	int index = nameIndex.indexOf(name);
	if (index < 0)
	    throw new InvalidListItemException(
		name + " is not a valid reference list item!");
	return list.elementAt(index).getCode();
    }

    /**
     * Return the list element ValueObject when given its code.
     */
    public ReflistVO getListItemFromCode(String code)
	throws InvalidListItemException
    {
	return list.elementAt(retrieveIndexByCode(code));
    }

    /**
     * Sets the default to the item with the code; an unknown code throws
     * and leaves the previous default in place.
     */
    public void setDefaultByCode(String code) throws InvalidListItemException
    {
	defaultIndex = retrieveIndexByCode(code);
    }

    /**
     * Returns name of the default element.
     */
    public String getDefaultName()
    {
	return getName(defaultIndex);
    }

    /**
     * Returns the code of the default element.
     */
    public String getDefaultCode()
    {
	return getCode(defaultIndex);
    }

    /**
     * Returns the index of the code, matched exactly (no trimming).
     */
    private int retrieveIndexByCode(String code) throws InvalidListItemException
    {
	int index = codeIndex.indexOf(code);
	if (index < 0)
	    throw new InvalidListItemException(
		code + " is not a valid reference list item!");
	return index;
    }

    /**
     * Returns the text with the XML markup characters replaced by entities.
     */
    private static String escapeXml(Object o)
    {
	if (o == null)
	    return null;
	return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Append the list as XML to the named file.
     */
    public void toXML(String fileName) throws FileNotFoundException
    {
	FileOutputStream fos = new FileOutputStream(fileName, true);
	PrintStream ps = new PrintStream(fos, true);
	ps.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	ps.println("<ReferenceList xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"C:/XML/ReferenceList.xsd\">");
	ps.println("  <ListName>" + escapeXml(title) + "</ListName>");
	ps.println("  <ListDescription>" + escapeXml(description) + "</ListDescription>");
	ps.println("  <ListAuthority>" + escapeXml(authority) + "</ListAuthority>");
	ps.println("  <List>");
	for (int i = 0; i < list.size(); i++)
	{
	    ReflistVO vo = list.elementAt(i);
	    ps.println("    <ListItem>");
	    ps.println("      <Code>" + escapeXml(vo.getCode()) + "</Code>");
	    ps.println("      <SortOrderNumber>" + vo.getSortNumber() + "</SortOrderNumber>");
	    ps.println("      <ValidIndicator>" + vo.getValid() + "</ValidIndicator>");
	    ps.println("      <Name>" + escapeXml(vo.getName()) + "</Name>");
	    ps.println("      <Description>" + escapeXml(vo.getDescription()) + "</Description>");
	    ps.println("    </ListItem>");
	}
	ps.println("  </List>");
	ps.println("</ReferenceList>");
	ps.close();
    }
}
