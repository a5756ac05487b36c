package de.dallaria.submergence.assessment;

import de.dallaria.jacking.JackingLine;
import de.dallaria.sewer.elements.Tube;
import de.dallaria.soilmechanics.Soil;

/**
 * The case to assess: the jacking line with its tube, the soil and the calculation type that
 * chooses how the width of the trough is found.
 */
public class AssessmentSubmergence {

	private JackingLine jackLine = new JackingLine(new Tube());
	private Soil soil = new Soil();
	private String calcType;

	public AssessmentSubmergence(String calcType) {
		this.calcType = calcType;
	}

	public JackingLine getJackLine() {
		return jackLine;
	}

	public Soil getSoil() {
		return soil;
	}

	public String getCalcType() {
		return calcType;
	}
}
