/*
 * Resolves message keys against the news resource bundle, for the default or a given locale, with
 * or without MessageFormat arguments. Every overload lowercases the key before the lookup. When
 * the bundle or the key cannot be found, the key is returned as passed, with its case kept,
 * because both failures raise MissingResourceException.
 */
package com.cyteto.unitracc.news;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up messages in the news resource bundle. A missing key is returned
 * unchanged.
 */
public class MessageTranslator {
	public static final String _bundleKey = "com/cyteto/unitracc/news/Message";

	public static String getString(final String resourceKey) {
		try {
			return getBundle().getString(resourceKey.toLowerCase());
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	public static String getString(String resourceKey, Object[] arguments)
			throws MissingResourceException {
		try {
			// MessageFormat.format uses the default locale, so a bundle text "{0} too long" with
			// arguments {"Title"} gives "Title too long".
			return MessageFormat.format(getBundle().getString(
					resourceKey.toLowerCase()), arguments);
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	public static String getString(final Locale locale, final String resourceKey) {
		try {
			return getBundle(locale).getString(resourceKey.toLowerCase());
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	public static String getString(final Locale locale,
			final String resourceKey, final Object[] arguments)
			throws MissingResourceException {
		try {
			// The MessageFormat is built with the requested locale, so numbers and dates in the
			// arguments are formatted for that locale rather than the default one.
			return new MessageFormat(getBundle(locale).getString(
					resourceKey.toLowerCase()),
					locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	private static ResourceBundle getBundle() throws MissingResourceException {
		return ResourceBundle.getBundle(_bundleKey);
	}

	private static ResourceBundle getBundle(final Locale locale)
			throws MissingResourceException {
		return ResourceBundle.getBundle(_bundleKey, locale);
	}
}
