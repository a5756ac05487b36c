/*
 * Holds the resource key for the validation failure message.
 */
package de.dallaria.cuttingforce.util;

public class Messages {

	public static final String VALIDATION_FAILURE = "validation_failure";

}
