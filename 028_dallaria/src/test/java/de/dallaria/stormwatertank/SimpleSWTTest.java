/*
 * Posts the stormwater tank form with rainfall table 0 and fixed inputs except the paved area,
 * then matches the volume, the governing row and the error text in the returned page.
 */
package de.dallaria.stormwatertank;

import portal.WebTestCase;

/**
 * Job F1: the stormwater tank after the simple procedure, computed through the web application.
 */
public class SimpleSWTTest extends WebTestCase {

    private String calculate(String pavedArea) throws Exception {
        return post("stormwaterTank!calculate.action", new String[] {"rainTable", "0", "pavedArea", pavedArea,
            "permeableArea", "1", "psimb", "0.9", "psimnb", "0.1", "givenThrottleValueDis", "15",
            "dryWeatherFlow", "2", "factorZ", "1.2", "flowTime", "10"});
    }

    public void testVolumeOfTheGoverningDuration() throws Exception {
        String page = calculate("2.5");
        // Au = 2.5 * 0.9 + 1 * 0.1 = 2.35 ha, q dr,R,u = 15 - 2 / 2.35; D = 30 min, r = 61.5 governs:
        // (61.5 - 14.149) * 30 * 1.2 * 0.06 = 102.28 m3/ha, times Au.
        assertTrue(page, page.matches("(?s).*Volumen V = 240\\.35\\d* m.*"));
        assertTrue(page, page.matches("(?s).*<tr class=\"maximum\"><td>30,0</td><td>11,1</td><td>61,5</td><td>102\\.278\\d*</td>.*"));
        // With 5 ha, Au = 4.6 ha and q dr,R,u = 15 - 2 / 4.6 = 14.565; the 30 min row gives (61.5
        // - 14.565) * 30 * 1.2 * 0.06 = 101.38 m3/ha, times 4.6 = 466.34 m3.
        page = calculate("5");
        assertTrue(page, page.matches("(?s).*Volumen V = 466\\.34\\d* m.*"));
    }

    public void testMissingPavedAreaAnswersWithItsError() throws Exception {
        String page = calculate("");
        assertTrue(page, page.indexOf("pavedArea: Die befestigte Fl\u00e4che muss angegeben werden.") > 0);
        // The error answer carries no volume.
        assertTrue(page, page.indexOf("Volumen") < 0);
    }
}
