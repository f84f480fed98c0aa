package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.business.site.Site;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorDAO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

import ilex.util.Logger;

import java.util.Vector;

public class DataDescriptorList {

	private DataDescriptorDAO dataDescriptorDAO;
	private DataDescriptorVO valueObject;
	/**
	 * Holds value objects only; getDdByLabel builds a DataDescriptor from one on each call.
	 */
	private Vector<DataDescriptorVO> ddList;

	public DataDescriptorList(
			String agencyCode,
			String siteNumber)
			throws DataAccessException,
			NoDataFoundException, InvalidListItemException {

		Site site = new Site();
		site.setAgencyCode(agencyCode);
		site.setSiteNumber(siteNumber);
		dataDescriptorDAO = new DataDescriptorDAO();
		ddList = dataDescriptorDAO.readList(site.getSiteVO());

	}

	/**
	 * Construct with the type to filter the list, if type is blank then returns
	 * all sorted, "Q" returns the discharge DDs, "QPROC" only those whose last
	 * computation set is a discharge processor, otherwise the DDs of the given
	 * type
	 *
	 * @param agencyCode
	 * @param siteNumber
	 * @param type
	 * @throws gov.pelvovio.nwis.components.exception.NoDataFoundException
	 * @throws gov.pelvovio.nwis.components.exception.DataAccessException
	 */
	public DataDescriptorList(
			String agencyCode,
			String siteNumber,
			String type)
			throws DataAccessException,
			NoDataFoundException, InvalidListItemException {

		Site site = new Site();
		site.setAgencyCode(agencyCode);
		site.setSiteNumber(siteNumber);
		dataDescriptorDAO = new DataDescriptorDAO();
		// Matches an empty or space-only type. A null type throws NullPointerException.
		if (type.matches(" *")) {
			ddList = dataDescriptorDAO.readListSorted(site.getSiteVO());
		} else if (type.equals("Q") || type.equals("QPROC")) {
			ddList = dataDescriptorDAO.readQList(site.getSiteVO());
			if (type.equals("QPROC")) {
				// Keep only DDs whose last computation set is a discharge processor
				DataDescriptor dd = new DataDescriptor();
				// Walks backwards so that removing element i never shifts an element not yet
				// visited.
				for (int i = ddList.size() - 1; i >= 0; i--) {
					try {
						valueObject = ddList.elementAt(i);
						dd.read(valueObject.getDDId());
						dd.readTsCompInstList();
						// Only the last set is tested, so a DD whose earlier sets were discharge
						// processors but whose last is not is dropped.
						TsCompInst tsci = dd.getLastCompInstSet();
						if (!tsci.getCode().equals("STGQ")
								&& !tsci.getCode().equals("VELQ")
								&& !tsci.getCode().equals("SLPQ")) {
							ddList.removeElementAt(i);
						}
						Logger.instance().log(2, "DataDescriptorList.DataDescriptorList, DD # " + dd.getDDNu());
					} catch (NoDataFoundException ex) {
						// No comp instructions this DD, delete from list
						ddList.removeElementAt(i);
					}
				}
				// This emptiness check applies only to the QPROC filter.
				if (ddList.size() < 1) {
					throw new NoDataFoundException("No DDs with discharge processors exists for this site!");
				}
			}
		} else {
			ddList = dataDescriptorDAO.readList(site.getSiteVO(), type);
		}
		// Commits after every read, including those made inside the QPROC filter.
		DataDescriptorDAO.commit();
		Logger.instance().log(2, "DataDescriptorList.DataDescriptorList, DD List for "
				+ agencyCode + " " + siteNumber + ", # of DDs = "
				+ ddList.size() + "!");
	}

//=============================================================================
	public Vector<String> getLabelList() {
		Vector<String> vector = new Vector<String>();
		for (int i = 0; i < ddList.size(); i++) {
			valueObject = ddList.elementAt(i);
			vector.add(valueObject.getDisplayLabel());

		}
		return vector;
	}

	/*
	gets the data descriptor bye its label
	@param label, is the DD name
	@returns DataDescriptor
	 */
	public DataDescriptor getDdByLabel(String label) throws NoDataFoundException, DataAccessException {
		int i;
		for (i = 0; i < ddList.size(); i++) {

			valueObject = ddList.elementAt(i);
			// The first DD with this exact display label wins.
			if (label.equals(valueObject.getDisplayLabel())) {

				return new DataDescriptor(valueObject);
			}
		}

		throw new NoDataFoundException("DataDescriptorList - Data not found for , DD label = " + label);

	}

	/*
	 gets the data descriptor display label by number
	 @param ddNumber ( ex: 00001)
	 @returns String display label
	 */
	public String getDDLabel(String ddNumber) throws NoDataFoundException {
		int i;
		for (i = 0; i < ddList.size(); i++) {
			valueObject = ddList.elementAt(i);
			// Only the argument is trimmed; the stored DD number must match exactly, leading zeros
			// included.
			if (valueObject.getDDNumber().equals(ddNumber.trim())) {
				return valueObject.getDisplayLabel();
			}
		}
		throw new NoDataFoundException("DataDescriptorList - Data not found for , DD number = " + ddNumber);
	}

}
// End DataDescriptorList.java Class
