package de.dallaria.defendchall.data;

import de.dallaria.defendchall.beans.cost.DBMap;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Generates a Map from a given queryresult from a Document
 */
public class SimpleMapGenerator extends MapGenerator {

	public static final Logger log = Logger.getLogger(SimpleMapGenerator.class);
	
	/**
	 * Calls super constructor and inits the result map as DBMap
	 */
	public SimpleMapGenerator() {
		super();
		//Init Map
		resultMap = new DBMap();
	}
	
	/**
	 * Gets the single value
	 * @param param String, the key
	 * @return Object, the value for the key
	 */
	public Object getSingle(String param) {
		return resultMap.get(param);
	}
	
	/**
	 * @see de.dallaria.defendchall.data.MapGenerator#generate(java.util.List, java.util.List)
	 */
	public void generate(List names, List values) {
		// Names and values pair by index; on a length mismatch nothing is added, e.g. 3 names and
		// 2 values add no entry.
		if (names.size() == values.size()) {
			int size = names.size();
			for (int i=0;i<size;i++) {
				// The first value for a key wins, and later duplicates are logged and dropped;
				// each name must be a String or the cast fails.
				if (!resultMap.containsKey((String)names.get(i))) {
					resultMap.put((String)names.get(i),values.get(i));
				} else {
					log.fatal("resultmap contains already key \"" + names.get(i) + "\"");
				}
			}
		} else {
			log.fatal("size names != size values; could not create request map");
		}
	}
}
