/*
 * Checks text fields against regular expressions for non-negative integers, signed integers and
 * non-negative decimals written with a dot or comma separator.
 */
package de.dallaria.hpflushing.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationHelpers {

	public static Pattern POS_INTEGER = 
		Pattern.compile("^[0-9]{1}[0-9]*$");

	public static Pattern INTEGER = 
		Pattern.compile("^[-]?[0-9]{1}[0-9]*$");

	/**
	 * The whole body is optional, so an empty string matches, but isInvalid still rejects empty
	 * input; "12,5", ".5" and "3." all match.
	 */
	public static Pattern POS_DOUBLE = 
		Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");

	public static boolean isEmpty(String field) {
		if ((field == null) || ("".equals(field)))
			return true;
		else 
			return false;
	}
	
	public static boolean isInvalid(String field, Pattern pattern) {
		if (!isEmpty(field)) {
			Matcher matcher = pattern.matcher (field);
			if (matcher.matches()) 
				return false;  
			else 
				return true;
		} else 
			return true;
		
	}


}
