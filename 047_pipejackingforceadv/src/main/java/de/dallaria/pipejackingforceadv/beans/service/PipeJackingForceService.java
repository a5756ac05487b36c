/*
 * Computes the permissible jacking force for a pipe from numbered form inputs. calculateAll builds
 * geometry, material, ring and jacking-parameter objects, then chains the steps: strength,
 * attenuated coefficient, line radius, zda, bearing area by integration, stress ratio, transfer
 * area and force, each stored in a numbered result slot. It then compares the ring modulus with
 * the modulus EModulCalculation gives for the resulting stress, and can adjust the ring modulus
 * and repeat the chain until both agree within 0.1 percent.
 */
package de.dallaria.pipejackingforceadv.beans.service;

import de.dallaria.emodul.beans.calculation.EModulCalculation;
import de.dallaria.pipejackingforceadv.beans.entity.ConcreteDIN1045_1988;
import de.dallaria.pipejackingforceadv.beans.entity.ConcreteDIN1045_1_2001;
import de.dallaria.pipejackingforceadv.beans.entity.OwnMaterial;
import de.dallaria.pipejackingforceadv.beans.entity.PipeGeometry;
import de.dallaria.pipejackingforceadv.beans.entity.PipeJackingParams;
import de.dallaria.pipejackingforceadv.beans.entity.PipeMaterial;
import de.dallaria.pipejackingforceadv.beans.entity.PressureTransferRing;
import de.dallaria.pipejackingforceadv.beans.view.InputData;
import de.dallaria.pipejackingforceadv.beans.view.Results;

import java.text.ParseException;

import org.apache.log4j.Logger;

public class PipeJackingForceService implements CalculationService
{

    /**
     * Der {@link org.apache.log4j.Logger Logger} dieser Klasse
     */
    public static final Logger log = Logger.getLogger( PipeJackingForceService.class );


    /**
     * Gibt das Sicherheitsbezogene Bruchlastniveau zurück
     */
    public double calcStrengthCalc(final PipeMaterial pm)
    {
        return pm.calcStrengthCalc();
    }

    /**
     * Example: base coefficient 1.6 with an attenuation of 0.9 gives 1.44.
     */
    public double calcAttenuatedCalcConfidenceBaseCoeff(final PipeJackingParams pjp)
    {
        return pjp.getCalcConfidenceBaseCoeff() * pjp.getConfidenceAttenuation();
    }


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
    public double calcLineRadiusMin(final PipeJackingParams pjp, final PipeGeometry pg)
    {
        // Adds the planned curvature (1/radius) and the curvature the orthogonality tolerance
        // causes over one pipe, with tolerance, diameter and length divided by 1000 to metres.
        // Example: plan 500, tolerance 10, outer diameter 1000, length 2000 give 0.002 +
        // 0.01/(1·2) = 0.007, so about 142.9 m.
        final double f1 = 1d / pjp.getCurveRadiusPlan();
        final double f2 = (( pg.getOrthogonalityTolerance() / 1000d ) / ( pg.getOuterDiamMin() / 1000d * ( pg.getLength() / 1000d ) ));
        return 1d / ( f1 + f2 );
    }


    /**
     * Kalkuliert die {@code bezogene Aufstandsfläche}.
     * Es handelt sich dabei um einen {@code Hilfsfaktor} der vor allem bei der Spannungskalkulation wichtig wird.
     * <p>Es handelt sich um den "effektiv" genutzten (Aufstandsbreide) prozentualen Anteil des Druckrings der zur Kraftübertragung benutzt wird. <br>Der Rest liegt sinnbildlich "in der Luft" in der ggü. der Region die am meisten Krümmung hat nicht so sehr zum Tragen kommt und keine/kaum Spannung abbilden kann.
     *
     * @param pm Materialeigenschaften des Rohrs
     * @return bezogene Aufstandsfläche, höchstens 1
     */
    public double calcZda(final PipeMaterial pm, final PipeJackingParams pjp, final PipeGeometry pg, final PressureTransferRing ptr)
    {
        // Permissible stress, strength over the attenuated coefficient; it enters both the
        // numerator and the denominator below.
        double f1 = pm.calcStrengthCalc() / calcAttenuatedCalcConfidenceBaseCoeff(pjp);

        // The line radius is multiplied by 1000 to bring it from metres back to the unit of the
        // diameters and length.
        double f2 = -(ptr.getThickness() * f1 *  calcLineRadiusMin(pjp, pg) * 1000 * pm.getEmodul());
        double zda = f2 / (ptr.getEmodul() * pg.getLength() * (-pg.getOuterDiam() * pm.getEmodul() + pjp.getPipeCompressionConsideration() * f1 * calcLineRadiusMin(pjp, pg) * 1000) );

        // Only an upper cap: values above 1 become the full face, zero or negative values pass
        // through unchanged.
        if (zda > 1d)
        {
            zda = 1d;
        }

        return zda;
    }


    public double calcBearingArea(final PipeGeometry pg, final double zda)
    {
        // Trapezoid integration with step 1 from the rim up to zda times the minimum outer
        // diameter, divided by 1,000,000 to get square metres. With zda of 0 or less the interval
        // is empty and the integral is 0.
        final IntegralCalculus ic = new IntegralCalculus(
                new RingBreadthFunction(pg.getInnerDiamMax(),
                        pg.getOuterDiamMin(), zda));
        final double bearingArea = (ic.calcIntegral(0, zda*pg.getOuterDiamMin(), 1d) / 1000000d);
        return bearingArea;
    }


    public double calcStressRatio(final PipeGeometry pg, final double bearingArea)
    {
        // Equals the transfer area divided by twice the bearing area, since π(Do² − Di²)/8 is half
        // the area from calcPressureTransferArea.
        return ( Math.PI *  (Math.pow( (pg.getOuterDiamMin() / 1000d), 2) - Math.pow( (pg.getInnerDiamMax() / 1000d), 2) ) / (8d * bearingArea));
    }


    public double calcPressureTransferArea(final PipeGeometry pg)
    {
        // Ring face from minimum outer and maximum inner diameter, in square metres; e.g. 1200 and
        // 1000 give π·0.44/4 ≈ 0.3456.
        return (Math.PI * (Math.pow( (pg.getOuterDiamMin() / 1000d), 2) - Math.pow( (pg.getInnerDiamMax() / 1000d), 2) ) / 4);
    }


    public double calcPipeJackingForce(final double pressureTransferArea, final double strengthCalc, final double attenuatedCalcConfidenceBaseCoeff, final double stressRatio)
    {
        return (pressureTransferArea * 1000 * ((strengthCalc / attenuatedCalcConfidenceBaseCoeff ) / stressRatio));
    }

    public Results calculateAll(final InputData inputs, final boolean optimalEmodul) throws ParseException
    {
        //Erstelle Geometrie-/Material-/Übertragungs-/Parameter-Objekte
        final PipeGeometry pg = new PipeGeometry();
        // Input slots are fixed positions: 0–5 geometry, 6–11 material, 13–14 ring, 15 and 17–19
        // jacking parameters.
        pg.setInnerDiam(inputs.getInput(0));
        pg.setOuterDiam(inputs.getInput(1));
        pg.setInnerDiamMax(inputs.getInput(2));
        pg.setOuterDiamMin(inputs.getInput(3));
        pg.setLength(inputs.getInput(4));
        pg.setOrthogonalityTolerance(inputs.getInput(5));

        PipeMaterial pm;
        // Slot 6 selects the material: 1 or 2 pick a concrete class with its type from slot 7 or
        // 8, any other value builds an own material from slots 9 to 11.
        if(inputs.getInput(6) == 1d)
        {
            final int type = (int)inputs.getInput(7);
            pm = new ConcreteDIN1045_1_2001(type);
        }
        else if (inputs.getInput(6) == 2d)
        {
            final int type = (int)inputs.getInput(8);
            pm = new ConcreteDIN1045_1988(type);
        }
        else
        {
            final OwnMaterial own = new OwnMaterial();

            own.setStrengthChar(inputs.getInput(9));
            own.setStrengthConfidenceCoeff(inputs.getInput(10));

            own.setEmodul(inputs.getInput(11));

            pm = own;
        }


        final PressureTransferRing ptr = new PressureTransferRing();
        ptr.setEmodul(inputs.getInput(13));
        ptr.setThickness(inputs.getInput(14));


        final PipeJackingParams pjp = new PipeJackingParams();

        // Only own materials read the coefficient from slot 15; otherwise it is fixed at 1.6 and
        // written back into slot 15 as "1,6" with a decimal comma.
        if(pm instanceof OwnMaterial)
        {
            pjp.setCalcConfidenceBaseCoeff(inputs.getInput(15));
        }
        else
        {
            pjp.setCalcConfidenceBaseCoeff(1.6);
            inputs.setInput(15, "1,6");
        }

        // Slot 17 holds a percentage, stored here as a fraction.
        pjp.setConfidenceAttenuation(inputs.getInput(17) / 100d);
        pjp.setCurveRadiusPlan(inputs.getInput(18));
        pjp.setPipeCompressionConsideration(inputs.getInput(19));

        final EModulCalculation emc = new EModulCalculation();
        emc.setEModulData(inputs.getEModulData());

        //Ergebnisdatenobjekt
        final Results res = new Results();

        final double strengthCalc = calcStrengthCalc(pm);
        res.setResult(0,strengthCalc);
        final double atcbc = calcAttenuatedCalcConfidenceBaseCoeff(pjp);
        res.setResult(1,atcbc);
        res.setResult(2,calcLineRadiusMin(pjp, pg));

        double zda = calcZda(pm, pjp, pg, ptr);
        res.setResult(3, zda);

        double bearingArea = calcBearingArea(pg, zda);
        res.setResult(6, bearingArea);

        double stressRatio = calcStressRatio(pg, bearingArea);
        res.setResult(4, stressRatio);

        final double pressureTransferArea = calcPressureTransferArea(pg);
        res.setResult(5, pressureTransferArea);

        double pipeJackingForce = calcPipeJackingForce(pressureTransferArea, strengthCalc, atcbc, stressRatio);
        res.setResult(7, pipeJackingForce);

        // Stress from the force: twice the force over the face area, the area scaled by 10^6; the
        // modulus for it comes from the data set given to emc.
        double sigmaPlainPart = (pipeJackingForce * 2000) / (pressureTransferArea * 1000000);
        double emodulPlainPart = emc.getEmodul(sigmaPlainPart);
        res.setResult(8, emodulPlainPart);

        // Deviation in percent of the looked-up modulus, e.g. 100 against 80 gives 25; result 10
        // is -1 above 0.1, else 1.
        double percDeviationEmodul = (Math.abs(ptr.getEmodul() - emodulPlainPart) / emodulPlainPart)*100;
        res.setResult(9, percDeviationEmodul);

        res.setResult(11,sigmaPlainPart);

        if(percDeviationEmodul > 0.1)
        {
            res.setResult(10, -1d);
        }
        else
        {
            res.setResult(10, 1d);
        }

        res.setResult(8, emodulPlainPart);

        // Strength, coefficient, radius and transfer area do not depend on the ring, so only the
        // steps from zda on are repeated.
        if(optimalEmodul)
        {
            final double emodul = ptr.getEmodul();

            log.debug("EModul vor kurve geschaetzt: " + ptr.getEmodul());
            log.debug("EModul vor kurve tatsaechlich: " + emodulPlainPart);
            log.debug("Prozentuale Abweichung: " + percDeviationEmodul);

            // Each pass moves the ring modulus halfway towards the current looked-up modulus (100
            // towards 80 gives 90), and the recomputed chain yields a new looked-up value.
            while(percDeviationEmodul > 0.1)
            {
                //Wenn der eingegebene EModul kleiner als der Kalkulatorisch Ermittelte ist
                if(ptr.getEmodul() < emodulPlainPart)
                {
                    ptr.setEmodul(ptr.getEmodul() + ( Math.abs(emodulPlainPart - ptr.getEmodul()) / 2 ) );
                }
                else
                {
                    ptr.setEmodul(ptr.getEmodul() - ( Math.abs(emodulPlainPart - ptr.getEmodul()) / 2 ) );
                }

                zda = calcZda(pm, pjp, pg, ptr);
                res.setResult(3, zda);

                bearingArea = calcBearingArea(pg, zda);
                res.setResult(6, bearingArea);

                stressRatio = calcStressRatio(pg, bearingArea);
                res.setResult(4, stressRatio);

                pipeJackingForce = calcPipeJackingForce(pressureTransferArea, strengthCalc, atcbc, stressRatio);
                res.setResult(7, pipeJackingForce);

                sigmaPlainPart = (pipeJackingForce * 2000) / (pressureTransferArea * 1000000);
                emodulPlainPart = emc.getEmodul(sigmaPlainPart);
                res.setResult(8, emodulPlainPart);

                percDeviationEmodul = (Math.abs(ptr.getEmodul() - emodulPlainPart) / emodulPlainPart) * 100;
                res.setResult(9, percDeviationEmodul);

                log.debug("EModul vor kurve geschaetzt: " + ptr.getEmodul());
                log.debug("EModul vor kurve tatsaechlich: " + emodulPlainPart);
                log.debug("PipeJackingForce: " + res.getResult(7));
                log.debug("Prozentuale Abweichung: " + percDeviationEmodul);
            }

            // Result 8 briefly holds the modulus from before the search so it is written into
            // input slot 13, then takes the final looked-up modulus; flag 10 is 1 because the loop
            // ends only at a deviation of at most 0.1.
            res.setResult(8, emodul);
            inputs.setInput(13, res.getResult(8));
            res.setResult(8, emodulPlainPart);
            res.setResult(9, percDeviationEmodul);
            res.setResult(10, 1d);
            res.setResult(11,sigmaPlainPart);
        }

        return res;


    }
}
