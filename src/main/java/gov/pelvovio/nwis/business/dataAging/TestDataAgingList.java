/*
 * Command-line check that loads the filled aging periods for one fixed data descriptor and prints
 * each period's dates, code, and review and approval details, one line per period. Any failure
 * along the way is caught at the end of main and printed with its stack trace.
 */
package gov.pelvovio.nwis.business.dataAging;

import gov.pelvovio.nwis.apps.NWISProgram;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.exception.DataAccessException;

public class TestDataAgingList extends NWISProgram
{

    /**
     * Built with each program instance but not used by main, which creates its own
     * FilledDataAgingList.
     */
    private DataAgingList dataAgingList = new DataAgingList();

    TestDataAgingList()
            throws DataAccessException
    {
        super("TestDataAgingList","4.8",true);
    }

    public static void main(String[] args)
    {
        try
        {
            // The program object is not kept; main continues with the objects it builds next.
            new TestDataAgingList();
            DataDescriptor dataDescriptor = new DataDescriptor();
            // Looks up the descriptor by three fixed keys; its VO then drives the aging query.
            dataDescriptor.read("USGS", "88110553", "2");
            // for filled list of aging periods
            FilledDataAgingList filledDataAgingList = new FilledDataAgingList();
            filledDataAgingList.read(dataDescriptor.getDataDescriptorVO());
            System.out.println();
            // Prints every period in list order. Start and end each appear twice, once as a date
            // in yyyymmdd form and once as an ISO local date-time.
            for (int index = 0; index < filledDataAgingList.size(); index++)
            {
                System.out.println("Results " +
                                   filledDataAgingList.getStartDate(index).getFormattedDate("yyyymmdd") + " " +
                                   filledDataAgingList.getStartDateTime(index).getISOLocalDateTime() + " " +
                                   filledDataAgingList.getEndDate(index).getFormattedDate("yyyymmdd") + " " +
                                   filledDataAgingList.getEndDateTime(index).getISOLocalDateTime() + " " +
                                   filledDataAgingList.getDataAgingCode(index) + " " +
                                   filledDataAgingList.getInReviewDateTime(index).getISOLocalDateTime() + " " +
                                   filledDataAgingList.getInReviewUserName(index) + " " +
                                   filledDataAgingList.getApprovedDateTime(index).getISOLocalDateTime() + " " +
                                   filledDataAgingList.getApprovedUserName(index));
            }
        }
        catch (Exception e)
        {
            // Any exception, including a data access failure, ends the run after its message and
            // stack trace are printed, and main still returns normally.
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

}
