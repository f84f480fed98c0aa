package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import java.util.Vector;

/**
 * The list for making a choice between first discharge, second discharge, or user precedence logic to compute dep discharge
 */
public class QPrecedenceList
    extends Vector<String>
{
    /**
     * Lazily created on first instance() call; creation is not synchronized.
     */
    private static QPrecedenceList list = null;
    private String defaultItem;
    /**
     * Parallel to this list: codes[i] is the code for the display name at index i, so entries must
     * always be added in pairs.
     */
    private Vector<String> codes = new Vector<String>();

    // Prevent instantiation
    private QPrecedenceList()
    {
        addElement("Use first discharge");
        codes.addElement("FRST");
        addElement("Use second discharge");
        codes.addElement("SCND"); 
        addElement("Use first discharge if available, else use second");
        codes.addElement("FRST/SCND");
        addElement("Use second discharge if available, else use first");
        codes.addElement("SCND/FRST");

        // Must equal one of the display names exactly; it maps to "SCND/FRST".
        defaultItem = "Use second discharge if available, else use first";
    }

    /**
    Returns the singleton instance of this class
    */
    public static QPrecedenceList instance()
    {
        if (list == null)
            list = new QPrecedenceList();
        return list;
    }

    /**
     * retrieves the default item for the list.
     */
     public String getDefault()
     {
        return defaultItem;
     }

    /**
    Returns the item code for the given item name.  For example,
    "Use first discharge" returns "FRST"
    @param itemNm the item name
    @return the item code
    @throws InvalidListItemException if the given item name is not a part
    of the list
    */
    public String getItemCd(String itemNm)
        throws InvalidListItemException
    {
        // Linear, case-sensitive exact match; a null name throws NullPointerException.
        for (int i = 0; i < size(); i++)
        {
            String ss = elementAt(i);
            if (itemNm.equals(ss))
                return codes.elementAt(i);
        }
        throw new InvalidListItemException(itemNm + " is not a valid list item!");
    }

    /**
    Returns the item name for the given item code.  For example,
    "FRST" returns "Use first discharge"
    @param itemCd the item code
    @return the item name
    @throws InvalidListItemException if the given item code is not a 
    part of the list
    */
    public String getItemNm(String itemCd)
        throws InvalidListItemException
    {
        // Reverse of getItemCd, using the same index pairing.
        for (int i = 0; i < size(); i++)
            if (itemCd.equals(codes.elementAt(i)))
                return elementAt(i);
        throw new InvalidListItemException(itemCd + " is not a valid list item!");        
    }
}
