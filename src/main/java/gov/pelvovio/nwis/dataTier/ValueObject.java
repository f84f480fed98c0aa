package gov.pelvovio.nwis.dataTier;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;

/**
 * Abstract class from which all ValueObjects extend. ValueObjects
 * provide functionality that is necessary for all inheriting
 * classes, such as auditing fields and persistence state flags.
 *
 */
public abstract class ValueObject
{
	/**
	 * The user who added this record to the database.
	 */
	private String createUser;
	/**
	 * A timestamp that indicates when this record was created in
	 * the database.
	 */
	private FullDateTime createDate;
	/**
	 * The user who most recently made changes to the record.
	 */
	private String modifyUser;
	/**
	 * A timestamp that indicates when this record was last modified
	 * in the database.
	 */
	private FullDateTime modifyDate;

        /**
         * Stays null if the UTC lookup throws IllegalDateException in the constructor. The
         * set*DateTime methods pass this field as is.
         */
        private SiteTimeZone utcSiteTimeZone;

	/**
	 * Insert flag indicates whether this record should be inserted
	 * into the database on the next persist.
	 */
	private boolean insert = false;
	/**
	 * Update flag indicates whether this record should be updated
	 * in the database on the next persist.
	 */
	private boolean update = false;
	/**
	 * Delete flag indicates whether this record should be deleted
	 * from the database on the next persist.
	 */
	private boolean delete = false;
	/**
	 * HasDatChanged flag indicates whether this record has changed
	 */
	protected boolean hasDataChanged = false;
        /**
          * @serial hasData flag indicates whether this valueObject has data
          */
         protected boolean hasData = false;


        /**
        * Previous values for the ValueObjects
        */
        private boolean previousInsert;
        /**
         * Only one level of saved flags. Each setInsert, setDelete() or setUpdate overwrites them,
         * so resetState undoes only the last such call.
         */
        private boolean previousUpdate;
        private boolean previousDelete;
        protected boolean previousHasDataChanged;
        protected boolean previousHasData;




  /**
   * Default constructor for the ValueObject.
   * Creates the audit date objects and looks up the UTC time zone.
   */

        public ValueObject()
	{
	        // Built here so the date setters and toString never meet a null date. Getters hand out
	        // these same objects, so setCreateDateTime and setModifyDateTime change them in place.
	        createDate = new FullDateTime();
		modifyDate = new FullDateTime();


		try
		{
      utcSiteTimeZone = SiteTimeZone.instance("UTC", false);
		}
		catch (IllegalDateException de)
		{
		  // ignored; the time zone stays unset
		}
	}

  /**
   * Sets the user who created this record.
   *
   * @param createUser <code>String</code> containing the user identifier
   */
	public void setCreateUser(String createUser)
	{
		this.createUser = createUser;
	}

  /**
   * Gets the user who created this record.
   *
   * @return <code>String</code> containing the user identifier
   */
	public String getCreateUser()
	{
		return createUser;
	}

  /**
   * Sets the time that this record was created in the database.
   *
   * @param millis <code>long</code> containing the time at which the record was created.
   */
	public void setCreateDateTime(long millis)
	{
		createDate.setDate(millis,utcSiteTimeZone);
	}

  /**
   * Gets the time that this record was created in the database.
   *
   * @return <code>FullDateTime</code> containing the time at which the record was created.
   */
	public FullDateTime getCreateDateTime()
	{
		return createDate;
	}

  /**
   * Sets the user who most recently modified this record.
   *
   * @param modifyUser <code>String</code> containing the user identifier
   */
	public void setModifyUser(String modifyUser)
	{
		this.modifyUser = modifyUser;
	}

  /**
   * Gets the user who most recently modified this record.
   *
   * @return <code>String</code> containing the user identifier
   */
	public String getModifyUser()
	{
		return modifyUser;
	}

  /**
   * Sets the time that this record was last modified.
   *
   * @param millis <code>long</code> containing the time at which the record was modified.
   */
	public void setModifyDateTime(long millis)
	{
		modifyDate.setDate(millis,utcSiteTimeZone);
	}

  /**
   * Gets the time that this record was last modified.
   *
   * @return <code>FullDateTime</code> containing the time at which the record was modified.
   */
	public FullDateTime getModifyDateTime()
	{
		return modifyDate;
	}

  /**
   * Indicates that the value object is to be inserted into the database
   */

        public boolean getInsert()
        {
                return insert;
        }

        /**
        * Indicates that the value object is to be removed from database
          */

        public boolean getDelete()
        {
                return delete;
        }

        /**
         * Indicates that the value object exists in the database and should be updated
         */

        public boolean getUpdate()
        {
                return update;
        }

        // Functions used to set values

        /**
         * Sets the value object to be inserted into the database
         * @see #getInsert()
         */
        public void setInsert()
        {
                // Saves all three flags before changing them. Afterwards exactly one of insert,
                // delete and update is true.
                previousInsert = insert;
                previousDelete = delete;
                previousUpdate = update;
                insert = true;
                delete = false;
                update = false;
        }
/**
* Sets the value object to be deleted from the database
 * @see #getDelete()
*/
        public void setDelete()
        {
                previousInsert = insert;
                previousDelete = delete;
                previousUpdate = update;
                insert = false;
                delete = true;
                update = false;
                // Of the no-argument setters, only delete also marks the data as changed.
                hasDataChanged = true;
        }

  /**
   * Sets the value object to be updated in the database
   * @see #getUpdate()
   */
      public void setUpdate()
        {
                previousInsert = insert;
                previousDelete = delete;
                previousUpdate = update;
                insert = false;
                delete = false;
                update = true;
        }


/**
 * Set the Delete state value based upon the boolean delete argument
 */
        public void  setDelete(boolean forDelete)
        {
                // False clears all three flags rather than restoring the saved ones, and still
                // marks the data as changed. Neither branch saves the previous flags, so a later
                // resetState returns to the state saved by the last no-argument setter.
                if( forDelete == false)
                {
                        insert = false;
                        delete = false;
                        update = false;
                        hasDataChanged = true;
                        return;
                }

                insert = false;
                delete = true;
                update = false;
                hasDataChanged = true;
        }

  /**
   * Set the hasDataChange flag, saving the previous flag values.
   * Setting it to true also sets the hasData flag.
   */
        public void setHasDataChanged(boolean forDataChange)
        {
        // Only hasData and hasDataChanged are saved here. The insert, update and delete snapshots
        // stay as the last state setter left them.
        previousHasDataChanged = hasDataChanged;
        previousHasData = hasData;
        hasDataChanged = forDataChange;

        // Only true propagates. Passing false leaves hasData as it was.
        if (hasDataChanged == true)
                {
                setHasData(true);
                }
        }

  /**
   * Gets the value of the hasDataChanged flag
   * @return boolean indicating whether this object has changed
   */
        public boolean getHasDataChanged()
        {
        return hasDataChanged;
        }

  /**
    * @param forHasData should be set to true when any value of the class is set.
    */
        public void setHasData( boolean forHasData )
        {
        hasData = forHasData;
        }

  /**
   * Gets the value of the hasData flag.
   * @return boolean indicating whether this object contains data
   */
        public boolean getHasData()
        {
        return hasData;
        }

  /**
  * Restores the previously saved state flags of the ValueObject.
  *
  */
        public void resetState()
        {
                // Restores only the saved snapshot, so a second call in a row gives the same
                // state. On a new object every snapshot is false, so this clears all flags.
                hasData = previousHasData;
                hasDataChanged = previousHasDataChanged;
                insert = previousInsert;
                delete = previousDelete;
                update = previousUpdate;
        }


  /**
   * Returns a string representation of all the non-hash member
   * values in this object.
   *
   * @return <code>String</code> containing a representation of the object
   */
	@Override
	public String toString()
	{
		// The dates are never null after the constructor, but a null user prints as "null".
		StringBuffer result = new StringBuffer(256);
		result.append("createUser=" + createUser + ",");
		result.append("createDate=" + createDate.toString() + ",");
		result.append("modifyUser=" + modifyUser + ",");
		result.append("modifyDate=" + modifyDate.toString() + ",");
                result.append("insertFlag=" + insert + ",");
                result.append("updateFlag=" + update + ",");
                result.append("deleteFlag=" + delete + ",");
                result.append("hasDataChanged=" + hasDataChanged + ",");
                result.append("hasData=" + hasData);
		return result.toString();
	}
}
