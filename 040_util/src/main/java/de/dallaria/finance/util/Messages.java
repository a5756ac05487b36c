package de.dallaria.finance.util;

/**
 * This class is used for the base names of the message bundles.
 * <p>
 * <strong>Note:</strong> All references to keys which are defined in this class
 * MUST have the same case. This is because of this class is used for message
 * bundle look ups as well as code references.
 */
public class Messages {
	/** Validation failed. */
	final static public String VALIDATION_FAILURE = "validation_failure";
}
