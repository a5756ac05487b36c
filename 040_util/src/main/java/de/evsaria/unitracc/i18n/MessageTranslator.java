package de.evsaria.unitracc.i18n;

import de.dallaria.finance.util.MessagesTranslator;

import java.util.List;
import java.util.Locale;

/**
 * Translator of the calculators. It is the MessagesTranslator of the util package under the name
 * the calculators import, so the keys are read from the same bundle
 * (de/dallaria/finance/util/Messages). Calculators call it statically, and actions get an
 * instance injected (public no-arg constructor).
 */
public class MessageTranslator extends MessagesTranslator {

	/**
	 * Returns the translated string with given language; the arguments come as a list.
	 */
	public static String getString(final Locale locale,
			final String resourceKey, final List arguments) {
		return getString(locale, resourceKey, arguments.toArray());
	}
}
