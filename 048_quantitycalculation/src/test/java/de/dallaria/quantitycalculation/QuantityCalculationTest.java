/*
 * Drives the quantity web application through WebTestCase form posts and checks the returned HTML
 * with regular expressions, where (?s) lets a pattern span lines and [.,] accepts either decimal
 * separator. Two tests build on enterNetwork, which posts two manholes and one section joining
 * them; the two error tests post a single manhole themselves.
 */
package de.dallaria.quantitycalculation;

import portal.WebTestCase;

/**
 * Job C1: manholes and sections entered through the web application, excavation quantities computed.
 */
public class QuantityCalculationTest extends WebTestCase {

    private void enterNetwork() throws Exception {
        post("quantityManhole!createManhole.action", new String[] {"manholeId", "1", "diam", "1000", "height", "3.5"});
        post("quantityManhole!createManhole.action", new String[] {"manholeId", "2", "diam", "1000", "height", "3.0"});
        post("quantityCalculation.action", new String[] {"basicChoice", "section"});
        String page = post("quantitySection!createSection.action", new String[] {"sectionId", "1", "diam", "300",
            "depth", "3.2", "length", "50", "startMan", "1", "endMan", "2"});
        // The section row shows its id as H1 and lengths with two decimals, so 50 and 3.2 read
        // 50.00 and 3.20.
        assertTrue(page, page.matches("(?s).*<td>H1</td><td>300</td><td>50[.,]00</td><td>3[.,]20</td>.*"));
    }

    public void testLayerQuantitiesOfASection() throws Exception {
        enterNetwork();
        // Worked figures: road 24.00, embedment (0.81 * 1.2 - 0.0707) * 50 = 45.07, main backfill
        // 192.00 - 24.00 - 45.07 = 122.93; the row lists road, main backfill, embedment, total.
        String page = post("quantityResult.action", new String[] {"calcType", "rehab"});
        // DN 300 in a 1.2 m ditch, 3.2 m deep, 50 m long: road surface 0.4 * 1.2 * 50, embedment
        // ((0.15 + 0.3 + 1.2 * 0.3) * 1.2 - pi * 0.3^2 / 4) * 50, main backfill the rest of 1.2 * 3.2 * 50.
        assertTrue(page, page.matches("(?s).*<td>H1</td><td>24[.,]00</td><td>122[.,]93</td><td>45[.,]07</td><td>192[.,]00</td>.*"));
        // Both manholes are listed with the prefix S.
        assertTrue(page, page.matches("(?s).*<td>S1</td>.*<td>S2</td>.*"));
    }

    public void testNewBuildQuantityOfASection() throws Exception {
        enterNetwork();
        String page = post("quantityResult.action", new String[] {"calcType", "new"});
        // New build reports the whole ditch, 1.2 * 3.2 * 50 = 192.00.
        assertTrue(page, page.matches("(?s).*<td>H1</td><td>192[.,]00</td>.*"));
    }

    public void testEmptyFieldShowsTheFormWithItsError() throws Exception {
        String page = post("quantityManhole!createManhole.action", new String[] {"manholeId", "", "diam", "1000", "height", "2.0"});
        assertTrue(page, page.indexOf("id: Sie müssen einen Wert angeben") > 0);
        assertTrue(page, page.indexOf("name=\"manholeId\"") > 0);
        assertTrue(page, page.indexOf("<td>S") < 0);
    }

    public void testFailedEditKeepsTheEntry() throws Exception {
        post("quantityManhole!createManhole.action", new String[] {"manholeId", "7", "diam", "1000", "height", "3.5"});
        String page = post("quantityManhole!edit.action", new String[] {"id", "0", "manholeId", "7", "diam", "1000", "height", "x"});
        assertTrue(page, page.indexOf("Die eingegebene Schachttiefe ist ungültig.") > 0);
        assertTrue(page, page.indexOf("<td>S7</td>") > 0);
    }
}
