package gov.pelvovio.nwis.business.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.curve.DescPtDAO;
import gov.pelvovio.nwis.dataTier.curve.DescPtVO;
import gov.pelvovio.nwis.dataTier.curve.OffsetDAO;
import gov.pelvovio.nwis.dataTier.curve.OffsetVO;

import java.util.Vector;

/**
 * This class represents a curve which has logarithmic value relationship
 * between a dependent and independent value.
 *
 * @see OffsetVO
 */

public class LogCurve extends LinearCurve {

	/**
	 * Separate from LinearCurve's private offsetDAO; this one reads and saves this curve's
	 * offsets.
	 */
	private OffsetDAO offsetDAO;

	private Vector<OffsetVO> offsets;

	public LogCurve(CurveLimit curveLimit, Parameter independentParameter, Parameter dependentParameter) throws DataAccessException {
	  super(curveLimit, independentParameter, dependentParameter);

	  // Replaces the DAO the superclass constructor already created.
	  descPtDAO = new DescPtDAO();
	  offsetDAO = new OffsetDAO();

	  offsets = new Vector<OffsetVO>();
	}

	/**
	 * Retrieve the curve with the offset and offset breakpoints
	 *
	 * @param curveId the current curve id
	 */
	public void read(int curveId) throws DataAccessException {

		try {
			points = descPtDAO.read(independentParameter, dependentParameter, curveId);
		} catch (NoDataFoundException e) {
			throw new DataAccessException("Invalid curve, no point-pairs found for curve_id = " + curveId);
		}

		try {
			// Having no stored offsets is not an error; the curve keeps an empty offset list.
			offsets = offsetDAO.read(independentParameter, curveId);
		} catch (NoDataFoundException e) {
			offsets.clear();
		}

		return;
	}

	/**
	 * Save this curve.
	 */
	public void save(int curveId) throws DataAccessException {

	  descPtDAO.save(curveId, points);
	  // Points are committed before offsets are saved, so the points persist even if the offset
	  // save fails.
	  DescPtDAO.commit();
	  offsetDAO.save(curveId, offsets);
	  OffsetDAO.commit();

		return;
	}

	/**
	 * Compares two log curves.  All information within the curve is compared
	 * to determine equality.
	 *
	 * @param curveType the curve to compare to
	 */
	public boolean equals(CurveType curveType) {
		if (!(curveType instanceof LogCurve)) {
			return false;
		}
		LogCurve logCurve = (LogCurve) curveType;
		if (this.getType().equals(logCurve.getType())) {
			// Comparison uses an absolute tolerance of 0.0001, unlike LinearCurve's relative one:
			// 5.00005 and 5.0 count as equal.
			if (offsets.size() == logCurve.offsets.size()) {
				for (int i = 0; i < offsets.size(); i++) {
					// A null breakpoint matches only another null breakpoint.
					if (isBreakpointNull(i) && !logCurve.isBreakpointNull(i)) {
						return false;
					} else if (!isBreakpointNull(i) && logCurve.isBreakpointNull(i)) {
						return false;
					} else if (!isBreakpointNull(i) || !logCurve.isBreakpointNull(i)) {
						if (Math.abs(getBreakpointDblVa(i) - logCurve.getBreakpointDblVa(i)) > .0001) {
							return false;
						}
					}

					if (Math.abs(getOffsetDblVa(i) - logCurve.getOffsetDblVa(i)) > .0001) {
						return false;
					}
				}

				if (size() == logCurve.size()) {
					for (int i = 0; i < size(); i++) {
						if (Math.abs(getIndependentDblVa(i) - logCurve.getIndependentDblVa(i)) > .0001) {
							return false;
						}

						if (Math.abs(getDependentDblVa(i) - logCurve.getDependentDblVa(i)) > .0001) {
							return false;
						}
					}
				} else {
					return false;
				}
			} else {
			 return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * @return the number of offsets
	 */
	public int offsetSize() {
		return offsets.size();
	}

	/**
	 * Returns the offset breakpoint value as a String
	 *
	 * @param index index of the offset
	 * @return String representation of the offset value
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public String getBreakpointVa(int index) throws ArrayIndexOutOfBoundsException {
		return (offsets.elementAt(index)).getBreakPointVa().getRoundedValue();
	}

	/**
	 * Returns the breakpoint value as a double
	 *
	 * @param index index of the offset
	 * @return double representation of the breakpoint value
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public double getBreakpointDblVa(int index) throws ArrayIndexOutOfBoundsException {
		return (offsets.elementAt(index)).getBreakPointVa().getValue();
	}

	/**
	 * Returns true if the breakpoint value is null
	 *
	 * @param index index of the offset
	 * @return true if the breakpoint is null
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public boolean isBreakpointNull(int index) {
		return (offsets.elementAt(index)).getBreakPointVa().isNull();
	}

	/**
	 * Returns the Offset value as a string
	 *
	 * @param index of the offset
	 * @return String representation of the offset value
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public String getOffsetVa(int index) throws ArrayIndexOutOfBoundsException {
		return (offsets.elementAt(index)).getOffsetVa().getRoundedValue();
	}

	/**
	 * Returns the Offset value as a double
	 *
	 * @param index of the offset
	 * @return the double representation of the offset value
	 * @exception ArrayIndexOutOfBoundsException
	 */
	public double getOffsetDblVa(int index) throws ArrayIndexOutOfBoundsException {
		return (offsets.elementAt(index)).getOffsetVa().getValue();
	}

	/**
	 * Adds an offset to the curve.
	 *
	 * @param breakPtVa String representation of the breakpoint value
	 * @param offVa String representation of the offset value
	 */
	public void addOffset(String breakPtVa, String offVa) throws DataAccessException, DataValidationException {

		// Breakpoints are validated against input points, so at least two points must exist before
		// any offset is added.
		if (points.size() < 2) {
			throw new DataValidationException("Offset can not be added until the curve has at least two points!");
		}

		// Sequence numbers run 1 to 3 in the order offsets are added; a fourth offset is refused.
		int offsetSeq = offsetSize() + 1;
		if (offsetSeq > 3) {
			throw new DataValidationException("Only three offsets can be added!");
		}

		double baseValue = 0.0;
		OffsetVO offset = new OffsetVO();

		// The breakpoint is built with the independent parameter and the offset with the dependent
		// parameter.
		DoubleValue breakpointVa = new DoubleValue(independentParameter);
		breakpointVa.clear();
		breakpointVa.setValue(breakPtVa);

		DoubleValue offsetVa = new DoubleValue(dependentParameter);
		offsetVa.clear();
		offsetVa.setValue(offVa);

		// The breakpoint may be null, the offset may not.
		if (offsetVa.isNull()) {
			throw new DataValidationException("Invalid Offset! The offset value can not be null!");
		}

		/*
		* if the offset_seq_nu = 1 then the offset has to be <= to the independent_va
		*  and the breakpoint has to be a rating input point if it is given
		*/
		if (offsetSeq == 1) {
			// The first offset may not exceed the first input point: with a first point of 1.5, an
			// offset of 1.5 is accepted and 1.6 is rejected.
			DoubleValue descPtVa = points.elementAt(0).getIndependentVa();
			if (offsetVa.getValue() > descPtVa.getValue()) {
				throw new DataValidationException("Invalid Offset! The first offset value must be less then or equal to first curve input point!");
			}

			// A given first breakpoint must be an interior input point, neither the first nor the
			// last.
			if (!breakpointVa.isNull()) {
				descPtVa = points.elementAt(0).getIndependentVa();
				if (breakpointVa.getValue() == descPtVa.getValue()) {
					throw new DataValidationException("Invalid Breakpoint! The first breakpoint value must not be on the first curve input point!");
				}
				descPtVa = points.elementAt(points.size() - 1).getIndependentVa();
				if (breakpointVa.getValue() == descPtVa.getValue()) {
					throw new DataValidationException("Invalid Breakpoint! The first breakpoint value must not be on the last curve input point!");
				}
				try {
					findDescPt(breakpointVa.getValue());
				} catch (DataValidationException e) {
					throw new DataValidationException("Invalid Breakpoint! The breakpoint must fall on a curve input point!");
				}
			}
		}

		//if the offset_seq_nu = 2 then the offset breakpoint_va has to be > breakpoint_va from the first offset
		if (offsetSeq == 2) {
			// A second offset needs the first offset to carry a breakpoint that separates the two.
			DoubleValue firstBreakPointVa = (offsets.elementAt(0)).getBreakPointVa();
			if (!firstBreakPointVa.isNull()) {
			} else {
				throw new DataValidationException("Invalid offset! The second offset value is specified"
						+ "  but there is no breakpoint to seperate it from the first offset!");
			}

			if (!breakpointVa.isNull()) {
				DoubleValue descPtVa = points.elementAt(points.size() - 1).getIndependentVa();
				// The second breakpoint must lie below the last input point and above the first
				// breakpoint.
				if (breakpointVa.getValue() >= descPtVa.getValue()) {
					throw new DataValidationException("Invalid breakpoint! The second breakpoint must not be on the last curve input point!");
				}

				if (firstBreakPointVa.getValue() >= breakpointVa.getValue()) {
					throw new DataValidationException("Invalid breakpoint! The second breakpoint must be greater then the first breakpoint!");
				}

				try {
					findDescPt(breakpointVa.getValue());
				} catch (DataValidationException e) {
					throw new DataValidationException("Invalid Breakpoint! The breakpoint must fall on a curve input point!");
				}
			}

			try {
				// The base value is the input point at the first breakpoint, and the new offset
				// must be strictly below it: with a breakpoint of 3.0, an offset of 2.9 passes and
				// 3.0 fails.
				baseValue = findDescPt(firstBreakPointVa.getValue());
			} catch (NumberFormatException e) {
				throw new DataValidationException("Invalid Breakpoint! The breakpoint must fall on a curve input point!");
			}

			if (offsetVa.getValue() >= baseValue) {
				throw new DataValidationException("Invalid Offset! The second offset must be less then the rating input point for the first breakpoint!");
			}
		}

		//if the offset_seq_nu = 3 then the second offset needs a breakpoint and the offset has to be < the input point at that breakpoint
		if (offsetSeq == 3) {
			// A third offset needs a breakpoint on the second offset; its own breakpoint is not
			// checked.
			DoubleValue secondBreakPointVa = (offsets.elementAt(1)).getBreakPointVa();
			if (!secondBreakPointVa.isNull()) {
			} else {
				throw new DataValidationException("Invalid offset! The third offset value is specified"
						+ "  but there is no breakpoint to seperate it from the second offset!");
			}

			try {
				baseValue = findDescPt(secondBreakPointVa.getValue());
			} catch (NumberFormatException e) {
				throw new DataValidationException("Invalid Breakpoint! The breakpoint must fall on a curve input point!");
			}
			if (offsetVa.getValue() >= baseValue) {
				throw new DataValidationException("Invalid Offset! The third offset must be less then the rating input point for the second breakpoint!");
			}
		}

		// The offset is appended only after every check passes, so a rejected offset leaves the
		// list unchanged.
		offset.setOffsetSeqNu(offsetSeq);
		offset.setBreakPointVa(breakpointVa);
		offset.setOffsetVa(offsetVa);
		offsets.addElement(offset);

		return;
	}

	/**
	 * Finds a specified descriptive point.
	 *
	 * @param value the rating point value to get returned
	 * @return descPointValue if specified value is a descriptive point in the table
	 * @exception DataValidationException
	 */
	private double findDescPt(double value) throws DataValidationException {
		// Matches within ±0.0001 and starts at index 1, so the first input point is never found.
		for (int i = 1; i < points.size(); i++) {
			double descPointVa = (points.elementAt(i)).getIndependentVa().getValue();
			if (value > descPointVa - .0001 && value < descPointVa + .0001) {
				return descPointVa;
			}
		}

		// Callers replace this with their own breakpoint messages.
		throw new DataValidationException("Exact point not found!");
	}

	/**
	 * Returns a String representation of the curve.
	 *
	 *
	 * @return String
	 */
	public String toString() {
		return "Log curve with "
			+ size() + " point-pairs and "
			+ offsetSize() + " offsets";
	}

	/**
	 * Checks to see if the state of the curve has changed.
	 *
	 * @return true if the state of the curve has changed.
	 */
	public boolean hasDataChanged() {
		for (int i = 0; i < points.size(); i++) {
			DescPtVO descPtVO = points.elementAt(i);
			if (descPtVO.getHasDataChanged()) {
				return true;
			}
		}

		for (int i = 0; i < offsets.size(); i++) {
			OffsetVO offsetVO = offsets.elementAt(i);
			if (offsetVO.getHasDataChanged()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Must match the name Curve.copy tests for when copying a log curve.
	 */
	protected String getType() {
		return "LogCurve";
	}

}
