/*
 * Reads a classpath properties file into one static table and exposes its values through static
 * getters. Class initialization loads the fixed PROPERTIES resource. Each constructor call
 * discards that table and loads the named resource instead, falling back to a slash-prefixed name,
 * so lookups everywhere reflect the most recent instance.
 */
package com.cyteto.unitracc.user.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@SuppressWarnings({"unused"})
public class SendFriendProperties {

	private static Properties properties = new Properties();

	public SendFriendProperties(String file) {

		// The new table replaces the old one rather than adding to it.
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

	public static String get(String propName, String defaultValue) {
		return properties.getProperty(propName, defaultValue);
	}

	public static final String PROPERTIES =
		"com/cyteto/unitracc/user/utils/sendfriendnotification.properties";

	static {

		InputStream in =
			Thread.currentThread().getContextClassLoader()
			.getResourceAsStream(PROPERTIES);

		try (InputStream res = in) {
			properties.load(res);
		} catch (IOException ioex) {
			// The failure is only printed, so missing keys later return null or the given default.
			ioex.printStackTrace();
		}

	}

}
