package net.sf.selrorio.utils;

public final class FloatComparator {

    /**
     * Check to see if two double numbers are equal within epsilon
     * precision
     * <br>
     *@param  arg1  double number
     *@param  arg2  the othe double number
     *@return      state of equity
     */
    public static boolean equal( double arg1, double arg2 ) {
        // A bound of 1e-9 of the larger value absorbs rounding, so 0.1+0.2 and 0.3 compare equal; NaN, and equal
        // infinities, never compare equal.
        if( Math.abs( arg1 - arg2 ) <= 1e-9 * Math.max( Math.abs( arg1 ), Math.abs( arg2 ) ) ) {
	    return true;
        }
	return false;
    }

    /**
     * Check to see if two double numbers are not equal within epsilon
     * precision
     * <br>
     *@param  arg1  double number
     *@param  arg2  the othe double number
     *@return      state of non-equity
     */
    public static boolean notEqual( double arg1, double arg2 ) {
        return !equal( arg1, arg2 );
    }
    
  }
