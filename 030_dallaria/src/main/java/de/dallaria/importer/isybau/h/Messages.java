/*
 * Looks up keys in the messages bundle, answering a missing key with the key between exclamation
 * marks instead of an exception.
 */
package de.dallaria.importer.isybau.h;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Settings of the H import, read from de/dallaria/importer/isybau/h/messages.properties.
 */
public class Messages {

	private static final String BUNDLE_NAME = "de.dallaria.importer.isybau.h.messages";

	/**
	 * Loaded once at class initialization; a missing bundle makes the class fail to initialize.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
