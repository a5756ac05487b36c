package de.dallaria.submergence;

import de.dallaria.submergence.assessment.AssessmentSubmergence;
import de.dallaria.submergence.service.SubmergenceService;

import java.util.Locale;
import java.util.Map;

import junit.framework.TestCase;

/**
 * The rules F4 rests on: the trough holds the soil lost at the pipe, and the calculation type
 * decides its width.
 */
public class SubmergenceRulesTest extends TestCase {

    public void testTroughHoldsTheLostVolume() {
        GaussSubmergence trough = new GaussSubmergence(0.1, 2.0, 2.0);
        assertEquals(0.1, trough.getMaxSubmergence() * Math.sqrt(2 * Math.PI) * 2.0, 1e-12);
        assertEquals(trough.getMaxSubmergence() * Math.exp(-0.5), trough.getXSubmergence(), 1e-12);
    }

    private Map calculate(String calcType) {
        SubmergenceService service = new SubmergenceService();
        service.initAssessment(calcType);
        AssessmentSubmergence as = service.getAssessmentSub();
        as.getJackLine().getTube().setExternalDiameter(1.0);
        as.getJackLine().getTube().setLength(1);
        as.getJackLine().setTapering(0);
        as.getJackLine().setOvercut(0.05);
        as.getJackLine().setCoverHeight(4.45);
        as.getSoil().setFrictionAngle(30);
        return service.calcSubmergence(0, Locale.US);
    }

    public void testCalculationTypeDecidesTheInflectionPoint() {
        // excavation 1.1 m, axis at 5.0 m; lost: pi/4 (1.1^2 - 1) = 0.165 m3/m
        assertEquals("0.165", calculate("criticalBeta").get("volumeLoss"));
        // i = (0.55 + 5 / tan 60) / 2.5
        assertEquals("1.375", calculate("criticalBeta").get("inflectionPoint"));
        // i = 0.5 z0
        assertEquals("2.5", calculate("troughFactor").get("inflectionPoint"));
    }
}
