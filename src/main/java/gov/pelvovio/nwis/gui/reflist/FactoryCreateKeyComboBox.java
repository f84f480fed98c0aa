package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.dataTier.reflist.Reflist;

import java.awt.Color;

import javax.swing.JComboBox;

/** 
<pre>
Title:        FactoryCreateKeyComboBox

Description:
    Creates a tweaked combo box for reflist lookups.
</pre>
*/

public class FactoryCreateKeyComboBox
{
    /**
    Method
    @param reflist Reflist on which to base the contents
    @param toolTip the tooltip text to set
    @return JComboBox - the customized combo box
    */
    public static JComboBox factoryCreateKeyComboBox(Reflist reflist,
            String toolTip) {
        // This differs from FactoryCreateComboBox only in its model, RefLookupComboBoxKeyModel,
        // and offers no addBlank choice.
        JComboBox tmpJComboBox = new JComboBox(new RefLookupComboBoxKeyModel(reflist));
        tmpJComboBox.setToolTipText(toolTip);
        tmpJComboBox.setBackground(Color.cyan);
        return (tmpJComboBox);
    }
}
