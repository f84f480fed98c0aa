/*
 * Holds a curve's master record and hands its point or equation data to a CurveType subtype picked
 * by the expand code: "LOGX" gives LogCurve, "LINR" gives LinearCurve and "EQTN" gives
 * StandardEquationCurve. read loads the master record first, then builds and reads the matching
 * subtype, then commits. save writes the master record first and then passes its curve id to the
 * subtype. The curve limits and both parameters are handed to every subtype created here, so each
 * subtype checks its points against the same limits.
 */
package gov.pelvovio.nwis.business.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.curve.CurveDAO;
import gov.pelvovio.nwis.dataTier.curve.CurveVO;
import gov.pelvovio.nwis.dataTier.curve.StandardEquationVO;
import gov.pelvovio.nwis.dataTier.reflist.ExpandList;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;

/**
 * This class represents a curve which has an expand code that
 * specifies the type of curve.  This class is a container for the
 * particular type of curve.
 *
 * @see CurveType
 */

public class Curve {

	private CurveDAO curveDAO;

	private CurveVO curveVO;

	private CurveType curveType;

	protected CurveLimit curveLimit;

	protected Parameter independentParameter;

	protected Parameter dependentParameter;

	/**
	 * The limit and parameters are kept so that later read, setExpandCode and copy calls can build
	 * subtypes with them.
	 */
	public Curve(CurveLimit curveLimit, Parameter independentParameter, Parameter dependentParameter) throws DataAccessException {
		this.curveLimit = curveLimit;
		this.independentParameter = independentParameter;
		this.dependentParameter = dependentParameter;

		curveDAO = new CurveDAO();

		clear();
	}

	/**
	 * Clear curve from internal data structures. Basically
	 * instantiates the curve with all defaults and so forth.
	 */
	public void clear() throws DataAccessException {
		curveVO = new CurveVO();
	}

	/**
	 * Reads a curve given its curve id.
	 */
	public void read(int curveId) throws DataAccessException {

		try {
			// A missing master record becomes a DataAccessException naming the curve id, so
			// callers see one exception type.
			curveVO = curveDAO.read(curveId);
		} catch (NoDataFoundException e) {
			throw new DataAccessException("Invalid curve, no curve information for curve_id = " + curveId);
		}

		// If the code matches none of the three, no subtype is built here and curveType keeps
		// whatever it held before.
		if (curveVO.getExpandCode().equals("LOGX")) {
			curveType = new LogCurve(curveLimit, independentParameter, dependentParameter);
			curveType.read(curveId);
		} else if (curveVO.getExpandCode().equals("LINR")) {
		  curveType = new LinearCurve(curveLimit, independentParameter, dependentParameter);
			curveType.read(curveId);
		} else if (curveVO.getExpandCode().equals("EQTN")) {
			curveType = new StandardEquationCurve(curveLimit, independentParameter, dependentParameter);
			curveType.read(curveId);
		}

		// End the read transaction.
		CurveDAO.commit();
		return;
	}

	/**
	 * Save this curve.
	 */
	public void save() throws DataAccessException {

		// Save curve master record.
		curveDAO.save(curveVO);

		// Save curve.
		curveType.save(curveVO.getCurveId());
	}

	/**
	 * Set the curve type via the expand code
	 */
	public void setExpandCode(String expandCode) throws InvalidListItemException , DataAccessException{
		try {
			// This lookup is only a check: it throws InvalidListItemException for an unknown code
			// before curveVO is changed.
			ExpandList.instance().getName(expandCode);
			curveVO.setExpandCode(expandCode);

			// Reset the curve type data structure.
			if (curveVO.getExpandCode().equals("LOGX")) {
				// Each branch replaces the subtype with a new, empty one, so any points or offsets
				// held before are dropped.
				curveType = new LogCurve(curveLimit, independentParameter, dependentParameter);
			} else if (curveVO.getExpandCode().equals("LINR")) {
			    curveType = new LinearCurve(curveLimit, independentParameter, dependentParameter);
			} else if (curveVO.getExpandCode().equals("EQTN")) {
				curveType = new StandardEquationCurve(curveLimit, independentParameter, dependentParameter);
			}
		} catch (InvalidListItemException e) {
			throw e;
		}
	}

	/**
	 * This overloads rather than overrides Object.equals. Curves with different expand codes are
	 * unequal; otherwise the subtypes' own tolerance comparisons decide.
	 */
	public boolean equals(Curve curve) {
		if (getExpandCode().equals(curve.getExpandCode())) {
			return curveType.equals(curve.getCurveType());
		} else {
			return false;
		}
	}

	public int getCurveId() {
		return curveVO.getCurveId();
	}

	public String getExpandCode() {
		return curveVO.getExpandCode();
	}

	public CurveType getCurveType()
	{
		return curveType;
	}
	
	public void setCurveType(CurveType curveType) {
		this.curveType = curveType;
	}

	/**
	 * Checks to see if the state of the curve has changed.
	 *
	 * @return true if the state of the curve has changed.
	 */
	public boolean hasDataChanged() {
		// Master record changes are checked first. The subtype is asked only when the master
		// record is unchanged, so curveType must be set before this is called.
		if (curveVO.getHasDataChanged()) {
			return true;
		} else {
			return curveType.hasDataChanged();
		}
	}

	/**
	 * Returns a String representation of the curve.
	 * @return String
	 */
	public String toString() {
		return "Curve: " + getExpandCode() + " " + curveType.toString();
	}
	
	/**
	 * The copy shares the limit and parameter objects and gets a new master record that carries
	 * only the expand code.
	 */
	public Curve copy() throws DataAccessException, ArrayIndexOutOfBoundsException, DataValidationException {
		Curve curve = new Curve(curveLimit, independentParameter, dependentParameter);
		curve.curveVO.setExpandCode(curveVO.getExpandCode());
	
		// Branches are chosen by the subtype's getType string, not by its class.
		if (curveType.getType().equals("StandardEquation")) {
			StandardEquationVO standEquVO = ((StandardEquationCurve) curveType).getStandardEquationVO();
			StandardEquationCurve standCurve = new StandardEquationCurve(curveLimit, independentParameter, dependentParameter);
			StandardEquationVO newStandEquVO = standCurve.getStandardEquationVO();
			newStandEquVO.setCurveId(standEquVO.getCurveId());
			newStandEquVO.setMultiplierVa(standEquVO.getMultiplierVa());
			newStandEquVO.setFirstAdditiveVa(standEquVO.getFirstAdditiveVa());
			newStandEquVO.setPowerVa(standEquVO.getPowerVa());
			newStandEquVO.setSecondAdditiveVa(standEquVO.getSecondAdditiveVa());
			curve.setCurveType(standCurve);
		} else if (curveType.getType().equals("LinearCurve")) {
			LinearCurve linearCurve = (LinearCurve) curveType;
			LinearCurve newLinearCurve = new LinearCurve(curveLimit, independentParameter, dependentParameter);
			// Points are copied through addPoint as rounded strings, so the limit, maximum-count
			// and ordering checks run again and may throw DataValidationException.
			for (int i = 0; i < linearCurve.size(); i++) {				
				newLinearCurve.addPoint(linearCurve.getIndependentValue(i), linearCurve.getDependentValue(i));
			}
			curve.setCurveType(newLinearCurve);
		} else if (curveType.getType().equals("LogCurve")) {
			LogCurve logCurve = (LogCurve) curveType;
			LogCurve newLogCurve = new LogCurve(curveLimit, independentParameter, dependentParameter);
			for (int i = 0; i < logCurve.size(); i++) {
				newLogCurve.addPoint(logCurve.getIndependentValue(i), logCurve.getDependentValue(i));
			}
			// Offsets are added after all points because addOffset needs at least two points and
			// checks breakpoints against them.
			for (int i = 0; i < logCurve.offsetSize(); i++) {
				newLogCurve.addOffset(logCurve.getBreakpointVa(i), logCurve.getOffsetVa(i));
			}
			curve.setCurveType(newLogCurve);
		}
	
		return curve;
	}

}
