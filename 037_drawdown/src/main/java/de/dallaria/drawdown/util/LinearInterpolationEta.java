package de.dallaria.drawdown.util;

/**
 * Interpolation of eta-htr curve
 */
public class LinearInterpolationEta extends LinearInterpolation
{
    
    /** Creates a new instance of LinearInterpolationEta */
    public LinearInterpolationEta()
    {
        // x is the length/breadth ratio and y the eta factor. x values must differ, or later pairs
        // are dropped.
        addValuePair(1,0.585);
        addValuePair(2,0.8);
        addValuePair(3,0.95);
        addValuePair(3.5,1.1);
        addValuePair(4,1.199);
        addValuePair(5,1.385);
        addValuePair(6,1.56);
        addValuePair(7,1.74);      
    }
    
}
