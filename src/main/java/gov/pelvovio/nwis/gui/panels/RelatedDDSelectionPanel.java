package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.exception.DataValidationException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Shows one row per data descriptor with four output flags, plus All and None buttons that set
 * every flag at once.
 */
public class RelatedDDSelectionPanel extends JPanel
{
	// Internal variables
	protected String columnToolTips[] = { "Data Descriptor Label",
		"If checked, Data Corrections will be output for this DD.", 
		"If checked, Edited Unit Values will be output for this DD.", 
		"If checked, Computed Unit Values will be output for this DD.", 
		"If checked, Daily Values will be output for this DD."};
		
	/**
	 * Indexed by model column, like columnToolTips. Entry 0 is null because the label column's tip
	 * is the row's own label.
	 */
	protected String cellToolTips[] = { null, "Data Corrections", "EditedUnitValues", 
		"ComputedUnitValues", "DailyValues"};
		
	// GUI elements
	private JTable relatedDDJTable;
	private RelatedDDTableModel relatedDDTableModel;
	
	/**
    Constructor.
    */
    public RelatedDDSelectionPanel()
    {
		// call super
		super();
		
		// create the panel
		setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createLineBorder(Color.black),"Related DDs"));
		
		// create the model
		relatedDDTableModel = new RelatedDDTableModel();
		
		// create the table
		relatedDDJTable = new JTable(relatedDDTableModel)
		{
			//  Implement table cell tool tips.
            public String getToolTipText(MouseEvent e)
            {
                String tip = null;
                Point p = e.getPoint();
                int rowIndex = rowAtPoint(p);
                int colIndex = columnAtPoint(p);
                // Tooltip text is chosen by model index, so the right text follows a column that
                // has been dragged to a new place.
                int realColumnIndex = convertColumnIndexToModel(colIndex);

                if (realColumnIndex == 0) //  DD Label column
                    tip = String.valueOf(getValueAt(rowIndex, colIndex));
                else if ((realColumnIndex >= 1) && (realColumnIndex <= 4)) //  Output options
                {
                	Boolean checked = (Boolean)getModel().getValueAt(rowIndex,realColumnIndex);
                	if ( Boolean.TRUE.equals(checked))
                		tip = cellToolTips[realColumnIndex] + 
                			" will be output for " + getModel().getValueAt(rowIndex,0);
                	else
                		tip = cellToolTips[realColumnIndex] + 
                			" will NOT be output for " + getModel().getValueAt(rowIndex,0);
                }

                return tip;
            }

			//  Implement table header tool tips.
			protected JTableHeader createDefaultTableHeader()
			{
				// The header tip is also looked up by model index, matching the five entries of
				// columnToolTips.
				return new JTableHeader(columnModel)
				{
					public String getToolTipText(MouseEvent e)
					{
						String tip = null;
						Point p = e.getPoint();
						int index = columnModel.getColumnIndexAtX(p.x);
						int realIndex = 
							 columnModel.getColumn(index).getModelIndex();
						return columnToolTips[realIndex];
					}
                };
            }
        };

        // set the table attributes
        relatedDDJTable.setBackground(new Color(204,204,204));
        relatedDDJTable.setCellSelectionEnabled(true);
        relatedDDJTable.setPreferredScrollableViewportSize(new Dimension(400,80));
        
        // set the widths of the columns
        TableColumnModel columnModel = relatedDDJTable.getColumnModel();
        // Preferred widths total 200 + 4 × 75 = 500 against a 400-wide viewport. With the
        // horizontal scroll bar turned off, the table's auto-resize fits them into the view.
        columnModel.getColumn(0).setPreferredWidth(200);
        columnModel.getColumn(1).setPreferredWidth(75);
        columnModel.getColumn(2).setPreferredWidth(75);
        columnModel.getColumn(3).setPreferredWidth(75);
        columnModel.getColumn(4).setPreferredWidth(75);
        
        // create the scroller
        JScrollPane jScrollPane = new JScrollPane(relatedDDJTable);
		jScrollPane.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // add the scroller to the panel
		add(jScrollPane);
		
		// create a panel with the buttons
		JPanel buttonPanel = new JPanel();
		// Two rows and one column stack All above None.
		buttonPanel.setLayout(new GridLayout(2,1));
		JButton allJButton = new JButton("All");
		// Goes through setValueAt so that each changed cell fires its own update and the check
		// boxes repaint.
		allJButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// set all the toggle buttons to on
				for (int row = 0; row < relatedDDTableModel.getRowCount(); row++)
					for (int col = 1; col <= 4; col++)
						relatedDDTableModel.setValueAt(new Boolean(true), row, col);
			}
		});
		buttonPanel.add(allJButton);
		JButton noneJButton = new JButton("None");
		noneJButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// set all the toggle buttons to off
				for (int row = 0; row < relatedDDTableModel.getRowCount(); row++)
					for (int col = 1; col <= 4; col++)
						relatedDDTableModel.setValueAt(new Boolean(false), row, col);
			}
		});
		buttonPanel.add(noneJButton);

        // add the button panel
		add(buttonPanel);
		
    }

	/**
	 *  Gets all the flags at the given table index
	 *  @param index the table index 
	 */
	public boolean[] getFlagsAt(int index)
	{
		// Order is Corr, EditUV, CompUV, DV, matching model columns 1 to 4. The index must be
		// below getNumDDs().
		boolean flags[] = new boolean[4];
		flags[0] = ((Boolean)relatedDDTableModel.getValueAt(index,1)).booleanValue();
		flags[1] = ((Boolean)relatedDDTableModel.getValueAt(index,2)).booleanValue();
		flags[2] = ((Boolean)relatedDDTableModel.getValueAt(index,3)).booleanValue();
		flags[3] = ((Boolean)relatedDDTableModel.getValueAt(index,4)).booleanValue();
		return flags;
	} // end getFlagsAt
	
    /**
	 * Gets the DD at the given table index
	 @param index the table index
	 @ returns the DD
	 */
	public DataDescriptor getDDAt(int index)
	{
		// Column 0 holds the DataDescriptor itself. Its label is what the table shows and what the
		// tooltips print.
		return (DataDescriptor)relatedDDTableModel.getValueAt(index,0);
	} // end getDDAt

    /**
     * Load the data into the table
     * param data the data for the table
     @ throws DataValidationException if data does not meet format
    */
	public void loadData(Object[][] data) throws DataValidationException
	{
		relatedDDTableModel.loadData(data);
	}
	
	/**
	 * Gets the number of rows in the table
	 @ returns the number of rows in the table
	 */
	public int getNumDDs()
	{
		return relatedDDTableModel.getRowCount();
	} // end getNumDDs
	
	/** the table model 
	*/
	class RelatedDDTableModel extends AbstractTableModel 
	{
		private Object [][]data;
		/**
		 * These names, the data columns, and both tooltip arrays must all keep the same
		 * five-column order.
		 */
		private String []columnNames = {"DD", "Corr", "EditUV", "CompUV", "DV"};
		
		/** get the column count */
		public int getColumnCount() 
		{ return columnNames.length; }
		
		/** get the row count */
		public int getRowCount() 
		{
			int rowCount;
			// No data loaded yet, or null loaded, counts as an empty table.
			if (data == null) rowCount = 0;
			else rowCount = data.length;
			return rowCount;
		}
		
		/** get the column name 
 		 @param c The column name
		*/
		public String getColumnName(int c) 
		{ return columnNames[c]; }
		
		/** get the value at the given location 
		 @param r The row
		 @param c The column
		*/
		public Object getValueAt(int r, int c) 
		{ return data[r][c]; }
		
		/** get the column class 
		 @param c the column number
		*/
		public Class<?> getColumnClass(int c) 
		{ return getValueAt(0,c).getClass(); }
		
		/** determines if the given cell is editable 
		 @param r The row
		 @param c The column
		*/
		public boolean isCellEditable(int r, int c) 
		{ 
			// Only the DD column is read-only. Columns 1 to 4 are the editable flags.
			if (c < 1)
				return false;
			else return true;
		}
		
		/** sets the value at the given cell 
		 @param value the value
		 @param r The row
		 @param c The column
		*/
		public void setValueAt(Object value, int r, int c) 
		{ 
			data[r][c] = value; 
			// The event is what repaints the cell after an edit or an All/None change.
			fireTableCellUpdated(r,c);
		}
		
		/**
		 * load function
		 @param data The data
		 @throws DataValidationException if the data does not meet 
			requirements
		*/
		public void loadData(Object [][]data) throws DataValidationException 
		{
			// check the data
			if ((data != null) && (data.length > 0))
			{
				// Only row 0 is checked, and later rows are taken to have the same shape. Null or
				// empty data skips the checks and simply empties the table.
				if (data[0].length != 5)
					throw new DataValidationException("There must be exactly 5 columns");
				// Matching is by exact class, so a subclass of DataDescriptor is rejected.
				if (!data[0][0].getClass().equals( DataDescriptor.class)) 
					throw new DataValidationException("The first column must be of class String");
				if (!data[0][1].getClass().equals(Boolean.class)
					||  !data[0][2].getClass().equals(Boolean.class)
					|| !data[0][3].getClass().equals(Boolean.class)
					|| !data[0][4].getClass().equals(Boolean.class))
					throw new DataValidationException("The second, third, fourth, and fifth columns must all be of class Boolean");
			}

			// set the data
			this.data = data;

			// fire an event
			fireTableDataChanged();
			
		}
		
	}
}
