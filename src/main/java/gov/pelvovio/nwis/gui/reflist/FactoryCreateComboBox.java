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
	@param addBlank unused; no blank item is added
	@return JComboBox - the customized combo box
	*/
	public static JComboBox factoryCreateComboBox(Reflist reflist,
            String toolTip, boolean addBlank)
	{
        // No factory in this package adds a blank item, so addBlank changes nothing: the combo
        // always shows names. Every factory in this package sets the same cyan background.
        JComboBox tmpJComboBox = new JComboBox(new RefLookupComboBoxModel(reflist));
        tmpJComboBox.setToolTipText(toolTip);
        tmpJComboBox.setBackground(Color.cyan);
        return (tmpJComboBox);
	}
}
