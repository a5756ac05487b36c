/*
 * Looks up message codes in the resource bundle at the fixed base name, lowercasing each key first
 * and optionally filling in MessageFormat arguments. Every getString variant returns the caller's
 * key unchanged when the bundle or entry is missing, so callers get a string rather than an
 * exception. A null locale falls back to the default-locale bundle lookup.
 */
package com.cyteto.webgui.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class allows to translate the codes defined in the Messages class.
 */
public class MessagesTranslator {
	public static final String _bundleKey = "com/cyteto/webgui/util/Messages";

	public static String getString(String resourceKey) {
		String string = null;
		try {
			// Lowercasing lets "MISSING" and "missing" resolve to the same bundle entry.
			string = getBundle().getString(resourceKey.toLowerCase());
		}
		catch (MissingResourceException ex) {
			// The fallback is the original key, not the lowercased one: "Too_Short" comes back as
			// "Too_Short".
			string = resourceKey;
		}
		return string;
	}

	public static String getString(String resourceKey, Object[] arguments) throws MissingResourceException {
		String string = null;
		try {
			// The static MessageFormat.format formats with the default locale.
			string = MessageFormat.format(getBundle().getString(resourceKey.toLowerCase()), arguments);
		}
		catch (MissingResourceException ex) {
			string = resourceKey;
		}
		return string;
	}

	private static ResourceBundle getBundle() throws MissingResourceException {
		return ResourceBundle.getBundle(_bundleKey);
	}
	public static String getString(Locale locale, String resourceKey) {
		String string = null;
		try {
			string = getBundle(locale).getString(resourceKey.toLowerCase());
		}
		catch (MissingResourceException ex) {
			string = resourceKey;
		}
		return string;
	}

	public static String getString(Locale locale, String resourceKey, Object[] arguments) throws MissingResourceException {
		String string = null;
		try {
			// A null locale formats with the default FORMAT locale, matching the default bundle
			// that getBundle(null) loads.
			string = new MessageFormat(getBundle(locale).getString(resourceKey.toLowerCase()),
					locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
		}
		catch (MissingResourceException ex) {
			string = resourceKey;
		}
		return string;
	}

	private static ResourceBundle getBundle(Locale locale) throws MissingResourceException {
		if (locale == null)
			return ResourceBundle.getBundle(_bundleKey);
		return ResourceBundle.getBundle(_bundleKey, locale);
	}
}
