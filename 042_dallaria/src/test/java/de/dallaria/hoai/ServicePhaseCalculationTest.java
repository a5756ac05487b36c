/*
 * Calls the construction calculation directly with only phase 3 chosen. Each expected value goes
 * through calc.format, so the comparison does not depend on the locale's separators.
 */
package de.dallaria.hoai;

import de.dallaria.hoai.beans.ServicePhaseCalculationConstruction;
import de.dallaria.hoai.beans.ServicePhaseResult;

import junit.framework.TestCase;

/**
 * How the phase shares, the additional fees and the surcharges combine.
 */
public class ServicePhaseCalculationTest extends TestCase {

    public void testSurchargesApplyOnlyWhenCheckedAndRebuildingOnlyOnBasicServices() {
        ServicePhaseCalculationConstruction calc = new ServicePhaseCalculationConstruction();
        boolean[] phases = { false, false, true, false, false, false, false, false, false };
        double[] lp = { 0, 0, 100, 0, 0, 0, 0, 0, 0 };
        double[] lpValue = { 0, 0, 100, 0, 0, 0, 0, 0, 0 };
        // phase 3 is 30 % of 10000 = 3000, plus 100 additional fee; rebuilding 20 % of 3000 only
        ServicePhaseResult r = calc.calcServicePhases(50000, 10000, phases, lp, lpValue, false, 2, true, 5, true, 20);
        assertEquals(calc.format(3100), r.getPhaseSum());
        assertEquals(calc.format(600), r.getReBuildFurbish());
        // siteSupervCheck is false, so the value 2 is ignored and the field stays null.
        assertNull(r.getSiteSuperv());
        // Extra expenses are 5 % of 3100 + 600 = 3700, which is 185.
        assertEquals(calc.format(185), r.getAdditionalExp());
        // 3700 + 185 = 3885.
        assertEquals(calc.format(3885), r.getTotal());
    }
}
