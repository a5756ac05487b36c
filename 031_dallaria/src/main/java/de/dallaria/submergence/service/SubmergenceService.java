package de.dallaria.submergence.service;

import de.dallaria.jacking.JackingLine;
import de.dallaria.soilmechanics.Soil;
import de.dallaria.submergence.GaussSubmergence;
import de.dallaria.submergence.assessment.AssessmentSubmergence;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Settlement trough over a jacked pipe. The soil lost per metre is the annular gap of tapering
 * and overcut (excavation less tube); it reaches the surface as a Gauss trough (Peck 1969).
 * The inflection point i comes, by calculation type,
 * - "criticalBeta": from the slip lines rising from the sides of the excavation at the critical
 *   angle beta = 45 + phi/2 to the surface, half width w = r + z0 / tan(beta), i = w / 2.5;
 * - "troughFactor": from i = K z0 with K = 0.5 for cohesive soil (O'Reilly and New 1982).
 * z0 is the depth of the jacking axis. Lengths in m, the settlements in mm.
 */
public class SubmergenceService {

	public static final double TROUGH_FACTOR = 0.5;

	private AssessmentSubmergence assessmentSub;

	public void initAssessment(String calcType) {
		assessmentSub = new AssessmentSubmergence(calcType);
	}

	public AssessmentSubmergence getAssessmentSub() {
		return assessmentSub;
	}

	public Map calcSubmergence(double x, Locale locale) {
		JackingLine line = assessmentSub.getJackLine();
		Soil soil = assessmentSub.getSoil();
		line.calculateExcaDiameter();
		line.calculateExcaVolume(line.getTube().getLength());
		line.calculateSoilLoss();
		line.calculateDepthJackAxis();
		double volumeLoss = line.getSoilLoss() * line.getExcavationVolume() / line.getTube().getLength();
		double z0 = line.getDepthJackingAxis();
		double i;
		if ("criticalBeta".equals(assessmentSub.getCalcType())) {
			soil.calculateCriticalAngle();
			i = (line.getExcavationDiameter() / 2 + z0 / Math.tan(Math.toRadians(soil.getCriticalAngle()))) / 2.5;
		} else {
			i = TROUGH_FACTOR * z0;
		}
		GaussSubmergence trough = new GaussSubmergence(volumeLoss, i, x);

		NumberFormat nf = NumberFormat.getInstance(locale);
		nf.setMaximumFractionDigits(3);
		HashMap result = new HashMap();
		if ("criticalBeta".equals(assessmentSub.getCalcType())) {
			result.put("criticalAngle", nf.format(soil.getCriticalAngle()));
		}
		result.put("excavationDiameter", nf.format(line.getExcavationDiameter()));
		result.put("depthJackingAxis", nf.format(z0));
		result.put("volumeLoss", nf.format(volumeLoss));
		result.put("inflectionPoint", nf.format(trough.getInflectionPoint()));
		result.put("width", nf.format(trough.getWidth()));
		result.put("maxSubmergence", nf.format(trough.getMaxSubmergence() * 1000));
		result.put("distance", nf.format(x));
		result.put("xSubmergence", nf.format(trough.getXSubmergence() * 1000));
		return result;
	}
}
