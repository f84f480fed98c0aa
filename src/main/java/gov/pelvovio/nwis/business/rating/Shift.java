/*
 * Models one rating shift as three linked parts: a ShiftVO row holding dates, sequence number,
 * aging code and the ids of its parts, a linear Curve of point pairs, and a Comment. Both
 * constructors first call initialize to create the DAO, an empty LINR curve and a comment; the
 * ShiftVO constructor then reads the stored curve and comment by the row's ids. Most setters work
 * only while the data aging code is "W" and otherwise throw DataValidationException. save stores
 * the comment, then the curve, copies their ids into the row and saves and commits it, and
 * hasChanged combines the change flags of all three parts.
 */
package gov.pelvovio.nwis.business.rating;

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
import gov.pelvovio.nwis.dataTier.rating.RatVO;
import gov.pelvovio.nwis.dataTier.rating.ShiftDAO;
import gov.pelvovio.nwis.dataTier.rating.ShiftVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

import java.util.Observable;

public class Shift extends Observable {

  private ShiftDAO shiftDAO;
  private ShiftVO valueObject;
  private Curve curve;
  private Comment comment;
  private LinearCurve linearCurve;

  public Shift(Parameter parameter, RatVO ratVO) throws DataAccessException {
    // Initialize essential shift members.
    initialize(parameter);

    // Initialize shift value object.
    valueObject = new ShiftVO();
    // Only the rating is set; no curve or comment is read, so the shift starts with the empty
    // curve made by initialize.
    valueObject.setRatVO(ratVO);
  }

  public Shift(Parameter parameter, ShiftVO valueObject)
      throws DataAccessException {
    // Initialize essential shift members.
    initialize(parameter);

    // Initialize shift value object.
    this.valueObject = valueObject;

    // Get shift curve.
    curve.read(this.valueObject.getCurveId());
    // Taken again after the read so size() and the point getters use the curve type as it stands
    // now, not the one cached by initialize.
    linearCurve = (LinearCurve) curve.getCurveType();

    // Get shift comment
    comment.read(this.valueObject.getCommentId());
  }

  /**
   * Public, so calling it again replaces the DAO, curve, linear curve and comment, dropping any
   * points and comment text already held.
   */
  public void initialize(Parameter parameter) throws DataAccessException {

    // Instantiate shift DAO.
    shiftDAO = new ShiftDAO();

    // Initialize shift curve.
    curve = new Curve(new CurveLimit(-Double.MAX_VALUE, -Double.MAX_VALUE, CurveLimit.VARIABLE, NWISConstants.MAX_NUM_DESC_PT_SHIFT),
        parameter, parameter);
    try {
      // The cast below relies on the LINR expand code; an invalid code is rewrapped as
      // DataAccessException.
      curve.setExpandCode("LINR");
    } catch (InvalidListItemException e) {
      throw new DataAccessException(e.getMessage());
    }
    linearCurve = (LinearCurve) curve.getCurveType();

    // Initialize shift comment.
    comment = new Comment("shift_cm");
  }

  /**
   * Does nothing unless something changed and the shift is still "W"; otherwise it needs at least
   * one point and a start date before writing.
   */
  protected void save() throws DataAccessException, DataValidationException {
    // Save changes!
    if (hasDataChanged() && valueObject.getDataAgingCode().equals("W")) {

      if (size() <= 0)
        throw new DataValidationException("The shift can not be saved yet! "
            + "The shift must contain at least one point-pair!");
      
      if (valueObject.getStartDateTime().isNull())
        throw new DataValidationException("The shift can not be saved yet! "
            + "The shift must contain a start date and time!");
      
      if (hasDataChanged()) {
        // Comment and curve are saved before the row so that the ids copied into it are the ones
        // just stored; ShiftDAO.commit is a static call made after the row is saved.
        comment.save();
        valueObject.setCommentId(comment.getCommentId());
        curve.save();
        valueObject.setCurveId(curve.getCurveId());
        shiftDAO.save(valueObject);
        ShiftDAO.commit();
      }
    }
  }

  protected void copyIn(Shift shift) throws DataValidationException,
      IllegalDateException {
    Logger.instance().log(2, "Shift.copyIn() method started!");
    // Only a working shift may take over another's data; the start date, sequence number and aging
    // code of this shift are kept.
    if (getDataAgingCode().equals("W")) {
      Logger.instance().log(1, "Shift.copyIn() current shift = " + toString());
      if(shift.isEndDateTimeNull()) {
        // A single-space string is passed in place of a date when the other shift has no end.
        setEndDateTimeFromISOFormat(" ");
      } else {
        setEndDateTimeFromISOFormat(shift.getISOLocalEndDateTime());
      }
      // Takes the other shift's LinearCurve object itself, so both shifts then hold the same
      // curve.
      setCurve(shift.getCurve());
      setComment(shift.getComment());
      // Marks the row for update so the next save treats it as an existing record.
      setUpdate();
      Logger.instance().log(1, "Shift.copyIn() new shift = " + toString());
      Logger.instance().log(2, "Shift.copyIn() method finished!");
    } else {
      throw new DataValidationException("The existing shift at time: "
          + getISOLocalStartDateTime() + "can not be replaced because "
          + "it is not in working status!");
    }
  }

  public void setRatVO(RatVO ratVO) throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      valueObject.setRatVO(ratVO);
    } else {
      throw new DataValidationException("The shift can not be modified, "
          + "it is not in 'Working' status!");
    }
  }

  public int getRatingId() {
    return valueObject.getRatingId();
  }

  public ShiftVO getShiftVO() {
    return valueObject;
  }

  public void setSequenceNumber(int sequenceNumber)
      throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      // Sequence numbers start at 1; zero and negatives are rejected while the shift is still
      // working.
      if (sequenceNumber > 0) {
        valueObject.setSequenceNumber(sequenceNumber);
      } else {
        throw new DataValidationException(
            "The shift sequence number must be " + "greater than 0!");
      }
    } else {
      throw new DataValidationException("The shift can not be modified, "
          + "it is not in 'Working' status!");
    }
  }

  public int getSequenceNumber() {
    return valueObject.getSequenceNumber();
  }

  public void setStartDateTimeFromISOFormat(String isoDateTime)
      throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      try {
        // The text is read in the site time zone stored on the row; a parse failure becomes
        // DataValidationException.
        valueObject.getStartDateTime().setDateFromISO(isoDateTime,
            valueObject.getSiteTimeZone());
      } catch (IllegalDateException e) {
        throw new DataValidationException(e.getMessage());
      }
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public void setStartDateTime(String date, String time)
      throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      try {
        // Same as the ISO form, but date and time are given as separate strings.
        valueObject.getStartDateTime().setDate(date, time,
            valueObject.getSiteTimeZone());
      } catch (IllegalDateException e) {
        throw new DataValidationException(e.getMessage());
      }
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public long getStartDateTimeInMillis() {
    return valueObject.getStartDateTime().getTimeInMillis();
  }

  public String getISOLocalStartDateTime() throws IllegalDateException {
  	return valueObject.getStartDateTime().getISOLocalDateTime(); 
  }

  public String getLocalStartDateTime() throws IllegalDateException {
  	return valueObject.getStartDateTime().getLocalDateTime(); 
  }

  public void setEndDateTimeFromISOFormat(String isoDateTime)
      throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      try {
        valueObject.getEndDateTime().setDateFromISO(isoDateTime,
            valueObject.getSiteTimeZone());
      } catch (IllegalDateException e) {
        throw new DataValidationException(e.getMessage());
      }
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public void setEndDateTime(String date, String time)
      throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      try {
        valueObject.getEndDateTime().setDate(date, time,
            valueObject.getSiteTimeZone());
      } catch (IllegalDateException e) {
        throw new DataValidationException(e.getMessage());
      }
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public long getEndDateTimeInMillis() {
    return valueObject.getEndDateTime().getTimeInMillis();
  }

  public String getISOLocalEndDateTime() throws IllegalDateException {
  	return valueObject.getEndDateTime().getISOLocalDateTime(); 
  }

  public String getLocalEndDateTime() throws IllegalDateException {
  	return valueObject.getEndDateTime().getLocalDateTime(); 
  }

  public boolean isEndDateTimeNull() {
  	return valueObject.getEndDateTime().isNull();
  }

  public void setDataAgingCode(String dataAgingCode)
      throws DataValidationException {
    // Only a "W" shift can change its code; once it is set to anything else every gated setter,
    // this one included, throws, so the shift can't be put back to "W" through this class.
    if (valueObject.getDataAgingCode().equals("W")) {
      valueObject.setDataAgingCode(dataAgingCode);
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public String getDataAgingCode() {
    return valueObject.getDataAgingCode();
  }

  public void setCurveId(int curveId) throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      valueObject.setCurveId(curveId);
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public int getCurveId() {
    return valueObject.getCurveId();
  }

  public void setComment(String commentText) throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      // Only the text changes here; hasDataChanged reads the comment's own change flag.
      comment.setComment(commentText);
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public String getComment() {
  	return comment.getComment();
  }

  public int size() {
    // Counts the points of the cached linear curve; save refuses to write when this is zero.
    return linearCurve.size();
  }

  public void addShiftPoint(String independentValue, String dependentValue)
      throws DataValidationException, DataAccessException {
    if (valueObject.getDataAgingCode().equals("W")) {
      // The values are handed to the linear curve as strings.
      linearCurve.addPoint(independentValue, dependentValue);
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  // only validates the index; the point itself is left unchanged
  public void setShiftPoint(int index, String independentValue,
      String dependentValue) throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      // Valid indexes run from 0 to size()-1, so on an empty curve every index fails.
      if (index < 0 || index > (size() - 1)) {
        throw new DataValidationException("Invalid index given!");
      }
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public String getIndependentValue(int index)
      throws ArrayIndexOutOfBoundsException {
    // No index check here; an out-of-range index comes from the linear curve.
    return linearCurve.getIndependentValue(index);
  }

  public DoubleValue getIndependentValueAt(int index)
      throws ArrayIndexOutOfBoundsException {
    return linearCurve.getIndependentValueAt(index);
  }

  public String getDependentValue(int index)
      throws ArrayIndexOutOfBoundsException {
    return linearCurve.getDependentValue(index);
  }

  public DoubleValue getDependentValueAt(int index)
      throws ArrayIndexOutOfBoundsException {
    return linearCurve.getDependentValueAt(index);
  }

  public void setCreateUser(String user) {
    // Unlike the create date setter, this one isn't limited to working shifts.
    valueObject.setCreateUser(user);
  }

  public String getCreateUser() {
    return valueObject.getCreateUser();
  }

  public void setCreateDateTimeFromISOFormat(String isoDateTime)
      throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      try {
        // Create and modify times are parsed without the site time zone, unlike start and end.
        valueObject.getCreateDateTime().setDateFromISO(isoDateTime);
      } catch (IllegalDateException e) {
        throw new DataValidationException(e.getMessage());
      }
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public String getISOLocalCreateDateTime() throws IllegalDateException {
    return valueObject.getCreateDateTime().getISOLocalDateTime();
  }

  public String getLocalCreateDateTime() throws IllegalDateException {
    return valueObject.getCreateDateTime().getLocalDateTime();
  }

  public void setModifyUser(String user) {
    valueObject.setModifyUser(user);
  }

  public String getModifyUser() {
    return valueObject.getModifyUser();
  }

  public void setModifyDateTimeFromISOFormat(String isoDateTime)
      throws DataValidationException {
    if (valueObject.getDataAgingCode().equals("W")) {
      try {
        valueObject.getModifyDateTime().setDateFromISO(isoDateTime);
      } catch (IllegalDateException e) {
        throw new DataValidationException(e.getMessage());
      }
    } else {
      throw new DataValidationException("Shift can not be modified, "
          + "it is not in WORKING status!");
    }
  }

  public String getISOLocalModifyDateTime() throws IllegalDateException {
    return valueObject.getModifyDateTime().getISOLocalDateTime();
  }

  public String getLocalModifyDateTime() throws IllegalDateException {
    return valueObject.getModifyDateTime().getLocalDateTime();
  }

  public long getModifyDateTimeInMillis() {
    return valueObject.getModifyDateTime().getTimeInMillis();
  }

  /** for return condition */
  public boolean getDelete() {
    return valueObject.getDelete();
  }

  /** for return condition */
  public boolean getInsert() {
    return valueObject.getInsert();
  }

  /** for return condition */
  public boolean getUpdate() {
    return valueObject.getUpdate();
  }

  /** for setting action condition to DELETE */
  public void setDelete() {
    // Not limited to working shifts, unlike most setters.
    valueObject.setDelete();
  }

  /** for setting action condition to UPDATE */
  public void setUpdate() {
    valueObject.setUpdate();
  }

  // for setting action condition for underline data
  public void setHasDataChanged(boolean changed) {
    // Passing false doesn't clear the comment or curve flags, so hasDataChanged can still return
    // true.
    valueObject.setHasDataChanged(changed);
  }

  // get shift curve
  protected LinearCurve getCurve() {
    return linearCurve;
  }

  // copy new curve and tell we need to update
  protected void setCurve(LinearCurve linearCurve) {
    Logger.instance().log(2, "Shift.setCurve(): new curve = "
      + linearCurve.toString());
    // Both the cached curve and the curve type inside curve are replaced so size(), the getters
    // and curve.save all use the new points.
    this.linearCurve = linearCurve;
    curve.setCurveType(this.linearCurve);
    Logger.instance().log(2, "Shift.setCurve: updated curve = "
      + this.linearCurve.toString());
    // set update for this element.
    valueObject.setHasDataChanged(true);
  }

  // same as hasDataChanged; replaces Observable's flag, which is never set here
  @Override
  public boolean hasChanged() {
    return hasDataChanged();
  }

  // check if any data has changed
  public boolean hasDataChanged() {
    // check this element for updates
    if (valueObject.getHasDataChanged()) {
      return true;
    }
    // check comment element for updates
    if (comment.getHasDataChanged()) {
      return true;
    }
    // check curve element for updates
    if (curve.hasDataChanged()) {
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    // Shows only the curve, which is what the copyIn log lines print.
    return curve.toString();
  }

  public boolean endDateTimeIsNull() {
    // Gives the same answer as isEndDateTimeNull.
    return valueObject.getEndDateTime().isNull();
  }
}
