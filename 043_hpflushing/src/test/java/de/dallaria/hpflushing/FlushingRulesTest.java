/*
 * Unit tests of the hydraulic helpers and decision rules that call the calculation classes
 * directly, without the web application, and compare each result with a value worked out by hand
 * within a small tolerance. They cover the geometry of the part-filled circle, the minimum invert
 * shear stress, and the Darcy-Weisbach hose loss with its Prandtl-Colebrook friction factor.
 */
package de.dallaria.hpflushing;

import de.dallaria.hpflushing.calculation.DecisionControl;
import de.dallaria.hpflushing.calculation.HosePressureLoss;
import de.dallaria.hpflushing.calculation.HydraulicCalculation;

import junit.framework.TestCase;

/**
 * The rules HP1 and HP2 rest on: the part-filled circle, the minimum shear stress per process and
 * discharge, and the hose friction.
 */
public class FlushingRulesTest extends TestCase {

    /**
     * Half filled, theta = 2 acos(0) = pi, so A = pi D²/8 and P = pi D/2, giving R = D/4 = 0.075
     * for D 0.3; full, theta = 2 pi gives the same ratio.
     */
    public void testHydraulicRadiusOfHalfAndFullPipeIsAQuarterDiameter() {
        assertEquals(0.075, HydraulicCalculation.hydrRadius(0.15, 0.3), 1e-9);
        assertEquals(0.075, HydraulicCalculation.hydrRadius(0.3, 0.3), 1e-9);
    }

    public void testMinimumShearStressDependsOnProcessAndDischarge() {
        DecisionControl dc = new DecisionControl();
        // The four expected values fix the minimum stress for each process and discharge, so any
        // change to that rule shows up here.
        assertEquals(1.0, dc.minInvertShearStress("sewage", 1.0), 1e-9);
        assertEquals(2.5, dc.minInvertShearStress("mixed", 1.0), 1e-9);
        assertEquals(2.05, dc.minInvertShearStress("mixed", Math.sqrt(0.1)), 1e-9);
        assertEquals(3.9, dc.minInvertShearStress("mixed", 100), 1e-9);
        // Only the order of the existing and the minimum stress is checked, so this line holds as
        // long as the first stays below the second.
        dc.existingInvertShearStress(0.09, 0.3, 0.0005);
        assertTrue(dc.getTau0() < dc.getTauMin());
    }

    public void testHoseFrictionFollowsDarcyWeisbach() {
        // DN 25 smooth hose, 300 l/min: v = 10.19 m/s, Re = 1.94E5, lambda = 0.0157 (Prandtl-Colebrook)
        double lambda = HosePressureLoss.lambda(10.19, 0.025, 0);
        assertEquals(0.0157, lambda, 0.0003);
        double dp = new HosePressureLoss().calDeltaPHose(300, 100, "thermoplastic", "DN25");
        lambda = HosePressureLoss.lambda(10.19, 0.025, HosePressureLoss.roughness("thermoplastic"));
        // 300 l/min is 0.005 m³/s, and over pi 0.025²/4 = 4.909E-4 m² that gives 10.186 m/s; the
        // tolerance of 0.1 bar covers rounding this to 10.19 and writing the density as 1000.
        assertEquals(lambda * 100 / 0.025 * 1000 * 10.19 * 10.19 / 2 / 1e5, dp, 0.1);
        // Rubber has a roughness of 0.00003 m, twenty times that of thermoplastic, so lambda and
        // the loss must both be larger.
        assertTrue(new HosePressureLoss().calDeltaPHose(300, 100, "rubber", "DN25") > dp);
    }
}
