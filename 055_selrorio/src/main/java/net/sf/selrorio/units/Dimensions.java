/*
 * A unit's factors as two lists: dividends multiplied together and divisors dividing them.
 */
package net.sf.selrorio.units;

import java.util.List;

public interface Dimensions {
    public List getDividends();
    
    public List getDivisors();
}
