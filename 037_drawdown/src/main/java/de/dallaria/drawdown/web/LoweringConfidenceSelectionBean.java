/*
 * Builds parallel value and label lists for a drop-down: the choose and user entries come first,
 * then fixed 0,5 and 1,0 entries are added as triggerValue rises, so index i in one list pairs
 * with index i in the other.
 */
package de.dallaria.drawdown.web;

import java.util.ArrayList;

public class LoweringConfidenceSelectionBean extends SelectionBean {
		
	/**
	 * Defines which additional items the list gets:
	 * one above 0.5 (below 1.0), two above 1.0.
	 * 
	 */
	public double triggerValue = 0.0;
	
	/**
	 * Leaves triggerValue at 0.0, so both lists hold just the choose and user entries.
	 */
	public LoweringConfidenceSelectionBean() {}
	
	/**
	 * Constructor for a lowering-confidence-selection.
	 * 
	 * @param triggerValue restricting value.
	 */
	public LoweringConfidenceSelectionBean(double triggerValue) {
		this.triggerValue = triggerValue;
	}

	/**
	 * Constructor for a lowering-confidence-selection.
	 * 
	 * @param triggerValue restricting value.
	 */
	public LoweringConfidenceSelectionBean(double triggerValue, String chooseValue, String userValue, String chooseLabel, String userLabel) {
		this.triggerValue = triggerValue;
		
		// Overwrites the inherited defaults "CHOOSE" and "USER" with the given values.
		this.chooseValue = chooseValue;
		this.chooseLabel = chooseLabel;
		
		this.userValue = userValue;
		this.userLabel = userLabel;
	}

	public double getTriggerValue() {
		return triggerValue;
	}

	public void setTriggerValue(double triggerValue) {
		this.triggerValue = triggerValue;
	}

	@Override
	public ArrayList getValues() {

		ArrayList values = new ArrayList();
		
		// the bounds 0.5 and 1.0 themselves add no extra items
		if(triggerValue > 0.5 && triggerValue < 1.0) {
			values.add(this.getChooseValue());
			values.add(this.getUserValue());
			values.add("A_0,5");
		} else if (triggerValue > 1.0) {
			values.add(this.getChooseValue());
			values.add(this.getUserValue());
			values.add("A_0,5");
			values.add("B_1,0");
		} else {
			values.add(this.getChooseValue());
			values.add(this.getUserValue());
		}
		return values;
	}

	@Override
	public ArrayList getLabels() {
		ArrayList labels = new ArrayList();
				
		// Uses the same tests as getValues; changing one without the other breaks the pairing of
		// values and labels.
		if(triggerValue > 0.5 && triggerValue < 1.0) {
			labels.add(this.getChooseLabel());
			labels.add(this.getUserLabel());
			labels.add("0,5");
		} else if (triggerValue > 1.0) {
			labels.add(this.getChooseLabel());
			labels.add(this.getUserLabel());
			labels.add("0,5");
			labels.add("1,0");
		} else {
			labels.add(this.getChooseLabel());
			labels.add(this.getUserLabel());
		}
		
		return labels;
	}

	
	
}
