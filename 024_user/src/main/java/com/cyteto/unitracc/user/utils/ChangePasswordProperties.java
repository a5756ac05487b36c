/*
 * Loads a classpath properties file into a single static table and exposes it through static
 * lookups. On first use the static block reads the fixed PROPERTIES path. Constructing an instance
 * with another resource name replaces the table for all callers, trying the name as given and then
 * with a leading slash.
 */
package com.cyteto.unitracc.user.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@SuppressWarnings({"unused"})
public class ChangePasswordProperties {

	private static Properties properties = new Properties();

	public ChangePasswordProperties(String file) {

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
		return properties.getProperty(propName);
	}

	// Returns defaultValue when the key is absent from whichever table is current.
	public static String get(String propName, String defaultValue) {
		return properties.getProperty(propName, defaultValue);
	}

	public static final String PROPERTIES =
		"com/cyteto/unitracc/user/utils/changepassword.properties";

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
