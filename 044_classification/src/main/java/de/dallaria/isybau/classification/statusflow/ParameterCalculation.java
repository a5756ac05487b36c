/*
 * Derives hydraulic parameters for one sewer section from the SingleIndication set on the
 * instance: the maximum filling depth and the diameter by profile type, the invert slope per
 * mille, and a roughness value looked up by material in a bundled XML resource. The indication
 * must be set through setSingleIndication before any calculation, because each method reads it
 * directly. Profile codes are compared after trimming, and a code other than the two constants
 * yields 0.0 from the profile-based methods.
 */
package de.dallaria.isybau.classification.statusflow;

import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.importer.isybau.service.XPathEvaluatorService;
import de.dallaria.importer.isybau.xml.XMLDocument;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Die Klasse ParameterCalculation dient zur Berechung sich wiederholender
 * Vorgänge in der Statusklassifizierung.
 */
public class ParameterCalculation {

    /**
     * Shared input for every calculation; it stays null until it is set.
     */
    private SingleIndication singleIndication;
    private static final Log log = LogFactory.getLog(ParameterCalculation.class);
    public final static String MATRIAL_BEZEICHNUNG_RAUHEIT = "de/dallaria/isybau/classification/statusflow/material.xml";
    public final static String PROFILE_TYPE_CIRCULAR = "0";
    public final static String PROFILE_TYPE_OVOID = "1";

    /**
     * Berechnet die maximale Füllhöhe
     * @param durchmesser
     */
    
    public double calcMaxDepth(double durchmesser) {
        double result = 0.0;

        if (getSingleIndication().getProfile().trim().equals(PROFILE_TYPE_CIRCULAR)) {
            result = durchmesser;

        } else if (getSingleIndication().getProfile().trim().equals(PROFILE_TYPE_OVOID)) {
            // Ovoid profiles are 1.5 times as high as they are wide, so a diameter of 800 gives
            // 1200.
            result = durchmesser * 1.5;

        }
        log.debug("Maximale Fuellhoehe :" + result);
        return result;
    }

    /**
     * Sofern ein Durchmesser nicht gegeben ist wird er hierdurch berechnet.
     */
    public double calcDiameter() {
        double  result = 0.0;

        if (getSingleIndication().getProfile().trim().equals(PROFILE_TYPE_CIRCULAR)) {
            result = Double.parseDouble(getSingleIndication().getProfileHeight());

        } else if (getSingleIndication().getProfile().trim().equals(PROFILE_TYPE_OVOID)) {
            // Inverse of the ovoid ratio: a height of 1200 gives a width of 800.
            result = 2.0 * Double.parseDouble(getSingleIndication().getProfileHeight()) / 3.0;

        }
        log.debug("Durchmesser:" + result);

        return result;
    }

    /**
     * Methode berechnet Das Sohlgefaelle mit 1000
     */
    public double calcSlop() {
        double result = 0.0;
        // Absolute difference of the two invert levels over the section length, e.g. (10.5 - 10.2)
        // / 60 = 0.005, returned as 5.0 after scaling by 1000; all three strings must parse as
        // numbers.
        result = (Math.abs(Double.parseDouble(getSingleIndication().getFromSlope()) - Double.parseDouble(getSingleIndication().getToSlope())) / Double.parseDouble(getSingleIndication().getSectionLength()));
        log.debug("Sohlgefaelle :" + result * 1000);

        return result * 1000.00;
    }

    public SingleIndication getSingleIndication() {
        return singleIndication;
    }

    public void setSingleIndication(SingleIndication singleIndication) {
        this.singleIndication = singleIndication;
    }

    /**
     * Builds the xpath expression for the roughness value of the given
     * material.
     * @return Value of the xpath expression.
     */
    private XPathExpression getExpression(String bezeichnung) {
        // The trimmed material name is quoted so that an apostrophe in it cannot break the
        // predicate.
        return new XPathExpression("//material[@id=" + quoteLiteral(bezeichnung.trim()) + "]/roughnessValue");
    }

    /**
     * Quotes a value as an XPath string literal.
     */
    private static String quoteLiteral(String value) {
        if (value.indexOf('\'') < 0) {
            return "'" + value + "'";
        }
        if (value.indexOf('"') < 0) {
            return "\"" + value + "\"";
        }
        // When both quote kinds are present, the value is split at each apostrophe and rejoined,
        // e.g. a'b"c becomes concat('a',"'",'b"c').
        return "concat('" + value.replace("'", "',\"'\",'") + "')";
    }

    public double extractRoughness() {

        String bezeichnung = getSingleIndication().getMaterial();
        double result = 0.00;
        List matchingNodes = XPathEvaluatorService.getService().evaluateXPathExpression(new XMLDocument(
                MATRIAL_BEZEICHNUNG_RAUHEIT), getExpression(bezeichnung));
        try {
            // A material value that is not a number falls back to a roughness of 0.0.
            result = Double.parseDouble(XPathEvaluatorService.getService().getFirstElement(matchingNodes));
        } catch (NumberFormatException n) {
            result = 0.0;
        }
        log.info("Rauheit :" + result);

        return result;
    }

}
