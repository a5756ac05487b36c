package de.dallaria.pipejackingforceadv;

import portal.WebTestCase;

/**
 * Job Q1: the advanced wizard, whose ring E-modulus is then fitted to the E-modulus curve.
 */
public class PipeJackingForceAdvTest extends WebTestCase {

    public void testForceWithTheRingsEModulusCurve() throws Exception {
        // the start page opens step 1
        String start = get("index.html");
        int link = start.indexOf("<a href=\"pjfaGeom") + 9;
        String first = get(start.substring(link, start.indexOf('"', link)));
        assertTrue(first, first.indexOf("<form action=\"pjfaGeom!geom.action\"") > 0);
        assertTrue(first, first.indexOf("muss angegeben werden") < 0);
        post("pjfaGeom!geom.action", new String[] {"innerDiam", "1000", "outerDiam", "1200",
            "innerDiamMax", "1005", "outerDiamMin", "1195", "length", "3000", "goOn", "x"});
        post("pjfaGeom!tolerance.action", new String[] {"innerDiam", "1000", "fieldsComplete", "COMPLETE",
            "orthoToleranceSel", "DINV1201", "orthogonalityTolerance", "6", "goOnTwo", "x"});
        post("pjfaMaterial!setMaterial.action", new String[] {"pipeMatSel", "1"});
        post("pjfaMaterial!setMatType.action", new String[] {"matTypeSel", "1"});
        post("pjfaMaterial!forward.action", new String[] {"pipeMatSel", "1", "matTypeSel", "1"});
        post("pjfaRing.action", new String[] {"emodul", "300", "thickness", "20", "goOn", "x"});
        String page = post("pjfaParams.action", new String[] {"calcConfidenceBaseCoeff", "1,6",
            "confidenceAttenuationSel", "100", "confidenceAttenuation", "100", "curveRadiusPlan", "500",
            "pipeCompressionConsideration", "0,4", "goOn", "x"});
        // sigmaMax = f_d / 1.6
        assertTrue(page, page.matches("(?s).*max</sub> = 16[.,]67 N/mm².*"));
        post("pjfaEmodul!loadEmodulData.action", new String[] {"dataSetNr", "1", "loadData", "x"});
        page = post("pjfaEmodul!redirect.action", new String[] {"goOn", "x"});
        // the same force as the basic calculator; the ring stress 1.97 N/mm² lies below the
        // first row, whose E-modulus 4.41 / 2.72 % = 162.13 differs by 85 % from the entered 300
        assertTrue(page, page.matches("(?s).*class=\"r7\">323[.,]24<.*class=\"r8\">162[.,]13<.*class=\"r10\">-1[.,]0<.*"));
        page = post("pjfaResults!optimizeResults.action", new String[] {});
        // ring E fitted to the curve within 0.1 %: a softer ring bears on a wider area
        assertTrue(page, page.matches("(?s).*<td>323[.,]24</td><td class=\"r7\">662[.,]39<.*class=\"r10\">1[.,]0<.*"));
    }
}
