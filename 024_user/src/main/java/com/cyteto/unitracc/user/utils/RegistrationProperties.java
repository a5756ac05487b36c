/*
 * Provides static lookups over one Properties table shared by the whole class. The static block
 * reads the fixed registration resource at class initialization. Constructing the class with
 * another resource name loads that file into a new table and makes it the one all getters use,
 * after trying the name with a leading slash if the plain name is not found.
 */
package com.cyteto.unitracc.user.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@SuppressWarnings({"unused"})
public class RegistrationProperties {

	private static Properties properties = new Properties();

	public RegistrationProperties(String file) {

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
			// An IOException here is printed and not rethrown, so construction still completes.
			properties.load(res);
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}

	}

	public static String get(String propName) {
		return properties.getProperty(propName);
	}

	// Falls back to defaultValue only when the key is missing from the current table.
	public static String get(String propName, String defaultValue) {
		return properties.getProperty(propName, defaultValue);
	}

	public static final String PROPERTIES =
		"com/cyteto/unitracc/user/utils/registration.properties";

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
