package gov.pelvovio.nwis.gui.dialogs;

import ilex.util.StringPair;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

/**
 * Table of name/value rows over a working copy of a Properties object, sorted by name when
 * loaded. Changes reach the Properties only through saveChanges.
 */
public class PropertiesTableModel extends AbstractTableModel
{
	static final String[] columnNames = { "Name", "Value" };

	private Properties props;
	private ArrayList<StringPair> rows = new ArrayList<StringPair>();
	private boolean changed = false;

	public PropertiesTableModel(Properties props)
	{
		setProperties(props);
	}

	/** Loads the rows from the given Properties and clears the changed flag. */
	public void setProperties(Properties props)
	{
		this.props = props;
		rows.clear();
		for (Map.Entry<Object,Object> entry : props.entrySet())
			rows.add(new StringPair((String)entry.getKey(), (String)entry.getValue()));
		rows.sort((a, b) -> a.first.compareTo(b.first));
		changed = false;
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		StringPair sp = rows.get(row);
		return col == 0 ? sp.first : sp.second;
	}

	/** Adds a row; a row with the same name is replaced. */
	public void add(StringPair sp)
	{
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).first.equals(sp.first))
			{
				setPropAt(i, sp);
				return;
			}
		rows.add(sp);
		changed = true;
		fireTableDataChanged();
	}

	public StringPair propAt(int row)
	{
		return rows.get(row);
	}

	public void setPropAt(int row, StringPair sp)
	{
		rows.set(row, sp);
		changed = true;
		fireTableDataChanged();
	}

	public void deletePropAt(int row)
	{
		rows.remove(row);
		changed = true;
		fireTableDataChanged();
	}

	public boolean hasChanged()
	{
		return changed;
	}

	/** Replaces the contents of the Properties with the rows. */
	public void saveChanges()
	{
		props.clear();
		for (StringPair sp : rows)
			props.setProperty(sp.first, sp.second);
		changed = false;
	}
}
