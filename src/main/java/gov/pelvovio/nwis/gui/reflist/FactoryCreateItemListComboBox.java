package gov.pelvovio.nwis.gui.reflist;

import java.awt.Color;

/** 
<pre>
Title:        FactoryCreateItemListComboBox

Description:
    Creates a tweaked combo box for item list lookups.
</pre>
*/

public class FactoryCreateItemListComboBox
{


    /**
    Method
    @param list the list of items
    @param toolTip the tooltip text to set
    @return ListComboBox - the customized combo box
    */
    public static ListComboBox factoryCreateItemListComboBox(List list, String toolTip) {
        // The first name of the list is selected on construction, so the list must hold at least
        // one item.
        ListComboBox tmpJComboBox = new ListComboBox(list);
        tmpJComboBox.setToolTipText(toolTip);
        tmpJComboBox.setBackground(Color.cyan);
        return tmpJComboBox;
    }
}
