package gov.pelvovio.nwis.business.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.DataValidationException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.curve.DescPtDAO;
import gov.pelvovio.nwis.dataTier.curve.DescPtVO;
import gov.pelvovio.nwis.dataTier.curve.OffsetDAO;

import java.util.Vector;

/**
 * This class represents a linear curve which is a set of descriptive
 * points which map an indepedent value to a dependent value using
 * a linear relationship between the points.
 *
 * @see CurveType
 */

public class LinearCurve extends PointPairCurve {

  /**
   * Used only to delete stored offsets on save, since a linear curve keeps none.
   */
  private OffsetDAO offsetDAO;

	public LinearCurve(CurveLimit curveLimit, Parameter independentParameter, Parameter dependentParameter) throws DataAccessException {

	  // descPtDAO and points are inherited from PointPairCurve and must be set here before any
	  // read or addPoint.
	  descPtDAO = new DescPtDAO();
    offsetDAO = new OffsetDAO();

		this.curveLimit = curveLimit;
		this.independentParameter = independentParameter;
		this.dependentParameter = dependentParameter;

		points = new Vector<DescPtVO>();
	}

	/**
	 * Clear curve from internal data structures. Basically
	 * instantiates the curve with all defaults and so forth.
	 */
	public void clear() {

		points.removeAllElements();

		return;
	}

	/**
	 * Reads a curve given its curve id.
	 */
	public void read(int curveId) throws DataAccessException {
		try {
			// Replaces the whole point list; a curve with no points becomes DataAccessException.
			points = descPtDAO.read(independentParameter, dependentParameter, curveId);
		} catch (NoDataFoundException e) {
			throw new DataAccessException("Invalid curve, no point-pairs for curve_id = " + curveId);
		}

		return;
	}

	/*
	 * Saves this curve
	 */
	public void save(int curveId) throws DataAccessException {

		// Points are saved first, then any offsets left under this curve id by a previous log type
		// are removed.
		descPtDAO.save(curveId, points);
    // Delete offsets for linear curve type.
    offsetDAO.delete(curveId);

		return;
	}

	/*
	 * Determines if this instance and the specified Object have the same values.
	 */
	public boolean equals(CurveType curveType) {
		if (getType().equals(curveType.getType())) {
			LinearCurve curve = (LinearCurve) curveType;
			if (size() == curve.size()) {
				for (int i = 0; i < size(); i++) {
					// The tolerance is relative to this curve's dependent value: 200.0 against
					// 200.015 is equal, since the limit is 0.02. Independent values are not
					// compared.
					if (Math.abs(getDependentDblVa(i) - curve.getDependentDblVa(i)) > (getDependentDblVa(i) * .0001)) {
						return false;
					}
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
	 * Returns the number of points used in the curve.
	 *
	 * @return Number of points.
	 */
	public int size() {
		return points.size();
	}

	/**
	 * Returns the independent value as a string.
	 *
	 * @param	index The points index number, zero-based.
	 *
	 * @return The independent value.
	 */
	public String getIndependentValue(int index) throws ArrayIndexOutOfBoundsException {
		return (points.elementAt(index)).getIndependentVa().getRoundedValue();
	}

	public DoubleValue getIndependentValueAt(int index) throws ArrayIndexOutOfBoundsException {
		return (points.elementAt(index)).getIndependentVa();
	}

	/**
	 * Returns the internal independent value as a double.
	 *
	 * @param	index The points index number, zero-based.
	 *
	 * @return The independent value.
	 */
	public double getIndependentDblVa(int index) throws ArrayIndexOutOfBoundsException {
		return (points.elementAt(index)).getIndependentVa().getValue();
	}

	/**
	 * Returns the dependent value as a string.
	 *
	 * @param	index The points index number, zero-based.
	 *
	 * @return The dependent value.
	 */
	public String getDependentValue(int index) throws ArrayIndexOutOfBoundsException {
		return (points.elementAt(index)).getDependentVa().getRoundedValue();
	}

	public DoubleValue getDependentValueAt(int index) throws ArrayIndexOutOfBoundsException {
		return (points.elementAt(index)).getDependentVa();
	}

	/**
	 * Returns the internal dependent value as a double.
	 *
	 * @param	index The points index number, zero-based.
	 *
	 * @return The dependent value.
	 */
	public double getDependentDblVa(int index) throws ArrayIndexOutOfBoundsException {
		return (points.elementAt(index)).getDependentVa().getValue();
	}

	/**
	 * Add point to the curve.
	 *
	 * @param   independentValue the independent value
	 * @param   dependentValue the dependent value
	 */
	public void addPoint(String independentValue, String dependentValue) throws DataAccessException, DataValidationException {

		// The check uses ==, so the cap holds only while every point arrives through this method.
		if (points.size() == curveLimit.getMaxNumDescPt()) {
			throw new DataValidationException("The curve already has " + curveLimit.getMaxNumDescPt() + " points.  No more can be added.");
		}

		// parseDouble throws NumberFormatException on non-numeric text before any point is built.
		if (Double.parseDouble(independentValue) < curveLimit.getIndependentMinimumVa()) {
			throw new DataValidationException("Cannot add a point whose independent value is less than " + curveLimit.getIndependentMinimumVa());
		}

		if (Double.parseDouble(dependentValue) < curveLimit.getDependentMinimumVa()) {
		  throw new DataValidationException("Cannot add a point whose dependent value is less than " + curveLimit.getDependentMinimumVa());
		}

		DescPtVO descPtVO = new DescPtVO(independentParameter, dependentParameter);

		DoubleValue independentVa = new DoubleValue(independentParameter);
		independentVa.clear();
		independentVa.setValue(independentValue);

		DoubleValue dependentVa = new DoubleValue(dependentParameter);
		dependentVa.clear();
		dependentVa.setValue(dependentValue);

		// The first point gets sequence 1 with no ordering check; each later point takes the
		// tail's sequence plus one.
		if (points.size() == 0) {
			descPtVO.setDescPtSeqNu(1);
			descPtVO.setIndependentVa(independentVa);
			descPtVO.setDependentVa(dependentVa);
		} else {
			DescPtVO tail = points.elementAt(points.size() - 1);

			DoubleValue previousIndependentVa = tail.getIndependentVa();
			DoubleValue previousDependentVa = tail.getDependentVa();
			descPtVO.setDescPtSeqNu(tail.getDescPtSeqNu() +	1);
			// Equal independent values pass and only a decrease is rejected: 2.0 after 2.0 is
			// accepted, 1.9 after 2.0 is not.
			if (independentVa.getValue() < previousIndependentVa.getValue()) {
				throw new DataValidationException("The independent value must be ascending!");
			}
			descPtVO.setIndependentVa(independentVa);

			// VARIABLE, and any other slope code, skips the dependent ordering check.
			if (curveLimit.getDependentSlope() == CurveLimit.ASCENDING) {
				if (dependentVa.getValue() < previousDependentVa.getValue()) {
					throw new DataValidationException("The dependent value must be ascending!");
				}
			} else if (curveLimit.getDependentSlope() == CurveLimit.DECENDING) {
				if (dependentVa.getValue() > previousDependentVa.getValue()) {
					throw new DataValidationException("The dependent value must be descending!");
				}
		  }
			descPtVO.setDependentVa(dependentVa);
		}

		points.addElement(descPtVO);

		return;
	}

	/**
	 * Setting a point is not supported for a linear curve; does nothing.
	 *
	 * @param index of the point
	 * @param independentValue the independent value
	 * @param dependentValue the dependent value
	 */
	public void setPointAt(int index, String independentValue, String dependentValue) throws DataValidationException {
		// Linear Curve -> Do nothing.
	}

	/**
	 * Remove a point from the curve by the index.
	 *
	 * @param index the index of the desired point
	 */
	public void removePointAt(int index) throws ArrayIndexOutOfBoundsException {
		// Sequence numbers of the following points are not renumbered after a removal.
		points.removeElementAt(index);

		return;
	}

	/**
	 * Returns a String representation of the curve
	 * with all of its point-pairs.
	 * @return String
	 */
	public String toString() {
		String string = "Linear curve with " + size() + " point-pairs ";

		for (int ii = 0; ii < points.size(); ii++) {
			DescPtVO descPtVO = points.elementAt(ii);
			string += "(" + getIndependentValue(ii) + ", " + getDependentValue(ii) + ", hasDataChanged: " + descPtVO.getHasDataChanged() + "), ";
		}
		return string;
	}

	/**
	 * Checks to see if the state of the curve has changed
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

		return false;
	}

	protected String getType() {
		return "LinearCurve";
	}

  /**
   * Returns the live list; changes made through it bypass the checks in addPoint.
   */
  public Vector<DescPtVO> getPoints() {
    return points;
  }

}
