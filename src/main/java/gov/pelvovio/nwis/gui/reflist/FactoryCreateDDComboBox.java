package gov.pelvovio.nwis.gui.reflist;

import java.awt.Color;

import javax.swing.JComboBox;

/**
<pre>
Title: FactoryCreateDDComboBox
	
Description:
	Creates a tweaked, initially empty combo box.
</pre>
*/

public class FactoryCreateDDComboBox
{

    /**
    Method
    @param toolTip the tooltip text to set
    @return JComboBox - the customized combo box
    */
    public static JComboBox factoryCreateComboBox(String toolTip)
    {
        // Starts with JComboBox's default empty model; nothing here adds any items.
        JComboBox tmpJComboBox = new JComboBox();
        tmpJComboBox.setToolTipText(toolTip);
        tmpJComboBox.setBackground(Color.cyan);
        return (tmpJComboBox);
    }
}
