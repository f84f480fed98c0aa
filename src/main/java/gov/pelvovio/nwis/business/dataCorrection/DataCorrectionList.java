package gov.pelvovio.nwis.business.dataCorrection;

import gov.pelvovio.nwis.business.comment.Comment;
import gov.pelvovio.nwis.business.curve.Curve;
import gov.pelvovio.nwis.business.curve.LinearCurve;
import gov.pelvovio.nwis.business.dataAging.DataAgingList;
import gov.pelvovio.nwis.business.dataAging.FilledDataAgingList;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataCorrection.DataCorrectionDAO;
import gov.pelvovio.nwis.dataTier.dataCorrection.DataCorrectionVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

import java.util.Vector;

/**
 * DataCorrectionList.java
 *
 *  1 <= SetNumber <= 3 at this time
 */
public class DataCorrectionList {
	/**
	 * The name table in getDataCorrectionSetName has three columns indexed by setNu-1. Raising
	 * this value without widening that table makes the lookup throw.
	 */
	private static int MAX_CORR_SETS = 3;

	private DataDescriptor dataDescriptor;
	private Vector<Vector<DataCorrection>> list;
	private DataCorrectionDAO dataCorrectionDAO;
	private DataCorrectionVO valueObject;
	private Curve curve;
	private Comment comment;
	private LinearCurve linearCurve;

	private Parameter inputParameter;

	/**
	 * This is the constructor for data correction list.
	 *
	 * @throws gov.pelvovio.nwis.components.exception.DataAccessException
	 */
	public DataCorrectionList(DataDescriptor aDataDescriptor)
	throws DataAccessException
	{
		dataDescriptor = aDataDescriptor;

		// aDataDescriptor must not be null.
		inputParameter = dataDescriptor.getParameter();

		dataCorrectionDAO = new DataCorrectionDAO();
		// One vector per set, stored at index setNu-1. They are all created here, so a set lookup
		// never returns null.
		list = new Vector<Vector<DataCorrection>>(MAX_CORR_SETS);

		for(int i=1; i<=MAX_CORR_SETS; i++)
			list.addElement(new Vector());
	}

	/**
	 * This method performs the save for the contents as is.
	 * @throws gov.pelvovio.nwis.components.exception.DataAccessException
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
	 * @throws gov.pelvovio.nwis.components.dateTime.IllegalDateException
	 */
	public void save() throws DataAccessException, DataValidationException, IllegalDateException {


			Logger.instance().log(1, 
					"dataCorrectionList.save(): ");


		for(int i=1; i<=MAX_CORR_SETS; i++) {

			Vector<DataCorrection> correctionSet = getDataCorrectionSet(i);


			for(int j=0; j<correctionSet.size(); j++) {

				Logger.instance().log(1,
					"dataCorrectionList.save(): setNu = " + i + ", i = " + j);
			
				DataCorrection dataCorrection = correctionSet.elementAt(j);
				Logger.instance().log(1,
						"dataCorrectionList.save(): " + "dataCorrection.DDId = " + dataCorrection.getDDId());
				Logger.instance().log(1,
						"dataCorrectionList.save(): " + "dataCorrection.startDt = " + dataCorrection.getLocalStartDateTime());
				Logger.instance().log(1,
						"dataCorrectionList.save(): " + "dataCorrection.changed = " + dataCorrection.hasChanged());
						
				// Every entry is saved, including those marked for delete. An exception stops the
				// loop and leaves later entries and sets unsaved.
				dataCorrection.save();
			}
		}
	}

	/**
	 * This method reads all of the data correction data into the list.
	 * @throws gov.pelvovio.nwis.components.exception.DataAccessException
	 * @throws gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
	 */
	public void read()
	throws DataAccessException, InvalidListItemException, DataValidationException
	{
		// Delegates with a single space as both the system and the schema argument.
		read(" "," ");
	}

	public void read(String theDBSystem, String theSchema)
	throws DataAccessException, InvalidListItemException, DataValidationException
	{
		for(int i=1; i<=MAX_CORR_SETS; i++)  {
			Vector setVector = getDataCorrectionSet(i);
			// Each set is emptied before its read. A failure other than NoDataFoundException
			// leaves the current set empty and the later sets with their previous content.
			setVector.clear();
			try {

				Vector corrections = dataCorrectionDAO.readList(
				dataDescriptor.getDataDescriptorVO(),
				i,
				theDBSystem,
				theSchema);


				for(int k=0; k<corrections.size(); k++)  {
					
					Logger.instance().log(0,
						"DataCorrectionList.read: setNu = " + i + ":  - getting curve for dataCorrection" + k);
			
					// build the data correction
					setVector.addElement(new DataCorrection(
						dataDescriptor.getDataDescriptorVO(),
						(DataCorrectionVO)corrections.elementAt(k)));
				}

			} catch(NoDataFoundException ndfe) {
				// No data for this set; leave it empty.
				setVector.clear();

			}
		}

	}

	/**
	 * This method takes in a DataCorrectionList that represents an updated version of
	 * this list and will copy all appropriate updates into this object.
	 * 
	 * This is broken down into 3 cases; an update, an insert and a delete.
	 * 
	 * A delete when the line is not present in the new set but is present in the old.
	 * 
	 * @param aNewDataCorrectionList
	 * @param aDataAgingList
	 * @param errorStrings
	 * @return true if this list was changed
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
	 * @throws gov.pelvovio.nwis.components.dateTime.IllegalDateException
	 */
	public boolean copyIn(DataCorrectionList aNewDataCorrectionList,
						  FilledDataAgingList aDataAgingList,
						  Vector<String> errorStrings)
	throws DataValidationException, IllegalDateException
	{
		// iold, inew == marker pointers for the 2 lists.
		// j == the dataCorrection set number.
		int j, iold=0, inew=0;
		// Each set is merged as two lists sorted by ascending start time. An equal start is an
		// update in place. A smaller new start is an insert ahead of the current old entry. A
		// smaller old start means that old entry is missing from the new list, so it is marked for
		// delete. Both sets must already be sorted, or entries get paired wrongly.
		boolean changed=false;
		Vector oldSet;
		Vector newSet;
		
			Logger.instance().log(2,
				"DataCorrectionList.copyIn(): " +
				"method started!");

		// errorStrings is required only with an aging list, since isEditable always returns true
		// without one. Rejected changes are reported there instead of being thrown.
		if (aDataAgingList!=null) {
			if(errorStrings==null)  {
				throw new DataValidationException("DataCorrectionList.copyIn(): errorStrings" +
				" method argument cannot be null if aDataAgingList is not null.");
			} else {
				// Cleared so the caller sees only this call's rejections.
				errorStrings.clear();
			}
		}
		
		for(j=1; j<=MAX_CORR_SETS; j++)  {
			iold=0; inew=0;
			oldSet = getDataCorrectionSet(j);
			newSet = aNewDataCorrectionList.getDataCorrectionSet(j);

			// walk down both lists running the three states - (update, insert and delete).

			if(newSet.size() > 0 && oldSet.size() > 0)  {
				while(inew < newSet.size())  {
						Logger.instance().log(1,
							"DataCorrectionList.copyIn() set " + j +
							", inew = " + inew + ", iold = " + iold);

					DataCorrection newCorrection = (DataCorrection)newSet.elementAt(inew);
						Logger.instance().log(1,
							"DataCorrectionList.CopyIn() set " + j +
							":  new dataCorrection (" + inew +
							") , start dtm = " +
							newCorrection.getISOLocalStartDateTime() + " " +
							newCorrection.getStartDateTimeInMillis());

					DataCorrection oldCorrection = (DataCorrection)oldSet.elementAt(iold);
						Logger.instance().log(1,
							"DataCorrectionList.CopyIn() set " + j +
							":  old dataCorrection (" + iold +
							") , start dtm = " +
							oldCorrection.getISOLocalStartDateTime() + " " +
							oldCorrection.getStartDateTimeInMillis());

					// update check
					if(newCorrection.getStartDateTimeInMillis()
						== oldCorrection.getStartDateTimeInMillis())  {

						// the lines were the same - check modify dates.
							Logger.instance().log(1, 
								"CopyIn set " + j +
								":  start dtms are equal");

						// when the modify date changed - we edit this record.
							Logger.instance().log(1, 
								"DataCorrectionList.CopyIn set " + j +
								":  new dataCorrection (" + inew +
								") , modify dtm = " +
								newCorrection.getISOLocalModifyDateTime());

							Logger.instance().log(1,
								"DataCorrectionList.CopyIn set " + j +
								":  old dataCorrection (" + iold +
								") , modify dtm = " +
								oldCorrection.getISOLocalModifyDateTime());

						// Equal start and equal modify times mean the entry is unchanged, so it is
						// skipped.
						if(newCorrection.getModifyDateTimeInMillis()
							!= oldCorrection.getModifyDateTimeInMillis()) {
							Logger.instance().log(1,
								"DataCorrectionList.CopyIn set " + j +
								":  new dataCorrection is newer");

							if(!isEditable(oldCorrection, false, false, aDataAgingList)
								|| !isEditable(newCorrection, false, false, aDataAgingList))
							{
								errorStrings.add("Update of dataCorrection set " + j +
									" starting " +
										oldCorrection.getISOLocalStartDateTime());
							} else {

								oldCorrection.copyIn(newCorrection);
								oldSet.setElementAt(oldCorrection, iold);
								changed=true;
							}
						}
						inew++; iold++;
						// Once the old set is used up, the remaining new entries are handled by
						// the append loop below.
						if(iold >= oldSet.size()) 
							break;
						
					}
					// insert
					else if(newCorrection.getStartDateTimeInMillis()
                     < oldCorrection.getStartDateTimeInMillis())  {

							Logger.instance().log(1,
								"DataCorrectionList.CopyIn set " + j +
								":  new dataCorrection insert");

						if(!isEditable(newCorrection, false, false, aDataAgingList))
						{
								errorStrings.add("Insert of dataCorrection set " + j +
									" starting " +
										newCorrection.getISOLocalStartDateTime());
						} else {

							// The new entry takes this list's descriptor VO. insertDataCorrection
							// then picks the set from the entry's own set number, which must equal
							// j, and places it at iold, ahead of the current old entry.
							newCorrection.setDataDescriptorVO(
							dataDescriptor.getDataDescriptorVO());

							// insert
							insertDataCorrection(newCorrection, iold, aDataAgingList);

							// increment old
							iold++;
							// After a successful insert, iold was advanced past the inserted
							// entry, so it still points at the same old correction. A rejected
							// insert shifts nothing and leaves iold alone.
							changed=true;
						}

						inew++;
						if(iold >= oldSet.size()) 
							break;
					}
					// delete
					else  {

						Logger.instance().log(1,
							"CopyIn set " + j +
							":  delete dataCorrection");

						// A delete only marks the entry, so oldSet keeps its size and iold stays
						// valid. deleteDataCorrection still throws, aborting copyIn, when the
						// entry's aging code is not "W".
						if(!isEditable(oldCorrection, true, false, aDataAgingList))
						{
								errorStrings.add("Delete of dataCorrection set " + j +
									" starting " +
										oldCorrection.getISOLocalStartDateTime());
						} else {

							// delete
							deleteDataCorrection(j, iold, aDataAgingList);
							changed=true;
						}

						iold++;
						if(iold >= oldSet.size()) 
							break;
					}
				}
	    }

			// delete loop for old records not found in the new list.
			while(iold < oldSet.size())  {

					// Old entries left from iold on were not matched by any new entry, or the new
					// set was empty, and are marked for delete.
					Logger.instance().log(1,
						"DataCorrectionList.CopyIn() set " + j + 
						":  delete dataCorrection");

				DataCorrection oldCorrection = (DataCorrection)oldSet.elementAt(iold);

				if(!isEditable(oldCorrection, true, false, aDataAgingList))
				{
					errorStrings.add("Delete of dataCorrection set " + j +
						" starting " +
							oldCorrection.getISOLocalStartDateTime());
				} else {

					// delete
					deleteDataCorrection(j, iold, aDataAgingList);
					changed=true;
				}

				iold++;
			}	 

			// insert loop for new records left past the end of the old.
			while(inew < newSet.size())  {

				// The new entries left here start after every old entry, so appending keeps the
				// set sorted. If the old set was empty, all new entries land here.
				DataCorrection newCorrection = (DataCorrection)newSet.elementAt(inew);
					Logger.instance().log(1, 
						"DataCorrectionList.CopyIn() set " + j +
						":  new dataCorrection (" + inew +
						") , start dtm = " +
						newCorrection.getISOLocalStartDateTime() + " " +
						newCorrection.getStartDateTimeInMillis());

				if(!isEditable(newCorrection, false, false, aDataAgingList))
				{
						errorStrings.add("Insert of dataCorrection set " + j +
							" starting " +
								newCorrection.getISOLocalStartDateTime());
				} else {

					newCorrection.setDataDescriptorVO(
					dataDescriptor.getDataDescriptorVO());

					// append
					appendDataCorrection(newCorrection, aDataAgingList);
					changed=true;
				}

				inew++;
			}

			// Runs after this set's changes are applied. If it throws, this set and the earlier
			// sets stay modified.
			checkDataCorrectionDateTimes(j);
		}

			Logger.instance().log(2,
				"DataCorrectionList.CopyIn method ended!");

		return changed;
	}

	/**
	 * This method will set a dataCorrection into the collection.
	 *
	 * If the start date does not match an existing object, the object is added to the list.
	 * 
	 * If the start date does match an existing object and the modify dates are not equal,
	 * the existing object is updated.
	 *
	 * If the start date does match an existing object but the modify dates are equal,
	 * the existing object is returned without change.
	 *
	 * @param aDataCorrection
	 * @param aDataAgingList
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
         * @throws gov.pelvovio.nwis.components.dateTime.IllegalDateException
	 */
	public void setDataCorrection(DataCorrection aDataCorrection, FilledDataAgingList aDataAgingList)
	throws DataValidationException, IllegalDateException {

		// The set comes from the correction's own set number. Out of range throws
		// DataValidationException.
		int setNu = aDataCorrection.getSetNumber();
		boolean exists = false;
		Vector set = getDataCorrectionSet(setNu);
			Logger.instance().log(1, 
				"DataCorrectionList.SetDataCorrection() " +
				"new dataCorrection, set " + setNu +
				", start dtm = " +
				aDataCorrection.getISOLocalStartDateTime() + " " +
				aDataCorrection.getStartDateTimeInMillis());


			// The set is kept in ascending start order. The entry goes before the first later
			// start, updates an entry with an equal start, or is appended at the end.
			for(int k=0; k<set.size(); k++)  {

				DataCorrection tempCorrection = (DataCorrection)set.elementAt(k);
					Logger.instance().log(1, 
						"DataCorrectionList.SetDataCorrection() " +
						"set " + setNu + " existing dataCorrection (" + k +
						") , start dtm = " +
						tempCorrection.getISOLocalStartDateTime() + " " +
						tempCorrection.getStartDateTimeInMillis());

				// insert before temp.
				if(aDataCorrection.getStartDateTimeInMillis()
					< tempCorrection.getStartDateTimeInMillis())  {

						Logger.instance().log(1, 
								"DataCorrectionList.SetDataCorrection() " +
								"set " + setNu + " new dataCorrection start time is less than!");

					insertDataCorrection(aDataCorrection, k, aDataAgingList);
					exists = true;
					break;
				}
				// update, the start lines are equal.
				else  if(aDataCorrection.getStartDateTimeInMillis()
					== tempCorrection.getStartDateTimeInMillis())  {

					Logger.instance().log(1, 
							"DataCorrectionList.SetDataCorrection() " +
							"set " + setNu + " dataCorrection start times equal!");

					// An entry with an equal start can only be replaced while its aging code is
					// "W". This throws even when the modify times match.
					if(!tempCorrection.getDataAgingCode().equals("W")) {
						throw new DataValidationException("The existing set " + setNu + " dataCorrection at time: " +
									tempCorrection.getISOLocalStartDateTime() +
									"can not be replaced because " +
									"it is not in working status!");
					}

					// then run a modify date check.
					if(aDataCorrection.getModifyDateTimeInMillis()
						!= tempCorrection.getModifyDateTimeInMillis()) {
						if(!isEditable(aDataCorrection, false, false, aDataAgingList)) {
							throw new DataValidationException("The existing set " + setNu + " dataCorrection at time: " +
									tempCorrection.getISOLocalStartDateTime() +
									"can not be replaced because it would affect a locked period.");
						}
						tempCorrection.copyIn(aDataCorrection);
						set.setElementAt(tempCorrection, k);
						exists = true;
						break;
					} else  {
						exists = true;
						break;
					}
				}
			}

			// nextLine: was larger than all of the start times - append
			if(!exists) appendDataCorrection(aDataCorrection, aDataAgingList);
		}


	/**
	 * This method inserts the given data correction into the list at the given index.
	 *
	 * @param aDataCorrection
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
         * @throws gov.pelvovio.nwis.components.dateTime.IllegalDateException
	 */
	public void insertDataCorrection(DataCorrection aDataCorrection,
					 int index,
					 DataAgingList aDataAgingList)
	throws DataValidationException, IllegalDateException
	{
		// The set comes from the correction, not the index. The index must lie in 0..size, or
		// Vector throws ArrayIndexOutOfBoundsException. isEditable runs before insertion, so
		// neighbours are found among the existing entries.
		int setNu = aDataCorrection.getSetNumber();
		Vector set = getDataCorrectionSet(setNu);

		if (isEditable(aDataCorrection, false, false, aDataAgingList)) {
		  set.insertElementAt(aDataCorrection, index);
			Logger.instance().log(1,
					"DataCorrectionList.insertDataCorrection() set " + setNu +
        ": " + "new dataCorrection added");
		}
		else {
				throw new DataValidationException("DataCorrectionList.insertDataCorrection(): " +
					"The new set " + setNu + " dataCorrection at time: " +
					aDataCorrection.getISOLocalStartDateTime() +
					"can not be inserted because it would affect a locked period.");
		}
	}

	/**
	 * This method appends the given data correction to the list in the order that it
	 * was added.
	 * Only successful if there are no aging locks in the revised time range of the collection
	 *
	 * @param aDataCorrection
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
         * @throws gov.pelvovio.nwis.components.dateTime.IllegalDateException
	 */
	public void appendDataCorrection(DataCorrection aDataCorrection,
					 DataAgingList aDataAgingList)
	throws DataValidationException, IllegalDateException {
		int setNu = aDataCorrection.getSetNumber();
		Vector set = getDataCorrectionSet(setNu);

		// Appending keeps the set sorted only if the correction starts after every entry already
		// there; nothing here checks that.
		if (isEditable(aDataCorrection, false, false, aDataAgingList)) {
				set.addElement(aDataCorrection);
				Logger.instance().log(1,
					"DataCorrectionList.appendDataCorrection() set " + setNu +
					": " + "new dataCorrection added");
		}
		else {
				throw new DataValidationException("DataCorrectionList.appendDataCorrection(): " +
					"The new set " + setNu + " dataCorrection at time: " +
					aDataCorrection.getISOLocalStartDateTime() +
					"can not be appended because it would affect a locked period.");
		}
	}

	/**
	 * This method will delete the dataCorrection from the list marking it for delete.
	 * It can only be deleted if it is editable under the data aging locks and is in
	 * working status.
	 *
	 * The delete will physically occur on the save() method.
	 *
	 * @param setNu
	 * @param iIndex
	 */
	public void deleteDataCorrection(int setNu, int iIndex, DataAgingList aDataAgingList)
	throws DataValidationException, IllegalDateException
	{
		if(setNu < 1 || setNu > MAX_CORR_SETS)
			throw new DataValidationException(
				"Data correction set number must be from 1 to " + MAX_CORR_SETS);

		Vector set = getDataCorrectionSet(setNu);
		DataCorrection dataCorrection = (DataCorrection)set.elementAt(iIndex);

		// The aging check comes first, then the working status. Either failure throws and leaves
		// the entry unmarked.
		if (isEditable(dataCorrection, true, false, aDataAgingList)) {
		  if(dataCorrection.getDataAgingCode().equals("W")) {

			// The entry is only marked and stays in the set, so indexes and sizes are unchanged
			// until save().
			dataCorrection.setDelete();
			set.setElementAt(dataCorrection, iIndex);
					Logger.instance().log(1,
							"DataCorrectionList.deleteDataCorrection() " +
							"set " + setNu + " dataCorrection marked for delete");
		  }
		  else {
				throw new DataValidationException("Set " + setNu +
					" DataCorrection can not be deleted, " +
					"The dataCorrection with start date of " +
					dataCorrection.getISOLocalStartDateTime() +
					" is not in working status!");
		  }
		}
		else {
				throw new DataValidationException("DataCorrectionList.appendDataCorrection(): " +
					"The new set " + setNu + " dataCorrection at time: " +
					dataCorrection.getISOLocalStartDateTime() +
					"can not be deleted because it would affect a locked period.");
		}
	}
	/**
	 * This method returns the total number of data corrections in the list.
	 * @return int
	 */
	public int size()
	{
		// Entries marked for delete are counted too.
		int size=0;
		for(int i=1; i<=MAX_CORR_SETS; i++) {
			try {
				// The catch never fires, because i stays within the valid range.
				size = size + getDataCorrectionSet(i).size();
			}
			catch (DataValidationException e) {
			}
		}
		return size;
	}

	/**
	 * This method allows retreival of the length of a set.
	 * @param setNumber
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
	 */
	public int size(int setNumber)
	throws DataValidationException
	{
		if(setNumber < 1 || setNumber  > MAX_CORR_SETS)
			throw new DataValidationException(
				"Data correction set number must be from 1 to " + MAX_CORR_SETS);

		return getDataCorrectionSet(setNumber).size();
	}

	/**
	 * This method returns the nth  data correction from the list.
	 * @param iSetNumber
	 * @param iIndex
	 * @return DataCorrection
	 */
	public DataCorrection getDataCorrection(int iSetNumber, int iIndex)
	throws DataValidationException
	{
		if(iSetNumber < 1 || iSetNumber > MAX_CORR_SETS)
			throw new DataValidationException(
				"Data correction set number must be from 1 to " + MAX_CORR_SETS);

		// An iIndex outside the set throws ArrayIndexOutOfBoundsException. Entries marked for
		// delete are still returned.
		return getDataCorrectionSet(iSetNumber).elementAt(iIndex);
	}

	/**
	 * This method returns a new data correction object with the bulk of the internal
	 * data populated.
	 * @return DataCorrection
	 * @throws gov.pelvovio.nwis.components.exception.DataAccessException
	 * @throws gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException
	 */
	public DataCorrection getNewDataCorrection()
	throws DataAccessException, InvalidListItemException
	{
		return new DataCorrection(dataDescriptor.getDataDescriptorVO());
	}

	/**
	 * This method will check, for every non-deleted dataCorrection in the set, that it
	 * does not cross the end date of the previous or the start date of the next one.
	 *
	 * @param setNu
	 */
	private void checkDataCorrectionDateTimes(int setNu)
	throws DataValidationException, IllegalDateException {

		if(setNu < 1 || setNu > MAX_CORR_SETS)
			throw new DataValidationException(
				"Data correction set number must be from 1 to " + MAX_CORR_SETS);

		Logger.instance().log(2,
			"DataCorrectionList.checkDataCorrectionDateTimes() " +
			"set " + setNu + " started!");

		Vector set = getDataCorrectionSet(setNu);
		
		// Entries marked for delete are skipped, both as subjects and as neighbours.
		for(int j=0; j<set.size(); j++)  {
			DataCorrection dataCorrection = (DataCorrection)set.elementAt(j);

		Logger.instance().log(1,
				"DataCorrectionList.checkDataCorrectionDateTimes() " +
				"set " + setNu + ", dataCorrection (" + j +
				") , start dtm = " +
				dataCorrection.getISOLocalStartDateTime() + " " +
				dataCorrection.getStartDateTimeInMillis());

		// then don't worry.
		if(dataCorrection.getDelete()) continue;

		// check vs the previous records.
		previousEndDateTimeViolated(dataCorrection, j);

		// check vs the subsequent records.
		nextStartDateTimeViolated(dataCorrection, j);
	}
	
	Logger.instance().log(2,
		"DataCorrectionList.checkDataCorrectionDateTimes() " +
		"set " + setNu + " finished!");
	}
	
	/**
	 * This method will provide an initial short cut to an end date time check.
	 *
	 * @param aDataCorrection
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
         * @throws gov.pelvovio.nwis.components.dateTime.IllegalDateException
	 */
	private void previousEndDateTimeViolated(DataCorrection aDataCorrection, int previousIndex)
	throws DataValidationException, IllegalDateException {
		int setNu = aDataCorrection.getSetNumber();
		Vector set = getDataCorrectionSet(setNu);

	Logger.instance().log(2, "DataCorrectionList.previousEndDateTimeViolated() " +
		"set " + setNu + " started!");
		
		// previousIndex is the entry's own index. Only the nearest non-deleted predecessor is
		// compared, and one without an end date never conflicts. Touching counts as crossing: a
		// previous end of 1000 ms and a start of 1000 ms throws.
		int i = previousIndex-1;
		while(i>=0)  {
			DataCorrection dataCorrection = (DataCorrection)set.elementAt(i);

			// note the need to skip deleted records.
			if(dataCorrection.getDelete()) {
				i--;
				continue;
			}

			// check that daterange validation.
			if(!dataCorrection.isEndDateTimeNull()
			&& aDataCorrection.getStartDateTimeInMillis()
			<= dataCorrection.getEndDateTimeInMillis())  {

				throw new DataValidationException("Invalid set " + setNu +
					" dataCorrection start " +
					"date! " + "The dataCorrection with a " + "start date of " +
					aDataCorrection.getISOLocalStartDateTime() +
					" crosses the previous " +
					"dataCorrection's end date!");
			}

			// otherwise break the loop
			break;
		}

	Logger.instance().log(2, "DataCorrectionList.previousEndDateTimeViolated() " +
		"set " + setNu + " finished!");
	}

	/**
	 * This method will provide an initial short cut to an start date time check.
	 *
	 * @param aDataCorrection
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
         * @throws gov.pelvovio.nwis.components.dateTime.IllegalDateException
	 */
	private void nextStartDateTimeViolated(DataCorrection aDataCorrection, int nextIndex)
	throws DataValidationException, IllegalDateException {
		int setNu = aDataCorrection.getSetNumber();
		Vector set = getDataCorrectionSet(setNu);

	Logger.instance().log(2, "DataCorrectionList.nextEndDateTimeViolated() " +
		"set " + setNu + " started!");
		
		// End Check
		int i = nextIndex+1;
		// An open-ended entry cannot cross its successor. Equal times count as crossing: an end of
		// 5000 ms and a next start of 5000 ms throws.
		if(!aDataCorrection.isEndDateTimeNull())  {
			while(i<set.size())  {
				DataCorrection dataCorrection = (DataCorrection)set.elementAt(i);

				// note the need to skip deleted records.
				if(dataCorrection.getDelete()) {
					i++;
					continue;
				}

				if(aDataCorrection.getEndDateTimeInMillis()
					>= dataCorrection.getStartDateTimeInMillis())  {

					throw new DataValidationException("Invalid set " + setNu +
						" dataCorrection end " +
						"date! " + "The dataCorrection with a " + "start date of " +
						aDataCorrection.getISOLocalStartDateTime() +
						" crosses the next dataCorrection's " +
						"start date!");
			   }

			   // otherwise break the loop
			   break;
		   }
		}


	Logger.instance().log(2, "DataCorrectionList.nextEndDateTimeViolated() " +
		"set " + setNu + " finished!");
	}

	/**
	 * This method returns a dataCorrectionSet from the vector.
	 * @param setNu
	 * @return Vector
	 */
	public Vector<DataCorrection> getDataCorrectionSet(int setNu)
	throws DataValidationException {

	if(setNu < 1 || setNu > MAX_CORR_SETS)
		throw new DataValidationException(
			"Data correction set number must be from 1 to " + MAX_CORR_SETS);

		// Returns the stored vector itself, so changes made by callers alter this list.
		return list.elementAt(setNu-1);
	}
	
	/**
	 * Method getInputParameter.
	 * @return Parameter
	 */
	public Parameter getInputParameter() {
		return inputParameter;
	}

	/**
	 * Sets the inputParameter.
	 * @param inputParameter The inputParameter to set
	 */
	public void setInputParameter(Parameter inputParameter) {
		this.inputParameter = inputParameter;
	}
	
	/**
	 * This method will return a boolean determining if a DataCorrection may be
	 * edited or not based upon the aging span locks within the date range
	 * of this data correction.  The flag forDelete allows this to be checked
	 * on a delete; forCopy skips the check of the span holding the start.
	 * 
	 * @param targetCorrection
	 * @param forDelete
	 * @param forCopy
	 * @param aDataAgingList
	 * @return boolean
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
	 */
	public boolean isEditable(DataCorrection targetCorrection, boolean forDelete,
							  boolean forCopy, DataAgingList aDataAgingList)
	throws DataValidationException
	{
		// Without an aging list every change is allowed. copyIn then never rejects anything and
		// never touches errorStrings.
		if (aDataAgingList==null)
			return true;
		
		boolean isNotWorkingInterveningDCs = false;
		boolean isNotWorkingCurrent = false;
		boolean isNotWorkingOthers = false;
		boolean isNotWorkingBoundaries = false;
		targetCorrection.getSetNumber();
		
		boolean hasNotWorkingData; // Used to mark for not working data segemets
		DataCorrection prevCorrection = getPreviousDataCorrection(targetCorrection);
		DataCorrection nextCorrection = getNextDataCorrection(targetCorrection);
		int startIndex = 0;
		int endIndex = aDataAgingList.size()-1;
		int prevIndex = 1;
		long correctionStart = targetCorrection.getStartDateTimeInMillis();
		// Long.MIN_VALUE + 1 stands for an absent end date or neighbour. It is only read when that
		// end date or neighbour exists.
		long correctionEnd = NWISConstants.NULL_LONG_VALUE;
		if (!targetCorrection.endDateTimeIsNull()) {
			correctionEnd = targetCorrection.getEndDateTimeInMillis();
		}		
		long prevEndDateTime = NWISConstants.NULL_LONG_VALUE;
		if (prevCorrection!=null) {			
    		// Despite its name, this holds the previous correction's start time, and prevIndex
    		// becomes the aging span that contains it.
    		prevEndDateTime = prevCorrection.getStartDateTimeInMillis();
    	}
		
		long nextEndDateTime = NWISConstants.NULL_LONG_VALUE;
		if (nextCorrection!=null) {			
    		// Likewise, this is the next correction's start time, so endIndex becomes the span
    		// where the next correction begins.
    		nextEndDateTime = nextCorrection.getStartDateTimeInMillis();
    	}
		long start, end;
		// Span bounds are inclusive at both ends. If two spans share a boundary instant, the later
		// span wins, because each match overwrites the index. If no span contains a time,
		// startIndex stays 0, prevIndex stays 1 and endIndex stays at the last span.
		for (int i=0; i<aDataAgingList.size();i++) {
			start = aDataAgingList.getStartDateTime(i).getTimeInMillis();
			end = aDataAgingList.getEndDateTime(i).getTimeInMillis();
			//Calculate big block (aging segment) boundaries
			if (prevCorrection!=null) {			
    			if (start<=prevEndDateTime && end>=prevEndDateTime)
    				prevIndex=i;
    		}
			if (start<=correctionStart && end>=correctionStart)
				startIndex = i;
			if (!targetCorrection.endDateTimeIsNull()) {
    			// A closed correction fails if any not-working span lies wholly inside it or
    			// contains its end time.
    			if ((start>=correctionStart && end<=correctionEnd && aDataAgingList.isNotWorking(i))
    			 || (start<=correctionEnd && end>=correctionEnd && aDataAgingList.isNotWorking(i)))
    				isNotWorkingCurrent=true;
    		}
			if (nextCorrection!=null) {
				if (start<=nextEndDateTime && end>=nextEndDateTime)
					endIndex=i;
			}
		}
		//If not forCopy, check to see if startIndex is working
		if (!forCopy && aDataAgingList.isNotWorking(startIndex))
			isNotWorkingBoundaries=true;
		else {
			//If there is no previous correction
			if (prevCorrection==null) 
				isNotWorkingOthers=false;
			//If the previous correction has an endDateTime, the gap before this one is not checked
			else if (!prevCorrection.endDateTimeIsNull()) 
				isNotWorkingOthers = false;
			else {
    			//Checking the interval from the previous correction to current correction	
    			hasNotWorkingData = false;
                // Only an open-ended previous correction runs up to this one, so the spans from
                // prevIndex are checked only in that case. For an insert the check stops just
                // before the target's start span. A delete or copy extends it through endIndex.
                int limIdx;
                if (forDelete || forCopy)
                    limIdx = endIndex;
                else
                    limIdx = startIndex-1;
        		for (int i=prevIndex;  i<=limIdx; i++) {
    				if (aDataAgingList.isNotWorking(i))
    					hasNotWorkingData=true;
    			}
    			
    			if (!hasNotWorkingData)
    				isNotWorkingOthers = false;
    			else
    				isNotWorkingOthers=true;
    		}
			//If the correction is open ended, every span up to endIndex must be working
            //If it is not open ended, only the span holding its end date is checked
    		if (targetCorrection.endDateTimeIsNull()){
                //Checks to see if any intervening data is marked not working
                hasNotWorkingData = false;
                // An open-ended correction needs every span from its start span through endIndex
                // to be working. With no next correction, endIndex is the last span, so all later
                // spans count.
                for (int i = startIndex;  i<=endIndex; i++) {
                    if (aDataAgingList.isNotWorking(i))
                        hasNotWorkingData = true;
                }
                if (!hasNotWorkingData)
                    isNotWorkingInterveningDCs = false;
                else
                    isNotWorkingInterveningDCs
                            =true;
            }
    		else {
    		    // A closed correction fails here only if a not-working span between startIndex and
    		    // endIndex contains its end time.
    		    hasNotWorkingData = false;
    			//Checks to see if the span holding the end date is marked not working
    			for (int i = startIndex;  i<=endIndex; i++) {
    				start = aDataAgingList.getStartDateTime(i).getTimeInMillis();
    				end = aDataAgingList.getEndDateTime(i).getTimeInMillis();
    				if (aDataAgingList.isNotWorking(i) && start<=correctionEnd && end>=correctionEnd)
						hasNotWorkingData=true;
    			}	
    			
    			if (!hasNotWorkingData)
					isNotWorkingInterveningDCs = false;
    			else
    				isNotWorkingInterveningDCs=true;
    		}
		}
		
		boolean returnValue = true;
		if (isNotWorkingCurrent || isNotWorkingInterveningDCs || isNotWorkingOthers || isNotWorkingBoundaries)
			returnValue = false;
		
		return returnValue;
	}
	
	/**
	 * This method will return the previous DataCorrection in the given set.
	 * 
	 * If no DataCorrection is found, null is returned instead.
	 * 
	 * @param curDataCorrection
	 * @return DataCorrection or null.
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
	 */
	public DataCorrection getPreviousDataCorrection(DataCorrection curDataCorrection)
	throws DataValidationException
	{
		DataCorrection returnValue = null;
		// Requires the set sorted ascending. Returns the nearest entry starting strictly earlier,
		// whether or not the target is in the set. With starts 10, 20, 30: input 20 gives 10,
		// input 25 gives 20, input 40 gives 30, and input 10 or less gives null.
		long inputDate = curDataCorrection.getStartDateTimeInMillis();
		Vector<DataCorrection> set = getDataCorrectionSet(curDataCorrection.getSetNumber());
		if (set.size()>0) {
			//If current DataCorrection is smaller that first element in list,
			//return null
			if (inputDate <= set.elementAt(0).getStartDateTimeInMillis()) 
				return returnValue;
			else {
				for (int i=0; i<(set.size()-1); i++) {
					if (inputDate>set.elementAt(i).getStartDateTimeInMillis()
							&& inputDate<=set.elementAt(i+1).getStartDateTimeInMillis()) {
						returnValue = set.elementAt(i);
						break;
					}
				}
				// If not found and inputDate is equal to last element's start time, return second to last
				if (returnValue == null) {
					if (inputDate == set.elementAt(set.size()-1).getStartDateTimeInMillis())
						returnValue = set.elementAt(set.size()-2);
					// If current DataCorrection is bigger than the last element in the list
					else
						returnValue = set.elementAt(set.size()-1);
				}
			}
		}
		return returnValue;
	}

	/**
	 * This method will return the next DataCorrection in the given set.
	 * 
	 * If no DataCorrection is found, null is returned instead.
	 * 
	 * @param curDataCorrection
	 * @return DataCorrection or null.
	 * @throws gov.pelvovio.nwis.components.exception.DataValidationException
	 */
	public DataCorrection getNextDataCorrection(DataCorrection curDataCorrection)
	throws DataValidationException {
		DataCorrection returnValue = null;
		// The mirror of getPreviousDataCorrection: it returns the nearest entry starting strictly
		// later. With starts 10, 20, 30: input 5 gives 10, input 20 or 25 gives 30, and input 30
		// or more gives null.
		long inputDate = curDataCorrection.getStartDateTimeInMillis();
		Vector<DataCorrection> set = getDataCorrectionSet(curDataCorrection.getSetNumber());
		int i = 0;
		if (set.size()>0) {
			//If current DataCorrection is not smaller than last element in list, return null
			if (inputDate >= set.elementAt(set.size()-1).getStartDateTimeInMillis()) 
				return returnValue;
			else {
				for (i=(set.size()-1); i>0; i--) {
					if (inputDate<set.elementAt(i).getStartDateTimeInMillis()
							&& inputDate>=set.elementAt(i-1).getStartDateTimeInMillis()) {
						returnValue = set.elementAt(i);
						break;
					}
				}
				// If not found and inputDate is equal to first element's start time, return second element
				if (returnValue==null) {
					if (inputDate==set.elementAt(0).getStartDateTimeInMillis())
						returnValue = set.elementAt(1);
					// If current returnValue is smaller than the first element in the list
					else
						returnValue = set.elementAt(0);
				}
			}
		}
		return returnValue;
	}

	/**
	 * This method returns the dataDescriptor instance data.
	 * 
	 * @return DataDescriptor
	 */
	public DataDescriptor getDataDescriptor()
	{
		return this.dataDescriptor;
	}

	/**
	 * Get name for a DataCorrection SetNumber
	 * @param setNu
	 * @param aParameterCode
	 * @return String
	 */
	public static String getDataCorrectionSetName(int setNu, String aParameterCode)
	{
		final String [][] CORRECTION_NAMES = {
			{"Gage Height Corrections",
			 "Datum Corrections from Levels",
			 "Other"},
			{"Instrument Drift",
			 "Land Surface Datum",
			 "Other"},
			{"Sensor fouling correction",
			 "Calibration drift correction",
			 "Other"}
		};

		String returnValue = "Other";

		int nameIdx;
		// An out-of-range set number returns "Other" instead of throwing.
		if (setNu<1 || setNu>MAX_CORR_SETS) return returnValue;

		// aParameterCode must not be null. The code picks the row and the set number picks the
		// column: "72019" with set 2 gives "Land Surface Datum". Any unlisted code uses the last
		// row.
		if (aParameterCode.equals("00065")
			|| aParameterCode.equals("00072")
			|| aParameterCode.equals("99065")
			|| aParameterCode.equals("00062")
			|| aParameterCode.equals("30211")
			|| aParameterCode.equals("99020")
			|| aParameterCode.equals("30210")
			|| aParameterCode.equals("61055")
			|| aParameterCode.equals("72109")
			|| aParameterCode.equals("99019")) {

			nameIdx = 0;
		} else if (aParameterCode.equals("72019")
			|| aParameterCode.equals("72020")) {

			nameIdx = 1;
		} else {
			nameIdx = 2;
		}

		returnValue = CORRECTION_NAMES[nameIdx][setNu-1];

		return returnValue;
	}
}
