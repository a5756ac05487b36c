/*
 * Declares turning one input Map into a newly generated Map.
 */
package de.dallaria.defendchall.data;

import java.util.Map;

public abstract class MapGeneratorStrategy {

	public abstract Map generate(Map inputMap);
}
