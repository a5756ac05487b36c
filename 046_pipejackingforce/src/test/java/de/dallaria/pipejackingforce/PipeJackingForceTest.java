/*
 * Web tests of the basic calculator's wizard. Helpers post the steps in the order the wizard runs
 * them: geometry, tolerance, material, ring, and then the parameters step that calculates. The
 * calculation relies on the earlier steps posted before it in the same test. PARAMS holds one set
 * of inputs, and calculateWith changes a single value of it to test validation, the warning for
 * reduced attenuation, and the resulting force.
 */
package de.dallaria.pipejackingforce;

import de.dallaria.pipejackingforce.util.NumberConversion;

import portal.WebTestCase;

/**
 * Job P1: the four-step wizard of the basic calculator to the permissible jacking force.
 */
public class PipeJackingForceTest extends WebTestCase {

    /** Steps 1 to 3 of the wizard; returns the page after the ring step. */
    private String geometryMaterialRing(String thickness) throws Exception {
        // Geometry step with inner 1000, outer 1200, tolerance bounds 1005 and 1195, and length
        // 3000; the tolerance step then picks the DINV1201 option with value 6.
        post("pjfGeom!geom.action", new String[] {"innerDiam", "1000", "outerDiam", "1200",
            "innerDiamMax", "1005", "outerDiamMin", "1195", "length", "3000", "goOn", "x"});
        post("pjfGeom!tolerance.action", new String[] {"innerDiam", "1000", "fieldsComplete", "COMPLETE",
            "orthoToleranceSel", "DINV1201", "orthogonalityTolerance", "6", "goOnTwo", "x"});
        // Material 1 with type 1 is the choice that the C40/50 result in the main test depends on.
        post("pjfMaterial!setMaterial.action", new String[] {"pipeMatSel", "1"});
        post("pjfMaterial!setMatType.action", new String[] {"matTypeSel", "1"});
        post("pjfMaterial!forward.action", new String[] {"pipeMatSel", "1", "matTypeSel", "1"});
        return post("pjfRing.action", new String[] {"emodul", "300", "thickness", thickness, "goOn", "x"});
    }

    /**
     * Names and values alternate, so index 5 holds the attenuation value and index 9 holds the
     * pipe compression value, the two indexes used by calculateWith. The attenuation is a
     * percentage, so 100 becomes 1.0.
     */
    private static final String[] PARAMS = {"calcConfidenceBaseCoeff", "1,6", "confidenceAttenuationSel", "100",
        "confidenceAttenuation", "100", "curveRadiusPlan", "500", "pipeCompressionConsideration", "0,4", "goOn", "x"};

    public void testPermissibleJackingForce() throws Exception {
        // the start page opens step 1
        String start = get("index.html");
        // Adding 9 skips <a href=" so that the substring is just the link target.
        int link = start.indexOf("<a href=\"pjfGeom") + 9;
        String first = get(start.substring(link, start.indexOf('"', link)));
        assertTrue(first, first.indexOf("<form action=\"pjfGeom!geom.action\"") > 0);
        // The first step, opened freshly, must not yet show a required-field message.
        assertTrue(first, first.indexOf("muss angegeben werden") < 0);
        geometryMaterialRing("20");
        // The [.,] in the pattern accepts either decimal separator, so the check does not depend
        // on the locale of the output.
        String page = post("pjfParams!calculate.action", PARAMS);
        // C40/50: f_d = 40 / 1.5; radius 1 / (1/500 + 0.006 / (1.195 * 3)) = 272.21 m;
        // z_da from ring E 300 and thickness 20 mm = 0.088, stress ratio 16.93 over the ring area 0.3275 m²
        assertTrue(page, page.matches("(?s).*class=\"r0\">26[.,]67<.*class=\"r2\">272[.,]21<.*class=\"r7\">323[.,]24<.*"));
    }

    public void testConcrete1988WithoutClassAsksForTheClass() throws Exception {
        String page = post("pjfMaterial!setMaterial.action", new String[] {"pipeMatSel", "2"});
        // Adding 25 skips name="matTypeSel" value=" to read the first type offered for 1988
        // concrete, which is then forwarded; the page must ask for the strength class.
        int at = page.indexOf("name=\"matTypeSel\" value=\"") + 25;
        String type = page.substring(at, page.indexOf('"', at));
        page = post("pjfMaterial!forward.action", new String[] {"pipeMatSel", "2", "matTypeSel", type});
        assertTrue(page, page.indexOf("matTypeSel: Die Festigkeitsklasse") > 0);
    }

    public void testNegativeWallThicknessIsRejected() throws Exception {
        // The negative thickness is caught at the ring step, and that step's page shows the field
        // error.
        String page = geometryMaterialRing("-5");
        assertTrue(page, page.indexOf("thickness: Die Wandstärke des Druckübertragungsrings ist ungültig.") > 0);
    }

    /** Steps 1 to 4 with one value of PARAMS changed; returns the page of the calculation. */
    private String calculateWith(int at, String value) throws Exception {
        geometryMaterialRing("20");
        // The shared PARAMS array is cloned so that changing one value does not affect other
        // tests.
        String[] params = PARAMS.clone();
        params[at] = value;
        return post("pjfParams!calculate.action", params);
    }

    public void testLoneDecimalSeparatorIsRejected() throws Exception {
        // A lone "." as the compression value must give an error that names the field.
        String page = calculateWith(9, ".");
        assertTrue(page, page.indexOf("pipeCompressionConsideration: ") > 0);
    }

    public void testAttenuationBelow100AsksForConfirmation() throws Exception {
        // An attenuation of 90 shows warning level 1, and handleWarning with ignoreWarning carries
        // on with the calculation.
        String page = calculateWith(5, "90");
        assertTrue(page, page.indexOf("Warnstufe 1") > 0);
        page = post("pjfParams!handleWarning.action", new String[] {"ignoreWarning", "x"});
        // attenuated coefficient 1.6 * 0.9 = 1.44: a wider bearing area (z_da 0.10) and a higher force
        assertTrue(page, page.matches("(?s).*class=\"r1\">1[.,]44<.*class=\"r7\">417[.,]87<.*"));
    }

    public void testDecimalPointAndCommaReadAlike() throws Exception {
        // Point and comma parse to exactly 2.5, since the tolerance is zero.
        assertEquals(2.5, NumberConversion.getDouble("2.5"), 0);
        assertEquals(2.5, NumberConversion.getDouble("2,5"), 0);
    }
}
