package de.dallaria.unitcalculator.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class for input validation, containing functions to check the 
 * kind of character which is entered
 * 
 * 
 */
public class ValidationHelpers {
	
	/**	a Pattern for positive integer format */
	public static Pattern POS_INTEGER = Pattern.compile("^[1-9]{1}[0-9]*$");
	
	/** a Pattern for standard integer format */
	public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");
	
	/** a Pattern for positive double value includes 0 */
	public static Pattern POS_DOUBLE_INCL_0 = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");
	
	/** a Pattern for a positive double value */
	public static Pattern POS_DOUBLE = 
		Pattern.compile("^([0-9][0-9.]*)(([,])?([0-9]){0,4})?$");
	
	/** a Pattern for standard double format */
	public static Pattern DOUBLE = 
		Pattern.compile("^[-]?([0-9][0-9.]*)(([,])?([0-9]){0,4})?$");
    
    /** a Pattern for a double value with optional sign and either '.' or ',' as separator */
    public static Pattern DOUBLE_2 = Pattern.compile("^[-]?[0-9]*([.,][0-9]*)?$");
	
	
	
	/**
	 * checks whether the entry is null or empty
	 * 
	 * @param field the text which is checked
	 * @return true = field is EMPTY,
	 * 		   false = field is NOT empty
	 */
	public static boolean isEmpty(String field) {
		
		// Only null and "" count as empty. Whitespace such as "  " does not.
		if(field == null || field.equals("")) 
			return true;
		else
			return false;
	}
	
	/**	
	 * this method checks whether the entry is valid or not for the type
	 * 
	 * @param field the text which is checked
	 * @param p the pattern as a specific rule
	 * 
	 * @return true if the field is invalid
	 * 		   false if the field is valid
	 */
	public static boolean isInvalid(String field, Pattern p) {
		
		// Null or empty input counts as valid. Callers that require a value must also check
		// isEmpty.
		if(!isEmpty(field)) {
			// matches() needs the whole text to fit. POS_INTEGER accepts "10" but rejects "010",
			// "0" and "-1".
			Matcher m = p.matcher(field);
			
			if(m.matches()) 
				return false;
			else
				return true;
			
		} else {
			return false;
		}
	}
}
