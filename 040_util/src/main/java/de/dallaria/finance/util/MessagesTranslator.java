package de.dallaria.finance.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is used to resolve string into a more readable language which is
 * stored into a de/dallaria/finance/util/Messages.properties file.
 */
public class MessagesTranslator {
	/**
	 * Base name in path form; ResourceBundle resolves it from the classpath to Messages.properties
	 * or a locale variant such as Messages_de.properties.
	 */
	public static final String _bundleKey = "de/dallaria/finance/util/Messages";

	/**
	 * Returns the translated string with default language.
	 * 
	 * @param resourceKey
	 *            the key from which they are to be translated.
	 * @return the translated String or the originated value if translation is
	 *         not found.
	 */
	public static String getString(final String resourceKey) {
		try {
			// Keys are lowercased before lookup, so keys in the properties file must be all
			// lowercase. A missing key or bundle returns the key unchanged, but a null key throws
			// NullPointerException.
			return getBundle().getString(resourceKey.toLowerCase());
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	/**
	 * Returns the translated string with default language.
	 * 
	 * @param resourceKey
	 *            the key from which they are to be translated.
	 * @param arguments
	 *            replaces the string from the key, for example value is "hello"
	 *            and "world!" for reusing it with dynamic string approaches.
	 * @return the translated String or the originated value if translation is
	 *         not found.
	 */
	public static String getString(final String resourceKey,
			final Object[] arguments) throws MissingResourceException {
		try {
			// The bundle text is a MessageFormat pattern, where {0}, {1} take the arguments in
			// order and a literal apostrophe must be written as two.
			return MessageFormat.format(getBundle()
					.getString(resourceKey.toLowerCase()), arguments);
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	/**
	 * Gets the resource bundle for the default language.
	 * 
	 * @return the resource bundle.
	 */
	private static ResourceBundle getBundle() throws MissingResourceException {
		return ResourceBundle.getBundle(_bundleKey);
	}

	/**
	 * Returns the translated string with given language.
	 * 
	 * @param locale
	 *            the language to retrieve the message from.
	 * @param resourceKey
	 *            the key from which they are to be translated.
	 * @return the translated String or the originated value if translation is
	 *         not found.
	 */
	public static String getString(final Locale locale,
			final String resourceKey) {
		try {
			return getBundle(locale).getString(resourceKey.toLowerCase());
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	/**
	 * Returns the translated string with given language.
	 * 
	 * @param locale
	 *            the language to retrieve the message from.
	 * @param resourceKey
	 *            the key from which they are to be translated.
	 * @param arguments
	 *            replaces the string from the key, for example value is "hello"
	 *            and "world!" for reusing it with dynamic string approaches.
	 * @return the translated String or the originated value if translation is
	 *         not found.
	 */
	public static String getString(final Locale locale,
			final String resourceKey, final Object[] arguments)
			throws MissingResourceException {
		try {
			// On a missing key the raw key comes back, and the arguments are not applied to it.
			return new MessageFormat(getBundle(locale).getString(
					resourceKey.toLowerCase()),
					locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	/**
	 * Gets the resource bundle for the given language, or for the default
	 * language if none is given.
	 * 
	 * @param locale
	 *            the language to retrieve the message from.
	 * @return the resource bundle.
	 */
	private static ResourceBundle getBundle(final Locale locale)
			throws MissingResourceException {
		// ResourceBundle.getBundle rejects a null locale, so null falls back to the default locale
		// instead.
		if (locale == null) {
			return ResourceBundle.getBundle(_bundleKey);
		}
		return ResourceBundle.getBundle(_bundleKey, locale);
	}
}
