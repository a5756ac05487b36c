/*
 * Contract for a seepage calculation that maps input parameters to named results.
 */
package de.dallaria.seepage.seepagetypes;

import de.dallaria.seepage.SeepageInitializationException;

import java.util.Map;

public interface ISeepage {
	public Map calculateResults(Map inputParams) throws SeepageInitializationException;
}
