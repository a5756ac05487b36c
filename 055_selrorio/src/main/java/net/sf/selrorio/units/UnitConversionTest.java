/*
 * JUnit tests for UnitConversion, which pairs a source unit, a target unit and a coefficient. They
 * cover turning a conversion into a UnitConversionHelper, reversing it, and checking whether two
 * conversions relate the same kinds of quantity. The unit table is rebuilt before each test.
 */
package net.sf.selrorio.units;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;
import junit.framework.TestCase;

public class UnitConversionTest extends TestCase {

	private Map supportedUnits = new HashMap();
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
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

    public void testGetAsUnitConverter() throws Exception {
        ComposedUnit source = new ComposedUnit("kg/m",supportedUnits);
        ComposedUnit target = new ComposedUnit("min",supportedUnits);
        UnitConversion testConversion = new UnitConversion(source,target,5);
        UnitConversionHelper converter = testConversion.getAsUnitConverter();
        Assert.assertEquals("Unexpected unit of measure","g / mm * sec",converter.getUnit().getUnit());
        // This matches 5 / 60. kg/m reduces to g/mm with factor 1000 / 1000 = 1, and min reduces
        // to sec with factor 60, so the coefficient 5 is divided by 60 under the unit g / mm *
        // sec.
        double expectedMultiplier = 0.08333333333333333;
        Assert.assertEquals("Unexpected multiplier value",expectedMultiplier,converter.getMultiplier(),0.0001);
    }

    public void testReverseConvertion() throws Exception {
        ComposedUnit source = new ComposedUnit("kg/m",supportedUnits);
        ComposedUnit target = new ComposedUnit("min",supportedUnits);
        UnitConversion testConversion = new UnitConversion(source,target,5);
        // Reversal swaps source and target and inverts the coefficient, so 5 becomes 1/5.
        UnitConversion reverse = UnitConversion.reverseConvertion(testConversion);
        Assert.assertEquals("Unexpected source unit","min",reverse.getSource().getUnit());
        Assert.assertEquals("Unexpected target unit","kg / m",reverse.getTarget().getUnit());
        Assert.assertEquals("Unexpected coefficient value",1 / 5d,reverse.getCoefficient(),0.0001);
    }

    public void testCompatible() throws Exception {

        ComposedUnit source1 = new ComposedUnit("kg/m",supportedUnits);
        ComposedUnit target1 = new ComposedUnit("min",supportedUnits);
        UnitConversion conversion1 = new UnitConversion(source1,target1,5);

        ComposedUnit source2 = new ComposedUnit("g/cm",supportedUnits);
        ComposedUnit target2 = new ComposedUnit("sec",supportedUnits);
        UnitConversion conversion2 = new UnitConversion(source2,target2,3);

        // Both conversions map mass per length to time, so they count as compatible even though
        // the scales (kg vs g, m vs cm, min vs sec) and the coefficients 5 and 3 differ.
        Assert.assertTrue(conversion1.compatible(conversion2));

        ComposedUnit source3 = new ComposedUnit("sec/kg",supportedUnits);
        ComposedUnit target3 = new ComposedUnit("m",supportedUnits);
        UnitConversion conversion3 = new UnitConversion(source3,target3,3);

        // sec/kg to m relates time per mass to length, which matches neither of the first two
        // conversions.
        Assert.assertFalse(conversion1.compatible(conversion3));
        Assert.assertFalse(conversion2.compatible(conversion3));
    }

}
