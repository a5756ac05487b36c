/*
 * Filters the inherited value-label bindings against a threshold before building the select lists.
 * Plain bindings are always listed; threshold bindings only when this bean's threshold is strictly
 * greater than theirs. getValues and getLabels apply the same test in the same order, so the two
 * lists stay aligned, and a null bindings array gives two empty lists.
 */
package de.dallaria.drawdown.web;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ThresholdRestrictedSelectionBean extends SimpleSelectionBean {
		
	/**
	 * Log-object for this class.
	 */
	public final static Logger log = Logger.getLogger(ThresholdRestrictedSelectionBean.class);


	/**
	 * Bindings with a threshold are only listed if this value exceeds their threshold.
	 * 
	 */
	private double threshold = 0.0;
	
	/**
	 * Leaves threshold at 0.0, so a binding with threshold 0.0 is left out while one with a
	 * negative threshold is listed.
	 */
	public ThresholdRestrictedSelectionBean() {}
	
	/**
	 * Constructor for a threshold-restricted selection.
	 * 
	 * @param threshold restricting value.
	 */
	public ThresholdRestrictedSelectionBean(double threshold) {
		// Goes through the setter so the initial value is logged.
		this.setThreshold(threshold);
	}

	/**
	 * @return the threshold
	 */
	public double getThreshold() {
		return this.threshold;
	}

	/**
	 * @param threshold the threshold to set
	 */
	public void setThreshold(double threshold) {
		log.debug("threshold set to: "+threshold);
		this.threshold = threshold;
	}
	

	@Override
	public ArrayList getValues() {

		ArrayList values = new ArrayList();
		ThresholdValueLabelBinding tvlBinding;
		if( valueLabelBindings != null) {
			for( int i = 0; i < valueLabelBindings.length; i++) {
				
				// The subclass test must come first, since a ThresholdValueLabelBinding is also a
				// ValueLabelBinding and would otherwise always be listed; a null element matches
				// neither test and is skipped.
				if( valueLabelBindings[i] instanceof ThresholdValueLabelBinding) {
					tvlBinding = (ThresholdValueLabelBinding) valueLabelBindings[i];
					log.debug("Binding with threshold:"+tvlBinding.getThreshold()+" and value:"+tvlBinding.getValue()+" and label:"+tvlBinding.getLabel()+" is instance of ThresholdValueLabelBinding");
					// Example: with threshold 1.0, bindings at 0.5 and 1.0 give only the 0.5 one,
					// because 1.0 is not greater than 1.0.
					if( this.threshold > tvlBinding.getThreshold()) {
						//the value is to be selected
						values.add(tvlBinding.getValue());
					}
				} else if( valueLabelBindings[i] instanceof ValueLabelBinding) {
					log.debug("Binding with value:"+valueLabelBindings[i].getValue()+" and label:"+valueLabelBindings[i].getLabel()+" is instance of ValueLabelBinding");
					values.add( valueLabelBindings[i].getValue());
				}
			}
		}
		
		return values;
	}

	@Override
	public ArrayList getLabels() {
		ArrayList labels = new ArrayList();
		ThresholdValueLabelBinding tvlBinding;
		if( valueLabelBindings != null) {
			for( int i = 0; i < valueLabelBindings.length; i++) {
				
				if( valueLabelBindings[i] instanceof ThresholdValueLabelBinding) {
					tvlBinding = (ThresholdValueLabelBinding) valueLabelBindings[i];
					log.debug("Binding with threshold:"+tvlBinding.getThreshold()+" and value:"+tvlBinding.getValue()+" and label:"+tvlBinding.getLabel()+" is instance of ThresholdValueLabelBinding");
					if( this.threshold > tvlBinding.getThreshold()) {
						//the value is to be selected
						labels.add(tvlBinding.getLabel());
					}
				} else if( valueLabelBindings[i] instanceof ValueLabelBinding) {
					log.debug("Binding with value:"+valueLabelBindings[i].getValue()+" and label:"+valueLabelBindings[i].getLabel()+" is instance of ValueLabelBinding");
					labels.add( valueLabelBindings[i].getLabel());
				}
			}
		}
		
		return labels;
	}


	
	
}
