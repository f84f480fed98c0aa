package gov.pelvovio.nwis.gui.misc;

import javax.swing.table.TableModel;

/**
 * The SortListTableModel interface gives access to methods that allow 
 * column sorting in a JTable.
 */
public interface SortListTableModel
    extends TableModel
{
    /**
     * The sortByColumn method sorts the table model by the mentioned column.
     * 
     * @param column The column used for sorting.
     */
    void sortByColumn(int column);
    /**
     * The getRowObject method returns the table model object at the specified row.
     * 
     * @param row The row of interest
     * @return The object at the specified row
     */
    Object getRowObject(int row);
}
