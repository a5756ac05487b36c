package de.dallaria.cuttingforce.action;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationHelpers {

	public static Pattern POS_INTEGER = Pattern.compile("^[0-9]{1}[0-9]*$");
	public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");
	/**
	 * Digits with an optional fraction after '.' or ','. There is no sign, so "12,5" passes and
	 * "-1" fails.
	 */
	public static Pattern POS_DOUBLE = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)$");

	/**
	 * Überprüft ein Feld auf leeren String oder null
	 * 
	 * @param field
	 * @return - <code>TRUE</code> wenn Feld null oder leer, <code>FALSE</code>
	 *         wenn das Feld Daten enthält
	 */
	public static boolean isEmpty(String field) {
		// A blank string such as " " does not count as empty here.
		if (field == null || field.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Überprüft ein Feld auf nicht-Übereinstimmung mit einem regulären Ausdruck
	 * 
	 * @param field
	 * @param p
	 * @return
	 */
	public static boolean isInvalid(String field, Pattern p) {
		// Null or empty input counts as invalid regardless of the pattern.
		if (!isEmpty(field)) {
			Matcher m = p.matcher(field);
			if (m.matches()) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}
}
