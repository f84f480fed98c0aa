package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.dataTier.reflist.Reflist;

import java.awt.Color;

import javax.swing.JComboBox;

/*
<pre>
Title:        FactoryCreateComboBox

Description:
	Creates a tweaked combo box for reflist lookups.
</pre>
*/

public class FactoryCreateComboBox
{
	/**
	Method
	@param reflist Reflist on which to base the contents
    @param toolTip the tooltip text to set
	@return JComboBox - the customized combo box
	*/
	public static JComboBox factoryCreateComboBox(Reflist reflist,
            String toolTip) {
        // Default to add blank.
		return factoryCreateComboBox(reflist, toolTip, true);
	}
	
	/**
	Method
	@param reflist Reflist on which to base the contents
    @param toolTip the tooltip text to set
	@param addBlank If true, add a blank item.
	@return JComboBox - the customized combo box
	*/
	public static JComboBox factoryCreateComboBox(Reflist reflist,
            String toolTip, boolean addBlank)
	{
        // The two-argument overload passes addBlank as true. Every factory in this package sets
        // the same cyan background.
        JComboBox tmpJComboBox = new JComboBox(new RefLookupComboBoxModel(reflist, addBlank));
        tmpJComboBox.setToolTipText(toolTip);
        tmpJComboBox.setBackground(Color.cyan);
        return (tmpJComboBox);
	}
}
