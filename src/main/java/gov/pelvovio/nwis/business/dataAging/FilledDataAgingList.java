/*
 * Aging period list that loads through the DAO's readListFill query instead of readList; storage
 * and all getters are inherited from DataAgingList.
 */
package gov.pelvovio.nwis.business.dataAging;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.dataAging.DataAgingDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

public class FilledDataAgingList extends DataAgingList
{
    public FilledDataAgingList() throws DataAccessException
    {
        super();
    }

    public FilledDataAgingList(DataDescriptorVO dataDescriptorVO) throws DataAccessException
    {
        super(dataDescriptorVO);
    }

    /**
     * Keeps the parent read's order of setting the descriptor, loading and committing; only the
     * query differs.
     */
    public void read(DataDescriptorVO dataDescriptorVO)
            throws DataAccessException
    {
        this.dataDescriptorVO = dataDescriptorVO;
        list = dataAgingDAO.readListFill(dataDescriptorVO);
        DataAgingDAO.commit();
    }
}
