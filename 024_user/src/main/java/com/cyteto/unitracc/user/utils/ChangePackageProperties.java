/*
 * Keeps one class-wide key/value table read from a classpath properties file and answers lookups
 * on it through static getters. The static block fills the table from the fixed PROPERTIES path
 * when the class is first used. Each constructor call swaps in a table read from another resource,
 * so every caller then sees only that file's keys.
 */
package com.cyteto.unitracc.user.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@SuppressWarnings({"unused"})
public class ChangePackageProperties {

	private static Properties properties = new Properties();

	public ChangePackageProperties(String file) {

		// A fresh table means keys from the earlier file are dropped, not merged with the new
		// ones.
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
		"com/cyteto/unitracc/user/utils/changepackage.properties";

	static {

		// The field initializer above runs before this block, so the table already exists when it
		// is filled here.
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
