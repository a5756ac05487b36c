/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package de.evsaria.unitracc.parser;

public class LocaleFileParser {
	
}
