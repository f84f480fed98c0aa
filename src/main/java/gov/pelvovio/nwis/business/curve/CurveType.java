package gov.pelvovio.nwis.business.curve;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.exception.DataAccessException;

/**
 * This class is a supertype for all of the types of curves.
 * The type essentially determines the dependent to independent
 * value relationship.  For example, one type may have a linear
 * relationship between indepedent and dependent values while
 * another type may have logarithmic relationship between independent
 * and dependent values.
 *
 * @see	StandardEquationCurve
 * @see LinearCurve
 * @see LogCurve
 */

public abstract class CurveType {

	public abstract void read(int curveId) throws DataAccessException;
	public abstract void save(int curveId) throws DataAccessException;
	/**
	 * Overloads Object.equals; implementations cast the argument to their own class.
	 */
	public abstract boolean equals(CurveType curveType);
	public abstract String toString();
	public abstract int size();
	public abstract boolean hasDataChanged();
	/**
	 * Curve.copy compares this name against fixed strings, so renaming it changes how copies are
	 * made.
	 */
	protected abstract String getType();

	/**
	 * Set by each subclass constructor; this class never assigns it.
	 */
	protected CurveLimit curveLimit;

	protected Parameter independentParameter;

	protected Parameter dependentParameter;

}
