package de.dallaria.importer.isybau.utils;

/**
 * This class provides some useful methods for working with strings.
 * 
 */
public class StringUtil {

	public static final String EMPTY_STRING = "";

	public static final String UNKNOWN = "nicht bekannt";

	/**
	 * Wandelt den übergebenen String in eine Kommazahl um. Ist der Wert
	 * <code>null</code> oder keine gültige Zahl, wird 0.0 geliefert.
	 * 
	 * @param value
	 *            der String der umgewandelt wird.
	 * @return die aufbereitete Zahl.
	 */
	public static String formatDouble(String value) {
		double formattedValue;
		try {
			// Null or unparsable input gives "0.0" instead of an exception; "3" gives "3.0".
			formattedValue = Double.parseDouble(value);

		} catch (NullPointerException e) {
			formattedValue = 0.0;
		} catch (NumberFormatException nfe) {
			formattedValue = 0.0;
		}
		return String.valueOf(formattedValue);
	}

	/**
	 * Wandelt den übergebenen String in eine Ganzzahl um. 
	 * Die Nachkommastellen werden ignoriert.
	 * 
	 * @param value
	 *            der String der umgewandelt wird.
	 * @return die aufbereitete Zahl.
	 */
	public static String formatInteger(String value) {
		double formattedValue;
		try {
			formattedValue = Double.parseDouble(value);

		} catch (NullPointerException e) {
			formattedValue = 0;
		} catch (NumberFormatException nfe) {
			formattedValue = 0;
		}
		// The cast truncates toward zero and saturates: "3.9" gives "3", "-3.9" gives "-3", "1e10"
		// gives "2147483647", and NaN gives "0".
		return String.valueOf((int) formattedValue);
	}

	/**
	 * Extract the characters between the given positions.
	 * @param currentLine the line which is considered for extraction
	 * @param limiter the positions of the first and last characters to consider.
	 * @return the extracted string
	 */
	public static String extractSubstring(String currentLine, String[] limiter) {
		// Positions are 1-based and inclusive: {"3","5"} on "ABCDEFG" gives "CDE". Out-of-range
		// positions throw StringIndexOutOfBoundsException.
		String substring = currentLine.substring(Integer.parseInt(limiter[0]) - 1, Integer.parseInt(limiter[1]));
		return substring;
	}
	
}
