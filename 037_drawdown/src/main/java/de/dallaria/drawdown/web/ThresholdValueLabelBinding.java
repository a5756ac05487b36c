package de.dallaria.drawdown.web;

import org.apache.log4j.Logger;

/**
 * Represents a binding between a value for internal processing and its label which is displayed to the user.
 * This object also holds a threshold at which the binding should considered in the system.
 * 
 *
 */
public class ThresholdValueLabelBinding extends ValueLabelBinding {
    

    
	/**
	 * Log-object for this class.
	 */
	public final static Logger log = Logger.getLogger(ThresholdValueLabelBinding.class);
    

    /**
     * Threshold of the binding.
     */
    private double threshold;
    
    /**
     * Default-Constructor.
     */
    public ThresholdValueLabelBinding() {
        // threshold stays 0.0, and value and label stay null.
        super();
    }

    /**
     * @param threshold threshold
     * @param value value
     * @param label label
     */
    public ThresholdValueLabelBinding(double threshold, String value, String label) {
		// Value and label are set and logged by the superclass before the threshold is set.
		super( value, label);
		this.setThreshold(threshold);
	}

	/**
	 * Getter for threshold.
	 * @return threshold
	 */
	public double getThreshold() {
		return this.threshold;
	}

	/**
	 * @param threshold the threshold to set
	 */
	public void setThreshold(double threshold) {
		// No range check. A binding is listed by ThresholdRestrictedSelectionBean only when the
		// restricting threshold is strictly greater than this one.
		log.debug("threshold set to: "+threshold);
		this.threshold = threshold;
	}
	
	
}
