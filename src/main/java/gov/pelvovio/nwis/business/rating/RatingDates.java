package gov.pelvovio.nwis.business.rating;

import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.rating.RatDateDAO;
import gov.pelvovio.nwis.dataTier.rating.RatDateVO;
import gov.pelvovio.nwis.dataTier.rating.RatVO;

import java.util.Vector;

/**
 * Holds a rating's effective-date periods, with adjacent periods that share a data aging code
 * merged into one entry.
 */
public class RatingDates {
	// Type of Vector is RatDateVO
	private Vector<RatDateVO> dates;
	/**
	 * Each instance creates its own DAO.
	 */
	private RatDateDAO ratDateDAO = new RatDateDAO();
	private RatDateVO ratDateVO;

	public RatingDates() throws DataAccessException {
		dates = new Vector<RatDateVO>();
		clear();
	}

	// clear all dates
	public void clear() {
		dates.removeAllElements();
	}

	// reads rating effective dates from database, merging adjacent periods
	// with the same data aging code
	public void read(RatVO ratVO) throws DataAccessException {
		RatDateVO tmpRatDateVO = new RatDateVO();
		String agingCode = " ";
		// Position in dates of the entry held in tmpRatDateVO. It is -1 until the first period is
		// added.
		int index = (-1);
		clear();

		try {
			Vector list = ratDateDAO.readList(ratVO);

			for (int i = 0; i < list.size(); i++) {
				RatDateVO ratingDateVO = (RatDateVO) list.elementAt(i);

				if (ratingDateVO.getDataAgingCode().equals(agingCode)) {
					// A row continues the current period only if it has the same aging code and
					// getTimeDifference from the previous end to this start is under 1001. A
					// larger gap with the same code starts a new period.
					if (ratingDateVO.getStartDateTime().getTimeDifference(
							tmpRatDateVO.getEndDateTime()) < 1001L) {
						tmpRatDateVO.setEndDateTime(ratingDateVO
								.getEndDateTime());
						// tmpRatDateVO is already the element at index, so this writes back the
						// object whose end date was just extended.
						dates.setElementAt(tmpRatDateVO, index);
					} else {
						tmpRatDateVO = new RatDateVO();
						tmpRatDateVO.setRatVO(ratingDateVO.getRatVO());
						tmpRatDateVO.setStartDateTime(ratingDateVO
								.getStartDateTime());
						tmpRatDateVO.setEndDateTime(ratingDateVO
								.getEndDateTime());
						agingCode = ratingDateVO.getDataAgingCode();
						tmpRatDateVO.setDataAgingCode(agingCode);
						dates.addElement(tmpRatDateVO);
						index++;
					}
				} else {
					tmpRatDateVO = new RatDateVO();
					tmpRatDateVO.setRatVO(ratingDateVO.getRatVO());
					tmpRatDateVO
							.setStartDateTime(ratingDateVO.getStartDateTime());
					tmpRatDateVO.setEndDateTime(ratingDateVO.getEndDateTime());
					agingCode = ratingDateVO.getDataAgingCode();
					tmpRatDateVO.setDataAgingCode(agingCode);
					dates.addElement(tmpRatDateVO);
					index++;
				}
			}
		} catch (NoDataFoundException e) {
			// A rating with no date rows leaves the list empty instead of passing the exception to
			// the caller.
			clear();
		}
	}

	// saves rating dates to database
	public void save() throws DataAccessException {
	}

	// get number of dates
	public int size() {
		return dates.size();
	}

	// get RatDateVO
	public RatDateVO getRatDateVO(int index) {
		// All index getters overwrite the shared ratDateVO field. An out-of-range index throws
		// ArrayIndexOutOfBoundsException from Vector.elementAt.
		ratDateVO = dates.elementAt(index);
		return ratDateVO;
	}

	// gets start date and time in ISO local format
	public String getISOLocalStartDateTime(int index)
			throws IllegalDateException {
		ratDateVO = dates.elementAt(index);
		return ratDateVO.getStartDateTime().getISOLocalDateTime();
	}

	// get start date in milliseconds since January 1, 1970, 00:00:00 GMT
	public long getStartDateTimeInMillis(int index) {
		ratDateVO = dates.elementAt(index);
		return ratDateVO.getStartDateTime().getTimeInMillis();
	}

	// gets end date and time in ISO local format
	public String getISOLocalEndDateTime(int index) throws IllegalDateException {
		ratDateVO = dates.elementAt(index);
		return ratDateVO.getEndDateTime().getISOLocalDateTime();
	}

	// gets start date and time in local format
	public String getLocalStartDateTime(int index) {
		ratDateVO = dates.elementAt(index);
		return ratDateVO.getStartDateTime().getFormattedDate();
	}

	// get end date in milliseconds since January 1, 1970, 00:00:00 GMT
	public long getEndDateTimeInMillis(int index) {
		ratDateVO = dates.elementAt(index);
		return ratDateVO.getEndDateTime().getTimeInMillis();
	}

	// get end date in local format
	public String getLocalEndDateTime(int index) {
		ratDateVO = dates.elementAt(index);
		return ratDateVO.getEndDateTime().getFormattedDate();
	}

	// gets data aging code
	public String getDataAgingCode(int index) {
		ratDateVO = dates.elementAt(index);
		return ratDateVO.getDataAgingCode();
	}
}
