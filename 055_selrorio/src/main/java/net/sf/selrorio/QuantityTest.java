/*
 * Checks the quantity arithmetic and unit conversion of the calculator returned by
 * CalculatorFactory. It uses the default units plus one custom unit and three custom conversions
 * registered in setUp. Each test works on q1 (10 m) and q2 (20 lb), compares the result's unit
 * string and its value within a tolerance, and turns any exception into a failure carrying its
 * message.
 */
package net.sf.selrorio;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QuantityTest extends TestCase {

  private static final Log log = LogFactory.getLog(QuantityTest.class);

  private QuantityCalculatorImpl calc;
  private Quantity q1;
  private Quantity q2;

  public QuantityTest(String name) {
    super(name);
  }

  /* (non-Javadoc)
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {
    // JUnit calls setUp before every test method, so each test gets a fresh calculator and fresh
    // q1 and q2, and no test depends on another's registrations or results.
    calc = (QuantityCalculatorImpl) CalculatorFactory.getFactory().createCalculator();
    calc.loadDefaultUnits();
    calc.addCustomUnit("Cal", "", 1);
    calc.addCustomConversion("lb", "m", 15); // sorry, couldn't find natural conversion, so let's invent it
    calc.addCustomConversion("sec", "Cal", 20); // The same as before, calorie is unit of energy and second is unit of time
    calc.addCustomConversion("sec", "lb", 5);
    q1 = calc.createQuantity(10, "m");
    q2 = calc.createQuantity(20, "lb");
  }

  /**
   * Test quantity multiplication
   */
  public void testMultiply() {
    try {
    log.debug("test multiply");
    // The expected 200 is 10 × 20, and the units are not reduced but joined as "m * lb".
    Quantity q = q1.multiply(q2);
    assertEquals("m * lb", q.getUnit());
    assertEquals(200, q.getValue(), 0.001);
    } catch(Exception e) {
      fail(e.getMessage());
    }
  }

  /**
   * Test quantity division
   */
  public void testDivide() {
    try {
    log.debug("test divide");
    // 10 ÷ 20 gives the expected 0.5 in "m / lb".
    Quantity q = q1.divide(q2);
    assertEquals("m / lb", q.getUnit());
    assertEquals(0.5D, q.getValue(), 0.001);
    } catch(Exception e) {
      fail(e.getMessage());
    }
  }

  /**
   * Adding quantities
   */
  public void testAdd() {
    try {
    log.debug("test add");
    // The result keeps the left operand's unit, so the expected 11 m means the 1000 mm operand was
    // counted as 1 m before adding.
    Quantity q = q1.add(calc.createQuantity(1000, "mm"));
    assertEquals("m", q.getUnit());
    assertEquals(11, q.getValue(), 0.001);
    } catch(Exception e) {
      fail(e.getMessage());
    }
  }

  public void testSubtract() {
    try {
      log.debug("test subtract");
      // This mirrors the add case: 10 m minus the 1000 mm, counted as 1 m, gives the expected 9 m.
      Quantity q = q1.subtract(calc.createQuantity(1000, "mm"));
      assertEquals("m", q.getUnit());
      assertEquals(9, q.getValue(), 0.001);
    } catch(Exception e) {
      fail(e.getMessage());
    }
  }

  public void testConvert() {
    try {
    log.debug("test complex conversions...");
    Quantity q = q1.convert("Cal");
    // converting meters to energy unit (Cal)
    assertEquals("Cal", q.getUnit());
    // The expected 37.5 equals 10 × 15 × 5 ÷ 20, the three custom coefficients from setUp applied
    // to the 10 m of q1.
    assertEquals(37.5, q.getValue(), 0.001);

    // gas mileage conversion. Converting liters per 100 kilometers to miles per gallon
    q = calc.createQuantity(5.5, "L/ 100km").convert("mi / gal");
    assertEquals("mi / gal", q.getUnit());
    assertEquals(42.765, q.getValue(), 0.1);
    // inverse order
    q = calc.createQuantity(30, "mi/gal").convert("L/100km");
    // Returned unit strings have one space on each side of the operator, so the input "L/100km"
    // comes back as "L / 100km".
    assertEquals("L / 100km", q.getUnit());
    assertEquals(7.84, q.getValue(), 0.1);
    q = calc.createQuantity(30, "mi/gal").convert("100km/ L");
    assertEquals("100km / L", q.getUnit());
    assertEquals(0.1275, q.getValue(), 0.1);

    // other combinations
    q = calc.createQuantity(30, "mi/gal").convert("L/lb");
    assertEquals("L / lb", q.getUnit());
    assertEquals(5.226880573009183E-6, q.getValue(), 0.1);

    q = calc.createQuantity(30, "mi/gal").convert("lb/ L");
    assertEquals("lb / L", q.getUnit());
    assertEquals(191314.6683, q.getValue(), 0.1);

    // area in some units....
    q = calc.createQuantity(1, "sq in / cm").convert("sq cm / m").convert("lb");
    assertEquals("lb", q.getUnit());
    assertEquals(0.96773999, q.getValue(), 0.1);

    // reciprocal
    q = calc.createQuantity(10, "lb").convert("1/m");
    assertEquals("1 / m", q.getUnit());
    assertEquals(1.5, q.getValue(), 0.1);

    // speed
    q = calc.createQuantity(70, "mi/hour").convert("km/hour");
    assertEquals("km / hour", q.getUnit());
    assertEquals(112.654, q.getValue(), 0.1);

    // volume
    q = calc.createQuantity(250, "cu in").convert("L");
    assertEquals("L", q.getUnit());
    assertEquals(4.096766, q.getValue(), 0.1);

    // Going through "in * in * in" before "cu in" checks that a product of three lengths and the
    // named volume unit convert into each other; 2.4 L is expected to be about 146.46 cu in.
    q = calc.createQuantity(2.4, "L").convert("in * in * in").convert("cu in");
    assertEquals("cu in", q.getUnit());
    assertEquals(146.4569858, q.getValue(), 0.1);

    // pressure
    q = calc.createQuantity(80, "lb/sq in").convert("atm");
    assertEquals(5.44, q.getValue(), 0.1);
    assertEquals("atm", q.getUnit());

    // 12.4 lb/sq cm is about 80 lb/sq in because one square inch is 6.4516 square centimetres, so
    // both cases expect the same 5.44 atm.
    q = calc.createQuantity(12.4, "lb/sq cm").convert("atm");
    assertEquals(5.44, q.getValue(), 0.1);
    assertEquals("atm", q.getUnit());

    q = calc.createQuantity(80, "lb/sq in").convert("mm Hg");
    assertEquals(4137.1944, q.getValue(), 0.1);
    assertEquals("mm Hg", q.getUnit());

    } catch(Exception e) {
      fail(e.getMessage());
    }
  }
}
