/*
 * Posts the flow calculator form for a circular DN 300 profile at 150 mm depth, with roughness 1.5
 * and a kinematic viscosity of 1.31E-6, and checks result cells and error lists by their ids and
 * texts.
 */
package de.dallaria.flowmaster;

import portal.WebTestCase;

/**
 * Jobs F2 and F3: the flow calculator solves a DN 300 pipe, and the language switch.
 */
public class FlowmasterTest extends WebTestCase {

    private String calculate(String type, String discharge, String slope) throws Exception {
        return post("flowmaster!calculation.action", new String[] {"calculateType", type, "profile", "circular",
            "discharge", discharge, "slope", slope, "diameter", "300", "depth", "150",
            "roughValue", "1.5", "selfRoughValue", "", "kinValue", "1.31E-6", "selfKinValue", ""});
    }

    public void testDischargeThenSlopeBack() throws Exception {
        get("flowmaster!changeLocale.action?appLocale=de");
        // DN 300 half full at 5 per mille, k = 1.5 mm (Prandtl-Colebrook): 34.6 l/s, 69.1 l/s when full.
        String page = calculate("discharge", "", "5");
        assertTrue(page, page.indexOf("<td id=\"discharge\">34,557</td>") > 0);
        assertTrue(page, page.indexOf("<td id=\"dischaFull\">69,115</td>") > 0);
        // The German result with its decimal comma is posted back as input, so the slope
        // calculation must parse that format and return the 5 per mille first given.
        page = calculate("slope", "34,557", "");
        assertTrue(page, page.indexOf("<td id=\"slope\">5</td>") > 0);
    }

    public void testEnglishPageAndItsErrors() throws Exception {
        String page = get("flowmaster!changeLocale.action?appLocale=en");
        assertTrue(page, page.indexOf("Flow in pipes and channels") > 0);
        page = post("flowmaster!calculation.action", new String[] {"calculateType", "discharge", "profile", "circular",
            "discharge", "", "slope", "5", "diameter", "3x0", "depth", "150",
            "roughValue", "1.5", "selfRoughValue", "", "kinValue", "1.31E-6", "selfKinValue", ""});
        // "3x0" is not a number, so the diameter error shows in English and no discharge cell is
        // rendered.
        assertTrue(page, page.indexOf("<li>The diameter must be a positive number.</li>") > 0);
        assertTrue(page, page.indexOf("<td id=\"discharge\">") < 0);
    }
}
