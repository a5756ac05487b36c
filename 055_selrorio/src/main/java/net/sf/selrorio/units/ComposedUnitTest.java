/*
 * JUnit 3 tests for ComposedUnit, built from specs against a map of linear units that is filled
 * before each test. Three root units, mm, g and sec, each have scaled units based on them. The
 * tests check printed names, conversion factors, root units, containment, equality and reversal.
 */
package net.sf.selrorio.units;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;
import junit.framework.TestCase;

public class ComposedUnitTest extends TestCase {
    
    private Map supportedUnits = new HashMap();

    protected void setUp() throws Exception {
        // Each scaled unit is based on the root of its chain: cm is 10 mm, m is 1000 mm, kg is
        // 1000 g and min is 60 sec.
        super.setUp();
        LinierUnit mm;
        supportedUnits.put("mm", mm=new LinierUnit("mm")); //$NON-NLS-1$ //$NON-NLS-2$
        supportedUnits.put("cm", new LinierUnit("cm", mm, 10)); //$NON-NLS-1$ //$NON-NLS-2$
        supportedUnits.put("m", new LinierUnit("m", mm, 1000)); //$NON-NLS-1$ //$NON-NLS-2$
        LinierUnit g;
        supportedUnits.put("g", g=new LinierUnit("g")); //$NON-NLS-1$ //$NON-NLS-2$
        supportedUnits.put("kg", new LinierUnit("kg", g, 1000)); //$NON-NLS-1$ //$NON-NLS-2$
        LinierUnit sec;
        supportedUnits.put("sec", sec=new LinierUnit("sec")); //$NON-NLS-1$ //$NON-NLS-2$
        supportedUnits.put("min", new LinierUnit("min", sec, 60)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public void testGetUnit() throws Exception {
        // '/' splits the spec only once, so m and min are both divisors and print joined by " * ".
        ComposedUnit unit = new ComposedUnit("kg/m*min", supportedUnits); //$NON-NLS-1$
        String expectedUnit = "kg / m * min"; //$NON-NLS-1$
        Assert.assertEquals("Unexpected unit spec", expectedUnit, unit.getUnit()); //$NON-NLS-1$
    }

    public void testConvertFromBase() throws Exception {
        ComposedUnit unit = new ComposedUnit("kg/cm", supportedUnits); //$NON-NLS-1$
        // kg/cm converts from base by (1/1000)/(1/10) = 0.01, so 100 becomes 1; plain cm divides
        // by 10, so 100 becomes 10.
        Assert.assertEquals("Unxpected conversion result",  //$NON-NLS-1$
                1d, unit.convertFromBase(100), 0.001);
        unit = new ComposedUnit("cm", supportedUnits); //$NON-NLS-1$
        Assert.assertEquals("Unxpected conversion result",  //$NON-NLS-1$
                10d, unit.convertFromBase(100), 0.001);
    }

    public void testConvertToBase() throws Exception {
        ComposedUnit unit = new ComposedUnit("kg/cm", supportedUnits); //$NON-NLS-1$
        // kg/cm converts to base at 1000/10 = 100 per unit, and 10 cm is 10*10 = 100 mm.
        Assert.assertEquals("Unxpected conversion result",  //$NON-NLS-1$
                100d, unit.convertToBase(1), 0.001);
        unit = new ComposedUnit("cm", supportedUnits); //$NON-NLS-1$
        Assert.assertEquals("Unxpected conversion result",  //$NON-NLS-1$
                100d, unit.convertToBase(10), 0.001);
    }

    public void testGetBasedOnUnit() throws Exception {
        ComposedUnit unit = new ComposedUnit("kg/cm", supportedUnits); //$NON-NLS-1$
        // Each factor maps to its root: kg to g and cm to mm.
        Assert.assertEquals("Unexpected base unit", "g / mm",  //$NON-NLS-1$ //$NON-NLS-2$
                unit.getBasedOnUnit().getUnit());
    }

    public void testContainUnit() throws Exception {
        ComposedUnit unit = new ComposedUnit("kg*sec/cm", supportedUnits); //$NON-NLS-1$
        // kg*sec/cm reduces to g*sec/mm; g/m and kg/mm reduce to g/mm, and sec/cm to sec/mm, and
        // every one of their dividends and divisors appears in it.
        Assert.assertTrue(
                unit.containUnit(new ComposedUnit("g/m", supportedUnits))); //$NON-NLS-1$
        Assert.assertTrue(
                unit.containUnit(new ComposedUnit("kg/mm", supportedUnits))); //$NON-NLS-1$
        Assert.assertTrue(
                unit.containUnit(new ComposedUnit("sec/cm", supportedUnits))); //$NON-NLS-1$
    }

    public void testEquals() throws Exception {
        ComposedUnit unit = new ComposedUnit("kg/cm", supportedUnits); //$NON-NLS-1$
        // The same spec gives equal units; g/cm and g/m differ in scale, cm/kg is the inverse, and
        // sec/m has a different dimension.
        Assert.assertTrue(
            unit.equals(new ComposedUnit("kg/cm", supportedUnits)));  //$NON-NLS-1$
        Assert.assertFalse(
            unit.equals(new ComposedUnit("g/cm", supportedUnits)));  //$NON-NLS-1$
        Assert.assertFalse(
            unit.equals(new ComposedUnit("g/m", supportedUnits)));  //$NON-NLS-1$
        Assert.assertFalse(
            unit.equals(new ComposedUnit("cm/kg", supportedUnits)));  //$NON-NLS-1$
        Assert.assertFalse(
            unit.equals(new ComposedUnit("sec/m", supportedUnits)));  //$NON-NLS-1$
    }

    public void testCompatible() throws Exception {
        ComposedUnit unit = new ComposedUnit("kg/cm", supportedUnits); //$NON-NLS-1$
        // Each assertion calls containUnit; all three specs reduce to g/mm, the same root form as
        // kg/cm.
        Assert.assertTrue(
                unit.containUnit(new ComposedUnit("g/m", supportedUnits))); //$NON-NLS-1$
        Assert.assertTrue(
                unit.containUnit(new ComposedUnit("kg/mm", supportedUnits))); //$NON-NLS-1$
        Assert.assertTrue(
                unit.containUnit(new ComposedUnit("kg/cm", supportedUnits))); //$NON-NLS-1$
    }

    public void testReverseUnit() throws Exception {
        ComposedUnit unit = new ComposedUnit("kg/cm", supportedUnits); //$NON-NLS-1$
        // Reversing swaps the sides, giving a unit equal to one parsed from "cm/kg".
        ComposedUnit reverse = ComposedUnit.reverseUnit(unit);
        Assert.assertTrue(reverse.equals(new ComposedUnit("cm/kg", supportedUnits))); //$NON-NLS-1$
    }

}
