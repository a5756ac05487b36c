package de.dallaria.drawdown.web;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Results-Object holds results.
 * Storage for results is a HashMap, which offer the possibility to access data using a key.
 */
public class Results {
    
	/**
	 * Log-object for this class.
	 */
	public final static Logger log = Logger.getLogger(Results.class);
    
    /**
	 * Storage for results.
	 */
	private HashMap results = new HashMap();

	/**
	 * Getter for results.
	 * @return results as HashMap.
	 */
	public HashMap getResults() {
		// Returns the live map, not a copy. Changes made through it change this object.
		return results;
	}
	
	/**
	 * Getter for single result. Returns result-object stored under given key.
	 * @param key Key of the result
	 * @return Result-Object stored with given key.
	 */
	public Object get(Object key) {
		return results.get(key);
	}

	/**
	 * Setter for results.
	 * @param results HashMap containing all data belonging to this Results-Object.
	 */
	public void setResults(HashMap results) {
		// Keeps the given map by reference. A null map makes get, put and clear throw
		// NullPointerException.
		this.results = results;
	}
	
	/**
	 * Method to add data to results-map.
	 * @param key Key of the result.
	 * @param result Result-Object
	 */
	public void put(Object key, Object result) {
		// toString is called on both arguments first, so a null key or result throws
		// NullPointerException before anything is stored.
		log.debug("Object "+result.toString()+" stored on key "+key.toString());
		results.put(key, result);
	}
	
	/**
	 * Deletes all entries in results-map
	 */
	public void clear() {
		// Empties the shared map; holders of getResults see the change.
		results.clear();
	}
    
}
