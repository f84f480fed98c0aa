package gov.pelvovio.nwis.business.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.dataTier.reflist.Reflist;
import gov.pelvovio.nwis.dataTier.reflist.UnitDAO;

/**
 * UnitList provides a shared list of unit items.
 */
public class UnitList 
  extends Reflist
  
{
  /**
   * Shared instance, created on the first call to instance(). The constructor is public, so
   * separate lists can still be built.
   */
  private static UnitList reflist = null;
  /**
   * Constructor.  DAO read methods are called to load the list.
   * 
   * @throws DataAccessException
   * @throws InvalidListItemException 
   */
  public UnitList() 
    throws DataAccessException, InvalidListItemException
  {
    setTitle("Units");
    UnitDAO            dao = new UnitDAO();
    setDescription(dao.readDescriptionNoCd("unit"));
    setAuthority("United States Geological Survey, Surface Water User Group");
    list = dao.read();
    indexList();
    // The default is set by code after the list is read and indexed.
    setDefaultByCode("1");
  } // constructor
  /**
   * public static accessor to get the shared list.
   * 
   * @return The shared UnitList instance.
   */
  static public UnitList instance() 
    throws DataAccessException, InvalidListItemException
  {
    if (reflist == null) {
      reflist = new UnitList();
    } // if
    return reflist;
  } // method

  @Override
  public String getDefaultName()
  {
    // A fixed value is returned regardless of the default set in the constructor.
    return "UNSP";
  }
  
  @Override
  public String getDefaultCode()
  {
    // A fixed value is returned regardless of the default set in the constructor.
    return "0";
  }
} // class UnitList
