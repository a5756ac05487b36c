package de.dallaria.unitcalculator.beans;

import java.util.ArrayList;

/**
 * Description: Contains Options that the user can set. The unit map, target units
 *
 *
 */
public class GlobalOptions {
	
	/**
	 * Plain holder with no copying: getters return the stored references, so changes through them
	 * affect these options directly.
	 */
	private UnitMap unitMap;
	private ArrayList targetValues;
	
	public UnitMap getUnitMap() {
		return unitMap;
	}
	public ArrayList getTargetValues() {
		return targetValues;
	}
	public void setUnitMap(UnitMap unitMap) {
		this.unitMap = unitMap;
	}
	public void setTargetValues(ArrayList targetValues) {
		this.targetValues = targetValues;
	}
	
}
