package de.dallaria.drawdown.web;

import java.util.ArrayList;

/**
 * SelectionBean are used for HTML-Select-Components. 
 * Therefore it is neccessary to store two lists, one for the selectable labels
 * and one for the values behind them.
 * 
 */
public abstract class SelectionBean  {
	
	/**
	 * Label caption on DropDown: 'Please choose one'
	 */	
	public String chooseLabel;
	
	/**
	 * Unique short identifier for a selection component option: 'Please choose one'
	 */

	public String chooseValue = "CHOOSE";
	
	
	/**
	 * Label caption on DropDown: 'Other value'
	 */
	public String userLabel;

	
	/**
	 * Unique short identifier for a select component option: 'Other value'
	 */
	
	public String userValue = "USER";
  
    /**
     * Array of labels for HTML select-component.
     */
    private ArrayList labels;
    
    /**
     * Array of values for labels for HTML select-component.
     */
    private ArrayList values;

    /**
     * Setter for the html-labels-array.
     * @param labels ArrayList of html-labels.
     */
    public void setLabels(ArrayList labels) {
        // Stores the list by reference. What callers receive comes from the subclass's getLabels.
        this.labels = labels;
    }

    /**
     * Setter for the html-values-array.
     * @param values ArrayList of html-values.
     */
    public void setValues(ArrayList values) {
        // Stores the list by reference. What callers receive comes from the subclass's getValues.
        this.values = values;
    }
    
    /**
     * Getter for the html-labels-array.
     * @return ArrayList of html-labels.
     */
    public abstract ArrayList getLabels();

    /**
     * Getter for the html-values-array.
     * @return ArrayList of html-values.
     */
    public abstract ArrayList getValues();

	/**
	 * Getter for the choose-label.
	 * @return Label for choose-value.
	 */
	public String getChooseLabel() {
		// Null until set. LoweringConfidenceSelectionBean adds it to its labels as is, so an unset
		// label becomes a null entry.
		return chooseLabel;
	}

	/**
	 * Setter for the choose-label.
	 * @param chooseLabel Label for choose-value.
	 */
	public void setChooseLabel(String chooseLabel) {
		this.chooseLabel = chooseLabel;
	}

	/**
	 * Getter for the value for choose-element.
	 * @return Value for choose-element in DropDown-Box.
	 */
	public String getChooseValue() {
		// Defaults to "CHOOSE". In LoweringConfidenceSelectionBean it is always the first value.
		return chooseValue;
	}
	
	/**
	 * Setter for the value for choose-elements.
	 * @param chooseValue Value for choose-element in DropDown-Box.
	 */
	public void setChooseValue(String chooseValue) {
		// The value should differ from userValue, since both are listed side by side as option
		// identifiers.
		this.chooseValue = chooseValue;
	}

	/**
	 * Getter for the user-label.
	 * @return Label for user-value.
	 */
	public String getUserLabel() {
		return userLabel;
	}

	/**
	 * Setter for the user-label.
	 * @param userLabel Label for user-value.
	 */
	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	/**
	 * Getter for the value for user-element.
	 * @return Value for user-element in DropDown-Box.
	 */
	public String getUserValue() {
		// Defaults to "USER". In LoweringConfidenceSelectionBean it is always the second value.
		return userValue;
	}

	/**
	 * Setter for the value for user-element.
	 * @param userValue Value for user-element in DropDown-Box.
	 */
	public void setUserValue(String userValue) {
		this.userValue = userValue;
	}

	
	
}
