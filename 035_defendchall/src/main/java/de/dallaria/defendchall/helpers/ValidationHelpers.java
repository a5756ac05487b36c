/*
 * Regex checks for form fields. isInvalid flags a value only when it is non-empty and fails the
 * pattern, so null or "" passes every pattern and required fields need a separate isEmpty check.
 */
package de.dallaria.defendchall.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationHelpers{


	/**
	 * POS_INTEGER rejects "0" and leading zeros. POS_INTEGER_INCL_0 accepts "007".
	 * POS_DOUBLE_INCL_0 rejects "." alone.
	 */
	public static Pattern POS_INTEGER   = Pattern.compile("^[1-9]{1}[0-9]*$");
	public static Pattern POS_INTEGER_INCL_0= Pattern.compile("^[0-9]{1}[0-9]*$");
	public static Pattern INTEGER       = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");
	public static Pattern POS_DOUBLE_INCL_0 = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");
	/**
	 * Allows points in the integer part and a comma with at most two digits after it: "1.234,56"
	 * matches, but "1,234" does not.
	 */
	public static Pattern POS_DOUBLE        = Pattern.compile("^([0-9][0-9.]*)(([,])?([0-9]){0,2})?$");

	public static boolean isEmpty(String field){
		if(field == null || field.equals("")){
			return true;
		}
		return false;
	}
	public static boolean isInvalid(String field, Pattern p){
		if(isEmpty(field)){
			return false;
		}
		Matcher m = p.matcher(field);
		if(m.matches()){
			return false;
		}
		return true;
	}
}
