package de.dallaria.hpflushing;

import portal.WebTestCase;

/**
 * Jobs HP1-HP2: the flushing preconditions of a pipe, then the pressure losses from pump to nozzle.
 */
public class HpFlushingTest extends WebTestCase {

    public void testPreconditionsOfAPipe() throws Exception {
        String page = post("hpDischarge!calculate.action", new String[] {"diam", "300", "slope", "5", "filling", "30",
            "roughness", "0.5", "roughnessOwn", "", "viscosity", "1.31", "viscosityOwn", "", "dasProcess", "mixed"});
        // DN 300 at 5 per mille, 30 % filled: R = 0.051 m, tau0 = rho g R J = 2.52 N/m2, Q (Prandtl-Colebrook) 15.8 l/s
        assertTrue(page, page.matches("(?s).*class=\"result\">15[.,]8<.*class=\"result\">0[.,]051<.*class=\"result\">2[.,]52<.*"));
        assertTrue(page, page.indexOf("ist ausreichend") > 0);
    }

    public void testPressureLossesAndForcesAndNegativeHoseLength() throws Exception {
        String[] form = {"outputPressure", "150", "discharge", "300", "pressureLossVehicle", "5", "hoseLength", "120",
            "coiledHoseLength", "30", "flowCatalyst", "0", "hoseParam", "25;rubber", "nozzleDiam", "2.8",
            "nozzleInserts", "8", "nozzleCoeff", "0.9", "blastingAngle", "30"};
        String page = post("hpPressureLoss!calculate.action", form);
        assertTrue(page, page.matches("(?s).*class=\"result\">16[.,]8<.*class=\"result\">261<.*class=\"result\">226<.*class=\"result\">130<.*"));
        form[7] = "-120";
        page = post("hpPressureLoss!calculate.action", form);
        assertTrue(page, page.indexOf("class=\"errors\"") > 0);
        assertTrue(page, page.indexOf("hose length") > 0 || page.indexOf("Schlauchl") > 0);
    }
}
