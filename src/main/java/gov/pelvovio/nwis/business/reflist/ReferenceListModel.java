/*
 * Adapts a Reflist to a Swing ListModel whose elements are display strings built from each item's
 * code and name. fillFromReflist copies the items, dropping invalid ones unless asked to keep
 * them. It then sorts them, builds the display strings and tells every listener the contents
 * changed. The item list and the display list are parallel by index, so an index found by code,
 * name or description also picks the matching display string. Display lists are cached in a static
 * map that every model shares.
 */
package gov.pelvovio.nwis.business.reflist;

import gov.pelvovio.nwis.dataTier.reflist.Reflist;
import gov.pelvovio.nwis.dataTier.reflist.ReflistVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ReferenceListModel 
  implements ListModel
{
  /**
   * Keyed by the string built in generateDisplayValues; models whose keys are equal share the same
   * display list instance.
   */
  static HashMap<String, List<String>> displayLists = new HashMap<String, List<String>>();
  
  protected List<ReflistVO>      list = new ArrayList<ReflistVO>();
  protected Reflist              reflist = null;
  protected boolean              keepInvalid = true;
  /**
   * Code of the one invalid item kept when keepInvalid is false, or null if no such item was
   * found.
   */
  protected String               invalidCode = null;
  protected List<String>         displayValues = new ArrayList<String>();
  protected List<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();
  protected String               separator = " -- ";
  protected boolean              writeCode = true;
  protected boolean              writeName = true;

  public ReferenceListModel() {
  } // method

  /**
   * Copies the display settings, then refills from the same Reflist. Because invalidCode is passed
   * as null, with keepInvalid false an invalid item that the source kept by its code is left out.
   */
  public ReferenceListModel(ReferenceListModel model) {
    separator = model.getSeparator();
    writeCode = model.getWriteCode();
    writeName = model.getWriteName();
    fillFromReflist(model.getReflist(), model.getKeepInvalid(), null);
  } // method
  
  public void fillFromReflist(Reflist reflist, boolean keepInvalid, String invalidCode) {
  // ------------------------------------------------------------------------
    ReflistVO            vo;
    
    this.reflist = reflist;
    this.keepInvalid = keepInvalid;
    list.clear();
    // Reset before the loop, so invalidCode is set only when a matching invalid item is actually
    // found.
    this.invalidCode = null;
    for (int i=0, size=reflist.size(); i<size; i++) {
      vo = reflist.elementAt(i);
      if (keepInvalid || vo.getValid()) {
        list.add(vo);
      } // if
      else if ((!keepInvalid) && (!vo.getValid()) && (invalidCode != null) && (vo.getCode().equals(invalidCode))) {
        list.add(vo);
        this.invalidCode = invalidCode;
      } // else if
    } // for
    // Sorting uses ReflistVO's natural ordering and happens before the display strings are built,
    // so both lists share one order.
    Collections.sort(list);
    generateDisplayValues();
    notifyListenersOfChange();
  } // method

  public void fillFromReflist(Reflist reflist, String invalidCode) {
  // ------------------------------------------------------------------------
    fillFromReflist(reflist, false, invalidCode);
  } // method

  protected void generateDisplayValues() {
  // ------------------------------------------------------------------------
    String      key1, key2, key3, key4, key5, key6;
    
    // The key chains the Reflist's hashCode with every setting that changes the strings. For
    // example, hash 4711, keepInvalid false, both flags true, separator " -- " and no invalid code
    // give "4711falsetruetrue -- null".
    key1 = "" + reflist.hashCode();
    key2 = key1 + keepInvalid;
    key3 = key2 + writeCode;
    key4 = key3 + writeName;
    key5 = key4 + separator;
    key6 = key5 + invalidCode;
    displayValues = displayLists.get(key6);
    if (displayValues == null) {
      displayValues = new ArrayList<String>();
      String    str;
      for (int i=0; i<list.size(); i++) {
        str = "";
        // The code is written when asked for or when the name is off, so with both flags false the
        // code is still shown.
        if (writeCode || (!writeName)) {
          str += (list.get(i).getCode());
        } // if
        // The separator goes in only after a nonblank code. Code "01" and name "Alpha" give "01 --
        // Alpha", while a blank code is followed directly by the name.
        if ((writeCode) && (writeName) && (str.trim().length() > 0)) {
          str += (separator);
        } // if
        if (writeName) {
          str += (list.get(i).getName());
        } // if
        displayValues.add(str);
      } // for   
      displayLists.put(key6, displayValues);
    } // if
  } // method

  public int indexOfElement(String element) {
  // ------------------------------------------------------------------------
    return displayValues.indexOf(element);
  } // method
  
  public int indexOfCode(String code) {
  // ------------------------------------------------------------------------
    String       testCode;
    
    // Both sides are trimmed, so " 01" matches a stored "01 "; a null code throws here.
    code = code.trim();
    for (int i=0; i<list.size(); i++) {
      testCode = list.get(i).getCode();      
      if (testCode.trim().equals(code)) {
        return i;
      } // if
    } // for
    return -1;
  } // method

  public int indexOfName(String name) {
  // ------------------------------------------------------------------------
    for (int i=0; i<list.size(); i++) {
      if (list.get(i).getName().equals(name)) {
        return i;
      } // if
    } // for
    return -1;
  } // method
  
  public int indexOfDescription(String description) {
  // ------------------------------------------------------------------------
    for (int i=0; i<list.size(); i++) {
      if (list.get(i).getDescription().equals(description)) {
        return i;
      } // if
    } // for
    return -1;
  } // method

  public void addListDataListener(ListDataListener listener) {
    listDataListeners.add(listener);
  } // method
  
  public Object getElementAt(int index) {
  // ------------------------------------------------------------------------
    return displayValues.get(index);
  } // method

  public String getCodeAt(int index) {
    return list.get(index).getCode();
  } // method

  public String getNameAt(int index) {
    return list.get(index).getName();
  } // method

  public String getDescriptionAt(int index) {
    return list.get(index).getDescription();
  } // method

  public int getSize() {
  // ------------------------------------------------------------------------
    return list.size();
  } // method

  public void removeListDataListener(ListDataListener listener) {
  // ------------------------------------------------------------------------
    listDataListeners.remove(listener);
  } // method

  protected void notifyListenersOfChange() {
  // ------------------------------------------------------------------------
    ListDataEvent    event;
    
    for (ListDataListener listener : listDataListeners) {
      // The event spans the whole list, from 0 to the last index.
      event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, list.size() - 1);
      listener.contentsChanged(event);       
    } // for
  } // method

  public String getSeparator() {
    return separator;
  } // method

  public void setSeparator(String separator) {
    this.separator = separator;
    // The guard skips regeneration before the first fill, while reflist is still null and the
    // display list is empty.
    if (displayValues.size() > 0) {
      generateDisplayValues();
    } // if
  } // method

  public boolean getWriteCode() {
    return writeCode;
  } // method

  public void setWriteCode(boolean writeCode) {
    this.writeCode = writeCode;
    if (displayValues.size() > 0) {
      generateDisplayValues();
    } // if
  } // method

  public boolean getWriteName() {
    return writeName;
  } // method

  public void setWriteName(boolean writeName) {
    this.writeName = writeName;
    if (displayValues.size() > 0) {
      generateDisplayValues();
    } // if
  } // method

  public Reflist getReflist() {
  // ------------------------------------------------------------------------
    return reflist;
  } // method

  public boolean getKeepInvalid() {
  // ------------------------------------------------------------------------
    return keepInvalid;
  } // method

} // class
