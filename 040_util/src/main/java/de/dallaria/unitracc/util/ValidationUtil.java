package de.dallaria.unitracc.util;

import java.util.regex.Pattern;

/**
 * Validation of form inputs: the rules and patterns of the drawdown calculator's
 * ValidationUtils, plus scientific numbers and booleans.
 */
public class ValidationUtil {

	public static final Pattern POS_INTEGER_INCL_0 = Pattern.compile("^([0])|([1-9]){1}([\\d])*$");

	public static final Pattern POS_INTEGER = Pattern.compile("^([1-9]){1}([\\d])*$");

	public static final Pattern POS_DOUBLE_INCL_0 = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");

	public static final Pattern POS_DOUBLE = Pattern.compile("^([0-9]*[.,][0-9]*[1-9]+[0-9]*)|([1-9]+[0-9]*[.,][0-9]*)|([1-9]+[0-9]*)$");

	/**
	 * Positive double, also in scientific notation, e.g. "1,5E-5", "1.5e-5" or "0,00015". The exponent
	 * has no '+': the number parsers read none. Callers upper-case the 'e' before parsing.
	 */
	public static final Pattern POS_DOUBLE_STF = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)([eE]-?[0-9]+)?$");

	/**
	 * "true" or "false" in any case.
	 */
	public static final Pattern BOOLEAN = Pattern.compile("(?i)^(true|false)$");

	/**
	 * @return true if the field is null or "".
	 */
	public static boolean isEmpty(String field) {
		return field == null || field.equals("");
	}

	/**
	 * @return true if the field is empty or does not match the pattern as a whole.
	 */
	public static boolean isInvalid(String field, Pattern p) {
		return isEmpty(field) || !p.matcher(field).matches();
	}
}
