/*
 * Turns message keys into text from the Messages resource bundle, for the default locale or a
 * given one, and can fill numbered placeholders through MessageFormat. Each variant lowercases the
 * key before the lookup. If the bundle or the key cannot be found, it returns the key as passed
 * instead of throwing.
 */
package com.cyteto.unitracc.user.utils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

@SuppressWarnings({"unused"})
public class MessagesTranslator {

	public static final String _bundleKey =
		"com/cyteto/unitracc/user/utils/Messages";

	/* Take key with current locale */

	public static String getString(String resourceKey) {

		String value = "";
		try {
			// For example, LOGIN_TAKEN is looked up as login_taken; if that entry is absent,
			// LOGIN_TAKEN itself is returned unchanged.
			value = getBundle().getString(resourceKey.toLowerCase());
		} catch (MissingResourceException ex) {
			value = resourceKey;
		}
		return value;

	}

	public static String getString(String resourceKey, Object[] arguments) throws
	        MissingResourceException {

		String value = "";

		try {
			// MessageFormat treats apostrophes as quote marks, so a literal one in the bundle text
			// must be doubled for these formatting variants.
			value =
				MessageFormat.format(getBundle().getString(resourceKey.toLowerCase()), arguments);
		} catch (MissingResourceException ex) {
			value = resourceKey;
		}

		return value;

	}

	/* Take key with given locale */

	public static String getString(Locale locale, String resourceKey) {

		String value = "";
		try {
			value = getBundle(locale).getString(resourceKey.toLowerCase());
		} catch (MissingResourceException ex) {
			value = resourceKey;
		}
		return value;

	}

	public static String getString(Locale locale, String resourceKey, Object[] arguments) throws
	        MissingResourceException {

		String value = "";

		try {
			value =
				new MessageFormat(getBundle(locale).getString(resourceKey.toLowerCase()),
					locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
		} catch (MissingResourceException ex) {
			value = resourceKey;
		}

		return value;

	}

	private static ResourceBundle getBundle()
	throws MissingResourceException {

		return ResourceBundle.getBundle(_bundleKey);

	}

	private static ResourceBundle getBundle(Locale locale)
	throws MissingResourceException {

		return ResourceBundle.getBundle(_bundleKey, locale);

	}
}
