package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import java.util.Observable;

/**
 * The purpose of this class is to provide a business level view of a data
 * descriptor. It provides methods for reading a data descriptor and it's
 * associated list of computation instruction sets
 *
 */
public class DataDescriptor extends Observable {

	private DataDescriptorDAO dataDescriptorDAO = new DataDescriptorDAO();
	private DataDescriptorVO valueObject;
	private Parameter parameter;
	/**
	 * Stays null until readTsCompInstList runs. getLastCompInstSet, getCompInstSet and
	 * getTsCompInstList depend on it, while isQProc treats null as no sets.
	 */
	private TsCompInstList tsCompInstList;

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a fatal error occurs.
	 */
	public DataDescriptor() throws DataAccessException {

		// Only the value object is set here. The parameter stays null until a read, so
		// getParameter returns null and getRoundTx has no parameter rounding to fall back on.
		valueObject = new DataDescriptorVO();
	}

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a fatal error occurs.
	 */
	public DataDescriptor(DataDescriptorVO valueObject) throws DataAccessException {
		this.valueObject = valueObject;
		// Built from the code of the supplied value object, so the parameter describes the same DD
		// as valueObject.
		parameter = new Parameter(getParameterCd());

	}

	/**
	 *
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a fatal error occurs.
	 */
	public void clear() throws DataAccessException {
		// Only the value object is cleared; parameter and tsCompInstList keep whatever was last
		// loaded.
		valueObject.clear();
	}

	/**
	 * Reads a data descriptor from a read only data tier by it's dd id
	 *
	 * @param ddId Unique identifier of the data descriptor
	 * @exception gov.pelvovio.nwis.components.exception.NoDataFoundException If no
	 * data descriptor with the given id exists.
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a fatal error occurs.
	 */
	public void read(int ddId) throws NoDataFoundException, DataAccessException {

		// Replaces the value object but does not reload tsCompInstList, so call readTsCompInstList
		// again after reading another DD.
		valueObject = dataDescriptorDAO.read(ddId);
		// Must follow the assignment above so that the parameter matches the newly read DD.
		parameter = new Parameter(getParameterCd());

	}

	/**
	 * Reads a data descriptor from a read only data tier by agency code, site
	 * number and dd number
	 *
	 * @param agencyCode For example AB
	 * @param siteNumber For example 1234567890
	 * @param ddNumber For example 00001
	 * @exception gov.pelvovio.nwis.components.exception.NoDataFoundException If no
	 * data descriptor with the given id exists.
	 * @exception gov.pelvovio.nwis.components.exception.DataAccessException If a fatal error occurs.
	 */
	public void read(String agencyCode, String siteNumber, String ddNumber) throws NoDataFoundException, DataAccessException {

		valueObject = dataDescriptorDAO.read(agencyCode, siteNumber, ddNumber);
		parameter = new Parameter(getParameterCd());

	}

	/**
	 * Reads the computation instruction set list for this dd
	 */
	public void readTsCompInstList() throws DataAccessException, NoDataFoundException {
		// Built from the current value object, so the list reflects whichever DD was last read or
		// passed in.
		tsCompInstList = new TsCompInstList(valueObject);
	}

	/**
	 * Gets the last computation set in the list.
	 *
	 * @return A computation instruction set instance
	 * @throws gov.pelvovio.nwis.components.exception.NoDataFoundException If the
	 * list is empty.
	 */
	public TsCompInst getLastCompInstSet() throws NoDataFoundException {
		// Requires readTsCompInstList to have run first. The list order decides which set counts
		// as last.
		if (tsCompInstList.size() < 1) {
			throw new NoDataFoundException("No computation instruction set exist!");
		}
		return tsCompInstList.elementAt(tsCompInstList.size() - 1);
	}

	/**
	 * Gets the computation instruction set covering the given date.
	 *
	 * @return A computation instruction set instance
	 * @throws gov.pelvovio.nwis.components.exception.NoDataFoundException If no
	 * set covers the given date.
	 */
	public TsCompInst getCompInstSet(FullDateTime fdt)
			throws NoDataFoundException {
		TsCompInst compInst;

		int index = 0;
		while (index < tsCompInstList.size()) {
			compInst = tsCompInstList.elementAt(index);
			// Both bounds are inclusive and the first match in list order wins. A date equal to
			// one set's end and another's start returns the set that comes first in the list.
			if (fdt.getTimeInMillis() >= compInst.getStartDate().getTimeInMillis()
					&& fdt.getTimeInMillis() <= compInst.getEndDate().getTimeInMillis()) {
				return compInst;
			}
			index++;
		}
		throw new NoDataFoundException("No computation instruction set covering this date and time was found");

	}

	/**
	 * Gets the data descriptor value object, this enables us to have
	 * some item from the data tier that we don't have delegates for.
	 *
	 * @return DataDescriptorVO
	 */
	public DataDescriptorVO getDataDescriptorVO() {
		return valueObject;
	}

	/**
	 * Gets the database identifier for this data descriptor
	 */
	public int getDDId() {
		return valueObject.getDDId();
	}

	/**
	 * Gets the database identifier for the site that this data descriptor
	 * belongs to
	 */
	public int getSiteId() {
		return valueObject.getSiteId();
	}

	/**
	 * Gets the database location id of the dd
	 */
	public int getLocationId() {
		return valueObject.getLocationId();
	}

	/**
	 * Gets the location number, for example '12345678' for a well site
	 */
	public int getLocationNu() {
		return valueObject.getLocationNumber();
	}

	/**
	 * Gets the location name of the DD site, for example 'USGS 3 ft screen'
	 */
	public String getLocationNm() {
		return valueObject.getLocationName();
	}

	/**
	 * Gets the optional text description as in 'to recorder'
	 */
	public String getOptionalText() {
		return valueObject.getOptionalText();
	}

	/**
	 * Gets the data descriptor NU i.e. 0000045
	 */
	public String getDDNu() {
		return valueObject.getDDNumber();
	}

	/**
	 * Sets the data descriptor NU
	 *
	 * @param ddNu
	 */
	public void setDDNu(String ddNu) {
		valueObject.setDDNumber(ddNu);
	}

	/**
	 * Gets the data descriptor label
	 */
	public String getDDLabelTx() {
		return valueObject.getDDLabel();
	}

	/**
	 * Is this a offical dd flag
	 *
	 * @return True if this DD has official Date or not
	 */
	public boolean getOfficalFg() {
		return valueObject.isDDOffical();
	}

	/**
	 * Get the data descriptor parameter i.e. '00060', note it is an instance of
	 * the parameter class.
	 */
	public Parameter getParameter() {
		return parameter;
	}

	/**
	 * Get the data descriptor parameter code i.e. '00060'
	 */
	public String getParameterCd() {
		return valueObject.getParameterCode();
	}

	/**
	 * Gets the data descriptor statistic cd i.e. '7' may also be null
	 */
	public String getStatisticCd() {
		return valueObject.getStatisticCode();
	}

	/**
	 * Gets the data descriptor rounding text i.e. '1' may also be null, this is
	 * only for overriding the rounding text of the parameter
	 */
	public String getAltRoundTx() {
		return valueObject.getAlternateRounding();
	}

	/**
	 * Gets the data descriptor if present alternate rounding else parameter
	 * rounding
	 */
	public String getRoundTx() {
		// Only null selects the parameter rounding; an empty alternate rounding is returned as it
		// is.
		if (valueObject.getAlternateRounding() == null) {
			return parameter.getRoundText();
		}
		return valueObject.getAlternateRounding();
	}

	/**
	 * Gets the data descriptor if present alternate rounding else parameter
	 * rounding, with each of the 10 digits increased by the matching digit of
	 * roundIncrement and capped at 9
	 */
	public String getRoundTx(String roundIncrement) {
		String roundText;
		if (valueObject.getAlternateRounding() == null) {
			roundText = parameter.getRoundText();
		} else {
			roundText = valueObject.getAlternateRounding();
		}
		// Both texts must hold at least 10 digit characters. Shorter text throws
		// StringIndexOutOfBoundsException, non-digits throw NumberFormatException, and characters
		// past the tenth are ignored. Example: '1234567890' with increment '0000011111' gives
		// '1234578991', because the ninth digit 9+1 is capped at 9.
		StringBuffer buf = new StringBuffer(10);
		for (int i = 0; i < 10; i++) {
			int ri = new Integer(roundText.substring(i, i + 1)).intValue();
			ri += new Integer(roundIncrement.substring(i, i + 1)).intValue();
			if (ri > 9) {
				ri = 9;
			}
			buf.append(ri);
		}
		return buf.toString();
	}

	public String getDvTableOptTx() {
		return valueObject.getDvTableOptions();
	}

	public short getAccessCd() {
		return valueObject.getAccessCd();
	}

	/**
	 * Provides direct access to the computation list
	 *
	 * @return TsCompInstList
	 */
	public TsCompInstList getTsCompInstList() {
		return tsCompInstList;
	}

	/**
	 * Is this dd associated with a computed discharge?
	 */
	public boolean isQProc() {
		boolean val = false;

		// Any set in the list counts, not only the last one as in the QPROC filter of
		// DataDescriptorList. With the list unread this returns false.
		if (tsCompInstList != null) {
			for (int i = 0; i < tsCompInstList.size(); i++) {
				TsCompInst tsCompInst = tsCompInstList.elementAt(i);
				// Each set's code must be non-null, since equals is called on it.
				if (tsCompInst.getCode().equals("STGQ") || tsCompInst.getCode().equals("SLPQ") || tsCompInst.getCode().equals("VELQ")) {
					return true;
				}
			}
		}

		return val;
	}

	/**
	 * Gets the data descriptor display label
	 */
	public String getDisplayLabel() {
		return valueObject.getDisplayLabel();
	}

	/**
	 * Gets the string represntation of this data descriptor. Delegates to
	 * getDisplayLabel();
	 *
	 * @return String
	 */
	@Override
	public String toString() {
		return getDisplayLabel();
	}
} // End DataDescriptor.java Class
