package de.dallaria.drawdown.web;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * InputData-Object holds input-data.
 * Storage for input-data is a HashMap, which offer the possibility to access data using a key.
 * 
 *
 */
public class InputData {
	
	/**
	 * Log-object for this class.
	 */
	public final static Logger log = Logger.getLogger(InputData.class);
    
    /**
	 * Storage for input-data-objects.
	 */
	private HashMap inputs = new HashMap();
	
	/**
	 * Defines the input-phase at which the application is.
	 */
	private int inputLevel = 0;

	/**
	 * Getter for input-level.
	 * @return input-level
	 */
	public int getInputLevel() {
		return inputLevel;
	}

	/**
	 * Getter for inputs.
	 * @return inputs as HashMap.
	 */
	public HashMap getInputs() {
		// Returns the live map, not a copy. Changes made through it change this object.
		return inputs;
	}
	
	/**
	 * Returns value-object stored on given key.
	 * @param key Key on which object is stored.
	 * @return Value-Object stored on the given key.
	 */
	public Object get(Object key) {
		return inputs.get(key);
	}

	/**
	 * Setter for input-level.
	 * @param inputLevel the new input-level.
	 */
	public void setInputLevel(int inputLevel) {
		log.debug("InputLevel set to: "+inputLevel);
		this.inputLevel = inputLevel;
	}

	/**
	 * Setter for inputs.
	 * @param inputs HashMap containing all data belonging to this Inputs-Object.
	 */
	public void setInputs(HashMap inputs) {
		// Keeps the given map by reference, so later changes by the caller show up here. A null
		// map makes get, put and clear throw NullPointerException.
		this.inputs = inputs;
	}
	
	/**
	 * Method to add data to inputs-map.
	 * @param key Key of the Input.
	 * @param input Input-Object
	 */
	public void put(Object key, Object input) {
		// Calls toString on both arguments before storing. A null key or input throws
		// NullPointerException here, although HashMap itself would accept nulls.
		log.debug("Object "+input.toString()+" stored on key "+key.toString());
		inputs.put(key, input);
	}
	
	/**
	 * Deletes all entries in inputs-map
	 */
	public void clear() {
		// Only the map is emptied; inputLevel keeps its value.
		inputs.clear();
	}
	
}
