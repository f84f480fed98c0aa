package gov.pelvovio.nwis.dataTier.databaseDefinition;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
 * Value Object for Database Definition data.
 *
 */
public class DatabaseDefinitionVO extends ValueObject {

	private String databaseNumber;
	private String databaseDescription;
	private String adapsFlag;
	private String gwsiFlag;
	private String qwFlag;
	private String swudsFlag;

	/**
	 * A fresh object already carries the clear() defaults.
	 */
	public DatabaseDefinitionVO() throws DataAccessException {
		super();
		clear();
	}

	/**
	 * Resets to blank text: single spaces for number and description and "N" for every flag. It
	 * does not use null, so callers can compare or trim without a null check.
	 */
	public void clear() {
		databaseNumber = " ";
		databaseDescription = " ";
		adapsFlag = "N";
		gwsiFlag = "N";
		qwFlag = "N";
		swudsFlag = "N";
	}

	/**
	 * @return String
	 */
	public String getDatabaseDescription() {
		return databaseDescription;
	}

	/**
	 * Sets the database description.
	 * 
	 * @param description
	 *            The description to set
	 */
	public void setDatabaseDescription(String description) {
		this.databaseDescription = description;
	}

	/**
	 * @return String
	 */
	public String getDatabaseNumber() {
		return databaseNumber;
	}

	/**
	 * Sets the database number.
	 * 
	 * @param number
	 *            The number to set
	 */
	public void setDatabaseNumber(String number) {
		this.databaseNumber = number;
	}

	/**
	 * @return adapsFlag
	 */
	public String getAdapsFlag() {
		return adapsFlag;
	}

	/**
	 * @param flag
	 */
	public void setAdapsFlag(String flag) {
		this.adapsFlag = flag;
	}

	/**
	 * @return gwsiFlag
	 */
	public String getGwsiFlag() {
		return gwsiFlag;
	}
	
	/**
	 * @param flag
	 */
	public void setGwsiFlag(String flag) {
		this.gwsiFlag = flag;
	}

	/**
	 * @return qwFlag
	 */
	public String getQwFlag() {
		return qwFlag;
	}
	
	/**
	 * @param flag
	 */
	public void setQwFlag(String flag) {
		this.qwFlag = flag;
	}
	
	/**
	 * @return swudsFlag
	 */
	public String getSwudsFlag() {
		return swudsFlag;
	}
	
	/**
	 * @param flag
	 */
	public void setSwudsFlag(String flag) {
		this.swudsFlag = flag;
	}
	
}
