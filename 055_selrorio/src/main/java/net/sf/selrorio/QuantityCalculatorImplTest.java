/*
 * Tests QuantityCalculatorImpl with small hand-built unit systems and with the default
 * configuration. setUp gives each test a fresh calculator, with its own empty unit map, on the
 * shared singleton factory, so units added in one test start out absent in the next.
 */
package net.sf.selrorio;

import java.util.Map;

import junit.framework.TestCase;

import net.sf.selrorio.units.ComposedUnit;
import net.sf.selrorio.units.UnitOfMeasure;

/**
 * Test class for Quantity Calculator
 * 
 */
public class QuantityCalculatorImplTest extends TestCase {

    private QuantityCalculatorImpl calculator;
    
    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        CalculatorFactory factory = CalculatorFactory.getFactory();
        calculator = new QuantityCalculatorImpl(factory);
    }


    /**
     * Test method for 'net.sf.selrorio.QuantityCalculatorImpl.buildComposedUnit(String)'
     */
    public void testBuildComposedUnit() throws Exception {
        // Two independent dimensions a and b, then c = 3 a and d = 5 b.
        calculator.addCustomUnit("a", "", 1);
        calculator.addCustomUnit("b", "", 1);
        calculator.addCustomUnit("c", "a", 3);
        calculator.addCustomUnit("d", "b", 5);
        
        ComposedUnit unit = calculator.buildComposedUnit("a/d");
        assertNotNull("Created unit is null", unit);
        // The parsed unit is written back with spaces around the operator.
        assertEquals("Unexpected unit of measure", "a / d", unit.getUnit());
    }
    
    

    /**
     * Test method for 'net.sf.selrorio.QuantityCalculatorImpl.convertValue(ComposedUnit, ComposedUnit, double)'
     */
    public void testConvertValue() throws Exception {
        calculator.addCustomUnit("a", "", 1);
        calculator.addCustomUnit("b", "", 1);
        calculator.addCustomUnit("c", "a", 3);
        calculator.addCustomUnit("d", "b", 5);
        
        ComposedUnit source = calculator.buildComposedUnit("a / d");
        ComposedUnit target = calculator.buildComposedUnit("c/b");
        
        // Trace: 10 a / d = 10 a / (5 b) = 2 a / b, and since a = c / 3 this is 2 / 3, about
        // 0.6667 c / b.
        double result = calculator.convertValue(source, target, 10);
        assertEquals("Unexpected conversion result", 0.6666, result, 0.0001 );
    }
    
    

    /**
     * Test method for 'net.sf.selrorio.QuantityCalculatorImpl.createQuantity(double, String)'
     */
    public void testCreateQuantity() throws Exception {
        calculator.addCustomUnit("a", "", 1);
        calculator.addCustomUnit("b", "", 1);
        Quantity quantity = calculator.createQuantity(10.34, "a/b");
        assertNotNull("Created quantity is null", quantity);
        assertEquals("Unexpected value", 10.34, quantity.getValue(), 0.0001 );
        // The compact spec "a/b" comes back normalized as "a / b".
        assertEquals("Unexpected unit of measure", "a / b", quantity.getUnit());
    }

       
    /**
     * Test default units loading.
     */
    public void testLoadDefaultUnits() {
        calculator.loadDefaultUnits();
        Map supportedUnits = calculator.getSupportedUnits();
        assertNotNull("Calculator has to have set of units now.", supportedUnits);
        assertTrue("Calculator has to have set of units now.", supportedUnits.size() > 0);
        
        // Relies on the default configuration defining a unit keyed "in".
        UnitOfMeasure inch = (UnitOfMeasure)supportedUnits.get("in");
        assertNotNull("Inch is one of the base units and has to be loaded", inch);        
    }
    
    /**
     * Test custom units adding
     */
    public void testAddCustomUnit() throws Exception {
        // A null base with coefficient 0 still creates a base unit, which the test expects to pass
        // values through unchanged.
        calculator.addCustomUnit("widget", null, 0);
        UnitOfMeasure baseUnit = (UnitOfMeasure)calculator.getSupportedUnits().get("widget");
        assertNotNull("Unit was not added to the list", baseUnit);
        
        double value = baseUnit.convertFromBase(10.0);
        assertEquals("Value should be the same for base unit", 10.0, value, 0.0001);
        
        calculator.addCustomUnit("gadget", "widget", 10);
        UnitOfMeasure unit = (UnitOfMeasure)calculator.getSupportedUnits().get("gadget");
        assertNotNull("Unit was not added to the list", unit);
        // gadget = 10 widget, so 5 gadget is 50 in the base unit.
        assertEquals("Invalid conversion", 50.0, unit.convertToBase(5.0), 0.0001);
    }
}
