package de.dallaria.drawdown.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Utility-class for form-input-validation.
 *
 */
public class ValidationUtils {

	/**
	 * Log-object for this class.
	 */
	public final static Logger log = Logger.getLogger(ValidationUtils.class);
	
	/**
	 * Positive-integer-pattern including 0 (Regular-expression).
	 */
	public static Pattern POS_INTEGER_INCL_0 = Pattern.compile("^([0])|([1-9]){1}([\\d])*$");
	
	/**
	 * Positive-integer-pattern (Regular-expression).
	 */
	public static Pattern POS_INTEGER = Pattern.compile("^([1-9]){1}([\\d])*$");
	
	/**
	 * Integer-pattern (Regular-expression).
	 */
	public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");	
	
	/**
	 * Positive-double-pattern including 0 (Regular-expression).
	 */
	public static Pattern POS_DOUBLE_INCL_0 = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)$");

	/**
	 * Positive-double-pattern (Regular-expression).
	 */
	public static Pattern POS_DOUBLE = Pattern.compile("^([0-9]*[.,][0-9]*[1-9]+[0-9]*)|([1-9]+[0-9]*[.,][0-9]*)|([1-9]+[0-9]*)$");

	/**
	 * Double-pattern (Regular-expression).
	 */
	public static Pattern DOUBLE = Pattern.compile("^[-]?([0-9]+([.,][0-9]*)?|[.,][0-9]+)$");

	/**
	 * XML-file-extension-pattern (Regular-expression).
	 */
	public static Pattern XML_EXTENSION = Pattern.compile("^.*\\.xml$");

	/**
	 * HTML-file-extension-pattern (Regular-expression).
	 */
	public static Pattern HTML_EXTENSION = Pattern.compile("^.*\\.html$");
		
	/**
	 * Checks whether a field is empty or not.
	 * 
	 * @param field Input-field of a HTML-Form.
	 * @return true - if the field is null or "". false - if not. The result is logged.
	 */

	public static boolean isEmpty(String field) {
		// Delegates the null/"" check to isEmptyNoLog so both paths share one rule. A null field
		// is logged as "null".
		boolean isEmpty = isEmptyNoLog(field);
		if (isEmpty) {	
			log.debug("Field: "+field+" is empty");
		} else {
			log.debug("Field: "+field+" is not empty");
		} 
		return isEmpty;
	}

	/**
	 * Checks whether a field matches the given pattern or not.
	 * 
	 * @param field Input-field of a HTML-Form.
	 * @param p Pattern for validation.
	 * @return true - if the field is empty or does not match. false - if it matches. The result is logged.
	 */
	 public static boolean isInvalid(String field, Pattern p) {
			// The null check must come first, because Pattern.matcher throws NullPointerException
			// on null. Null and "" never reach the matcher, so a pattern that accepts ""
			// (POS_DOUBLE_INCL_0 does) still cannot make an empty field valid here.
			if(!isEmptyNoLog(field)) {
				// matches() tests the whole input, not a substring, so the pattern decides on the
				// entire field.
				Matcher m = p.matcher(field);
				if(m.matches()) {
					log.debug("Field: "+field+" is not invalid");
					return false;
				} else {
					log.debug("Field: "+field+" is invalid");
					return true;
				}
			} else {
				log.debug("Field: "+field+" is invalid");
				return true;
			}
	 }
	
	 /**
	  * Checks whether a field is valid or not.
	  * @param field Input-field of a HTML-Form.
	  * @param p Pattern for validation.
	  * @return true - if the field is not empty and matches. false - if not. The result is logged.
	  */
	 public static boolean isValid(String field, Pattern p) {
			// Returns exactly the negation of isInvalid for the same field and pattern. A change
			// to one rule must be made in both methods.
			if(!isEmptyNoLog(field)) {
				Matcher m = p.matcher(field);
				if(m.matches()) {
					log.debug("Field: "+field+" ist valid");
					return true;
				} else {
					log.debug("Field: "+field+" is not valid");
					return false;
				}
			} else {
				log.debug("Field: "+field+" is not valid");
				return false;
			}
	 }
	 
	 /**
	  * Checks whether a field is empty or not and return value.
	  * No log-message is written.
	  * @param field Input-field of a HTML-Form.
	  * @return true - if the field is null or "".
	  */
	 private static boolean isEmptyNoLog(String field) {
		 // Only null and "" count as empty. Whitespace such as " " is not empty and goes on to the
		 // pattern.
		 if(field == null || field.equals("")) return true;
		 else return false;
	 }	


}
