package de.dallaria.unitcalculator.service;

import junit.framework.TestCase;

/**
 * The conversions the unit converter rests on: selrorio for most units, own formulas for temperatures.
 */
public class ConvertUnitServiceTest extends TestCase {

    public void testTemperaturesUseTheirOwnFormulas() {
        ConvertUnitService service = new ConvertUnitService();
        assertEquals(32.0, service.convertUnit(0, "deg", "f"), 1e-9);
        assertEquals(100.0, service.convertUnit(212, "f", "deg"), 1e-9);
        assertEquals(-273.15, service.convertUnit(0, "k", "deg"), 1e-9);
    }

    public void testConversionsAcrossDimensionsHoldForEveryNewService() {
        // 1 atm = 14.6959488 lb/sq in; the conversion joins pressure with mass per area, and each request builds a new service.
        assertEquals(5.4437, new ConvertUnitService().convertUnit(80, "lb/sq in", "atm"), 1e-4);
        assertEquals(5.4437, new ConvertUnitService().convertUnit(80, "lb/sq in", "atm"), 1e-4);
        // 1 L/100km and 235.215 mi/gal are the same consumption (US gallon 3.785411784 L).
        assertEquals(235.215, new ConvertUnitService().convertUnit(1, "L/100km", "mi/gal"), 0.001);
    }
}
