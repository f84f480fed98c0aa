/*
 * Drives a combo box that shows either the full reference selection model or a short list of codes
 * ending in a "More..." entry, choosing between them by comparing the list size with
 * displayFullThreshold. Choosing "More..." opens a ListSelectionPanel dialog over the full list.
 * The chosen code, or the previous selection after Cancel, is pushed into the reference model and
 * moved to the top of the short list. The short list is trimmed to numberOfShortItems codes plus
 * "More..." and can be saved and restored as a delimited string.
 */
package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.business.reflist.ReferenceListModel;
import gov.pelvovio.nwis.business.reflist.ReferenceListSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ReferenceListComboBox extends JComboBox implements Serializable
{
	/**
	 * With this default the full list is shown whatever its size, until a smaller threshold is
	 * set.
	 */
	protected int displayFullThreshold = Integer.MAX_VALUE;
	protected int numberOfShortItems = 6;
	
	protected ReferenceListSelection referenceModel = null;
	protected DefaultComboBoxModel shortModel = new DefaultComboBoxModel();
	protected String shortCodes = "";
	protected String shortCodeDelimiter = "|||";
	protected ListSelectionPanel selectionPanel = null;
	
	/**
	 * Without a reference model the combo starts on the short list, which holds only "More...".
	 */
	public ReferenceListComboBox()
	{
		super();
		shortModel.addElement("More...");
		setModel(shortModel);
		setMaximumRowCount(33);
	}
	
	public ReferenceListComboBox(ReferenceListSelection model)
	{
		super(model);
		referenceModel = model;
		shortModel.addElement("More...");
		setMaximumRowCount(33);
	}
	
	public boolean getDisplayFullList()
	{
		return getModel() != shortModel;
	}
	public void setDisplayFullList(boolean full)
	{
		if (full)
		{
			// Without a reference model, a request for the full list leaves the current model in
			// place.
			if (referenceModel != null)
				setModel(referenceModel);
		}
		else
			setModel(shortModel);
	}

	public void setReferenceList(ReferenceListSelection model )
	{
		referenceModel = model;
		if (model.getSize() > displayFullThreshold)
			setDisplayFullList(false);
		else
			setDisplayFullList(true);
	}
	
	/**
	 * Parses codes that each end with the delimiter, so "A|||B|||" gives A and B; the step of 3 is
	 * the delimiter's length, and the last code needs its trailing delimiter. Codes the reference
	 * model does not know are dropped, and "More..." is put back at the end.
	 */
	public void setShortCodes(String shortCodes)
	{
		List<String> codes = new ArrayList();
		int i2;
		for (int i=0; i<shortCodes.length(); i=i2+3)
		{
			i2 = shortCodes.indexOf(shortCodeDelimiter, i);
			codes.add(shortCodes.substring(i,i2));
		}
		shortModel.removeAllElements();
		for (String s : codes)
		{
			if (referenceModel.indexOfCode(s) >=0)
				shortModel.addElement(s);
		}
		shortModel.addElement("More...");
		this.shortCodes = shortCodes;
	}
	
	public String getShortCodes()
	{
		// While the full list is shown, the string last set or built is returned unchanged.
		if (getModel() != shortModel)
			return shortCodes;
		ComboBoxModel model = getModel();
		shortCodes = "";
		// Leaves out the trailing "More..." entry; each code gets a delimiter after it, so A, B,
		// More... gives "A|||B|||", the form that setShortCodes reads.
		int size = model.getSize()-1;
		for (int i=0; i< size; i++)
		{
			shortCodes += model.getElementAt(i);
			if (i<size)
				shortCodes += shortCodeDelimiter;
		}
		return shortCodes;
	}
	
	public void setSelectedCode(String code)
	{
		// "More..." is a short-list marker, not a reference code.
		if (!"More...".equals(code))
			referenceModel.setSelectedCode(code);
		if (getModel() == shortModel && referenceModel.indexOfCode(code) >= 0)
			addCodeToShortModel(code);
	}
	
    protected void selectedItemChanged() {

    	// Use this to trigger a full list selection for more...
    	if (getModel() == shortModel)
    	{
    		String selectedItem = (String) shortModel.getSelectedItem();
    		// When "More..." is the only entry in the short list, selecting it opens no dialog.
    		if (shortModel.getSize() > 1 && selectedItem.equals("More..."))
    		{
    			if (selectionPanel == null)
    			{
    				selectionPanel = new ListSelectionPanel();
    				selectionPanel.setReferenceListModel(new ReferenceListModel(referenceModel));
    			}
    			selectionPanel.displayInDialog(this);
    			// A null code means nothing was chosen, so the reference model's earlier code is
    			// re-selected on the next line.
    			if (selectionPanel.selectedCode != null)
    				referenceModel.setSelectedCode(selectionPanel.selectedCode);
    			setSelectedCode(referenceModel.getSelectedCode());
    		}
    		// A code picked straight from the short list becomes the model's selection.
    		else if (selectedItem != null && !selectedItem.equals("More..."))
    			referenceModel.setSelectedCode(selectedItem);
    	}
    	
    	super.selectedItemChanged();
    }

    public void addCodeToShortModel(String code)
    {
    	// Selected before the list changes: while "More..." is still selected, each change would
    	// open the dialog again.
    	shortModel.setSelectedItem(code);
    	int index = shortModel.getIndexOf(code);
    	// A code already first stays where it is; one further down is moved to the front, and a
    	// new one is inserted at the front.
    	if (index > 0)
    		shortModel.removeElementAt(index);
    	if (index != 0)
    		shortModel.insertElementAt(code, 0);
		// Removes the entry just before "More...", which is the oldest code: with 6 short items, a
		// size of 8 loses index 6.
		while (shortModel.getSize() > numberOfShortItems+1)
		{
			shortModel.removeElementAt(numberOfShortItems);
		}
		shortModel.setSelectedItem(code);

    }
	public int getDisplayFullThreshold()
	{
		return displayFullThreshold;
	}
	public void setDisplayFullThreshold(int displayFullThreshold)
	{
		this.displayFullThreshold = displayFullThreshold;
		if (referenceModel != null)
		{
			if (referenceModel.getSize() > displayFullThreshold)
				setDisplayFullList(false);
			else
				setDisplayFullList(true);
		}
	}

	public int getNumberOfShortItems()
	{
		return numberOfShortItems;
	}
	public void setNumberOfShortItems(int numberOfShortItems)
	{
		this.numberOfShortItems = numberOfShortItems;
	}
}
