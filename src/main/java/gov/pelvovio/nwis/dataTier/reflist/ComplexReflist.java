package gov.pelvovio.nwis.dataTier.reflist;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Reference lists contain enumerations of values for certain field.
 */

public class ComplexReflist{


    // This list stores the various types, codes, values, etc. for choices in
    // the Reference List.
    protected Vector<ComplexReflistVO> list;

    // This indicates which element in the vector is the default value.
    private int defaultIndex;
    private String title;
    private String description;
    private String authority;

    /**
      * Set and get the title, description and authority of the list.
      */
    public void setTitle(String title) { this.title = title;}
    public String getTitle(){ return title; }
    public void setDescription(String d) { description = d; }
    public String getDescription(){ return description; }
    public void setAuthority(String a){ authority = a; }
    public String getAuthority(){ return authority; }

    /**
     * Returns the number of elements within the list.
     */
    public int size(){ return list.size(); }


  /**
  * Return the list element code when given a category code and name.
  */

    public String getCode(String category, String name)
                  throws InvalidListItemException
    {
        // Both arguments are trimmed before lookup, then matched exactly and case-sensitively
        // against the stored values; a null argument throws NullPointerException.
        return list.elementAt(
            retrieveIndexByName(category.trim(), name.trim())).getCode();
    }

  /**
  * Return the list element code when given an index.
  */

    public String getCode(int index)
      throws java.lang.ArrayIndexOutOfBoundsException
    {
        // Any out-of-range index ends in ArrayIndexOutOfBoundsException, either from this check or
        // from elementAt.
        if (index < 0 || index > list.size())
        {
            throw new ArrayIndexOutOfBoundsException(
                "The index " + index + " to the reference list is illegal!");
        }

        return list.elementAt(index).getCode();
    }

  /**
  * Return the list element name when given a code and category code.
  */

    public String getName(String category, String code)
                  throws InvalidListItemException
    {
        return list.elementAt(
            retrieveIndexByCode(category.trim(), code.trim())).getName();
    }

  /**
  * Return the list element name when given an index.
  */

    public String getName(int index)
      throws java.lang.ArrayIndexOutOfBoundsException
    {
        if (index < 0 || index > list.size())
        {
            throw new ArrayIndexOutOfBoundsException(
                "The index " + index + " to the reference list is illegal!");
        } 

        return list.elementAt(index).getName();
    }

  /**
  * Return description of the list element given a category code and element
    code.
  */

    public String getDescription(String category, String code)
                  throws InvalidListItemException
    {
        return list.elementAt(
            retrieveIndexByCode(category.trim(), code.trim())).getDescription();
    }

  /**
  * Return list element ValueObject given a category code and code.
  */
    public Object getListItemFromCode(String category, String code)
                  throws InvalidListItemException
    {
        return list.elementAt(
            retrieveIndexByCode(category.trim(), code.trim()));
    }

  /**
  * Return list element ValueObject given a category code and name.
  */
    public Object getListItemFromName(String category, String name)
                  throws InvalidListItemException
    {
        return list.elementAt(
            retrieveIndexByName(category.trim(), name.trim()));
    }

  /**
  * Sets the default to the index selected by the name.
  */

   public void setDefaultByName(String category, String name) throws
        InvalidListItemException
    {
        // The lookup runs before the assignment, so an unknown name leaves the previous default in
        // place.
        defaultIndex = retrieveIndexByName(category.trim(), name.trim());
    }

  /**
  * Sets the default to the index selected by the code.
  */

   public void setDefaultByCode(String category, String code) throws
        InvalidListItemException
    {
        // As with names, an unknown code leaves the previous default unchanged.
        defaultIndex = retrieveIndexByCode(category.trim(), code.trim());
    }

  /**
  * Returns name of the default element.
  */

   public String getDefaultName(){
       // Until a default is set, defaultIndex is 0 and the first element is used; an empty list
       // throws.
       return getName(defaultIndex);
   }

  /**
  * Returns the code of the default element.
  */

   public String getDefaultCode(){
       return getCode(defaultIndex);
   }

  /**
  * Returns the single index to the ref list vector that is within the Category
  * Code and has the same name.  An exception occurs if the name is not in the
  * list.
  */

    private int retrieveIndexByName(String category, String name)
        throws InvalidListItemException
    {

        // Linear scan in list order; an entry must match both category and name, and with
        // duplicates the first one wins.
        for (int i = 0; i < list.size(); i++)
        {
            ComplexReflistVO temp = list.elementAt(i);

            if (category.equals(temp.getCategoryCode()))
            {
                if (name.equals(temp.getName()))
                {
                    return i;
                }
            }
        }

        // Didn't find it, time to throw the exception: Item not in the list!
        throw new InvalidListItemException(
            name + " is not a valid reference list item!");
    }

  /**
  * Returns the list index to the ref list vector that is within the Category
  * Code that has the same code.  An exception occurs if the code is not in
  * the list.
  */

    private int retrieveIndexByCode(String category, String code)
        throws InvalidListItemException
    {
        // Same rules as the name search: category and code must both match, and the first match in
        // list order is returned.
        for (int i = 0; i < list.size(); i++)
        {
            ComplexReflistVO temp = list.elementAt(i);

            if (category.equals(temp.getCategoryCode()))
            {
                if (code.equals(temp.getCode()))
                {
                    return i;
                }
            }
        }

        // Didn't find it, time to throw the exception: Item not in the list!
        throw new InvalidListItemException(
            code + " is not a valid reference list item!");
    }

  /**
   * Output looks like "Reflist: [A:Alpha,B:Beta," for two items.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer(256);
    buf.append("Reflist: [");
    for(int i = 0; i<list.size(); i++)
    {
      ComplexReflistVO temp = list.elementAt(i);
      buf.append(temp.getCode() + ":");
      buf.append(temp.getName() + ",");
    }

    return buf.toString();
  }

  /**
    * Append the list as XML to the named file.
    */
      public void toXML(String fileName)
        throws FileNotFoundException
      {
        new File(fileName);
        // Opened in append mode, so any existing file contents are kept and this document is
        // written after them.
        FileOutputStream fos = new FileOutputStream(fileName,true);
        // Autoflush writes each line as it is printed.
        PrintStream ps = new PrintStream(fos,true);
        ps.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        ps.println("<ReferenceList xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"C:/XML/ReferenceList.xsd\">");
        ps.println("  <ListName>" + escapeXml(title) + "</ListName>");
        ps.println("  <ListDescription>" + escapeXml(description) + "</ListDescription>");
        ps.println("  <ListAuthority>" + escapeXml(authority) + "</ListAuthority>");
        ps.println("  <List>");
        for(int i = 0; i < list.size();i++)
        {
          ComplexReflistVO vo = list.elementAt(i);
          ps.println("    <ListItem>");
          ps.println("      <CategoryCode>" + escapeXml(vo.getCategoryCode()) + "</CategoryCode>");
          ps.println("      <Code>" + escapeXml(vo.getCode()) + "</Code>");
          ps.println("      <SortOrderNumber>" + vo.getSortNumber() + "</SortOrderNumber>");
          ps.println("      <ValidIndicator>" + vo.getValidFlag() + "</ValidIndicator>");
          ps.println("      <Name>" + escapeXml(vo.getName()) + "</Name>");
          ps.println("      <Description>" + escapeXml(vo.getDescription()) + "</Description>");
          ps.println("    </ListItem>");
        }
        ps.println("  </List>");
        ps.println("</ReferenceList>");
        // Closing the PrintStream also closes the underlying FileOutputStream.
        ps.close();
      }

      private static String escapeXml(Object o)
      {
        String s = String.valueOf(o);
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
      }

}
