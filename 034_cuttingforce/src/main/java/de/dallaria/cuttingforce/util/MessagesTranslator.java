/*
 * Looks up text in the Messages resource bundle, lowercasing the key first, optionally for a given
 * locale and with MessageFormat arguments filled in. A missing bundle or key makes every overload
 * return the key itself, so callers get a string either way. A null or absent locale uses the
 * default locale's bundle.
 */
package de.dallaria.cuttingforce.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessagesTranslator {

	/**
	 * Base name that ResourceBundle resolves on the classpath.
	 */
	public static final String _bundleKey = "de/dallaria/cuttingforce/util/Messages";

	public static String getString(String resourceKey) {

		try {

			// Bundle keys must be lowercase, e.g. "VALIDATION_FAILURE" finds "validation_failure".
			return
				getBundle().
					getString(
						resourceKey.toLowerCase());
		}
		catch (MissingResourceException missingResourceException) {

			return resourceKey;
		}

	}

	public static String getString(
			String resourceKey, Object[] arguments) throws MissingResourceException {

		try {

			// The static format formats numbers and dates in the default locale, not a caller's.
			return
				MessageFormat.format(
					getBundle().getString(resourceKey.toLowerCase()), arguments);
		}
		catch (MissingResourceException missingResourceException) {

			return resourceKey;
		}
	}

	private static ResourceBundle getBundle() throws MissingResourceException {

		return ResourceBundle.getBundle(_bundleKey);
	}

	public static String getString(Locale locale, String resourceKey) {

		try {

			return getBundle(
				locale).getString(resourceKey.toLowerCase());

		}
		catch (MissingResourceException missingResourceException) {

			return resourceKey;
		}
	}

	public static String getString(
		Locale locale, String resourceKey, Object[] arguments) throws MissingResourceException {

		try {

			// Numbers and dates in placeholders use the given locale; a null locale uses the
			// default FORMAT locale, matching the bundle fallback.
			return new MessageFormat(
				getBundle(locale).getString(resourceKey.toLowerCase()),
				locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale)
				.format(arguments);
		}
		catch (MissingResourceException missingResourceException) {

			return resourceKey;
		}
	}

	private static ResourceBundle getBundle(Locale locale) throws MissingResourceException {

		// Without a locale, fall back to the default one
		if (locale == null) {
			return getBundle();
		}

		return ResourceBundle.getBundle(_bundleKey, locale);
	}

}
