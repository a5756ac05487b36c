package de.dallaria.seepage.seepagetypes;

import de.dallaria.seepage.SeepageInitializationException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This is the abstract base class for the different seepage types.
 * See the specific seepage type class for details.
 *  
 * 
 */
public abstract class Seepage implements ISeepage {

	private static final Log log = LogFactory.getLog(Seepage.class);

	/**
	 * Both stay 0.0 until set through the setters or by a subclass.
	 */
	protected double	additionalFactor;
	protected double 	areaImperv;
	
	/**
	 * 
	 * Calculates the actual results of the seepage type.
	 * 
	 * @param inputParams 
	 * 			A Map containing the essential information for each seepage type 
	 * 			as parameter/value representation. See the specific seepage type 
	 * 			class details.
	 * 
	 * @return Map	
	 * 			Containing the calculated seepage type results as name/value
	 * 			pairs. 
	 * 
	 * @throws SeepageInitializationException
	 */
	public final Map calculateResults(Map inputParams) throws SeepageInitializationException {
		// The order is fixed here and the method is final: init sets the fields from inputParams,
		// the maxima need them, and the dependent variables need the maxima.
		init(inputParams);
		calcRainfallDependentMaxima();
		calcMaximaDependentVariables();
		
		// Subclasses return a HashMap; callers see it only as a Map.
		return exportResults();
	}
	
	/**
	 * 
	 * Init methods.
	 * 
	 * Specific seepage type classes must implement this method to set the seepage 
	 * type and intern seepage type variables by the importance of
	 * different user input parameter.
	 *
	 * @param inputParams
	 */
	protected abstract void init(Map inputParams) throws SeepageInitializationException;
	
	/**
	 * 
	 * Calculates the maximum rainfall and discharge for the given "Betrachtungszeiträume".
	 * 
	 */									
	protected abstract void calcRainfallDependentMaxima();
	
	/**
	 * 
	 * Calculates the variables that are depending on the calculated maxima for the
	 * given "Betrachtungszeiträume".
	 * 
	 */
	protected abstract void calcMaximaDependentVariables();
	
	/**
	 * 
	 * Stores the calculated results in a Map.
	 * 
	 * @return Map	
	 * 			Containing the calculated seepage type results as name/value
	 * 			pairs.
	 */
	protected abstract HashMap exportResults();

	
	public double getAdditionalFactor() {
		return additionalFactor;
	}
	
	/**
	 * No range check is done; zero and negative values are stored as given.
	 */
	public void setAdditionalFactor(double factor) {
		this.additionalFactor = factor;
		if(log.isDebugEnabled())
			log.debug("Attribute \"this.additionalFactor\" set to: " + factor);
	}
	
	public double getAreaImperv() {
		return areaImperv;
	}
	
	public void setAreaImperv(double area) {
		this.areaImperv = area;
		if(log.isDebugEnabled())
			log.debug("Attribute \"this.areaImperv\" set to: " + area);
	}
}
