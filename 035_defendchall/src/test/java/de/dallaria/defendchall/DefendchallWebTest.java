/*
 * Drives the cost estimate through the web actions, with each test building its network by several
 * requests in the same session. manhole posts a manhole with a fixed diameter, one adjacent
 * section, factor 1 and road type 3; total reads the gross sum from the price page. The tests
 * cover pricing and removing a section, the depth limit on create and on edit, and refusing to
 * price before the options are set.
 */
package de.dallaria.defendchall;

import portal.WebTestCase;

/**
 * The cost estimate through the web application: two manholes, a section between them, the
 * options, the prices; removing the section lowers the total; a too deep manhole is refused.
 */
public class DefendchallWebTest extends WebTestCase {

    /**
     * Ids are sent without prefix; the entry list shows a manhole as "S" followed by its id.
     */
    private String manhole(String id, String depth) throws Exception {
        return post("defendchallManhole!createManhole.action", new String[] { "manholeId", id, "diamMan", "1000",
                "adjacentSections", "1", "depth", depth, "correctionFactor", "1", "roadType", "3" });
    }

    private String total(String page) {
        // Finds the gross row first, then the first total cell after it, so the total cells of
        // other rows are not picked up.
        int row = page.indexOf("<td>Summe brutto</td>");
        int start = page.indexOf("<td class=\"total\">", row) + "<td class=\"total\">".length();
        return page.substring(start, page.indexOf('<', start));
    }

    public void testPricesOfTheNetworkAndRemovingTheSection() throws Exception {
        // One depth with a decimal comma and one with a point; both must be accepted.
        manhole("801", "2,5");
        manhole("802", "3.0");
        get("defendchall.action?basicChoice=section");
        post("defendchallSection!createSection.action", new String[] { "sectionId", "1", "diam", "300", "depth",
                "2.75", "length", "40", "correctionFactor", "1", "roadType", "3", "startMan", "801", "endMan", "802",
                "houseConnexion", "2" });
        post("defendchallOptions.action", new String[] { "lineAssur", "5", "lotInstall", "3", "engineerBenefit", "10",
                "correctionFac", "1", "loweringGWLGlobal", "1.5", "soilClassGlobal", "3", "roadTypeGlobal", "3" });
        // Nothing is posted; pricing uses the options and items already stored in the session.
        String page = post("defendchallPricing.action", new String[0]);
        assertEquals("21687.76", total(page));
        // section: pipe 32.00 EUR/m * 40 m + 2 house connexions * 850 EUR
        assertTrue(page, page.indexOf("<td>Rohr / Schacht</td><td>2980.00</td>") >= 0);

        // value=true shows a total per item; the section with id 1 is listed as H1.
        page = get("defendchallResultsMode.action?value=true");
        assertTrue(page, page.indexOf("<td>H1</td><td>14225.30</td>") >= 0);

        // the section is the first entry of the sorted list
        get("defendchallManhole!removeEntry.action?id=0");
        // The total drops by the section's own total: 21687.76 - 14225.30 = 7462.46.
        page = post("defendchallPricing.action", new String[0]);
        assertEquals("7462.46", total(page));
    }

    public void testManholeDeeperThanTwelveMetresIsRefused() throws Exception {
        // 12.5 m is above the 12.0 m limit, so the manhole is not created and S803 does not
        // appear.
        String page = manhole("803", "12.5");
        assertTrue(page, page.indexOf("Die eingegebene Schachttiefe darf z.Zt. 12.0 m nicht") >= 0);
        assertTrue(page, page.indexOf("S803") < 0);
    }

    public void testEditingAManholeWithAWrongDepthKeepsIt() throws Exception {
        manhole("801", "2");
        String[] edit = new String[] { "id", "0", "manholeId", "801", "diamMan", "1000", "adjacentSections", "1",
                "depth", "12.5", "correctionFactor", "1", "roadType", "3" };
        String page = post("defendchallManhole!edit.action", edit);
        assertTrue(page, page.indexOf("Die eingegebene Schachttiefe darf z.Zt. 12.0 m nicht") >= 0);
        // The refused edit must leave the old entry S801 in the list.
        assertTrue(page, page.indexOf("S801") >= 0);
        // Index 9 holds the depth value, so only the depth changes to a valid 3.
        edit[9] = "3";
        page = post("defendchallManhole!edit.action", edit);
        assertTrue(page, page.indexOf("class=\"errors\"") < 0);
        assertTrue(page, page.indexOf("S801") >= 0);
    }

    public void testPricingNeedsTheOptions() throws Exception {
        manhole("801", "2");
        // Only a manhole exists and no options were set, so pricing answers with the options
        // message.
        String page = post("defendchallPricing.action", new String[0]);
        assertTrue(page, page.indexOf("Bitte legen Sie zuerst die globalen Optionen fest.") >= 0);
    }
}
