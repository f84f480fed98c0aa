/*
 * Holds fixed limits that a curve subtype uses to check each added point: minimum independent and
 * dependent values, the rule for dependent slope and the maximum number of points.
 */
package gov.pelvovio.nwis.business.curve;

/**
 * This class contains limits used for curve dependent/independent value slopes.
 *
 * @see Curve
 * @see CurveType
 */

public class CurveLimit {

	/**
	 * LinearCurve.addPoint enforces ordering only for ASCENDING and DECENDING; VARIABLE allows any
	 * order.
	 */
	public static final int VARIABLE   = 0;
	public static final int ASCENDING  = 1;
	public static final int DECENDING  = 2;

	private double independentMinimumVa;

	private double dependentMinimumVa;

	private int dependentSlope;

	/**
	 * addPoint refuses a new point once the curve already holds this many points.
	 */
	private int maxNumDescPt;

	public CurveLimit(double minimumIV, double minimumDV, int dSlope, int descPt) {
		independentMinimumVa = minimumIV;
		dependentMinimumVa = minimumDV;
		dependentSlope = dSlope;
		maxNumDescPt = descPt;
	}

	public double getIndependentMinimumVa() {
		return independentMinimumVa;
	}

	public double getDependentMinimumVa() {
		return dependentMinimumVa;
	}

	public int getDependentSlope() {
		return dependentSlope;
	}

	public int getMaxNumDescPt() {
		return maxNumDescPt;
	}

}
