/*
 * Holds a single message key constant for validation failures.
 */
package de.dallaria.quantitycalculation.util;

public class Messages {
	
	public static final String VALIDATION_FAILURE = "validation_failure";

}
