/*
 * Adds a single selection to the reference list model so it can back a Swing combo box. The
 * selection is held as an index into the parallel item and display lists. Setting it by code, name
 * or display string falls back to the first item when nothing matches, and each change notifies
 * listeners. The factory methods fill the model first and then select the default code.
 */
package gov.pelvovio.nwis.business.reflist;

import gov.pelvovio.nwis.dataTier.reflist.Reflist;

import java.util.List;

import javax.swing.ComboBoxModel;

public class ReferenceListSelection 
  extends ReferenceListModel
  implements ComboBoxModel
{
  /**
   * Stays -1 until a selection is set. getSelectedCode, getSelectedName and equals index the item
   * list directly, so they throw IndexOutOfBoundsException while it is -1.
   */
  protected int         selectedIndex = -1;
  public static final boolean WRITE_CODE = true;
  public static final boolean NO_WRITE_CODE = false;
  public static final boolean WRITE_NAME = true;
  public static final boolean NO_WRITE_NAME = false;
  
  public ReferenceListSelection() {
  } // constructor
  
  public static ReferenceListSelection createInstance(Reflist reflist, String defaultCode) {
  // ------------------------------------------------------------------------
    ReferenceListSelection    instance = new ReferenceListSelection();
    
    // The default code also serves as invalidCode, so a default that is no longer valid still
    // appears and can be selected.
    instance.fillFromReflist(reflist, defaultCode);
    instance.setSelectedCode(defaultCode);
    return instance;
  } // method

  public static ReferenceListSelection createInstance(Reflist reflist, String defaultCode, boolean writeCode, boolean writeName) {
  // ------------------------------------------------------------------------
    ReferenceListSelection    instance = new ReferenceListSelection();
    
    // The flags are set before filling, while the display list is still empty, so they take effect
    // in the single build done by fillFromReflist.
    instance.setWriteCode(writeCode);
    instance.setWriteName(writeName);
    instance.fillFromReflist(reflist, defaultCode);
    instance.setSelectedCode(defaultCode);
    return instance;
  } // method

  public boolean removeInvalidIfNotSelected() {
  // ------------------------------------------------------------------------
    if ((invalidCode != null) && (!getSelectedCode().equals(invalidCode))) {
      fillFromReflist(reflist, null);
      return true;
    } // if
    return false;
  } // method
  
  public boolean equals(Object object_i) {
  // ------------------------------------------------------------------------
    if (object_i instanceof String) {
      return getSelectedCode().trim().equals(((String) object_i).trim());
    } // if
    else if (object_i instanceof ReferenceListSelection) {
      return getSelectedCode().trim().equals(((ReferenceListSelection) object_i).getSelectedCode().trim());
    } // else if
    else if ( object_i instanceof List ) {
      for ( String code : ( List<String> ) object_i )
        {
          if ( code.trim().equals(getSelectedCode().trim()))
            {
              return true;
            }
        }
    }
    return false;
  } // method

  public String toString() {
  // ------------------------------------------------------------------------
  // Returns a placeholder when no valid item is selected.
    if ((selectedIndex >= 0) && (selectedIndex < displayValues.size()))
    {
    	return (String)getElementAt(selectedIndex);
    }
    return "< NOT SELECTED >";
  } // method

  public Object getSelectedItem() {
  // ------------------------------------------------------------------------
    if ((selectedIndex < 0) || (selectedIndex >= displayValues.size())) {
      return null;
    } // if
    return displayValues.get(selectedIndex);
  } // method

  public void setSelectedItem(Object object) {
  // ------------------------------------------------------------------------
    selectedIndex = displayValues.indexOf(object);
    // An unknown item selects the first entry instead of clearing the selection. On an empty list
    // index 0 is out of range, so getSelectedItem then returns null.
    if (selectedIndex < 0) {
      selectedIndex = 0;
    } // if
    notifyListenersOfChange();
  } // method

  public String getSelectedCode() {
  // ------------------------------------------------------------------------
    return getCodeAt(selectedIndex);
  } // method

  public String getSelectedName() {
  // ------------------------------------------------------------------------
    return getNameAt(selectedIndex);
  } // method

  public void setSelectedCode(String code) {
  // ------------------------------------------------------------------------
    selectedIndex = indexOfCode(code);
    if (selectedIndex < 0) {
      selectedIndex = 0;
    } // if
    notifyListenersOfChange();
  } // method

  public void setSelectedName(String name) {
  // ------------------------------------------------------------------------
    selectedIndex = indexOfName(name);
    if (selectedIndex < 0) {
      selectedIndex = 0;
    } // if
    notifyListenersOfChange();
  } // method

} // class
