package de.dallaria.pipejackingforceadv.beans.service;

import de.dallaria.pipejackingforceadv.beans.entity.PipeGeometry;
import de.dallaria.pipejackingforceadv.beans.entity.PipeJackingParams;
import de.dallaria.pipejackingforceadv.beans.entity.PipeMaterial;
import de.dallaria.pipejackingforceadv.beans.entity.PressureTransferRing;

/**
 * Steps of the pipe jacking force calculation. Each result feeds a later one: zda goes into
 * calcBearingArea, the bearing area into calcStressRatio, and all of them into
 * calcPipeJackingForce.
 */
public interface CalculationService
{
    double calcStrengthCalc(final PipeMaterial pm);

    double calcAttenuatedCalcConfidenceBaseCoeff(final PipeJackingParams pjp);

    /**
     * Gibt den zur Berechnung herangezogenen Krümmungsradius der Vortriebslinie <b>in Metern</b> zurück.
     *
     * Der geplante Krümmungsradius wird dabei um den Einfluss der Orthogonalitätstoleranz, bezogen auf
     * minimalen Außendurchmesser und Rohrlänge, verringert.
     *
     * @param pjp Vortriebsbezogene Parameter
     * @param pg Rohrgeometrie
     * @return Krümmungsradius <b>in Metern</b>
     */
    double calcLineRadiusMin(final PipeJackingParams pjp, final PipeGeometry pg);

    /**
     * Kalkuliert die {@code bezogene Aufstandsfläche}.
     * Es handelt sich dabei um einen {@code Hilfsfaktor} der vor allem bei der Spannungskalkulation wichtig wird.
     * <p>Es handelt sich um den "effektiv" genutzten (Aufstandsbreide) prozentualen Anteil des Druckrings der zur Kraftübertragung benutzt wird. <br>Der Rest liegt sinnbildlich "in der Luft" in der ggü. der Region die am meisten Krümmung hat nicht so sehr zum Tragen kommt und keine/kaum Spannung abbilden kann.
     *
     * @param pm Materialeigenschaften des Rohrs
     * @return bezogene Aufstandsfläche, höchstens 1
     */
    double calcZda(final PipeMaterial pm, final PipeJackingParams pjp, final PipeGeometry pg, final PressureTransferRing ptr);

    /**
     * zda is the related bearing area from calcZda, at most 1.
     */
    double calcBearingArea(final PipeGeometry pg, final double zda);

    double calcStressRatio(final PipeGeometry pg, final double bearingArea);

    double calcPressureTransferArea(final PipeGeometry pg);

    /**
     * confidenceCoeff is the attenuated coefficient from calcAttenuatedCalcConfidenceBaseCoeff,
     * not the base value.
     */
    double calcPipeJackingForce(final double pressureTransferArea, final double strengthCalc, final double confidenceCoeff, final double stressRatio);
}
