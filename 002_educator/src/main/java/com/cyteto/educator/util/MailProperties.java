package com.cyteto.educator.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Subjects and template names of the educator mails, read once from the class path.
 */
public class MailProperties
{
	public static final String PROPERTIES = "com/cyteto/educator/util/mail.properties";

	private static Properties properties = new Properties();

	public static String get(String prop)
	{
		return properties.getProperty(prop);
	}

	static
	{
		try (InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(PROPERTIES))
		{ properties.load(input); }
		catch (IOException ex){ ex.printStackTrace(); }
	}
}
