/*
 * Exercises the submergence calculator over HTTP. Tapering, overcut, axis distance, angle and
 * calculation type are fixed, and only the pipe diameter and the cover vary. Result values are
 * read back from the returned HTML by element id. One test checks the numbers, the effect of a
 * deeper cover and the rejection of an empty diameter; the other switches to German first.
 */
package de.dallaria.submergence;

import portal.WebTestCase;

/**
 * Job F4: the settlement trough over a jacked pipe; F3: the calculator's language switch.
 */
public class SubmergenceTest extends WebTestCase {

    private String calculate(String diameter, String cover) throws Exception {
        // Returns the whole page text; diameter and cover are passed as strings, so an empty
        // diameter reaches the server as given.
        return post("submergence!submergenceCalculation.action", new String[] {"tapering", "0.01", "overcut", "0.02",
            "tubeDiameter", diameter, "distTunnelAxis", "1", "covering", cover, "anglePhi", "30", "calcType", "criticalBeta"});
    }

    private double value(String page, String id) {
        // The offset id.length() + 6 skips the four characters of id=" and the two of "> around
        // the id, e.g. id "width" gives a 11-character prefix; the id must be on the page.
        int start = page.indexOf("id=\"" + id + "\">") + id.length() + 6;
        // The comma is turned into a point so values printed with a German decimal comma parse as
        // well.
        return Double.parseDouble(page.substring(start, page.indexOf('<', start)).replace(',', '.'));
    }

    public void testTroughFlattensWithLargerCoverAndEmptyDiameterIsRejected() throws Exception {
        String page = calculate("1.2", "3");
        // gap 0.116 m3/m; i = (0.63 + 3.63 / tan 60) / 2.5 = 1.09 m; smax = V / (sqrt(2 pi) i) = 42.4 mm
        assertEquals(42.417, value(page, "maxSubmergence"), 0.001);
        assertEquals(2.726, value(page, "width"), 0.001);
        String deeper = calculate("1.2", "6");
        // Both comparisons are against the cover-3 figures, so a cover of 6 must give a shallower
        // and wider trough.
        assertTrue(deeper, value(deeper, "maxSubmergence") < 42.417);
        assertTrue(deeper, value(deeper, "width") > 2.726);
        page = calculate("", "3");
        assertTrue(page, page.indexOf("class=\"errors\"") > 0);
        // A rejected input shows the error block and no result element at all.
        assertTrue(page, page.indexOf("id=\"maxSubmergence\"") < 0);
    }

    public void testLanguageSwitch() throws Exception {
        // The German locale chosen here is expected to hold for the later calculations of the same
        // test.
        post("submergence!changeLocale.action", new String[] {"appLocale", "de"});
        String page = calculate("1.2", "3");
        // The same 42.417 as in English, now with a decimal comma.
        assertTrue(page, page.indexOf("id=\"maxSubmergence\">42,417<") > 0);
        page = calculate("", "3");
        assertTrue(page, page.indexOf("Bitte f\u00fcllen Sie alle Felder aus.") > 0);
    }
}
