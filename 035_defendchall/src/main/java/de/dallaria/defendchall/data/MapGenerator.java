/*
 * Holds a result Map that subclasses fill by pairing a list of keys with a list of values.
 */
package de.dallaria.defendchall.data;

import java.util.List;
import java.util.Map;

public abstract class MapGenerator {
	
	Map resultMap = null;
	
	public Map getResultMap() {
		return resultMap;
	}
	public void setResultMap(Map resultMap) {
		this.resultMap = resultMap;
	}

	public abstract void generate(List keys, List values);
}
