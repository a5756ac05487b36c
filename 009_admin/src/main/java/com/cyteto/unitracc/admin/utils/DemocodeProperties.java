/*
 * Holds one shared Properties object, loaded when the class initializes from the fixed PROPERTIES
 * classpath resource and read through the static get methods. Constructing an instance replaces
 * that shared object with one loaded from the given resource, so every later get call sees the new
 * file.
 */
package com.cyteto.unitracc.admin.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DemocodeProperties
{
	public static final String PROPERTIES = "com/cyteto/unitracc/admin/utils/democode.properties";

	public DemocodeProperties(String file)
	{
		properties = new Properties();
		InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(file);

		// Retried with a leading slash when the plain resource name is not found.
		if(input == null)
			input = Thread.currentThread().getContextClassLoader().getResourceAsStream("/" + file);

		try	(InputStream in = input) { properties.load(in); }
		catch (IOException ex){ ex.printStackTrace(); }
	}

	public static String get(String prop)
	{
		return properties.getProperty(prop);
	}

	public static String get(String prop, String def)
	{
		return properties.getProperty(prop, def);
	}

	private static Properties properties = new Properties();

	static
	{
		InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(PROPERTIES);

		try	(InputStream in = input) { properties.load(in); }
		catch (IOException ex){ ex.printStackTrace(); }
	}
}
