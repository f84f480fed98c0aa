/*
 * Supplies a combo box list made of a fixed "None" entry followed by the given ratings shifted
 * down one place, with "None" selected at the start.
 */
package gov.pelvovio.nwis.gui.reflist;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class RatingComboBoxModel extends AbstractListModel
                                  implements ComboBoxModel
{
    private Object selected;
    private Vector ratingList;

    public RatingComboBoxModel(Vector ratings)
    {
        ratingList = ratings;
	selected = "None";
    }

    /**
     * Index 0 is "None"; any other index i maps to rating i-1, so the ratings must be Strings.
     */
    public Object getElementAt(int i) {
		String s;
		if (i == 0) {
			s = "None";
			return s;
		}   else {

			s = (String) ratingList.elementAt(i - 1);
			return s;
		}
	}
    /**
     * One more than the number of ratings, to count the leading "None".
     */
    public int getSize() { 
	return ratingList.size() + 1; 
    }

    public void setSelectedItem(Object anItem)
    {
	    selected = anItem;
	    fireContentsChanged(this, 0, ratingList.size());
    }

    public Object getSelectedItem()
    {
	    return selected;
    }
}
