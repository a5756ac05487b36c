/*
 * Turns an array of value-label bindings into two parallel lists for an HTML select, keeping array
 * order so index i of getValues matches index i of getLabels.
 */
package de.dallaria.drawdown.web;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class SimpleSelectionBean implements HTMLSelect {
	

	/**
	 * Log-object for this class.
	 */
	public final static Logger log = Logger.getLogger(SimpleSelectionBean.class);
  
    /**
     * Value-label-bindings for the HTML select-component.
     */
    protected ValueLabelBinding[] valueLabelBindings;


	/**
	 * @return the valueLabelBindings
	 */
	public ValueLabelBinding[] getValueLabelBindings() {
		return this.valueLabelBindings;
	}


	/**
	 * @param valueLabelBindings the valueLabelBindings to set
	 */
	public void setValueLabelBindings(ValueLabelBinding[] valueLabelBindings) {
		this.valueLabelBindings = valueLabelBindings;
	}
	

	public ArrayList getValues() {
		ArrayList values = new ArrayList();
		
		// Requires setValueLabelBindings to have been called with a non-null array; an empty array
		// yields an empty list.
		for( int i = 0; i < this.valueLabelBindings.length; i++) {
			values.add( this.valueLabelBindings[i].getValue());
		}
		
		return values;
	}


	public ArrayList getLabels() {
		ArrayList labels = new ArrayList();
		
		// Same loop as getValues, so the label order mirrors the value order.
		for( int i = 0; i < this.valueLabelBindings.length; i++) {
			labels.add( this.valueLabelBindings[i].getLabel());
		}

		return labels;
	}

	


}
