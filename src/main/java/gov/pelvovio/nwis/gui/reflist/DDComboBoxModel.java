/*
 * Serves combo box list queries straight from the caller's Vector, which it keeps by reference,
 * and holds the selection separately, starting at the first element or null when the vector is
 * empty.
 */
package gov.pelvovio.nwis.gui.reflist;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class DDComboBoxModel extends AbstractListModel implements ComboBoxModel {

    private Object selected;
    private Vector ddList;

    public DDComboBoxModel(Vector vector_) {
        ddList = vector_;
        if (ddList.size() > 0) {
            selected = ddList.elementAt(0);
        }
        else {
            selected = null;
        }
    }
    

    public Object getElementAt(int index_)
    {
       return ddList.elementAt(index_);
    }


    public int getSize()
    {
       return ddList.size();
    }


    public void setSelectedItem(Object obj_)
    {
       selected = obj_;
       // Setting any object, even one not in the vector, notifies listeners over the whole range.
       fireContentsChanged(this, 0, ddList.size());
    }


    public Object getSelectedItem()
    {
       return (selected);
    }

}
