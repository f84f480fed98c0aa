/*
 * Holds shared constants: sentinel values for missing double, float, int and long numbers, lower
 * and upper bounds in milliseconds, and three count limits.
 */
package gov.pelvovio.nwis.components;

/**  
    Defines constants used by all NWIS components
    <br>  
*/  

public abstract class NWISConstants
	{
	public static final double NULL_DOUBLE_VALUE = -(Double.MAX_VALUE);
	/**
	 * Has one tenth the magnitude of NULL_DOUBLE_VALUE, so the sentinel lies below it: about
	 * -1.8E308 < -1.8E307.
	 */
	public static final double NULL_DOUBLE_CHECK = -1.7976931348623158E307;

	public static final float NULL_FLOAT_VALUE = -(Float.MAX_VALUE);
	public static final float NULL_FLOAT_CHECK = -3.4028235E37F;

	/**
	 * Offset by one so the sentinel is distinct from Integer.MIN_VALUE.
	 */
	public static final int NULL_INT_VALUE = Integer.MIN_VALUE+1;

	public static final long NULL_LONG_VALUE = Long.MIN_VALUE+1;

	public static final long MINIMUM_DTM_MILLIS = -5364576001000L;
	public static final long MAXIMUM_DTM_MILLIS = 13032921600000L;
	public static final int MAX_NUM_DESC_PT_DATA_CORR = 3;
	public static final int MAX_NUM_DESC_PT_SHIFT = 3;
	public static final int MAX_NUM_DESC_PT_RATING = 999;

	} //end NWISConstants Class
