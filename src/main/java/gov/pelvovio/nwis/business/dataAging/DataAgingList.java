/*
 * Holds the data aging periods loaded for one data descriptor, each a DataAgingVO with a code,
 * start and end dates and times, and review and approval details. read fills the list through
 * DataAgingDAO and then commits. The index-based getters each read one field from an entry, and
 * getAgingPeriod maps a time to the index of the period containing it. The index getters pass an
 * out-of-range index straight to Vector.elementAt, which throws ArrayIndexOutOfBoundsException.
 */
package gov.pelvovio.nwis.business.dataAging;

import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataAging.DataAgingDAO;
import gov.pelvovio.nwis.dataTier.dataAging.DataAgingVO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import java.util.Vector;

public class DataAgingList
{
    /**
     * Used for the instance-level readList call, while commit is called statically on the class.
     */
    protected DataAgingDAO  dataAgingDAO = new DataAgingDAO();
    protected Vector<DataAgingVO> list;
    /**
     * Descriptor the list belongs to; set by read or by the one-argument constructor, and left
     * null by the no-argument one.
     */
    protected DataDescriptorVO dataDescriptorVO;

    public DataAgingList() throws DataAccessException
    //---------------------------------------------------------------------
    {
        list = new Vector<DataAgingVO>();
    }

    public DataAgingList(DataDescriptorVO dataDescriptorVO)
            throws DataAccessException
    //---------------------------------------------------------------------
    {
        list = new Vector<DataAgingVO>();
        this.dataDescriptorVO = dataDescriptorVO;
    }

    public void clear()
    //---------------------------------------------------------------------
    {
      list.clear();
    }

    public void save()
    //---------------------------------------------------------------------
      throws DataAccessException, DataValidationException
    {
        DataAgingVO dataAgingVO;
        for (int index = 0; index < list.size(); index++)
        {
            dataAgingVO = list.elementAt(index);
        }
        // Commits through the class-level DataAgingDAO call, the same final step that read takes
        // after loading.
        DataAgingDAO.commit();
    }

    public void read(DataDescriptorVO dataDescriptorVO)
            throws DataAccessException
    {
        this.dataDescriptorVO = dataDescriptorVO;
        // Replaces the list object instead of refilling it, so a Vector obtained earlier from
        // getDataAgingList no longer reflects this list.
        list = dataAgingDAO.readList(dataDescriptorVO);
        DataAgingDAO.commit();
    }

    public int size()
    //---------------------------------------------------------------------
    {
        return(list.size());
    }

    public DataDescriptorVO getDataDescriptorVO()
    //---------------------------------------------------------------------
    {
        return(dataDescriptorVO);
    }

    public void add(DataAgingVO dataAgingVO)
    {
        list.add(dataAgingVO);
    }

    public String getDataAgingCode(int index)
    {
        return(list.elementAt(index).getCode());
    }

    public FullDate getStartDate(int index)
    {
        return(list.elementAt(index).getStartDate());
    }

    public FullDate getEndDate(int index)
    {
        return(list.elementAt(index).getEndDate());
    }

    public FullDateTime getStartDateTime(int index)
    {
        return(list.elementAt(index).getStartDateTime());
    }

    public FullDateTime getEndDateTime(int index)
    {
        return(list.elementAt(index).getEndDateTime());
    }

    public FullDateTime getApprovedDateTime(int index)
    {
        return(list.elementAt(index).getApprovedDateTime());
    }

    public String getApprovedUserName(int index)
    {
        return(list.elementAt(index).getApprovingUserName());
    }

    public FullDateTime getInReviewDateTime(int index)
    {
        return(list.elementAt(index).getReviewDateTime());
    }

    public String getInReviewUserName(int index)
    {
        return(list.elementAt(index).getReviewUserName());
    }

    public boolean isNotWorking(int index)
    {
        // Working periods are those with code W. This method is the exact negation of isWorking,
        // so any other code counts as not working.
        return(!list.elementAt(index).getCode().equals("W"));
    }

    public boolean isWorking(int index)
    {
        return(list.elementAt(index).getCode().equals("W"));
    }

    /**
     * getDataAgingList()
     *
     * @return Vector of DataAgingVO's
     */
    public Vector<DataAgingVO> getDataAgingList()
    {
      // Returns the backing vector itself, so additions made through it show up in size and in the
      // indexed getters.
      return(list);
    }    
    
    /**
     * getAgingPeriod
     *
     * @param timeInMillis
     * @return int index
     */
    public int getAgingPeriod(long timeInMillis)
      throws NoDataFoundException
    {
       // Scans in list order and returns the first period whose start and end times both include
       // the given time, with both bounds inclusive. If one period ends at 1000 ms and the next
       // starts at 1000 ms, a time of 1000 returns the earlier index.
       for (int index = 0; index < list.size(); index++)
       {
           if ((timeInMillis >= getStartDateTime(index).getTimeInMillis()) &&
               (timeInMillis <= getEndDateTime(index).getTimeInMillis()))
           {
               return(index);
           }
       }
       // Reached when no period contains the time, which includes the case of an empty list.
       throw new NoDataFoundException("No aging period found for supplied time");
    }

}
