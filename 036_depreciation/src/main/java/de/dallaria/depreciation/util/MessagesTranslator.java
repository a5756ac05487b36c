package de.dallaria.depreciation.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Übersetzung der statischen, nicht dynamisch eingesetzer Nachrichten
 *
 */
public class MessagesTranslator {
	/**
	 * Resource base name in path form, resolved through the class path.
	 */
	public static final String _bundleKey = "de/dallaria/depreciation/util/Messages";

	/**
	 * Übersetzung mit der Standard-Locale
	 * @param resourceKey
	 * @return übersetzten String (bzw. den key, falls die Übersetzung nicht gefunden wird)
	 */

	public static String getString(String resourceKey) {
		try {
			// A missing key, or a missing bundle, returns the key itself instead of throwing. A
			// null key throws NullPointerException, which is not caught.
			return getBundle().getString(resourceKey.toLowerCase());
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	/**
	 * Programm-weite overloaded-Methode - für Nachrichten, die dynamische Werte enthalten
	 * 
	 * @param resourceKey
	 * @param arguments
	 *            Zusatzinformationen
	 * @return Wertinformationen an die übersetzte Nachricht anbringen
	 * @throws MissingResourceException
	 */
	public static String getString(String resourceKey, Object[] arguments) throws MissingResourceException {
		try {
			// Bundle text is a MessageFormat pattern, so a literal apostrophe must be written
			// twice. When the key is missing, the bare key is returned and the arguments are
			// dropped.
			return MessageFormat.format(getBundle().getString(resourceKey.toLowerCase()), arguments);
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	private static ResourceBundle getBundle() throws MissingResourceException {
		// Uses the JVM default Locale.
		return ResourceBundle.getBundle(_bundleKey);
	}

	/**
	 * für eine bestimmte Locale
	 * 
	 * @param locale
	 * @param resourceKey
	 * @return übersetzten String (bzw. den key, falls die Übersetzung nicht gefunden wird)
	 */
	public static String getString(Locale locale, String resourceKey) {
		try {
			return getBundle(locale).getString(resourceKey.toLowerCase());
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	public static String getString(Locale locale, String resourceKey, Object[] arguments)
			throws MissingResourceException {
		try {
			return new MessageFormat(getBundle(locale).getString(resourceKey.toLowerCase()),
					locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
		} catch (MissingResourceException ex) {
			return resourceKey;
		}
	}

	private static ResourceBundle getBundle(Locale locale) throws MissingResourceException {
		return ResourceBundle.getBundle(_bundleKey, locale);
	}
}
