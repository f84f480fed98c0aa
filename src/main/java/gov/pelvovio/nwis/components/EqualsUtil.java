package gov.pelvovio.nwis.components;

/**
 * Helper class for equals method implementation of entities.
 */
public final class EqualsUtil {

    /** Checks two booleans to see if they are equal
     * @param lhs left hand side
     * @param rhs right hand side
     * @return  Returns true if lhs = rhs
     */
    public static boolean areEqual(boolean lhs, boolean rhs) {
       return  (lhs == rhs);
    }

    /** Checks two chars to see if they are equal
     * @param lhs left hand side
     * @param rhs right hand side
     * @return  Returns true if lhs = rhs
     */
    public static boolean areEqual(char lhs, char rhs) {
    return  (lhs == rhs);
    }

    /** Checks two long to see if they are equal
     * @param lhs left hand side
     * @param rhs right hand side
     * @return  Returns true if lhs = rhs
     */
    public static boolean areEqual(long lhs, long rhs) {
    return  (lhs == rhs);
    }

    /** Checks two floats to see if they are equal
     * @param lhs left hand side
     * @param rhs right hand side
     * @return true if lhs = rhs
     */
    public static boolean areEqual(float lhs, float rhs) {
    // Comparing bit patterns matches Float.equals: NaN equals NaN, while 0.0f and -0.0f differ,
    // unlike ==.
    return  ( Float.floatToIntBits(lhs) == Float.floatToIntBits(rhs) );
    }

    /** Checks two doubles  to see if they are equal
     * @param lhs left hand side
     * @param rhs right hand side
     * @return true if lhs = rhs
     */
    public static boolean areEqual(double lhs, double rhs) {
    // Same rule as the float overload, using the 64-bit pattern.
    return  ( Double.doubleToLongBits(lhs) == Double.doubleToLongBits(rhs) );
    }


    /** Checks two Objects (or sub-classes) to see if they are equal
     * @param lhs left hand side
     * @param rhs right hand side
     * @return true if lhs = rhs
     */
    public static boolean areEqual(Object lhs, Object rhs) {
    // Two nulls are equal. A null on only one side is not equal, and rhs.equals is never called.
    return  lhs==null ? rhs==null :lhs.equals(rhs);
    }
}
