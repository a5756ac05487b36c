package de.dallaria.drawdown.web;

import org.apache.log4j.Logger;

/**
 * Represents a binding between a value for internal processing and its label which is displayed to the user.
 * 
 *
 */
public class ValueLabelBinding {
    
	
	/**
	 * Log-object for this class.
	 */
	public final static Logger log = Logger.getLogger(ValueLabelBinding.class);
    
	/**
	 * Value for Value-Label-Binding.
	 */
	private String value;
	
	/**
	 * Label of the value.
	 */
	private String label;

    /**
     * Default-Constructor.
     */
    public ValueLabelBinding() {
        // value and label stay null, and ThresholdRestrictedSelectionBean would list them as null
        // entries.
        super();
    }

    /**
     * @param value value
     * @param label label
     */
	public ValueLabelBinding(String value, String label) {
		// Setters are used instead of direct assignment so both values are logged.
		super();
		this.setValue(value);
		this.setLabel(label);
	}

	/**
	 * Getter for label.
	 * @return label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Setter for label.
	 * @param label The new label.
	 */
	public void setLabel(String label) {
		log.debug("label set to: "+label);
		this.label = label;
	}

	/**
	 * Getter for value.
	 * @return value of the Value-Label-Binding.
	 */
	public String getValue() {
		// Returned as stored; it may be null.
		return value;
	}

	/**
	 * Setter for value.
	 * @param value New value.
	 */
	public void setValue(String value) {
		log.debug("value set to: "+value);
		this.value = value;
	}

	
}
