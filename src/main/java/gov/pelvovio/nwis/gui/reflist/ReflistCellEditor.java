/*
 * Edits table cells with a ReflistComboBox over the given reference list, showing names or codes
 * according to useName.
 */
package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.dataTier.reflist.Reflist;

import javax.swing.DefaultCellEditor;

public class ReflistCellEditor extends DefaultCellEditor
{
	/** Constructor.
	  * Uses a default ReflistComboBox editor.
	  */
	public ReflistCellEditor(Reflist reflist, boolean useName)
	{
		super(new ReflistComboBox(reflist, useName));
	}
	/**
	 * Ends every edit and reports success.
	 */
	public boolean stopCellEditing()
	{
		fireEditingStopped();
		return true;
	}
}
