/*
 * JUnit 3 tests of LinierUnit conversion in both directions, on a mm root with cm and m based on
 * it.
 */
package net.sf.selrorio.units;

import junit.framework.Assert;
import junit.framework.TestCase;

import net.sf.selrorio.exceptions.ConversionException;

public class LinierUnitTest extends TestCase {
    
    private LinierUnit mm = new LinierUnit("mm"); //$NON-NLS-1$
    
    private LinierUnit cm = new LinierUnit("cm", mm, 10); //$NON-NLS-1$ 
    
    private LinierUnit m = new LinierUnit("m", mm, 1000); //$NON-NLS-1$

    /*
     * Test method for 'net.sf.selrorio.units.LinierUnit.convertToBase(double)'
     */
    public void testConvertToBase() throws ConversionException {
        // 10 cm is 10*10 = 100 mm and 10 m is 10*1000 = 10000 mm; the delta of 0.001 absorbs
        // floating-point rounding.
        Assert.assertEquals("Unxepected result.", (double)100, cm.convertToBase(10), 0.001); //$NON-NLS-1$
        Assert.assertEquals("Unxepected result.", (double)10000, m.convertToBase(10), 0.001); //$NON-NLS-1$
    }

    /*
     * Test method for 'net.sf.selrorio.units.LinierUnit.convertFromBase(double)'
     */
    public void testConvertFromBase() throws ConversionException {
        // The reverse direction: 100 mm is 100/10 = 10 cm, and 10000 mm is 10000/1000 = 10 m.
        Assert.assertEquals("Unxepected result.", (double)10, cm.convertFromBase(100), 0.001);  //$NON-NLS-1$
        Assert.assertEquals("Unxepected result.", (double)10, m.convertFromBase(10000), 0.001);  //$NON-NLS-1$
    }

}
