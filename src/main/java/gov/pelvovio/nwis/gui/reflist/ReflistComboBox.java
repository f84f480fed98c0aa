package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.dataTier.reflist.Reflist;
import gov.pelvovio.nwis.gui.entryFields.NwisColors;
import gov.pelvovio.nwis.gui.entryFields.NwisComboBox;

import ilex.util.Logger;

/**
The ReflistComboBox class is a subclass of NwisComboBox
to simplify use within NWIS applications.
It provides general methods for interacting with NWIS reference lists.
To associate a combo box with a Reflist during construction,
use the constructor taking a Reflist. As an alternative
a default empty constructor is provided that must be followed by
a call to setReflist() before the combo box can be used.
To display a different Reflist call setReflist again.
<p>
Either the Name or the Code of each item is displayed, depending
on the useName flag.
*/
public class ReflistComboBox extends NwisComboBox
{
	private RefLookupComboBoxModel myModel = null;
	private Reflist myReflist = null;
	private boolean useName;

	/** Default Constructor. This does nothing useful without
	the following, probably done at some later time:
	<blockquote><pre>
	sl = new ReflistComboBox();
	sl.setReflist(someReflist, useName);
	</pre></blockquote>
	 */
	public ReflistComboBox( )
	{
		super();
		// Must handle listener for specialized focus behavior.
		setBackground(NwisColors.nonfocusBackground);
		addFocusListener(this);
	}

	/** Constructs an ReflistComboBox from an Reflist.
	@param ref a Reflist to associate with this ReflistComboBox.
	@param useName boolean flag indicating that we want names rather than keys.
	 */
	public ReflistComboBox( Reflist ref, boolean useName )
	{
		this();
		setReflist(ref, useName);
	}

	/**
	 * Replaces the model, selects element 0 so there is a selection, then applies the reflist's
	 * default.
	 */
	public void setReflist( Reflist ref, boolean useName )
	{
		this.useName = useName;
		myReflist = ref;
		myModel = new RefLookupComboBoxModel(myReflist, useName);
		setModel(myModel);
		myModel.setSelectedItem(myModel.getElementAt(0));
		Logger.instance().debug1("setReflist: reflist '" + myReflist.getTitle()
			+ "', num=" + myModel.getSize() + ", selected='" + myModel.getElementAt(0));
		setToDefault();
	}

	/**
	Gets the code associated with the selected item in the list box.
	@return the selected code, null if selection not made.
	*/
	public String getSelectedCode()
	{
		// The model's code accessor is used, so the code comes back even when names are displayed.
		int x = getSelectedIndex();
		return ((x == -1) || (myModel == null) ? null : myModel.getCodeAt(x));
	}

	/**
	Gets the name associated with the selected item in the list box.
	@return the selected name, null if selection not made.
	*/
	public String getSelectedName()
	{
		int x = getSelectedIndex();
		return ((x == -1) || (myModel == null) ? null : myModel.getNameAt(x));
	}

	/**
	Set the item in the list box according to the current default.
	*/
	public void setToDefault()
	{
		// Does nothing until a reflist has been set.
		if (myReflist != null)
			setSelectedItem(useName ? myReflist.getDefaultName()
				: myReflist.getDefaultCode());
	}
}
