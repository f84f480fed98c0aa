package gov.pelvovio.nwis.gui.reflist;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JComboBox;

/** 
<pre>
Title:       FactoryCreateGeneralComboBox

Description:
    Creates a custom combo box backed by a GeneralComboBoxModel.
</pre>
*/

public class FactoryCreateGeneralComboBox
{
    /**
    Method
    @param items vector of items for the combo box
    @param toolTip the tooltip text to set
    @return JComboBox - the customized combo box
    */
    public static JComboBox factoryCreateGeneralComboBox(Vector items, String toolTip)
    {
        // GeneralComboBoxModel selects element 0 on construction, so items must not be empty. The
        // Vector is shared with the model, not copied.
        JComboBox tmpJComboBox = new JComboBox(new GeneralComboBoxModel(items));
        tmpJComboBox.setToolTipText(toolTip);
        tmpJComboBox.setBackground(Color.cyan);
        return tmpJComboBox;
    }
}
