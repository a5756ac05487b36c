/*
 * JUnit tests for UnitConversionHelper. Each case builds ComposedUnit values from a fresh table of
 * named units, runs one multiply, divide, optimize or reverse operation, and checks both the
 * resulting unit text and the accumulated multiplier. The multipliers come from unit optimization
 * folding scaled units such as kg or cm into their base units, times any multiplier the helpers
 * already carried.
 */
package net.sf.selrorio.units;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;
import junit.framework.TestCase;

public class UnitConversionHelperTest extends TestCase {

	private Map supportedUnits = new HashMap();
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		// mm, g and sec are base units, and cm, m, kg and min are defined as 10, 1000, 1000 and 60
		// of their base, which is where every expected multiplier below comes from.
		LinierUnit mm = new LinierUnit("mm");
		supportedUnits.put("mm", mm);
		supportedUnits.put("cm", new LinierUnit("cm", mm, 10));
		supportedUnits.put("m", new LinierUnit("m", mm, 1000));
		LinierUnit g = new LinierUnit("g");
		supportedUnits.put("g", g);
		supportedUnits.put("kg", new LinierUnit("kg", g, 1000));
		LinierUnit sec = new LinierUnit("sec");
		supportedUnits.put("sec", sec);
		supportedUnits.put("min", new LinierUnit("min", sec, 60));
	}

    public void testOptimize() throws Exception {
        ComposedUnit testUnit = new ComposedUnit("kg*m/sec*g",supportedUnits);
        UnitConversionHelper helper = new UnitConversionHelper(testUnit);
        helper.optimize();

        // Asserted on testUnit rather than the helper, because the helper keeps the same
        // ComposedUnit given to its constructor and optimize rewrites it in place.
        Assert.assertEquals("Unexpected unit of measure.","m / sec",testUnit.getUnit());
        // kg over g folds to 1000 g / 1 g, leaving m / sec and a multiplier of 1000.
        Assert.assertEquals("Unexpected multiplier value",1000f,helper.getMultiplier(),0.001);
    }

    public void testMultiplyByComposedUnit() throws Exception {
        UnitConversionHelper base = new UnitConversionHelper(new ComposedUnit("kg/m",supportedUnits));
        ComposedUnit multiplier = new ComposedUnit("cm/sec",supportedUnits);
        base.multiplyBy(multiplier);
        Assert.assertEquals("Unexpected unit of measure","kg / sec",base.getUnit().getUnit());
        // kg/m times cm/sec gives kg*cm/(m*sec), and cm over m is 10 mm / 1000 mm = 0.01.
        Assert.assertEquals("Unexpected multiplier value",0.01,base.getMultiplier(),0.00001);
    }

    public void testMultiplyByUnitConversionHelper() throws Exception {
        UnitConversionHelper base = new UnitConversionHelper(new ComposedUnit("kg/m",supportedUnits));
        UnitConversionHelper multiplier = new UnitConversionHelper(new ComposedUnit("cm/sec",supportedUnits),10);
        base.multiplyBy(multiplier);
        Assert.assertEquals("Unexpected unit of measure","kg / sec",base.getUnit().getUnit());
        // Same unit result as above, but multiplyBy with a helper first multiplies by that
        // helper's 10, so the result is 10 * 0.01 = 0.1.
        Assert.assertEquals("Unexpected multiplier value",0.1,base.getMultiplier(),0.00001);
    }

    public void testDivideByComposedUnit() throws Exception {
        UnitConversionHelper base = new UnitConversionHelper(new ComposedUnit("kg/m",supportedUnits));
        ComposedUnit divider = new ComposedUnit("sec/cm",supportedUnits);
        base.divideBy(divider);
        Assert.assertEquals("Unexpected unit of measure","kg / sec",base.getUnit().getUnit());
        // Dividing by sec/cm multiplies by its reverse, cm/sec, so this matches the ComposedUnit
        // multiply case at 0.01.
        Assert.assertEquals("Unexpected multiplier value",0.01,base.getMultiplier(),0.00001);
    }

    public void testDivideByUnitConversionHelper() throws Exception {
        UnitConversionHelper base = new UnitConversionHelper(new ComposedUnit("kg/m",supportedUnits));
        UnitConversionHelper divider = new UnitConversionHelper(new ComposedUnit("sec/cm",supportedUnits),10);
        base.divideBy(divider);
        Assert.assertEquals("Unexpected unit of measure","kg / sec",base.getUnit().getUnit());
        // The helper's multiplier is divided out first (1 / 10), then optimization contributes
        // 0.01, giving 0.001.
        Assert.assertEquals("Unexpected multiplier value",0.001,base.getMultiplier(),0.00001);
    }

    public void testReverse() throws Exception {
        UnitConversionHelper base = new UnitConversionHelper(new ComposedUnit("kg/m",supportedUnits),10);
        UnitConversionHelper result = UnitConversionHelper.reverse(base);
        Assert.assertEquals("Unexpected unit of measure","m / kg",result.getUnit().getUnit());
        // reverse flips the fraction, and because 10 is positive it takes 1 / 10 as the new
        // multiplier.
        Assert.assertEquals("Unexpected multiplier value",0.1,result.getMultiplier(),0.0001);
    }


}
