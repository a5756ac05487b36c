package de.dallaria.unitcalculator.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Description: The unit map representation in the real world, 
 * map which holds all units which can converted to each other.
 * 
 */
public class UnitMap {
	
	public static final Logger log = Logger.getLogger(UnitMap.class);
	
	/* Result arraylist from UnitMenuReader*/
	private ArrayList unitMenu = null;
	private HashMap unitMap = null;
	
	/**
	 * @return Returns the unitMap.
	 */
	public HashMap getUnitMap() {
		return unitMap;
	}
	/**
	 * @return Returns the unitMenu.
	 */
	public ArrayList getUnitMenu() {
		return unitMenu;
	}
	
	/**
	 * The classified unit Map arranged for a widget display.
	 * Every header entry of the unit menu gets "enabled" appended.
	 * 
	 * @return the function returns a complete map which fits the unit menu with
	 * all details for the menu
	 */
	public ArrayList getEntityMenu() {
		
		// An unset menu fails at once. An empty menu is only logged and gives an empty list.
		if(unitMenu == null) {
			throw new NullPointerException();
		}
		
    	if(unitMenu.size() == 0) {
        	log.error("Error: unitMenu size = 0");
        }
		
    	ArrayList result = new ArrayList();
    	
    	
    	Iterator iter = unitMenu.iterator();
    	while(iter.hasNext()) {
    		ArrayList headers = (ArrayList)iter.next();
    		// This appends to the stored header list, not a copy. Every call adds one more
    		// "enabled", and the result shares its lists with unitMenu.
    		headers.add("enabled");
    		result.add(headers);
    	}
		
		return result;
	}
	
	/**
	 * returns the entity menu for the selected item
	 * 
	 * @param headerName selected item
	 * @return ArrayList with entities to display
	 * 
	 */
	public ArrayList getSelEntityMenu(String headerName) {
		
		if(unitMap == null) 
			throw new NullPointerException();
			
		if(unitMap.size() == 0) {
			log.error("Unit map size is zero");
		}
		
	
	
		ArrayList result = new ArrayList();
		
		// A header name that is not a key, null included, gives an empty list rather than an
		// error.
		if(unitMap.containsKey(headerName)) {
			
			ArrayList entities = (ArrayList)unitMap.get(headerName);
			
			Iterator iter = entities.iterator();
			
			while(iter.hasNext()) {
				ArrayList values = (ArrayList)iter.next();
				// Same as the entity menu: the stored value lists grow by one "enabled" on each
				// call.
				values.add("enabled");
				result.add(values);
			}
		}
		return result;
	}
	
	
	/**
	 * @param unitMap The unitMap to set.
	 */
	public void setUnitMap(HashMap unitMap) {
		this.unitMap = unitMap;
	}
	/**
	 * @param unitMenu The unitMenu to set.
	 */
	public void setUnitMenu(ArrayList unitMenu) {
		this.unitMenu = unitMenu;
	}
}
