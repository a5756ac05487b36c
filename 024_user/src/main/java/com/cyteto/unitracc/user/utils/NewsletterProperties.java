/*
 * Serves static key lookups from one shared Properties table loaded from the classpath. The static
 * block fills it from the fixed newsletter resource when the class initializes. Each new instance
 * then overwrites that table with one read from the named resource, so the last constructor call
 * decides what every get returns.
 */
package com.cyteto.unitracc.user.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@SuppressWarnings({"unused"})
public class NewsletterProperties {

	private static Properties properties = new Properties();

	public NewsletterProperties(String file) {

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
			// Read errors are only printed, so the getters then give null or the default for any
			// key that was not read.
			ioex.printStackTrace();
		}

	}

	public static String get(String propName) {
		return properties.getProperty(propName);
	}

	public static String get(String propName, String defaultValue) {
		return properties.getProperty(propName, defaultValue);
	}

	public static final String PROPERTIES =
		"com/cyteto/unitracc/user/utils/newsletter.properties";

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
