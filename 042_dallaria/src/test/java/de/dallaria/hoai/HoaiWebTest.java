/*
 * Posts the HOAI form to the calculate and print actions through WebTestCase and finds amounts in
 * the HTML by span id. The first test relies on session state: the mode switch, the mode 2
 * calculation and the print view must run in that order. The second checks that a cost the fee
 * table does not cover yields the range error and no fee.
 */
package de.dallaria.hoai;

import portal.WebTestCase;

/**
 * The HOAI fee jobs through the web application: mode 1 with surcharges, mode 2, the print view.
 */
public class HoaiWebTest extends WebTestCase {

    public void testFeeOfBothModesAndPrintView() throws Exception {
        String page = post("hoai!calculate.action", new String[] { "cost", "27500", "feeArea", "feeArea1",
                "purview", "low", "servicePhase", "1", "servicePhase", "2", "servicePhase", "3", "servicePhase", "4",
                "servicePhase", "5", "servicePhase", "6", "servicePhase", "7", "servicePhase", "8", "servicePhase", "9",
                "lp1", "100", "lp2", "100", "lp3", "100", "lp4", "100", "lp5", "100", "lp6", "100", "lp7", "100",
                "lp8", "100", "lp9", "100", "lp1Value", "0", "lp2Value", "0", "lp3Value", "0", "lp4Value", "0",
                "lp5Value", "0", "lp6Value", "0", "lp7Value", "0", "lp8Value", "0", "lp9Value", "0",
                "siteSupervCheck", "on", "siteSuperv", "2,5", "reBuildFurbishCheck", "on", "reBuildFurbish", "20",
                "additionalExpCheck", "on", "additionalExp", "5", "submitValues", "x" });
        // The expected strings assume a default locale with comma grouping and a decimal point,
        // because DecimalFormat follows it. The total is 2522.85 + 504.57 + 687.50 = 3714.92, plus
        // 5 % of that (185.75), which gives 3900.67.
        assertTrue(page, page.indexOf("<span id=\"fee\">2,522.85</span>") >= 0);
        // phases 2522.85 + rebuilding 20 % 504.57 + site supervision 2.5 % of 27500 687.50, then 5 % extra expenses
        assertTrue(page, page.indexOf("<span id=\"total\">3,900.67</span>") >= 0);

        // The mode switch is its own post, and its effect is kept in the session. The next
        // calculation goes to the structure action.
        post("hoai!calculate.action", new String[] { "serviceMode", "2", "submitServiceMode", "x" });
        page = post("hoaiStructure!calculate.action", new String[] { "cost", "100000", "feeArea", "feeArea3",
                "purview", "middle", "servicePhase", "5", "lp5", "50", "additionalExp", "", "submitValues", "x" });
        // fee 11105.50, phase 5 is 42 % of it, half of that done
        assertTrue(page, page.indexOf("<span id=\"fee\">11,105.50</span>") >= 0);
        // 11105.50 * 42 % * 50 % gives 2332.16. No check flags were sent, so no surcharge is
        // added.
        assertTrue(page, page.indexOf("<span id=\"total\">2,332.16</span>") >= 0);

        // The print view shows the total of the last calculation in the session, here the mode 2
        // result.
        page = post("hoaiPrint!print.action", new String[] { "client", "Stadt Musterhausen", "date", "01.02.2005" });
        assertTrue(page, page.indexOf("Stadt Musterhausen") >= 0 && page.indexOf("Gesamthonorar: 2,332.16") >= 0);
    }

    public void testCostOutsideTheFeeTableIsRejected() throws Exception {
        String page = post("hoai!calculate.action", new String[] { "cost", "25000", "feeArea", "feeArea1",
                "purview", "low", "servicePhase", "1", "lp1", "100", "lp1Value", "0", "lp2Value", "0", "lp3Value", "0",
                "lp4Value", "0", "lp5Value", "0", "lp6Value", "0", "lp7Value", "0", "lp8Value", "0", "lp9Value", "0",
                "submitValues", "x" });
        assertTrue(page, page.indexOf("Die anrechenbaren Kosten m\u00fcssen zwischen") >= 0);
        // A missing fee span means no result was rendered.
        assertTrue(page, page.indexOf("id=\"fee\"") < 0);
    }
}
