package de.dallaria.drawdown;

import portal.WebTestCase;

/**
 * Job DD1: the groundwater drawdown wizard run through the web application for a circular and a
 * rectangular building pit, to the number of wells and their distances.
 */
public class DrawdownWizardTest extends WebTestCase {

    private void wellSteps(String wellAmount, String amountPage) throws Exception {
        post("drawdownReplWellRange.action", new String[] {"replWellRangeRadio", "SICHARDT", "replWellRange", "", "goOn", "x"});
        post("drawdownReplWellFluidQuant.action", new String[] {"replWellFluidQuantRadio", "DEFAULT", "replWellFluidQuant", "", "goOn", "x"});
        post("drawdownWellPipe.action", new String[] {"wellFilteringPipeChoice", "DN150", "wellFilterThicknessChoice", "USER",
            "wellFilterThickness", "100", "goOn", "x"});
        // the entry is in mm: 100 mm is less than the pipe's 150 mm inner radius
        String page = post("drawdownWellRadius.action", new String[] {"wellRadiusChoice", "USER", "wellRadius", "100", "goOn", "x"});
        assertTrue(page, page.indexOf("wellRadius: ") > 0);
        post("drawdownWellRadius.action", new String[] {"wellRadiusChoice", "A_257,5", "wellRadius", "257,5", "goOn", "x"});
        page = post("drawdownWellLowering.action", new String[] {"wellLowering", "3", "goOn", "x"});
        assertTrue(page, page.indexOf(amountPage) > 0);
    }

    public void testCircularPit() throws Exception {
        post("drawdownPitType.action", new String[] {"pitTypeChoice", "CIRC"});
        post("drawdownPitData.action", new String[] {"buildingPitRadius", "10", "groundwaterDepth", "10", "groundwaterIntrusion", "3",
            "permeaCoeff", "1e-4", "wellDistance", "1,5", "goOn", "x"});
        // back from the next step shows the pit data as entered
        String page = post("drawdownLoweringConfidence.action", new String[] {"goBack", "x"});
        assertTrue(page, page.indexOf("name=\"buildingPitRadius\" value=\"10\"") > 0);
        assertTrue(page, page.indexOf("name=\"permeaCoeff\" value=\"1e-4\"") > 0);
        post("drawdownPitData.action", new String[] {"buildingPitRadius", "10", "groundwaterDepth", "10", "groundwaterIntrusion", "3",
            "permeaCoeff", "1e-4", "wellDistance", "1,5", "goOn", "x"});
        // lowering 3.5 m, range 3000 * 3.5 * sqrt(1e-4) = 105 m (Sichardt), Weber sqrt(105^2 + 11.5^2)
        page = post("drawdownLoweringConfidence.action", new String[] {"gwLoweringConfidenceChoice", "A_0,5",
            "gwLoweringConfidence", "0,5", "goOn", "x"});
        assertTrue(page, page.indexOf("Sichardt: 105,0 m") > 0);
        assertTrue(page, page.indexOf("Weber: 105,63 m") > 0);
        // Q = pi kf (10^2 - 6.5^2) / ln(105 / 11.5) = 8.2e-3 m3/s; one well takes
        // 2 pi 0.2575 m * 3.5 m * sqrt(kf) / 15 = 3.78e-3 m3/s, so 3 wells are needed
        wellSteps("4", "<td>erforderliche Brunnenzahl</td><td>3</td>");
        page = post("drawdownWellAmount.action", new String[] {"wellAmountChoice", "USER", "wellAmount", "4", "goOn", "x"});
        assertTrue(page, page.indexOf("<td>Anzahl der Brunnen</td><td>4</td>") > 0);
        assertTrue(page, page.indexOf("<td>8,09</td>") > 0);
        // 2 pi 11.5 m around the pit over 4 wells
        assertTrue(page, page.indexOf("<td>18,06</td>") > 0);
    }

    public void testRectangularPit() throws Exception {
        post("drawdownPitType.action", new String[] {"pitTypeChoice", "RECT"});
        post("drawdownPitData.action", new String[] {"buildingPitLength", "20", "buildingPitBreadth", "10", "groundwaterDepth", "10",
            "groundwaterIntrusion", "3", "permeaCoeff", "1e-4", "wellDistance", "1,5", "goOn", "x"});
        // 23 m x 13 m: equal-area radius sqrt(23 * 13 / pi), eta(1.77) * 13, 23 / 3
        String page = post("drawdownLoweringConfidence.action", new String[] {"gwLoweringConfidenceChoice", "B_1,0",
            "gwLoweringConfidence", "1", "goOn", "x"});
        assertTrue(page, page.indexOf("9,76 m") > 0 && page.indexOf("7,67 m") > 0);
        page = post("drawdownReplWellRectRadius.action", new String[] {"replWellRadiusRadio", "GT", "replWellRadius", "", "goOn", "x"});
        assertTrue(page, page.indexOf("Sichardt: 120,0 m") > 0);
        wellSteps("4", "<td>erforderliche Brunnenzahl</td><td>4</td>");
        page = post("drawdownWellAmount.action", new String[] {"wellAmountChoice", "USER", "wellAmount", "5", "goOn", "x"});
        assertTrue(page, page.indexOf("symmetry: ") > 0);
        page = post("drawdownWellAmount.action", new String[] {"wellAmountChoice", "USER", "wellAmount", "4", "goOn", "x"});
        // 2 * 23 m + 2 * 13 m over 4 wells, the first in the north-west corner
        assertTrue(page, page.indexOf("<td>18,0</td>") > 0);
        assertTrue(page, page.indexOf("<tr><td>1</td><td>-11.5</td><td>6.5</td>") > 0);
    }

    public void testPermeabilityOfZeroIsRefused() throws Exception {
        post("drawdownPitType.action", new String[] {"pitTypeChoice", "CIRC"});
        String page = post("drawdownPitData.action", new String[] {"buildingPitRadius", "10", "groundwaterDepth", "10",
            "groundwaterIntrusion", "3", "permeaCoeff", "0,0e-4", "wellDistance", "1,5", "goOn", "x"});
        assertTrue(page, page.indexOf("permeaCoeff: ") > 0);
        assertTrue(page, page.indexOf("name=\"buildingPitRadius\"") > 0);
    }
}
