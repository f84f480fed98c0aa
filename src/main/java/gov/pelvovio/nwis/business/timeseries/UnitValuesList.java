package gov.pelvovio.nwis.business.timeseries;

import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.timeseries.UnitValueDAO;
import gov.pelvovio.nwis.dataTier.timeseries.UnitValueVO;

import java.util.Vector;

/**
 * Holds the result of the last read for one data descriptor, uvType and transportCode. The indexed
 * getters throw ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
 */
public class UnitValuesList {
    
  // Import types
  private DataDescriptor dataDescriptor;
  private String uvType;
  private String transportCode;

  // Extract types
  private Vector<UnitValueVO> unitValuesList;
    
  // Data access objects
  private UnitValueDAO unitValueDAO;
    
  /**
  * Construct unit values list business object
  */
  public UnitValuesList(DataDescriptor dataDescriptor, String uvType, String transportCode)
    throws DataAccessException {
    this.dataDescriptor = dataDescriptor;
    this.uvType = uvType;
    this.transportCode = transportCode;
    this.unitValuesList = new Vector<UnitValueVO>();
    this.unitValueDAO = new UnitValueDAO();
  } // end constructor
    
  /**
  * Read unit values for this business object's data descriptor
  */
  public void read()
    throws DataAccessException, InvalidListItemException, DataValidationException,
           IllegalDateException {
      // Delegates to read, not readByDate, with a single blank for both bounds.
      read(" ", " ");
  } // end read method
  
  /**
  * Read unit values by date for this business object's data descriptor
  */
  public void readByDate(String beginDate, String endDate)
    throws DataAccessException, InvalidListItemException, DataValidationException,
           IllegalDateException {
    try {
      // Uses a different DAO query from read, with the same arguments. When no data is found, the
      // previous rows are cleared, so size() returns 0.
      unitValuesList = unitValueDAO.readListByDate(dataDescriptor.getDataDescriptorVO(), uvType,
          transportCode, dataDescriptor.getParameter(), beginDate, endDate);
    } catch (NoDataFoundException error) {
        unitValuesList.clear();
    } // end try catch
  } // end readByDate method
  
  /**
  * Get the record count between the dates, zero when no data is found
  */
  public int getPreCountByDate(String beginDate, String endDate) 
    throws DataAccessException, InvalidListItemException, DataValidationException,
    IllegalDateException {
        try {
            // Counts rows without loading them and leaves the stored list untouched. Unlike the
            // reads, the parameter is not passed. No data found returns 0 instead of throwing.
            return (unitValueDAO.preCountByDate(dataDescriptor.getDataDescriptorVO(),
                uvType, transportCode, beginDate, endDate));
        } catch (NoDataFoundException error1) {
            return 0;
        } // end try catch
  } // end getPreCountByDate method
    
  /**
  * Read unit values among the beginning and ending dates for this business object's data descriptor
  */
  public void read(String beginDate, String endDate)
    throws DataAccessException, InvalidListItemException, DataValidationException,
           IllegalDateException {
      try {
        // The DAO's list replaces the previous one, and the clear below empties whichever list was
        // held before.
        unitValuesList = unitValueDAO.readList(dataDescriptor.getDataDescriptorVO(), uvType,
          transportCode, dataDescriptor.getParameter(), beginDate, endDate);
      } catch (NoDataFoundException error) {
             unitValuesList.clear();
      } // end try catch
  } // end read method
    
  /**
  * Get number of records from read operation
  */
  public int size() {
    return(unitValuesList.size());
  } // end size method
    
  /**
  * Get method for data descriptor
  */
  public DataDescriptor getDataDescriptor() {
    return(dataDescriptor);
  } // end getDataDescriptor method
    
  /**
  * Get dataAgingCode
  */
  public char getDataAgingCode(int index) {
    return(unitValuesList.elementAt(index).getDataAgingCode());
  } // end getDataAgingCode method

  /**
  * Get date OBJECT
  */
  public FullDateTime getUvDateTime(int index) {
    return(unitValuesList.elementAt(index).getUvDateTime());
  } // end getUvDateTime method
     
  /**
  * Get date ISO LOCAL STRING
  */
  public String getISOLocalUvDateTime(int index) {
    try {
        return (unitValuesList.elementAt(index).getUvDateTime().getISOLocalDateTime());
    } catch (IllegalDateException error) {
        // A bad date time yields this marker text instead of an exception, so callers must not
        // treat the result as a parseable date.
        return ("**InvalidDateTime**");
    } // end try catch
  } // end getISOLocalUvDateTime method
      
  /**
   * Get date XSD LOCAL STRING
   */
  public String getXSDLocalUvDateTime(int index) {
      return (unitValuesList.elementAt(index).getUvDateTime().getFormattedDate(
              "yyyy-mm-ddThh:mm:ss"));
  } // end getXSDLocalUvDateTime method

  /**
   * Get local datum time zone code
   */
  public String getLocalTimeDatumCode(int index) {
    try {
        return (unitValuesList.elementAt(index).getUvDateTime().getLocalTimeDatumCode());
    } catch (IllegalDateException error) {
        // A failed lookup returns this fixed placeholder instead of a datum code.
        return ("******");
    } // end try catch
  } // end getLocalTimeDatumCode method

  /**
  * Get remark code
  */
  public char getUvRemarkCode(int index) {
    return(unitValuesList.elementAt(index).getUvRemarkCode());
  } // end getUvRemarkCode method

	/**
  * Get unitValueFlags
   */
  public String getUvFlags(int index) {
    return(unitValuesList.elementAt(index).getUvFlags());
  } // end getUvFlags method
    
  /**
  * Get unit value
  */
  public DoubleValue getUvValue(int index) {
    return(unitValuesList.elementAt(index).getUvValue());
  } // end getUvValue method

  /**
  * Get starting data date ISO STRING
  */
  public String getISOLocalStartDateTime() {
      String result;
      // An empty result gives an empty string, while a bad first date time gives the same marker
      // as getISOLocalUvDateTime.
      if(unitValuesList.size() == 0) {
          result = "";
      } else {
              try {
                  result = unitValuesList.elementAt(0).getUvDateTime().getISOLocalDateTime();
              } catch (IllegalDateException error) {
                  result = "**InvalidDateTime**";
              } // end try catch
          } // end if else
      return(result);            
  } // end getISOLocalStartDateTime method

  /**
  * Get ending data date ISO STRING
  */
  public String getISOLocalEndDateTime() {
    String result;
      if(unitValuesList.size() == 0) {
          result = "";
      } else {
              try {
                  // Uses the last row as returned by the DAO, so this is the latest time only if
                  // the rows come in time order.
                  result = unitValuesList.elementAt(unitValuesList.size() - 1).getUvDateTime().getISOLocalDateTime();
              } catch (IllegalDateException error) {
                  result = "**InvalidDateTime**";
              } // end try catch
          } // end if else
      return(result);            
  } // end getISOLocalEndDateTime method

  /**
  * Get uvType
  */
  public String getUvType() {
      return(uvType);
  } // end getUvType method
  
  /**
  * Get transport code
  */
  public String getTransportCode() {
    return(transportCode);
  } // end getTransportCode method
  
} // end UnitValuesList class
