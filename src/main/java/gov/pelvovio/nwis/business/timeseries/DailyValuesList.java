package gov.pelvovio.nwis.business.timeseries;

import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.dateTime.FullDate;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.timeseries.DailyValueDAO;
import gov.pelvovio.nwis.dataTier.timeseries.DailyValueVO;

import java.util.Vector;

/**
 * Holds the result of the last read for one data descriptor and stat code. The indexed getters
 * read that result, and an index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException from
 * Vector.elementAt.
 */
public class DailyValuesList {

  // Import types
  private DataDescriptor dataDescriptor;
  private String statCode;

  // Extract types
  private Vector<DailyValueVO> dailyValuesList;
    
  // Data access objects
  private DailyValueDAO dailyValueDAO;
    
  /**
  * Construct daily values list business object
  */
  public DailyValuesList(DataDescriptor dataDescriptor, String statCode)
    throws DataAccessException {
    this.dataDescriptor = dataDescriptor;
    this.statCode = statCode;
    this.dailyValuesList = new Vector<DailyValueVO>();
    this.dailyValueDAO = new DailyValueDAO();
  } // end constructor
    
  /**
  * Read daily values for this business object's data descriptor
  */
  public void read()
    throws DataAccessException, InvalidListItemException, DataValidationException {
      // Both bounds are passed to the DAO as a single blank string, unchanged.
      read(" ", " ");
  } // end read method
    
  /**
  * Read daily values among the beginning and ending dates for this business object's data descriptor
  */
  public void read(String beginDate, String endDate)
    throws DataAccessException, InvalidListItemException, DataValidationException {
      try {
        // The DAO's list replaces the previous one. When no data is found, the previous rows are
        // cleared instead of kept, so size() returns 0.
        dailyValuesList = dailyValueDAO.readFilledList(dataDescriptor.getDataDescriptorVO(), statCode,
          dataDescriptor.getParameter(), beginDate, endDate);
      } catch (NoDataFoundException error) {
             dailyValuesList.clear();
      } // end try catch
  } // end read method
    
  /**
  * Get number of records from read operation
  */
  public int size() {
    return(dailyValuesList.size());
  } // end size method
    
  /**
  * Get method for data descriptor
  */
  public DataDescriptor getDataDescriptor() {
    return(dataDescriptor);
  } // end getDataDescriptor method
    
  /**
  * Get data aging code
  */
  public char getDataAgingCode(int index) {
    return(dailyValuesList.elementAt(index).getDataAgingCode());
  } // end getDataAgingCode method

  /**
  * Get date OBJECT
  */
  public FullDate getDvDate(int index) {
    return(dailyValuesList.elementAt(index).getDvDate());
  } // end getDvDate method
     
  /**
  * Get date ISO STRING
  */
  public String getISODvDate(int index) {
    return(dailyValuesList.elementAt(index).getDvDate().getISODt());
  } // end getISODvDate method
    
  /**
  * Get date XSD STRING
  */
  public String getXSDDvDate(int index) {
    // In FullDate patterns "mm" is the month number and "MM" its name; an XSD date needs the number.
    return(dailyValuesList.elementAt(index).getDvDate().getFormattedDate("yyyy-mm-dd"));
  } // end getXSDDvDate method
    
  /**
  * Get remark code
  */
  public char getDvRemarkCode(int index) {
    return(dailyValuesList.elementAt(index).getDvRemarkCode());
  } // end getDvRemarkCode method
    
  /**
  * Get type code
  */
  public char getDvTypeCode(int index) {
    return(dailyValuesList.elementAt(index).getDvTypeCode());
  } // end getDvTypeCode method
    
  /**
  * Get data value
  */
  public DoubleValue getDvValue(int index) {
    return(dailyValuesList.elementAt(index).getDvValue());
  } // end getDvValue method

  /**
  * Get starting data date ISO STRING
  */
  public String getISOStartDate() {
    String result;
      // An empty result gives an empty string instead of throwing. The start and end dates are
      // simply the first and last rows, in the order the DAO returned them.
      if(dailyValuesList.size() == 0) {
          result = "";
      } else { 
          result = dailyValuesList.elementAt(0).getDvDate().getISODt();
      } // end if else
      return(result);            
  } // end getISOStartDate method

  /**
  * Get ending data date ISO STRING
  */
  public String getISOEndDate() {
      String result;
      if(dailyValuesList.size() == 0) {
          result = "";
      } else {
          result = dailyValuesList.elementAt(dailyValuesList.size() - 1).getDvDate().getISODt();
      } // end if else
      return(result);            
  } // end getISOEndDate

  /**
  * Get stat code
  */
  public String getStatCode() {
    return(statCode);
  } // end getStatCode method
} // end DailyValuesList class
