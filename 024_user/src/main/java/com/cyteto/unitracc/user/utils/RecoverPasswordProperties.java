/*
 * Holds a static Properties table read from a classpath resource and answers key lookups through
 * static methods. The class initializer loads the fixed PROPERTIES file. A constructor call
 * reloads the table from the resource it is given, first by the plain name and then with a slash
 * in front, and that table replaces the old one for every caller.
 */
package com.cyteto.unitracc.user.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@SuppressWarnings({"unused"})
public class RecoverPasswordProperties {

	private static Properties properties = new Properties();

	public RecoverPasswordProperties(String file) {

		// The keys of the default file do not survive next to the new ones.
		properties = new Properties();
		InputStream in =
			Thread.currentThread().getContextClassLoader().getResourceAsStream(file);
		// If we fail to get the properties file, the file name must start with a
		// slash.
		if (in == null) {
			in =
				Thread
				.currentThread()
				.getContextClassLoader()
				.getResourceAsStream(
					new StringBuffer().append("/").append(file).toString());
		}

		try (InputStream res = in) {
			properties.load(res);
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}

	}

	public static String get(String propName) {
		// Gives null for a key the current table lacks.
		return properties.getProperty(propName);
	}

	public static String get(String propName, String defaultValue) {
		return properties.getProperty(propName, defaultValue);
	}

	public static final String PROPERTIES =
		"com/cyteto/unitracc/user/utils/recoverpassword.properties";

	static {

		InputStream in =
			Thread.currentThread().getContextClassLoader()
			.getResourceAsStream(PROPERTIES);

		try (InputStream res = in) {
			properties.load(res);
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}

	}

}
