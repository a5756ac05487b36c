package de.dallaria.pipejackingforce.beans.service;

import de.dallaria.pipejackingforce.beans.view.InputData;
import de.dallaria.pipejackingforce.beans.view.Results;
import de.dallaria.pipejackingforceadv.beans.entity.ConcreteDIN1045_1988;
import de.dallaria.pipejackingforceadv.beans.entity.ConcreteDIN1045_1_2001;
import de.dallaria.pipejackingforceadv.beans.entity.OwnMaterial;
import de.dallaria.pipejackingforceadv.beans.entity.PipeGeometry;
import de.dallaria.pipejackingforceadv.beans.entity.PipeJackingParams;
import de.dallaria.pipejackingforceadv.beans.entity.PipeMaterial;
import de.dallaria.pipejackingforceadv.beans.entity.PressureTransferRing;

import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * Permissible pipe jacking force of the basic calculator: builds geometry, material, ring and
 * jacking parameters from the input slots 0 to 19 and runs the steps of the advanced
 * calculator's service, with the ring's E-modulus as entered.
 */
public class PipeJackingForceService
{
    public static final Logger log = Logger.getLogger(PipeJackingForceService.class);

    public Results calculateAll(InputData inputs) throws ParseException
    {
        PipeGeometry pg = new PipeGeometry();
        pg.setInnerDiam(inputs.getInput(0));
        pg.setOuterDiam(inputs.getInput(1));
        pg.setInnerDiamMax(inputs.getInput(2));
        pg.setOuterDiamMin(inputs.getInput(3));
        pg.setLength(inputs.getInput(4));
        pg.setOrthogonalityTolerance(inputs.getInput(5));

        // Input 6 picks the material: 1 the DIN 1045-1 (2001) class in input 7, 2 the DIN 1045
        // (1988) class in input 8, else the own values in inputs 9 to 11.
        PipeMaterial pm;
        if (inputs.getInput(6) == 1d)
        {
            pm = new ConcreteDIN1045_1_2001((int) inputs.getInput(7));
        }
        else if (inputs.getInput(6) == 2d)
        {
            pm = new ConcreteDIN1045_1988((int) inputs.getInput(8));
        }
        else
        {
            OwnMaterial own = new OwnMaterial();
            own.setStrengthChar(inputs.getInput(9));
            own.setStrengthConfidenceCoeff(inputs.getInput(10));
            own.setEmodul(inputs.getInput(11));
            pm = own;
        }

        PressureTransferRing ptr = new PressureTransferRing();
        ptr.setEmodul(inputs.getInput(13));
        ptr.setThickness(inputs.getInput(14));

        PipeJackingParams pjp = new PipeJackingParams();
        // As in the advanced calculator, only own material takes the base coefficient from
        // input 15; the concrete classes use 1.6, written back so the input shows it.
        if (pm instanceof OwnMaterial)
        {
            pjp.setCalcConfidenceBaseCoeff(inputs.getInput(15));
        }
        else
        {
            pjp.setCalcConfidenceBaseCoeff(1.6);
            inputs.setInput(15, "1,6");
        }
        // Input 17 is a percentage.
        pjp.setConfidenceAttenuation(inputs.getInput(17) / 100d);
        pjp.setCurveRadiusPlan(inputs.getInput(18));
        pjp.setPipeCompressionConsideration(inputs.getInput(19));

        de.dallaria.pipejackingforceadv.beans.service.PipeJackingForceService calc =
            new de.dallaria.pipejackingforceadv.beans.service.PipeJackingForceService();
        Results res = new Results();

        double strengthCalc = calc.calcStrengthCalc(pm);
        res.setResult(0, strengthCalc);
        double atcbc = calc.calcAttenuatedCalcConfidenceBaseCoeff(pjp);
        res.setResult(1, atcbc);
        res.setResult(2, calc.calcLineRadiusMin(pjp, pg));
        double zda = calc.calcZda(pm, pjp, pg, ptr);
        res.setResult(3, zda);
        double bearingArea = calc.calcBearingArea(pg, zda);
        res.setResult(6, bearingArea);
        double stressRatio = calc.calcStressRatio(pg, bearingArea);
        res.setResult(4, stressRatio);
        double pressureTransferArea = calc.calcPressureTransferArea(pg);
        res.setResult(5, pressureTransferArea);
        res.setResult(7, calc.calcPipeJackingForce(pressureTransferArea, strengthCalc, atcbc, stressRatio));
        return res;
    }
}
