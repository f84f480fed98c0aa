package gov.pelvovio.nwis.business.dataCorrection;

import gov.pelvovio.nwis.business.comment.Comment;
import gov.pelvovio.nwis.business.curve.Curve;
import gov.pelvovio.nwis.business.curve.CurveLimit;
import gov.pelvovio.nwis.business.curve.LinearCurve;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.dataCorrection.DataCorrectionDAO;
import gov.pelvovio.nwis.dataTier.dataCorrection.DataCorrectionVO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

import java.util.Observable;

/**
 * This class is used to save edits to data correction methods to
 * the database.
 *
 * It acts as a wrapper for a DataCorrectionVO, a Curve (holding a linear
 * curve) and a Comment, to manipulate all three of these objects together.
 */
public class DataCorrection extends Observable {
    private DataCorrectionDAO dataCorrectionDAO;
    private DataCorrectionVO  valueObject;
    private Curve curve;
    private Comment comment;
    private LinearCurve linearCurve;


    /**
     * constructor which creates a new data correction for the given data descriptor
     * @param descriptorVO DataDescriptorVO
     */
    public DataCorrection( DataDescriptorVO descriptorVO) throws DataAccessException
    {

    	//Create the child objects...
  	  initialize( new Parameter(descriptorVO.getParameterCode()));

      //Create a new data correction VO.
      valueObject = new DataCorrectionVO( descriptorVO);

    }

    /**
     * constructor which set up a pre-existing data correction for
     * the given data descriptor
     * @param descriptorVO DataDescriptorVO
     * @param valueObject DataCorrectionVO
     */
    public DataCorrection( DataDescriptorVO descriptorVO, DataCorrectionVO valueObject) throws DataAccessException
    {
    	
    	//Create the child objects.
      initialize( new Parameter( descriptorVO.getParameterCode()));

      // valueObject must be assigned before curve.read() and comment.read(), because both read
      // their ids from it.
      this.valueObject = valueObject;

      //Read the curve data.
      curve.read( this.valueObject.getCurveId()); 
      // Reload linearCurve here. initialize() pointed it at the fresh LINR type of an empty curve,
      // and curve.read() may replace that type. Without this line, size() and the point getters
      // would still see the empty curve. The cast assumes the stored curve is linear; any other
      // type throws ClassCastException.
      linearCurve = (LinearCurve) curve.getCurveType();

      //Read comment data
      comment.read(  this.valueObject.getCommentId() );
    }

  /**
  * DataCorrection is just a convenience wrapper class around 
  * three objects:
  * a) the DataCorrectionVO valueObject,
  * b) the Curve object,
  * c) the Comment object
  *
  */
  public void initialize( Parameter param) throws DataAccessException
  {

      // Each instance creates its own DAO, while commit() is static.
      dataCorrectionDAO = new DataCorrectionDAO();

      //Initialize the Curve object, we are just using it
      //as a place to put the linear curve.
      curve = new Curve(
      			  new CurveLimit(-Double.MAX_VALUE,-Double.MAX_VALUE,
                                     CurveLimit.VARIABLE,
                                     NWISConstants.MAX_NUM_DESC_PT_DATA_CORR),
                          param, param);

      //We want a linear curve!
      try{
    	  // The LINR expand code must be set before the cast below, since the cast to LinearCurve
    	  // depends on the curve type this code selects.
    	  curve.setExpandCode( "LINR");
      }
      catch( InvalidListItemException e){
    	  // This wraps the reflist exception so that both constructors only ever throw
    	  // DataAccessException.
    	  throw new DataAccessException( e.getMessage());
      }
      linearCurve = (LinearCurve) curve.getCurveType();

      //Initialize the Comment object and assign a comment type code
      comment = new Comment("corr_cm");

  }

  /**
   * method that writes the data correction.
   *
   */
  protected void save() throws DataAccessException , DataValidationException{

	  //Can only save if something has changed and
	  //we are in working status
      if(!getHasDataChanged() || !valueObject.getDataAgingCode().equals( "W"))
    	  return;

      // A correction that is unchanged or not in working status ("W") returns quietly above. From
      // here on, a failed check throws instead. An empty curve (zero point-pairs) cannot be saved.
      if(size() <= 0)
           throw new DataValidationException(
                  "The corr can not be saved yet! " +
                  "The corr must contain at least one point-pair!");

      // This is the value the VO holds when no set number has been assigned, as the message below
      // says. It is one above Integer.MIN_VALUE, so the comparison must match it exactly.
      if(valueObject.getSetNumber() == NWISConstants.NULL_INT_VALUE)
           throw new DataValidationException(
                  "The corr can not be saved yet! " +
                  "The data correction set number has not been set! ");

      // A start date-time is required, but the end may stay null.
      if(valueObject.getStartDateTime().isNull())
           throw new DataValidationException(
                  "The corr can not be saved yet! " +
                  "The corr must contain a start date and time!");


      //Write update everything if anything has changed...
      if (!getHasDataChanged())
        return;

      // Save the comment and the curve first, so the ids they hold after saving are copied into
      // the VO before its row is written. Reversing this order would write the old comment and
      // curve ids.
      comment.save();
      valueObject.setCommentId( comment.getCommentId());

      curve.save();
      valueObject.setCurveId(curve.getCurveId());

      dataCorrectionDAO.save(valueObject);

      // commit() is static and runs only after all three saves succeed. If any save throws, this
      // line is never reached.
      DataCorrectionDAO.commit();
  }

  /**
   * This function copies the data correction method parameters for the given
   * DataCorrection object.
   */
  protected void copyIn( DataCorrection newDataCorrection) throws DataValidationException, IllegalDateException {
      Logger.instance().log(2,
          "DataCorrection.copyIn() method started!");

      // Only a working correction may be replaced. This check runs before any field is
      // overwritten, so a rejected call leaves this object unchanged.
      if(!getDataAgingCode().equals("W"))
          throw new DataValidationException(
              "The existing corr at time: " + getISOLocalStartDateTime() +
              "can not be replaced because " +
              "it is not in working status!");

      Logger.instance().log(1,
          "DataCorrection.copyIn() current corr = " + this.toString());

      //Copy in the new end time
      if(newDataCorrection.isEndDateTimeNull())
          this.setEndDateTimeFromISOFormat(" ");
      else
          this.setEndDateTimeFromISOFormat(newDataCorrection.getISOLocalEndDateTime());

      //Copy in the new curve
      this.setCurve(newDataCorrection.getCurve()); 

      //Copy in the new comment
      this.setComment(newDataCorrection.getComment());

      //Mark the existing correction for update.
      setUpdate();

      // After copyIn, this correction and newDataCorrection share the same LinearCurve object
      // through setCurve(). A null end on the new correction is carried over as a blank ISO
      // string.
      Logger.instance().log(1,
          "DataCorrection.copyIn() new corr = " + this.toString());

      Logger.instance().log( 2, "DataCorrection.copyIn() method finished!");
  }


  /**
   * This method sets the data descriptor of this data correction.
   */
  public void setDataDescriptorVO( DataDescriptorVO dataDescriptor) throws DataValidationException
  {
     // Like the other setters, this one leaves the VO untouched unless the aging code is "W".
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
          "The corr can not be modified, it is not in " +
          "'Working' status!");

     valueObject.setDataDescriptorVO(dataDescriptor);
     return;
  }

  /**
   * DDId is the primary key of a data descriptor.
   */
  public int getDDId(){
      return this.valueObject.getDataDescriptorVO().getDDId();
  }

  /**
   * Method to return the underlying data correction VO.
   *
   */
  public DataCorrectionVO getDataCorrectionVO(){
	  return this.valueObject;
  }


  /**
   * This method sets the data correction definition's sequence number,
   * which is how multiple data correction definitions associated to a single
   * parent data descriptor are ordered.
   */
  public void setSetNumber(int newValue) throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W")){
        throw new DataValidationException(
          "The corr can not be modified, it is not in " +
          "'Working' status!");
     }

    // Set numbers are limited to 1 through 3, inclusive. A value of 0 or 4 is rejected.
    if((newValue < 1 ) ||
       (newValue > 3)){

       throw new DataValidationException(
         "The corr sequence number must be from 1 to 3!");
    }

    valueObject.setSetNumber(newValue);
    return;
  }

  /**
   * This method gets the corr set number - which is sort of
   * a sequence number.
   */
  public int getSetNumber()
  {
    return valueObject.getSetNumber();
  }

  /**
   * Methods for setting and getting the data correction start date-time.
   */
  public void setStartDateTimeFromISOFormat( String isoDateTime)
      throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals("W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

    // Date parse errors are rethrown as DataValidationException, so callers handle a single
    // validation type.
    try
    { valueObject.getStartDateTime().setDateFromISO(isoDateTime,
              valueObject.getSiteTimeZone() );
    }
    catch(IllegalDateException e)
    { throw new DataValidationException(e.getMessage()); }
  }
  public void setStartDateTime( String localDate, String localTime)
      throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

    try{
        valueObject.getStartDateTime().setDate(localDate, localTime,
            valueObject.getSiteTimeZone() );
    }
    catch(IllegalDateException e){
        throw new DataValidationException(e.getMessage()); }
    return;
  }
  public long getStartDateTimeInMillis()
  {  return this.valueObject.getStartDateTime().getTimeInMillis(); }
  public String getISOLocalStartDateTime() throws IllegalDateException
  {  return valueObject.getStartDateTime().getISOLocalDateTime(); }
  public String getLocalStartDateTime() throws IllegalDateException
  {  return valueObject.getStartDateTime().getLocalDateTime(); }

  /**
   * Methods for setting and getting the data correction end date-time..
   */
  public void setEndDateTimeFromISOFormat( String isoDateTime)
      throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

    try
    { valueObject.getEndDateTime().setDateFromISO(isoDateTime,valueObject.getSiteTimeZone() );}
    catch(IllegalDateException e)
    { throw new DataValidationException(e.getMessage()); }
  }
  public void setEndDateTime( String localDate, String localTime)
      throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

    try{ valueObject.getEndDateTime().setDate(
        localDate, localTime, valueObject.getSiteTimeZone());}
    catch(IllegalDateException e)
    { throw new DataValidationException(e.getMessage()); }
    return;
  }
  public long getEndDateTimeInMillis()
  {  return this.valueObject.getEndDateTime().getTimeInMillis(); }
  public String getISOLocalEndDateTime() throws IllegalDateException
  {  return valueObject.getEndDateTime().getISOLocalDateTime(); }
  public String getLocalEndDateTime() throws IllegalDateException
  {  return valueObject.getEndDateTime().getLocalDateTime(); }
  public boolean isEndDateTimeNull(){  return valueObject.getEndDateTime().isNull(); }

  /**
   * Methods for setting and getting the data aging code.
   */
  public void setDataAgingCode( String dataAgingCode)
       throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

     // Every guarded setter, this one included, rejects changes once the code is no longer "W".
     // Leaving working status through this class is therefore one-way.
     valueObject.setDataAgingCode(dataAgingCode);
     return;
  }
  public String getDataAgingCode(){ return valueObject.getDataAgingCode(); }

  /**
   * Method for setting and getting the correction curve id.
   */
	public void setCurveId( int curveId) throws DataValidationException
	{
	  if(!valueObject.getDataAgingCode().equals( "W"))
		throw new DataValidationException(
				"DataCorrection can not be modified, " +
		          "it is not in WORKING status!");

	   valueObject.setCurveId(curveId);
	   return;
	}

  public int getCurveId(){  return valueObject.getCurveId(); }

  /**
   * Method for setting and getting the comment text.
   */
  public void setComment(  String comment)  throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

     this.comment.setComment( comment );
     return;
  }
  public String  getComment(){  return comment.getComment(); }

  /**
   * Method for determining how many point-pairs (independent,dependent) this
   * correction contains.
   */
  public int size(){  return linearCurve.size(); }

  /**
   * Method for adding a point-pair (independent,dependent) to this correction.
   * @param independent String
   * @param dependent String
   */
  public void addDataCorrectionPoint(String independent,String dependent)
      throws DataValidationException, DataAccessException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

    linearCurve.addPoint( independent, dependent);
    return;
  }

  /**
   * Validates the status and the index of a point-pair; the values
   * themselves are not stored.
   * @param ivx int
   * @param newIndependentValue String
   * @param newDependentValue String
   */
  public void setDataCorrectionPoint( int ivx,
                                      String newIndependentValue,
                                      String newDependentValue)
      throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                "DataCorrection can not be modified, " +
                "it is not in WORKING status!");

     // This method only checks the status and the index (0 to size()-1). On an empty curve, every
     // index is rejected. The new values are never stored.
     if((ivx < 0) || (ivx > size() - 1))  /*0-based*/
        throw new DataValidationException(
                "Invalid index given!");
  }

  /**
   * Method for getting a corr independent value.
   * @param ivx int
   */
  public String getIndependentValue( int ivx)
      throws ArrayIndexOutOfBoundsException
  {  return linearCurve.getIndependentValue( ivx ); }
  /**
   * Method for getting a corr independent value.
   * @param ivx int
   */
  public DoubleValue getIndependentValueAt( int ivx)
      throws ArrayIndexOutOfBoundsException
  {  return linearCurve.getIndependentValueAt( ivx ); }

  /**
   * Method for getting a corr dependent value.
   * @param ivx int
   */
  public String getDependentValue( int ivx)
      throws ArrayIndexOutOfBoundsException
  {  return linearCurve.getDependentValue( ivx ); }

  /**
   * Method for getting a corr dependent value.
   * @param ivx int
   */
  public DoubleValue getDependentValueAt( int ivx)
      throws ArrayIndexOutOfBoundsException
  {  return linearCurve.getDependentValueAt( ivx ); }

  /**
   * Methods for setting and getting the DataCorrection create
   * user id.
   */
  public void setCreateUser( String createUser)
  {  valueObject.setCreateUser(createUser); }
  public String getCreateUser(){  return valueObject.getCreateUser(); }

  /**
   * Methods for setting and getting the DataCorrection
   * create date-time.
   */
  public void setCreateDateTimeFromISOFormat( String isoDateTime)
      throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

    // The create and modify times are parsed without the site time zone, unlike the start and end
    // times.
    try{ valueObject.getCreateDateTime().setDateFromISO(isoDateTime); }
    catch(IllegalDateException e){ throw new DataValidationException(e.getMessage()); }
    return;
  }
  public String getISOLocalCreateDateTime() throws IllegalDateException
  {  return valueObject.getCreateDateTime().getISOLocalDateTime(); }
  public String getLocalCreateDateTime() throws IllegalDateException
  {  return valueObject.getCreateDateTime().getLocalDateTime(); }

  /**
   * Methods for setting and getting the DataCorrection modification
   * user id.
   */
  public void setModifyUser( String modifyUser)
  {  valueObject.setModifyUser(modifyUser); }
  public String getModifyUser(){  return valueObject.getModifyUser(); }

  /**
   * Methods for setting and getting the DataCorrection
   * modification date-time.
   */
  public void setModifyDateTimeFromISOFormat( String isoDateTime)
      throws DataValidationException
  {
     if(!valueObject.getDataAgingCode().equals( "W"))
        throw new DataValidationException(
                  "DataCorrection can not be modified, " +
                  "it is not in WORKING status!");

    try{ valueObject.getModifyDateTime().setDateFromISO(isoDateTime); }
    catch(IllegalDateException e){ throw new DataValidationException(e.getMessage()); }
    return;
  }
  public String getISOLocalModifyDateTime() throws IllegalDateException
  {  return valueObject.getModifyDateTime().getISOLocalDateTime(); }
  public String getLocalModifyDateTime() throws IllegalDateException
  {  return valueObject.getModifyDateTime().getLocalDateTime(); }
  public long getModifyDateTimeInMillis()
  {  return this.valueObject.getModifyDateTime().getTimeInMillis(); }

  /**
   * Methods for setting and getting the data correction insert/update/delete
   * flags.
   */
  public boolean getDelete(){  return valueObject.getDelete(); }
  public boolean getInsert(){  return this.valueObject.getInsert(); }
  public boolean getUpdate(){  return this.valueObject.getUpdate(); }

  /**
   * The insert, update and delete flags, and the create and modify users, have no working-status
   * check. Unlike the other setters, they can be changed on any correction.
   */
  public void setDelete(){  valueObject.setDelete(); }
  public void setUpdate(){  valueObject.setUpdate(); }

  public void setHasDataChanged( boolean dataChanged)
  {  valueObject.setHasDataChanged( dataChanged ); }

  protected LinearCurve getCurve(){
	  return linearCurve;
  }

  protected void setCurve( LinearCurve curve)
  {
	Logger.instance().log( 2, "DataCorrection.setCurve(): new curve = " + curve.toString());
	 
    // The field and the wrapped Curve must both point at the new type, so that curve.save() in
    // save() writes these points. The object is shared with the caller, not copied. No
    // working-status check is made here.
    this.linearCurve = curve;
    this.curve.setCurveType( linearCurve);
    
    Logger.instance().log( 2, "DataCorrection.setCurve: updated curve = " + linearCurve.toString());

    // Setting the changed flag keeps save() from skipping this correction when only the curve was
    // replaced.
    valueObject.setHasDataChanged( true );
  }
  /**
   * The correction counts as changed if any of its three parts changed: the VO, the comment or the
   * curve.
   */
  public boolean getHasDataChanged()
  {
      if( valueObject.getHasDataChanged() )
          return true;

      if(comment.getHasDataChanged())
          return true;

      if( curve.hasDataChanged())
    	  return true;

      return false;
  }

  // same as getHasDataChanged; replaces Observable's flag, which is never set here
  @Override
  public boolean hasChanged() { return getHasDataChanged(); }

  /**
   * toString() shows only the curve, so the copyIn() log lines show the points but not the dates
   * or the comment.
   */
  public String toString() { return curve.toString(); }

  public boolean endDateTimeIsNull(){ return valueObject.getEndDateTime().isNull(); }

} //end of DataCorrection class
