package de.dallaria.quantitycalculation.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationHelpers {

	/**
	 * Accepts one or more digits with leading zeros allowed. No sign is permitted.
	 */
	public static Pattern POS_INTEGER = Pattern.compile("^[0-9]{1}[0-9]*$");
	
	public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");
	
	/** A pattern for a non-negative decimal number or empty. */
	public static Pattern POS_DOUBLE = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");

	
	
	public static boolean isEmpty(String field) {
		
		return (field == null || field.equals(""));

	}

	/**
	 * A support method that is used to test a field of a form if it is valid.
	 * An empty field is not considered invalid.
	 * 
	 * @param field The field which should be tested.
	 * @param test The particular pattern which the field must match.
	 * @return True if the field is not empty and does not match the test, otherwise false.
	 */
	public static boolean isInvalid(String field, Pattern test) {
		
		// Null or empty input counts as valid, so required fields need a separate isEmpty check.
		if (!isEmpty(field)) {
			
			// matches() tests the whole string, not a substring.
			final Matcher m = test.matcher(field);
			
			if (m.matches()) {
				
				return false;
				
			} else {
				
				return true;
				
			}
		}
		return false;
	}

}
