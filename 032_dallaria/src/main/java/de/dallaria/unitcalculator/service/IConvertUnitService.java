package de.dallaria.unitcalculator.service;

import java.util.ArrayList;

/**
 * Units are passed as strings. In ConvertUnitService, "deg", "k" and "f" take a separate
 * temperature path, and failed conversions yield Double.NaN.
 */
public interface IConvertUnitService {

	/**
	 * Function converts a unit in an other unit.
	 * 
	 * @param source - the value to convert for example: 10
	 * @param sourceUnit - the source unit for example: metre
	 * @param targetUnit - the target unit for example: kilometer
	 * @return returns the converted value for example: 0.01
	 */
	public double convertUnit(double source, String sourceUnit, String targetUnit);
    
    /**
     * Function converts a unit in an other unit.
     * 
     * @param source - the values to convert for example: array of Doubles
     * @param sourceUnit - the source unit for example: metre
     * @param targetUnit - the target unit for example: kilometer
     * @return returns the converted values  for example: ArrayList of doubles
     */
    public ArrayList convertUnits(Object[] source, String sourceUnit, String targetUnit);
}
