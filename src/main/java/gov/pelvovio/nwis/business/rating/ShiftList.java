package gov.pelvovio.nwis.business.rating;

import gov.pelvovio.nwis.business.comment.Comment;
import gov.pelvovio.nwis.business.curve.Curve;
import gov.pelvovio.nwis.business.curve.LinearCurve;
import gov.pelvovio.nwis.business.dataAging.DataAgingList;
import gov.pelvovio.nwis.business.dataAging.FilledDataAgingList;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.rating.RatVO;
import gov.pelvovio.nwis.dataTier.rating.ShiftDAO;
import gov.pelvovio.nwis.dataTier.rating.ShiftVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import java.util.Vector;

/**
 * Holds a rating's shifts in a Vector kept in start-time order. Removal is done by marking shifts
 * for delete, so their positions stay valid until save.
 */
public class ShiftList
{
	private int ratId;
	private Rating rating;
	private Vector<Shift> list; // Provides insert and remove functionality, and a size function
	private ShiftDAO shiftDAO;
	private ShiftVO valueObject;
	private Curve curve;
	private Comment comment;
	private LinearCurve linearCurve;
	private Parameter inputParameter;

	/**
	 * The input parameter stays null until it is set.
	 */
	public ShiftList(Rating rating) throws DataAccessException
	{
		this.rating = rating;
		inputParameter = null;
		shiftDAO = new ShiftDAO();
		list = new Vector<Shift>();
	}

	public ShiftList(Rating rating, Parameter inputParameter) throws DataAccessException
	{
		this(rating);
		setInputParameter(inputParameter);
	}

	/**
	 * Every shift is passed to save in list order, including those marked for delete. What gets
	 * written is left to Shift.save.
	 */
	public void save() throws DataAccessException, DataValidationException, IllegalDateException
	{
		for(int i = 0; i < list.size(); ++i)
		{
			ilex.util.Logger.instance().log(1, "shiftList.save(): i = " + i);
			Shift shift = list.elementAt(i);
			ilex.util.Logger.instance().log(1, "shiftList.save(): shift.ratId = " + shift.getRatingId());
			ilex.util.Logger.instance().log(1, "shiftList.save(): shift.startDt = " + shift.getLocalStartDateTime());
			ilex.util.Logger.instance().log(1, "shiftList.save(): shift.changed = " + shift.hasChanged());
			shift.save();
		}
	}

	/**
	 * A read replaces whatever the list held, so a rating read again does not repeat its shifts. A
	 * rating with no shifts leaves the list empty. The commit runs in both cases.
	 */
	public void read(RatVO ratVO) throws DataAccessException, InvalidListItemException
	{
		list.clear();
		try
		{
			Vector readShifts = shiftDAO.readList(ratVO);
			for (int i = 0; i < readShifts.size(); i++)
			{
				ilex.util.Logger.instance().log(0, "ShiftList.read - getting curve for shift" + i);
				// Each shift gets the current input parameter, so set it before reading.
				Shift shift = new Shift(inputParameter, (ShiftVO)  readShifts.elementAt(i));
				list.addElement(shift);
			}
		}
		/*
		 * It is valid for a rating to have NO shifts.
		 * If this is the case, the shiftList should be empty.
		 * Thus catch  the NoDataFoundException and don't bother logging.
		 */
		catch (NoDataFoundException ndfe)
		{
			list.clear();
		}
		ShiftDAO.commit();
	}

	/**
	 * Merges aShiftList into this list, both taken as sorted by start time. Equal starts update
	 * the old shift when modify times differ, an earlier new shift is inserted, and an old shift
	 * with no new match is marked for delete. An empty aShiftList marks every old shift for
	 * delete. When aDataAgingList is null, isEditable always returns true, so aErrorStringVector
	 * is never used; otherwise refused edits are added to it instead of being applied. Returns
	 * whether anything was changed.
	 */
	public boolean copyIn(ShiftList aShiftList, FilledDataAgingList aDataAgingList, Vector<String> aErrorStringVector)
		throws DataValidationException, IllegalDateException
	{
		boolean changed = false;
		int inew = 0;
		int iold = 0;
		int nextSequenceNum = 0;
		Shift anOldShift;
		Shift aNewShift;
		if(aDataAgingList != null)
		{
			if(aErrorStringVector == null)
			{
				throw new DataValidationException(
					"ShiftList.copyIn(): errorStrings method argument cannot be null if aDataAgingList is not null.");
			}
			aErrorStringVector.clear();
		}
		ilex.util.Logger.instance().log(2,"ShiftList.copyIn() method started!");

		/* find the max existing sequence number */
		nextSequenceNum = 0;
		for(int i = 0; i < list.size(); ++i)
		{
			Shift shift = list.elementAt(i);
			if(shift.getSequenceNumber() > nextSequenceNum)
			{
				nextSequenceNum = shift.getSequenceNumber();
			}
		}

		if(list.size() > 0 && aShiftList.size() > 0)
		{
			while(inew < aShiftList.size())
			{
				ilex.util.Logger.instance().log(1,"ShiftList.copyIn() inew = " + inew + ", iold = " + iold);
				aNewShift = aShiftList.getShift(inew);
				ilex.util.Logger.instance().log(1, "ShiftList.CopyIn():  new shift (" + inew + ") , start dtm = " + aNewShift.getISOLocalStartDateTime() + " " + aNewShift.getStartDateTimeInMillis());
				anOldShift = list.elementAt(iold);
				ilex.util.Logger.instance().log(1, "ShiftList.CopyIn():  old shift (" + iold + ") , start dtm = " + anOldShift.getISOLocalStartDateTime() + " " + anOldShift.getStartDateTimeInMillis());
				if(aNewShift.getStartDateTimeInMillis() == anOldShift.getStartDateTimeInMillis())
				{
					ilex.util.Logger.instance().log(1,"CopyIn:  start dtms are equal");
					ilex.util.Logger.instance().log(1,"ShiftList.CopyIn:  new shift (" + inew + ") , modify dtm = " + aNewShift.getISOLocalModifyDateTime());
					ilex.util.Logger.instance().log(1,"ShiftList.CopyIn:  old shift (" + iold + ") , modify dtm = " + anOldShift.getISOLocalModifyDateTime());
					if(aNewShift.getModifyDateTimeInMillis() != anOldShift.getModifyDateTimeInMillis())
					{
						ilex.util.Logger.instance().log(1,"ShiftList.CopyIn:  new shift is newer");
						if(!isEditable(anOldShift, false, false, aDataAgingList)
							|| !isEditable(aNewShift, false, false, aDataAgingList))
						{
							aErrorStringVector.add("Update of shift starting " +
								anOldShift.getISOLocalStartDateTime());
						}
						else
						{
							anOldShift.copyIn(aNewShift);
							list.setElementAt(anOldShift, iold);
							changed = true;
						}
					}
					++inew;
					++iold;
					// Once the old shifts run out, the remaining new shifts are handled by the
					// append loop below.
					if(iold >= list.size()) break;
				}
				else if(aNewShift.getStartDateTimeInMillis() < anOldShift.getStartDateTimeInMillis())
				{
					ilex.util.Logger.instance().log(1,"ShiftList.CopyIn:  new shift insert");
					if(!isEditable(aNewShift, false, false, aDataAgingList))
					{
						aErrorStringVector.add("Insert of shift starting " +
							aNewShift.getISOLocalStartDateTime());
					}
					else
					{
						// New shifts get numbers above the current maximum. With existing numbers
						// 1, 3 and 7, two inserts get 8 and 9.
						++nextSequenceNum;
						aNewShift.setSequenceNumber(nextSequenceNum);
						aNewShift.setRatVO(rating.getRatVO());
						insertShift(aNewShift, iold);
						changed = true;
						// The insert pushed the old shift one place right, so iold moves with it
						// to keep pointing at the same old shift.
						++iold;
					}
					++inew;
					if(iold >= list.size()) break;
				}
				else // the new shift starts after the old one
				{
					ilex.util.Logger.instance().log(1,"CopyIn:  delete shift");
					if(!isEditable(anOldShift, true, false, aDataAgingList))
					{
						aErrorStringVector.add("Delete of shift starting " +
							anOldShift.getISOLocalStartDateTime());
					}
					else
					{
						// deleteShift only marks the shift, so it stays at iold and the indexes of
						// later shifts do not move.
						deleteShift(iold);
						changed = true;
					}
					++iold;
					if(iold >= list.size()) break;
				}
			}
		}
		for(; iold < list.size();)
		{
			ilex.util.Logger.instance().log(1,"ShiftList.CopyIn():  delete shift");
			anOldShift = list.elementAt(iold);
			if(!isEditable(anOldShift, true, false, aDataAgingList))
			{
				aErrorStringVector.add("Delete of shift starting " +
					anOldShift.getISOLocalStartDateTime());
			}
			else
			{
				deleteShift(iold);
				changed = true;
			}
			++iold;
		}
		for(; inew < aShiftList.size(); ++inew)
		{
			aNewShift = aShiftList.getShift(inew);
			ilex.util.Logger.instance().log(1, "ShiftList.CopyIn():  new shift (" + inew + ") , start dtm = " + aNewShift.getISOLocalStartDateTime() + " " + aNewShift.getStartDateTimeInMillis());
			if(!isEditable(aNewShift, false, false, aDataAgingList))
			{
				aErrorStringVector.add("Insert of shift starting " +
					aNewShift.getISOLocalStartDateTime());
			}
			else
			{
				++nextSequenceNum;
				aNewShift.setSequenceNumber(nextSequenceNum);
				aNewShift.setRatVO(rating.getRatVO());
				appendShift(aNewShift);
				changed = true;
			}
		}
		// Runs after the merge, so a failure here throws with the list already changed.
		checkShiftDateTimes();
		ilex.util.Logger.instance().log(2,"ShiftList.CopyIn method ended!");
		return changed;
	}

	/**
	 * Places aShift in start-time order. A shift with the same start replaces the existing one
	 * only when the existing shift has aging code "W" and the modify times differ. If the start is
	 * after every existing start, aShift is appended.
	 */
	public void setShift(Shift aShift) throws DataValidationException, IllegalDateException
	{
		boolean shiftSet = false;
		Shift oldShift;
		ilex.util.Logger.instance().log(1,
			"ShiftList.SetShift() new shift, start dtm = " +
			aShift.getISOLocalStartDateTime() + " " +
			aShift.getStartDateTimeInMillis());
		for(int i = 0 ; i < list.size(); ++i)
		{
			oldShift = getShift(i);
			ilex.util.Logger.instance().log(
				1,
				"ShiftList.SetShift() existing shift (" + i +
				") , start dtm = " + oldShift.getISOLocalStartDateTime()
				+ " " + oldShift.getStartDateTimeInMillis());
			if(aShift.getStartDateTimeInMillis() <
				oldShift.getStartDateTimeInMillis())
			{
				// If this shift goes before this shift,
				// then insert it before this guy.
				ilex.util.Logger.instance().log(
					1,
					"ShiftList.SetShift() new shift " +
					 "start time is less then!");
				insertShift(aShift, i);
				shiftSet = true;
				break;
			}
			else if(aShift.getStartDateTimeInMillis()
				== oldShift.getStartDateTimeInMillis())
			{
				// If they have the same start dtm,
				// then replace this guy if it is live.
				ilex.util.Logger.instance().log(
					1,
					"ShiftList.SetShift() shift start times equal!");
				if(!oldShift.getDataAgingCode().equals("W"))
				{
					throw new DataValidationException
						("The existing shift at time: " +
						oldShift.getISOLocalStartDateTime() +
						"can not be replaced because " +
						"it is not in working status!");
				}
				else
				{
					if(aShift.getModifyDateTimeInMillis()
						!= oldShift.getModifyDateTimeInMillis())
					{
						oldShift.copyIn(aShift);
						list.setElementAt(oldShift, i);
						shiftSet = true;
						break;
					}
					shiftSet = true;
					break;
				}
			}
		}
		if(!shiftSet)
		{
			// Their shift goes after all of the rest, so append it.
			appendShift(aShift);
		}
	}

	/**
	 * Refused with an exception, and the list left unchanged, when the rating is not in working
	 * status at the shift's start.
	 */
	public void insertShift(Shift aShift, int aPosition)
		throws DataValidationException, IllegalDateException
	{
		if(rating.inWorkingStatus(aShift.getStartDateTimeInMillis()))
		{
			list.insertElementAt(aShift, aPosition);
			ilex.util.Logger.instance().log(1,
				"ShiftList.insertShift() new shift added");
		}
		else
		{
			throw new DataValidationException("The new shift at time: " +
				aShift.getISOLocalStartDateTime() +
				"can not be inserted because " +
				"that is within a rating date that"
				+ " is not in working status!");
		}
	}

	public void appendShift(Shift aShift)
		throws DataValidationException, IllegalDateException
	{
		if(rating.inWorkingStatus(aShift.getStartDateTimeInMillis()))
		{
			list.addElement(aShift);
			ilex.util.Logger.instance().log(1,
				"ShiftList.insertShift() new shift added");
		}
		else
		{
			throw new DataValidationException("The new shift at time: " +
				aShift.getISOLocalStartDateTime() +
				"can not be inserted because " +
				"that is within a rating date that"
				+ " is not in working status!");
		}
	}

	/**
	 * Marks the shift for delete but keeps it in the list, so positions stay valid. Only shifts
	 * with aging code "W" can be deleted.
	 */
	public void deleteShift(int aPosition)
		throws DataValidationException, IllegalDateException
	{
		Shift aShiftToDelete = getShift(aPosition);
		if(aShiftToDelete.getDataAgingCode().equals("W"))
		{
			aShiftToDelete.setDelete();
			list.setElementAt(aShiftToDelete, aPosition);
			ilex.util.Logger.instance().log(1,
				"ShiftList.deleteShift() shift marked for delete");
		}
		else
		{
			throw new DataValidationException ("Shift can not be deleted, " +
				"The shift with start date of " +
				aShiftToDelete.getISOLocalStartDateTime() +
				" is not in working status!");
		}
	}

	public int size()
	{
		return list.size();
	}

	public Shift getShift(int i)
	{
		return list.elementAt(i);
	}

	public Shift getNewShift() throws DataAccessException, InvalidListItemException
	{
		return new Shift(inputParameter, rating.getRatVO());
	}

	private void checkShiftDateTimes() throws DataValidationException, IllegalDateException
	{
		ilex.util.Logger.instance().log(2,
			"ShiftList.checkShiftDtms() started!");
		for(int i = 0; i < list.size(); ++i)
		{
			Shift shift = getShift(i);
			ilex.util.Logger.instance().log(1,
				"ShiftList.checkShiftDateTimes(), shift (" + i +
				") , start dtm = " + shift.getISOLocalStartDateTime() +
				" " + shift.getStartDateTimeInMillis());
			// Shifts marked for delete stay in the list but take no part in the overlap checks.
			if(!shift.getDelete())
			{
				previousEndDateTimeViolated(shift, i);
				nextStartDateTimeViolated(shift, i);
			}
		}
		ilex.util.Logger.instance().log(2,
			"ShiftList.checkShiftDateTimes() finished!");
	}

	/**
	 * Only the nearest shift before this one that is not marked for delete is checked. Its end
	 * must be strictly before this shift's start. An ongoing previous shift is not checked.
	 */
	private void previousEndDateTimeViolated(Shift aShift, int position)
		throws DataValidationException, IllegalDateException
	{
		int i = position - 1;
		Shift aPreviousShift;
		ilex.util.Logger.instance().log(2,
			"ShiftList.previousEndDateTimeViolated() started!");
		for(; i >= 0; --i)
		{
			aPreviousShift = getShift(i);
			if(aPreviousShift.getDelete()) // if it has been marked for delete
			{
				continue; // go back until we find one that is not marked for delete
			}
			if(!aPreviousShift.isEndDateTimeNull())
			{
				if(!(aShift.getStartDateTimeInMillis()
					> aPreviousShift.getEndDateTimeInMillis()))
				{
					throw new DataValidationException
						("Invalid shift start date! The shift with a start date of " +
						aShift.getISOLocalStartDateTime() +
						" crosses the previous shift's end date!");
				}
			}
			break;
		}
		ilex.util.Logger.instance().log(2,
			"ShiftList.previousEndDateTimeViolated() finished!");
	}

	/**
	 * An ongoing shift is not checked. Otherwise its end must be strictly before the start of the
	 * nearest later shift that is not marked for delete.
	 */
	private void nextStartDateTimeViolated(Shift aShift, int position)
		throws DataValidationException, IllegalDateException
	{
		int i = position + 1;
		Shift aNextShift;
		ilex.util.Logger.instance().log(2,
			"ShiftList.nextEndDateTimeViolated() started!");
		if(!aShift.isEndDateTimeNull())
		{
			for(; i < list.size(); ++i)
			{
				aNextShift = getShift(i);
				if(aNextShift.getDelete()) // if it has been marked for delete
				{
					continue; // go forward until we find one that is not marked for delete
				}
				if(!(aShift.getEndDateTimeInMillis()
					< aNextShift.getStartDateTimeInMillis()))
				{
					throw new DataValidationException
						("Invalid shift end date! The shift with a start date of " +
						aShift.getISOLocalStartDateTime() +
						" crosses the next shift's start date!");
				}
				break;
			}
		}
		ilex.util.Logger.instance().log(2,
			"ShiftList.nextEndDateTimeViolated() finished!");
	}

	public Parameter getInputParameter()
	{
		return inputParameter;
	}

	public void setInputParameter(Parameter inputParameter)
	{
		this.inputParameter = inputParameter;
	}

	/**
	 * A null aDataAgingList means no restriction, and the result is always true. Otherwise the
	 * three indexes below point to the data-aging periods that contain the previous shift's start,
	 * this shift's start and the next shift's start. When several periods contain a time, the last
	 * one wins.
	 */
	public boolean isEditable(Shift aShift, boolean deleting, boolean replacing, DataAgingList aDataAgingList)
	{
		if(aDataAgingList == null) return true;

		/*
		 * A shift is editable only if all of these hold:
		 *
		 * 1) Unless replacing, it does not start within a not-working period.
		 * 2) If it has an end, no not-working period lies within it
		 *    or contains its end.
		 * 3) If the previous shift is ongoing, no not-working period lies
		 *    from the previous shift's start up to this shift's start
		 *    (insert or edit) or up to the next shift's start (delete or replace).
		 * 4) From this shift's start to the next shift's start, no not-working
		 *    period contains this shift's end, or, if it is ongoing,
		 *    there is no not-working period at all.
		 *
		 * constraint3 and constraint4 are set when those checks pass.
		 */

		boolean notEditable = false;
		boolean constraint2 = false;
		boolean constraint3 = false;
		boolean constraint4 = false;
		int indexShift  = 0;   // shift index in list
		int indexPStart = 1;  // prev shift index in list
		int indexNEnd   = aDataAgingList.size() - 1; // next shift index in list
	    Shift pShift    = getPreviousShift(aShift); // may be null
	    Shift nShift    = getNextShift(aShift);     // may be null
		long shiftStart = aShift.getStartDateTimeInMillis();
		// Stays at this value for an ongoing shift. It is only read when the shift has an end.
		long shiftEnd   = -Long.MAX_VALUE;
		long prevStart  = -Long.MAX_VALUE; // prev shift start
		long nextStart  = -Long.MAX_VALUE; // next shift start
		if(!aShift.endDateTimeIsNull())
		{
			shiftEnd = aShift.getEndDateTimeInMillis();
		}
		if(pShift != null)
		{
			prevStart = pShift.getStartDateTimeInMillis();
		}
		if(nShift != null)
		{
			nextStart = nShift.getStartDateTimeInMillis();
		}
		for(int i = 0; i < aDataAgingList.size(); ++i)
		{
			long start = aDataAgingList.getStartDateTime(i).getTimeInMillis();
			long end = aDataAgingList.getEndDateTime(i).getTimeInMillis();
			if(pShift != null)
			{
				if(start <= prevStart && end >= prevStart)
				{
					indexPStart = i;
				 }
			}
			if(start <= shiftStart && end >= shiftStart)
			{
				indexShift = i;
			 }
			if(!aShift.endDateTimeIsNull())
			{
			        // not working period lies within the shift
				if( (start >= shiftStart && end <= shiftEnd &&
				     aDataAgingList.isNotWorking(i)) ||
			    // not working period contains the shift's end
				    (start <= shiftEnd && end >= shiftEnd &&
				     aDataAgingList.isNotWorking(i)) )
				{
					constraint2 = true;
				}
			}
			if(nShift != null)
			{
				if(start <= nextStart && end >= nextStart)
				{
					indexNEnd = i;
				}
			 }
		}
		if(!replacing && aDataAgingList.isNotWorking(indexShift))
		{
			//  The shift starts within a not-working period.
			notEditable = true;
		}
		else
		{
			// For constraint 3, we need to first determine if the shift is
			// insertable, editable or deletable.
			if(pShift == null)
			{
				constraint3 = true;
			}
			else if(!pShift.endDateTimeIsNull())
			{
				constraint3 = true;
			}
			else
			{
				boolean problem = false;
				int end;
				if(deleting || replacing)
				{
					// A delete or a replace changes how far the previous ongoing shift reaches, up
					// to the next shift's start.
					end = indexNEnd;
				}
				else // This is an insert or an edit.
				{
					// Scans up to the period just before the one holding this shift's start,
					// because the previous ongoing shift would now stop there.
					end = indexShift - 1;
				}
				for(int i = indexPStart; i <= end; ++i)
				{
					if(aDataAgingList.isNotWorking(i))
					{
						problem = true;
					}
				}
				if(!problem)
				{
					constraint3 = true;
				}
			}
			if(aShift.endDateTimeIsNull())
			{
				boolean problem = false;
				for(int i = indexShift; i <= indexNEnd; ++i)
				{
					if(aDataAgingList.isNotWorking(i))
					{
						problem = true;
					}
				}
				if(!problem)
				{
					constraint4 = true;
				}
			}
			else
			{
				boolean problem = false;
				for(int i = indexShift; i <= indexNEnd; ++i)
				{
					long start = aDataAgingList.getStartDateTime(i).getTimeInMillis();
					long end = aDataAgingList.getEndDateTime(i).getTimeInMillis();
					if(aDataAgingList.isNotWorking(i) && start <= shiftEnd && end >= shiftEnd)
					{
						problem = true;
					}
				}
				if(!problem)
				{
					constraint4 = true;
				}
			}
		}
		// Editable only if the start is allowed, no not-working period falls within or at the end,
		// and constraints 3 and 4 both passed.
		return !notEditable && !constraint2 && constraint3 && constraint4;
	}

	/**
	 * Expects the list sorted by start time. Returns the shift with the latest start strictly
	 * before aShift's start, or null if none. With starts 10, 20 and 30, a start of 25 gives 20,
	 * 35 gives 30, and 10 or 5 give null.
	 */
	public Shift getPreviousShift(Shift aShift)
	{
		Shift result = null;
		long start  = aShift.getStartDateTimeInMillis();
		if(this.size() > 0 && start > getShift(0).getStartDateTimeInMillis())
		{
			for(int i = 0; i < this.size() - 1; ++i)
			{
				if(start > getShift(i).getStartDateTimeInMillis() &&
				   start <= getShift(i+1).getStartDateTimeInMillis())
				{
					result = getShift(i);
					break;
				}
			}
			if(result == null)
			{
				if(start == getShift(this.size()-1).getStartDateTimeInMillis())
				{
					// if this is the last shift and it matches, then return the one before it
					result = getShift(this.size()-2);
				}
				else
				{
					// if there is no match (after the last one), then return the last one
					result = getShift(this.size()-1);
				}
			}
		}
		return result;
	}

	/**
	 * Expects the list sorted by start time. Returns the shift with the earliest start strictly
	 * after aShift's start, or null if none. With starts 10, 20 and 30, a start of 5 gives 10, 20
	 * gives 30, and 30 or more give null.
	 */
	public Shift getNextShift(Shift aShift)
	{
		Shift shift = null;
		long start  = aShift.getStartDateTimeInMillis();
		if(this.size() > 0)
		{
			long first  = this.getShift(0).getStartDateTimeInMillis();
			long last   = this.getShift(this.size() - 1).getStartDateTimeInMillis();
			if(start < last)
			{
				for(int i = this.size() - 1; i > 0; --i)
				{
					if(start < getShift(i).getStartDateTimeInMillis() &&
					   start >= getShift(i - 1).getStartDateTimeInMillis())
					{
						shift = getShift(i);
						break;
					}
				}
				if(shift == null)
				{
					if(start == getShift(0).getStartDateTimeInMillis())
					{
						// if this is the first shift and it matches, then return the one after it
						shift = getShift(1);
					}
					else
					{
						// if there is no match (before the first one), then return the first one
						shift = getShift(0);
					}
				}
			}
		}
		return shift;
	}
}
