/*
 * Declares one no-argument operation that produces a Map of evaluation results.
 */
package de.dallaria.defendchall.data;

import java.util.Map;

public interface IEvaluator {

	public Map evaluate();
	
}
