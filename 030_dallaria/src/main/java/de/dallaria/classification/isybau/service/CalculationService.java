package de.dallaria.classification.isybau.service;

import de.dallaria.classification.isybau.model.Calculation;
import de.dallaria.classification.isybau.model.Section;

public class CalculationService {

	/**
	 * Only getService creates instances, and the class has no fields, so one instance can serve
	 * any number of calls.
	 */
	private CalculationService() {
	} 

	/**
	 * Factorymethod to create an instance.<br>
	 * <br>
	 * Every call returns a new instance.<br>
	 * <br>
	 * 
	 * @return A new instance of the class.
	 */
	public static CalculationService getService() {
		return new CalculationService();
	}

	/**
	 * Inits the calculator and calculates the given section.
	 * 
	 * @param section
	 *            An instance of class Section to calculate.
	 * @return The calculated section.
	 * @throws Exception
	 */
	public Section doCalculate(Section section) throws Exception {
		// A new Calculation is built for every call, so nothing carries over between sections. Its
		// exceptions pass through unchanged.
		return new Calculation(section).doCalculate();
	}
}
