package de.evsaria.unitracc.xmldata;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageTranslator {
	//------------------------------------------------------------------------------
	// Resource Bundle Access and Management
	//------------------------------------------------------------------------------
	public static final String _bundleKey = "de/evsaria/unitracc/xmldata/Message";
	// -- access methods without parameter
	public static String getString(String resourceKey) {
		try {
			return getBundle().getString(resourceKey.toLowerCase());
		}
		catch (MissingResourceException ex) {
			return resourceKey; // if we cant find a translation, we return the key
		}
	}

	// -- access methods with parameter
	public static String getString(String resourceKey, Object[] arguments) throws MissingResourceException {
		try {
			return MessageFormat.format(getBundle().getString(resourceKey.toLowerCase()), arguments);
		}
		catch (MissingResourceException ex) {
			return resourceKey; // if we cant find a translation, we return the key
		}
	}

	// -- bundle access
	private static ResourceBundle getBundle() throws MissingResourceException {
		return ResourceBundle.getBundle(_bundleKey);
	}

}
