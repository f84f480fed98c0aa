/*
 * Panel that shows a Properties set in a table backed by PropertiesTableModel, with Add, Edit and
 * Delete buttons beside it. Add and Edit open a PropertyEditDialog and read its result as soon as
 * setVisible returns. A non-null StringPair is passed to the model, while a null result leaves the
 * table unchanged. Every edit is held in the model, and hasChanged and saveChanges only forward to
 * it.
 */
package gov.pelvovio.nwis.gui.dialogs;

import gov.pelvovio.nwis.gui.misc.TopFrame;

import ilex.util.StringPair;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

public class PropertiesEditPanel extends JPanel
{
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable propertiesTable;
	PropertiesTableModel ptm;
	TitledBorder titledBorder1;
	JButton deleteButton = new JButton();
	JButton editButton = new JButton();
	JButton addButton = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Parent for the edit dialogs when set; while it is null, TopFrame.instance() is used instead.
	 */
	JDialog ownerDialog;

	public PropertiesEditPanel(Properties props)
	{
		try
		{
			ownerDialog = null;
			ptm = new PropertiesTableModel(props);
			propertiesTable = new JTable(ptm);
			// Column dragging is turned off so the table keeps the model's column order.
			propertiesTable.getTableHeader().setReorderingAllowed(false);
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setOwnerDialog(JDialog ownerDialog)
	{
		this.ownerDialog = ownerDialog;
	}

	public void setProperties(Properties props)
	{
		ptm.setProperties(props);
	}

	private void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),2),"Properties");
		this.setLayout(gridBagLayout1);
		this.setBorder(titledBorder1);
		this.setPreferredSize(new Dimension(400, 240));
		deleteButton.setPreferredSize(new Dimension(80, 27));
		deleteButton.setText("Delete");
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteButton_actionPerformed(e);
			}
		});
		editButton.setPreferredSize(new Dimension(80, 27));
		editButton.setText("Edit");
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editButton_actionPerformed(e);
			}
		});
		addButton.setPreferredSize(new Dimension(80, 27));
		addButton.setText("Add");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e);
			}
		});
		// The table spans all three button rows and takes all extra width and height.
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 4, 2, 4), 0, 0));
		this.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		this.add(editButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		// Only Delete has vertical weight, and it is anchored north, so extra height falls below
		// it and the three buttons stay together at the top.
		this.add(deleteButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		jScrollPane1.getViewport().add(propertiesTable, null);
		propertiesTable.setModel(ptm);
	}

	void addButton_actionPerformed(ActionEvent e)
	{
		StringPair sp = null;
		PropertyEditDialog ped;
		if ( ownerDialog != null )
			ped = new PropertyEditDialog(ownerDialog, "", "");
		else
			ped = new PropertyEditDialog(TopFrame.instance(), "", "");
		ped.setLocation(50,50);
		ped.setLocationRelativeTo(this);
		ped.setVisible(true);
		StringPair nsp = ped.getResult();
		if ( nsp != null )
			ptm.add(nsp);
	}

	void editButton_actionPerformed(ActionEvent e)
	{
		int row = propertiesTable.getSelectedRow();
		// getSelectedRow returns -1 when no row is selected, and then nothing happens. The table
		// has no sorter, so the view row is used directly as the model row.
		if (row == -1)
			return;
		StringPair sp = ptm.propAt(row);

		PropertyEditDialog ped;
		if ( ownerDialog != null )
			ped = new PropertyEditDialog(ownerDialog, sp.first, sp.second);
		else
			ped = new PropertyEditDialog(TopFrame.instance(), sp.first, sp.second);
		ped.setLocation(50,50);
		ped.setLocationRelativeTo(this);
		ped.setVisible(true);
		StringPair nsp = ped.getResult();
		if ( nsp != null )
			ptm.setPropAt(row, nsp);
	}

	void deleteButton_actionPerformed(ActionEvent e)
	{
		int row = propertiesTable.getSelectedRow();
		if (row == -1)
			return;
		// Removes the selected row through the model, which hasChanged then reflects.
		ptm.deletePropAt(row);
	}

	public boolean hasChanged()
	{
		return ptm.hasChanged();
	}

	public void saveChanges()
	{
		ptm.saveChanges();
	}
}
