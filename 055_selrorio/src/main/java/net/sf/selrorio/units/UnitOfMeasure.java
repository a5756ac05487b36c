package net.sf.selrorio.units;

import net.sf.selrorio.exceptions.ConversionException;
import net.sf.selrorio.exceptions.UnitReferenceException;

/**
 * UnitOfMeasure encapsulates common behavior of measure unit objects
 *
 */

public interface UnitOfMeasure {

	/**
	 * Returns string name of current measure unit
	 */
	public String getUnit();

	/**
	 * Returns a measure unit based on for current object. Returns the object
	 * the name of the based on unit of which is shown in UnitOfMeasure.getUnit
	 * method of the object currently in use
	 * 
	 * @throws UnitReferenceException
	 */
	public UnitOfMeasure getBasedOnUnit() throws UnitReferenceException;

	/**
	 * Returns the dimensions (dividends and divisors) of the current unit
	 */
	public Dimensions getDimensions();

	/**
	 * Check if units provided is contained in the current unit
	 */
	public boolean containUnit(UnitOfMeasure unit);

	/**
	 * Check if the unit itself is meaningless
	 */
	public boolean isEmpty();

	/**
	 * Convert value provided in based measurement units to currently active
	 * measure units
	 */
	public double convertFromBase(double amount) throws ConversionException;

	/**
	 * Convert value provided in currently active measurement units to based
	 * measure units
	 */
	public double convertToBase(double amount) throws ConversionException;

}
